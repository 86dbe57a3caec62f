/*
 * Sets up process-wide state when the app starts: a shared thread pool, a device id kept in
 * preferences, the image loader configuration, the list of storage locations and the storage root
 * chosen from them. Most of this state sits in static fields that other classes read directly.
 * initDeviceId writes through the static editor that onCreate creates, so it can only run after
 * onCreate has set that editor.
 */
package com.solmerix.wifi.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.model.PathMapping;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.filecategories.PathStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContext extends Application {

	public static ExecutorService executor = Executors.newCachedThreadPool();
	public static TelephonyManager telephonyManager = null;
	public static String deviceId = null;
	private SharedPreferences preferences;
	private static SharedPreferences.Editor prefsEditor = null;

	public static Device storage = null;
	public static int baseTaskCount = 0;
	public static List<PathMapping> storages = null;

	public static int taskCount = 0;

	/**
	 * Recomputes the total on every call as baseTaskCount plus the current sizes of the download
	 * task list and the upload queue, skipping either one when null. The result is also left in
	 * taskCount.
	 */
	public static int getTaskCount() {
		taskCount = baseTaskCount ;
		if(DownloadService.downloadTasks != null)
			taskCount += DownloadService.downloadTasks.size() ;
		if(UploadService.uploadQueue != null)
			taskCount += UploadService.uploadQueue.size() ;
		return taskCount ;
	}
	
	public static void selectStorage(int selected) {

		// Acts only when exactly two locations exist: 0 picks the first internal mapping and 1 the
		// first non-internal one. Any other value or list size leaves storageRoot unchanged.
		if (storages.size() == 2) {
			if (selected == 0) {
				for (PathMapping mapping : storages) {
					if (mapping.isInternal()) {
						AppConstants.storageRoot = mapping.getPath();
						break;
					}
				}
			} else if (selected == 1) {
				for (PathMapping mapping : storages) {
					if (!mapping.isInternal()) {
						AppConstants.storageRoot = mapping.getPath();
						break;
					}
				}
			}
		}
	}

	public static void initDeviceId(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(TELEPHONY_SERVICE);
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = telephonyManager.getDeviceId();

			if (deviceId == null || "".equals(deviceId)) {
				// When the telephony service gives no id, a string of 15 random decimal digits is
				// used instead. It is saved like a real id, so later starts reuse it.
				Random m = new Random();

				StringBuffer b = new StringBuffer();
				String rltRuleStr = "0123456789";
				for (int i = 0; i < 15; i++) {
					int index = m.nextInt(rltRuleStr.length());
					char cc = rltRuleStr.charAt(index);
					b.append(cc);
				}

				deviceId = b.toString();
			}
			prefsEditor.putString("init_devicesId", deviceId);
			prefsEditor.commit();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		preferences = getSharedPreferences(AppConstants.prefsName,
				Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();
		// The saved id must be loaded and prefsEditor set before initDeviceId runs. That method
		// only queries telephony when this id is null or empty, and it commits through
		// prefsEditor.
		deviceId = preferences.getString("init_devicesId", null);
		
		initDeviceId(this);
		// 初始化
		Context context = getApplicationContext();
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				AppConstants.cacheDir);

		// Image loader setup: three worker threads, a weak-reference memory cache limited to
		// 480x800 images with one size kept per image, and an unlimited disk cache in the app's
		// own cache directory with hash-code file names.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context);
		builder.threadPoolSize(3);
		builder.threadPriority(Thread.NORM_PRIORITY);
		builder.memoryCache(new WeakMemoryCache());
		builder.memoryCacheExtraOptions(480, 800);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.discCache(new UnlimitedDiscCache(cacheDir));
		builder.discCacheFileNameGenerator(new HashCodeFileNameGenerator());

		// By default, images are left unscaled, cached in memory and decoded as RGB_565, which
		// uses two bytes per pixel.
		DisplayImageOptions.Builder bo = new DisplayImageOptions.Builder();
		bo.imageScaleType(ImageScaleType.NONE);
		bo.cacheInMemory(true);
		bo.bitmapConfig(Bitmap.Config.RGB_565);
		builder.defaultDisplayImageOptions(bo.build());

		ImageLoader.getInstance().init(
				builder.build());

		PathStore checker = new PathStore(getApplicationContext());
		storages = checker.getPaths();
		// If a mounted SD card yields no mapping, one non-internal entry for the current
		// storageRoot is added with its free space, so the list is not empty.
		if (AppUtils.isSdCardMounted()) {
			if (storages == null)
				storages = new ArrayList<PathMapping>();
			if (storages.size() == 0) {
				PathMapping outerSD = new PathMapping();
				outerSD.setInternal(false);
				PathStore ps = new PathStore(getApplicationContext());
				outerSD.setFreeSpace(ps
						.freeSpace(AppConstants.storageRoot));
				outerSD.setPath(AppConstants.storageRoot);
				outerSD.setLabel("内存卡");
				storages.add(outerSD);
			}
		}

		// The saved choice defaults to 1, the non-internal location. With exactly two locations
		// the matching mapping becomes the root and the choice is written back; with one location,
		// storageRoot stays as it was.
		int path = preferences.getInt("file_save_sdcard", 1);

		if (storages.size() != 1) {
			if (storages.size() == 2) {
				if (path == 0) {
					for (PathMapping mapping : storages) {
						if (mapping.isInternal()) {
							AppConstants.storageRoot = mapping.getPath();
							prefsEditor.putInt("file_save_sdcard", 0);
							prefsEditor.commit();
							break;
						}
					}
				} else if (path == 1) {
					for (PathMapping mapping : storages) {
						if (!mapping.isInternal()) {
							AppConstants.storageRoot = mapping.getPath();
							prefsEditor.putInt("file_save_sdcard", 1);
							prefsEditor.commit();
							break;
						}
					}
				}
			}
		}

		// Creates the temp/cache folder under the chosen root's app directory when it is missing
		// or is not a directory.
		File tmpFile = new File(AppConstants.storageRoot + "/"
				+ AppConstants.appName + "/temp/cache");
		if (!tmpFile.exists() || !tmpFile.isDirectory())
			tmpFile.mkdirs();
	}
}
