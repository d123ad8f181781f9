/*
 * Wraps two customer API calls, labels and feature analysis, in lazy Observables that emit the raw
 * data string of the response and leave JSON parsing to CustomerFeaturePresenter. Each
 * subscription sends one request; success emits once and completes, and an error code becomes an
 * Exception.
 */
package app.valrelin.presenter.customerAnalysis;

import android.app.Activity;

import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

public class CustomerFeatureModel {
    /**
     * Emits the data of getCustomerLabels for consumerId; the presenter parses it as a list of
     * LabelBean.
     */
    public Observable<String> requestTagList(final Activity context, final String consumerId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscribeData(subscriber);
            }

            public void subscribeData(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getCustomerLabels(consumerId, new ResponseHandler(context, true, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        subscriber.onNext(responseData.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        // The code becomes the Exception message as a decimal string, e.g. 404
                        // gives "404"; the presenter only hides its loading indicator on this
                        // path.
                        subscriber.onError(new Exception(i + ""));
                    }
                });
            }
        });
    }

    /**
     * Same shape as requestTagList; mobile is passed along with consumerId, and the presenter
     * parses the result as one CustomerFeatureAnalysisBean.
     */
    public Observable<String> requestFeatureAnalysis(final Activity context, final String consumerId, final String mobile) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscribeData(subscriber);
            }

            public void subscribeData(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getCustomerFeatureAnalysis(consumerId, mobile, new ResponseHandler(context, true, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        subscriber.onNext(responseData.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        subscriber.onError(new Exception(i + ""));
                    }
                });
            }
        });
    }
}
