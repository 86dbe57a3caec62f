package com.solmerix.wifi.backup;

import static org.junit.Assert.assertTrue;

import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.rules.TemporaryFolder;

import pc.PcCompanion;

/** The backup jobs' fixture: a phone logged in (LoginActivity, PC approval) to the stand-in PC, whose FTP server runs. */
final class Backup {
	static PcCompanion pc;
	static File phone, pcDir, upload;

	static void start(TemporaryFolder tmp) throws Exception {
		phone = DeviceState.setUp();
		pcDir = tmp.newFolder("pc");
		upload = new File(pcDir, "upload");
		pc = DeviceState.logIn(pcDir);
		DeviceState.runServices();
		assertTrue(FTPServerService.isServiceRunning());
	}

	/** A phone file of n random bytes. */
	static File phoneFile(String path, int n) throws Exception {
		byte[] data = new byte[n];
		new Random(path.hashCode()).nextBytes(data);
		File f = new File(phone, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return f;
	}

	/** Runs the services and the main looper until condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		assertTrue("timed out", DeviceState.waitFor(() -> {
			DeviceState.runServices();
			return condition.call();
		}, 60000));
	}

	/** Waits until the PC holds a byte-for-byte copy of the phone file under its upload folder at path. */
	static void arrives(File phoneFile, String path) throws Exception {
		final File copy = new File(upload, path);
		final byte[] want = Files.readAllBytes(phoneFile.toPath());
		waitFor(() -> copy.isFile() && Arrays.equals(want, Files.readAllBytes(copy.toPath())));
	}
}
