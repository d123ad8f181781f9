/*
 * Each helper turns its arguments into one Intent and starts it right away; nothing is returned or
 * kept. H5 helpers build a path and query, append the guider and business ids from
 * AppConfig.currentGuider through guiderQuery, and pass the result to openH5. openH5 prefixes the
 * H5 base URL, puts the address in the Intent's data, and adds the extras sharePage and id. Native
 * helpers put their extras under the key names shown. openH5 and openCustomerDetail add
 * FLAG_ACTIVITY_NEW_TASK when the given context is not an activity.
 */
package app.valrelin.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.H5.WebViewActivity;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.NewOrderCommissionRecordActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.customerDevelop.InviteOpenCardActivity;
import app.valrelin.view.message.MessageTipsActivity;
import app.valrelin.view.microshop.groupbuy.GroupBuyEditActivity;
import app.valrelin.view.send.IMGoodsSelectActivity;

/**
 * 页面跳转中心：应用内页面用 Intent 打开；商品详情、订单、退款、微店商品与优惠券模块编辑、批发商城、帮助与协议等是 H5 页面（AppConfig.getH5BaseUrl()），在应用内的 WebViewActivity 打开（商品详情与微店预览可分享）。
 */
public class ModularNavigator {

    /**
     * A plain H5 page: not shareable and without an item id.
     */
    private static void openH5(Context context, String path) {
        openH5(context, path, false, null);
    }

