// Stand-in for the maker's Gson helper (com.u1city.androidframe.utils.json), not served: one shared instance over Gson.
package com.u1city.androidframe.utils.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getGson() {
        return INSTANCE;
    }

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    /** null for empty text. */
    public <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.trim().length() == 0) return null;
        return gson.fromJson(json, type);
    }

    /** The JSON array as a list of the type; empty for empty text. */
    public <T> List<T> listFromJson(String json, Class<T> type) {
        if (json == null || json.trim().length() == 0) return new ArrayList<>();
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
