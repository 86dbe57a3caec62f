package com.solmerix.wifi.file;

import com.solmerix.wifi.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File types by extension: MIME type, download category folder, icon and preview flag. Every
 * method takes an extension (".jpg" or "jpg") or a file name ("a.jpg").
 */
public final class MimeTypeResolver {
	/** Category folders under <pc>/download/; type code n is CATEGORIES[n - 1]. */
	public static final String[] CATEGORIES = { "Image", "Video", "Music", "Document", "Other" };
	private static final String[][] TYPES = {
			{ "jpg image/jpeg", "jpeg image/jpeg", "png image/png", "gif image/gif", "bmp image/bmp", "webp image/webp" },
			{ "mp4 video/mp4", "3gp video/3gpp", "avi video/x-msvideo", "mkv video/x-matroska", "wmv video/x-ms-wmv",
					"mov video/quicktime", "flv video/x-flv", "mpg video/mpeg", "mpeg video/mpeg", "m4v video/x-m4v",
					"rmvb video/vnd.rn-realvideo", "rm video/vnd.rn-realvideo" },
			{ "mp3 audio/mpeg", "wav audio/x-wav", "wma audio/x-ms-wma", "aac audio/aac", "ogg audio/ogg",
					"flac audio/flac", "m4a audio/mp4", "amr audio/amr", "mid audio/midi" },
			{ "txt text/plain", "log text/plain", "htm text/html", "html text/html", "xml text/xml",
					"pdf application/pdf", "rtf application/rtf", "doc application/msword", "xls application/vnd.ms-excel",
					"ppt application/vnd.ms-powerpoint",
					"docx application/vnd.openxmlformats-officedocument.wordprocessingml.document",
					"xlsx application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
					"pptx application/vnd.openxmlformats-officedocument.presentationml.presentation" },
			{ "apk application/vnd.android.package-archive", "zip application/zip", "rar application/x-rar-compressed" } };
	private static final Map<String, String> MIME = new HashMap<String, String>();
	private static final Map<String, Integer> TYPE = new HashMap<String, Integer>();
	static {
		for (int t = 0; t < TYPES.length; t++) {
			for (String pair : TYPES[t]) {
				String[] p = pair.split(" ");
				MIME.put(p[0], p[1]);
				TYPE.put(p[0], t + 1);
			}
		}
	}

	private static String ext(String extOrName) {
		return extOrName == null ? "" : extOrName.substring(extOrName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
	}

	/** 1 image, 2 video, 3 audio, 4 document, 5 other (also for unknown extensions). */
	public static int getType(String extOrName) {
		Integer t = TYPE.get(ext(extOrName));
		return t == null ? 5 : t;
	}

	/** MIME type of any known extension, null if unknown. */
	public static String resolve(String extOrName) {
		return MIME.get(ext(extOrName));
	}

	public static String resolveMimeType(String extOrName) {
		return resolve(extOrName);
	}

	/**
	 * An extension (".jpg", as the local-file openers pass) gives any known MIME type. A file name
	 * ("a.jpg", a PC file the browser may stream) gives one only for audio and video: a PC image
	 * opens in the app's viewer and any other PC file is fetched first. Null otherwise.
	 */
	public static String getMimeType(String extOrName) {
		if (extOrName != null && extOrName.lastIndexOf('.') > 0) {
			int t = getType(extOrName);
			return t == 2 || t == 3 ? resolve(extOrName) : null;
		}
		return resolve(extOrName);
	}

	/** Category folder name: Image, Video, Music, Document or Other. */
	public static String getCategory(String extOrName) {
		return CATEGORIES[getType(extOrName) - 1];
	}

	public static String getTypeByExtension(String ext) {
		return getCategory(ext);
	}

	public static String getFileTypeName(String ext) {
		return getCategory(ext);
	}

	public static String getFileType(String ext) {
		return getCategory(ext);
	}

	public static String getTypeFolder(String ext) {
		return getCategory(ext);
	}

	/** Icon of the file's kind; the code names only the large kind icons, so large changes nothing. */
	public static int getIconRes(String extOrName, boolean large) {
		switch (getType(extOrName)) {
		case 1:
			return R.drawable.format_picture_l;
		case 2:
			return R.drawable.format_media_l;
		case 3:
			return R.drawable.format_music_l;
		default:
			return R.drawable.format_unkown;
		}
	}

	public static int getIconResId(String ext, boolean large) {
		return getIconRes(ext, large);
	}

	public static int getIconForExtension(String ext, boolean large) {
		return getIconRes(ext, large);
	}

	/** Images have thumbnails and open in the app's photo viewer. */
	public static boolean isImageFile(String extOrName) {
		return getType(extOrName) == 1;
	}

	public static boolean isPreviewable(String ext) {
		return isImageFile(ext);
	}

	public static boolean canPreview(String ext) {
		return isImageFile(ext);
	}
}
