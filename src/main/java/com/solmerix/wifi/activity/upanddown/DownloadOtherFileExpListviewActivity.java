package com.solmerix.wifi.activity.upanddown;

import android.os.Bundle;

import com.solmerix.wifi.R;
import com.solmerix.wifi.util.filecategories.FileCategory;

/**
 * Downloaded files of no other tab's kind: the music tab's screen over the DOWN_OTHER files.
 */
public class DownloadOtherFileExpListviewActivity extends DownloadMusicFileExpListviewActivity {
	{
		category = FileCategory.DOWN_OTHER;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emptyView.setText(getString(R.string.downlaod_other_none));
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.emptyfloader), null, null);
	}
}
