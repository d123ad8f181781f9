/*
 * Loads the group-buy activity list page by page for a GroupBuyContract view. A refresh restarts
 * paging from the first page. Each successful response is parsed into a GroupListBean and handed
 * to the view before the page index advances. A failure calls the view's onError.
 */
package app.valrelin.view.microshop.groupbuy;

import android.content.Context;

import app.valrelin.model.javabean.GroupListBean;

import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import app.valrelin.network.ApiClient;

public class GroupBuyListPresenter extends com.u1city.androidframe.framework.v1.support.mvp.BasePresenter<GroupBuyContract.View> {
    public GroupBuyListPresenter(Context context) {
        super(context);
    }

    /**
     * 获取拼团活动列表
     *
     * @param isRefresh 是否是刷新
     */
    public void loadGroupList(final boolean isRefresh, final boolean isSearch, String searchContent, String groupId) {
        if (isRefresh) {
            this.resetPageIndex();
        }
        ResponseHandler handler = new ResponseHandler(this.mContext, true) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                GroupListBean groupListBean = GsonUtils.getGson().fromJson(responseData.getData(), GroupListBean.class);
                getView().getGuiderGroupActivityList(isRefresh, isSearch, groupListBean);
                // The index advances only after a success, so a failed load-more asks for the same
                // page again on the next request.
                nextPageIndex();
            }

            @Override
            public void onFailure(int failCode) {
                getView().onError();
            }
        };

        // The page index is read when the request is built, after any reset above.
        ApiClient.getInstance().getGroupActivityList(this.getPageIndex(), this.getPageSize(), searchContent, groupId, handler);
    }

    @Override
    public void destroy() {

    }

}
