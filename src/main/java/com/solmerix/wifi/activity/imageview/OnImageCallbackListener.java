package com.solmerix.wifi.activity.imageview;

/** Marker for a listener handed to ZoomHelper.setCallbackListener; its users implement no method. */
public interface OnImageCallbackListener {
}
