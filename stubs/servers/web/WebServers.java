/*
 * Starts the stand-ins for the maker's web servers on this machine: the update server and the
 * feedback server on one HTTP port (80, the port the app's URLs imply), and the statistics servers
 * on their UDP ports. The app keeps its host names; point them at 127.0.0.1 with the hosts file
 * beside this file: java -Djdk.net.hosts.file=stubs/servers/web/hosts.
 *
 *   web.WebServers [--http-port=80] [--install-port=8800] [--dispatch-port=8200] [--event-port=8300]
 *                  [--task-port=8400] [--name=dispatch.stat.example]
 *                  [--apk=FILE --apk-version=1.0.0.1 --description=TEXT]
 */
package web;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class WebServers {
	public final UpdateServer update = new UpdateServer();
	public final FeedbackServer feedback = new FeedbackServer();
	public final StatServers stats;
	private final HttpServer http;

	public WebServers(int httpPort, int installPort, int dispatchPort, int eventPort, int taskPort, String name)
			throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		http.createContext(UpdateServer.CHECK, update);
		http.createContext(UpdateServer.DOWNLOAD, update);
		http.createContext(FeedbackServer.PATH, feedback);
		http.setExecutor(Executors.newCachedThreadPool());
		try {
			stats = new StatServers(name, installPort, dispatchPort, eventPort, taskPort);
		} catch (Exception e) {
			http.stop(0);
			throw e;
		}
		http.start();
	}

	/** All on the ports the app's code names, and the event and task reports on 8300 and 8400. */
	public static WebServers startDefault() throws Exception {
		return new WebServers(80, 8800, 8200, 8300, 8400, "dispatch.stat.example");
	}

	public void stop() {
		http.stop(0);
		stats.stop();
	}

	static void log(String line) {
		System.out.println("[web] " + line);
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> o = new HashMap<String, String>();
		for (String a : args) {
			int eq = a.indexOf('=');
			if (a.startsWith("--") && eq > 0) o.put(a.substring(2, eq), a.substring(eq + 1));
		}
		WebServers web = new WebServers(Integer.parseInt(o.getOrDefault("http-port", "80")),
				Integer.parseInt(o.getOrDefault("install-port", "8800")),
				Integer.parseInt(o.getOrDefault("dispatch-port", "8200")),
				Integer.parseInt(o.getOrDefault("event-port", "8300")),
				Integer.parseInt(o.getOrDefault("task-port", "8400")), o.getOrDefault("name", "dispatch.stat.example"));
		if (o.containsKey("apk")) {
			File apk = new File(o.get("apk"));
			web.update.offer(o.getOrDefault("apk-version", "1.0.0.1"), o.getOrDefault("description", "新版本"),
					apk.getName(), Files.readAllBytes(apk.toPath()));
		}
		log("update, feedback and statistics servers running");
	}
}
