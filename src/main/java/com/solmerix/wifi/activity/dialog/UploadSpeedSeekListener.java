/*
 * Snaps an upload speed seek bar to one of four steps when the user lets go, then shows the result
 * with a KB suffix in a label.
 */
package com.solmerix.wifi.activity.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

final class UploadSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Separate ifs each re-read progress after the one before may have changed it, but no
		// snapped value (0, 20, 60, 100) falls into a later range. The ranges are 0–5 to 0, 6–24
		// to 20, 25–65 to 60 and 66–100 to 100; for example 30 becomes 60 and the label reads
		// 60KB.
		if (seekBar.getProgress() <= 5) {
			seekBar.setProgress(0);
		}
		
		if (seekBar.getProgress() > 5 && seekBar.getProgress() < 25) {
			seekBar.setProgress(20);
		}
		
		if (seekBar.getProgress() >= 25 && seekBar.getProgress() <= 65) {
			seekBar.setProgress(60);
		}
		
		if (seekBar.getProgress() > 65 && seekBar.getProgress() <= 100) {
			seekBar.setProgress(100);
		}
		
		this.label.setText(new StringBuilder(String.valueOf(seekBar.getProgress())).append("KB").toString());
	}
	
	private final TextView label;
	
	UploadSpeedSeekListener(final DialogHelper owner, final TextView label) {
		this.owner = owner;
		this.label = label;
	}

	final DialogHelper owner;
}
