package com.solmerix.wifi.activity.pccontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * The game pad: a direction pad on the left (slots 1-4: up, down, left, right) and ten buttons on
 * the right (slots 5-14, in the key editor's order). A finger landing on a slot calls
 * sendCommand(slot, 1); lifting it or moving off calls sendCommand(slot, 0).
 */
public class GameView extends View {
	/** Button slots, row by row, in the order of the key editor's button_linear_1 to 10. */
	private static final int[] BUTTON_SLOTS = { 5, 6, 7, 8, 13, 14, 9, 10, 11, 12 };
	/** The slot each finger (pointer id) holds, 0 for none; shared so reset can release them. */
	private static final int[] pointerSlots = new int[10];
	private static final boolean[] pressed = new boolean[15];

	private CommandSender listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRudderListener(CommandSender listener) {
		this.listener = listener;
	}

	/** Forgets every held slot, as when the pad closes. */
	public static void reset() {
		Arrays.fill(pointerSlots, 0);
		Arrays.fill(pressed, false);
	}

	/**
	 * The pad's square and the buttons' area: side by side when the view is wide, one above the
	 * other when it is tall. { padX, padY, padSide, buttonsX, buttonsY, buttonsW, buttonsH }
	 */
	private float[] areas() {
		float w = getWidth(), h = getHeight();
		if (w >= h) {
			float side = Math.min(w / 2, h);
			return new float[] { (w / 2 - side) / 2, (h - side) / 2, side, w / 2, 0, w / 2, h };
		}
		float side = Math.min(w, h / 2);
		return new float[] { (w - side) / 2, (h / 2 - side) / 2, side, 0, h / 2, w, h / 2 };
	}

	/** The slot under x, y, or 0. */
	int slotAt(float x, float y) {
		float[] a = areas();
		float dx = x - a[0] - a[2] / 2, dy = y - a[1] - a[2] / 2, r = a[2] / 2;
		if (dx * dx + dy * dy <= r * r) {
			if (dx * dx + dy * dy < r * r / 16) {
				return 0;
			}
			if (Math.abs(dy) > Math.abs(dx)) {
				return dy < 0 ? 1 : 2;
			}
			return dx < 0 ? 3 : 4;
		}
		if (x < a[3] || y < a[4]) {
			return 0;
		}
		int column = (int) ((x - a[3]) / (a[5] / 5)), row = (int) ((y - a[4]) / (a[6] / 2));
		return BUTTON_SLOTS[Math.min(row, 1) * 5 + Math.min(column, 4)];
	}

	private void hold(int pointerId, int slot) {
		if (pointerId >= pointerSlots.length || pointerSlots[pointerId] == slot) {
			return;
		}
		int old = pointerSlots[pointerId];
		pointerSlots[pointerId] = slot;
		if (old != 0) {
			pressed[old] = false;
			if (listener != null) {
				listener.sendCommand(old, (byte) 0);
			}
		}
		if (slot != 0) {
			pressed[slot] = true;
			if (listener != null) {
				listener.sendCommand(slot, (byte) 1);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++) {
			boolean up = action == MotionEvent.ACTION_CANCEL
					|| ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
							&& i == event.getActionIndex());
			hold(event.getPointerId(i), up ? 0 : slotAt(event.getX(i), event.getY(i)));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float[] a = areas();
		canvas.drawColor(Color.rgb(0x26, 0x32, 0x38));
		paint.setTextAlign(Paint.Align.CENTER);
		float cx = a[0] + a[2] / 2, cy = a[1] + a[2] / 2, arm = a[2] / 6;
		paint.setTextSize(arm);
		String[] arrows = { "\u25B2", "\u25BC", "\u25C0", "\u25B6" };
		float[][] centres = { { cx, cy - 2 * arm }, { cx, cy + 2 * arm }, { cx - 2 * arm, cy }, { cx + 2 * arm, cy } };
		for (int slot = 1; slot <= 4; slot++) {
			float[] c = centres[slot - 1];
			paint.setColor(pressed[slot] ? Color.rgb(0xFF, 0x98, 0x00) : Color.rgb(0x60, 0x7D, 0x8B));
			canvas.drawRect(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(arrows[slot - 1], c[0], c[1] + arm / 3, paint);
		}
		float cellW = a[5] / 5, cellH = a[6] / 2, radius = Math.min(cellW, cellH) * 0.4f;
		paint.setTextSize(radius);
		for (int i = 0; i < BUTTON_SLOTS.length; i++) {
			float bx = a[3] + (i % 5 + 0.5f) * cellW, by = a[4] + (i / 5 + 0.5f) * cellH;
			paint.setColor(pressed[BUTTON_SLOTS[i]] ? Color.rgb(0xFF, 0x98, 0x00) : Color.rgb(0x60, 0x7D, 0x8B));
			canvas.drawCircle(bx, by, radius, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf(i + 1), bx, by + radius / 3, paint);
		}
	}
}
