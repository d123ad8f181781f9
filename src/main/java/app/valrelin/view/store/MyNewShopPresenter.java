/*
 * Wraps three ApiClient calls for the shop screen and hands each parsed result to the attached
 * view, skipping the callback when no view is attached. Goods loads are paged: loadShopInfo reads
 * the page index held by BasePresenter and moves it forward after each success. The three JSON
 * helpers build the category, brand and order filter strings that are passed into loadShopInfo.
 */
package app.valrelin.view.store;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.framework.v1.support.mvp.BasePresenter;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Loads the shop's goods pages, its category tree and brands, and builds the filter JSON that
 * every goods load sends.
 */
public class MyNewShopPresenter extends BasePresenter<MyNewShopContract.View> {

    public MyNewShopPresenter(Context context) {
        super(context);
    }

    public void loadShopInfo(final boolean isRefresh, String categoryJson, String brandJson, String orderTypeJson) {
        // A refresh starts again from the first page; a plain call continues from the page reached
        // by the last successful load.
        if (isRefresh) {
            resetPageIndex();
        }
        ApiClient.getInstance().getGuiderShopInfo(AppConfig.currentGuider.getGuiderId(), getPageIndex(), getPageSize(), categoryJson,
                brandJson, orderTypeJson, new ResponseHandler(mContext) {
                    @Override
                    public void onSuccess(ResponseData data) throws Exception {
                        MyShopBean bean = new GsonParser<MyShopBean>().parseObject(data.getResult(), MyShopBean.class);
                        // The page index moves only on success, so after a failure the next call
                        // asks for the same page again.
                        nextPageIndex();
                        if (getView() != null) {
                            getView().getShopInfoFinish(isRefresh, bean);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        if (getView() != null) {
                            // Failure still calls getShopInfoFinish, with a null bean and the same
                            // isRefresh flag.
                            getView().getShopInfoFinish(isRefresh, null);
                        }
                    }
                });
    }

    public void loadItemCategoryList(String parentId, String storeId) {
        ApiClient.getInstance().getGuiderItemCategoryList(AppConfig.currentGuider.getGuiderId(), parentId, "", new ResponseHandler(mContext) {
            @Override
            public void onSuccess(ResponseData data) throws Exception {
                if (getView() != null) {
                    getView().getItemCategoryListFinish(new GsonParser<GoodsCategoryBean>().parseObject(data.getResult(), GoodsCategoryBean.class));
                }
            }
        });
    }

    public void loadAllBrandList() {
        ApiClient.getInstance().getAllBrandList(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(mContext) {
            @Override
            public void onSuccess(ResponseData data) throws Exception {
                List<GoodsAllBrandBean> brands = new GsonParser<GoodsAllBrandBean>().parseList(data.getResult(), GoodsAllBrandBean.class);
                if (getView() != null) {
                    getView().getAllBrandListFinish(brands);
                }
            }
        });
    }

    /** {"firstLevelId":..,"secondLevelId":..,"thirdLevelId":..}; empty ids mean any. */
    public String getItemCategoryJson(String firstLevelId, String secondLevelId, String thirdLevelId) {
        try {
            // org.json drops a key whose value is null, so only null ids vanish from the result;
            // ("12", "", "") gives {"firstLevelId":"12","secondLevelId":"","thirdLevelId":""}.
            return new JSONObject().put("firstLevelId", firstLevelId).put("secondLevelId", secondLevelId)
                    .put("thirdLevelId", thirdLevelId).toString();
        } catch (Exception e) {
            // A JSON error yields an empty string rather than an exception; this is the same value
            // getBrandJson returns for no filter.
            return "";
        }
    }

    /** orderType 0 default, 1 sales, 2 recommended; orderTypeIndex 1 ascending, 0 descending. */
    public String getOrderTypeJson(int orderType, int orderTypeIndex) {
        try {
            // Example: sales in ascending order, getOrderTypeJson(1, 1), gives
            // {"orderType":1,"orderTypeIndex":1}.
            return new JSONObject().put("orderType", orderType).put("orderTypeIndex", orderTypeIndex).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The picked brand ids as a JSON array; all brands (or none picked) filter nothing. */
    public String getBrandJson(boolean isAllBrand, List<String> brandIds) {
        // Example: false with ["3", "7"] gives ["3","7"]. true, a null list or an empty list all
        // give an empty string, whatever ids are passed.
        if (isAllBrand || brandIds == null || brandIds.isEmpty()) {
            return "";
        }
        return new JSONArray(brandIds).toString();
    }

    /** The page size that tells checkLoadMore whether a first page was the only one. */
    public int hasMorePages() {
        return getPageSize();
    }
}
