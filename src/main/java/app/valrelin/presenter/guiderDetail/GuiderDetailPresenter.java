/*
 * Loads the guider's detail info through GuiderDetailInfoModelWork, which reports to the listener
 * given to the constructor. A loaded GuiderDetailInfoBean is then applied to app-wide state: the
 * guider alias, the IM service flag, the cached current guider, a set of shared preference keys
 * and AppConfig's saved detail.
 */
package app.valrelin.presenter.guiderDetail;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.model.modelWork.homepage.GuiderDetailInfoModelWork;
import app.valrelin.sdk.IM.ImChatHelper;

import com.u1city.androidframe.common.prefs.SharedPrefUtils;

public class GuiderDetailPresenter {

    private Context context;
    private GuiderDetailInfoModelWork model;
    private GuiderDetailInfoModelWork.GuiderDetailInfoLisetener listener;

    /**
     * The listener goes only to the model, so results reach it from there rather than through this
     * class.
     */
    public GuiderDetailPresenter(Context context, GuiderDetailInfoModelWork.GuiderDetailInfoLisetener listener) {
        this.context = context;
        model = new GuiderDetailInfoModelWork(context, listener);
    }

    public void load() {
        model.loadDetailInfo();
    }

    public void applyGuiderDetail(GuiderDetailInfoBean bean) {
        AppConfig.setGuiderAlias(context, bean.getGuiderAlias());
        ImChatHelper.saveUnionServiceFlag(bean.getCustomerServiceType() + "");
        // The logged-in guider gets appType and appLogo and is saved to BufferStore before
        // AppConfig.loadCurrentGuider is called.
        GuiderBean currGuider = AppConfig.currentGuider;
        // AppConfig.currentGuider must already be set here, or these calls throw a
        // NullPointerException.
        currGuider.setAppType(bean.getAppType());
        currGuider.setAppLogo(bean.getAppLogo());
        BufferStore.getInstance(context).saveGuider(currGuider);
        // 全局设置
        AppConfig.loadCurrentGuider(context);
        // These keys mirror bean fields, except isSelfOrderTrade and the flag after it. Those two
        // are written as the fixed values 1 and 0, whatever the bean holds.
        SharedPrefUtils.put(context, "appType", bean.getAppType());
        SharedPrefUtils.put(context, "appName", bean.getAppName());
        SharedPrefUtils.put(context, "storeName", bean.getStoreName());
        SharedPrefUtils.put(context, "majorBusines", bean.getMajorBusines());
        SharedPrefUtils.put(context, "appDownloadUrl", bean.getAppDownloadUrl());
        SharedPrefUtils.put(context, "appLogo", bean.getAppLogo());
        SharedPrefUtils.put(context, "isSelfOrderTrade", 1);
        SharedPrefUtils.put(context, "isBindTaoBao", 0);
        AppConfig.saveGuiderDetail(bean);
    }
}
