package com.solmerix.wifi.activity.upanddown;

import android.os.Bundle;

import com.solmerix.wifi.R;
import com.solmerix.wifi.util.filecategories.FileCategory;

/**
 * Downloaded videos: the music tab's screen over the DOWN_VIDEO files.
 */
public class DownloadVideoFileExpListviewActivity extends DownloadMusicFileExpListviewActivity {
	{
		category = FileCategory.DOWN_VIDEO;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emptyView.setText(getString(R.string.downlaod_video_none));
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_video), null, null);
	}
}
