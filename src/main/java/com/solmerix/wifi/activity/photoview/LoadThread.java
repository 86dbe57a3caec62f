package com.solmerix.wifi.activity.photoview;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;

/**
 * Asks the selected task's PC for a fresh screen capture and passes the activity as the callback.
 */
final class LoadThread extends Thread
{
	final ViewPagerActivity activity;
	
	LoadThread(ViewPagerActivity activity){
	    this.activity=activity;
	}
	
	@Override
	public final void run()
	{
			// Without a selected task, only the error text is posted.
			if ((!BaseActivity.tasks.isEmpty()) && (BaseActivity.taskIndex >= 0) && (BaseActivity.tasks.size() > BaseActivity.taskIndex))
			{
				if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null)
				{
					ViewPagerActivity.showError(this.activity, "链接错误");
					return;
				}
				CommandManager cm = CommandManager.getInstance();
			    int iRet = -1;
				iRet = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
				if (iRet == -1)
				{
					ViewPagerActivity.showError(this.activity, "链接错误");
					return;
				}
				BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
			    // The capture response reaches the activity's onObjectResult as result 1023.
			    iRet = cm.captureScreen(this.activity);
			    if (iRet == -1)
			    {
			    	ViewPagerActivity.showError(this.activity, "链接错误");
			    }
			}
			else
			{
				ViewPagerActivity.showError(this.activity, "链接错误");
			}
	}
}
