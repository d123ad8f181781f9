// Stand-in for the maker's JSON parser (com.u1city.androidframe.common.json.JsonParser): the JsonHelper under another name.
package com.u1city.androidframe.common.json;

public class JsonParser<T> extends JsonHelper<T> {
    public T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
