package com.solmerix.wifi.util.filecategories;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.solmerix.wifi.model.PathMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone's mounted storages: the primary one, then any removable card the system reports. */
public final class PathStore {
	private final Context context;

	public PathStore(Context context) {
		this.context = context;
	}

	public List<PathMapping> getPaths() {
		List<PathMapping> paths = new ArrayList<PathMapping>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			add(paths, Environment.getExternalStorageDirectory().getPath(), !Environment.isExternalStorageRemovable());
		}
		// Further volumes (API 19+) show up as <root>/Android/data/<package>/files.
		File[] dirs = Build.VERSION.SDK_INT >= 19 ? context.getExternalFilesDirs(null) : null;
		for (int i = 1; dirs != null && i < dirs.length; i++) {
			if (dirs[i] != null && dirs[i].getPath().contains("/Android/data/")) {
				add(paths, dirs[i].getPath().substring(0, dirs[i].getPath().indexOf("/Android/data/")), false);
			}
		}
		return paths;
	}

	private void add(List<PathMapping> paths, String path, boolean internal) {
		PathMapping mapping = new PathMapping();
		mapping.setPath(path);
		mapping.setInternal(internal);
		mapping.setLabel(internal ? "手机存储" : "内存卡");
		mapping.setFreeSpace(freeSpace(path));
		paths.add(mapping);
	}

	/** Free bytes on the storage that holds path. */
	public long freeSpace(String path) {
		return new File(path).getUsableSpace();
	}
}
