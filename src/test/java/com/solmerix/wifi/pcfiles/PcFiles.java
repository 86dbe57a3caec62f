package com.solmerix.wifi.pcfiles;

import com.solmerix.wifi.testing.DeviceState;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.rules.TemporaryFolder;

import pc.PcCompanion;

/** The PC tab's fixture: a phone logged in to the stand-in PC "PC-7", whose folder holds disks C, D and a desktop. */
final class PcFiles {
	static PcCompanion pc;
	static File phone, pcDir;

	static void start(TemporaryFolder tmp) throws Exception {
		phone = DeviceState.setUp();
		pcDir = tmp.newFolder("pc");
		write("C/docs/readme.txt", "hello from the PC".getBytes("UTF-8"));
		write("C/music/song.mp3", new byte[3000]);
		new File(pcDir, "C/pics").mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pcDir, "C/pics/a b.png"));
		new File(pcDir, "D").mkdirs();
		write("Desktop/note.txt", "desk".getBytes("UTF-8"));
		pc = DeviceState.logIn(pcDir, "--name=PC", "--id=7");
	}

	static File write(String path, byte[] data) throws Exception {
		File f = new File(pcDir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return f;
	}
}
