/*
 * Saves and reads single values in the private "share_data" preferences file, choosing the typed
 * SharedPreferences call from the runtime class of the value being saved or of the default being
 * read.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，值的类型由默认值(取)或值(存)决定：Boolean、Integer、Long、Float、String
 */
public class SPreferencesmyy {

    private static final String FILE_NAME = "share_data";

    public static void setData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double, is stored by its toString as a String, so 1.5
            // becomes "1.5"; a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously and blocks until done, so the value is on disk when setData
        // returns.
        editor.commit();
    }

    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default chooses the getter, so it must match the stored type: reading an int key
        // with a Long default throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null or other default reads the key as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
