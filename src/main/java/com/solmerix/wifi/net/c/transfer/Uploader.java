package com.solmerix.wifi.net.c.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileTransferItem;
import com.solmerix.wifi.net.client.MessageClient;
import com.solmerix.wifi.net.ftp.transfer.FtpCallback;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.filecategories.FileCategory;
import com.solmerix.wifi.util.filecategories.FileDataSource;
import com.solmerix.wifi.util.filecategories.FileRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The one-tap backup: sends the phone's photos and videos that no earlier run has backed up, one at
 * a time through FileTransferService (the relayed channel; the PC keeps each under its path below
 * the storage root), and reports to the FtpCallback on the UI thread. The paths backed up are kept
 * in the preferences under "backup_files". pause() lets the file in flight end and sends no more.
 */
public final class Uploader extends BroadcastReceiver {
	private static final String KEY = "backup_files";
	private final Context context;
	private final FtpCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SharedPreferences prefs;
	private final List<String> pending = new ArrayList<String>();
	private int done = 0;
	private boolean paused = false;
	private boolean listening = false;

	public Uploader(Context context, FtpCallback callback) {
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void start() {
		paused = false;
		AppContext.executor.execute(new Runnable() {
			public void run() {
				prepare();
			}
		});
	}

	/** Worker thread: what to send, or the error that stops the backup. */
	private void prepare() {
		int error = 0;
		final List<String> todo = new ArrayList<String>();
		if (!AppUtils.isSdCardMounted()) {
			error = 1;
		} else {
			FileDataSource source = new FileDataSource(context);
			List<FileRecord> files = source.getFiles(FileCategory.IMG);
			files.addAll(source.getFiles(FileCategory.VIDEO));
			Set<String> backedUp = prefs.getStringSet(KEY, new HashSet<String>());
			for (FileRecord file : files) {
				if (!backedUp.contains(file.getPath())) {
					todo.add(file.getPath());
				}
			}
			if (files.isEmpty()) {
				error = 2;
			} else if (MessageClient.getInstance().getSocket() == null) {
				error = 5;
			}
		}
		final int state = error;
		handler.post(new Runnable() {
			public void run() {
				if (state != 0) {
					callback.onStateChanged(state);
				} else if (todo.isEmpty()) {
					callback.onFinished();
				} else if (!paused && !listening) {
					pending.clear();
					done = 0;
					pending.addAll(todo);
					callback.onProgress(0, pending.size());
					context.registerReceiver(Uploader.this, new IntentFilter(FileTransferService.uploadFileAction));
					listening = true;
					send();
				}
			}
		});
	}

	private void send() {
		File file = new File(pending.get(0));
		FileTransferItem item = new FileTransferItem();
		item.setType(1);
		item.setDirectory(false);
		item.setPath(file.getPath());
		item.setName(file.getName());
		item.setTargetName(file.getPath().replace(AppConstants.storageRoot + "/", ""));
		item.setSize(file.length());
		Intent intent = new Intent(context, FileTransferService.class);
		intent.putExtra("fileTransfer", item);
		context.startService(intent);
	}

	/** A transfer ended (FileTransferTask.finish); the head of the queue when it is ours. */
	@Override
	public void onReceive(Context c, Intent intent) {
		if (pending.isEmpty() || !pending.get(0).equals(intent.getStringExtra("filepath"))) {
			return;
		}
		Set<String> backedUp = new HashSet<String>(prefs.getStringSet(KEY, new HashSet<String>()));
		backedUp.add(pending.remove(0));
		prefs.edit().putStringSet(KEY, backedUp).commit();
		done++;
		if (paused) {
			stop();
			return;
		}
		callback.onProgress(done, done + pending.size());
		if (pending.isEmpty()) {
			stop();
			callback.onFinished();
		} else {
			send();
		}
	}

	public void pause() {
		paused = true;
	}

	public void stop() {
		if (listening) {
			listening = false;
			context.unregisterReceiver(this);
		}
	}
}
