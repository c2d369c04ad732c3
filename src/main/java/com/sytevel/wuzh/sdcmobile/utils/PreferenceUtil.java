/*
 * Thin static wrappers over a private SharedPreferences file chosen by name. getString returns
 * null for a missing key, and writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package com.sytevel.wuzh.sdcmobile.utils;

import android.content.Context;

/**
 * SharedPreferences 读写，第一个参数是文件名
 */
public class PreferenceUtil {

    public static String getString(String name, String key, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(String name, String key, String value, Context context) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void removeData(String name, String key, Context context) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
