/*
 * Lets the user type feedback and contact details and submit them. onCreate wires the back arrow,
 * the title-bar send slot and the 发表 button to AddFeedBackClickListener, which starts
 * SubmitFeedBackTask. That task reads the two text fields and, on success, sets result 1 and
 * finishes this screen.
 */
package com.solmerix.wifi.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.stat.StatManager;

public class AddFeedBackActivity extends BaseActivity
{
	private LinearLayout backLayout;// 上一级按钮
	private RelativeLayout submitLayout; //提交
	private TextView sendView;
	private TextView titleView = null;
	private Button submitButton; //发表
    /**
     * Package-private because SubmitFeedBackTask reads both fields from its background step.
     */
    EditText feedEdit; //文本
    EditText contactEdit;  //联系方式


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.add_feedback);
		
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		
		feedEdit = (EditText) this.findViewById(R.id.edt_addfeed_feed); //意见输入
		contactEdit = (EditText) this.findViewById(R.id.edt_addfeed_contact); //联系方式输入
		feedEdit.requestFocus();
        submitButton = (Button) findViewById(R.id.btn_addfeed_ok); //发表按钮
        
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(this.getString(R.string.menu_right_feddback));	

		
		// The title-bar slot doubles as the send button here. AddFeedBackClickListener treats
		// clicks on this id, as on the 发表 button, as submit.
		submitLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		sendView = (TextView) findViewById(R.id.download_count_textview);
		sendView.setBackgroundResource(R.drawable.feed_back_send);
		
		
		// Each view gets its own listener instance, and they act alike because the listener
		// decides by view id.
		backLayout.setOnClickListener(new AddFeedBackClickListener(this));
		submitLayout.setOnClickListener(new AddFeedBackClickListener(this));
		submitButton.setOnClickListener(new AddFeedBackClickListener(this));
	
		
		// Reports stat 118 each time the screen is created; the submit click reports 119.
		StatManager.getInstance().reportStat(118, getApplicationContext());
	}
}
