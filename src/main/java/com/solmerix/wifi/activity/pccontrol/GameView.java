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

	/** The slot under x, y, or 0. */
	int slotAt(float x, float y) {
		float w = getWidth(), h = getHeight();
		if (x < w / 2) {
			float dx = x - w / 4, dy = y - h / 2, r = Math.min(w / 4, h / 2);
			if (dx * dx + dy * dy > r * r || dx * dx + dy * dy < r * r / 16) {
				return 0;
			}
			if (Math.abs(dy) > Math.abs(dx)) {
				return dy < 0 ? 1 : 2;
			}
			return dx < 0 ? 3 : 4;
		}
		int column = (int) ((x - w / 2) / (w / 10)), row = (int) (y / (h / 2));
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
		float w = getWidth(), h = getHeight();
		canvas.drawColor(Color.rgb(0x26, 0x32, 0x38));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(w, h) / 14);
		float cx = w / 4, cy = h / 2, r = Math.min(w / 4, h / 2), arm = r / 3;
		String[] arrows = { "\u25B2", "\u25BC", "\u25C0", "\u25B6" };
		float[][] centres = { { cx, cy - 2 * arm }, { cx, cy + 2 * arm }, { cx - 2 * arm, cy }, { cx + 2 * arm, cy } };
		for (int slot = 1; slot <= 4; slot++) {
			float[] c = centres[slot - 1];
			paint.setColor(pressed[slot] ? Color.rgb(0xFF, 0x98, 0x00) : Color.rgb(0x60, 0x7D, 0x8B));
			canvas.drawRect(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(arrows[slot - 1], c[0], c[1] + paint.getTextSize() / 3, paint);
		}
		for (int i = 0; i < BUTTON_SLOTS.length; i++) {
			float bx = w / 2 + (i % 5 + 0.5f) * w / 10, by = (i / 5 + 0.5f) * h / 2;
			paint.setColor(pressed[BUTTON_SLOTS[i]] ? Color.rgb(0xFF, 0x98, 0x00) : Color.rgb(0x60, 0x7D, 0x8B));
			canvas.drawCircle(bx, by, Math.min(w / 25, h / 5), paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf(i + 1), bx, by + paint.getTextSize() / 3, paint);
		}
	}
}
