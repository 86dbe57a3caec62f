package com.solmerix.wifi.vo;

/** A folder in the download queue (DownloadService.downloadFolders). */
public class DownloadFolder {
}
