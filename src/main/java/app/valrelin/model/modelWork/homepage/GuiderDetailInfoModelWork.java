/*
 * Fetches the current guider's detail record from the server, hands the parsed bean to a caller,
 * and copies its fields into app-wide state. Both entry points send the same request. The instance
 * method reports through the listener field and ignores errors. The static method reports through
 * a one-off Listener, stores extra configuration, and reports null on error. Both parse the raw
 * result with Gson, copy the business logo and store id, notify the caller, and only then load
 * Rong info and write customer-service settings to AppPrefs, so the callback runs before those
 * preferences change.
 */
package app.valrelin.model.modelWork.homepage;

import android.content.Context;

import app.valrelin.center.AppPrefs;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.modelWork.goods.GoodsTagModelWork;
import app.valrelin.network.ApiClient;
import app.valrelin.sdk.rongyun.RongManager;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.ArrayList;

public class GuiderDetailInfoModelWork {

    private Context context;

    /**
     * Listener for loadDetailInfo. It must be set through setListener or the two-argument
     * constructor before a successful response arrives, because onSuccess calls it without a null
     * check.
     */
    private GuiderDetailInfoLisetener listener;

    public void setListener(GuiderDetailInfoLisetener listener) {
        this.listener = listener;
    }

    public GuiderDetailInfoModelWork(Context context) {
        this.context = context;
    }

    public GuiderDetailInfoModelWork(Context context, GuiderDetailInfoLisetener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadDetailInfo() {
        // No request is made while the app reports that binding is still needed, and the listener
        // is then never called.
        if (AppConfig.needsBinding(context)) {
            return;
        }
        ApiClient.getInstance().getGuiderDetailInfo("" + AppConfig.currentGuider.getGuiderId(), new ResponseHandler(context, false, false) {

            @Override
            public void onSuccess(ResponseData response) throws Exception {
                GuiderDetailInfoBean loadDetail = GsonUtils.getGson().fromJson(response.getResult(), GuiderDetailInfoBean.class);
                // The cached logo is replaced only by a non-empty value, so a response with an
                // empty logo keeps the previous one.
                if (!StringUtils.isEmpty(loadDetail.getBusinessLogo())) {
                    AppConfig.currentGuider.setBusinessLogo(loadDetail.getBusinessLogo());
                }
                BufferStore.getInstance(GuiderDetailInfoModelWork.this.context).setStoreId(loadDetail.getStoreId());
                // This runs before the Rong and AppPrefs updates below, so the listener still sees
                // the service settings from the previous load.
                GuiderDetailInfoModelWork.this.listener.callBackInfo(loadDetail);

                //加载融云相关信息
                RongManager.getInstance().loadInfo(GuiderDetailInfoModelWork.this.context);
                AppPrefs.setUdeskToken(loadDetail.getIsOpenService());
                AppPrefs.setServiceAgentId(loadDetail.getServiceAgentId());
                AppPrefs.setServiceGroupId(loadDetail.getServiceGroupId());
                AppPrefs.setOpenService(loadDetail.getIsOpenService());
            }

            // Errors are dropped here, and the listener receives nothing for a failed request.
            @Override
            public void onError(int statusCode) {

            }
        });
    }

    public static void loadGuiderInfo(final Context context, final Listener listener) {
        // A guider id of 0 means no guider is loaded, so the method returns without calling the
        // listener.
        if (AppConfig.currentGuider.getGuiderId() == 0) {
            return;
        }
        ApiClient.getInstance().getGuiderDetailInfo("" + AppConfig.currentGuider.getGuiderId(), new ResponseHandler(context, false, false) {

            @Override
            public void onSuccess(ResponseData response) throws Exception {
                GuiderDetailInfoBean loadDetail = GsonUtils.getGson().fromJson(response.getResult(), GuiderDetailInfoBean.class);
                AppConfig.setBusinessMobile(getContext(), loadDetail.getBusinessMobile());
                AppConfig.setGuiderAlias(getContext(), loadDetail.getGuiderAlias());
                AppConfig.setOpenCustomHome(NumberUtil.toInt(loadDetail.getIsOpenCustomHome()));
                // The whole raw result string is passed on here, not the parsed bean.
                new GoodsTagModelWork(getContext()).save(response.getResult());
                AppConfig.setJiFenYi(loadDetail.getAppSystemType());
                AppConfig.setVipLabel(loadDetail.getSvipName());
                ArrayList<String> vipName = loadDetail.getVipName();
                // Appends a comma after each VIP name, e.g. ["A","B"] becomes "A,B,". A null list
                // stores an empty string.
                String names = "";
                if (vipName != null) {
                    for (String n : vipName) {
                        names = names + n + ",";
                    }
                }
                AppConfig.setVipName(names);
                AppConfig.setOpenInviteOpenCard(NumberUtil.toInt(loadDetail.getIsOpenInviteOpenCard()));
                if (!StringUtils.isEmpty(loadDetail.getBusinessLogo())) {
                    AppConfig.currentGuider.setBusinessLogo(loadDetail.getBusinessLogo());
                }
                BufferStore.getInstance(context).setStoreId(loadDetail.getStoreId());
                listener.onListener(loadDetail);

                //加载融云相关信息
                RongManager.getInstance().loadInfo(context);
                AppPrefs.setUdeskToken(loadDetail.getIsOpenService());
                AppPrefs.setServiceAgentId(loadDetail.getServiceAgentId());
                AppPrefs.setServiceGroupId(loadDetail.getServiceGroupId());
                AppPrefs.setOpenService(loadDetail.getIsOpenService());
            }

            @Override
            public void onError(int statusCode) {
                // Unlike loadDetailInfo, failures are reported to the caller, with null as the
                // detail.
                listener.onListener(null);
            }
        });
    }

    public interface Listener {
        void onListener(GuiderDetailInfoBean deatil);
    }

    public interface GuiderDetailInfoLisetener {
        public void callBackInfo(GuiderDetailInfoBean info);
    }
}
