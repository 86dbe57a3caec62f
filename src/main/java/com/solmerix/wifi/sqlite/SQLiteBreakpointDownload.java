package com.solmerix.wifi.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.wifi.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The resumable downloads of DownloadService_1, one row each: the PC path (key), the device, the
 * local file, its total size and the bytes already saved. isDownloadOrUpload is the task type
 * (1 = download).
 */
public final class SQLiteBreakpointDownload extends SQLiteOpenHelper {
	private static final String TABLE = "breakpoint";

	public SQLiteBreakpointDownload(Context context) {
		super(context, "breakpoint.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, deviceId TEXT,"
				+ " fileName TEXT, localPath TEXT, totalSize INTEGER, done INTEGER, isDownloadOrUpload INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The rows matching " and <condition>" (appended to the query as given). */
	public List<DownloadItem> queryItems(String andClause) {
		List<DownloadItem> items = new ArrayList<DownloadItem>();
		Cursor c = getReadableDatabase().rawQuery("SELECT id, key, deviceId, fileName, localPath, totalSize, done,"
				+ " isDownloadOrUpload FROM " + TABLE + " WHERE 1 = 1" + andClause, null);
		while (c.moveToNext()) {
			DownloadItem item = new DownloadItem();
			item.setRowId(c.getInt(0));
			item.setKey(c.getString(1));
			item.setDeviceId(c.getString(2));
			item.setFileName(c.getString(3));
			item.setLocalPath(c.getString(4));
			item.setTotalSize(c.getLong(5));
			item.setDone(c.getLong(6));
			item.setTaskType(c.getInt(7));
			items.add(item);
		}
		c.close();
		return items;
	}

	/** Adds the row; returns its id, or -1 when it could not be stored. */
	public int insertItem(DownloadItem item) {
		ContentValues v = new ContentValues();
		v.put("key", item.getKey());
		v.put("deviceId", item.getDeviceId());
		v.put("fileName", item.getFileName());
		v.put("localPath", item.getLocalPath());
		v.put("totalSize", item.getTotalSize());
		v.put("done", item.getDone());
		v.put("isDownloadOrUpload", item.getTaskType());
		return (int) getWritableDatabase().insert(TABLE, null, v);
	}

	/** Stores the bytes saved so far. */
	public void updateItem(DownloadItem item) {
		ContentValues v = new ContentValues();
		v.put("done", item.getDone());
		getWritableDatabase().update(TABLE, v, "id = ?", new String[] { String.valueOf(item.getId()) });
	}

	public void deleteItem(int id) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}
}
