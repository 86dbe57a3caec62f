/*
 * Serializable holder for one titled group of FileItem entries, with a position and an enabled
 * flag; getItems returns the very list that setItems stored.
 */
package com.solmerix.wifi.activity.listview.sectionplus;

import com.solmerix.wifi.model.FileItem;

import java.io.Serializable;
import java.util.List;

/**
 * 存放的单个layout的内容。分组用
 */
public final class SectionItem implements Serializable{
	private int position;
	public String title;
	/**
	 * Stays null, and getItems returns null, until setItems is called.
	 */
	private List<FileItem> items = null;
	private Object tag;
	private boolean expanded = false;
	private boolean enabled = false;
	
	public final int getPosition() {
		return position;
	}
	
	public final void setPosition(int pos) {
		this.position = pos;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final void setItems(List<FileItem> items) {
		this.items = items;
	}
	
	public final void setEnabled(boolean flag) {
		this.enabled = flag;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Prints the tag, not the title; String.valueOf gives "null" while tag is null.
	 */
	@Override
	public final String toString() {
		return String.valueOf(tag);
	}
	
	public final List<FileItem> getItems() {
		return items;
	}
}
