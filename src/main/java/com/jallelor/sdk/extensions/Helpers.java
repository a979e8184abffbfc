/*
 * Static Android helpers for version lookup through the package manager, clamping, null-or-empty
 * checks, Base64 text and posting work to the main thread through one shared Handler.
 */
package com.jallelor.sdk.extensions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

public class Helpers {

    /**
     * Bound to the main Looper when the class loads, so runnables posted from any thread run on
     * the main thread.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unused")
    public static <T> T firstNonNull(T o1, T o2) {
        return o1 != null ? o1 : o2;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty name here, and 0 for the version code below,
            // rather than an exception.
            return "";
        }
    }

    @SuppressWarnings("unused")
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * If min exceeds max the outer max wins, so clampInt(5, 10, 0) returns 10.
     */
    public static int clampInt(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public static double clampDouble(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }
    
    public static void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
    
    public static String toBase64(byte[] bytes) {
        // NO_WRAP leaves out line breaks, so the result is one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
