/*
 * Shows per-item sales statistics for one live session as a list. initView binds the views, reads
 * the live id from the intent, sets up the adapter and a linear layout, then calls getData.
 * getData wraps a callback-based ApiClient request in an Rx Observable: the JSON data string is
 * parsed into a LiveItemStatisticBean off the main thread, then handed to the adapter on the main
 * thread. The adapter reports taps on its header notice back through onHeadViewClick, which shows
 * a tip dialog that is built once and reused.
 */
package app.valrelin.view.liveShow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveItemStatisticBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.achievement.CommentTipDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.javabean.ResultInfo;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveShowRelevanceActivity extends ValrelinBaseActivity implements LiveShowRelevanceAdapter.OnItemClick {
    @Bind(R.id.relevance_recycler)
    RecyclerView mRelevanceRecycler;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private LiveShowRelevanceAdapter mAdapter;
    private String mLiveId;
    private CommentTipDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_liveshow_relevance, 0);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before tvTitle or mRelevanceRecycler are used, because both @Bind
        // fields stay null until this call.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.title_relevance));
        // The extra is read as an int and turned into a String for the request; if the intent has
        // no "liveId" the id becomes "0".
        mLiveId = String.valueOf(getIntent().getIntExtra("liveId", 0));
        // The activity passes itself as the adapter's OnItemClick, so header taps come back to
        // onHeadViewClick.
        mAdapter = new LiveShowRelevanceAdapter(this);
        mRelevanceRecycler.setAdapter(mAdapter);
        //线性方式显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRelevanceRecycler.setLayoutManager(layoutManager);
        mRelevanceRecycler.setHasFixedSize(true);
        // getData runs last because it needs mLiveId and mAdapter, which are set above.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the view references bound in initView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ibt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
        }
    }

    private void getData() {
        // The OnSubscribe hands its raw subscriber to fetchStatistic, and the response handler
        // feeds results into it. On success exactly one data string is emitted, followed by
        // completion.
        Observable.create(new Observable.OnSubscribe() {
                              @Override
                              public void call(Object o) {
                                  fetchStatistic((Subscriber) o);
                              }

                              public void fetchStatistic(final Subscriber<? super String> subscriber) {
                                  ResponseHandler handler = new ResponseHandler(LiveShowRelevanceActivity.this, false, false) {
                                      @Override
                                      public void onSuccess(ResponseData responseData) throws Exception {
                                          subscriber.onNext(responseData.getData());
                                          subscriber.onCompleted();
                                      }

                                      // A failure code emits nothing, so neither subscriber
                                      // callback below runs for it.
                                      @Override
                                      public void onFailure(int code) {
                                      }

                                      // The server error is handled here: loading stops and the
                                      // message is shown as a toast. Nothing is emitted
                                      // downstream.
                                      @Override
                                      public void onError(ResponseData responseData) {
                                          stopLoading();
                                          ResultInfo result = new ResultInfo();
                                          result.setCode(2);
                                          result.setMessage(responseData.getMessage());
                                          showToast(responseData.getMessage());
                                      }
                                  };
                                  // The request is keyed by the current guider's id and the live
                                  // id read in initView.
                                  ApiClient.getInstance().getLiveItemStatistic(AppConfig.currentGuider.getGuiderId(), mLiveId, handler);
                              }
                          }
        ).
                map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return parseStatistic((String) o);
                    }

                    public LiveItemStatisticBean parseStatistic(String data) {
                        GsonParser<LiveItemStatisticBean> parser = new GsonParser();
                        return (LiveItemStatisticBean) parser.fromJson(data, LiveItemStatisticBean.class);
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showStatistic((LiveItemStatisticBean) o);
                    }

                    public void showStatistic(LiveItemStatisticBean bean) {
                        stopLoading();
                        // The total order amount is formatted through R.string.money and given to
                        // the adapter as the header text, together with the item list.
                        mAdapter.setDatas(bean.getItemList(), getString(R.string.money, bean.getTotalOrderAmount()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stream or parsing errors only stop the loading indicator; no message is
                        // shown.
                        stopLoading();
                    }
                });
    }

    @Override
    public void onHeadViewClick() {
        // The dialog is created on the first tap only, and its button just dismisses it, so later
        // taps reuse the same instance.
        if (mDialog == null) {
            mDialog = new CommentTipDialog(this, 1);
            mDialog.setConfirmText("我知道了");
            mDialog.setContent(getString(R.string.relevance_notif));
            mDialog.setOnCommonDialogClickListener(new CommentTipDialog.OnCommonDialogClickListener() {
                @Override
                public void commonDialogClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        mDialog.show();
    }
}
