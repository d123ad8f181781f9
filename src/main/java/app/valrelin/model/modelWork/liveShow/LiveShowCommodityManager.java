/*
 * Loads and submits the goods list for a guider's live show by wrapping ApiClient callbacks in
 * RxJava Observables. Each method builds a ResponseHandler inside Observable.create. On success
 * the handler emits one string and completes, the map step turns that string into beans, and the
 * subscriber passes the result to the caller's success callback on the Android main thread. Errors
 * and failures bypass the Observable and go straight to the caller's fail callback, so the stream
 * then never emits. The two list queries also record the server's item count in the shared total
 * field, which getTotal returns.
 */
package app.valrelin.model.modelWork.liveShow;

import android.app.Activity;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.network.ApiClient;
import app.valrelin.core.AppConfig;

import com.u1city.androidframe.common.javabean.ResultBean;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveShowCommodityManager implements LiveShowCommodityWork {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private volatile static LiveShowCommodityManager instance = null;

    /**
     * Shared by every caller of the singleton. getGuiderList and getGuiderSelectedList both
     * overwrite it, so it holds the total from whichever of them succeeded last.
     */
    private volatile int total;

    public int getTotal() {
        return total;
    }

    /**
     * The activity argument is not stored, and every caller gets the same instance no matter which
     * activity asks.
     */
    public static LiveShowCommodityManager getInstance(Activity activity) {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LiveShowCommodityManager.class) {
                if (instance == null) {
                    instance = new LiveShowCommodityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches one page of goods for the current guider, filtered by category, search key and
     * category ids. It reports the parsed list together with the server's total.
     */
    @Override
    public void getGuiderList(final Activity activity, final String categoryId, final String searchKey, final int pageNo, final int pageSize, final String cateIds, final OnGuiderListCallBack onGuiderListCallBack) {
        // A one-element array lets the response handler pass the page total to the final
        // subscriber action, which sends it along with the list.
        final int[] pageTotal = new int[1];
        Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ResponseHandler getNGuiderListCallBack = new ResponseHandler(activity, false, false) {

                            @Override
                            public void onSuccess(ResponseData response) throws Exception {
                                // The total is read before emitting, so pageTotal and total are
                                // already set when the success callback runs.
                                pageTotal[0] = response.getInt("total");
                                total = pageTotal[0];
                                // Only the itemList field is emitted, and the map below parses it
                                // into a list of GoodsBean.
                                subscriber.onNext(response.getString("itemList"));
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int statusCode) {
                                // The status code is passed as text together with the requested
                                // page number, so the caller can tell which page failed.
                                onGuiderListCallBack.getnGuiderListDataFail(String.valueOf(statusCode), pageNo);
                            }

                            @Override
                            public void onFailure(ResponseData response) {
                                ResultBean nGuiderBeanResp = new ResultBean();
                                nGuiderBeanResp.setType(1);
                                nGuiderBeanResp.setMessage(response.getMessage());
                                onGuiderListCallBack.getnGuiderListDataFail(response.getMessage(), pageNo);
                            }
                        };
                        // The guider id is read from AppConfig when the Observable is subscribed,
                        // not when the method is called.
                        ApiClient.getInstance().getGuiderItemList(AppConfig.currentGuider.getGuiderId(), categoryId, searchKey, pageNo, pageSize, cateIds, getNGuiderListCallBack);
                    }
                })
                .map(new Func1<String, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> call(String json) {
                        // 反序列化获得对象
                        return new GsonParser<GoodsBean>().parseList(json, GoodsBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List<GoodsBean>>() {
                            // This runs on the main thread because of observeOn, while subscribeOn
                            // starts the request on an io thread.
                            @Override
                            public void call(List<GoodsBean> result) {
                                onGuiderListCallBack.getGuiderListDataSuccess(result, pageTotal[0]);
                            }
                        }
                );
    }

    @Override
    public void getGuiderSelectedList(final Activity activity, final String selectedIds, final OnGuiderSelectedListCallBack onGuiderSelectedListCallBack) {
        Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ResponseHandler getGuiderSelectedListCallBack = new ResponseHandler(activity, false, false) {

                            @Override
                            public void onSuccess(ResponseData response) throws Exception {
                                // Writes the same shared total as getGuiderList, so a
                                // selected-list load replaces the count from the last paged load.
                                total = response.getInt("total");
                                subscriber.onNext(response.getString("itemList"));
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int statusCode) {
                                // Unlike getGuiderList, this failure callback receives only a
                                // message, with no page number.
                                onGuiderSelectedListCallBack.getnGuiderSelectedListDataFail(String.valueOf(statusCode));
                            }

                            @Override
                            public void onFailure(ResponseData response) {
                                ResultBean nGuiderBeanResp = new ResultBean();
                                nGuiderBeanResp.setType(1);
                                nGuiderBeanResp.setMessage(response.getMessage());
                                onGuiderSelectedListCallBack.getnGuiderSelectedListDataFail(response.getMessage());
                            }
                        };
                        // selectedIds is forwarded unchanged along with the current guider id.
                        ApiClient.getInstance().getGuiderSelectedList(AppConfig.currentGuider.getGuiderId(), selectedIds, getGuiderSelectedListCallBack);
                    }
                })
                .map(new Func1<String, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> call(String json) {
                        // 反序列化获得对象
                        return new GsonParser<GoodsBean>().parseList(json, GoodsBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List<GoodsBean>>() {
                            @Override
                            public void call(List<GoodsBean> result) {
                                onGuiderSelectedListCallBack.getGuiderSelectedListDataSuccess(result);
                            }
                        }
                );
    }

    @Override
    public void getGuiderItemCategoryList(final Activity activity, final String categoryId, final String keyword, final OnGuiderItemCateroryListCallBack onGuiderItemCateroryListCallBack) {
        Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ResponseHandler getNGuiderListCallBack = new ResponseHandler(activity, false, false) {

                            @Override
                            public void onSuccess(ResponseData response) throws Exception {
                                // Emits the whole result rather than an itemList field, because it
                                // is parsed as a single GoodsCategoryBean object.
                                subscriber.onNext(response.getResult());
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int statusCode) {
                                onGuiderItemCateroryListCallBack.getnGuiderListDataFail(String.valueOf(statusCode));
                            }

                            @Override
                            public void onFailure(ResponseData response) {
                                ResultBean nGuiderBeanResp = new ResultBean();
                                nGuiderBeanResp.setType(2);
                                nGuiderBeanResp.setMessage(response.getMessage());
                                onGuiderItemCateroryListCallBack.getnGuiderListDataFail(response.getMessage());
                            }
                        };
                        // categoryId and keyword are forwarded unchanged with the current guider
                        // id.
                        ApiClient.getInstance().getGuiderItemCategoryList(AppConfig.currentGuider.getGuiderId(), categoryId, keyword, getNGuiderListCallBack);
                    }
                })
                .map(new Func1<String, GoodsCategoryBean>() {
                    // parseObject is used here rather than parseList, since the result is one
                    // category tree rather than an array.
                    @Override
                    public GoodsCategoryBean call(String json) {
                        // 反序列化获得对象
                        return new GsonParser<GoodsCategoryBean>().parseObject(json, GoodsCategoryBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<GoodsCategoryBean>() {
                            @Override
                            public void call(GoodsCategoryBean result) {
                                onGuiderItemCateroryListCallBack.getGuiderListDataSuccess(result);
                            }
                        }
                );
    }

    @Override
    public void submitGuiderList(final Activity activity, final String itemIds, final String type, final OnGuiderItemSubmitCallBack onGuiderItemSubmitCallBack) {
        // Submits item ids with a type for the current guider and reports the server's message on
        // success.
        Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {

                        ResponseHandler nGuiderListSubmitCallBack = new ResponseHandler(activity, false, false) {

                            @Override
                            public void onSuccess(ResponseData response) throws Exception {
                                // On success, the caller receives the server message, not a result
                                // body.
                                subscriber.onNext(response.getMessage());
                                subscriber.onCompleted();

                            }

                            @Override
                            public void onError(int statusCode) {
                                onGuiderItemSubmitCallBack.getnGuiderListSubmitFail(String.valueOf(statusCode));
                            }

                            @Override
                            public void onFailure(ResponseData responseData) {
                                ResultBean nGuiderBeanResp = new ResultBean();
                                nGuiderBeanResp.setType(2);
                                nGuiderBeanResp.setMessage(responseData.getMessage());
                                // A failure reports the server message, while onError reports only
                                // the status code as text.
                                onGuiderItemSubmitCallBack.getnGuiderListSubmitFail(responseData.getMessage());
                            }
                        };
                        ApiClient.getInstance().submitGuiderItems(AppConfig.currentGuider.getGuiderId(), itemIds, type, nGuiderListSubmitCallBack);

                    }
                })
                .map(new Func1<String, String>() {
                    // Identity map: the message passes through unchanged, and the chain keeps the
                    // same shape as the other methods.
                    @Override
                    public String call(String json) {
                        return json;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String result) {
                                onGuiderItemSubmitCallBack.getGuiderListSubmitSuccess(result);
                            }
                        }
                );
    }

    /**
     * Does nothing. Requests already issued keep running and still invoke their callbacks.
     */
    @Override
    public void cancel() {

    }
}
