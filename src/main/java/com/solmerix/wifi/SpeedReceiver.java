package com.solmerix.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.net.vo.WiFiManagerNetwordSpeedRsp;
import com.solmerix.wifi.net.vo.WiFiTranSpeed;

final class SpeedReceiver extends BroadcastReceiver {
    final PCWifiManagerActivity activity;

    SpeedReceiver(PCWifiManagerActivity pCWifiManagerActivity) {
	super();
	this.activity = pCWifiManagerActivity;
    }

    final public void onReceive(Context con, Intent it) {
	// Expects the serialized speed response under this extra key. Returns early when it is missing
	// or its list is null or empty; otherwise each entry updates the adapter.
	WiFiManagerNetwordSpeedRsp speedRsp = (WiFiManagerNetwordSpeedRsp) it.getExtras().getSerializable("wiFiManagerNetwordSpeedRsp");
	if (speedRsp == null || speedRsp.getWifiInfos() == null || speedRsp.getWifiInfos().size() <= 0) {
	    return;
	}
	for (WiFiTranSpeed wiFiTranSpeed : speedRsp.getWifiInfos()) {
	    activity.adapter.updateTranSpeed(wiFiTranSpeed);
	}
    }

}
