package com.solmerix.wifi.activity.imageview;

/** Marker for a listener handed to ZoomHelper.setActionListener; its users implement no method. */
public interface OnImageActionListener {
}
