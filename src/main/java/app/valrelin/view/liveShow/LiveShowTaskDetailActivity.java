/*
 * Shows one live-show task for the current guider, loaded by liveId, and lets the user change its
 * cover picture, open its product list, share it or start the live. initView reads liveId from the
 * intent's data URI or from an int extra before any request is made. initData fetches the task,
 * stores it in response, fills the views through refreshView, and may arm a timer that enables the
 * submit button at the start time. A new cover goes through pictureTaker, then
 * postStandardCallback uploads it and submitPicUrlCallback records the returned URL, so these two
 * callbacks always run in that order.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.network.ApiClient;
import app.valrelin.presenter.liveShow.LiveShowStarter;
import app.valrelin.util.ShareUtils;
import app.valrelin.view.ValrelinBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.Component.pictureTaker.PictureTakeDialog;
import com.u1city.androidframe.Component.pictureTaker.PictureTaker;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.image.BitmapUtil;
import com.u1city.androidframe.common.json.JsonParser;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

import org.json.JSONObject;

/**
 * 任务详情界面
 */

public class LiveShowTaskDetailActivity extends ValrelinBaseActivity {
    /**
     * 头部
     */
    @Bind(R.id.tv_title)
    TextView actionBarTitle;
    @Bind(R.id.ibt_back)
    ImageButton back;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    /**
     * 任务书
     */
    @Bind(R.id.tv_accept_task_title)
    TextView taskTitle;
    @Bind(R.id.tv_accept_task_info)
    TextView textInfo;
    @Bind(R.id.tv_accept_task_start_time)
    TextView starTime;
    @Bind(R.id.tv_accept_task_long_time)
    TextView longTime;
    @Bind(R.id.tv_accept_task_has_select)
    TextView selectProduct;
    @Bind(R.id.iv_accept_task_pic)
    ImageView pic;
    @Bind(R.id.llyt_accept_task_modify)
    LinearLayout modify;
    @Bind(R.id.refuse_task_tv)
    TextView refuseTaskTv;

    @Bind(R.id.live_display_rl)
    RelativeLayout liveDisplayRl;

    @Bind(R.id.setting_cover_fl)
    RelativeLayout setPic;


    @Bind(R.id.tv_submit)
    TextView submit;
    /**
     * Last parsed task. It stays null until a fetch returns non-empty data, which is why
     * refreshView and the share click check it.
     */
    private LiveTaskBean response;
    private PictureTaker pictureTaker;
    private PictureTakeDialog pictureTakeDialog;
    private String picUrl;
    /**
     * Keeps the cropped image from upload until the URL is accepted, so the preview changes only
     * after both requests succeed.
     */
    private Bitmap bitmap;
    /**
     * Stays -1 when neither the URI nor the extra supplies an id, and is then sent as-is to every
     * request.
     */
    private int liveId = -1;
    /**
     * Makes the first onResume skip initData, while every later resume fetches the task again.
     */
    private boolean firstIn = true;
    /**
     * Set to false only when the start-time countdown finishes.
     */
    private boolean isRefresh = true;
    /**
     * Submit taps less than 2000 ms after the previous one are ignored through isFastClick.
     */
    private FastClickAvoider mFastClickAvoider = new FastClickAvoider(2000L);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity receives both the content layout and the title layout.
        super.onCreate(savedInstanceState, R.layout.activity_accept_task_new, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstIn) {
            // Flips true to false once. Returning from the product list or the picture screens
            // then reloads the task, so item count and cover stay current.
            firstIn = !firstIn;
        } else {
            initData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        //分享url会转过来的时候
        if (getIntent() != null) {
            // A data URI is present when the screen opens from a shared link. For example, a link
            // ending in ?liveId=57 gives liveId 57.
            Uri uri = getIntent().getData();
            if (uri != null) {
                String host = uri.getHost();
                String dataString = getIntent().getDataString();
                liveId = (int) Integer.valueOf(uri.getQueryParameter("liveId"));
            } else {
                liveId = getIntent().getIntExtra("liveId", -1);
            }
        }
        // Runs after ButterKnife.bind because initTitle writes to bound views.
        initTitle();
        initPicTakerConfig();
    }


