/*
 * Stand-in for Umeng U-Share's ShareAction (Umeng SDK jar), which no registry serves; the share
 * targets (WeChat, QQ, Weibo apps) don't exist here either. share() reports to the listener as a
 * completed share would: onStart, then onResult, on the main thread. Without a platform or media
 * it reports onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l == null) return;
        final Handler main = new Handler(Looper.getMainLooper());
        if (p == null || media == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(p, new IllegalArgumentException("no platform or media to share"));
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onResult(p);
                    }
                });
            }
        });
    }
}
