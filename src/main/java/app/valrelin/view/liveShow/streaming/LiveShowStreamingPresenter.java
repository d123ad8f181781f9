/*
 * Fetches a live session's task detail, RTMP publish URL and statistics, and ends the session,
 * through ApiClient, always sending the current guider's id from AppConfig. Each success payload
 * is parsed with Gson into a bean and handed to the view. The view reference is the only shared
 * state: every method checks it before sending a request and again inside the callback, so once
 * detach() clears it no request is sent and no result is delivered. Failures differ per call:
 * detail and publish URL report nothing, ending reports the same result as success, and statistics
 * reports null.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

public class LiveShowStreamingPresenter implements LiveShowStreamingContract.Presenter{

    private Context context;
    /**
     * Set in the constructor and cleared only by detach(); every callback reads this field at
     * delivery time, not a copy taken when the request was made.
     */
    private LiveShowStreamingContract.View view;

    public LiveShowStreamingPresenter(Context context, LiveShowStreamingContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Does not cancel requests already in flight; their callbacks still run but find the view null
     * and deliver nothing.
     */
    public void detach() {
        this.view = null;
    }

    /*******************************************
     **@Description: 获取任务详情
     ********************************************/
    @Override
    public void getLiveTaskDetail(String id) {
        // A detached presenter sends no request at all.
        if (this.view != null) {
            // The id arrives as a String and is converted with NumberUtil.toInt for this endpoint,
            // while the other calls pass the string through unchanged.
            ApiClient.getInstance().getLiveTaskDetail(AppConfig.currentGuider.getGuiderId(), NumberUtil.toInt(id), new ResponseHandler(this.context, true) {
                @Override
                public void onSuccess(ResponseData data) throws Exception {
                    // Checked again because the view may have been detached while the request was
                    // pending.
                    if (view != null) {
                        LiveTaskBean taskBean = GsonUtils.getGson().fromJson(data.getData(), LiveTaskBean.class);
                        view.getLiveTaskDetailResult(taskBean);
                    }
                }

                // A failed detail request gives the view no callback, so the view receives no
                // result at all.
                @Override
                public void onFailure(int statusCode) {
                }
            });
        }
    }

    /*******************************************
     **@Description: 获取推流链接
     ********************************************/
    @Override
    public void getRTMPPublishURL(String id) {
        if (this.view != null) {
            // The guider id is turned into a String here, together with the business id, and the
            // session id is sent as given.
            ApiClient.getInstance().getRtmpPublishUrl(String.valueOf(AppConfig.currentGuider.getGuiderId()), AppConfig.currentGuider.getBusinessId(), id, new ResponseHandler(this.context, true) {
                @Override
                public void onSuccess(ResponseData data) throws Exception {
                    if (view != null) {
                        RTMPPublishBean taskBean = GsonUtils.getGson().fromJson(data.getData(), RTMPPublishBean.class);
                        view.getRTMPPublishResult(taskBean);
                    }
                }

                // As with the detail request, a failure produces no view callback.
                @Override
                public void onFailure(int statusCode) {
                }
            });
        }
    }

    /*******************************************
     **@Description: 结束直播
     ********************************************/
    @Override
    public void endLiveWebcast(String id) {
        if (this.view != null) {
            ApiClient.getInstance().endLiveWebcast(String.valueOf(AppConfig.currentGuider.getGuiderId()), AppConfig.currentGuider.getBusinessId(), id, new ResponseHandler(this.context, true) {
                // Ending reports the same endLiveResult() on success and on failure, so the view
                // leaves the live state whether or not the server accepted the request.
                @Override
                public void onSuccess(ResponseData data) throws Exception {
                    if (view != null) {
                        view.endLiveResult();
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (view != null) {
                        view.endLiveResult();
                    }
                }
            });
        }
    }

    /**
     * Fetches statistics for the session with the guider id passed without conversion.
     */
    @Override
    public void getLiveStatistics(String id) {
        if (this.view != null) {
            ApiClient.getInstance().getLiveStatistics(AppConfig.currentGuider.getGuiderId(), id, new ResponseHandler(this.context, true) {
                @Override
                public void onSuccess(ResponseData data) throws Exception {
                    if (view != null) {
                        LiveShowStatisticBean taskBean = GsonUtils.getGson().fromJson(data.getData(), LiveShowStatisticBean.class);
                        view.getLiveStatisticsResult(taskBean);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    // Null signals failure, so getLiveStatisticsResult must accept a null bean.
                    if (view != null) {
                        view.getLiveStatisticsResult(null);
                    }
                }
            });
        }
    }
}
