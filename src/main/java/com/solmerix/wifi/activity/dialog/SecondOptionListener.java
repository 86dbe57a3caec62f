/*
 * Reports option 2 for the known-Wi-Fi dialog's action wired to dialog_text1, then closes the
 * current dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

import com.solmerix.wifi.activity.callback.ProgressDetailListener;

/**
 * 第二个选项监听
 */
final class SecondOptionListener implements View.OnClickListener {

	final DialogHelper owner;
	
	/**
	 * 用于监听
	 */
	private final ProgressDetailListener l;
	/**
	 * 操作类型
	 */
	private final int type = 1;
	/**
	 * 第二个选项永远是2
	 */
	private final int number = 2;
	/**
	 * 选中的索引
	 */
	private final int idx;

	SecondOptionListener(DialogHelper owner,ProgressDetailListener l, int idx) {
		this.owner = owner;
		this.l = l;
		this.idx = idx;
	}
	
	@Override
    public final void onClick(View v) {
		if (null != l) {
			// Sends (1, 2, idx). Together with the (1, 1, idx) from FirstOptionListener, the
			// callback can tell the two buttons apart by the middle value.
			l.onProgressDetail(this.type, this.number, this.idx);
		}
		if (null != owner.dialog) {
			owner.dialog.dismiss();
		}
	}

}