    /** sharePage：页面可分享；itemId：商品详情页的商品（按商品分享） */
    private static void openH5(Context context, String path, boolean sharePage, String itemId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The path is appended as is, together with its query. For example,
        // "/help?guiderId=12&businessId=3" is placed directly after the base URL.
        intent.setData(Uri.parse(AppConfig.getH5BaseUrl() + path));
        intent.putExtra("sharePage", sharePage);
        intent.putExtra("id", itemId);
        // Android requires a new task when an activity is started from a context that is not an
        // activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Needs a logged-in guider, because AppConfig.currentGuider is read without a null check.
     * Example: guider 12 in business 3 gives "guiderId=12&businessId=3".
     */
    private static String guiderQuery() {
        return "guiderId=" + AppConfig.currentGuider.getGuiderId() + "&businessId=" + AppConfig.currentGuider.getBusinessId();
    }

    // ---------- 应用内页面 ----------

    public static void openCustomerDetail(Context context, int customerId, String customerName) {
        Intent intent = new Intent(context, CustomerInfoNewActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("nickName", customerName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as openCustomerDetail.
     */
    public static void openCustomerInfo(Context context, int customerId, String customerName) {
        openCustomerDetail(context, customerId, customerName);
    }

    /** 选择商品：fromMark 0 发送到聊天，1 群发 */
    public static void openProductPicker(Context context, int fromMark, String tagIds, String groupId, String toUsers) {
        // No NEW_TASK flag is added here, so the context is expected to be an activity.
        Intent intent = new Intent(context, IMGoodsSelectActivity.class);
        intent.putExtra("fromMark", fromMark);
        intent.putExtra("tagIds", tagIds);
        intent.putExtra("groupId", groupId);
        intent.putExtra("toUsers", toUsers);
        context.startActivity(intent);
    }

    public static void startMessageTips(Activity activity) {
        activity.startActivity(new Intent(activity, MessageTipsActivity.class));
    }

    public static void toInviteOpenCard(Activity activity) {
        activity.startActivity(new Intent(activity, InviteOpenCardActivity.class));
    }

    public static void toBindBankCard(Activity activity, PerformanceAndCommissionBean model) {
        Intent intent = new Intent(activity, BindBankCardActivity.class);
        intent.putExtra("PerformanceAndCommissionBean", model);
        activity.startActivity(intent);
    }

    public static void toCommissionRecord(Activity activity, int commissionType, int type, int openOutLineCommission) {
        Intent intent = new Intent(activity, NewOrderCommissionRecordActivity.class);
        intent.putExtra("commissionType", commissionType);
        intent.putExtra("type", type);
        intent.putExtra("openOutLineCommission", openOutLineCommission);
        activity.startActivity(intent);
    }

    /** text 中 [start, end) 用主题色显示 */
    public static void setHighlightText(Activity activity, TextView textView, String text, int start, int end) {
        // start and end are character offsets into text; values outside 0..length, or a start
        // after the end, make setSpan throw. Example: "Sales 12" with start 6 and end 8 colours
        // "12".
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    // ---------- H5 页面 ----------

    public static void openGoodsDetail(Context context, String localItemId, boolean isShare) {
        // Example: item 88, with guider 12 in business 3, gives
        // "/goods/detail?localItemId=88&guiderId=12&businessId=3".
        openH5(context, "/goods/detail?localItemId=" + localItemId + "&" + guiderQuery(), true, localItemId);
    }

    public static void navigateToGoodsDetail(Context context, String localItemId, boolean isShare) {
        // Opens the same page as openGoodsDetail.
        openGoodsDetail(context, localItemId, isShare);
    }

    public static void openOrderDetail(Activity activity, OrderBean orderBean) {
        openH5(activity, "/order/detail?tid=" + orderBean.getTid() + "&" + guiderQuery());
    }

    public static void openOrderDetailByType(Activity activity, OrderBean orderBean) {
        // Offline orders open the same detail page as openOrderDetail, with offline=1 placed
        // before tid.
        openH5(activity, "/order/detail?offline=1&tid=" + orderBean.getTid() + "&" + guiderQuery());
    }

    public static void openMoneyRefund(Activity activity, OrderBean orderBean) {
        // Money refunds are addressed by the order's money id, goods refunds by its goods id.
        openH5(activity, "/refund/money?moneyId=" + orderBean.getMoneyId() + "&" + guiderQuery());
    }

    public static void openGoodsRefund(Activity activity, OrderBean orderBean) {
        openH5(activity, "/refund/goods?goodsId=" + orderBean.getGoodsId() + "&" + guiderQuery());
    }

    public static void openHelpPage(Activity activity) {
        openH5(activity, "/help?" + guiderQuery());
    }

    public static void openInviteQRCode(Activity activity) {
        openH5(activity, "/invite/qrcode?" + guiderQuery());
    }

    public static void openUserAgreement(Activity activity) {
        openH5(activity, "/agreement?" + guiderQuery());
    }

    public static void toWholesale(Activity activity) {
        openH5(activity, "/wholesale?" + guiderQuery());
    }

    public static void startDecorate(Activity activity) {
        // The shop preview is the only page here that opens as shareable without an item id.
        openH5(activity, "/microshop/preview?" + guiderQuery(), true, null);
    }

    public static void startGoodsModular(Context context, String modularId, boolean isNewModular) {
        // Concatenation writes the boolean as text, e.g. "modularId=5&isNew=true&guiderId=...".
        openH5(context, "/microshop/modular/goods?modularId=" + modularId + "&isNew=" + isNewModular + "&" + guiderQuery());
    }

    public static void startGroupModular(Context context, boolean isNewModular, String modularId) {
        // Group-buy modules are edited in a native screen rather than an H5 page; no NEW_TASK flag
        // is added.
        Intent intent = new Intent(context, GroupBuyEditActivity.class);
        intent.putExtra("isNewModular", isNewModular);
        intent.putExtra("modularId", modularId);
        context.startActivity(intent);
    }

    public static void startCouponModular(Context context, String couponIds, boolean isNewModular, String modularId,
                                          String title, String subTitle, String style) {
        openH5(context, "/microshop/modular/coupon?modularId=" + modularId + "&isNew=" + isNewModular + "&" + guiderQuery());
    }

    /** 选好拼团活动后回到拼团模块编辑 */
    public static void navigate(Activity activity, boolean isNewModular, String belowModularId) {
        // belowModularId becomes the module id of the group-buy edit screen.
        startGroupModular(activity, isNewModular, belowModularId);
    }
}
