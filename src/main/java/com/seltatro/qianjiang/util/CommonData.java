/*
 * Holds app-wide constants: debug and release flags, server addresses, and cache directories
 * derived from PACKAGE_NAME under internal data and external storage.
 */
package com.seltatro.qianjiang.util;

import android.os.Environment;

public class CommonData {

	public static final boolean DEBUG = false;

	public static final String PACKAGE_NAME = "com.yjf.yqjr";

	public static final boolean ISRELEASE_URL = false;// 切换正式环境库

	public static final String URL = "http://172.20.100.3:1014/";// 内网环境

	public static final String SEVER_HOST = "http://172.20.100.3:1014/";// 服务器网址

	// 内存路径
	public static final String BASE_DIR_RAM = "/data/data" + "/" + PACKAGE_NAME;

	public static final String IMAMGE_DIR_RAM = BASE_DIR_RAM + "/image";

	// sd卡路径 及文件
	public static final String BASE_DIR_SD = Environment
			.getExternalStorageDirectory().getPath()
			+ "/Android/data/"
			+ PACKAGE_NAME;

	/**
	 * Computed once at class load from getExternalStorageDirectory; for example, DOWNLOAD_DIR_SD
	 * is <external path>/Android/data/<PACKAGE_NAME>/download, and the other SD folders change
	 * only the last segment.
	 */
	public static final String DOWNLOAD_DIR_SD = BASE_DIR_SD + "/download";

	public static final String IMAMGE_DIR_SD = BASE_DIR_SD + "/image";// 通用的图像缓存路径

	public static final String AUDIO_DIR_SD = BASE_DIR_SD + "/audio";// 通用的录音缓存路径

	public static final String AVATAR_DIR_SD = BASE_DIR_SD + "/avatar";// 用戶头像路径及裁剪缓存路径

	public static final String LOGGER_DIR_SD = BASE_DIR_SD + "/log";// 錯誤日誌存放文件夾
}
