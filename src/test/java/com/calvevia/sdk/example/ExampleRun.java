/*
 * Runs the SDK end to end in the order a game would: start the order server, set the main
 * Activity, load the config, add a listener, start the statistics SDK and trackers, log in, then
 * create an order. On success, the order goes into PayData and the create-order and pay events are
 * sent. Nothing is asserted; results appear only in the log, under the Game tag and the SDK's own
 * tags.
 */
package com.calvevia.sdk.example;

import android.app.Activity;
import android.util.Log;

import com.calvevia.orderserver.OrderServer;
import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.bean.UserInfo;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.manager.ThirdManager;
import com.calvevia.sdk.pay.PayProvider;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        OrderServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelSdk.getInstance().setMainActivity(activity);
        // The config must load after setMainActivity and before the ThirdManager calls, which read
        // it.
        Configurationer.getInstance().init(activity);
        ChannelListenerContainer.getInstance().addListener((code, msg, data) -> Log.i("Game", code + " " + msg));
        ThirdManager.initApplication(activity.getApplication());
        ThirdManager.init996SDK();
        ThirdManager.initActivity();
        // The user must be set before sendLoginEvent, because the login events carry it.
        ChannelSdkManager.getInstance().setUserInfo(new UserInfo("10086", "token1"));
        ThirdManager.sendLoginEvent();
        PayProvider provider = new PayProvider();
        provider.setUrl(UrlHome.CREATE_ORDER_URL_ALTERNATIVE);
        provider.startRequest(Map.of("product_id", "gem60", "product_name", "60 gems", "amount", "6", "level", 12, "profession", "mage",
                "professionid", 2, "main_servid", 1, "main_server_name", "S1"), new RequestProvider.Callback<JSONObject>() {
            @Override
            public void onComplete(JSONObject data) {
                // PayData must hold the order before the two event calls, which read the product
                // and amount from it.
                PayData.getInstance().setJsonData(data);
                ThirdManager.sendCreateOrderEvent();
                ThirdManager.sendPayEvent();
            }

            @Override
            public void onFiled(int code, String msg, JSONObject data) {
                Log.i("Game", "order failed " + code);
            }
        });
        // Thirty rounds of a 100 ms sleep plus a 100 ms idle let the HTTP thread finish and move
        // the looper clock past the 2000 ms login delay.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
