/*
 * Holds app-wide static values: external-storage paths computed once at class load, the
 * preferences name, broadcast action strings that senders and receivers must match exactly, a page
 * size of 8, an app id of 3 and an update-check URL. The URL ends in aid=3& so more query
 * parameters can be appended. Every field except updateCheckUrl is non-final, so other code could
 * reassign them, but values derived at load time keep what they were built from.
 */
package com.solmerix.wifi.activity.constants;

import android.os.Environment;

/**
 * 常量管理类
 */
public final class AppConstants
{
	/**
	 * 存储卡根目录
	 */
	public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 存储数据文件目录
	 */
	public static String appName = "solmerix";

	/**
	 * 隐藏目录名
	 */
	public static String hiddenDirName = ".solmerix";
	
	/**
	 * SharedPreferences存取数据
	 */
	public static String prefsName = "WIFI_SOLMERIX_SHARED";
	/**
	 * PREFS_NAME copies prefsName once at class init, so the two differ only if prefsName is
	 * reassigned later. The same holds for ACTION_DOWNLOAD_UPDATE, which is actionHttpNetCount, so
	 * both names send one broadcast.
	 */
	public static String PREFS_NAME = prefsName;
	
	/** sd卡中的缓存目录 */
	public static String cacheDir = AppConstants.storageRoot+"/"+AppConstants.appName+"/temp/cache";
	
	/** 前缀  */
	public static String keyPrefix = "$maowifi$";
	
	/** 广播Action */
	public static String actionMain = "com.maohao.wifi.viewpager.main";
	
	/** 广播Action */
	public static String actionUploadFilePath = "com.maohao.wifi.viewpager.upload.file.path";
	
	/** 广播Action */
	public static String actionUploadPercent = "com.maohao.wifi.viewpager.upload.file.percent";
	
	/** 广播Action */
	public static String actionBackupPhonePhotoRsp = "com.maohao.wifi.viewpager.upload.file.backupPhonePhotoRsp";

	/** 广播Action */
	public static String actionFileTransferRsp =  "com.maohao.wifi.tcp_net.file.fileTransferMsgRsp";
	
	/** 广播Action */
	public static String actionFileTransferPctom = "com.maohao.wifi.tcp_net.file.fileTransferMsgRsp.pctom";
	
	/** 广播Action */
	public static String actionControlRes = "com.maohao.wifi.plus.control.res";
	
	// 网络速度
	public static String actionNetworkSpeed = "com.maohao.wifi.manager.netword.speed";
	
	/** 广播Action发起手机控制 */
	public static String actionControlMobileSend = "com.maohao.wifi.plus.control.mobile.send";
	/**
	 * Broadcast action for a PPT file path; like the other actions, it only matches receivers
	 * registered with this exact string.
	 */
	public static String actionPptFilePath = "com.maohao.wifi.plus.control.PPT.filepath";
	
	/** 应用Id */
	public static byte appId = 3;
	
	// http请求数量
	public static String actionHttpNetCount = "com.maohao.wifi.viewpager.net.http.netAyCount";
	
	// 传输状态变化 (extra "filepath" = parent path + "/" + name of the PC file)
	public static String ACTION_TRANSFER_STATE = "com.maohao.wifi.viewpager.transfer.state";
	// 下载数量变化：与 actionHttpNetCount 同一广播
	public static String ACTION_DOWNLOAD_UPDATE = actionHttpNetCount;
	
	// 分页容量
	public static int pageSize = 8;
	
	// 检查更新的地址
	public final static String updateCheckUrl = "http://service.updates.example/client/update.ashx?action=checkupdate&aid="+ AppConstants.appId+"&";
	
	// 获取tcp数据广播
	public static String actionTcpFileData = "com.maohao.wifi.download.tcpfiledata";
	// Wifi发生变化
	public static String actionWifiChange = "com.maohao.wifi.wifimaoha_wifi_change";
	// 设备信息
	public static String actionDevicesInfo = "com.maohao.wifi.broadcast.net.devices_info";
	// 关闭窗口
	public static String actionCloseActivity = "com.maohao.wifi.viewpager.close.activity";

}
