/*
 * Stand-in for the maker's update server (the app's AppConstants.updateCheckUrl and the APK download
 * named in its answer). It offers at most one version with its APK bytes.
 */
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.URLDecoder;

public class UpdateServer implements HttpHandler {
	static final String CHECK = "/client/update.ashx", DOWNLOAD = "/client/download/";
	private String version, description, apkName;
	private byte[] apk;

	/** Offers a version: the check answers it to any older app, the download serves apk as apkName. */
	public synchronized void offer(String version, String description, String apkName, byte[] apk) {
		this.version = version;
		this.description = description;
		this.apkName = apkName;
		this.apk = apk;
	}

	@Override
	public void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		synchronized (this) {
			if (path.equals(CHECK)) {
				String asked = query(ex.getRequestURI().getRawQuery(), "version");
				body = new byte[0]; // empty: the app is up to date
				if (version != null && asked != null && newer(version, asked)) {
					String url = "http://" + ex.getRequestHeaders().getFirst("Host") + DOWNLOAD + apkName;
					try {
						body = new JSONObject().put("maxver", version).put("url", url).put("Descrip", description)
								.toString().getBytes("UTF-8");
					} catch (org.json.JSONException e) {
						throw new java.io.IOException(e);
					}
				}
				WebServers.log("update: check from version " + asked + " -> " + (body.length == 0 ? "up to date" : version));
			} else if (apk != null && path.equals(DOWNLOAD + apkName)) {
				body = apk;
				WebServers.log("update: sending " + apkName + " (" + apk.length + " bytes)");
			} else {
				status = 404;
				body = new byte[0];
			}
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** True when dotted version a is above b at the first part where they differ. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) return p > q;
		}
		return false;
	}

	static String query(String query, String name) throws java.io.IOException {
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
		return null;
	}
}
