/*
 * Wraps the achievement detail request in an Observable so the presenter can add lifecycle binding
 * and schedulers. Each subscription sends one ApiClient request, and the ResponseHandler's
 * onSuccess and onFailure parse the reply and drive the subscriber.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.AchievementDetailBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

public class AchievementDetailModel implements AchievementDetailContract.Model {

    /**
     * The three strings are passed to ApiClient in the order received here: accountType,
     * startTime, endTime.
     */
    @Override
    public Observable<AchievementDetailBean> getGuiderOutlineAchievementDetail(final BaseActivity appContext, final String accountType, final String startTime, final String endTime) {
        // Observable.create is lazy: nothing is requested until subscribe, and every new
        // subscriber triggers its own request.
        return Observable.create(new Observable.OnSubscribe<AchievementDetailBean>() {
            @Override
            public void call(Subscriber<? super AchievementDetailBean> subscriber) {
                subscribeData(subscriber);
            }

            private void subscribeData(final Subscriber<? super AchievementDetailBean> subscriber){
                ApiClient
                        .getInstance()
                        .getGuiderOutlineAchievementDetail(accountType,startTime,endTime, new ResponseHandler(appContext,true,false) {

                            @Override
                            public void onError(int i) {

                            }

                            @Override
                            public void onSuccess(ResponseData response) throws Exception {
                                // The data field of the response is parsed as JSON into the bean,
                                // emitted once, and then the stream completes.
                                AchievementDetailBean bean = new GsonParser<AchievementDetailBean>().fromJson(response.getData(),AchievementDetailBean.class);
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFailure(ResponseData response) {
                                // The base handler runs first, then the server message becomes the
                                // Throwable message that the presenter shows as a toast.
                                super.onFailure(response);
                                subscriber.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }
}
