package pc;

import com.solmerix.wifi.net.vo.AddFolderClassifyReq;
import com.solmerix.wifi.net.vo.AddFolderClassifyRsp;
import com.solmerix.wifi.net.vo.DELFolderClassifyRsp;
import com.solmerix.wifi.net.vo.DelFolderClassifyReq;
import com.solmerix.wifi.net.vo.DirInfoReq;
import com.solmerix.wifi.net.vo.DirInfoRsp;
import com.solmerix.wifi.net.vo.FindFolderReq;
import com.solmerix.wifi.net.vo.FindFolderRsp;
import com.solmerix.wifi.net.vo.GetFileThumbReq;
import com.solmerix.wifi.net.vo.GetFileThumbRsp;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.net.vo.SelectClassifyReq;
import com.solmerix.wifi.net.vo.SelectClassifyRsp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the PC companion's file side: browsing (1 and 36, "" = the roots), the file count of
 * a folder (35), the thumbnail request (8, acknowledged only), the category folders (30 list, 31 add,
 * 32 remove; each folder keeps a bit set of 0x1 common, 0x10 images, 0x100 videos, 0x1000 music,
 * held while the stand-in runs), and the HTTP file server for the signed URLs
 * (/path?d=<phone id>&k=md5(path as sent + ticket + "$maowifi$"), 403 unless d is given and k is
 * signed with a ticket this PC issued; a folder answers its files' relative paths, one a line).
 * Windows paths onto the real folder (--dir): "X:\a\b" is <dir>/X/a/b, so each one-letter
 * subfolder of <dir> is a disk (C the system disk); a path without a drive, such as the desktop
 * "Desktop" (<dir>/Desktop, listed as "我的桌面") or "capture/screen1.png", is below <dir>. Both "\"
 * and "/" separate. Browsing needs the phone to be logged in (retcode 1 otherwise).
 */
final class FileHandlers {
	static final String DESKTOP = "Desktop";
	private final PcCompanion pc;
	private final Map<File, Integer> classify = new TreeMap<File, Integer>();

	private FileHandlers(PcCompanion pc) {
		this.pc = pc;
	}

	static void install(final PcCompanion pc) {
		final FileHandlers f = new FileHandlers(pc);
		pc.on(1, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				s.reply(1001, f.list(s, PcCompanion.read(buf, FindFolderReq.class), false));
			}
		});
		pc.on(36, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				s.reply(1036, f.list(s, PcCompanion.read(buf, FindFolderReq.class), true));
			}
		});
		pc.on(35, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				DirInfoReq req = PcCompanion.read(buf, DirInfoReq.class);
				File dir = f.file((String) PcCompanion.get(req, "pathName"));
				List<String> files = new ArrayList<String>();
				if (dir != null) {
					f.files(dir, "", files);
				}
				pc.log("folder info " + dir + ": " + files.size() + " files");
				s.reply(1035, PcCompanion.vo(DirInfoRsp.class, "reqId", PcCompanion.get(req, "reqId"), "retcode",
						dir != null && dir.isDirectory() ? 0 : 4, "fileCount", files.size()));
			}
		});
		pc.on(8, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				GetFileThumbReq req = PcCompanion.read(buf, GetFileThumbReq.class);
				File file = f.file((String) PcCompanion.get(req, "pathName"));
				pc.log("thumbnail of " + file + " at width " + PcCompanion.get(req, "width"));
				s.reply(1008, PcCompanion.vo(GetFileThumbRsp.class, "reqId", PcCompanion.get(req, "reqId"), "retcode",
						file != null && file.isFile() ? 0 : 4));
			}
		});
		pc.on(30, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				SelectClassifyReq req = PcCompanion.read(buf, SelectClassifyReq.class);
				int bit = (Integer) PcCompanion.get(req, "classifyId");
				List<MyFile> list = new ArrayList<MyFile>();
				synchronized (f.classify) {
					for (Map.Entry<File, Integer> e : f.classify.entrySet()) {
						if ((e.getValue() & bit) != 0) {
							list.add(f.entry(e.getKey(), f.windows(e.getKey())));
						}
					}
				}
				pc.log("category " + Integer.toHexString(bit) + ": " + list.size() + " folders");
				s.reply(1030, PcCompanion.vo(SelectClassifyRsp.class, "reqId", PcCompanion.get(req, "reqId"), "retcode", 0,
						"fileList", list, "classifyId", bit));
			}
		});
		pc.on(31, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				AddFolderClassifyReq req = PcCompanion.read(buf, AddFolderClassifyReq.class);
				s.reply(1031, PcCompanion.vo(AddFolderClassifyRsp.class, "reqId", PcCompanion.get(req, "reqId"), "retcode",
						f.classify((String) PcCompanion.get(req, "pathName"), (Integer) PcCompanion.get(req, "classifyId"), true)));
			}
		});
		pc.on(32, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				DelFolderClassifyReq req = PcCompanion.read(buf, DelFolderClassifyReq.class);
				s.reply(1032, PcCompanion.vo(DELFolderClassifyRsp.class, "reqId", PcCompanion.get(req, "reqId"), "retcode",
						f.classify((String) PcCompanion.get(req, "pathName"), (Integer) PcCompanion.get(req, "classifyId"), false)));
			}
		});
		pc.http(new PcCompanion.HttpHandler() {
			public void serve(Socket s, String requestLine, Map<String, String> headers) throws Exception {
				f.serve(s.getOutputStream(), requestLine);
			}
		});
	}

	/**
	 * 31 (add) and 32 (remove) on the folder's bit set: 0 done, 4 no such folder (or, removing, not
	 * in that category), 7 already in it.
	 */
	int classify(String path, int bit, boolean add) {
		File dir = file(path);
		int ret;
		synchronized (classify) {
			Integer bits = dir == null ? null : classify.get(dir);
			int now = bits == null ? 0 : bits;
			if (dir == null || (add && !dir.isDirectory()) || (!add && (now & bit) == 0)) {
				ret = 4;
			} else if (add && (now & bit) != 0) {
				ret = 7;
			} else {
				now = add ? now | bit : now & ~bit;
				if (now == 0) {
					classify.remove(dir);
				} else {
					classify.put(dir, now);
				}
				ret = 0;
			}
		}
		pc.log((add ? "add " : "remove ") + path + (add ? " to" : " from") + " category "
				+ Integer.toHexString(bit) + ": retcode " + ret);
		return ret;
	}

	private FindFolderRsp list(PcCompanion.Session s, FindFolderReq req, boolean foldersOnly) throws Exception {
		String path = (String) PcCompanion.get(req, "pathName");
		Object reqId = PcCompanion.get(req, "reqId");
		if (!s.loggedIn) {
			return PcCompanion.vo(FindFolderRsp.class, "reqId", reqId, "retcode", 1, "pathName", path,
					"fileList", new ArrayList<MyFile>());
		}
		List<MyFile> list = new ArrayList<MyFile>();
		File dir = path.isEmpty() ? pc.root() : file(path);
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (File c : children) {
				if (path.isEmpty()) {
					if (c.isDirectory() && c.getName().matches("[A-Z]")) {
						list.add(PcCompanion.vo(MyFile.class, "name", c.getName() + ":\\", "isDir",
								c.getName().equals("C") ? 2 : 1, "desc", "", "classify", bits(c)));
					}
				} else if (c.isDirectory() || !foldersOnly) {
					list.add(entry(c, c.getName()));
				}
			}
		}
		if (path.isEmpty()) {
			list.add(PcCompanion.vo(MyFile.class, "name", DESKTOP, "isDir", 1, "desc", "我的桌面", "classify",
					bits(new File(pc.root(), DESKTOP))));
		}
		pc.log("list " + (path.isEmpty() ? "the disks" : path) + ": " + list.size() + " entries");
		return PcCompanion.vo(FindFolderRsp.class, "reqId", reqId, "retcode", children == null && !path.isEmpty() ? 4 : 0,
				"pathName", path, "fileList", list);
	}

	private MyFile entry(File c, String name) throws Exception {
		return PcCompanion.vo(MyFile.class, "name", name, "isDir", c.isDirectory() ? 1 : 0, "size",
				c.isDirectory() ? 0L : c.length(), "modifyTime", (c.lastModified() + 11644473600000L) * 10000L, "desc", "",
				"classify", bits(c));
	}

	private int bits(File dir) {
		synchronized (classify) {
			Integer bits = classify.get(dir);
			return bits == null ? 0 : bits;
		}
	}

	/** The real file of a Windows path (see the top), null when it would leave the folder. */
	File file(String path) {
		String p = path.replace('\\', '/');
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		if (p.matches("[A-Za-z]:(/.*)?")) {
			p = p.substring(0, 1).toUpperCase() + p.substring(2);
		}
		try {
			File f = new File(pc.root(), p).getCanonicalFile();
			File root = pc.root().getCanonicalFile();
			return f.equals(root) || f.getPath().startsWith(root.getPath() + File.separator) ? f : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** The Windows path of a real file below the folder. */
	String windows(File f) throws IOException {
		String rel = f.getCanonicalPath().substring(pc.root().getCanonicalPath().length() + 1).replace(File.separatorChar, '\\');
		if (rel.matches("[A-Z](\\\\.*)?")) {
			return rel.length() == 1 ? rel + ":\\" : rel.charAt(0) + ":" + rel.substring(1);
		}
		return rel;
	}

	/** Files below dir, depth first, as relative paths with "/". */
	private void files(File dir, String prefix, List<String> out) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		Arrays.sort(children);
		for (File c : children) {
			if (c.isDirectory()) {
				files(c, prefix + c.getName() + "/", out);
			} else {
				out.add(prefix + c.getName());
			}
		}
	}

	/** md5 as lowercase hex. */
	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private void serve(OutputStream out, String requestLine) throws Exception {
		String[] parts = requestLine.split(" ");
		String target = parts.length > 1 ? parts[1] : "/";
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		String d = null, k = null;
		for (String param : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
			if (param.startsWith("d=")) {
				d = param.substring(2);
			} else if (param.startsWith("k=")) {
				k = param.substring(2);
			}
		}
		boolean signed = false;
		for (String ticket : pc.tickets) {
			signed |= k != null && k.equals(md5(path + ticket + "$maowifi$"));
		}
		if (!parts[0].equals("GET") || d == null || d.isEmpty() || !signed) {
			pc.log("HTTP 403 " + path);
			head(out, "403 Forbidden", "text/plain", 0);
			return;
		}
		File file = file(URLDecoder.decode(path, "UTF-8"));
		if (file != null && file.isDirectory()) {
			List<String> files = new ArrayList<String>();
			files(file, "", files);
			StringBuilder sb = new StringBuilder();
			for (String name : files) {
				sb.append(name).append('\n');
			}
			byte[] body = sb.toString().getBytes("UTF-8");
			head(out, "200 OK", "text/plain; charset=utf-8", body.length);
			out.write(body);
		} else if (file != null && file.isFile()) {
			String type = URLConnection.guessContentTypeFromName(file.getName());
			head(out, "200 OK", type == null ? "application/octet-stream" : type, file.length());
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
		} else {
			head(out, "404 Not Found", "text/plain", 0);
		}
		out.flush();
		pc.log("HTTP served " + file);
	}

	private static void head(OutputStream out, String status, String type, long length) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
				+ "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
	}
}
