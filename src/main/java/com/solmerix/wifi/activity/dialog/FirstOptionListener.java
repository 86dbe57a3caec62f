/*
 * Reports option 1 for the first action of the known-Wi-Fi dialog, then closes the helper's
 * current dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

import com.solmerix.wifi.activity.callback.ProgressDetailListener;

/**
 * 第一个选项监听
 */
final class FirstOptionListener implements View.OnClickListener {

	final DialogHelper owner;
	/**
	 * 用于监听
	 */
	private final ProgressDetailListener l;
	/**
	 * 操作类型，第一个选项永远是1
	 */
	private final int type = 1;
	/**
	 * 第一个选项永远是1
	 */
	private final int number = 1;
	/**
	 * 选中的索引
	 */
	private final int idx;

	FirstOptionListener(DialogHelper owner,ProgressDetailListener l, int idx) {
		this.owner = owner;
		this.l = l;
		this.idx = idx;
	}

	@Override
    public final void onClick(View v) {
		if (null != this.l) {
			// Sends (1, 1, idx): type 1, option number 1 and the network index.
			// SecondOptionListener differs only in sending 2 as the middle value.
			l.onProgressDetail(this.type, this.number, this.idx);
		}
		if (null != owner.dialog) {
			owner.dialog.dismiss();
		}
	}

}
