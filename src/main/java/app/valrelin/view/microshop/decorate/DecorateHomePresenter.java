/*
 * Sends the current guider's decorate requests through ApiClient and reports each outcome to the
 * attached view: loading the module list, deleting a module, and reordering one. Every call reads
 * the guider id from AppConfig.currentGuider, so a guider must be set before any is made. Each
 * reply checks getView() first, since the screen may have been detached by the time the network
 * answers, and then the result is dropped.
 */
package app.valrelin.view.microshop.decorate;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.storeDecorate.MicroShopBean;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.framework.v1.support.mvp.BasePresenter;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * Loads the micro-shop home page's modules, deletes one and moves one up, on the server.
 */
public class DecorateHomePresenter extends BasePresenter<DecorateHomeContract.View> {

    public DecorateHomePresenter(Context context) {
        super(context);
    }

    public void getMicroShopList() {
        ApiClient.getInstance().getMicroShopList(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(mContext, true) {
            @Override
            public void onSuccess(ResponseData data) throws Exception {
                if (getView() != null) {
                    // The reply's result is parsed as JSON into a MicroShopBean before it reaches
                    // the view.
                    getView().getMicroShopListSuccess(new GsonParser<MicroShopBean>().parseObject(data.getResult(), MicroShopBean.class));
                }
            }

            @Override
            public void onFailure(int code) {
                // The failure code is not passed on; the view only learns that the call failed.
                if (getView() != null) {
                    getView().getMicroShopListFail();
                }
            }
        });
    }

    public void deleteMicroShopModularData(String modularId) {
        ApiClient.getInstance().deleteMicroShopModularData(AppConfig.currentGuider.getGuiderId(), modularId, new ResponseHandler(mContext, true) {
            @Override
            public void onSuccess(ResponseData data) throws Exception {
                if (getView() != null) {
                    // The view gets the server's message text, not a parsed body.
                    getView().deleteMicroShopModularDataSuccess(data.getMessage());
                }
            }

            @Override
            public void onFailure(int code) {
                if (getView() != null) {
                    getView().deleteMicroShopModularDataFail();
                }
            }
        });
    }

    /**
     * Sends both module ids to the server; success passes back the server's message and failure
     * only reports that it failed.
     */
    public void reRangeModularData(String modularId, String prevModularId) {
        ApiClient.getInstance().reRangeModularData(AppConfig.currentGuider.getGuiderId(), modularId, prevModularId, new ResponseHandler(mContext, true) {
            @Override
            public void onSuccess(ResponseData data) throws Exception {
                if (getView() != null) {
                    getView().reRangeModularDataSuccess(data.getMessage());
                }
            }

            @Override
            public void onFailure(int code) {
                if (getView() != null) {
                    getView().reRangeModularDataFail();
                }
            }
        });
    }
}
