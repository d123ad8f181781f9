/*
 * Loads the live-show reward ranking and hands the result to the view. The JSON under
 * "liveRewardList" is parsed into GiftContribution objects and passed to loadDataSuccess. detach
 * clears the view, after which loadData sends nothing and success responses are dropped.
 */
package app.valrelin.view.liveShow.streaming.gift;

import android.content.Context;

import app.valrelin.model.javabean.liveShow.GiftContribution;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.List;

public class LiveShowRankingPresenter implements LiveShowRankingContract.Presenter {
    private Context context;

    private LiveShowRankingContract.View view;

    public LiveShowRankingPresenter(Context context, LiveShowRankingContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 解绑View
     */
    public void detach() {
        view = null;
    }

    /**
     * 排行榜列表
     */
    @Override
    public void loadData(String liveId) {
        // Once the view is detached, no request is made at all.
        if (view != null) {
            ApiClient.getInstance().getLiveRewardList(liveId, 1, 10, new ResponseHandler(context, true) {

                @Override
                public void onResult(ResponseData response) throws Exception {
                    // This checks again because detach may run while the request is still in
                    // flight.
                    if (view != null) {
                        // GsonUtils parses the string field "liveRewardList" as a JSON array of
                        // GiftContribution.
                        List<GiftContribution> item = GsonUtils.getInstance().listFromJson(response.getString("liveRewardList"), GiftContribution.class);
                        view.loadDataSuccess(item);
                    }
                }

                @Override
                public void onError(int code) {
                    view.loadDataError();
                }
            });
        }

    }

}
