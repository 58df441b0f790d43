/*
 * Holds the one Activity shared by the whole process, which ResourceUtils reads to reach
 * SharedPreferences; it stays null until setMainActivity runs.
 */
package com.calvevia.sdk;

import android.app.Activity;

public class ChannelSdk {
    private static final ChannelSdk INSTANCE = new ChannelSdk();
    private Activity mainActivity;

    public static ChannelSdk getInstance() {
        return INSTANCE;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity;
    }
}
