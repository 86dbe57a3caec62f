/*
 * Lets PinnedHeaderListView ask its adapter, on each layout, whether to hide (0), pin (1) or push
 * up (2) the header.
 */
package com.solmerix.wifi.activity.listview.sectionplus;

public interface PinnedHeaderAdapter {
	int getPinnedHeaderState();

}
