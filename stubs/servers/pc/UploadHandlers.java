package pc;

import com.solmerix.wifi.enums.FtpCode;
import com.solmerix.wifi.net.vo.BackupPhonePhotoReq;
import com.solmerix.wifi.net.vo.BackupPhonePhotoRsp;
import com.solmerix.wifi.net.vo.CancelJobReq;
import com.solmerix.wifi.net.vo.CancelJobRsp;
import com.solmerix.wifi.net.vo.FileTransferMsgReq;
import com.solmerix.wifi.net.vo.FileTransferMsgRsp;
import com.solmerix.wifi.net.vo.UploadFileReq;
import com.solmerix.wifi.net.vo.UploadFtpFileReq;
import com.solmerix.wifi.net.vo.UploadFtpFileRsp;
import com.solmerix.wifi.net.vo.UploadPathRsp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Stand-in for the PC companion's receiving side of uploads and backups. Everything lands in its
 * upload folder, <dir>/<--upload, default "upload">, under the phone path below its storage root.
 * - 27 (one file) and 33 (folders; type 1 = the camera roll): the PC pulls the files from the
 *   phone's FTP server (anonymous) with commons-net's FTP client, reporting 1027 (percent) or 1033
 *   (files done, -1 at the end) as it reads them. 34 cancels such a job.
 * - 38: its upload folder (1038).
 * - 100: the relayed FTP-like channel, one session per ftpSessionId, answered with 1100 "code text":
 *   PASV opens a data socket ("227 host:port"), STOR stores what arrives on it ("150", then "226
 *   <folder>", the top folder that later "STOR <path>*<folder>" commands of a folder upload are
 *   relative to), SIZE, RETR and LIST read the upload folder, ABOR ("426") and QUIT ("221").
 * - push(): sends a file to a phone path with 7.
 */
public final class UploadHandlers {
	private static final AtomicInteger jobIds = new AtomicInteger();
	private static final Map<Integer, FTPClient> jobs = new ConcurrentHashMap<Integer, FTPClient>();
	/** Relayed sessions by "<phone>:<ftpSessionId>". */
	private static final Map<String, Channel> channels = new ConcurrentHashMap<String, Channel>();

	private UploadHandlers() {
	}

