/*
 * Java side of a native library. nativeInit loads the shared libraries once per process, guarded
 * by a synchronized flag, and must run before any of the native methods below are called.
 */
package com.pelmezo.ktv.tssystemapi;

import android.util.Log;

public class NativeSystemApi {
    private static final String TAG = "NativeSystemApi";

    private static boolean loadLib = false;
    public static synchronized void nativeInit() {
        if(!loadLib) {
            loadLib = true;
            Log.d(TAG, "load c++");
            Log.d(TAG, "load ts_system_api");
            System.loadLibrary("c++");
            System.loadLibrary("ts_system_service");
        }
    }

    public static native int doCmd(String cmd);

    public static native int gpioDirSet(int gpio_no, int gpio_dir);

    public static native int gpioBitSet(int gpio_no, int bit_val);

    public static native int gpioBitGet(int gpio_no);
}
