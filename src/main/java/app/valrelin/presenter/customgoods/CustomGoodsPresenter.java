/*
 * Loads the custom goods data for CustomGoodsActivity. The CustomGoodsWork model returns the raw
 * response string, which is parsed into a CustomGoodsBean and handed back to the activity on the
 * main thread.
 */
package app.valrelin.presenter.customgoods;

import app.valrelin.model.javabean.message.CustomGoodsBean;
import app.valrelin.model.javabean.store.MyStoreProductTypeBean;
import app.valrelin.model.modelWork.customgoods.CustomGoodsWork;
import app.valrelin.presenter.guiderTalking.DataPresenter;
import app.valrelin.view.message.CustomGoodsActivity;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CustomGoodsPresenter extends DataPresenter<CustomGoodsActivity,MyStoreProductTypeBean>{
    private CustomGoodsActivity activity;
    private CustomGoodsWork model;
    public CustomGoodsPresenter(CustomGoodsActivity view) {
        super(view);
        activity = view;
        if (model == null) {
            model = new CustomGoodsWork();
        }
    }

    /**
     * The map step sits before observeOn, so the logging and the Gson parsing run on the io
     * scheduler chosen by subscribeOn. Only the final delivery to loadObjectData runs on the main
     * thread.
     */
    public void loadCustomGoods() {
        model.queryCustomGoods(activity)
                .map(new Func1<String, CustomGoodsBean>() {
                   @Override
                   public CustomGoodsBean call(String s) {
                       LogUtils.debug("CustomGoodsPresenter","CustomGoodsBean="+s);
                       return new GsonParser<CustomGoodsBean>().parseObject(s, CustomGoodsBean.class);
                   }
               })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<CustomGoodsBean>bindToLifecycle())
                .subscribe(new Action1<CustomGoodsBean>() {
                    @Override
                    public void call(CustomGoodsBean bean) {
                        activity.loadObjectData(bean,0);
                    }
                });
    }

}
