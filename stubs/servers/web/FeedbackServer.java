/*
 * Stand-in for the maker's feedback server (net.download.HttpPoster.feedbackUrl): Type "2" stores a
 * feedback, Type "1" lists the feedbacks of the sender's PCID with the replies given to them.
 */
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackServer implements HttpHandler {
	static final String PATH = "/client/feedback.ashx";
	/** Stored feedbacks as the history lists them, each with its PCID. */
	public final List<JSONObject> stored = new ArrayList<JSONObject>();

	/** Gives feedback number index (in arrival order) a reply, as the maker's staff would. */
	public synchronized void reply(int index, String text) throws Exception {
		stored.get(index).put("FeedBack", text).put("FeedBackDate", now());
	}

	@Override
	public void handle(HttpExchange ex) throws java.io.IOException {
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		try (InputStream is = ex.getRequestBody()) {
			is.transferTo(in);
		}
		byte[] body;
		try {
			body = answer(new JSONObject(in.toString("UTF-8"))).toString().getBytes("UTF-8");
		} catch (Exception e) {
			body = new byte[0];
		}
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject answer(JSONObject req) throws Exception {
		String pcid = req.getString("PCID");
		if (!md5(req.getInt("AppID") + "SERVER_SALT_PLACEHOLDER" + pcid).equals(req.getString("Code"))) {
			WebServers.log("feedback: bad code from " + pcid);
			return new JSONObject().put("result", 0).put("message", "校验失败");
		}
		if ("2".equals(req.getString("Type"))) {
			if (req.getString("Feed").length() == 0) return new JSONObject().put("result", 0).put("message", "内容为空");
			stored.add(new JSONObject().put("PCID", pcid).put("FeedContent", req.getString("Feed"))
					.put("InDate", now()).put("FeedBack", "").put("FeedBackDate", "")
					.put("Contact", req.getString("Contact")).put("Version", req.getString("Version")));
			WebServers.log("feedback: stored #" + (stored.size() - 1) + " from " + pcid + ": " + req.getString("Feed"));
			return new JSONObject().put("result", 1).put("message", "反馈已收到，谢谢！");
		}
		JSONArray data = new JSONArray();
		for (JSONObject f : stored)
			if (f.getString("PCID").equals(pcid)) data.put(f);
		WebServers.log("feedback: history of " + pcid + ": " + data.length() + " item(s)");
		return new JSONObject().put("result", "1").put("data", data);
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
