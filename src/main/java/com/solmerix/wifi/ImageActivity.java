/*
 * Shows one image named by the launching intent's "url" extra and lets the user open, save or
 * share it. onCreate turns the url into a bare file name, runs loadThread on AppContext.executor,
 * and attaches a ZoomHelper to the image view. All three buttons work on the file of that name
 * under storageRoot/appName/temp/cache. An onFileStatus value of -1 is handed to messageHandler as
 * what=1, and the bitmap field is recycled when the activity is destroyed.
 */
package com.solmerix.wifi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.imageview.ZoomHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.net.download.FileDownloader;
import com.solmerix.wifi.util.FileCopier;

import java.io.File;
import java.net.URLDecoder;

public class ImageActivity extends BaseActivity implements View.OnClickListener, FileListener {

	private ZoomHelper zoomHelper;

	/**
	 * 打开图片的图层
	 */
	ImageView imageView = null;
	/**
	 * 矩阵
	 */
	private Matrix matrix = null;
	FileDownloader fileInfo = null;
	/**
	 * 文件路径
	 **/
	String url = null;
	/**
	 * 文件名
	 **/
	String fileName = null;
	/**
	 * 图片
	 **/
	Bitmap bitmap = null;
	/**
	 * 下方按钮容器
	 **/
	private LinearLayout saveLayout = null, shareLayout = null, openLayout = null;
	
	/**
	 * Built with this activity at construction and run once, through the shared executor, in
	 * onCreate.
	 */
	private Thread loadThread = new ImageCacheThread(this);
	
	private Handler messageHandler = new ImageHandler(this);

	@Override
	public final void onFileUpdate(int downloadsize, long total, String fileName) {

	}

	@Override
	public final void onFileStatus(int error) {
		// Only status -1 is acted on: it posts what=1 to messageHandler. Every other status is ignored.
		switch (error) {
		case -1:
			Message msg = new Message();
			msg.what = 1;
			messageHandler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// While url is still null, clicks on any button do nothing.
		if (this.url != null) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.linear3:
				File f = new File(AppConstants.storageRoot + "/"
						+ AppConstants.appName + "/temp/cache/" + fileName);
				com.solmerix.wifi.file.MimeTypeResolver resolver2 = new MimeTypeResolver();
				// 必须判断文件是否存在
				if (f.exists()) {
					try {
						Uri uri = Uri.fromFile(f);
						intent.setAction(Intent.ACTION_VIEW);
						// The extension keeps its dot, so "a b.jpg" passes ".jpg" to the resolver.
						// A name with no dot makes substring(-1, …) throw, and the catch below
						// then shows the toast.
						String mimetype = f.getName().substring(
								f.getName().lastIndexOf("."),
								f.getName().length());
						intent.setDataAndType(uri,
								resolver2.getMimeType(mimetype));
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.onopenfile),
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			case R.id.linear1:
				String oldFileName = AppConstants.storageRoot + "/"
						+ AppConstants.appName + "/temp/cache/" + fileName;
				File file = new File(AppConstants.storageRoot + "/"
						+ AppConstants.appName + "/" + "Capture" + "/");
				// Creates the Capture folder if it is missing, or if the path exists but is not a
				// directory.
				if (!file.exists() || !file.isDirectory()) {
					file.mkdirs();
				}
				FileCopier copier2 = new FileCopier();
				String targetFilePath = AppConstants.storageRoot + "/"
						+ AppConstants.appName + "/" + "Capture" + "/"
						+ fileName;
				// Saving copies the cached file into Capture under the same name and leaves the
				// cached file in place.
				copier2.copyFile(oldFileName, targetFilePath);
				Toast.makeText(
						getApplicationContext(),
						"图片已经保存至SD卡" + AppConstants.appName + "/" + "Capture"
								+ "/" + fileName, Toast.LENGTH_LONG).show();
				break;
			case R.id.linear2:
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.fromFile(new File(AppConstants.storageRoot + "/"
								+ AppConstants.appName + "/temp/cache/"
								+ fileName)));
				// The flag goes on the inner send intent; the chooser wrapper is started from this
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "分享"));
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_capture_screen);

		this.imageView = (ImageView) findViewById(R.id.imageview);

		this.saveLayout = (LinearLayout) findViewById(R.id.linear1);
		this.shareLayout = (LinearLayout) findViewById(R.id.linear2);
		this.openLayout = (LinearLayout) findViewById(R.id.linear3);

		this.saveLayout.setOnClickListener(this);
		this.shareLayout.setOnClickListener(this);
		this.openLayout.setOnClickListener(this);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Backslashes become slashes, so lastIndexOf("/") below finds the last path segment on
		// Windows-style paths too.
		url = url.replace("\\", "/");
		// Example: ".../d/a%20b.jpg?x=1" gives "a%20b.jpg?x=1", which decodes to "a b.jpg?x=1" and
		// is cut to "a b.jpg". Decoded text without a '?' is kept to its end.
		String tempName = URLDecoder.decode(url.substring(url
				.lastIndexOf("/") + 1));
		int queryIndex = tempName.lastIndexOf("?");
		// Any backslash here can only come from decoding, for example %5C, so the text is cut
		// after it as well.
		String decodedName = tempName.substring(tempName.lastIndexOf("\\") + 1,
				queryIndex >= 0 ? queryIndex : tempName.length());
		// The same applies to a slash produced by decoding %2F: only the part after it is kept as
		// the name.
		fileName = decodedName.substring(decodedName.lastIndexOf("/") + 1);
		
		AppContext.executor.execute(loadThread);
		
		zoomHelper = new ZoomHelper(imageView);
		// The zoom listeners are attached after loading has been started on the executor.
		zoomHelper.setActionListener(new ImageActionListener(this, (byte) 0));
		zoomHelper.setCallbackListener(new ImageCallbackListener(this, (byte) 0));
	}

	@Override
	protected void onDestroy() {
		// bitmap stays null if nothing was ever assigned to it, so the check avoids recycling
		// nothing.
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}
}
