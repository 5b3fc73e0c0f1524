/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInFuture;

/** Login with an account and its token; code 302 when either is missing. */
public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new StandInFuture<>(302, null);
        }
        NIMClient.setLogin(info);
        return new StandInFuture<>(200, info);
    }

    public void logout() {
        NIMClient.setLogin(null);
    }
}
