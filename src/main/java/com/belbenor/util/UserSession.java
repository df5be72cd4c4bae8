package com.belbenor.util;

import android.text.TextUtils;

import com.belbenor.model.UserInfo;

/**
 * 当前登录用户，取自本地保存的"user_info"
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * 未登录时返回空的UserInfo
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = GsonHelper.fromJson(UserPrefs.getInstance().getString("user_info"), UserInfo.class);
        return userInfo != null ? userInfo : new UserInfo();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserInfo().getUserName());
    }
}
