package com.solmerix.wifi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.swiftp.Globals;

/**
 * The phone's FTP server, from which the PC pulls phone files (uploads, backups): anonymous log-in
 * (the app tells the PC an empty user name and password), the storage root Globals.getChrootDir()
 * served and writable. Apache FtpServer does the work.
 */
public class FTPServerService extends Service {
	/** Port to listen on (system property solmerix.ftpPort; 0 = a free one). */
	public static int port = Integer.getInteger("solmerix.ftpPort", 2121);
	private static FtpServer server;
	private static int boundPort;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			FtpServerFactory factory = new FtpServerFactory();
			ListenerFactory listener = new ListenerFactory();
			listener.setPort(port);
			factory.addListener("default", listener.createListener());
			ConnectionConfigFactory config = new ConnectionConfigFactory();
			config.setAnonymousLoginEnabled(true);
			factory.setConnectionConfig(config.createConnectionConfig());
			BaseUser user = new BaseUser();
			user.setName("anonymous");
			user.setHomeDirectory(Globals.getChrootDir().getAbsolutePath());
			user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
			factory.getUserManager().save(user);
			FtpServer ftp = factory.createServer();
			ftp.start();
			boundPort = factory.getListener("default").getPort();
			server = ftp;
		} catch (FtpException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (server != null) {
			server.stop();
			server = null;
		}
		super.onDestroy();
	}

	public static boolean isServiceRunning() {
		return server != null && !server.isStopped();
	}

	public static int getPort() {
		return boundPort;
	}

	public static int getFtpPort() {
		return getPort();
	}

	/** The phone's Wi-Fi IPv4 address (0.0.0.0 without Wi-Fi). */
	public static InetAddress getLocalAddress() {
		int ip = 0;
		Context context = Globals.getContext();
		if (context != null) {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null && wifi.getConnectionInfo() != null) {
				ip = wifi.getConnectionInfo().getIpAddress();
			}
		}
		try {
			return InetAddress.getByAddress(new byte[] { (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24) });
		} catch (UnknownHostException e) {
			return null;
		}
	}

	public static InetAddress getLocalInetAddress() {
		return getLocalAddress();
	}
}
