/*
 * Starts and stops a guide's live show. startLive fetches the live task and saves it through
 * AppConfig, then downloads an optional watermark. It then fetches the RTMP publish data, asks for
 * camera and microphone permissions and opens LiveShowStreamingActivity, with each step running
 * inside the previous step's callback. stopLive clears the saved task and submits the end request
 * through the same LiveShowRequest.
 */
package app.valrelin.presenter.liveShow;

import android.content.Context;
import android.content.Intent;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;
import app.valrelin.model.modelWork.liveShow.LiveShowRequest;
import app.valrelin.view.liveShow.LiveWaterMarkUtil;
import app.valrelin.view.liveShow.streaming.LiveShowStreamingActivity;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.androidframe.permission.helper.PermissionHelper;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.io.File;

/**
 * 导购开播入口
 */
public class LiveShowStarter {

    private LiveShowRequest work;
    private Context context;

    public LiveShowStarter(Context context) {
        this.context = context;
        work = new LiveShowRequest();
    }

    public void startLive(String liveId) {
        // onError is empty in this handler and in the publish handler, so an error stops the chain
        // before any later step runs.
        work.queryByGuider(liveId, new ResponseHandler(context, true) {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onResult(ResponseData responseData) throws Exception {
                LiveTaskBean liveTask = GsonUtils.getGson().fromJson(responseData.getResult(), LiveTaskBean.class);
                // The task is saved before the watermark and publish steps, so it is stored even
                // if a later step never completes; stopLive later overwrites it with null.
                AppConfig.saveErrorLiveShow(liveTask);
                //下载水印
                if (!StringUtils.isEmpty(liveTask.getWatermarkUrl())) {
                    LiveWaterMarkUtil waterMark = new LiveWaterMarkUtil(context, new LiveWaterMarkUtil.FileSaveListener() {
                        @Override
                        public void saveFile(File watermark) {
                            startPublish(liveTask, watermark);
                        }
                    });
                    waterMark.downloadWatermark(liveTask.getWatermarkUrl());
                } else {
                    startPublish(liveTask, null);
                }

            }
        });
    }

    //开启直播
    private void startPublish(LiveTaskBean liveTask, final File watermark) {
        // A null task skips publishing entirely; Gson's fromJson returns null when given null
        // input, for example.
        if (liveTask != null) {
            work.queryByBusiness(String.valueOf(liveTask.getLiveId()), new ResponseHandler(context, true) {
                @Override
                public void onError(int i) {

                }

                @Override
                public void onResult(ResponseData responseData) throws Exception {
                    RTMPPublishBean liveRtmpBean = GsonUtils.getGson().fromJson(responseData.getResult(), RTMPPublishBean.class);
                    launchStreaming(liveTask, watermark, liveRtmpBean);
                }
            });
        }
    }

    //开启直播界面
    private void launchStreaming(final LiveTaskBean liveTask, final File watermark, final RTMPPublishBean liveRtmpBean) {
        // The streaming screen opens only after both CAMERA and MICROPHONE are granted;
        // onPermissionFailure is empty, so a refusal opens nothing.
        final PermissionHelper permissionHelper = new PermissionHelper(context);
        permissionHelper.setListener(new OnPermissionListener() {
            @Override
            public void onPermissionSuccessful() {
                try {
                    Intent intent = new Intent(context, LiveShowStreamingActivity.class);
                    // These extra keys must match the names LiveShowStreamingActivity reads. The
                    // watermark travels as an absolute path string rather than as a File.
                    intent.putExtra("EXTRA_LIVE_BEAN", liveTask);
                    intent.putExtra("EXTRA_RTMP_BEAN", liveRtmpBean);
                    if (watermark != null) {
                        intent.putExtra("EXTRA_LIVE_WATER_MARK", watermark.getAbsolutePath());
                    }

                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPermissionFailure() {

            }
        }).build().request(com.u1city.androidframe.permission.Permissions.CAMERA, com.u1city.androidframe.permission.Permissions.MICROPHONE);

    }

    //end Live
    public void stopLive(String liveId, boolean showLoading) {
        AppConfig.saveErrorLiveShow((LiveTaskBean) null);
        ResponseHandler handler = new ResponseHandler(context, true) {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onResult(ResponseData responseData) throws Exception {

            }

            @Override
            public void onFailure(ResponseData responseData) {
                super.onFailure(responseData);
            }
        };
        // Passing false turns off both the loading indicator and the toast for the end request.
        // Passing true leaves the handler as constructed.
        if (!showLoading) {
            handler.setShowLoading(false);
            handler.setShowToast(false);
        }
        work.submitByBusiness(liveId, handler);
    }

}
