/*
 * Stand-in for Umeng U-Share's UMImage (Umeng SDK jar), which no registry serves: an image given
 * by URL (the share card's thumbnail).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