	static void install(final PcCompanion pc) {
		final File upload = new File(pc.root(), pc.opt("upload", "upload"));
		pc.on(38, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				upload.mkdirs();
				s.reply(1038, PcCompanion.vo(UploadPathRsp.class, "retcode", 0, "path", upload.getPath()));
			}
		});
		pc.on(27, new PcCompanion.Handler() {
			public void handle(final PcCompanion.Session s, byte[] buf) throws Exception {
				final UploadFtpFileReq req = PcCompanion.read(buf, UploadFtpFileReq.class);
				final String path = PcCompanion.get(req, "srcePathName") + "/" + PcCompanion.get(req, "fileName");
				background(new Job() {
					public void run(int jobId, FTPClient ftp) throws Exception {
						pc.log("27: fetching " + path);
						int retcode = fetch(s, ftp, path, new File(upload, path), jobId) ? 0 : 2;
						s.reply(1027, PcCompanion.vo(UploadFtpFileRsp.class, "retcode", retcode, "percent", 100,
								"srcePathName", path, "uploadJobId", jobId));
					}
				}, req);
			}
		});
		pc.on(33, new PcCompanion.Handler() {
			public void handle(final PcCompanion.Session s, byte[] buf) throws Exception {
				final BackupPhonePhotoReq req = PcCompanion.read(buf, BackupPhonePhotoReq.class);
				final int type = (Integer) PcCompanion.get(req, "backupType");
				background(new Job() {
					public void run(int jobId, FTPClient ftp) throws Exception {
						@SuppressWarnings("unchecked")
						List<String> paths = (List<String>) PcCompanion.get(req, "pathNameList");
						for (String path : paths) {
							pc.log("33: backing up " + path);
							int[] done = { 0 };
							if (!ftp.changeWorkingDirectory(path)) {
								s.reply(1033, backupRsp(4, type, path, jobId, 0));
							} else if (backup(s, ftp, path, new File(upload, path), jobId, type, path, done)) {
								s.reply(1033, backupRsp(0, type, path, jobId, -1));
							}
						}
					}
				}, req);
			}
		});
		pc.on(34, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				int jobId = (Integer) PcCompanion.get(PcCompanion.read(buf, CancelJobReq.class), "jobId");
				FTPClient ftp = jobs.remove(jobId);
				if (ftp != null) {
					pc.log("34: job " + jobId + " cancelled");
					ftp.disconnect();
				}
				s.reply(1034, PcCompanion.vo(CancelJobRsp.class, "retcode", ftp != null ? 0 : 4));
			}
		});
		pc.on(100, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				FileTransferMsgReq req = PcCompanion.read(buf, FileTransferMsgReq.class);
				int id = req.getFtpSessionId();
				String key = System.identityHashCode(s) + ":" + id;
				Channel c = channels.get(key);
				if (c == null) {
					c = new Channel(s, id, upload);
					channels.put(key, c);
				}
				String cmd = (String) PcCompanion.get(req, "reqCmd");
				pc.log("100 [" + id + "] " + cmd);
				if (c.command(cmd, (Integer) PcCompanion.get(req, "reqId"))) {
					channels.remove(key);
				}
			}
		});
	}

	/** Sends a file to the phone with 7, in chunks; the last one says -1. */
	public static void push(PcCompanion.Session s, File file, String destPathName) throws Exception {
		byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
		for (int at = 0, seq = 0; at < bytes.length; at += 16384, seq++) {
			byte[] chunk = Arrays.copyOfRange(bytes, at, Math.min(bytes.length, at + 16384));
			boolean last = at + chunk.length >= bytes.length;
			s.reply(7, PcCompanion.vo(UploadFileReq.class, "sendBufLen", chunk.length, "uploadSeq", last ? -1 : seq,
					"destPathName", destPathName, "fileBuf", chunk));
		}
	}

	private interface Job {
		void run(int jobId, FTPClient ftp) throws Exception;
	}

	/** Logs in to the phone's FTP server given in the request, then runs the job on its own thread. */
	private static void background(final Job job, final Object req) {
		final int jobId = jobIds.incrementAndGet();
		Thread t = new Thread(new Runnable() {
			public void run() {
				FTPClient ftp = new FTPClient();
				jobs.put(jobId, ftp);
				try {
					ftp.connect((String) PcCompanion.get(req, "ftpIp"), (Integer) PcCompanion.get(req, "ftpPort"));
					String user = (String) PcCompanion.get(req, "ftpUserName");
					ftp.login(user == null || user.isEmpty() ? "anonymous" : user, (String) PcCompanion.get(req, "ftpUserPwd"));
					ftp.enterLocalPassiveMode();
					ftp.setFileType(FTP.BINARY_FILE_TYPE);
					job.run(jobId, ftp);
				} catch (Exception e) {
					if (jobs.containsKey(jobId)) {
						System.out.println("[pc] job " + jobId + ": " + e);
					}
				} finally {
					jobs.remove(jobId);
					try {
						ftp.disconnect();
					} catch (IOException e) {
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Copies one phone file to target; a 27 job (session given) reports its percent on the way. */
	private static boolean fetch(PcCompanion.Session s, FTPClient ftp, String path, File target, int jobId)
			throws Exception {
		String size = ftp.getSize(path);
		long total = size == null ? 0 : Long.parseLong(size.trim());
		InputStream in = ftp.retrieveFileStream(path);
		if (in == null) {
			return false;
		}
		target.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buf = new byte[16384];
			long done = 0;
			int reported = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				int percent = total == 0 ? 0 : (int) (done * 100 / total);
				if (s != null && percent < 100 && percent >= reported + 25) {
					reported = percent;
					s.reply(1027, PcCompanion.vo(UploadFtpFileRsp.class, "retcode", 0, "percent", percent,
							"srcePathName", path, "uploadJobId", jobId));
				}
			}
		} finally {
			out.close();
			in.close();
		}
		return ftp.completePendingCommand();
	}

	/** Copies a phone folder, reporting 1033 after each file; false when the job was cancelled. */
	private static boolean backup(PcCompanion.Session s, FTPClient ftp, String dir, File target, int jobId, int type,
			String asked, int[] done) throws Exception {
		target.mkdirs();
		for (FTPFile f : ftp.listFiles(dir)) {
			if (!jobs.containsKey(jobId)) {
				return false;
			}
			String path = dir + "/" + f.getName();
			if (f.getName().equals(".") || f.getName().equals("..")) {
				continue;
			} else if (f.isDirectory()) {
				if (!backup(s, ftp, path, new File(target, f.getName()), jobId, type, asked, done)) {
					return false;
				}
			} else if (fetch(null, ftp, path, new File(target, f.getName()), jobId)) {
				s.reply(1033, backupRsp(0, type, asked, jobId, ++done[0]));
			}
		}
		return jobs.containsKey(jobId);
	}

	private static BackupPhonePhotoRsp backupRsp(int retcode, int type, String path, int jobId, int count)
			throws Exception {
		return PcCompanion.vo(BackupPhonePhotoRsp.class, "retcode", retcode, "backupType", type, "pathName", path,
				"uploadJobId", jobId, "downloadCount", count);
	}

	/** One relayed session: its data socket and the folder a folder upload goes to. */
	private static final class Channel {
		final PcCompanion.Session s;
		final int id;
		final File upload;
		ServerSocket pasv;
		volatile Socket data;
		volatile boolean aborted;

		Channel(PcCompanion.Session s, int id, File upload) {
			this.s = s;
			this.id = id;
			this.upload = upload;
		}

		/** Answers one command; true when the session ends. */
		boolean command(String cmd, final int reqId) throws Exception {
			String verb = cmd.indexOf(' ') < 0 ? cmd : cmd.substring(0, cmd.indexOf(' '));
			final String arg = cmd.substring(verb.length()).trim();
			if (verb.equals("PASV")) {
				close();
				pasv = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				pasv.setSoTimeout(30000);
				aborted = false;
				reply(reqId, FtpCode.E_FTP_RSP_CODE_PASV_OK.getCode() + " 127.0.0.1:" + pasv.getLocalPort());
			} else if (verb.equals("STOR")) {
				final int star = arg.lastIndexOf('*');
				final String relative = star < 0 ? arg : arg.substring(0, star);
				final String folder = star < 0 ? first(arg) : arg.substring(star + 1);
				final File target = star < 0 ? file(relative) : file(folder + "/" + relative);
				if (target == null || pasv == null) {
					reply(reqId, FtpCode.E_FTP_RSP_CODE_FILE_NAME_ERROR.getCode() + " bad path");
					return false;
				}
				reply(reqId, FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN.getCode() + " ok");
				transfer(reqId, folder, new Data() {
					public void run(Socket socket) throws IOException {
						if (relative.endsWith("/")) {
							target.mkdirs();
							return;
						}
						target.getParentFile().mkdirs();
						copy(socket.getInputStream(), new FileOutputStream(target));
					}
				});
			} else if (verb.equals("SIZE")) {
				File f = file(arg);
				reply(reqId, f != null && f.isFile() ? FtpCode.E_FTP_RSP_CODE_FILE_STATUS.getCode() + " " + f.length()
						: FtpCode.E_FTP_RSP_CODE_FILE_DISABLE.getCode() + " no such file");
			} else if (verb.equals("RETR")) {
				final File f = file(arg);
				if (f == null || !f.isFile() || pasv == null) {
					reply(reqId, FtpCode.E_FTP_RSP_CODE_FILE_DISABLE.getCode() + " no such file");
					return false;
				}
				reply(reqId, FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN.getCode() + " ok");
				transfer(reqId, "", new Data() {
					public void run(Socket socket) throws IOException {
						copy(new FileInputStream(f), socket.getOutputStream());
					}
				});
			} else if (verb.equals("LIST")) {
				File dir = file(arg);
				StringBuilder lines = new StringBuilder();
				File[] files = dir == null ? null : dir.listFiles();
				for (File f : files == null ? new File[0] : files) {
					lines.append(lines.length() == 0 ? "" : "\r\n").append(f.isFile() ? "-" : "d").append('\t')
							.append(f.lastModified()).append('\t').append(f.isFile() ? f.length() : 0).append('\t')
							.append(f.getName());
				}
				reply(reqId, FtpCode.E_FTP_RSP_CODE_SUCCESS.getCode() + " " + lines);
			} else if (verb.equals("ABOR")) {
				aborted = true;
				close();
				reply(reqId, FtpCode.E_FTP_RSP_CODE_DATA_CONN_ABOR.getCode() + " aborted");
			} else if (verb.equals("QUIT")) {
				close();
				reply(reqId, "221 bye");
				return true;
			} else {
				reply(reqId, FtpCode.E_FTP_RSP_CODE_NOT_EXEC.getCode() + " not implemented");
			}
			return false;
		}

		private interface Data {
			void run(Socket socket) throws IOException;
		}

		/** Takes the data connection, runs the copy on its own thread, then says 226 unless aborted. */
		private void transfer(final int reqId, final String remark, final Data work) {
			final ServerSocket server = pasv;
			pasv = null;
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						data = server.accept();
						work.run(data);
						data.close();
						if (!aborted) {
							reply(reqId, FtpCode.E_FTP_RSP_CODE_DATA_CONN_CLOSE.getCode() + " " + remark);
						}
					} catch (Exception e) {
						if (!aborted) {
							try {
								reply(reqId, FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN_FAIL.getCode() + " " + e);
							} catch (Exception e2) {
							}
						}
					} finally {
						try {
							server.close();
						} catch (IOException e) {
						}
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}

		/** A path below the upload folder; null when it would leave it. */
		private File file(String path) {
			for (String part : path.split("/")) {
				if (part.equals("..")) {
					return null;
				}
			}
			return new File(upload, path);
		}

		/** The first folder of "/a/b/c" ("a"): a folder upload's files are kept relative to it. */
		private static String first(String path) {
			String p = path.startsWith("/") ? path.substring(1) : path;
			return p.indexOf('/') < 0 ? p : p.substring(0, p.indexOf('/'));
		}

		private void close() {
			try {
				if (pasv != null) {
					pasv.close();
				}
				if (data != null) {
					data.close();
				}
			} catch (IOException e) {
			}
			pasv = null;
		}

		private void reply(int reqId, String text) throws Exception {
			s.reply(1100, PcCompanion.vo(FileTransferMsgRsp.class, "reqId", reqId, "retcode", 0, "ftpSessionId", id,
					"rspCodeDesc", text));
		}

		private static void copy(InputStream in, OutputStream out) throws IOException {
			try {
				byte[] buf = new byte[16384];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		}
	}
}
