package com.solmerix.wifi.net.ftp;

import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.service.FTPServerService;

/**
 * The phone's FTP server around leaving the app: init stops FTPServerService, which LoginActivity
 * starts.
 */
public class ServiceHelper {
	public static void init(Context context) {
		context.stopService(new Intent(context, FTPServerService.class));
	}
}
