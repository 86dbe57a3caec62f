/*
 * Streams phone microphone audio to the PC over a TCP socket. onCreate registers the status
 * receiver and runs the connect thread on the shared executor. Tapping the circle flips micOn;
 * turning it on opens the socket on a worker thread, using the current task's host and port, then
 * starts AudioRecorder with this activity as its listener. Each recorded chunk arrives in sendData
 * and is written to the socket, and volume readings reach messageHandler as what=1 messages.
 * what=2 tells the handler the mic is off, and -1 carries toast text.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.audio.AudioDataListener;
import com.solmerix.wifi.audio.AudioRecorder;
import com.solmerix.wifi.model.CommandSender;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class MicroroPhoneManagerActivity extends BaseActivity implements View.OnClickListener,ToggleListener,ObjectResultListener,AudioDataListener{

	ImageView startImage;
	RelativeLayout circleLayout;
	TextView statusText;
	/**
	 * Static, so the on/off state is shared by every instance of this activity and outlives any
	 * one of them.
	 */
	static boolean micOn = false;
	private AudioRecorder audioRecorder;
	private boolean running=false;
	CommandSender commandSender = new CommandSender();
	/**
	 * Starts at 1000 and is only ever raised, to the loudest decibel value reported by
	 * onVolumeChanged.
	 */
	int volumeLevel = 1000;//麦克风音量最大值
	private Socket socket = null;
	/**
	 * While this stays 0, the click handler opens no socket, so starting the mic fails and the
	 * button is reset.
	 */
	int port = 0;
	private DataOutputStream outputStream;
	private ParcelFileDescriptor audioDescriptor = null;
	
	
	private Thread connectThread = new MicConnectThread(this);
	
	private Handler messageHandler = new MicVolumeHandler(this);
	
	@Override
	public final void onToggled(int id, boolean checked){}
	
	private boolean receiverRegistered = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_control_microrophone);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionControlRes);
		this.registerReceiver(stateReceiver, filter);
		commandSender.setType(String.valueOf(1));
		AppContext.executor.execute(connectThread);
		audioRecorder = new AudioRecorder();
		startImage = (ImageView)findViewById(R.id.start_image);
		startImage.setBackgroundResource(R.drawable.microrophont_button_0);
		circleLayout = (RelativeLayout)findViewById(R.id.circle_linear);
		statusText = (TextView)findViewById(R.id.textview);
		statusText.setVisibility(View.VISIBLE);
		circleLayout.setOnClickListener(this);
	}
	
	//发送提示消息
	static void postToast(MicroroPhoneManagerActivity activity, String message){
		activity.postMessage(message, -1);
	}
	
	private void postMessage(String message,int status){
		Message msg = new Message();
		msg.what = status;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(stateReceiver);
		audioRecorder.stop();
		// The recorder is stopped first, then the stream and socket are closed and nulled, so
		// later sendData calls write nothing.
		if(outputStream!=null){
			try{
				outputStream.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			outputStream=null;
		}
		if(socket!=null){
			try{
				socket.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			socket=null;
		}
		super.onDestroy();
	}
	
	private BroadcastReceiver stateReceiver = new MicStatusReceiver(this);
	
	//发送录音数据
	@Override
	public final void sendData(byte[] data) {
		try{
			// Chunks that arrive while no stream is open are dropped, and each chunk is flushed so
			// it leaves at once.
			if(outputStream!=null){
				outputStream.write(data);
				outputStream.flush();
			}
		}catch(Exception e){
			// The PC closed the audio connection: recording stops and the button shows off again.
			micOn = false;
			audioRecorder.stop();
			if(outputStream!=null){
				try{
					outputStream.close();
				}catch(IOException ie){
					ie.printStackTrace();
				}
				outputStream = null;
			}

			if(socket!=null){
				try{
					socket.close();
				}catch(IOException ie){
					ie.printStackTrace();
				}
				socket = null;
			}
			postMessage(null, 2);
		}
	}
	
	@Override
	public final void onVolumeChanged(int decibel) {
		// Keeps the peak level; the raw reading is still forwarded unchanged in arg1.
		if(volumeLevel<decibel){
			volumeLevel = decibel;
		}
		Message m = new Message();
		m.what = 1;
		m.arg1 = decibel;
		messageHandler.sendMessage(m);
		// If the mic was switched off while readings were still arriving, the off state is posted
		// again.
		if(!micOn){
			postMessage(null, 2);
		}
	}

	@Override
	public final void onObjectResult(int id, Object result) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.circle_linear:
			micOn =! micOn;
			if(micOn){
				startImage.setBackgroundResource(R.drawable.microrophont_button_1);
				circleLayout.setBackgroundResource(R.drawable.microrophont_button_p);
				statusText.setVisibility(View.GONE);
				//打开录音
				// The socket is opened off the main thread, where Android refuses network use.
				AppContext.executor.execute(new Runnable() {
					@Override
					public void run() {
						boolean failed = false;
						try{
							// An existing connection is reused; a new one is opened only when one
							// is missing and a port is known.
							if((socket==null||outputStream==null)&&port!=0){
								socket = new Socket(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), port);
								outputStream = new DataOutputStream(socket.getOutputStream());
							}
						}catch(UnknownHostException e){
							e.printStackTrace();
							failed = true;
						}catch(IOException e){
							e.printStackTrace();
							failed = true;
						}
						// Recording starts only when the connection step did not throw and a
						// socket exists; otherwise the error toast is shown and the state goes
						// back to off.
						if(!failed && socket != null && audioRecorder!=null){
							audioRecorder.start(MicroroPhoneManagerActivity.this);
						}else{
							postMessage("打开麦克风出现问题", -1);
							socket = null;
							audioRecorder.stop();
							micOn = false;
							postMessage(null, 2);
						}
					}
				});
				
			}else{
				audioRecorder.stop();
				//通知关闭录音
				postMessage(null, 2);
			}
			break;
		}
	}
}
