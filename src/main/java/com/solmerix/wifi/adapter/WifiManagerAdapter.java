/*
 * Binds WiFiInfo entries, one per device, to rows. Each row shows a device icon and model, a
 * transfer speed or an unconnected label, and up to three action panels. The connection type
 * decides which panels appear, their labels and icons, and which click listener each gets.
 * updateConnType and updateTranSpeed patch entries matched by MAC address and then redraw. A row's
 * expanded panel follows the entry's select flag, which WifiSelectClickListener sets for one row
 * at a time. The listeners read the package-visible callback, items and context fields.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.net.vo.WiFiInfo;
import com.solmerix.wifi.net.vo.WiFiTranSpeed;

import java.util.List;

public final class WifiManagerAdapter extends BaseAdapter {
	/**
	 * Receives the numbered results from the speed limit, blacklist and remove listeners.
	 */
	OperationListener callback;

	List<WiFiInfo> items = null;

	Context context;

	private LayoutInflater inflater;

	public WifiManagerAdapter(Context context, List<WiFiInfo> items, OperationListener callback) {
		super();
		this.items = items;
		this.context = context;
		this.callback = callback;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the connection type to every entry with the same MAC address, so duplicates all
	 * change; the redraw runs even when nothing matched. A null MAC on the argument throws.
	 */
	public void updateConnType(WiFiInfo wifiInfo) {
		for (int i = 0; i < items.size(); i++) {
			if (wifiInfo.getMacAddress().equals(items.get(i).getMacAddress())) {
				items.get(i).setConnType(wifiInfo.getConnType());
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Uses the same matching as updateConnType, copying only the transfer speed.
	 */
	public void updateTranSpeed(WiFiTranSpeed wiFiTranSpeed) {
		for (int i = 0; i < items.size(); i++) {
			if (wiFiTranSpeed.getMacAddress().equals(items.get(i).getMacAddress())) {
				items.get(i).setTranSpeed(wiFiTranSpeed.getTranSpeed());
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WifiItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pc_wifi_manager_item, null);

			holder = new WifiItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.rightButton = (LinearLayout) convertView.findViewById(R.id.rightbutton);
			holder.phoneModel = (TextView) convertView.findViewById(R.id.phonemodel);
			holder.speed = (TextView) convertView.findViewById(R.id.transpeed);
			holder.panel = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.panel1 = (LinearLayout) convertView.findViewById(R.id.linear1);
			holder.panel2 = (LinearLayout) convertView.findViewById(R.id.linear2);
			holder.panel3 = (LinearLayout) convertView.findViewById(R.id.linear3);
			holder.text1 = (TextView) convertView.findViewById(R.id.linear1_txt);
			holder.text2 = (TextView) convertView.findViewById(R.id.linear2_txt);
			holder.text3 = (TextView) convertView.findViewById(R.id.linear3_txt);
			holder.icon1 = (ImageView) convertView.findViewById(R.id.linear1_img);
			holder.icon2 = (ImageView) convertView.findViewById(R.id.linear2_img);
			holder.icon3 = (ImageView) convertView.findViewById(R.id.linear3_img);
			holder.selectPanel = (LinearLayout) convertView.findViewById(R.id.linear_p);

			convertView.setTag(holder);
		} else {
			holder = (WifiItemHolder) convertView.getTag();
		}
		WiFiInfo wifiInfo = items.get(position);
		// Set both ways so a recycled row never keeps another entry's expanded panel.
		if (wifiInfo.isSelect()) {
			holder.panel.setVisibility(View.VISIBLE);
		} else {
			holder.panel.setVisibility(View.GONE);
		}
		int connType = wifiInfo.getConnType();
		// Type 1 shows only the third panel, wired to a WifiRemoveClickListener with the position.
		if (connType == 1) {
			holder.icon.setBackgroundResource(R.drawable.pc_wifi_manager_icon2);
			holder.phoneModel.setText(wifiInfo.getPhoneModel());
			holder.panel1.setVisibility(View.GONE);
			holder.panel2.setVisibility(View.GONE);
			holder.panel3.setVisibility(View.VISIBLE);
			holder.text3.setText("移除");
			holder.icon3.setBackgroundResource(R.drawable.wifimanager_rm);
			holder.panel3.setOnClickListener(new WifiRemoveClickListener(this, position));
		} else if (connType == 0) {
			// Type 0 shows the first two panels: the speed-limit listener gets the WiFiInfo
			// itself, and the blacklist listener gets only the position.
			holder.icon.setBackgroundResource(R.drawable.pc_wifi_manager_icon1);
			holder.phoneModel.setText(wifiInfo.getPhoneModel());
			holder.panel1.setVisibility(View.VISIBLE);
			holder.panel2.setVisibility(View.VISIBLE);
			holder.panel3.setVisibility(View.GONE);
			holder.text1.setText("限速");
			holder.text2.setText("拉黑");
			holder.icon1.setBackgroundResource(R.drawable.wifimangager_xiansu);
			holder.icon2.setBackgroundResource(R.drawable.wifimanager_lahei);

			holder.panel1.setOnClickListener(new WifiSpeedLimitClickListener(this, wifiInfo));
			holder.panel2.setOnClickListener(new WifiBlacklistClickListener(this, position));
		} else if (connType == 2) {// 当前管理员手机
			// Type 2 shows all three panels, each opening Main_Activity with a different option
			// value, and adds a fixed label after the model.
			holder.icon.setBackgroundResource(R.drawable.pc_wifi_manager_icon1);
			holder.phoneModel.setText(wifiInfo.getPhoneModel() + "(管理员)");
			holder.panel1.setVisibility(View.VISIBLE);
			holder.panel2.setVisibility(View.VISIBLE);
			holder.panel3.setVisibility(View.VISIBLE);
			holder.text1.setText("管理");
			holder.text2.setText("备份");
			holder.text3.setText("智控");
			holder.icon1.setBackgroundResource(R.drawable.wifimanager_pcmanager);
			holder.icon2.setBackgroundResource(R.drawable.wifimanager_back);
			holder.icon3.setBackgroundResource(R.drawable.wifimanager_zhikong);
			holder.panel1.setOnClickListener(new WifiManageClickListener(this));
			holder.panel2.setOnClickListener(new WifiBackupClickListener(this));

			holder.panel3.setOnClickListener(new WifiRemoteControlClickListener(this));
		}
		// 连接状态 1：已连接 其他：未连接
		if (wifiInfo.getConnState() == 1) {
			// A connection state of 1 shows the speed with a KB/s suffix, so 120 gives 120KB/s;
			// any other state shows a fixed label.
			holder.speed.setText(wifiInfo.getTranSpeed() + "KB/s");
		} else {
			holder.speed.setText("未连接");
		}
		// Read back by WifiSelectClickListener at click time, since the holder moves to other
		// positions when rows are recycled.
		holder.rightButton.setTag(position);
		holder.rightButton.setOnClickListener(new WifiSelectClickListener(this, holder));
		return convertView;
	}

}
