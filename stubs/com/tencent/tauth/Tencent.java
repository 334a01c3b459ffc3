/*
 * Stand-in for the Tencent Open SDK (com.tencent.tauth.Tencent). The QQ sign-in service is not
 * rebuilt: login signs in one fixed local identity, without network or another app, and hands its
 * session (access_token, expires_in, openid) to the listener on the main thread, as the SDK does
 * after its sign-in screen returns.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    /** The open id of the one local identity this stand-in signs in. */
    public static final String LOCAL_OPEN_ID = "0A1B2C3D4E5F60718293A4B5C6D7E8F9";

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", LOCAL_OPEN_ID);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    /** The sign-in here opens no screen, so there is no result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
