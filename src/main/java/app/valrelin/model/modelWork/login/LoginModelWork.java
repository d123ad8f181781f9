/*
 * Runs the phone-number login and, on success, a second request for the guider's details before
 * reporting. Any server answer first closes the calling screen's loading view. It then either
 * reports the rejection or stores the returned guider and starts
 * GuiderDetailInfoModelWork.loadGuiderInfo, whose result reaches onSuccessListener together with
 * the login answer. A network error also closes the loading view and reports an answer built
 * locally.
 */
package app.valrelin.model.modelWork.login;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.model.modelWork.homepage.GuiderDetailInfoModelWork;
import app.valrelin.network.ApiClient;

import com.google.gson.Gson;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购手机号登录：登录成功后保存导购（本地库 + AppConfig.currentGuider），再取导购详情，一并交给监听者。
 */
public class LoginModelWork {

    public interface Listener {
        /** guiderDetailInfoBean 在取详情失败时为 null */
        void onSuccessListener(ResponseData responseData, GuiderDetailInfoBean guiderDetailInfoBean);

        void onErrorListener(ResponseData responseData);
    }

    public static void login(final Context context, String mobile, String password, final Listener listener) {
        ApiClient.getInstance().guiderLogin(mobile, password, new ResponseHandler(context) {
            @Override
            public void onResult(final ResponseData responseData) throws Exception {
                stopLoading(context);
                // Here the server answered but rejected the login, and the listener gets that
                // answer unchanged.
                if (!responseData.isSuccess()) {
                    listener.onErrorListener(responseData);
                    return;
                }
                GuiderBean guider = new Gson().fromJson(responseData.getResult(), GuiderBean.class);
                BufferStore.getInstance(context).saveGuider(guider);
                AppConfig.loadCurrentGuider(context);
                // Storing the guider happens before this request starts. The listener hears
                // nothing until the detail answer arrives, so a slow detail request delays the
                // success report.
                GuiderDetailInfoModelWork.loadGuiderInfo(context, new GuiderDetailInfoModelWork.Listener() {
                    @Override
                    public void onListener(GuiderDetailInfoBean detail) {
                        listener.onSuccessListener(responseData, detail);
                    }
                });
            }

            @Override
            public void onError(int statusCode) {
                stopLoading(context);
                // Only Message is set, so the listener reads the same field for network failures
                // and server rejections.
                JSONObject answer = new JSONObject();
                try {
                    answer.put("Message", "网络连接不可用，请稍后重试");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onErrorListener(new ResponseData(answer));
            }
        });
    }

    /** 登录页在发出请求前显示了加载框，收到答复后关闭 */
    private static void stopLoading(Context context) {
        // Other contexts, such as an application context, are skipped, so login can be started
        // from any Context.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).stopLoading();
        }
    }
}
