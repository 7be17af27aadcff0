/*
 * Turns a millisecond time into a day stamp, so two times fall on the same day exactly when their
 * stamps are equal.
 */
package com.seltatro.qianjiang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按天判断时间
 */
public class InterceptForTimeUtil {

    private static InterceptForTimeUtil instance;

    public static synchronized InterceptForTimeUtil getInstance() {
        if (instance == null) {
            instance = new InterceptForTimeUtil();
        }
        return instance;
    }

    /**
     * 当天的日期戳yyyyMMdd，按文字比较即按日期先后
     */
    public String timeForDayStamp(long millis) {
        // A new formatter per call avoids sharing SimpleDateFormat between threads; the device's
        // default time zone decides where a day begins.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(millis));
    }
}
