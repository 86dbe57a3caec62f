package com.solmerix.wifi.util.filecategories;

import android.content.Context;

import com.solmerix.wifi.activity.constants.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone's media files of one kind, found by walking the storage root by extension. */
public final class FileDataSource {

	public FileDataSource(Context context) {
	}

	/** IMG, VIDEO, AUDIO or DOCUMENT files under AppConstants.storageRoot (hidden folders skipped). */
	public List<FileRecord> getFiles(FileCategory fc) {
		int type = fc == FileCategory.IMG ? 1 : fc == FileCategory.VIDEO ? 2 : fc == FileCategory.AUDIO ? 3 : 4;
		List<FileRecord> records = new ArrayList<FileRecord>();
		FileLister.scan(new File(AppConstants.storageRoot), type, records);
		return records;
	}
}
