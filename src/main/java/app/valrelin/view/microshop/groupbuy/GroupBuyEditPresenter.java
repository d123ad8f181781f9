/*
 * Asks the server to update a group-buy module of a custom page and hands the parsed result to the
 * view. Both request methods send the page, type, related item and module ids through ApiClient.
 * Each parses the response data into a GroupModularBean with Gson and passes it to
 * modularDataResult. A failed request gives the view no callback.
 */
package app.valrelin.view.microshop.groupbuy;

import android.content.Context;

import app.valrelin.model.javabean.storeDecorate.GroupModularBean;

import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import app.valrelin.network.ApiClient;

public class GroupBuyEditPresenter extends com.u1city.androidframe.framework.v1.support.mvp.BasePresenter<GroupBuyEditContract.View> {

    /**
     * Kept so that each request can build its ResponseHandler with it.
     */
    private Context context;

    public GroupBuyEditPresenter(Context context) {

        super(context);

        this.context = context;
    }


    @Override
    public void destroy() {
    }


    /**
     * 更新模块
     */
    public void requestModularData(String customPageId, int type, String relatedId, String relatedName, String modularId) {
        ApiClient.getInstance().requestModularData(customPageId, type, relatedId, relatedName, modularId, new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                GroupModularBean groupModularBean = GsonUtils.getGson().fromJson(responseData.getData(), GroupModularBean.class);
                getView().modularDataResult(groupModularBean);
            }

            // Errors are dropped here, so the view stays as it was after a failed update.
            @Override
            public void onFailure(int failCode) {

            }
        });

    }


    /**
     * 根据模块类型更新模块
     */
    public void requestModularDataByType(String customPageId, String type, int relatedId, String relatedName, String modularId) {
        // Same flow as requestModularData, but the type is sent as a string and the related id as
        // an int, matching the other ApiClient call.
        ApiClient.getInstance().requestModularDataByType(customPageId, type, relatedId, relatedName, modularId, new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                GroupModularBean groupModularBean = GsonUtils.getGson().fromJson(responseData.getData(), GroupModularBean.class);
                getView().modularDataResult(groupModularBean);
            }

            @Override
            public void onFailure(int failCode) {

            }
        });

    }
}
