// Stand-in for the maker's Gson helper (com.u1city.module.common), not served: written from its callers.
package com.u1city.module.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** Parses JSON text into one bean or a list of beans; empty text gives null. */
public class GsonParser<T> {
    private static final Gson GSON = new Gson();

    public T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public List<T> parseList(String json, Class<T> type) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        JsonElement element = new JsonParser().parse(json);
        if (!element.isJsonArray()) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            list.add(GSON.fromJson(e, type));
        }
        return list;
    }

    public List<T> fromJsonList(String json, Class<T> type) {
        return parseList(json, type);
    }

    public List<T> listFromJson(String json, Class<T> type) {
        return parseList(json, type);
    }
}
