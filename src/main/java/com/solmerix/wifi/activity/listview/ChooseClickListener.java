/*
 * Handles a click on a row's choose control. It flips the clicked file's chosen flag, clears every
 * other file in every section so at most one stays chosen, and recomputes each section's enabled
 * flag. It then redraws the list and calls onItemStarted(1) on the adapter's OperationListener.
 */
package com.solmerix.wifi.activity.listview;

import android.view.View;

import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.model.FileItem;

final class ChooseClickListener implements View.OnClickListener{

	/**
	 * Group and child index of the row as bound in getChildView; they are not rechecked if the
	 * sections change before the click.
	 */
	private final int groupPosition;
	private final int childPosition;
	final FileExpListAdapter adapter;
	
	ChooseClickListener(FileExpListAdapter adapter,int groupPosition,int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	@Override
	public void onClick(View v) {
		// A group or child index that no longer exists matches no loop index, so every item ends
		// unchosen.
		for (int i = 0; i < adapter.sections.size(); i++) {
			if (i == groupPosition) {
				SectionItem section = adapter.sections.get(i);
				for (int j = 0;j < section.getItems().size();j++) {
					if (j == childPosition) {
						((FileItem)section.getItems().get(j)).setChosen(!((FileItem)section.getItems().get(j)).isChosen());
					}else {
						((FileItem)section.getItems().get(j)).setChosen(false);
					}
				}
			}else {
				SectionItem section = adapter.sections.get(i);
				for (int j = 0;j < section.getItems().size();j++) {
					((FileItem)section.getItems().get(j)).setChosen(false);
				}
			}
		}
		
		// a section is enabled only when all of its items are chosen
		for (SectionItem section : adapter.sections) {
			// Since at most one item is chosen, only an empty section or a one-item section
			// holding the chosen file stays enabled.
			boolean flag = false;
			for (FileItem item : section.getItems()) {
				if (item.isChosen() == false) {
					section.setEnabled(false);
					flag = true;
					break;
				}
			}
			if (flag == false) {
				section.setEnabled(true);
			}
		}
		adapter.notifyDataSetChanged();
		adapter.actionHandler.onItemStarted(1);
	}

}
