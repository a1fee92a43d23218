/*
 * Stores two generic lists as JSON text in the private "laola" SharedPreferences: the image
 * release list under one key and the tag list under another. The getters rebuild the lists by
 * parsing the stored JSON array and turning each element into the caller-given class. Saving null
 * stores a null value. clearReleaseList stores an empty string instead, and getReleaseList maps
 * both cases to an empty list. isDelImg is separate: it checks image records against files on
 * disk.
 */
package com.jallero.laola.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.teltenor.common.App;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jallero.laola.data.protocol.Request;

import java.util.ArrayList;
import java.util.List;

public class ReleaseSave {

    public static <T> void saveReleaseList(List<T> data) {
        SharedPreferences preferences = App.context.getSharedPreferences("laola", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // A null value passed to putString removes the key, so the getter's null default later
        // yields an empty list.
        if (data == null){
            edit.putString("laola_release_list_img", null);
            // commit writes to storage before returning, so a read right after sees the new value.
            edit.commit();
            return;
        }
        // Gson writes the list as one JSON array, for example two items become "[{...},{...}]".
        edit.putString("laola_release_list_img", new Gson().toJson(data));
        edit.commit();
    }
    /**
     * Each element is converted on its own with clazz, since the erased List<T> type alone cannot
     * tell Gson which class to build.
     */
    public static <T> List<T> getReleaseList(Class<T> clazz)  {
        SharedPreferences preferences = App.context.getSharedPreferences("laola", Context.MODE_PRIVATE);
        List<T> list = new ArrayList<>();
        String string = preferences.getString("laola_release_list_img", null);
        // clearReleaseList stores an empty string
        if (TextUtils.isEmpty(string)) {
            return list;
        }
        Gson gson = new Gson();
        // getAsJsonArray throws if the stored text is not a JSON array.
        JsonArray jsonArray = new JsonParser().parse(string).getAsJsonArray();
        for (final JsonElement elem : jsonArray) {
            list.add(gson.fromJson(elem, clazz));
        }

        return list;
    }
    public static <T> void saveTagList(List<T> data){
        SharedPreferences preferences = App.context.getSharedPreferences("laola", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        if (data == null){
            edit.putString("laola_release_tag", null);
            edit.commit();
            return;
        }
        edit.putString("laola_release_tag", new Gson().toJson(data));
        edit.commit();
    }
    public static <T> List<T> getTagList(Class<T> clazz)  {
        SharedPreferences preferences = App.context.getSharedPreferences("laola", Context.MODE_PRIVATE);
        List<T> list = new ArrayList<>();
        String string = preferences.getString("laola_release_tag", null);
        // A missing key yields an empty list here; only null is checked before parsing.
        if (string == null) {
            return list;
        }
        Gson gson = new Gson();
        JsonArray jsonArray = new JsonParser().parse(string).getAsJsonArray();
        for (final JsonElement elem : jsonArray) {
            list.add(gson.fromJson(elem, clazz));
        }

        return list;
    }

    public static void clearReleaseList(){
        SharedPreferences preferences = App.context.getSharedPreferences("laola", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // The key stays present with "", which getReleaseList's isEmpty check turns into an empty
        // list.
        edit.putString("laola_release_list_img", "");
        edit.commit();
    }

    /**
     * Returns true for a null or empty list, or as soon as an image with a non-empty URL is not
     * found by FileUtil.isExists; items with empty URLs are skipped. For example ["", missing
     * "/a.jpg"] gives true, while a list of only empty URLs gives false.
     */
    public static boolean isDelImg(List<Request.IMGData> list){
        if (list == null || list.size() <= 0 ) return true;
        for (int i = 0; i <list.size() ; i++) {
            Request.IMGData imgData = list.get(i);
            if (TextUtils.isEmpty(imgData.getUrl())) continue;
            if (!FileUtil.isExists(imgData.getUrl()))return true;
        }
        return false;
    }
}
