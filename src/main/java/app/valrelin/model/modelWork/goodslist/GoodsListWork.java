/*
 * Wraps two server requests for the logged-in guider as Rx Observables of JSON text: one page of
 * goods filtered by category, brand and order, and the guider's full brand list. Each subscription
 * sends one request through ApiClient. The subscriber gets a single string, then completion, only
 * from the handler's onSuccess. The goods request also records the answer's total in goodsCount.
 */
package app.valrelin.model.modelWork.goodslist;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Goods by category and brand, and the brands, as JSON list text; keeps the total of the last goods
 * page.
 */
public class GoodsListWork {

    private Context context;
    private int goodsCount;

    private GoodsListWork(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new object, so every caller keeps its own goodsCount.
     */
    public static GoodsListWork getInstance(Context context) {
        return new GoodsListWork(context);
    }

    /**
     * Returns 0 until a goods page has arrived, and after that the total from the most recent
     * page.
     */
    public int getGoodsCount() {
        return goodsCount;
    }

    public Observable<String> queryGoods(final int pageIndex, final String categoryId, int pageSize, int categoryLevel,
                                         final String orderField, final int orderType, final String brandId, String brandName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The int id becomes text by concatenation and keyword always goes out empty.
                // NumberUtil.toInt turns the orderField text into the int the server call takes.
                // AppConfig.currentGuider must be set before subscribing.
                ApiClient.getInstance().searchGoods(AppConfig.currentGuider.getGuiderId() + "", pageIndex, categoryId, brandId, "",
                        NumberUtil.toInt(orderField), orderType, new ResponseHandler(context) {
                            @Override
                            public void onSuccess(ResponseData data) throws Exception {
                                JSONObject page = new JSONObject(data.getResult());
                                // A missing "total" gives 0 and a missing list gives "[]", so the
                                // subscriber always receives text it can parse as a JSON array.
                                goodsCount = page.optInt("total");
                                subscriber.onNext(page.optString("localItemListModel", "[]"));
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    public Observable<String> queryBrands() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getAllBrandList(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(context) {
                    @Override
                    public void onSuccess(ResponseData data) throws Exception {
                        // The Result text is passed on unparsed.
                        subscriber.onNext(data.getResult());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
