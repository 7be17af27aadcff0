/*
 * Reads the device's ANDROID_ID from the system settings.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 设备标识(ANDROID_ID)，取不到时为""
     */
    public static String getPhoneCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the provider becomes "", so callers can send or join it without a null
        // check.
        return id == null ? "" : id;
    }
}
