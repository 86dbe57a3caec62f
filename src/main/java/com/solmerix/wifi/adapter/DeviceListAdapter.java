/*
 * Turns a list of Device objects into rows that show a name, an alias or IP, and icons styled by
 * connection state. getView inflates a row only when there is no view to recycle, keeps its child
 * views in a DeviceViewHolder tag, and refills them on every call from the device at that
 * position. Connected devices get green text and the highlighted icon and arrow; the others get
 * grey text, and a device that is not accessible gets a different arrow drawable.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.model.Device;

import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {
	/**
	 * The list is stored as the caller passed it, not copied, so rows follow its current contents
	 * whenever the view asks.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<Device> devices;

	public DeviceListAdapter(Context c, List<Device> devices2) {
		this.devices = devices2;
		this.context = c;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return this.devices.size();
	}

	public Object getItem(int position) {
		return this.devices.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so ids change whenever items shift.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder = null;

		if (convertView == null) {
			// Child views are looked up once here and kept in the holder tag, so a recycled row
			// skips findViewById.
			convertView = inflater.inflate(R.layout.devices_list_item, null);
			holder = new DeviceViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.devices_image);
			holder.name = (TextView) convertView.findViewById(R.id.textview);
			holder.address = (TextView) convertView.findViewById(R.id.ip);
			holder.arrow = (ImageView) convertView.findViewById(R.id.image_right);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		Device device = this.devices.get(position);
		if (device != null) {
			// Shows the name up to its last "-": "office-pc-12" shows "office-pc". A name without
			// "-" is shown whole.
			int dash = device.getName().lastIndexOf("-");
			holder.name.setText(dash < 0 ? device.getName() : device.getName().substring(0, dash));
			// A null or empty alias falls back to the IP, so an alias of "" shows the address.
			if(device.getAlias() != null && !"".equals(device.getAlias())){
				holder.address.setText(device.getAlias());
			}else{
				holder.address.setText(device.getIp());
			}
			// Connected is tested first, so a device that is also accessible still gets the green
			// style.
			if (device.isConnected()) {
				holder.name.setTextColor(Color.parseColor("#29a600"));
				holder.address.setTextColor(Color.parseColor("#29a600"));
				holder.icon.setBackgroundResource(R.drawable.computer_l);
				holder.arrow.setBackgroundResource(R.drawable.arrow_right_l);
			} else if (device.isAccessible()) {
				holder.name.setTextColor(Color.parseColor("#696969"));
				holder.address.setTextColor(Color.parseColor("#696969"));
				holder.icon.setBackgroundResource(R.drawable.computer_h);
				holder.arrow.setBackgroundResource(R.drawable.arrow_right);
			} else {
				holder.name.setTextColor(Color.parseColor("#696969"));
				holder.address.setTextColor(Color.parseColor("#696969"));
				holder.icon.setBackgroundResource(R.drawable.computer_h);
				holder.arrow.setBackgroundResource(R.drawable.suo);
			}
		}
		return convertView;
	}

	/**
	 * Runs under this adapter's lock. An IllegalStateException from the base notify is dropped, so
	 * callers never see it.
	 */
	public synchronized void notifyDataSetChanged() {
		try {
			super.notifyDataSetChanged();
		} catch (IllegalStateException e) {
		}
	}
	
}
