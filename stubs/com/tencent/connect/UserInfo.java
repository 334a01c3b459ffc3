/*
 * Stand-in for the Tencent Open SDK (com.tencent.connect.UserInfo): answers the profile of the local
 * identity that the Tencent stand-in signs in, on the main thread; a request without a valid session
 * gets an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            handler.post(() -> listener.onError(new UiError(100030, "session invalid", "not signed in")));
            return;
        }
        // These fields are fixed; the SDK's reply comes from the network and carries more.
        final JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", "Local user");
            profile.put("gender", "\u7537");
            profile.put("province", "");
            profile.put("city", "");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> listener.onComplete(profile));
    }
}
