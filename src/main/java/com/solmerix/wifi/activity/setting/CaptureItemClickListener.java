/*
 * Opens a tapped capture file in whichever app handles its type. The child row's FileItem is found
 * in captureActivity.sections by group and child position, and a VIEW intent carries its file URI
 * and a MIME type chosen from the extension.
 */
package com.solmerix.wifi.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileItem;

import java.io.File;

final class CaptureItemClickListener implements ExpandableListView.OnChildClickListener {
	final CaptureActivity captureActivity;

	 CaptureItemClickListener(final CaptureActivity baseActivity) {
		captureActivity = baseActivity;
	}
	@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			try {
				FileItem item = captureActivity.sections.get(groupPosition).getItems()
						.get(childPosition);
				Uri uri = Uri.fromFile(new File(item.getPath()));
				String name = new File(item.getPath()).getName();
				Intent i = new Intent("android.intent.action.VIEW");
				// The extension keeps its dot, e.g. "a.jpg" passes ".jpg"; a name with no dot
				// makes substring(-1, ...) throw, and the catch turns that into the open-failed
				// toast.
				i.setDataAndType(
						uri,
						(new MimeTypeResolver()).getMimeType(name.substring(
								name.lastIndexOf("."),
								name.length())));
				captureActivity.startActivity(i);
			} catch (Exception e) {
				Toast.makeText(captureActivity.getApplicationContext(), captureActivity.getString(R.string.onopenfile),
						Toast.LENGTH_LONG).show();
			}
			return false;
		}
}
