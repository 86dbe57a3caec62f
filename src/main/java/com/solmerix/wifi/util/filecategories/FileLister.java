package com.solmerix.wifi.util.filecategories;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists phone files: one folder, the documents on the storage, the camera album, and the app's
 * downloads (<storageRoot>/<appName>/<pc>/download/<category>/) and captures (<appName>/Capture/).
 * Type codes are MimeTypeResolver's: 1 image, 2 video, 3 audio, 4 document, 5 other.
 */
public final class FileLister {
	private static final long DAY = 24L * 3600 * 1000;

	/** The folder's entries, folders first, then by name; empty when it can't be read. */
	public List<FileEntry3> listFiles(String dir) {
		List<FileEntry3> entries = new ArrayList<FileEntry3>();
		for (File f : children(new File(dir))) {
			FileEntry3 e = new FileEntry3();
			e.setPath(f.getPath());
			e.setName(f.getName());
			e.setDirectory(f.isDirectory());
			e.setSize(f.isDirectory() ? 0 : f.length());
			e.setModifyTime(f.lastModified());
			e.setType(f.isDirectory() ? 0 : MimeTypeResolver.getType(f.getName()));
			e.setIconRes(f.isDirectory() ? R.drawable.format_folder : MimeTypeResolver.getIconRes(f.getName(), false));
			entries.add(e);
		}
		return entries;
	}

	public List<FileEntry3> list(String dir) {
		return listFiles(dir);
	}

	/** The folder's entries as FileItems (DownloadDirSelectActivity's list), folders first. */
	public List<FileItem> listItems(String dir) {
		List<FileItem> items = new ArrayList<FileItem>();
		for (File f : children(new File(dir))) {
			items.add(toItem(f));
		}
		return items;
	}

	/** Type code of a file by its extension; 0 for a folder. */
	public int categoryOf(String path) {
		return new File(path).isDirectory() ? 0 : MimeTypeResolver.getType(path);
	}

	/** The document files on the storage. */
	public List<FileRecord> listAll() {
		List<FileRecord> records = new ArrayList<FileRecord>();
		scan(new File(AppConstants.storageRoot), 4, records);
		return records;
	}

	/** Downloaded files of one type code, from every PC's download folder, downloaded folders' files included. */
	public List<FileItem> listByType(int type) {
		List<FileItem> items = new ArrayList<FileItem>();
		for (File category : downloadFolders()) {
			addItems(category, items);
		}
		for (int i = items.size() - 1; i >= 0; i--) {
			if (MimeTypeResolver.getType(items.get(i).getName()) != type) {
				items.remove(i);
			}
		}
		return items;
	}

	/** Downloads outside the category folders, one level deep: a whole downloaded folder is one folder item. */
	public List<FileItem> listOther() {
		List<FileItem> items = new ArrayList<FileItem>();
		for (File category : downloadFolders()) {
			if (!Arrays.asList(MimeTypeResolver.CATEGORIES).contains(category.getName())) {
				for (File f : children(category)) {
					items.add(toItem(f));
				}
			}
		}
		return items;
	}

	/** Saved screen captures. */
	public List<FileItem> listCaptures() {
		List<FileItem> items = new ArrayList<FileItem>();
		addItems(new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/Capture"), items);
		return items;
	}

	/** Photos in the camera album (DCIM/Camera), the ones a camera backup sends. */
	public int count() {
		int n = 0;
		for (File f : children(new File(AppConstants.storageRoot + "/DCIM/Camera"))) {
			if (f.isFile() && MimeTypeResolver.isImageFile(f.getName())) {
				n++;
			}
		}
		return n;
	}

	/** Adds the files of one type code under dir, skipping hidden folders. */
	static void scan(File dir, int type, List<FileRecord> out) {
		for (File f : children(dir)) {
			if (f.isDirectory()) {
				if (!f.getName().startsWith(".")) {
					scan(f, type, out);
				}
			} else if (MimeTypeResolver.getType(f.getName()) == type) {
				out.add(new FileRecord(f));
			}
		}
	}

	/** Every <appName>/<pc>/download/<category> folder. */
	private static List<File> downloadFolders() {
		List<File> folders = new ArrayList<File>();
		for (File pc : children(new File(AppConstants.storageRoot + "/" + AppConstants.appName))) {
			for (File category : children(new File(pc, "download"))) {
				if (category.isDirectory()) {
					folders.add(category);
				}
			}
		}
		return folders;
	}

	/** Adds every file under dir, at any depth, as a FileItem. */
	private static void addItems(File dir, List<FileItem> out) {
		for (File f : children(dir)) {
			if (f.isDirectory()) {
				addItems(f, out);
			} else {
				out.add(toItem(f));
			}
		}
	}

	/** A FileItem whose type is its age: 1 a week, 2 a month, 3 three months, 4 a year, 5 older. */
	private static FileItem toItem(File f) {
		long age = System.currentTimeMillis() - f.lastModified();
		FileItem item = new FileItem();
		item.setPath(f.getPath());
		item.setName(f.getName());
		item.setDirectory(f.isDirectory());
		item.setSize(f.isDirectory() ? 0 : f.length());
		item.setTime(f.lastModified());
		item.setType(age <= 7 * DAY ? 1 : age <= 30 * DAY ? 2 : age <= 90 * DAY ? 3 : age <= 365 * DAY ? 4 : 5);
		// 0 makes the lists load the image itself as its thumbnail
		item.setIconResId(f.isDirectory() ? R.drawable.format_folder
				: MimeTypeResolver.isImageFile(f.getName()) ? 0 : MimeTypeResolver.getIconRes(f.getName(), false));
		return item;
	}

	/** The folder's entries, folders first, then by name; empty when it can't be read. */
	private static List<File> children(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return new ArrayList<File>();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		return Arrays.asList(files);
	}
}
