package com.solmerix.wifi.backup;

import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pc.UploadHandlers;

/** Job: a file the PC pushes (msgId 7, in chunks) is written where it says. */
@RunWith(RobolectricTestRunner.class)
public class PcPushTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Backup.start(tmp);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	@Test
	public void pushedFileIsWrittenWhereItSays() throws Exception {
		File sent = new File(Backup.pcDir, "gift.bin");
		byte[] data = new byte[40000];
		new java.util.Random(7).nextBytes(data);
		Files.write(sent.toPath(), data);
		final File target = new File(Backup.phone, "Download/gift.bin");
		target.getParentFile().mkdirs();
		UploadHandlers.push(Backup.pc.sessions.get(0), sent, target.getPath());
		Backup.waitFor(() -> target.isFile() && Arrays.equals(data, Files.readAllBytes(target.toPath())));
	}
}
