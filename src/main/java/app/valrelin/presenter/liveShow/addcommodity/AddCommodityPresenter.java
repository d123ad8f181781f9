/*
 * Drives the screen for picking live-show goods. It forwards the list, selected-list and submit
 * requests to LiveShowCommodityWork, passing itself as the callback for each, and relays the
 * results to the contract View. cancel sets a flag that stops new requests from being sent and
 * makes every result callback drop its result. The flag is never cleared in this class, so once
 * cancelled the presenter sends and delivers nothing.
 */
package app.valrelin.presenter.liveShow.addcommodity;

import android.app.Activity;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.modelWork.liveShow.LiveShowCommodityWork;

import com.u1city.androidframe.common.text.StringUtils;

import java.util.List;

public class AddCommodityPresenter implements LiveShowCommodityWork.OnGuiderItemCateroryListCallBack,
        LiveShowCommodityWork.OnGuiderItemSubmitCallBack, LiveShowCommodityWork.OnGuiderListCallBack,
        LiveShowCommodityWork.OnGuiderSelectedListCallBack, LiveShowCommodityContract.Presenter {

    private LiveShowCommodityWork work;

    private LiveShowCommodityContract.View view;

    private Activity activity;

    private boolean cancelled;

    public AddCommodityPresenter(Activity activity, LiveShowCommodityContract.View view, LiveShowCommodityWork work) {
        this.view = view;
        this.activity = activity;
        this.work = work;
    }

    @Override
    public void getGuiderProductList(String guideIds, String SearchKey, int PageIndex, int PageSize, String
            itemcategories) {
        view.startLoading();
        if (!cancelled) {
            // An empty category filter is replaced by the default JSON, so the list request always
            // carries a CategoryInfo array.
            if (StringUtils.isEmpty(itemcategories))
                itemcategories = buildDefaultCategoryJson();
            work.getGuiderList(activity, guideIds, SearchKey, PageIndex, PageSize, itemcategories, this);
        }
    }

    /**
     * Builds
     * {"CategoryInfo":[{"FirstCategoryId":"0","SecondCategoryId":"0","ThirdCategoryId":"0"}]}, a
     * single entry with all three category ids set to the string "0".
     */
    private String buildDefaultCategoryJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"CategoryInfo\":[");
        sb.append("{");
        sb.append("\"FirstCategoryId\":\"0\",");
        sb.append("\"SecondCategoryId\":\"0\",");
        sb.append("\"ThirdCategoryId\":\"0\"");
        sb.append("}");
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void getGuiderProductSelectedList(String guideIds) {
        view.startLoading();
        if (!cancelled) {
            work.getGuiderSelectedList(activity, guideIds, this);
        }
    }

    @Override
    public void getGuiderItemCategoryList(String guideIds) {
    }

    @Override
    public void submitGuiderItemList(String guideId, List<GoodsBean> submmitLocalItemId) {
        if (!cancelled) {
            view.startLoading();
            String submmitLocalItemIdStr = joinLocalItemIds(submmitLocalItemId);
            work.submitGuiderList(activity, guideId, submmitLocalItemIdStr, this);
        }
    }

    /**
     * Puts a comma after each local item id, so items with ids 12 and 34 give "12,34," with a
     * trailing comma. A null or empty list gives an empty string.
     */
    private String joinLocalItemIds(List<GoodsBean> submmitLocalItemId) {
        StringBuilder sb = new StringBuilder();
        if (submmitLocalItemId != null && submmitLocalItemId.size() > 0) {
            for (int i = 0; i < submmitLocalItemId.size(); i++) {
                GoodsBean goodsBean = submmitLocalItemId.get(i);
                sb.append(goodsBean.getLocalItemId()).append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void getGuiderListDataSuccess(List<GoodsBean> items, int pageIndex) {
        if (!cancelled) {
            view.stopLoading();
            view.getGuiderProductListSuccess(items, pageIndex);
        }
    }

    @Override
    public void getnGuiderListDataFail(String msg) {
        if (!cancelled) {
            view.showToast(msg);
            view.getCategoryListError();
        }
    }

    @Override
    public void getnGuiderListDataFail(String msg, int pageCurrent) {
        if (!cancelled) {
            view.stopLoading();
            view.showLongToast(msg);
        }
    }

    @Override
    public void start() {
        view.startLoading();
    }

    @Override
    public void cancel() {
        // Once this is set, the request methods send nothing new and every result callback below
        // ignores what it receives.
        cancelled = true;
    }

    @Override
    public void getGuiderListDataSuccess(GoodsCategoryBean goodsCategory) {
        if (!cancelled) {
            view.getCategoryListSuccess(goodsCategory);
        }

    }

    @Override
    public void getGuiderSelectedListDataSuccess(List<GoodsBean> items) {
        if (!cancelled) {
            view.stopLoading();
            view.getGuiderProductSelectedListSuccess(items);
        }
    }

    @Override
    public void getnGuiderSelectedListDataFail(String msg) {
        if (!cancelled) {
            view.stopLoading();
            view.showToast(msg);
        }
    }


    @Override
    public void getGuiderListSubmitSuccess(String msg) {
        // On success the view stops loading, shows the server message and then gets
        // submitDataSuccess; a failure only stops loading and shows the message.
        if (!cancelled) {
            view.stopLoading();
            view.showToast(msg);
            view.submitDataSuccess();
        }

    }

    @Override
    public void getnGuiderListSubmitFail(String msg) {
        if (!cancelled) {
            view.stopLoading();
            view.showToast(msg);
        }
    }
}
