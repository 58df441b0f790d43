/*
 * Holds the logged-in UserInfo for the whole process; it stays null until setUserInfo runs, and
 * the tests set it before register or login events.
 */
package com.calvevia.sdk.manager;

import com.calvevia.sdk.bean.UserInfo;

public class ChannelSdkManager {
    private static final ChannelSdkManager INSTANCE = new ChannelSdkManager();
    private UserInfo userInfo;

    public static ChannelSdkManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
