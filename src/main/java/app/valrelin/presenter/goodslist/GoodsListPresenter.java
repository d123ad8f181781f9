/*
 * Loads goods pages and the brand list for GoodsListActivity. attachView or bindView must run
 * first, because both store the activity and fetch the GoodsListWork instance that every query and
 * getGoodsCount use. Each load turns the model's response string into a list of beans with Gson
 * off the main thread, then passes it to the matching activity callback on the main thread.
 */
package app.valrelin.presenter.goodslist;

import android.support.annotation.NonNull;

import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.modelWork.goodslist.GoodsListWork;
import app.valrelin.view.store.GoodsListActivity;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.GsonParser;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GoodsListPresenter implements MvpPresenter {

    private GoodsListWork model;

    private GoodsListActivity activity;

    @Override
    public void attachView(@NonNull MvpView view) {
        // Only a GoodsListActivity can be attached; any other MvpView fails this cast with a
        // ClassCastException.
        bindView((GoodsListActivity) view);
    }

    @Override
    public void detachView() {
    }

    @Override
    public void destroy() {
    }


    public void bindView(@NonNull GoodsListActivity activity) {
        this.activity = activity;
        model = GoodsListWork.getInstance(activity);
    }

    /**
     * Delegates straight to the model, so the count is whatever GoodsListWork currently holds.
     * Calling it before bindView throws, because model is still null.
     */
    public int getGoodsCount() {
        return model.getGoodsCount();
    }

    /**
     * All paging, category, sort and brand arguments pass unchanged to queryGoods. The parsed list
     * goes to loadGoodsBean, and the subscription is bound to the activity lifecycle so no list is
     * delivered after that lifecycle ends.
     */
    public void loadGoodsList(int pageIndex, String categoryId, int pageSize, int categoryLevel, String orderField, int orderType, String brandId, String brandName) {
        model.queryGoods(pageIndex, categoryId, pageSize, categoryLevel, orderField, orderType, brandId, brandName)
                .map(new Func1<String, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> call(String data) {
                        return new GsonParser<GoodsBean>().parseList(data, GoodsBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<List<GoodsBean>>bindToLifecycle())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> list) {
                        activity.loadGoodsBean(list);
                    }
                });
    }

    /**
     * Same pipeline as loadGoodsList but with no arguments, parsing GoodsAllBrandBean items for
     * loadBrandBean.
     */
    public void loadBrands() {
        model.queryBrands()
                .map(new Func1<String, List<GoodsAllBrandBean>>() {
                    @Override
                    public List<GoodsAllBrandBean> call(String data) {
                        return new GsonParser<GoodsAllBrandBean>().parseList(data, GoodsAllBrandBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<List<GoodsAllBrandBean>>bindToLifecycle())
                .subscribe(new Action1<List<GoodsAllBrandBean>>() {
                    @Override
                    public void call(List<GoodsAllBrandBean> list) {
                        activity.loadBrandBean(list);
                    }
                });
    }
}
