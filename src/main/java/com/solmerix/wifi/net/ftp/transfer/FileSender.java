package com.solmerix.wifi.net.ftp.transfer;

import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.ftp.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The data socket of the relayed FTP-like channel (net.c.transfer): opened to the address of the
 * PC's 227 reply, it carries the raw bytes of one file, to the PC after 150 (STOR) or from it after
 * RETR, and the end of the stream ends the file. The socket work runs on AppContext.executor; each
 * send or receive closes its socket when done. Progress goes to the listener as (bytes done, bytes
 * in all).
 */
public class FileSender {
	private volatile Future<Socket> pending;
	private ProgressListener listener;
	private String downloadPath;
	private long downloadSize;

	public void connect(final String host, final int port, ProgressListener listener) {
		this.listener = listener;
		pending = AppContext.executor.submit(new Callable<Socket>() {
			public Socket call() throws Exception {
				return new Socket(host, port);
			}
		});
	}

	/** Sends the local file (nothing for a folder) and closes the data socket. */
	public void startUpload(final String localPath) {
		final Future<Socket> connection = take();
		final ProgressListener l = listener;
		AppContext.executor.execute(new Runnable() {
			public void run() {
				Socket socket = null;
				InputStream in = null;
				try {
					socket = connection.get();
					OutputStream out = socket.getOutputStream();
					File file = new File(localPath);
					if (file.isFile()) {
						in = new FileInputStream(file);
						copy(in, out, (int) file.length(), l);
					}
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					close(in);
					close(socket);
				}
			}
		});
	}

	/** Where the next startReceiving writes, and how many bytes the PC announced (213). */
	public void beginDownload(ProgressListener listener, String localPath, long size) {
		this.listener = listener;
		downloadPath = localPath;
		downloadSize = size;
	}

	/** Writes what the PC sends on the data socket to the prepared file, until the PC closes it. */
	public void startReceiving() {
		final Future<Socket> connection = take();
		final ProgressListener l = listener;
		final String path = downloadPath;
		final int total = (int) downloadSize;
		if (connection == null || path == null) {
			if (connection != null) {
				discard(connection);
			}
			return;
		}
		AppContext.executor.execute(new Runnable() {
			public void run() {
				Socket socket = null;
				OutputStream out = null;
				try {
					socket = connection.get();
					InputStream in = socket.getInputStream();
					new File(path).getParentFile().mkdirs();
					out = new FileOutputStream(path);
					copy(in, out, total, l);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					close(out);
					close(socket);
				}
			}
		});
	}

	/** Closes a data socket that no send or receive has taken. */
	public void close() {
		Future<Socket> connection = take();
		if (connection != null) {
			discard(connection);
		}
	}

	public void stopDownload() {
		downloadPath = null;
	}

	private static void discard(Future<Socket> connection) {
		if (connection.isDone()) {
			try {
				connection.get().close();
			} catch (Exception e) {
			}
		} else {
			connection.cancel(true);
		}
	}

	private synchronized Future<Socket> take() {
		Future<Socket> connection = pending;
		pending = null;
		return connection;
	}

	/** Copies in to out until in ends, reporting the bytes done of total after each block. */
	private static void copy(InputStream in, OutputStream out, int total, ProgressListener l) throws java.io.IOException {
		int done = 0;
		byte[] buf = new byte[16384];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
			done += n;
			l.onProgress(done, total);
		}
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
		}
	}
}
