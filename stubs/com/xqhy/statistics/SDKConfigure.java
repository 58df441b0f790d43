// Stand-in for the 996 statistics SDK: logs each call; init fails on an empty app id or key.
package com.xqhy.statistics;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.xqhy.statistics.listener.IInitCallback;

public class SDKConfigure {
    static final String TAG = "996";

    public static void preInit(Application application) {
        Log.i(TAG, "preInit " + application);
    }

    public static void init(Activity activity, String appId, String appKey, String channelId, IInitCallback callback) {
        Log.i(TAG, "init " + activity + " " + appId + " " + appKey + " " + channelId);
        if (appId.isEmpty() || appKey.isEmpty()) {
            callback.initError(1, "app id or key is empty");
        } else {
            callback.initSuccess();
        }
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }
}
