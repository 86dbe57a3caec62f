package com.solmerix.wifi.activity.pccontrol;

import android.widget.SeekBar;

import com.solmerix.wifi.application.AppContext;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
  final PcControlActivity activity;
  
  SeekBarListener(PcControlActivity activity){
    this.activity=activity;
  }
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
	    // This also runs for programmatic setProgress calls, so broadcast updates pass through
	    // here too.
	    PcControlActivity.sendVolume(this.activity,progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
      // The command is sent once per drag, on release, with type "0" and the final position.
      activity.remoteRequest.setValue(String.valueOf(activity.volumeSeekBar.getProgress()));
		  activity.remoteRequest.setType(String.valueOf(0));
		  PcControlActivity.markRemoteOperate(activity);
		  AppContext.executor.execute(activity.commandThread);
		  // Records the time the command was queued.
		  activity.lastCommandTime = System.currentTimeMillis();
    }
  }
