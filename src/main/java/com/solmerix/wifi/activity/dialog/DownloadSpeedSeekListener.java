/*
 * Snaps a seek bar to one of four download speed steps when the user lets go, then shows the
 * chosen value with a KB suffix in a label.
 */
package com.solmerix.wifi.activity.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

final class DownloadSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {


	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Ranges are 0–5 to 0, 6–14 to 10, 15–34 to 30 and 35–100 to 50; for example 20 becomes 30
		// and the label reads 30KB. Progress above 100 is left unchanged.
		if (seekBar.getProgress() <= 5) {
			seekBar.setProgress(0);
		} else if (seekBar.getProgress() < 15) {
			seekBar.setProgress(10);
		} else if (seekBar.getProgress() >= 15 && seekBar.getProgress() < 35) {
			seekBar.setProgress(30);
		} else if (seekBar.getProgress() >= 35 && seekBar.getProgress() <= 100) {
			seekBar.setProgress(50);
		}
		
		this.label.setText(new StringBuilder(String.valueOf(seekBar.getProgress())).append("KB").toString());
	}

	private final TextView label;
	
	DownloadSpeedSeekListener(final DialogHelper owner, final TextView label) {
		this.owner = owner;
		this.label = label;
	}
	
	final DialogHelper owner;
}
