/*
 * Static helpers used across the app. They cover percentages and size labels, random and MD5
 * strings, version parsing and comparison, storage checks, launcher shortcut lookup, network type
 * and package metadata reads. Most of the package reads go through PackageManager and turn a
 * failure into a default value. prepareFile maps virtual storage prefixes through
 * AppContext.storages before it touches disk. hasEnoughSpace and getTempDir both check
 * isSdCardMounted first, and getVersionCode expects getVersionName to return four dot-separated
 * numbers.
 */
package com.solmerix.wifi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.PathMapping;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Random;

public final class AppUtils{
	//计算百分比
	public static int percent(long all,long sum){
		// Divides as doubles and truncates toward zero: sum 1 of all 3 gives 33.33, returned as
		// 33. An all of zero returns 0 instead of dividing.
		return ((all==0)?0:(int)((new Double(sum).doubleValue() / new Double(all).doubleValue() * 100)));
	}
	//生成随机字符串
	public static String randomString() { 
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		// Eight characters, each drawn uniformly from the 62 letters and digits, so nextInt(62)
		// always indexes inside the alphabet string.
		for (int i = 0; i < 8; i++) {
			int number = random.nextInt(62);
			sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
		}
		return sb.toString();
	}
	
	// 格式化文件大小
	public static String formatSize(long size) {
		// A zero size yields an empty label, not "0 K".
		if (size == 0) {
			return "";
		}
		// Picks the largest unit the size strictly exceeds and shows two decimals: 1536 bytes
		// gives "1.50 K". Anything from 1 to 1024 bytes is shown as "1 K".
		DecimalFormat sizeFormat = new DecimalFormat("#.00");
		if (size > 1024 * 1024 * 1024) {
			return sizeFormat.format((new Double(size)) / (1024 * 1024 * 1024)) + " G";
		} else if (size > 1024 * 1024) {
			return sizeFormat.format((new Double(size)) / (1024 * 1024)) + " M";
		} else if (size > 1024) {
			return sizeFormat.format((new Double(size)) / (1024)) + " K";
		} else {
			return "1 K";
		}
	}

