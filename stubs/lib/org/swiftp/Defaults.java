package org.swiftp;

import android.os.Environment;

/**
 * Stand-in for the org.swiftp FTP server library's defaults (no registry serves that library).
 * The folder the phone's FTP server serves: the external storage root.
 */
public class Defaults {
	public static String chrootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
}
