/*
 * Stand-in for Xiaomi MiPush's MiPushClient (MiPush_SDK_Client jar), which no registry serves; the
 * push service can't be reached from here either. It keeps, in memory for this process, the
 * registered app and the user accounts (aliases) set on this device.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> accounts = new LinkedHashSet<>();
    private static String appId;
    private static String appKey;
    private static boolean pushResumed;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        accounts.add(userAccount);
    }

    public static synchronized void unsetUserAccount(Context context, String userAccount, String category) {
        accounts.remove(userAccount);
    }

    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(accounts);
    }

    public static synchronized void resumePush(Context context, String category) {
        pushResumed = true;
    }
}
