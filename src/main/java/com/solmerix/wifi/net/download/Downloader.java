package com.solmerix.wifi.net.download;

import android.content.Context;

import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.util.UrlBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a signed PC file URL into storageRoot/appName/savePath/<name> and reports through
 * onFileUpdate(code, bytes done, local file): percent while copying, -1 when a file is done, -2 on
 * an error, -3 when stopped. running is cleared before the last report, so the caller can start
 * its next download from that callback.
 * A folder (isFolder) is the PC folder's URL, and savePath is its remote path, as DownloadService
 * queues it: the PC answers the folder URL with its files' relative paths, one a line, and each
 * file is fetched in turn into <pc>/download/Directory/<folder name>/, reporting -1 per file; a
 * failure, or a folder without files, reports -2 with "<pc>/download/Directory", the folder task's
 * local path.
 */
public final class Downloader {
	public volatile boolean running = false;
	public volatile boolean stopped = false;
	public volatile boolean paused = false;

	/** Waits until a download the user stopped has ended; false when interrupted meanwhile. */
	public boolean awaitStopped() {
		while (running && stopped) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	public final void download(String url, Context context, String savePath, boolean isFolder, FileListener listener) {
		running = true;
		String failed = savePath;
		try {
			if (!isFolder) {
				String name = URLDecoder.decode(url).replace("\\", "/");
				name = savePath + "/" + name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("?"));
				failed = AppConstants.storageRoot + "/" + AppConstants.appName + "/" + name;
				fetch(url, name, listener, true);
				return;
			}
			failed = AppContext.storage.getName() + "/download/Directory";
			List<String> files = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(open(url).getInputStream(), "UTF-8"));
			for (String line; (line = reader.readLine()) != null; ) {
				if (line.length() > 0) {
					files.add(line);
				}
			}
			reader.close();
			if (files.isEmpty()) {
				running = false;
				listener.onFileUpdate(-2, 0, failed);
				return;
			}
			String host = url.substring(0, url.indexOf("/", url.indexOf("//") + 2) + 1);
			String remote = URLDecoder.decode(url.substring(host.length(), url.lastIndexOf("?")));
			String folder = savePath.replace("\\", "/");
			folder = failed + "/" + folder.substring(folder.lastIndexOf("/") + 1) + "/";
			for (int i = 0; i < files.size(); i++) {
				String rel = files.get(i);
				int cut = rel.lastIndexOf("/");
				String fileUrl = UrlBuilder.buildDownloadUrl(host, cut < 0 ? remote : remote + "/" + rel.substring(0, cut),
						rel.substring(cut + 1), context);
				if (!fetch(fileUrl, folder + rel, listener, i == files.size() - 1)) {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			running = false;
			listener.onFileUpdate(-2, 0, failed);
		}
		running = false;
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn.getResponseCode() != 200) {
			throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
		}
		return conn;
	}

	/** Copies one URL into storageRoot/appName/localPath; false when it was stopped. */
	private boolean fetch(String url, String localPath, FileListener listener, boolean last) throws Exception {
		File target = new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/" + localPath);
		HttpURLConnection conn = open(url);
		long length = conn.getContentLength();
		target.getParentFile().mkdirs();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(target);
		byte[] buf = new byte[8192];
		long done = 0;
		try {
			for (int n; !stopped && (n = in.read(buf)) != -1; ) {
				while (paused && !stopped) {
					Thread.sleep(200);
				}
				out.write(buf, 0, n);
				done += n;
				listener.onFileUpdate(length > 0 ? (int) (done * 100 / length) : 0, done, target.getPath());
			}
		} finally {
			out.close();
			in.close();
			if (stopped) {
				target.delete();
			}
		}
		if (stopped) {
			running = false;
			listener.onFileUpdate(-3, done, target.getPath());
			return false;
		}
		if (last) {
			running = false;
		}
		listener.onFileUpdate(-1, done, target.getPath());
		return true;
	}
}
