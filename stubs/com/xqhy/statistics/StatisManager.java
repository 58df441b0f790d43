// Stand-in for the 996 statistics SDK's event manager: logs each call under "996".
package com.xqhy.statistics;

import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatisManager {
    public static final StatisManager INSTANCE = new StatisManager();

    public void setRegister(String uid) {
        Log.i(SDKConfigure.TAG, "setRegister " + uid);
    }

    public void setLogin(String uid) {
        Log.i(SDKConfigure.TAG, "setLogin " + uid);
    }

    public Map<String, Object> printDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        return info;
    }
}
