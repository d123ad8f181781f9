// Stand-in for the maker's JSON helper (com.u1city.androidframe.common.json; also named from utils.json.gson and
// utils.json.helper, and as JsonParser, JsonBuilder, JsonManager, JsonResolve), not served: hands on to Gson.
package com.u1city.androidframe.common.json;

import com.google.gson.Gson;

public class JsonHelper<T> {
    private static final Gson GSON = new Gson();

    public Gson getJson() {
        return GSON;
    }

    /** null for empty or malformed text. */
    public T fromJson(String json, Class<T> type) {
        if (json == null || json.trim().length() == 0) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJson(Object o) {
        return GSON.toJson(o);
    }
}
