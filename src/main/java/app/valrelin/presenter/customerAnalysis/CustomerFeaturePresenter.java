/*
 * Loads a customer's feature analysis and tag list for a CustomerFeatureAnalysisView. Each load
 * shows the loading indicator, subscribes to a CustomerFeatureModel Observable bound to the
 * activity lifecycle, starts the request on the io scheduler and delivers on the main thread,
 * where the JSON string is parsed into beans for the view. On failure both loads only hide the
 * indicator, and no message is shown.
 */
package app.valrelin.presenter.customerAnalysis;

import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.view.customerAnalysis.CustomerFeatureAnalysisView;

import com.u1city.module.common.GsonParser;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public class CustomerFeaturePresenter {
    private CustomerFeatureAnalysisView view;
    private CustomerFeatureModel model;

    public CustomerFeaturePresenter(CustomerFeatureAnalysisView view) {
        this.view = view;
        // The presenter creates its own model; the view supplies the activity used for requests
        // and lifecycle binding.
        this.model = new CustomerFeatureModel();
    }

    public void loadFeatureAnalysis(final String consumerId, String mobile) {
        // Shown before subscribing; both the success and the error action hide it again.
        view.showLoading();
        // The request starts off the main thread, while observeOn keeps every view call below on
        // the main thread.
        model.requestFeatureAnalysis(view.getAppContext(), consumerId, mobile)
                .compose(view.getAppContext().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String s) {
                                   onResult(s);
                               }

                               public void onResult(String result) {
                                   // Here the indicator is hidden before parsing, whereas
                                   // loadTagList hides it only after showTagList returns.
                                   view.hideLoading();
                                   GsonParser<CustomerFeatureAnalysisBean> parser = new GsonParser<>();
                                   CustomerFeatureAnalysisBean bean = parser.fromJson(result, CustomerFeatureAnalysisBean.class);
                                   view.showCustomerFeatureInfo(bean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   view.hideLoading();
                               }
                           }
                );
    }

    public void loadTagList(String consumerId){
        view.showLoading();
        model.requestTagList(view.getAppContext(),consumerId)
                .compose(view.getAppContext().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String s) {
                                   onResult(s);
                               }

                               public void onResult(String result) {
                                   GsonParser<LabelBean> parser = new GsonParser<>();
                                   // The data string is parsed as a JSON array into one LabelBean
                                   // per element.
                                   List<LabelBean> bean = parser.fromJsonList(result,LabelBean.class);
                                   view.showTagList(bean);
                                   view.hideLoading();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   // The Throwable is dropped; only the indicator is cleared.
                                   view.hideLoading();
                               }
                           }
                );
    }
}
