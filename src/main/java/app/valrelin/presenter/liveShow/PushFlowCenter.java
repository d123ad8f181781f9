/*
 * Polls the server for a live stream's push status and reports the outcome to a listener. start
 * stores the live id and stream key, then begins a countdown on the UI thread that queries the
 * status right away and again on each tick. Status 1 reports success once and stops the countdown.
 * Status 3 stops it and closes the reconnect dialog. If the countdown runs out first, the
 * reconnect dialog, wired to the same listener, is shown.
 */
package app.valrelin.presenter.liveShow;

import android.app.Activity;
import android.os.CountDownTimer;

import app.valrelin.network.ApiClient;
import app.valrelin.view.liveShow.PushFlowReconnectDialog;

import com.u1city.module.common.LogUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

public class PushFlowCenter {

    public interface PushFlowStatusListener {

        void success();

        void reconnect();

        void cancelLive();

        void reSeturl(String url);
    }

    private PushFlowStatusListener listener;
    private PushFlowReconnectDialog reconnectDialog;
    private Activity activity;

    /**
     * A 10,000 ms timeout with the 1,000 ms tick set in startPolling gives roughly ten tick
     * requests per round, plus the one sent right after start.
     */
    private long timeoutMillis = 10 * 1000L;
    private String liveId;
    private String streamKey;

    private CountDownTimer countDownTimer;
    /**
     * Ensures listener.success fires only once per polling round, even when several overlapping
     * requests return status 1; startPolling resets it.
     */
    private boolean successReported;

    public PushFlowCenter(Activity activity, PushFlowStatusListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.reconnectDialog = new PushFlowReconnectDialog(activity, this.listener);
    }

    public void start(String liveId, String streamKey) {
        this.liveId = liveId;
        this.streamKey = streamKey;
        startPolling();
    }

    public void startPolling() {
        // The timer is built inside runOnUiThread because CountDownTimer delivers its ticks
        // through a Handler on the creating thread's Looper, which the main thread has.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                successReported = false;
                countDownTimer = new CountDownTimer(timeoutMillis, 1000) {

                    public void onTick(long millisUntilFinished) {
                        LogUtils.info("推流测试", "doGetStatusFromServer:" + millisUntilFinished);

                        requestStatus(liveId, streamKey);
                    }

                    public void onFinish() {
                        LogUtils.info("推流测试", "结束");

                        // The dialog is shown only when the activity is not finishing and the
                        // dialog is not already showing, so a timeout never shows it twice.
                        if (activity != null && !activity.isFinishing() && reconnectDialog != null && !reconnectDialog.isShowing()) {
                            reconnectDialog.show();
                        }
                    }

                };
                LogUtils.info("推流测试", "getStatus");
                countDownTimer.start();

                requestStatus(liveId, streamKey);
            }
        });

    }

    private void requestStatus(String liveId, String streamKey) {
        LogUtils.infoMessage("获取直播服务器");
        ApiClient.getInstance().queryPushFlowStatus(liveId, streamKey, new ResponseHandler(activity, true, true){
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                LogUtils.info("推流测试", "直播推流状态" + responseData.getResult());
                // Status 1 and status 3 are checked separately, and any other status leaves the
                // countdown running, so the next tick asks again.
                if (responseData.getInt("status") == 1 && !successReported) {
                    successReported = true;
                    listener.success();
                    countDownTimer.cancel();
                }

                if (responseData.getInt("status") == 3) {
                    countDownTimer.cancel();
                    dismissReconnectDialog();
                }
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(ResponseData responseData) {
                super.onFailure(responseData);
            }
        });
    }

    public void dismissReconnectDialog() {
        if (activity != null && !activity.isFinishing() && reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
        }

    }
}
