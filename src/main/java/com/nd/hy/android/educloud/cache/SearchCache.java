/*
 * Stores the keyword history as one JSON array in private shared preferences: updateData reads the
 * whole list, reorders it and writes it back, and getList decodes it again.
 */
package com.nd.hy.android.educloud.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nd.hy.android.educloud.EduCloudApp;

import java.util.ArrayList;
import java.util.List;

public class SearchCache {

    private static SharedPreferences prefs() {
        return EduCloudApp.getContext().getSharedPreferences("search_cache", Context.MODE_PRIVATE);
    }

    /** The saved keywords newest first, or null while none is saved. */
    @SuppressWarnings("unchecked")
    public static List<String> getList() {
        String json = prefs().getString("keywords", null);
        return json == null ? null : new Gson().fromJson(json, ArrayList.class);
    }

    public static void updateData(String key) {
        List<String> list = getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing before inserting keeps each keyword once, newest first: saving a, b, a leaves
        // [a, b].
        list.remove(key);
        list.add(0, key);
        prefs().edit().putString("keywords", new Gson().toJson(list)).apply();
    }
}
