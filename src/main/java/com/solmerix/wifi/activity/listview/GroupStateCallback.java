/*
 * Lets a list read and store an int per group, ask child types, and bind header views.
 */
package com.solmerix.wifi.activity.listview;

import android.view.View;

public interface GroupStateCallback {

	public int getGroupState(int groupPosition);

	public int getChildType(int groupPosition, int childPosition);

	public void bindHeader(View view, int groupPosition);
	
	public void setGroupState(int groupPosition, int state);

}
