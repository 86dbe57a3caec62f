/*
 * Fetches the feedback history on a background thread and posts the outcome to FeedBackActivity's
 * handler. It reuses or creates a device id kept in prefs, builds a JSON request with Type "1" and
 * sends it through HttpPoster.post. An empty reply is sent as what 0, and any other reply as what
 * 1 with the reply text.
 */
package com.solmerix.wifi.activity.feedback;

import android.content.SharedPreferences;
import android.os.Message;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.net.download.HttpPoster;
import com.solmerix.wifi.util.AppUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadFeedBackRunnable implements Runnable {

    /**
     * 反馈界面对象
     */
    final FeedBackActivity activity;

    LoadFeedBackRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	
    	try
		{
			long pcid1 = activity.prefs.getLong("statis_PCID_1",0);
	        long pcid2 = activity.prefs.getLong("statis_PCID_2",0);
	        // Either stored half being 0 counts as missing, so both are regenerated: the time in
	        // milliseconds and a random long. They are saved under the same keys that
	        // SubmitFeedBackTask uses.
	        if(pcid1 == 0 || pcid2 == 0){
	        	SharedPreferences.Editor editor = activity.prefs.edit();
	        	pcid1 = System.currentTimeMillis();		        	
	        	editor.putLong("statis_PCID_1", pcid1);
	        	
	        	Random rand = new Random();
	        	pcid2 = rand.nextLong();
	        	editor.putLong("statis_PCID_2", pcid2);		        	
	        	editor.commit();
	        }		        
	        
			String pcid = AppUtils.makeKey32(pcid1, pcid2);
			JSONObject js = new JSONObject();
			js.put("Type", "1");
			// Code is the MD5 of appId, a fixed string and pcid, in that order.
			String code = AppUtils.md5(AppConstants.appId + "SERVER_SALT_PLACEHOLDER" + pcid);
			js.put("Code",code);
			js.put("PCID", pcid);
			js.put("AppID", AppConstants.appId);
			// Version, Feed and Contact are sent empty for a history fetch.
			js.put("Version", "");
			js.put("Feed", "");
			js.put("Contact", "");
			
			String result = HttpPoster.post(js);
			
			if(result == null || result.length() == 0)
			{
				
				Message message = this.activity.handler.obtainMessage();
				message.what = 0;
				this.activity.handler.sendMessage(message);
			}
			else
			{
				Message message = this.activity.handler.obtainMessage();
				message.what = 1; 
				message.obj = result;
				this.activity.handler.sendMessage(message);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
    	
    }
}
