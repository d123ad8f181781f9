/*
 * Wraps the achievement list request in a lazy Observable: each subscription sends one ApiClient
 * request, and the ResponseHandler's onSuccess and onFailure parse the reply and drive the
 * subscriber, which the presenter then binds to the lifecycle.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.LineAchievementBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

public class LineAchievementModel implements LineAchievementContract.Model {

    /**
     * All six strings reach ApiClient.getGuiderOutlineAchievementList by position, in the order
     * declared here, so callers must pass them in that order.
     */
    @Override
    public Observable<LineAchievementBean> gtGuiderOutlineArchievementList(final BaseActivity appContext, final String currentPage
            , final String pageSize, final String accountType, final String ordersItemsNum
            , final String startTime, final String endTime) {
        // Nothing is requested until subscribe; each subscriber starts its own request.
        return Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public void call(Subscriber<? super LineAchievementBean> subscriber) {
                subscribeData(subscriber);
            }

            private void subscribeData(final Subscriber<? super LineAchievementBean> subscriber){
                ApiClient
                        .getInstance()
                        .getGuiderOutlineAchievementList(currentPage,pageSize,accountType,ordersItemsNum,startTime,endTime, new ResponseHandler(appContext,true,false) {
                            @Override
                            public void onError(int i) {

                            }

                            @Override
                            public void onSuccess(ResponseData response) throws Exception {
                                // The data field of the response is parsed as JSON into one
                                // LineAchievementBean; the stream emits it once and completes.
                                LineAchievementBean bean = new GsonParser<LineAchievementBean>().fromJson(response.getData(),LineAchievementBean.class);
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFailure(ResponseData response) {
                                // The base handler runs first, then the server message becomes the
                                // Throwable message that LineAchievementPresenter shows as a
                                // toast.
                                super.onFailure(response);
                                subscriber.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }
}
