/*
 * Connects the channel SDK to the statistics SDK (SDKConfigure and StatisManager) and to several
 * optional integrations reached through JHSdkFunction, each switched on by a "1" flag in the
 * channel configuration. initApplication runs with the Application and pre-inits SDKConfigure,
 * while init996SDK and initActivity read the main activity from ChannelSdk. The static flag
 * is996Init, set by the init callback, decides whether the delayed register and login reports also
 * reach StatisManager. The event methods forward purchase, order, register, login and role events
 * under fixed action names, and the lifecycle methods relay resume, pause and permission results.
 */
package com.calvevia.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.utils.JsonUtils;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.calvevia.thirdmodule.JHSdkFunction;
import com.xqhy.statistics.SDKConfigure;
import com.xqhy.statistics.StatisManager;
import com.xqhy.statistics.listener.IInitCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdManager {
    /**
     * Read inside the delayed runnables of sendRegisterEvent and sendLoginEvent, so what counts is
     * its value two seconds after the call, not at call time.
     */
    public static boolean is996Init = false;
    /**
     * Set true only when initActivity finishes all three config checks without a JSONException; a
     * missing key leaves it false.
     */
    public static boolean initOther = false;

    /**
     * Needs the main activity to be set. The result reaches listeners as code 15 on success or 16
     * on failure, also when a config entry is missing.
     */
    public static void init996SDK() {
        try {
            // All three config reads run before SDKConfigure.init is called, so a missing key
            // means init never starts and the catch below reports the result instead of the
            // callback.
            SDKConfigure.init(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("sj_app_id").toString(), Configurationer.getChannelConf().getValue("sj_app_key").toString(), Configurationer.getChannelConf().getValue("sj_channel_id").toString(), new IInitCallback() {
                @Override
                public void initError(int code, String msg) {
                    is996Init = false;
                    Log.e("sdkiiiii", "code = " + code + " ,msg = " + msg);
                    ChannelListenerContainer.getInstance().onResult(16, "init failed", null);
                }

                @Override
                public void initSuccess() {
                    is996Init = true;
                    Log.e("sdkiiiii", "sdkconfigure init success");
                    ChannelListenerContainer.getInstance().onResult(15, "init success", null);

                }
            });
        } catch (JSONException e) {
            is996Init = false;
            ChannelListenerContainer.getInstance().onResult(16, "init failed", null);
            e.printStackTrace();
        }
    }

    public static void initActivity() {
        try {
            // Flags are compared as strings, so any value other than "1" (for example "0" or
            // "true") skips that integration. A JSONException on any key aborts the remaining
            // checks: if open_kuaishou is missing, initGDT is never reached either.
            if (Configurationer.getChannelConf().getValue("open_juliang").toString().equals("1")) {
                JHSdkFunction.getInstance().initJuliangSDK(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("jl_app_id").toString()
                        , Configurationer.getChannelConf().getValue("jl_channel").toString());
            }
            if (Configurationer.getChannelConf().getValue("open_kuaishou").toString().equals("1")) {
                JHSdkFunction.getInstance().initKuai(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("kuai_app_id").toString()
                        , Configurationer.getChannelConf().getValue("kuai_app_name").toString(), Configurationer.getChannelConf().getValue("kuai_app_channel").toString());
            }
            if (Configurationer.getChannelConf().getValue("open_GDT").toString().equals("1")) {
                JHSdkFunction.getInstance().initGDT(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("GDT_set_id").toString()
                        , Configurationer.getChannelConf().getValue("GDT_secret_key").toString());
            }
            initOther = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void initApplication(Application application) {
        // Runs before and outside the try, so the pre-init happens even when the open_OCPC
        // settings are missing.
        SDKConfigure.preInit(application);
        try {
            if (Configurationer.getChannelConf().getValue("open_OCPC").toString().equals("1")) {
                JHSdkFunction.getInstance().initOCPCApplication(application, Configurationer.getChannelConf().getValue("ocpc_appid").toString(),
                        Configurationer.getChannelConf().getValue("ocpc_appkey").toString(), Configurationer.getChannelConf().getValue("ocpc_message").toString(), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendPayEvent() {
        // Reads the shared PayData singleton, so it must already hold the current order.
        // jlPayEvent takes separate fields, while the other three receive the whole JSON under
        // "PURCHASE".
        JHSdkFunction.getInstance().jlPayEvent(PayData.getInstance().getProduct_name(), PayData.getInstance().getProduct_id(), Configurationer.getInstance().getSdkchannel(), PayData.getInstance().getAmount());
        JHSdkFunction.getInstance().sendOCPCAction("PURCHASE", PayData.getInstance().getJsonData());
        JHSdkFunction.getInstance().sendKuaiEvent("PURCHASE", PayData.getInstance().getJsonData());
        JHSdkFunction.getInstance().sendGDTEvent("PURCHASE", PayData.getInstance().getJsonData());
    }

    public static void sendCreateOrderEvent() {
        // Only these two integrations get "COMPLETE_ORDER", built from the same PayData JSON.
        JHSdkFunction.getInstance().sendKuaiEvent("COMPLETE_ORDER", PayData.getInstance().getJsonData());
        JHSdkFunction.getInstance().sendGDTEvent("COMPLETE_ORDER", PayData.getInstance().getJsonData());
    }

    public static void sendRegisterEvent() throws JSONException {
        // uid and token are captured now, but setRegister below re-reads the uid when the runnable
        // runs two seconds later.
        final JSONObject loginJson = new JSONObject();
        loginJson.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        loginJson.put("token", ChannelSdkManager.getInstance().getUserInfo().getToken());
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread; otherwise the constructor throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (is996Init) {
                    StatisManager.INSTANCE.setRegister(ChannelSdkManager.getInstance().getUserInfo().getUid());
                }
                JHSdkFunction.getInstance().jlRegisterEvent(Configurationer.getInstance().getSdkchannel());
                JHSdkFunction.getInstance().sendOCPCAction("REGISTER", loginJson);
                JHSdkFunction.getInstance().sendKuaiEvent("REGISTER", loginJson);
                JHSdkFunction.getInstance().sendGDTEvent("REGISTER", loginJson);
            }
        }, 2000);
    }
    public static void sendLoginEvent() throws JSONException {

        final JSONObject loginJson = new JSONObject();
        loginJson.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        loginJson.put("token", ChannelSdkManager.getInstance().getUserInfo().getToken());
        // Same delayed pattern as registration, but only the OCPC and GDT sends receive "LOGIN";
        // there are no jl or Kuai calls here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (is996Init) {
                    StatisManager.INSTANCE.setLogin(ChannelSdkManager.getInstance().getUserInfo().getUid());
                }

                JHSdkFunction.getInstance().sendOCPCAction("LOGIN", loginJson);
                JHSdkFunction.getInstance().sendGDTEvent("LOGIN", loginJson);
            }
        }, 2000);
    }

    public static void sendRoleEvent(String type, Map<String, Object> roleInfo) {
        Map<String, Object> map = new HashMap<>();
        // requireNonNull throws NullPointerException if any of these five keys is missing or null,
        // before any event is sent. Keys in roleInfo beyond these five are not forwarded.
        map.put("role_id", Objects.requireNonNull(roleInfo.get("role_id")));
        map.put("role_name", Objects.requireNonNull(roleInfo.get("role_name")));
        map.put("server_name", Objects.requireNonNull(roleInfo.get("server_name")));
        map.put("server_id", Objects.requireNonNull(roleInfo.get("server_id")));
        map.put("level", Objects.requireNonNull(roleInfo.get("level")));
        // The comparison is case-sensitive: "create" sends CREATE_ROLE to three integrations,
        // "upgrade" sends UPGRADE to two, and any other value sends nothing; a null type throws.
        if (type.equals("create")) {
            JHSdkFunction.getInstance().sendOCPCAction("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(map));
            JHSdkFunction.getInstance().sendKuaiEvent("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(map));
            JHSdkFunction.getInstance().sendGDTEvent("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(map));
        } else if (type.equals("upgrade")) {
            JHSdkFunction.getInstance().sendKuaiEvent("UPGRADE", (JSONObject) JsonUtils.obj2Json(map));
            JHSdkFunction.getInstance().sendGDTEvent("UPGRADE", (JSONObject) JsonUtils.obj2Json(map));
        }
    }

    public static void onResumeEvent(Activity activity) {
        SDKConfigure.onResume(activity);
        // The GDT resume takes no activity, and onPauseEvent has no GDT counterpart.
        JHSdkFunction.getInstance().sendKuaiResume(activity);
        JHSdkFunction.getInstance().sendGDTResume();
    }

    public static void onPauseEvent(Activity activity) {
        SDKConfigure.onPause(activity);
        JHSdkFunction.getInstance().sendKuaiPause(activity);
    }

    public static void onRequestPermissionsResult(Context activity, int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {
        // Permission results are forwarded only to the OCPC integration.
        JHSdkFunction.getInstance().initOCPCPermissions(requestCode, permissions, grantResults);

    }
}
