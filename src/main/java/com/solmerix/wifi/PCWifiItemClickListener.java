/*
 * Item-click listener for PCWifiManagerActivity whose onItemClick has an empty body, so clicking
 * any row changes nothing.
 */
package com.solmerix.wifi;

import android.view.View;
import android.widget.AdapterView;

final class PCWifiItemClickListener implements AdapterView.OnItemClickListener {

	final PCWifiManagerActivity activity;

	PCWifiItemClickListener(PCWifiManagerActivity pcWifiManagerActivity) {
		super();
		activity = pcWifiManagerActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long l) {
	}
}
