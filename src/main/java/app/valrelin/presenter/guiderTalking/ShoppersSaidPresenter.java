/*
 * Loads the guider's profile, dynamic posts and album for GuiderTalkingActivity. Each method takes
 * a JSON-string Observable from GuiderTalkingModel and logs and parses the string with Gson into a
 * bean. It subscribes on the io scheduler, observes on the Android main thread and binds to the
 * activity lifecycle. The bean then goes to an activity method. Errors are only logged under TAG,
 * so the activity is never told that a load failed.
 */
package app.valrelin.presenter.guiderTalking;

import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.model.modelWork.guiderTalking.GuiderTalkingModel;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShoppersSaidPresenter extends DataPresenter<GuiderTalkingActivity, MyInfoBean> {

    /**
     * Log tag shared by all debug output, including the raw JSON of each response.
     */
    private static final String TAG = "ShoppersSaidPresenter";

    private final GuiderTalkingModel model;
    /**
     * The same object as the view held by DataPresenter, kept with its concrete type for
     * loadListDynamicData, loadListPhotoData and bindToLifecycle.
     */
    private GuiderTalkingActivity activity;

    public ShoppersSaidPresenter(GuiderTalkingActivity view) {
        super(view);
        this.activity = view;
        // The model is obtained once in the constructor and reused for every load.
        model = GuiderTalkingModel.getInstance(activity);
    }

    /**
     * 联网获取导购员个人信息
     */
    public void loadGuiderInfo() {
        model.getGuiderPrivateInfo()
                .map(new Func1<String, MyInfoBean>() {
                    @Override
                    public MyInfoBean call(String json) {
                        // map sits upstream of subscribeOn, so logging and parsing run on the io
                        // scheduler unless the model's Observable emits on another thread.
                        LogUtils.debug(TAG, "getGuiderPrivateInfo=" + json);
                        return new GsonParser<MyInfoBean>().fromJson(json, MyInfoBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1<MyInfoBean>() {
                    @Override
                    public void call(MyInfoBean myInfoBean) {
                        // The profile bean goes to loadObjectData with resultType 0, the same
                        // method DataPresenter.loadObject calls.
                        activity.loadObjectData(myInfoBean, 0);;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.debug(TAG, "getGuiderPrivateInfo error=" + throwable);
                    }
                });
    }

    /**
     * 加载导购员买手说列表
     */
    public void loadDynamicList(int pageNum, int pageSize) {
        // pageNum and pageSize pass straight to the model; no paging state is kept here.
        model.getGuiderDynamicList(pageNum, pageSize)
                .map(new Func1<String, GuiderTalkingDynamicBean>() {
                    @Override
                    public GuiderTalkingDynamicBean call(String json) {
                        LogUtils.debug(TAG, "getGuiderDynamicList=" + json);
                        return new GsonParser<GuiderTalkingDynamicBean>().fromJson(json, GuiderTalkingDynamicBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1<GuiderTalkingDynamicBean>() {
                    @Override
                    public void call(GuiderTalkingDynamicBean bean) {
                        // The parsed bean is passed whole, and this presenter does not check it
                        // for null or emptiness.
                        activity.loadListDynamicData(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.debug(TAG, "getGuiderDynamicList error=" + throwable);
                    }
                });
    }

    /**
     * 加载导购员相册列表
     */
    public void loadPhotoList(int pageNum, int pageSize) {
        // Same chain as loadDynamicList, against the album request. Its success log line reuses
        // the dynamic-list label with a photos suffix.
        model.getGuiderAlbumList(pageNum, pageSize)
                .map(new Func1<String, GuiderTalkingAlbumBean>() {
                    @Override
                    public GuiderTalkingAlbumBean call(String json) {
                        LogUtils.debug(TAG, "getGuiderDynamicList photos=" + json);
                        return new GsonParser<GuiderTalkingAlbumBean>().fromJson(json, GuiderTalkingAlbumBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1<GuiderTalkingAlbumBean>() {
                    @Override
                    public void call(GuiderTalkingAlbumBean bean) {
                        activity.loadListPhotoData(bean);;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.debug(TAG, "getGuiderAlbumList error=" + throwable);
                    }
                });
    }
}
