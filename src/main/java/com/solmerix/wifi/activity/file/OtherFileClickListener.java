/*
 * Handles taps in the local file list of OtherManagerActivity. A directory is listed with
 * FileLister and its entries replace the shown ones. A file is handed to another app through an
 * ACTION_VIEW intent whose type comes from its extension.
 */
package com.solmerix.wifi.activity.file;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.util.filecategories.FileLister;

import java.io.File;
import java.util.List;

/**
 * 文件列表点击监听器，目录则进入，文件则用外部应用打开
 */
final class OtherFileClickListener implements AdapterView.OnItemClickListener {

	final OtherManagerActivity activity;
	
	OtherFileClickListener(OtherManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileEntry3 fe = (FileEntry3) activity.fileList.get(position);

		if (fe.isDir()) {
			FileLister lister = new FileLister();
			List<FileEntry3> list2 = lister.list(fe.getPath());
			// A null or empty listing leaves currentPath and fileList unchanged and only sends the
			// -1 notice.
			if (list2 == null || list2.size() == 0) {

				activity.sendMessage("此文件为空文件", -1);

			} else {
				OtherManagerActivity.currentPath = fe.getPath();
				// fileList is cleared and refilled in place rather than replaced, so references to
				// it stay valid.
				activity.fileList.clear();
				activity.fileList.addAll(list2);
				activity.sendMessage(null, 1);
			}
		} else {

			try {
				File targetFile = new File(fe.getPath());
				Uri uri = Uri.fromFile(targetFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				MimeTypeResolver resolver = new MimeTypeResolver();
				String name = targetFile.getName();
				// The extension keeps its dot: report.pdf gives .pdf. A name with no dot makes
				// substring throw, and the catch below turns that into a toast, as it does when no
				// app can open the intent.
				String extension = name.substring(name.lastIndexOf("."), name.length());
				intent.setDataAndType(uri, resolver.resolve(extension));
				activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
			}
		}
	}
}
