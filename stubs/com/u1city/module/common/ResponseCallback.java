// Stand-in for the maker's JSON callback (com.u1city.module.common), not served: written from its callers.
package com.u1city.module.common;

import android.content.Context;

/** An HttpCallback whose onSuccess(JSONObject) receives every JSON answer. */
public class ResponseCallback extends HttpCallback {
    public ResponseCallback(Context context) {
        super(context);
    }
}
