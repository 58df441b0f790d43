/*
 * Loads channel_conf.json from the app assets into a static ChannelConf, which all callers then
 * read through getChannelConf. So init must run before any such read. It also copies sdkchannel
 * into a field and writes sj_app_id into the preferences file that ResourceUtils reads.
 */
package com.calvevia.sdk.config;

import android.content.Context;

import com.calvevia.sdk.utils.ResourceUtils;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
    private static final Configurationer INSTANCE = new Configurationer();
    private static ChannelConf channelConf;
    private String sdkchannel;

    public static Configurationer getInstance() {
        return INSTANCE;
    }

    public static ChannelConf getChannelConf() {
        return channelConf;
    }

    public String getSdkchannel() {
        return sdkchannel;
    }

    public void init(Context context) throws IOException, JSONException {
        try (Scanner scanner = new Scanner(context.getAssets().open("channel_conf.json"), "UTF-8")) {
            // The \A delimiter makes the whole file a single token, so an empty file makes next
            // throw NoSuchElementException.
            channelConf = new ChannelConf(scanner.useDelimiter("\\A").next());
        }
        // A missing sdkchannel makes get throw JSONException after channelConf is already set,
        // which leaves sdkchannel null.
        sdkchannel = channelConf.getValue("sdkchannel").toString();
        context.getSharedPreferences(ResourceUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("sj_app_id", channelConf.getValue("sj_app_id").toString()).apply();
    }

    public static class ChannelConf extends JSONObject {
        ChannelConf(String json) throws JSONException {
            super(json);
        }

        /**
         * Unlike opt, get throws on a missing key, so a required setting fails at once rather than
         * becoming an empty value.
         */
        public Object getValue(String key) throws JSONException {
            return get(key);
        }
    }
}
