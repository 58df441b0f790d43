/*
 * Reads a string from the SDK's private preferences file, the one Configurationer.init writes
 * sj_app_id to; setMainActivity must run first.
 */
package com.calvevia.sdk.utils;

import android.content.Context;

import com.calvevia.sdk.ChannelSdk;

public class ResourceUtils {
    public static final String SP_NAME = "calvevia_sdk";

    public static String getStringSP(String key, String defValue) {
        return ChannelSdk.getInstance().getMainActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }
}
