/*
 * Holds app-wide settings: server, live and H5 base URLs picked once from string resources in the
 * static block, third-party keys read from resources, the signed-in guider loaded from a local
 * database, and many small flags and values kept in shared preferences. Every static field that
 * calls App.getContext() runs when the class loads, so App must be able to supply a context before
 * AppConfig is first touched. loadCurrentGuider fills the shared currentGuider field, and
 * needsBinding reloads it before reading it. Most getters and setters pair on one preference key,
 * and each getter's default applies until its setter runs or until clearHomeSettings removes the
 * key.
 */
package app.valrelin.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.valrelin.R;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.sdk.rongyun.RongManager;

import com.u1city.androidframe.common.json.JsonHelper;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfig {

    /**
     * Preference key under which setH5Url stores a URL.
     */
    private static final String h5UrlKey = "ldy_h5_url";

    public static final String valrelinDirName = "/VALRELIN";

    /**
     * Non-final public fields, so other code can replace these banner image URLs while the app
     * runs.
     */
    public static String guideBannerUrl = "https://images.shop.example/app/ldy/2016/fa910f65-df93-4934-a05a-6bc0ff8c9fd5.png";
    public static String defaultBannerUrl = "https://images.shop.example/app/ldy/2016/66722fd9-d6ef-4da3-ad25-ab05e5aea2f4.png";

    /**
     * Read from resources while the class initializes, before the static block below runs, because
     * static initializers execute in textual order.
     */
    public static final String systemType = App.getContext().getString(R.string.system_type);
    public static final String umengAliasTypeTaobao = "kUMessageAliasTypeTaobao";
    /**
     * Preference key for the ';'-joined account list read by getGuideDisableAccounts and extended
     * by addGuideDisableAccount.
     */
    public static final String guideDisableAccountKey = "GUIDE_DISABLE_ACCOUNT";
    public static final String isInCheckingGdKey = "IS_IN_CHECKING_GD";
    public static final String isNeedShowProtocolKey = "IS_NEED_SHOW_PROTOCOL_DG";

    /**
     * Appends a fixed path to the H5 base chosen in the static block; a base of "X" gives
     * "X/resources/images/logoGuide_144.png".
     */
    public static String getGuideLogoUrl() {
        return getH5BaseUrl() + "/resources/images/logoGuide_144.png";
    }

    public static String getLogoUrl() {
        return getH5BaseUrl() + "/resources/images/logo_144.png";
    }

    private static String getResString(int res) {
        return App.getContext().getString(res);
    }

    /**
     * Both URLs are assigned in the static block below from the API_SETTING resource.
     */
    public static String serverUrl;
    public static String liveUrl;

    static {
        // 导购服务器
        if ("1".equals(getResString(R.string.API_SETTING))) {
            // API_SETTING "1", "2" and "3" select the plain, _Pre and _Test server resources, each
            // with its matching live URL. Any other value falls to the _Local pair, so serverUrl
            // and liveUrl are always assigned together and from the same environment.
            AppConfig.serverUrl = getResString(R.string.SERVEL_URL);
            liveUrl = getResString(R.string.LIVE_URL);
        } else if ("2".equals(getResString(R.string.API_SETTING))) {
            AppConfig.serverUrl = getResString(R.string.SERVEL_URL_Pre);
            liveUrl = getResString(R.string.LIVE_SHOW_URL_Pre);
        } else if ("3".equals(getResString(R.string.API_SETTING))) {
            AppConfig.serverUrl = getResString(R.string.SERVEL_URL_Test);
            liveUrl = getResString(R.string.LIVE_URL_Test);
        } else {
            AppConfig.serverUrl = getResString(R.string.SERVEL_URL_Local);
            liveUrl = getResString(R.string.LIVE_URL_Local);
        }

        // H5地址
        if ("1".equals(getResString(R.string.H5_SETTING))) {
            // H5_SETTING is read separately from API_SETTING, so the H5 environment can differ
            // from the server environment; it uses the same "1"/"2"/"3"/other mapping onto the
            // DEFAULT_LAY_H5_URL resources.
            h5BaseUrl = getResString(R.string.DEFAULT_LAY_H5_URL);
        } else if ("2".equals(getResString(R.string.H5_SETTING))) {
            h5BaseUrl = getResString(R.string.DEFAULT_LAY_H5_URL_Pre);
        } else if ("3".equals(getResString(R.string.H5_SETTING))) {
            h5BaseUrl = getResString(R.string.DEFAULT_LAY_H5_URL_Test);
        } else {
            h5BaseUrl = getResString(R.string.DEFAULT_LAY_H5_URL_Local);
        }
    }

    public static String getAppName() {
        return App.getContext().getString(R.string.app_name);
    }

    /**
     * Empty values are skipped, so this method can never clear a URL that was stored earlier.
     */
    public static void setH5Url(String h5Url) {
        if (!StringUtils.isEmpty(h5Url))
            SharedPrefUtils.putString(App.getContext(), h5UrlKey, h5Url);
    }

    /**
     * Declared after the static block without an initializer, so the value assigned in the block
     * survives. Adding "= null" here would run after the block and wipe that value.
     */
    private static String h5BaseUrl;

    public static String getH5BaseUrl() {
        return h5BaseUrl;
    }

    // 第三方登录AppId
    public static final String appId = App.getContext().getString(R.string.APP_ID);
    public static final String weChatSecret = App.getContext().getString(R.string.WEICHAT_SECRET);
    public static final String qqAppKey = App.getContext().getString(R.string.QQ_APP_KEY);
    public static final String qzAppId = App.getContext().getString(R.string.QZ_APP_ID);
    public static final String xlAppKey = App.getContext().getString(R.string.XL_APPKEY);
    public static final String xlSecret = App.getContext().getString(R.string.XL_SECRET);

    public static String getShareImageUrl() {
        return App.getContext().getString(R.string.SHARE_IMAGEURL);
    }

    public static String getAppVersion() {
        return App.getContext().getResources().getString(R.string.APP_VERSION);
    }

    /**
     * Shared signed-in guider. loadCurrentGuider resets it to null on every call and then refills
     * it; it stays null when no row exists.
     */
    public static GuiderBean currentGuider = null;

    /**
     * Reads at most one row, the lowest userid, into a new GuiderBean. Returns true only when a
     * row exists and its guiderId is above zero. For example, a row whose guiderId is 0 still sets
     * currentGuider, but the method returns false.
     */
    public static boolean loadCurrentGuider(Context context) {
        // Cleared first so that an empty table leaves null here instead of the guider from an
        // earlier call.
        currentGuider = null;
        BufferStore bufferStore = BufferStore.getInstance(context);
        SQLiteDatabase sqlite = bufferStore.getDatabase();

        // Because of the limit, the loop body below runs once or not at all.
        Cursor cur = sqlite.rawQuery(" select * from customerinfo order by userid limit 0,1 ", null);

        while (cur.moveToNext()) {
            currentGuider = new GuiderBean();
            // Each column is looked up by name, so these names must match the columns of the
            // customerinfo table. A name the cursor lacks gives index -1, and reading that index
            // fails.
            currentGuider.setUserId(cur.getInt(cur.getColumnIndex("userid")));
            currentGuider.setShopId(cur.getString(cur.getColumnIndex("shopid")));
            currentGuider.setUserNick(cur.getString(cur.getColumnIndex("usernick")));
            currentGuider.setTopUserId(cur.getString(cur.getColumnIndex("topuserid")));
            currentGuider.setName(cur.getString(cur.getColumnIndex("name")));
            currentGuider.setMobile(cur.getString(cur.getColumnIndex("mobile")));
            currentGuider.setGender(cur.getString(cur.getColumnIndex("gender")));
            currentGuider.setRefreshToken(cur.getString(cur.getColumnIndex("refreshtoken")));
            currentGuider.setAccessToken(cur.getString(cur.getColumnIndex("accesstoken")));
            currentGuider.setBusinessId(cur.getString(cur.getColumnIndex("businessid")));
            currentGuider.setCode(cur.getString(cur.getColumnIndex("code")));
            currentGuider.setSession(cur.getString(cur.getColumnIndex("session")));
            currentGuider.setLogourl(cur.getString(cur.getColumnIndex("logourl")));
            currentGuider.setAuthenticated(cur.getString(cur.getColumnIndex("authenticated")));
            currentGuider.setShopFrom(cur.getString(cur.getColumnIndex("shopFrom")));
            currentGuider.setTmallShopName(cur.getString(cur.getColumnIndex("tmallShopName")));
            currentGuider.setGuiderId(cur.getInt(cur.getColumnIndex("guiderId")));
            currentGuider.setGuiderShopId(cur.getInt(cur.getColumnIndex("guiderShopId")));
            currentGuider.setGuiderCode(cur.getString(cur.getColumnIndex("guiderCode")));
            currentGuider.setGuiderShopLogo(cur.getString(cur.getColumnIndex("guiderShopLogo")));
            currentGuider.setGuiderShopName(cur.getString(cur.getColumnIndex("guiderShopName")));
            currentGuider.setGuiderShopNotice(cur.getString(cur.getColumnIndex("guiderShopNotice")));
            currentGuider.setGuiderShopBack(cur.getString(cur.getColumnIndex("guiderShopBack")));
            currentGuider.setGuiderRealName(cur.getString(cur.getColumnIndex("guiderRealName")));
            currentGuider.setGuiderNick(cur.getString(cur.getColumnIndex("guiderNick")));
            currentGuider.setGuiderLogo(cur.getString(cur.getColumnIndex("guiderLogo")));
            currentGuider.setBusinessName(cur.getString(cur.getColumnIndex("businessName")));
            currentGuider.setBusinessLogo(cur.getString(cur.getColumnIndex("businessLogo")));
            currentGuider.setBusinessCode(cur.getString(cur.getColumnIndex("businessCode")));
            // The column is spelled "bussinessInfo", as in the table definition, even though the
            // setter is spelled differently.
            currentGuider.setBusinessInfo(cur.getString(cur.getColumnIndex("bussinessInfo")));
            currentGuider.setTargetAppKey(cur.getString(cur.getColumnIndex("targetAppKey")));
            currentGuider.setAppLogo(cur.getString(cur.getColumnIndex("appLogo")));
            currentGuider.setAppName(cur.getString(cur.getColumnIndex("appName")));
            currentGuider.setAppType(cur.getInt(cur.getColumnIndex("appType")));
            currentGuider.setGuiderType(cur.getInt(cur.getColumnIndex("guiderType")));
            currentGuider.setAppDownloadUrl(cur.getString(cur.getColumnIndex("appDownloadUrl")));
            currentGuider.setStoreId(cur.getInt(cur.getColumnIndex("storeId")));
            currentGuider.setStoreName(cur.getString(cur.getColumnIndex("storeName")));
            currentGuider.setMajorBusines(cur.getString(cur.getColumnIndex("majorBusines")));
            currentGuider.setDynamicContentLine(cur.getInt(cur.getColumnIndex("dynamicContentLine")));
        }

        // The cursor is closed only on this normal path.
        if (cur.isClosed() == false)
            cur.close();
        // Runs whether or not a row was found, so RongManager sees the currentGuider value that
        // was just loaded, including null.
        RongManager.getInstance().refreshCurrentUser();
        return currentGuider != null && currentGuider.getGuiderId() > 0;
    }

    public static final String openImAppKey = App.getContext().getString(R.string.OPEN_IM_APPKEY);

    /**
     * A resource value equal to "businessid" is turned into an empty string, which makes
     * hasBusinessId report false.
     */
    public static String getBusinessId() {
        String id = App.getContext().getString(R.string.BUSINESS_ID);
        return id.equals("businessid") ? "" : id;
    }

    public static String getMoreStoreId() {
        String id = App.getContext().getString(R.string.MORE_STORE_ID);
        // A resource value equal to "morestoreid" is turned into an empty string, which makes
        // hasMoreStoreId report false.
        return id.equals("morestoreid") ? "" : id;
    }

    public static boolean hasMoreStoreId() {
        return !getMoreStoreId().isEmpty();
    }

    public static boolean hasBusinessId() {
        return !getBusinessId().isEmpty();
    }

    /**
     * True when either resource id is set; for example, MORE_STORE_ID set and BUSINESS_ID equal to
     * "businessid" gives true.
     */
    public static boolean hasAnyStoreId() {
        return hasMoreStoreId() || hasBusinessId();
    }

    /***
     * @return 是否需要绑定掌柜
     */
    public static boolean needsBinding(Context context) {
        // Reloads the guider from the database first, so the result reflects what is stored rather
        // than any older in-memory value. The method returns true when no valid guider is stored.
        if (AppConfig.loadCurrentGuider(context)) {
            int guiderId = 0;
            int businessId = 0;
            if (AppConfig.currentGuider != null) {
                guiderId = AppConfig.currentGuider.getGuiderId();
                // An empty businessId counts as 0. For example, guiderId 5 with businessId "12"
                // returns false (no binding needed), while guiderId 5 with businessId "" returns
                // true.
                businessId = StringUtils.isEmpty(AppConfig.currentGuider.getBusinessId()) ? 0 : NumberUtil.toInt(AppConfig.currentGuider
                        .getBusinessId());
            }

            if (guiderId <= 0 || businessId <= 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Stored under the same "businessmobile" key that getBusinessMobile reads.
     */
    public static void setBusinessMobile(Context context, String businessmobile) {
        SharedPrefUtils.putString(context, "businessmobile", businessmobile);
    }

    public static String getBusinessMobile(Context context) {
        return SharedPrefUtils.getString(context, "businessmobile");
    }

    public static String getGuiderAlias(Context context) {
        return SharedPrefUtils.getString(context, "guiderAlias");
    }

    public static void setGuiderAlias(Context context, String guiderAlias) {
        SharedPrefUtils.putString(context, "guiderAlias", guiderAlias);
    }

    private static final String TAG_GUIDE_INFO = "EXTRA_GUIDE_INFO";

    /**
     * Serializes the bean to JSON under TAG_GUIDE_INFO; getGuiderDetail parses that same key back
     * into a bean.
     */
    public static void saveGuiderDetail(GuiderDetailInfoBean guiderDetailInfoBean) {
        JsonHelper jsonBuilder = new JsonHelper<>();
        SharedPrefUtils.putString(App.getContext(), TAG_GUIDE_INFO, jsonBuilder.toJson(guiderDetailInfoBean));
    }

    public static GuiderDetailInfoBean getGuiderDetail() {
        String historyJson = SharedPrefUtils.getString(App.getContext(), TAG_GUIDE_INFO);
        JsonHelper jsonBuilder = new JsonHelper<>();
        // Returns null when nothing has been saved or an empty string is stored.
        if (!StringUtils.isEmpty(historyJson))
            return (GuiderDetailInfoBean) jsonBuilder.fromJson(historyJson, GuiderDetailInfoBean.class);
        else
            return null;
    }

    /**
     * Defaults to true until setIsGuide writes a value.
     */
    public static boolean isGuide() {
        try {
            return SharedPrefUtils.getBoolean(App.getContext(), "isGuide", true);
        } catch (Exception e) {
            e.printStackTrace();
            // If reading fails, the stored flag is set to false and the method returns false.
            AppConfig.setIsGuide(false);
        }
        return false;
    }

    public static void setIsGuide(boolean isGuide) {
        SharedPrefUtils.putBoolean(App.getContext(), "isGuide", isGuide);
    }

    public static void setFbLevel(int storeLevel) {
        SharedPrefUtils.putInt(App.getContext(), "EXTRA_FB_LEVEL", storeLevel);
    }

    public static int getFbLevel() {
        // Defaults to 3 until setFbLevel has stored a level.
        return SharedPrefUtils.getInt(App.getContext(), "EXTRA_FB_LEVEL", 3);
    }


    /**
     * 上次创建错误的直播
     */
    private static final String EXTRA_ERROR_LIVE_SHOW = "EXTRA_ERROR_LIVE_SHOW"; // 上次创建错误的直播

    /**
     * 保存错误的直播
     */
    public static void saveErrorLiveShow(LiveTaskBean liveTaskBean) {
        // A null bean stores an empty string, which getErrorLiveShow treats as "no failed live",
        // so passing null clears the record.
        if (liveTaskBean == null) {
            SharedPrefUtils.putString(App.getContext(), EXTRA_ERROR_LIVE_SHOW, "");
        } else {
            JsonHelper jsonBuilder = new JsonHelper<>();
            SharedPrefUtils.putString(App.getContext(), EXTRA_ERROR_LIVE_SHOW, jsonBuilder.toJson(liveTaskBean));
        }
    }

    /**
     * 获取上次创建失败的直播任务
     */
    public static LiveTaskBean getErrorLiveShow() {
        String liveTaskJson = SharedPrefUtils.getString(App.getContext(), EXTRA_ERROR_LIVE_SHOW);
        JsonHelper jsonBuilder = new JsonHelper<>();
        if (!StringUtils.isEmpty(liveTaskJson))
            return (LiveTaskBean) jsonBuilder.fromJson(liveTaskJson, LiveTaskBean.class);
        else
            return null;
    }

    public static void setOpenCustomHome(int openCustomHome) {
        // Only the value 1 maps to true; 0, 2 and every other code store false.
        SharedPrefUtils.putBoolean(App.getContext(), "isOpenCustomHome", 1 == openCustomHome);
    }

    public static boolean isOpenCustomHome() {
        return SharedPrefUtils.getBoolean(App.getContext(), "isOpenCustomHome", false);
    }

    /**
     * 是否开启积分易
     */
    public static void setJiFenYi(int jiFenYi) {
        SharedPrefUtils.putInt(App.getContext(), "isJiFenYi", jiFenYi);
    }

    public static int getJiFenYi() {
        // Defaults to 1 until setJiFenYi runs, and again after clearHomeSettings removes the key.
        return SharedPrefUtils.getInt(App.getContext(), "isJiFenYi", 1);
    }


    public static String getVipLabel() {
        return SharedPrefUtils.getString(App.getContext(), "vipLabel");
    }

    public static void setVipLabel(String vipLabel) {
        SharedPrefUtils.putString(App.getContext(), "vipLabel", vipLabel);
    }

    public static String getVipName() {
        return SharedPrefUtils.getString(App.getContext(), "vipName");
    }

    public static void setVipName(String vipName) {
        SharedPrefUtils.putString(App.getContext(), "vipName", vipName);
    }

    /****
     * 是否开启邀请开卡
     */
    public static void setOpenInviteOpenCard(int inviteOpenCard) {
        SharedPrefUtils.putInt(App.getContext(), "isOpenInviteOpenCard", inviteOpenCard);
    }

    public static int getOpenInviteOpenCard() {
        // Defaults to 0 until setOpenInviteOpenCard stores a value.
        return SharedPrefUtils.getInt(App.getContext(), "isOpenInviteOpenCard", 0);
    }

    public static void setProtocolTitle(String title) {
        SharedPrefUtils.putString(App.getContext(), "PROTOCOL_TITLE", title);
    }

    public static String getProtocolTitle() {
        // Falls back to a fixed default title when no title has been stored.
        return SharedPrefUtils.getStringOrDefault(App.getContext(), "PROTOCOL_TITLE", "导购服务协议");
    }

    /**
     * 清除主页配置信息
     */
    public static void clearHomeSettings() {
        // After this, isOpenCustomHome reads false and getJiFenYi reads 1 again, their defaults.
        SharedPrefUtils.remove(App.getContext(), "isOpenCustomHome");
        SharedPrefUtils.remove(App.getContext(), "isJiFenYi");
    }

    public static List<String> getGuideDisableAccounts() {
        List<String> guideDisableAccounts = new ArrayList<>();
        // With nothing stored, the default "disable" gives the one-element list ["disable"]; a
        // stored "disable;a;b" gives three entries. The list from Arrays.asList has a fixed size,
        // unlike the ArrayList returned for an empty value.
        String accountInfo = SharedPrefUtils.getStringOrDefault(App.getContext(), guideDisableAccountKey, "disable");
        if (StringUtils.isEmpty(accountInfo)) return guideDisableAccounts;
        return Arrays.asList(accountInfo.split(";"));
    }

    public static void addGuideDisableAccount(String account) {
        String accountInfo = SharedPrefUtils.getStringOrDefault(App.getContext(), guideDisableAccountKey, "disable");
        // Appends after a ';' separator. With nothing stored, adding "a" writes "disable;a".
        // Duplicates are not checked, so adding "a" twice lists it twice.
        SharedPrefUtils.putString(App.getContext(), guideDisableAccountKey, accountInfo + ";" + account);
    }

    public static boolean isInCheckingGd() {
        // Defaults to false until setInCheckingGd runs.
        return SharedPrefUtils.getBoolean(App.getContext(), isInCheckingGdKey, false);
    }

    public static void setInCheckingGd(boolean isInCheckingGd) {
        SharedPrefUtils.putBoolean(App.getContext(), isInCheckingGdKey, isInCheckingGd);
    }

    /**
     * 是否需要显示协议
     */
    public static boolean isNeedShowProtocol() {
        // Defaults to true, so the protocol is shown until setNeedShowProtocol(false) is called.
        return SharedPrefUtils.getBoolean(App.getContext(), isNeedShowProtocolKey, true);
    }

    public static void setNeedShowProtocol(boolean isNeedShowProtocol) {
        SharedPrefUtils.putBoolean(App.getContext(), isNeedShowProtocolKey, isNeedShowProtocol);
    }
}
