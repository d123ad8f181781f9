// Stand-in for the maker's JSON builder (com.u1city.androidframe.utils.json.builder): the JsonHelper under another name.
package com.u1city.androidframe.utils.json.builder;

import com.u1city.androidframe.common.json.JsonHelper;

public class JsonBuilder<T> extends JsonHelper<T> {
}
