package com.jallero.laola.utlis;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    public static boolean isExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
