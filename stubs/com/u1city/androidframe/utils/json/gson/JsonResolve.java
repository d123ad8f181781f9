// Stand-in for the maker's JSON resolver (com.u1city.androidframe.utils.json.gson): the JsonHelper under another name.
package com.u1city.androidframe.utils.json.gson;

import com.u1city.androidframe.common.json.JsonHelper;

public class JsonResolve<T> extends JsonHelper<T> {
}
