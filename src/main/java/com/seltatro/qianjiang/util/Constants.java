/*
 * Holds the database version number and two database file names as shared constants.
 */
package com.seltatro.qianjiang.util;

public class Constants {

	// 數據庫常量
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAMELIST = "greendaolist.db";
	public static final String DATABASE_NAME = "greendao.db";

}
