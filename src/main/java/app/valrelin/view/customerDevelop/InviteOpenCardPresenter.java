/*
 * Loads the current guide's invite-to-open-card records one page at a time and passes the parsed
 * result to the view, together with whether the load was a refresh. The page counter lives in
 * BasePresenter. A refresh resets it first, and each successful response advances it, so repeated
 * non-refresh calls move through later pages.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * 邀请开卡记录：分页取记录（刷新时从第一页开始），结果交给页面。
 */
public class InviteOpenCardPresenter extends BasePresenter<InviteOpenCardContract.View> {

    public InviteOpenCardPresenter(Context context) {
        super(context);
    }

    public void getOpenCardRecord(final boolean isRefresh) {
        if (isRefresh) {
            // The reset happens before the request, so a refresh asks for the first page.
            resetPage();
        }
        ApiClient.getInstance().getInviteOpenCardRecord(AppConfig.currentGuider.getGuiderId(), getPageIndex(), getPageSize(), new ResponseHandler(mContext) {
            @Override
            public void onSuccess(ResponseData response) {
                InviteOpenCardBean bean = GsonUtils.getGson().fromJson(response.getData(), InviteOpenCardBean.class);
                // The page advances only on success, so after a failed load the next call retries
                // the same page.
                nextPage();
                // The view may have been detached by the time the response arrives, so both
                // callbacks check for it.
                if (getView() != null) {
                    getView().getOpenCardRecordSuccess(isRefresh, bean);
                }
            }

            @Override
            public void onFailure(int code) {
                if (getView() != null) {
                    getView().getOpenCardRecordFail();
                }
            }
        });
    }
}
