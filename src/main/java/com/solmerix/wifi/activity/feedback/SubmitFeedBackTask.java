/*
 * Submits the text from AddFeedBackActivity and reports the outcome. execute runs postFeedBack off
 * the main thread. postFeedBack reads both text fields, builds a Type "2" request with the same
 * device id and Code scheme as LoadFeedBackRunnable, and posts it. onPostExecute then dismisses
 * the loading message and turns the returned string into a toast, finishing the screen with result
 * 1 on success.
 */
package com.solmerix.wifi.activity.feedback;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.net.download.HttpPoster;
import com.solmerix.wifi.util.AppUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitFeedBackTask extends AsyncTask<Object, Object, Object> {

    /**
     * 反馈界面对象
     */
    final AddFeedBackActivity activity;

    SubmitFeedBackTask(AddFeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns "0" for empty text and "1" for an empty or rejected reply. On success it returns the
     * server's message; a reply that is not the expected JSON counts as rejected.
     */
    private String postFeedBack() {
    	String message = null;
		try
		{			
			String feed = activity.feedEdit.getText().toString();
			String contact = activity.contactEdit.getText().toString();		
			
			if(feed == null || feed.length() == 0)
			{
				message = "0";
			}
			else
			{	
				// The device id halves are shared with LoadFeedBackRunnable through the same prefs
				// keys, so both requests carry the same PCID.
				long pcid1 = activity.prefs.getLong("statis_PCID_1",0);
		        long pcid2 = activity.prefs.getLong("statis_PCID_2",0);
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
				js.put("Type", "2");
				String code = AppUtils.md5(AppConstants.appId + "SERVER_SALT_PLACEHOLDER" + pcid);
				js.put("Code",code);
				js.put("PCID", pcid);
				js.put("AppID", AppConstants.appId);
				// Version carries the app's version name, which the history fetch sends empty.
				js.put("Version", AppUtils.getVersionName(activity));
				// The feed text is prefixed with the device model and the Android release. For
				// example, model M1 and release 9 turn "Hi" into "[M1;9]Hi".
				js.put("Feed", "[" + Build.MODEL +";"+ Build.VERSION.RELEASE +"]" + feed);
				js.put("Contact", contact);
				
				String result = HttpPoster.post(js);
				if(result == null || result.length() == 0)
				{
					message = "1";
				}
				else
				{
					JSONObject jObject = new JSONObject(result);
					// Here result is read as an int, whereas the history load compares it with the
					// string "1".
					if(jObject.getInt("result") == 1)
					{
						message = jObject.getString("message");
					}
					else
					{
						message = "1";
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// A JSONException while building the request or parsing the reply also yields "1".
			message = "1";
		}
		return message;
	}

    @Override
    protected final Object doInBackground(Object... params) {
       // Runs on a worker thread, so the EditText reads in postFeedBack happen off the main
       // thread.
       return this.postFeedBack();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String r = (String) result;
        super.onPostExecute(r);
        try {
        	activity.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any result other than "0" or "1" counts as success. It is shown as the toast and closes
        // the screen with result 1, which makes the history reload.
        if ("0".equals(r)) {
            Toast.makeText(activity, "请输入您的宝贵意见！", Toast.LENGTH_SHORT).show();
        } else if ("1".equals(r)) {
            Toast.makeText(activity, "发表意见失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, r, Toast.LENGTH_SHORT).show();
            activity.setResult(1);
            activity.finish();
        }
    }
}
