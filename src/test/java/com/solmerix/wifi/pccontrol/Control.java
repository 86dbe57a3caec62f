package com.solmerix.wifi.pccontrol;

import com.solmerix.wifi.testing.DeviceState;

import java.io.File;

import org.junit.rules.TemporaryFolder;

import pc.PcCompanion;

/** The control tab's fixture: a phone logged in (the PC's approval) to the stand-in PC, which prints what it is asked. */
final class Control {
	static PcCompanion pc;

	static void start(TemporaryFolder tmp, String... options) throws Exception {
		DeviceState.setUp();
		File pcDir = tmp.newFolder("pc");
		new File(pcDir, "C/talks").mkdirs();
		new File(pcDir, "C/talks/plan.pptx").createNewFile();
		new File(pcDir, "C/talks/notes.txt").createNewFile();
		pc = DeviceState.logIn(pcDir, options);
	}

	/** Waits until the stand-in printed a line containing text. */
	static void printed(String text) throws Exception {
		DeviceState.await(() -> pc.printed.stream().anyMatch(l -> l.contains(text)));
	}
}
