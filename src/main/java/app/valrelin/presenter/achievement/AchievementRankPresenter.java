/*
 * Loads one page of the achievement ranking for an AchievementRankShowView. The request from
 * AchievementRankRequest is subscribed on the io scheduler and observed on the main thread; the
 * response data is parsed into an AchievementRankBean and passed on with the response code, and
 * any error ends in view.error().
 */
package app.valrelin.presenter.achievement;

import android.app.Activity;

import app.valrelin.model.javabean.achievement.AchievementRankBean;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AchievementRankPresenter {

    private Activity activity;
    private AchievementRankShowView view;
    private AchievementRankRequest rankRequest;

    public AchievementRankPresenter(Activity activity, AchievementRankShowView view) {
        this.view = view;
        this.activity = activity;
        rankRequest = new AchievementRankRequest(activity);
    }

    /**
     * This constructor leaves activity, view and rankRequest null, so loadRank needs an instance
     * built with the two-argument constructor.
     */
    public AchievementRankPresenter() {

    }

    public void loadRank(final int page, final int groupMemType, final int timeType) {
        // subscribeOn(io) starts the ApiClient call off the main thread, and observeOn makes both
        // callbacks below run on the main thread where the view is touched.
        rankRequest.requestRankPage(page, groupMemType, timeType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData>() {
                               @Override
                               public void call(ResponseData responseData) {
                                   handleResult(responseData);
                               }

                               public void handleResult(ResponseData result) {
                                   GsonParser<AchievementRankBean> parser = new GsonParser<>();
                                   AchievementRankBean bean = parser.fromJson(result.getData(), AchievementRankBean.class);
                                   // The raw response code goes along with the bean so the view
                                   // can react to it.
                                   view.showResult(bean, result.getCode());
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable error) {
                                // The Throwable is dropped; the view only learns that loading
                                // failed.
                                view.error();
                            }
                        }
                );
    }
}
