// Stand-in for the module that hands events to the ad attribution SDKs: logs each call under "JHSdk".
package com.calvevia.thirdmodule;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

public class JHSdkFunction {
    private static final JHSdkFunction INSTANCE = new JHSdkFunction();

    public static JHSdkFunction getInstance() {
        return INSTANCE;
    }

    private void log(String name, Object... args) {
        Log.i("JHSdk", name + " " + Arrays.deepToString(args));
    }
    public void initJuliangSDK(Activity activity, String appId, String channel) { log("initJuliangSDK", activity, appId, channel); }
    public void initKuai(Activity activity, String appId, String appName, String channel) { log("initKuai", activity, appId, appName, channel); }
    public void initGDT(Activity activity, String setId, String secretKey) { log("initGDT", activity, setId, secretKey); }
    public void initOCPCApplication(Application app, String appId, String appKey, String message, boolean flag) { log("initOCPCApplication", app, appId, appKey, message, flag); }
    public void initOCPCPermissions(int requestCode, String[] permissions, int[] grantResults) { log("initOCPCPermissions", requestCode, permissions, grantResults); }
    public void jlPayEvent(String productName, String productId, String channel, String amount) { log("jlPayEvent", productName, productId, channel, amount); }
    public void jlRegisterEvent(String channel) { log("jlRegisterEvent", channel); }
    public void sendOCPCAction(String action, JSONObject data) { log("sendOCPCAction", action, data); }
    public void sendKuaiEvent(String event, JSONObject data) { log("sendKuaiEvent", event, data); }
    public void sendGDTEvent(String event, JSONObject data) { log("sendGDTEvent", event, data); }
    public void sendKuaiResume(Activity activity) { log("sendKuaiResume", activity); }
    public void sendKuaiPause(Activity activity) { log("sendKuaiPause", activity); }
    public void sendGDTResume() { log("sendGDTResume"); }
}
