/*
 * Loads the bank phone list page by page, 20 entries per page, for the current guider, and hands
 * each result to an IMakersBankView. A refresh resets the page index before the request, so the
 * first page is fetched again. The index advances only after a successful delivery, so the next
 * load-more asks for the following page. Network errors and parse failures both reach the view as
 * getBankListFail.
 */
package app.valrelin.view.commission.bank;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.MakersBank;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.framework.v1.support.presenter.BaseListPresenter;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

public class MakersBankPresenter extends BaseListPresenter {

    private IMakersBankView bankView;

    public MakersBankPresenter(Context context, IMakersBankView iMakersBankView) {
        super(context);
        this.bankView = iMakersBankView;
        // This page size is also what the activity passes to checkLoadMore to decide whether more
        // pages remain.
        setPageSize(20);

    }

    @Override
    public void destroy() {

    }

    public void loadBankList(final boolean isRefresh) {
        if(isRefresh){
            resetPageIndex();
        }
        // The guider id is sent as a string. It is read from AppConfig.currentGuider at call time,
        // so that guider must be set before a load.
        ApiClient.getInstance().getBankList(AppConfig.currentGuider.getGuiderId()+"",
                getPageIndex(),getPageSize(),new ResponseHandler(mContext,true,true){

                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        try {
                            MakersBank makersBank= GsonUtils.getInstance().fromJson(responseData.getData(),MakersBank.class);
                            bankView.getBankListSuccess(isRefresh,makersBank);
                            // The page index advances only after the view has taken the page. A
                            // parse or view exception is printed instead, the index stays put, and
                            // the view is told the load failed.
                            increasePageIndex();
                        } catch (Exception e) {
                            e.printStackTrace();
                            bankView.getBankListFail();
                        }

                    }

                    @Override
                    public void onError(int i) {
                        bankView.getBankListFail();
                    }
                });
    }


}
