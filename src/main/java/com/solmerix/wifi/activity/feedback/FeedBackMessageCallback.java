/*
 * Receives the loader's result on the FeedBackActivity handler and updates the screen. It first
 * dismisses the loading message. A message with what 1 carries the reply string, which is parsed
 * into a new FeedBack list and handed to the adapter; what 0 shows a fetch-failure toast.
 */
package com.solmerix.wifi.activity.feedback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedBackMessageCallback implements Handler.Callback {

    /**
     * 反馈界面对象
     */
    final FeedBackActivity activity;

    FeedBackMessageCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {	

    	try
		{
			this.activity.dismissLoading();
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
    	
		switch(message.what){
		case 1:
			String result = (String)message.obj;
			try {
				JSONObject json = new JSONObject(result);
				// The list is replaced before result is checked, so a reply whose result is not
				// "1" shows an empty list.
				activity.feedBacks = new ArrayList<FeedBack>();
				
				if("1".equals(json.getString("result"))){
					JSONArray tmpArray = json.getJSONArray("data");
					int len = tmpArray.length();
					for(int i=0;i<len;i++){
						// getString throws on a missing key, which ends parsing but keeps the
						// entries added so far.
						json = (JSONObject)tmpArray.get(i);
						FeedBack feedBack = new FeedBack();
						feedBack.setFeedBack(json.getString("FeedBack"));
						feedBack.setInDate(json.getString("InDate"));
						feedBack.setFeedBackDate(json.getString("FeedBackDate"));
						feedBack.setFeedContent(json.getString("FeedContent"));
						activity.feedBacks.add(feedBack);
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(activity.feedBacks != null){
				if(activity.adapter == null){
					activity.adapter = new FeedBackAdapter(activity,activity.feedBacks);
					activity.listView.setAdapter(activity.adapter);
				}
				else{
					activity.adapter.setFeedBacks(activity.feedBacks);
					activity.adapter.notifyDataSetChanged();
				}
			}
			else{
				// Reached only while feedBacks is still null, for example when the very first
				// reply is not valid JSON. After a successful add the screen closes; otherwise the
				// add screen opens.
				if(activity.fromAdd){
					activity.finish();
				}
				else{					
					Intent intent = new Intent();
					 // 给intent设置一个启动目标类
					 intent.setClass(activity, AddFeedBackActivity.class);				
					 activity.startActivityForResult(intent,0);
				}
			}
			break;
		case 0:
			Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
			break;
		}
    	
        return false;
    }
}
