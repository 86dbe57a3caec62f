package org.swiftp;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the org.swiftp FTP server library's shared settings (no registry serves that library).
 * Holds only what this app sets: the context and the folder the phone's FTP server serves.
 */
public class Globals {
	private static Context context;
	private static File chrootDir = new File(Defaults.chrootDir);

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		Globals.context = context;
	}

	public static File getChrootDir() {
		return chrootDir;
	}

	public static void setChrootDir(File chrootDir) {
		Globals.chrootDir = chrootDir;
	}
}
