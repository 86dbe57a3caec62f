/*
 * Handles taps on the remote file list. A file (isDir 0) first requests its thumbnail, then takes
 * one of three routes: a MIME type known to MimeTypeResolver opens a signed http URL on the host's
 * web port, an image opens the photo pager at its place in downloadUrls, and anything else opens a
 * cached temp copy or hands the item to LoadFileActivity. A usage stat is reported afterwards. A
 * folder extends currentPath with a backslash and its name, then runs the activity's workerThread
 * to load it.
 */
package com.solmerix.wifi.activity.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.download.LoadFileActivity;
import com.solmerix.wifi.activity.photoview.ViewPagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Listener for file item click.
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {

	final FileManagerActivity activity;

	FileItemClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final synchronized void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// List positions are one ahead of fileItems indices, so tapping position 1 reads
		// fileItems.get(0).
		index -= 1;
		// A null currentPath becomes empty so the folder branch below can append to it.
		if (this.activity.currentPath == null) {
			this.activity.currentPath = "";
		}

		FileItem2 item = this.activity.fileItems.get(index);
		MyFile file = item.getFile();
		if (file.getIsDir() == 0) {
			// 启用缩略图功能
			CommandManager manager = CommandManager.getInstance();
			manager.setContext(this.activity);
			manager.getFileThumb(item.getParentPath() + "\\" + file.getName(), this.activity);

			MimeTypeResolver mimeTypeResolver = new MimeTypeResolver();
			String mineType = MimeTypeResolver.getMimeType(item.getFileName());
			if (null != mineType) {
				// 打开文件视频或音频文件
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// open web path.
				StringBuilder titlePath = null;
				titlePath = new StringBuilder();
				titlePath.append("http://");
				titlePath.append(FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getHost());
				titlePath.append(":");
				titlePath.append(
						FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getWebPort());
				titlePath.append("/");
				titlePath.append(URLEncoder.encode(item.getParentPath()));
				titlePath.append("/");
				titlePath.append(URLEncoder.encode(file.getName()));
				titlePath.append("?d=");
				if (AppContext.telephonyManager == null) {
					AppContext.initDeviceId(this.activity);
				}
				titlePath.append(AppContext.deviceId);
				titlePath.append("&k=");
				String path = titlePath.toString().replace("+", "%20").replace("%2F", "/").replace("\\/", "/").replace("\\", "/");
				path = path.replace("//", "/").replace("http:/", "http://");
				
				// requestUrl is the text from the first slash after the host up to the last ?,
				// here /D%3A%5Cmusic/a%20b.mp3; the AppUtils.md5 value of it joined with the task
				// key and keyPrefix is appended as the k value.
				String requestUrl = path.substring(path.indexOf("/", path.indexOf("//") + 2), path.lastIndexOf("?"));
				path += AppUtils.md5(requestUrl + FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getKey() + AppConstants.keyPrefix);
				Uri uri = Uri.parse(path);
				intent.setDataAndType(uri, mineType);
				this.activity.startActivity(intent);
			} else if (MimeTypeResolver.isImageFile(item.getFileName())) {
				// 直接通过图片浏览器之行浏览器文件
				if (!AppUtils.isSdCardMounted()) {
					Toast.makeText(this.activity.getApplicationContext(),
							this.activity.getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
					return;
				}
				// Each stored URL is decoded, and the name between its last slash and last ? is
				// compared with the tapped name; the first match opens ViewPagerActivity on that
				// index with the whole list. With no match nothing opens, and the stat below is
				// still reported.
				for (int i = 0; i < this.activity.downloadUrls.size(); i++) {
					String itemUrl = this.activity.downloadUrls.get(i);
					itemUrl = URLDecoder.decode(itemUrl);
					String itemName = itemUrl.substring(itemUrl.lastIndexOf("/") + 1,
							itemUrl.lastIndexOf("?"));
					if (itemName.equals(item.getFile().getName())) {
						Intent intent = new Intent(this.activity, ViewPagerActivity.class);
						Bundle bundleP = new Bundle();
						bundleP.putStringArrayList("pc_photo_path", this.activity.downloadUrls);
						bundleP.putInt("CurrentPageIndex", i);
						intent.putExtras(bundleP);
						this.activity.startActivity(intent);
						return;
					}
				}
			} else {
				// open it
				if (!AppUtils.isSdCardMounted()) {
					Toast.makeText(this.activity.getApplicationContext(),
							this.activity.getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
					return;
				}
				if (!AppUtils.hasEnoughSpace(file.getSize())) {
					Toast.makeText(this.activity.getApplicationContext(),
							this.activity.getString(R.string.sdcardnofree), Toast.LENGTH_LONG).show();
					return;
				}
				File tempFile = new File(AppUtils.getTempDir() + "/" + AppConstants.appName
						+ "/temp/" + file.getName());
				// The temp copy is reused only when its length equals the remote size; a copy of
				// any other length is deleted, and the item is passed to LoadFileActivity under
				// the pcfile key.
				if (tempFile.exists() && tempFile.length() == file.getSize()) {
					try {
						Uri uri = Uri.fromFile(tempFile);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String type = mimeTypeResolver.resolveMimeType(item.getFileName());
						intent.setDataAndType(uri, type);
						this.activity.startActivity(intent);
					} catch (Exception ex) {
						Toast.makeText(this.activity.getApplicationContext(),
								this.activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
					}
				} else {
					if (tempFile.exists()) {
						tempFile.delete();
					}
					Intent intent = new Intent(this.activity, LoadFileActivity.class);
					Bundle bundleP = new Bundle();
					bundleP.putSerializable("pcfile", item);
					intent.putExtras(bundleP);
					this.activity.startActivity(intent);
				}
			}
			// Reached on every file route except the early returns for a missing SD card, too
			// little space, or an opened image.
			StatManager.getInstance().reportStat(30,
					this.activity.getApplicationContext());
		} else {
			StringBuilder path = new StringBuilder(this.activity.currentPath);
			// At the root (empty currentPath) no separator is added, so tapping music gives music
			// rather than \music.
			if (!this.activity.currentPath.equals("")) {
				path.append("\\");
			}
			path.append(file.getName());
			this.activity.currentPath = path.toString();
			this.activity.showLoading("查询文件...");
			// A nonzero addOrDownloadMode picks request 5 (search), otherwise 1 (find folder), the
			// two listing cases FileActionThread handles.
			if (PCDiskManagerActivity.addOrDownloadMode != 0) {
				this.activity.requestType = 5;
			} else {
				this.activity.requestType = 1;
			}
			AppContext.executor.execute(this.activity.workerThread);// 查询文件
		}
	}
}
