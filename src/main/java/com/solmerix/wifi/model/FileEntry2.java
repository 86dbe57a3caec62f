package com.solmerix.wifi.model;

/** One entry of a PC file's operation menu: title and icon. */
public class FileEntry2 {
	private String title;
	private int iconResource;

	public void setTitle(String title) { this.title = title; }
	public void setIconResource(int iconResource) { this.iconResource = iconResource; }
}
