/*
 * Robolectric tests that drive ThirdManager and PayProvider and check which tracker and statistics
 * calls they make, by reading the log lines those calls write under the tags 996 and JHSdk. setUp
 * wires the shared singletons in the needed order: main Activity, then config, then a listener
 * that records result codes. calls() consumes the log, so each assertion sees only what was logged
 * since the last one, and config edits go into the live ChannelConf.
 */
package com.calvevia.sdk;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Activity;
import android.app.Application;

import com.calvevia.orderserver.OrderServer;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.bean.UserInfo;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.manager.ThirdManager;
import com.calvevia.sdk.pay.PayProvider;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * Result codes reported through ChannelListenerContainer, in order of arrival.
     */
    private final List<Integer> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelSdk.getInstance().setMainActivity(activity);
        Configurationer.getInstance().init(activity);
        ChannelListenerContainer.getInstance().addListener((code, msg, data) -> results.add(code));
        // Both flags are static, so each test resets them; the tests show the init calls set them
        // true on success and false on failure.
        ThirdManager.is996Init = ThirdManager.initOther = false;
    }

    private static String calls() {
        StringBuilder text = new StringBuilder();
        // matches tests the whole tag, so only the tags 996 and JHSdk pass; each message becomes
        // one line.
        ShadowLog.getLogs().stream().filter(item -> item.tag.matches("996|JHSdk")).forEach(item -> text.append(item.msg).append('\n'));
        ShadowLog.clear();
        return text.toString();
    }

    private static JSONObject conf() {
        // Returns the live ChannelConf, so put and remove change what ThirdManager reads next.
        return Configurationer.getChannelConf();
    }

    @Test
    public void initApplicationPreInitsThenStartsOcpcWhenOpen() throws Exception {
        Application app = activity.getApplication();
        ThirdManager.initApplication(app);
        assertEquals("preInit " + app + "\ninitOCPCApplication [" + app + ", 6001, ocpc_key, ocpc_message, true]\n", calls());
        // Setting open_OCPC to "0" is expected to drop the OCPC init and leave only preInit.
        conf().put("open_OCPC", "0");
        ThirdManager.initApplication(app);
        assertEquals("preInit " + app + "\n", calls());
    }

    @Test
    public void init996SdkReports15Or16() throws Exception {
        ThirdManager.init996SDK();
        // The app id, key and channel are expected from the loaded config: 1001, sj_key and 2001.
        assertEquals("init " + activity + " 1001 sj_key 2001\n", calls());
        assertTrue(ThirdManager.is996Init);
        // With an empty sj_app_id the init fails, so the flag drops to false and a second code is
        // reported.
        conf().put("sj_app_id", "");
        ThirdManager.init996SDK();
        assertFalse(ThirdManager.is996Init);
        conf().remove("sj_channel_id");
        // The flag is preset to true to show that a failure clears it rather than leaving it as it
        // was.
        ThirdManager.is996Init = true;
        ThirdManager.init996SDK();
        assertFalse(ThirdManager.is996Init);
        // One 15 for the successful init, then 16 for each of the two failing ones.
        assertEquals(List.of(15, 16, 16), results);
    }

    @Test
    public void initActivityStartsOpenTrackersAndStopsAtMissingKey() throws Exception {
        ThirdManager.initActivity();
        String a = "[" + activity + ", ";
        // With the config as loaded, three trackers start in this order, each with ids and channel
        // from the config.
        assertEquals("initJuliangSDK " + a + "3001, jl_channel]\ninitKuai " + a + "4001, game, ks_channel]\ninitGDT " + a + "5001, gdt_key]\n", calls());
        assertTrue(ThirdManager.initOther);
        ThirdManager.initOther = false;
        conf().put("open_juliang", "true");
        conf().remove("kuai_app_name");
        // With kuai_app_name removed, no tracker call at all is expected, not even the one that
        // came first, and initOther stays false.
        ThirdManager.initActivity();
        assertEquals("", calls());
        assertFalse(ThirdManager.initOther);
    }

    @Test
    public void registerAndLoginEventsFireAfterTwoSeconds() throws Exception {
        ChannelSdkManager.getInstance().setUserInfo(new UserInfo("u1", "t1"));
        ThirdManager.sendRegisterEvent();
        ThirdManager.sendLoginEvent();
        // At 1999 ms the delayed events have not yet run.
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertEquals("", calls());
        // The flag is read when the delayed task runs, not when it was scheduled, so setting it
        // now lets setRegister and setLogin through.
        ThirdManager.is996Init = true;
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        String u = "{\"uid\":\"u1\",\"token\":\"t1\"}]\n";
        // Register reaches the statistics SDK, Juliang, OCPC, Kuai and GDT; login skips Juliang
        // and Kuai.
        assertEquals("setRegister u1\njlRegisterEvent [calvevia]\nsendOCPCAction [REGISTER, " + u + "sendKuaiEvent [REGISTER, " + u
                + "sendGDTEvent [REGISTER, " + u + "setLogin u1\nsendOCPCAction [LOGIN, " + u + "sendGDTEvent [LOGIN, " + u, calls());
        ThirdManager.is996Init = false;
        // With is996Init false, login skips setLogin but still reaches OCPC and GDT.
        ThirdManager.sendLoginEvent();
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals("sendOCPCAction [LOGIN, " + u + "sendGDTEvent [LOGIN, " + u, calls());
    }

    @Test
    public void roleEventsReachTheNamedTrackers() {
        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "hero");
        role.put("server_name", "s1");
        role.put("server_id", 1);
        role.put("level", 9);
        // Each payload is expected to equal the role map turned into a JSONObject.
        String f = new JSONObject(role) + "]\n";
        ThirdManager.sendRoleEvent("create", role);
        ThirdManager.sendRoleEvent("upgrade", role);
        ThirdManager.sendRoleEvent("login", role);
        // create reaches OCPC, Kuai and GDT; upgrade reaches only Kuai and GDT; login reaches no
        // tracker.
        assertEquals("sendOCPCAction [CREATE_ROLE, " + f + "sendKuaiEvent [CREATE_ROLE, " + f + "sendGDTEvent [CREATE_ROLE, " + f
                + "sendKuaiEvent [UPGRADE, " + f + "sendGDTEvent [UPGRADE, " + f, calls());
        role.remove("level");
        // Without level, create throws NullPointerException before anything is logged.
        assertThrows(NullPointerException.class, () -> ThirdManager.sendRoleEvent("create", role));
        assertEquals("", calls());
    }

    @Test
    public void lifecycleAndPermissionsAreForwarded() {
        ThirdManager.onResumeEvent(activity);
        ThirdManager.onPauseEvent(activity);
        ThirdManager.onRequestPermissionsResult(activity, 7, new String[]{"p"}, new int[]{0});
        // Resume goes to the statistics SDK, Kuai and GDT, and pause to the statistics SDK and
        // Kuai; the permission result reaches OCPC unchanged.
        assertEquals("onResume " + activity + "\nsendKuaiResume [" + activity + "]\nsendGDTResume []\nonPause " + activity + "\nsendKuaiPause ["
                + activity + "]\ninitOCPCPermissions [7, [p], [0]]\n", calls());
    }

    /**
     * Starts one PayProvider request and pumps the main looper until count results arrive or 200
     * rounds of 25 ms pass, then returns what arrived, which may be fewer.
     */
    private static List<Object> order(String url, Map<String, Object> params, int count) throws Exception {
        List<Object> got = new ArrayList<>();
        PayProvider provider = new PayProvider();
        provider.setUrl(url);
        provider.startRequest(params, new RequestProvider.Callback<JSONObject>() {
            @Override
            public void onComplete(JSONObject data) {
                // A getData that differs from the delivered data shows up as a string, so the
                // caller's cast fails.
                got.add(data == provider.getData() ? data : "getData differs");
            }

            @Override
            public void onFiled(int code, String msg, JSONObject data) {
                got.add(code);
            }
        });
        for (int i = 0; i < 200 && got.size() < count; i++) {
            // Sleeping lets the worker thread finish its HTTP call, and idling then runs the
            // callbacks it posted to the main looper.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return got;
    }

    @Test
    public void orderIsCreatedRetriedAndItsPayEventsSent() throws Exception {
        // The server answers 404 on any path but /order, where it echoes the posted form with a
        // new order_id.
        OrderServer.start();
        Map<String, Object> params = new HashMap<>(Map.of("product_id", "p1", "product_name", "gems", "amount", 6, "level", 12, "profession", "mage",
                "professionid", 2, "main_servid", 3, "main_server_name", "s3"));
        // /missing answers 404, yet an order is expected back, so the request has to end up at
        // /order.
        JSONObject data = (JSONObject) order("http://127.0.0.1:18996/missing", params, 1).get(0);
        assertTrue(data.has("order_id"));
        // Since the form is echoed, sign and client_info are the fields that were sent; sign must
        // be 32 lowercase hex digits, the format Utils.sign produces.
        assertTrue(data.getString("sign").matches("[0-9a-f]{32}"));
        assertTrue(data.getString("client_info").matches(".*appid=1001&.*channel=2001&.*role_level=12.*"));
        PayData.getInstance().setJsonData(data);
        ThirdManager.sendCreateOrderEvent();
        ThirdManager.sendPayEvent();
        String o = data + "]\n";
        // Create-order reaches Kuai and GDT; pay sends name, id, channel and amount to Juliang,
        // then goes to OCPC, Kuai and GDT.
        assertEquals("sendKuaiEvent [COMPLETE_ORDER, " + o + "sendGDTEvent [COMPLETE_ORDER, " + o + "jlPayEvent [gems, p1, calvevia, 6]\n"
                + "sendOCPCAction [PURCHASE, " + o + "sendKuaiEvent [PURCHASE, " + o + "sendGDTEvent [PURCHASE, " + o, calls());
        params.remove("product_id");
        // Without product_id the server answers code 1 with status 200, and the callback is
        // expected to get 9012.
        assertEquals(List.of(9012), order(UrlHome.CREATE_ORDER_URL_ALTERNATIVE, params, 1));
        params.remove("level");
        // Without level, startRequest throws at once, so count 0 waits for no callback.
        assertThrows(NullPointerException.class, () -> order(UrlHome.CREATE_ORDER_URL_ALTERNATIVE, params, 0));
    }
}
