/*
 * Loads pages of gift contributions for a live id and passes them to the view. Page state lives in
 * the base presenter: resetPage on a refresh, getRequestPage for the request, and nextPage only
 * after a success, so a failed load is retried on the same page. destroy clears view and every
 * callback checks it, so responses that arrive afterwards are dropped.
 */
package app.valrelin.view.liveShow.history;

import android.content.Context;

import app.valrelin.model.javabean.liveShow.GiftContributionResult;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.framework.v1.support.presenter.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * 礼物贡献
 */

public class GiftContributionPresenter extends BaseMvpPresenter<GiftContributionContract.View> {

    private Context context;
    private GiftContributionContract.View view;

    public GiftContributionPresenter(Context context, GiftContributionContract.View view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    public void loadContributions(final boolean isRefresh, String liveId) {
        if (view == null) return;

        if (isRefresh) resetPage();

        ApiClient.getInstance().getGiftContributionList(liveId, getRequestPage(), 20, new ResponseHandler(context, true) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                if (view != null){
                    nextPage();
                    // The response's data field is parsed as JSON into GiftContributionResult
                    // before the view receives it.
                    GiftContributionResult result = GsonUtils.getGson().fromJson(responseData.getData(), GiftContributionResult.class);
                    view.__getDataSuccess(isRefresh, result);
                }
            }

            @Override
            public void onFailure(int httpStatusCode) {
                if (view != null) {
                    view.__getDataFail();
                }
            }
        });
    }
}
