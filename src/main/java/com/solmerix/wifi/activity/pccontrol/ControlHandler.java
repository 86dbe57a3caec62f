package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.activity.photoview.ViewPagerActivity;

import java.util.ArrayList;

/**
 * Turns worker results into UI actions on the handler's looper thread.
 */
final class ControlHandler extends Handler
{
  final PcControlActivity activity;
  
  ControlHandler(PcControlActivity activity){
    this.activity=activity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // what 6 carries one capture URL. It opens the viewer on that single image with idPCcapture
    // set, which shows the capture and refresh buttons.
    case 6:
      String path = (String)msg.obj;
      ArrayList<String> list = new ArrayList<String>();
      list.add(path);
      Intent intent = new Intent(this.activity, ViewPagerActivity.class);
      Bundle extras = new Bundle();
      extras.putStringArrayList("pc_photo_path", list);
      extras.putInt("CurrentPageIndex", 0);
      intent.putExtra("idPCcapture", true);
      intent.putExtras(extras);
      this.activity.startActivity(intent);
      break;
    case -1:
      Toast.makeText(this.activity, (String)msg.obj, Toast.LENGTH_LONG).show();
      break;
    }
    PcControlActivity.dismissLoading();
  }
}
