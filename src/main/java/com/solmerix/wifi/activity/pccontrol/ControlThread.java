package com.solmerix.wifi.activity.pccontrol;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.JsonUtil;

/**
 * Sends one remote command, chosen by commandState, to the host and port of the selected task.
 * Every failure posts the same error text.
 */
final class ControlThread extends Thread
{
  final PcControlActivity activity;
  
  ControlThread(PcControlActivity activity){
    this.activity=activity;
  }

  @Override
  public final void run()
  {
      // Works only when a task is selected. Otherwise only the error is posted and nothing is
      // sent.
      if ((!BaseActivity.tasks.isEmpty()) && (BaseActivity.taskIndex >= 0) && (BaseActivity.tasks.size() > BaseActivity.taskIndex))
      {
        if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null)
        {
          PcControlActivity.postMessageStatic(this.activity,"链接错误");
          return;
        }
        CommandManager cm = CommandManager.getInstance();
        int iRet = -1;
        iRet = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
        if (iRet == -1)
        {
          PcControlActivity.postMessageStatic(this.activity,"链接错误");
          return;
        }
        // States 1 to 5 are lock, shutdown, capture, standby and reboot. State 6 sends
        // remoteRequest as JSON. Any other state sends nothing, so iRet keeps the connect result.
        switch (this.activity.commandState)
        {
        case 1:
          BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
          iRet = cm.lockScreen(this.activity);
          break;
        case 2:
          BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
          iRet = cm.shutdown(this.activity);
          break;
        case 3:
          BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
          iRet = cm.captureScreen(this.activity);
          break;
        case 4:
          BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
          iRet = cm.standby((ObjectResultListener) this.activity);
          break;
        case 5:
          BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
          iRet = cm.reboot(this.activity);
          break;
        case 6:
        	// With no remoteRequest, iRet also keeps the connect result.
        	if (this.activity.remoteRequest != null) {
        		String sendMsg = JsonUtil.toJson(activity.remoteRequest);
        		iRet = cm.sendMessage(1, 1, sendMsg, activity);
        	}
        	
        	break;
        }
        if (iRet == -1)
        {
          PcControlActivity.postMessageStatic(this.activity,"链接错误");
        }
      }
      else
      {
        PcControlActivity.postMessageStatic(this.activity,"链接错误");
      }
  }
}
