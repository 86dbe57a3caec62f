/*
 * Row listener for showSelectDialog that reports the caller's tag with the tapped row, then closes
 * the current dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.activity.callback.ValueListener;

/**
 * 监听带索引的选中的项目
 *
 */
final class IndexedItemListener implements AdapterView.OnItemClickListener {
	final DialogHelper owner;
	/**
	 * 回调监听
	 */
	private final ValueListener l;
	/**
	 * 类型值
	 */
	private final int type;

	IndexedItemListener(DialogHelper owner,ValueListener l, int type) {
		this.owner = owner;
		this.l = l;
		this.type = type;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is the list row after the code mapping in showSelectDialog, not the original
		// code. l is used without a check, so it must be non-null.
		this.l.onValueChanged(this.type, position);
		if (null != owner.dialog) {
			owner.dialog.dismiss();
		}
	}
}
