/*
 * Fetches the current guide's download-app invitation info and hands it to a DownAppInfoCallback;
 * getDownAppInfo forwards the outcome to the view if one is attached. The static loadDownAppInfo
 * is also used by NewFocusOfficialPresenter. When offline it answers at once from the first cached
 * response. When online it requests from the server, caches a response the bean marks as
 * successful, and reports the server's Message for any other response. This method never writes a
 * failed response to the cache.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.bean.DownAppInfoBean;
import app.valrelin.network.ApiClient;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.module.common.HttpCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 下载App：在线时向服务器取邀请信息并缓存，离线时用缓存。
 */
public class NewDownAppPresenter extends BasePresenter<NewDownAppContract.View> {

    public NewDownAppPresenter(Context context) {
        super(context);
    }

    public void getDownAppInfo() {
        loadDownAppInfo(mContext, new DownShareActivity.DownAppInfoCallback() {
            @Override
            public void onSuccess(DownAppInfoBean downAppInfo) {
                if (getView() != null) {
                    getView().getDownAppInfoSuccess(downAppInfo);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().getDownAppInfoError(error);
                }
            }
        });
    }

    static void loadDownAppInfo(final Context context, final DownShareActivity.DownAppInfoCallback callback) {
        // The connectivity check picks the path before any request is made. A device that is
        // connected but cannot reach the server therefore goes to the request and gets the network
        // error text, not the cache.
        if (!NetworkUtils.isConnected(context)) {
            ArrayList<JSONObject> list = BufferStore.getInstance(context).getDownAppInfoCache();
            // Only the first cached entry is used; an empty or missing cache reports the same text
            // as a failed request.
            if (list != null && list.size() > 0) {
                callback.onSuccess(new DownAppInfoBean(list.get(0)));
            } else {
                callback.onError("网络连接不可用");
            }
            // Returning here keeps the offline path from also firing a request.
            return;
        }
        ApiClient.getInstance().getDownAppInfo(AppConfig.currentGuider.getGuiderId(), new HttpCallback(context) {
            @Override
            public void onResult(JSONObject response) {
                DownAppInfoBean bean = new DownAppInfoBean(response);
                // A response can parse but still carry a failure flag. Such a response is not
                // cached, so a later offline load still shows the last good info.
                if (bean.isSuccess()) {
                    BufferStore.getInstance(context).saveDownAppInfoCache(response);
                    callback.onSuccess(bean);
                } else {
                    callback.onError(response.optString("Message"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Transport errors are reduced to a fixed text, and the VolleyError details are
                // dropped.
                callback.onError("网络连接不可用");
            }
        });
    }
}
