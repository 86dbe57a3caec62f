/*
 * Keeps a static list of live activities so the app can close them all at once and quit, after
 * emptying its temp folder under external storage. Activities register through addActivity, and
 * exitApp finishes each one and ends the process.
 */
package com.solmerix.wifi.activity;

import android.app.Activity;

import com.solmerix.wifi.activity.constants.AppConstants;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 活动栈
 */
public final class ActivityStack {
	/**
	 * Registered activities; finishing ones are dropped when a new one is added.
	 */
	private static List<Activity> activities = new LinkedList<Activity>();

	// 临时文件存放路径
	private static String tempDirPath = AppConstants.storageRoot + File.separator + AppConstants.appName +File.separator+"temp";
	
	public static boolean exiting = false;

	public static void exitApp() {
		clearDirectory(tempDirPath);
		
		// System.exit runs only when at least one activity is registered. With an empty list the
		// temp folder is still cleared, but the process keeps running.
		if (activities != null && activities.size() != 0) {
			// 遍历栈
			for (Activity activity : activities) {
				// 关闭Activity
				activity.finish();
			}
			// 退出程序
			System.exit(0);
		}
	}

	public static void addActivity(Activity activity) {
		if (activities != null) {
			// Activities that are finishing are pruned through the iterator, which allows removal
			// during the walk. The new activity is then appended even if it is already in the
			// list.
			Iterator<Activity> it = activities.iterator();
			while (it.hasNext()) {
				Activity a = it.next();
				if (a.isFinishing())
					it.remove();
			}
			activities.add(activity);
		}
	}

	/**
	 * 清空目录
	 */
	private static void clearDirectory(String path){
        File file = new File(path);
        try {
            // A directory that lists as empty is deleted itself. Otherwise each child is cleared
            // recursively and then deleted, which leaves the starting directory in place. Any
            // exception is swallowed, so exit goes on regardless.
            if (file.list() != null && (file.isFile() || (file.list().length == 0))) {
                file.delete();
            } else {
                for (File f : file.listFiles()) {
                    clearDirectory(f.getAbsolutePath());
                    f.delete();
                }
            }
        } catch (Exception ex) {

        }
    }
}