	// 获取meta data的数据
	private static String getMetaData(Context context, String key) {
		ApplicationInfo appInfo = null;
		try {
			PackageManager manager = context.getPackageManager();
			appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Any failure is swallowed and yields null, including a package with no meta-data
			// bundle, where metaData is null.
			Object value = appInfo.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}

	// 生成MD5
	public static String md5(String string) {
		String result = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			md5.update(string.getBytes());
			byte b[] = md5.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Bytes are signed, so adding 256 maps -1..-128 to 255..128. Values under 16 get a
				// leading zero so each byte is two hex digits, giving a 32-character lowercase
				// string.
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		// Stays the empty string when the MD5 algorithm is unavailable.
		return result;
	}

	/** The path below the storage root: "/sdcard/DCIM" gives "/DCIM". A path outside it stays whole. */
	public static String relativeToStorageRoot(String path) {
		return path.startsWith(AppConstants.storageRoot) ? path.substring(AppConstants.storageRoot.length()) : path;
	}

	// 检测文件路径的初始化
	public static boolean prepareFile(int type, String vpath) {

		// Uses the first mapping whose "/" + virtual prefix matches. With virtual "sd" and real
		// "/storage/x", "/sd/a.txt" becomes "/storage/x/a.txt"; the +1 skips only the leading
		// slash, so the remainder keeps its own. Without a match, vpath is used as given.
		for (PathMapping pathMapping : AppContext.storages) {
			if (vpath.startsWith("/" + pathMapping.getVirtualPath())) {
				vpath = pathMapping.getRealPath() + vpath.substring(pathMapping.getVirtualPath().length() + 1);
				break;
			}
		}

		// Types 1 and 2 both delete through FileManager, and type 3 ends with a directory at the
		// path. Any other type returns true without touching disk.
		switch (type) {
		case 1:
			try {
				FileManager.getInstance().delete(vpath);
				return true;
			} catch (Exception e) {
				return false;
			}
		case 2:
			try {
				FileManager.getInstance().delete(vpath);
				return true;
			} catch (Exception e) {
				return false;
			}
		case 3:
			try {
				File file = new File(vpath);
				// delete() fails quietly on a non-empty directory, which then still exists and is
				// kept as it is. Otherwise mkdirs creates the directory and any missing parents.
				file.delete();
				if (file.exists() && file.isDirectory()) {
					return true;
				}
				file.mkdirs();
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		return true;
	}

	/*
	 * 判断是否创建过桌面快捷方式
	 */
	public static boolean hasDesktopShortcut(Context context) {
		ApplicationInfo appInfo = null;
		boolean isInstallShortcut = false;
		String title = null;
		try {
			final PackageManager pm = context.getPackageManager();
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the label lookup fails, title stays null and the query below runs with a null
			// selection argument.
			title = pm.getApplicationLabel(appInfo).toString();
		} catch (Exception e) {
		}

		Cursor cursor = null;
		String[] CONTENT_URI_List = { "content://com.android.launcher.settings/favorites?notify=true", "content://com.android.launcher2.settings/favorites?notify=true",
				"content://com.sec.android.app.launcher.settings/favorites?notify=true", "content://com.sec.android.app.twlauncher.settings/favorites?notify=true",
				"content://com.dianxinos.dxhome.settings/favorites?notify=true", "content://org.adwfreak.launcher.settings/favorites?notify=true",
				"content://com.lewa.launcher.settings/favorites?notify=true" };
		// Tries each launcher favorites provider in order and stops at the first that returns a
		// cursor. An absent provider gives null, and the next one is tried.
		for (int i = 0; i < CONTENT_URI_List.length; i++) {

			final Uri CONTENT_URI_Item = Uri.parse(CONTENT_URI_List[i]);
			cursor = context.getContentResolver().query(CONTENT_URI_Item, null, "title=?", new String[] { title }, null);
			if (cursor != null) {
				break;
			}
		}
		// The shortcut counts as present only if that first provider has a row titled with the app
		// label; later providers are not queried.
		if (cursor != null && cursor.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return isInstallShortcut;
	}

	public static boolean isVersionNotNewer(String old, String newone, String splitChar) {
		//true=旧版的就低
		if (old == null || old.length() == 0 || newone == null || newone.length() == 0) {
			return false;
		}
		String[] temps = old.split("\\" + splitChar);
		String[] temps_n = newone.split("\\" + splitChar);
		try {
			// Compares segment by segment up to the shorter list, and the first pair that differs
			// as text decides by numeric value. "1.2.9" against "1.10.0" stops at 2 versus 10 and
			// returns true. Segments that differ as text but are numerically equal, such as "01"
			// and "1", also return true.
			for (int i = 0; i < temps.length && i < temps_n.length; i++) {
				if (temps[i].equals(temps_n[i])) {
					continue;
				} else {
					if ((Integer.parseInt(temps[i]) <= Integer.parseInt(temps_n[i])) == true) {
						return true;
					} else {
						return false;
					}
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			// A non-numeric differing segment counts as not older.
			return false;
		}

		// Equal versions return false, and so does a version that is a prefix of the other, such
		// as "1.2" and "1.2.3".
		return false;
	}

	public static int getNetworkType(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Codes: 0 for no active network, 1 for Wi-Fi, 2 for mobile, 3 for any other type name.
		NetworkInfo ni = mConnectivity.getActiveNetworkInfo();
		int statesType;

		if (ni == null) {
			statesType = 0;
		} else if ("WIFI".equals(ni.getTypeName())) {
			statesType = 1;
		} else if ("MOBILE".equals(ni.getTypeName())) {
			statesType = 2;
		} else {
			statesType = 3;
		}
		return statesType;
	}

	/***
	 * 判断是否有足够的空间
	 * 
	 * @param length
	 * @return
	 */
	public static Boolean hasEnoughSpace(long length) {

		if (!AppUtils.isSdCardMounted()) {
			return false;
		}
		File SDCardRoot = new File(AppConstants.storageRoot);
		StatFs stat = new StatFs(SDCardRoot.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		// Free space is available blocks times block size on the storage root, both long, so large
		// volumes do not overflow int.
		if (length <= (availableBlocks * blockSize)) {
			return true;
		} else {
			return false;
		}
	}

	public static String makeKey32(long createTime, long id) {
		StringBuilder key = new StringBuilder();
		key.append(createTime);
		key.append(id);
		String keyStr = key.toString();
		if (keyStr.length() != 32) {
			if (keyStr.length() > 32) {
				keyStr = keyStr.substring(0, 32);
			} else {
				// The bound reads keyStr, which is not updated inside the loop, so the loop runs
				// 32 minus the starting length times and appends 0, 1, 2 and so on. A 14-digit
				// start runs 18 times and adds "0".."17", which is 26 characters; the 40-character
				// result is cut to 32 below.
				for (int i = 0; i < 32 - keyStr.length(); i++) {
					key.append(i);
				}

				keyStr = key.toString();
				if (keyStr.length() != 32) {
					if (keyStr.length() > 32) {
						keyStr = keyStr.substring(0, 32);
					} else {
						keyStr = key.toString();
					}
				}
			}
		}
		return keyStr;
	}

	public static boolean isSdCardMounted() {
		boolean mounted = false;
		try {
			// Any exception from the state query is logged and reported as not mounted.
			mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mounted;
	}

	// 获取渠道号
	public static int getChannel(Context context) {
		// 1111 is used when the UMENG_CHANNEL meta-data is absent. A non-numeric value throws
		// NumberFormatException to the caller.
		int iChannel = 1111;
		String channel = getMetaData(context, "UMENG_CHANNEL");
		if (channel != null) {
			iChannel = Integer.parseInt(channel);
		}
		return iChannel;
	}

	public static String getTempDir() {
		String tmpDir = null;
		// Returns the storage root itself, and null when storage is not mounted. Creating
		// <root>/<appName>/temp is a side effect.
		if (isSdCardMounted()) {
			tmpDir = AppConstants.storageRoot;
			File dir = new File(tmpDir + "/" + AppConstants.appName + "/temp");
			if (!dir.exists()) {
				dir.mkdirs();
			}

		}

		return tmpDir;
	}

	/***
	 * 版本格式为 0.0.0.0 的大版本号、小版本号、build号
	 * 
	 * @return
	 */
	public static long getVersionCode(Context context) {
		String mVersion = getVersionName(context);
		String[] mVersionArray = mVersion.split("\\.");
		// each of the four parts takes 16 bits, the first part the highest
		return ((((long) Short.parseShort(mVersionArray[0]) << 16) + Short.parseShort(mVersionArray[1]) << 16)
				+ Short.parseShort(mVersionArray[2]) << 16) + Short.parseShort(mVersionArray[3]);
	}

	/***
	 * 获取版本名称
	 * 
	 * @return 版本名称
	 */
	public static String getVersionName(Context context) {
		String name = "0.0.0.0";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			name = info.versionName;
			if (name == null || name.length() <= 0) {
				return "";
			}
		} catch (Exception mForUpdate) {
		}
		return name;
	}
}
