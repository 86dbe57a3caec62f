/*
 * Shows Wi-Fi scan results as rows with the SSID, a selected mark, a lock icon and a
 * signal-strength icon. For each row it asks WifiHelper whether that SSID is the current
 * connection. The connected row uses the blue icon set and the live RSSI from the connection info,
 * while the others use the plain set and the scan's own level. sortResults orders a list with
 * WifiSignalComparator before it is handed to setResults.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.util.WifiHelper;

import java.util.Collections;
import java.util.List;

public final class WifiListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ScanResult> results;
	/**
	 * Package-private so WifiSignalComparator can read the connection info through it.
	 */
	WifiHelper wifiHelper;

	public WifiListAdapter(Context context, List<ScanResult> results) {
		this.context = context;
		this.results = results;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.wifiHelper = new WifiHelper(this.context);
	}

	/**
	 * 为适配器装配扫描结果
	 */
	public void setResults(List<ScanResult> results) {
		// Stored by reference, so the rows show whatever the passed list holds.
		this.results = results;
		notifyDataSetChanged();
	}
	
	/**
	 * 对扫描结果进行从大到小的排序
	 */
	public void sortResults(List<ScanResult> list) {
		// Sorts the given list in place. The comparator reads the connection info once when it is
		// built, so a single sort uses one snapshot.
		Collections.sort(list, new WifiSignalComparator(this));
	}

	@Override
	public int getCount() {
		return this.results.size();
	}

	@Override
	public Object getItem(int position) {
		return this.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WifiViewHolder holder;
		// Starts as the first blue icon, which is used if the computed connected-row id is
		// negative.
		int wifiIconId = R.drawable.blue_wifi_01;
		
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.wifi_list_item, null);
			holder = new WifiViewHolder();
			holder.ssidName = (TextView) convertView.findViewById(R.id.wifi_item_name);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.imageView_select);
			holder.signalIcon = (ImageView) convertView.findViewById(R.id.wifi_item_signal);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.imageView_wifilock);
			convertView.setTag(holder);
		} else {
			holder = (WifiViewHolder) convertView.getTag();
		}

		ScanResult item = results.get(position);
		// Read for every row but used only in the connected branch.
		WifiInfo info = wifiHelper.getConnectionInfo();
		if (this.wifiHelper.isConnected(item.SSID)) {
			holder.selectIcon.setBackgroundResource(R.drawable.yes);
			if (!WifiHelper.isEncrypted(item.capabilities))
				holder.lockIcon.setBackgroundResource(R.drawable.no);
			else 
				holder.lockIcon.setBackgroundResource(R.drawable.yes_lock);
			
			// The level is added to the first icon's id, so a level of 2 gives blue_wifi_01 + 2.
			// This relies on the four icons having consecutive ids, and any sum above blue_wifi_04
			// is clamped to it.
			int singLevel = wifiHelper.calculateSignalLevel(info.getRssi()) + R.drawable.blue_wifi_01;
	    	if(singLevel < 0){
	    		singLevel = wifiIconId;
	    	}else if(singLevel > R.drawable.blue_wifi_04){
	    		singLevel = R.drawable.blue_wifi_04;
	    	}
	    	wifiIconId = singLevel;
			holder.signalIcon.setBackgroundResource(wifiIconId);
		} else {
			holder.selectIcon.setBackgroundResource(R.drawable.no);
			if (!WifiHelper.isEncrypted(item.capabilities))
				holder.lockIcon.setBackgroundResource(R.drawable.no);
			else
				holder.lockIcon.setBackgroundResource(R.drawable.wifi_lock);
			
			// Same step with the plain set, using the scan's own level. A negative sum falls back
			// to wifi_01 and anything above wifi_04 is clamped.
			int singLevel = wifiHelper.calculateSignalLevel(item.level) + R.drawable.wifi_01;
	    	if(singLevel < 0){
	    		singLevel = R.drawable.wifi_01;
	    	}else if(singLevel > R.drawable.wifi_04){
	    		singLevel = R.drawable.wifi_04;
	    	}
	    	wifiIconId = singLevel;
			holder.signalIcon.setBackgroundResource(wifiIconId);
		}
		// The SSID is shown exactly as the scan reports it.
		holder.ssidName.setText(item.SSID);
		
		return convertView;
	}

}