    /**
     * 封面设置
     */
    private void initPicTakerConfig() {
        // Crops to a square 800 by 800 output, using a 1:1 aspect ratio.
        pictureTaker = new PictureTaker(this, "");
        pictureTaker.setCropEnabled(true);
        pictureTaker.setOutputX(800);
        pictureTaker.setOutputY(800);
        pictureTaker.setAspectX(1);
        pictureTaker.setAspectY(1);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                // A null bitmap, as when no picture was produced, starts no upload.
                if (bitmap != null)
                    postImage(bitmap);
            }
        });
    }

    private void postImage(Bitmap bitmap) {
        // Saved so submitPicUrlCallback can show this exact image once the server has stored its
        // URL.
        this.bitmap = bitmap;
        startLoading();
        // The bitmap is encoded to a string with setting 70 and handled by postStandardCallback.
        ApiClient.getInstance().
                uploadImage(postStandardCallback, "", BitmapUtil.bitmapToString(bitmap, 70), "0");
    }

    /**
     * 初始化顶部view
     */
    private void initTitle() {
        actionBarTitle.setText("");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.drawable.ic_share);
    }

    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().getLiveTaskDetail(AppConfig.currentGuider.getGuiderId(), liveId, new ResponseHandler(this) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                JsonParser parser = new JsonParser<>();
                // Empty data leaves both response and the views as they were.
                if (!StringUtils.isEmpty(responseData.getData())) {
                    response = (LiveTaskBean) parser.fromJson(responseData.getData(), LiveTaskBean.class);
                    //接受到数据加载页面值
                    refreshView();

                    // Milliseconds until the start time; the parsed timestamp is treated as
                    // seconds, hence the factor 1000. With a start of 10:00:00 and a current time
                    // of 09:58:30, time is 90000.
                    long time = NumberUtil.toLong(StringUtils.toTimestamp(response.getStartTime(), "yyyy-MM-dd HH:mm:ss")) * 1000L - System.currentTimeMillis();
                    // When the start has already passed, no timer runs and refreshView's
                    // isTimeToLive branch alone sets the button.
                    if (time > 0) {
                        // Using the whole delay as the interval makes this a one-shot timer; only
                        // onFinish does work.
                        new CountDownTimer(time, time) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                // The view may already be null, because onDestroy unbinds the
                                // views while the timer can still fire.
                                if (submit != null) {
                                    submit.setEnabled(true);
                                    submit.setText("");
                                    submit.setBackgroundResource(R.drawable.bg_red_corner);
                                }
                                isRefresh = false;
                            }
                        }.start();
                    }

                }
            }

            @Override
            public void onError(int statusCode) {
                // A failed fetch only stops the loading indicator; the views keep their previous
                // values.
                stopLoading();
            }
        });
    }


    /**
     * 页面赋值
     */
    private void refreshView() {
        if (response != null) {
            StringUtils.setText(taskTitle, response.getLiveTitle());
            StringUtils.setText(textInfo, response.getLiveTaskDescription());
            // The formatted start time is reused below in the disabled submit label.
            String s = StringUtils.formatDate(response.getStartTime(), "yyyy-MM-dd HH:mm:ss", "");
            StringUtils.setText(starTime, "" + s);
            if (!StringUtils.isEmpty(response.getLiveHour())) {
                StringUtils.setText(longTime, "" + response.getLiveHour() + "");
            }
            selectProduct.setVisibility(View.VISIBLE);
            StringUtils.setText(selectProduct, "" + response.getItemNum());
            StringUtils.setText(taskTitle, response.getLiveTitle());
            ImageLoaderProxy.getInstance().displayImage(response.getLivePicUrl(), pic);
            modify.setVisibility(View.VISIBLE);

            //设置提交按钮
            switch (response.getLiveTaskStatus()) {
                case 2:
                case 3:
                    switch (response.getIsTimeToLive()) {
                        case 0:
                            submit.setFocusable(false);
                            submit.setEnabled(false);
                            refuseTaskTv.setVisibility(View.GONE);
                            // When the formatted time is empty, the button is disabled but keeps
                            // its text and background.
                            if (!StringUtils.isEmpty(s)) {
                                submit.setText(String.format("", s));
                                submit.setBackgroundResource(R.drawable.bg_gary_corner);
                            }
                            break;
                        case 1:
                            refuseTaskTv.setVisibility(View.GONE);
                            submit.setEnabled(true);
                            submit.setText("");
                            submit.setBackgroundResource(R.drawable.bg_red_corner);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                case 5:
                case 6:
                    submit.setText("");
                    refuseTaskTv.setVisibility(View.GONE);
                    submit.setBackgroundResource(R.drawable.bg_gary_corner);
                    liveDisplayRl.setFocusable(false);
                    // A disabled view does not dispatch clicks, so live_display_rl can no longer
                    // open the product list.
                    liveDisplayRl.setEnabled(false);
                    submit.setEnabled(false);
                    break;
                default:
                    break;
            }

        }

    }

    @OnClick(R.id.ibt_back)
    public void onTitleViewClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            default:
                break;
        }

    }


    @OnClick({R.id.tv_submit, R.id.setting_cover_fl, R.id.live_display_rl, R.id.iv_accept_task_pic})
    public void onContextViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (!mFastClickAvoider.isFastClick()) {
                    // liveId is passed as a string, -1 included when no id was found.
                    new LiveShowStarter(this).startLive(String.valueOf(liveId));
                }
                break;
            case R.id.setting_cover_fl:
            case R.id.iv_accept_task_pic:
                // Created on first use and reused for later taps.
                if (pictureTakeDialog == null) {
                    pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.live_display_rl:
                Intent intent = new Intent();
                // The product screen receives the same liveId; coming back triggers a reload
                // through onResume.
                intent.putExtra("liveId", liveId);
                intent.setClass(this, LiveShowCommodityActivity.class);
                startActivity(intent, false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so pictureTaker can handle the camera, gallery and crop results;
        // it gets the request code and data but not the result code.
        pictureTaker.handleActivityResult(data, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound views to null, which is what the timer's null check guards
        // against.
        ButterKnife.unbind(this);
    }


    /**
     * Upload callback. The data must be a JSON object with an "all" key; getString throws
     * JSONException when the key is missing, and the exception leaves onResult.
     */
    ResponseHandler postStandardCallback = new ResponseHandler(this) {

        @Override
        public void onResult(ResponseData responseData)
                throws Exception {
            if (responseData.isSuccess()) {
                String result = responseData.getData();
                JSONObject json = new JSONObject(result);
                picUrl = json.getString("all");
                // A null or empty URL ends the flow here, so the preview keeps the old cover.
                if (picUrl != null && !"".equals(picUrl)) {
                    // The second request stores the uploaded URL on this task for the current
                    // guider.
                    ApiClient.getInstance().submitLivePicUrl(AppConfig.currentGuider.getGuiderId(), liveId, picUrl, (HttpCallback) submitPicUrlCallback);
                }
            }
        }

        ;

        @Override
        public void onError(int statusCode) {
            // Shows an upload-failed toast asking the user to retry.
            ToastUtils.showError(LiveShowTaskDetailActivity.this, "上传失败，请重试");
        }

        ;
    };


    ResponseHandler submitPicUrlCallback = new ResponseHandler(this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            // The preview and response are updated only on success, so later shares use the new
            // cover URL.
            if (responseData.isSuccess()) {
                pic.setImageBitmap(bitmap);
                response.setLivePicUrl(picUrl);
            }
        }

        @Override
        public void onError(int statusCode) {

        }
    };

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // Before the task has loaded, tapping share does nothing.
        if (response != null) {
            ShareContent content = new ShareContent();
            content.setTitle(response.getShareTitle());
            content.setSummary(response.getShareSummary());
            content.setImageUrl(response.getLivePicUrl());
            content.setTargetUrl(response.getShareUrl());
            // Title, summary, image and target URL all come from the loaded task.
            ShareUtils.share(this, content, ShareHelper.getPlatforms(4), null, new ShareCallback() {
                @Override
                public void onShareComplete(int type, Platform platform) {
                    switch (type) {
                        // Only completion type 3 shows a toast; every other type is ignored.
                        case 3:
                            ToastUtils.showToast(App.getContext(), "");
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }
}
