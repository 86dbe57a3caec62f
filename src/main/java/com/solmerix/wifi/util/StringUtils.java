package com.solmerix.wifi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Small text helpers shared by the adapters and screens. */
public final class StringUtils {

	/** True for null, "" or text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Formats a time in epoch milliseconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
