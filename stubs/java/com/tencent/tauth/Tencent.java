/*
 * Stand-in for QQ Connect's Tencent (Tencent open_sdk jar), which no registry serves; the QQ
 * sign-in service can't be reached from here either. login() answers the listener as the service
 * would: asynchronously on the main thread, with a JSON object holding a fresh openid and
 * access_token (random, different for every sign-in) and expires_in. The session lives in this
 * instance.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** Lifetime QQ gives a token, in seconds (90 days). */
    private static final String EXPIRES_IN = "7776000";

    private String openId;
    private String accessToken;
    private long expiresAt;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                openId = id;
                setAccessToken(token, EXPIRES_IN);
                JSONObject o = new JSONObject();
                try {
                    o.put("ret", 0);
                    o.put("openid", id);
                    o.put("access_token", token);
                    o.put("expires_in", EXPIRES_IN);
                    o.put("msg", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                if (listener != null) listener.onComplete(o);
            }
        });
        return 0;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The stand-in answers login directly, never through an activity result: nothing to handle. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
