/*
 * Confirm listener that reports -1 and its index to the callback, then closes the helper's current
 * dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

import com.solmerix.wifi.activity.callback.PairUpdateListener;

/**
 * 确定操作点击监听
 *
 */
final class ConfirmOptionListener implements View.OnClickListener {
	final DialogHelper owner;
	
    /**
     * 监听器
     */
    private final PairUpdateListener l;
	/**
	 * 确定返回值
	 */
    private final int type = -1;
    /**
     * 索引
     */
    private final int idx;
    
    
	ConfirmOptionListener(DialogHelper owner,PairUpdateListener l, int idx) {
		this.owner = owner;
		this.l = l;
		this.idx = idx;
	}
	
	@Override
    public final void onClick(View v) {
		if (null != l) {
			// type is always -1, so the confirm button in showConnStatusDialog delivers (-1,
			// index). A null callback is skipped, but the dialog still closes.
			l.onPairUpdate(this.type, idx);
		}
		if (null != owner.dialog) {
			owner.dialog.dismiss();
		}
	}

}
