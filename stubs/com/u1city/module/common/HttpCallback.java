// Stand-in for the maker's raw HTTP callback (com.u1city.module.common), not served: written from its callers.
package com.u1city.module.common;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Volley listener for one request. The JSON answer goes to onResponse, which hands it to
 * onResult and then onSuccess; a network failure goes to onError(VolleyError), which by default
 * shows a no-network toast.
 */
public class HttpCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    private final Context httpContext;

    public HttpCallback(Context context) {
        this.httpContext = context;
    }

    public Context getContext() {
        return httpContext;
    }

    /** Called by the sender when the request is queued. */
    public void onRequestStart() {
    }

    @Override
    public void onResponse(JSONObject response) {
        onResult(response);
    }

    public void onResult(JSONObject response) {
        onSuccess(response);
    }

    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onError(error);
    }

    public void onError(VolleyError error) {
        Context c = getContext();
        if (c != null) {
            Toast.makeText(c, "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
