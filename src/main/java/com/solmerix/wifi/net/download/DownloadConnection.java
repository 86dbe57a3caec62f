package com.solmerix.wifi.net.download;

import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * One resumable HTTP download (DownloadService_1): continues storageRoot/appName/saveDir/<name>
 * from its current length with a Range request and reports onFileUpdate(percent, bytes, file),
 * -1 when complete, -2 with the bytes saved when it fails. state is 1 while it runs.
 */
public final class DownloadConnection {
	public int state = 0;

	public final void download(String url, FileListener listener, String saveDir, long size) {
		state = 1;
		String name = URLDecoder.decode(url.contains("?") ? url.substring(0, url.indexOf("?")) : url);
		File target = new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/" + saveDir + "/"
				+ name.substring(name.replace("\\", "/").lastIndexOf("/") + 1));
		long done = target.length();
		try {
			target.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code != 200 && code != 206) {
				throw new Exception("HTTP " + code);
			}
			// a server that ignores Range sends the whole file again
			InputStream in = conn.getInputStream();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(target, code == 206);
				if (code == 200) {
					done = 0;
				}
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1; ) {
					out.write(buf, 0, n);
					done += n;
					listener.onFileUpdate(size > 0 ? (int) (done * 100 / size) : 0, done, target.getPath());
				}
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} finally {
					in.close();
				}
			}
			state = 0;
			listener.onFileUpdate(-1, done, target.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			state = 0;
			listener.onFileUpdate(-2, done, target.getPath());
		}
	}
}
