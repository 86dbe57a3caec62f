package com.solmerix.wifi.pcfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.net.download.Downloader;
import com.solmerix.wifi.testing.DeviceState;
import com.solmerix.wifi.util.UrlBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed URLs and the downloader that the viewer and the download queue fetch PC files with. */
@RunWith(RobolectricTestRunner.class)
public class PcDownloaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<String> reports = new ArrayList<String>();
	private final Downloader downloader = new Downloader();

	@Before
	public void setUp() throws Exception {
		PcFiles.start(tmp);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private String url(String dir, String name) {
		return UrlBuilder.buildDownloadUrl("http://127.0.0.1:" + PcFiles.pc.port() + "/", dir, name, app);
	}

	private void download(String url, String savePath, boolean folder) {
		downloader.download(url, app, savePath, folder, new FileListener() {
			public void onFileStatus(int status) {
			}

			public void onFileUpdate(int code, long size, String path) {
				if (code < 0) {
					reports.add(code + " " + path.substring(path.indexOf("solmerix/") + 9) + (downloader.running ? " running" : ""));
				}
			}
		});
	}

	@Test
	public void aSignedUrlIsServedOnlyWhileThePcKeepsTheTicket() throws Exception {
		PcFiles.write("C/新 建/a+b c.txt", "x y".getBytes("UTF-8"));
		assertTrue(PcFiles.pc.port() > 9999); // the signed path does not depend on the port's length
		download(url("C:\\新 建", "a+b c.txt"), "got", false);
		assertEquals("x y", new String(Files.readAllBytes(new File(PcFiles.phone, "solmerix/got/a+b c.txt").toPath()), "UTF-8"));
		PcFiles.pc.tickets.clear(); // as after the PC withdrew the phone's log-in
		download(url("C:\\新 建", "a+b c.txt"), "again", false);
		assertEquals("[-1 got/a+b c.txt, -2 again/a+b c.txt]", reports.toString());
		assertFalse(new File(PcFiles.phone, "solmerix/again/a+b c.txt").exists());
	}

	@Test
	public void aFolderIsFetchedFileByFileUnderDirectory() throws Exception {
		PcFiles.write("C/pics/sub/b.txt", "b".getBytes("UTF-8"));
		download(url("C:", "pics"), "C:/pics", true);
		assertEquals("[-1 PC-7/download/Directory/pics/a b.png running, -1 PC-7/download/Directory/pics/sub/b.txt]",
				reports.toString());
		assertEquals("b", new String(Files.readAllBytes(
				new File(PcFiles.phone, "solmerix/PC-7/download/Directory/pics/sub/b.txt").toPath()), "UTF-8"));
	}
}
