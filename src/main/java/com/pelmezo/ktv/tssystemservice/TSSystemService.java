/*
 * Bound service whose onBind returns a new TSSystemAidlInterface built on the application context;
 * unbinding only logs and defers to the base class.
 */
package com.pelmezo.ktv.tssystemservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class TSSystemService extends Service {
    private static final String TAG = "TSSystemService";

    @Nullable
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: " + intent);
        return new TSSystemAidlInterface(getApplicationContext());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind: " + intent);
        return super.onUnbind(intent);
    }
}
