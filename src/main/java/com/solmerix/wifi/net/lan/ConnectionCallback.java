package com.solmerix.wifi.net.lan;

import android.content.Context;
import android.os.Handler;

import com.solmerix.wifi.activity.callback.CompleteListener;

/**
 * LAN search, the ending side: once RequestSender.SEARCH_TIME (and a short margin for the last
 * answer) has passed, tells the listener once, on the main thread, that the search is over. The
 * device broadcasts already queued there are handled first.
 */
public class ConnectionCallback implements Runnable {
	private CompleteListener listener;
	private Handler handler;

	public ConnectionCallback(CompleteListener listener, Context context) {
		this.listener = listener;
		this.handler = new Handler(context.getMainLooper());
		new Thread(this).start();
	}

	@Override
	public void run() {
		if (handler != null) {
			try {
				Thread.sleep(RequestSender.SEARCH_TIME + 300);
			} catch (InterruptedException e) {
			}
			Handler main = handler;
			handler = null;
			main.post(this);
		} else {
			listener.onComplete();
		}
	}
}
