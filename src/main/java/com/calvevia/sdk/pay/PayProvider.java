/*
 * Creates a payment order with a form-encoded POST to the URL given by setUrl, and if that request
 * fails it tries once more against a fixed alternative URL. startRequest hands off to createOrder,
 * which signs the sorted params and attaches device and role details as client info. On success
 * the "data" object of the response body is stored in orderInfo and passed to the callback, and
 * getData then returns it. setUrl must be called before startRequest because url is read when the
 * request is built.
 */
package com.calvevia.sdk.pay;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.Utils;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.utils.CharUtils;
import com.calvevia.sdk.utils.DeviceInfo;
import com.calvevia.sdk.utils.ResourceUtils;
import com.xqhy.statistics.StatisManager;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PayProvider implements RequestProvider<JSONObject> {
    private String url;
    /**
     * Stays null until a response parses, and is overwritten by each successful request; a failed
     * request leaves the previous order in place.
     */
    private JSONObject orderInfo;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void startRequest(final Map<String, Object> params, final Callback<JSONObject> callback) {
        createOrder(params, callback);
    }

    @Override
    public JSONObject getData() {
        return orderInfo;
    }

    private void createOrder(final Map<String, Object> params, final Callback callback) {
        final RequestBase<String> request = new RequestBase<>();
        // Params are turned into a sorted string before signing, so the iteration order of the
        // caller's map does not affect the result.
        request.setParams(Utils.sign(CharUtils.getSortString(params)));
        request.setMethod("POST");
        request.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        request.setUrlString(url);
        // The 10000 ms timeout also applies to the retry, because startAfter reuses this same
        // request object.
        request.setTimeOut(10000);
        // createMap requires level, profession, professionid, main_servid and main_server_name in
        // params; if one is absent, a NullPointerException is thrown here, before anything is
        // sent.
        request.setClientInfo(CharUtils.getSortString(createMap(params)));
        Response response = new Response() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A body that is not JSON, or that lacks a "data" object, is reported as 9012.
                    orderInfo = jsonObject.getJSONObject("data");
                    callback.onComplete(orderInfo);
                } catch (JSONException e) {
                    callback.onFiled(9012, "pay data format error", null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the retry reports a result, so the callback gets one.
                startAfter(callback, request);
            }
        };
        RequestManager.getInstance().excute(new HttpClient(), request, response);
    }
    // Retries order creation against the alternative order URL.
    private void startAfter(final Callback callback, RequestBase<String> request) {
        // Only the URL changes, so the signed params, method, content type, timeout and client
        // info carry over to the second attempt.
        request.setUrlString(UrlHome.CREATE_ORDER_URL_ALTERNATIVE);
        Response response = new Response() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    orderInfo = jsonObject.getJSONObject("data");
                    callback.onComplete(orderInfo);
                } catch (JSONException e) {
                    callback.onFiled(9012, "pay data format error", null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The retry's own code and message reach the caller, and the first failure's
                // details are dropped.
                callback.onFiled(code, msg, null);
            }
        };
        RequestManager.getInstance().excute(new HttpClient(), request, response);
    }
    private Map<String, Object> createMap(Map<String, Object> map) {

        Map<String, Object> returnMap;
        // The role and config entries are added into the map returned by printDeviceInfo, not into
        // a new one.
        returnMap = StatisManager.INSTANCE.printDeviceInfo();
        // The null checks throw NullPointerException, which this catch does not handle. A
        // JSONException from a config read leaves the map partly filled but still returns it: if
        // sj_channel_id is missing, appid is present while channel, sdk_ver and app_ver are
        // absent.
        try {
            returnMap.put("role_level", Objects.requireNonNull(map.get("level")));
            returnMap.put("profession", Objects.requireNonNull(map.get("profession")));
            returnMap.put("professionid", Objects.requireNonNull(map.get("professionid")));
            returnMap.put("main_servid", Objects.requireNonNull(map.get("main_servid")));
            returnMap.put("main_server_name", Objects.requireNonNull(map.get("main_server_name")));
            returnMap.put("appid", ResourceUtils.getStringSP("sj_app_id", ""));
            returnMap.put("channel", Configurationer.getChannelConf().getValue("sj_channel_id").toString().trim());
            returnMap.put("sdk_ver", Configurationer.getChannelConf().getValue("channel_sdk_version"));
            returnMap.put("app_ver", DeviceInfo.instance(ChannelSdk.getInstance().getMainActivity()).getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnMap;
    }
}
