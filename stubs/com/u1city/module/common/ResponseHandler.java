// Stand-in for the maker's answer handler (com.u1city.module.common), not served: written from its callers.
package com.u1city.module.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Turns a JSON answer into ResponseData and dispatches it:
 * onResult(data) takes every answer; by default a success goes to onSuccess (onNoData when it
 * carries no result), anything else to onFailure(data), which goes on to onError(data): a toast of
 * the server's message, then onFailure(code). A network failure goes to onError(statusCode), which
 * by default goes on to onFailure(statusCode). An exception thrown by onResult/onSuccess is logged.
 * With showLoading a loading dialog is shown from onRequestStart until the answer arrives.
 */
public class ResponseHandler extends ResponseCallback {
    private static final String TAG = "ResponseHandler";
    private Fragment fragment;
    private boolean showLoading;
    private boolean showToast = true;
    private ProgressDialog loadingDialog;

    public ResponseHandler(Context context) {
        this(context, false, true);
    }

    public ResponseHandler(Context context, boolean showLoading) {
        this(context, showLoading, true);
    }

    /** @param showToast false keeps the default hooks from showing any toast */
    public ResponseHandler(Context context, boolean showLoading, boolean showToast) {
        super(context);
        this.showLoading = showLoading;
        this.showToast = showToast;
    }

    /** For a fragment: its activity is looked up when the answer arrives. */
    public ResponseHandler(Fragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        return fragment != null ? fragment.getActivity() : super.getContext();
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /** Shows the loading dialog (on the main thread when called from another one). */
    @Override
    public void onRequestStart() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onRequestStart();
                }
            });
            return;
        }
        Context c = getContext();
        if (showLoading && c instanceof Activity && !((Activity) c).isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(c);
                loadingDialog.setMessage("加载中...");
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException e) {
                Log.w(TAG, e);
            }
        }
    }

    private void toast(String text) {
        Context c = getContext();
        if (showToast && c != null && text != null && text.length() > 0) {
            Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(JSONObject response) {
        hideLoading();
        try {
            onResult(new ResponseData(response));
        } catch (Exception e) {
            Log.e(TAG, "answer handling failed: " + response, e);
        }
    }

    @Override
    public void onError(VolleyError error) {
        hideLoading();
        Log.w(TAG, "request failed", error);
        onError(error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0);
    }

    public void onResult(ResponseData data) throws Exception {
        if (data.isSuccess()) {
            if (data.isNoData()) {
                onNoData(data);
            } else {
                onSuccess(data);
            }
        } else {
            onFailure(data);
        }
    }

    public void onSuccess(ResponseData data) throws Exception {
    }

    /** A success without a result; by default handled like any success. */
    public void onNoData(ResponseData data) {
        try {
            onSuccess(data);
        } catch (Exception e) {
            Log.e(TAG, "answer handling failed: " + data, e);
        }
    }

    /** An answer whose Code is not "000". */
    public void onFailure(ResponseData data) {
        onError(data);
    }

    public void onError(ResponseData data) {
        toast(data.getErrorMessage());
        onFailure(data.getCode());
    }

    /** A network failure (HTTP status, or 0 without one). */
    public void onError(int statusCode) {
        toast("网络连接不可用，请稍后重试");
        onFailure(statusCode);
    }

    public void onFailure(int code) {
    }
}
