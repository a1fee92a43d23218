/*
 * Stand-in for Umeng U-Share's UMShareAPI (Umeng SDK jar), which no registry serves. The stand-in
 * ShareAction never goes through another app, so there is no activity result to handle.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
