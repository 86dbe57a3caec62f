package com.solmerix.wifi.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.model.Device;

import org.robolectric.shadows.ShadowDialog;

import pc.PcCompanion;

/** Steps the menu screens' tests share: the open prompt, rows and views shown, the PC as chosen. */
final class Screens {
	/** Taps a view of the last dialog shown (dialog_text2 = confirm, dialog_text3 = cancel). */
	static void tapDialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view under root with this id that is shown, or null. */
	static View shown(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = shown(((ViewGroup) root).getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The list row whose text view textId reads text, laid out and shown; null when there is none. */
	static View row(ViewGroup list, int textId, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View t = list.getChildAt(i).findViewById(textId);
			if (t != null && text.equals(((TextView) t).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the view id inside the row whose text view textId reads text. */
	static void tapIn(ViewGroup list, int textId, String text, int id) {
		row(list, textId, text).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Makes the stand-in the PC the phone has chosen, as the log-in leaves it. */
	static void choosePc(PcCompanion pc) {
		Device d = new Device();
		d.setHost("127.0.0.1");
		d.setPort(pc.port());
		d.setDeviceName(pc.name());
		BaseActivity.clearTasks();
		BaseActivity.tasks.add(d);
		BaseActivity.taskIndex = 0;
	}
}
