/*
 * Static getters and setters for values kept in shared preferences: login token, IM and
 * customer-service ids, service switches and first-use flags. Most go through SharedPrefUtils,
 * using App.getContext() when no Context is passed; only the find flag is read and written
 * directly in the "cfg" file. Each setter pairs with a getter by the same key string, so a key
 * must be changed in both places.
 */
package app.valrelin.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import app.valrelin.core.App;

import com.u1city.androidframe.common.prefs.SharedPrefUtils;

public class AppPrefs {

	/**
	 * Name of the preferences file used by setFindFlag and isFind.
	 */
	public final static String PREFS_NAME = "cfg";

	public final static String DOWNLOAD_ID_KEY = "downloadId";

	/***************************************个人信息开始    ********************************************************/

	public final static String DEFAULT_CODE = "000000";




	/**
	 * 获取保存在本地的用户ID
	 */
	public static String getUserId(Context context) {
		// Read without an explicit default, so an absent id yields whatever SharedPrefUtils
		// returns for a missing key.
		return SharedPrefUtils.getString(context, "user_id");
	}


	/***************************************个人信息的结束    ********************************************************/



	// 寻找达人是否显示
	public static void setFindFlag(Context context, boolean flag) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences preferences = context.getSharedPreferences(AppPrefs.PREFS_NAME, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("find", flag);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		editor.commit();
	}

	// 寻找达人是否显示
	public static boolean isFind(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(AppPrefs.PREFS_NAME, 0);
		// False until setFindFlag has stored a value.
		return preferences.getBoolean("find", false);
	}

	/**
	 * 设置首次是否提示
	 */
	public static void setFristRemind(Context mContext, String isFirst) {
		// The flag is stored as a String, so callers compare text rather than a boolean.
		SharedPrefUtils.putString(mContext, "IsFristRemind", isFirst);
	}

	public static String getFristRemind(Context mContext) {
		return SharedPrefUtils.getString(mContext, "IsFristRemind");
	}


	/**
	 * 获取所在的城市
	 */
	public static String getCurrentCity() {
		return SharedPrefUtils.getString(App.getContext(), "currentCity");
	}

	/**
	 * 是否开启服务
	 */
	public static boolean isOpenService() {
		// False when the flag has never been set.
		return SharedPrefUtils.getBoolean(App.getContext(), "isOpenService", false);
	}

	public static void setOpenService(boolean mark) {
		SharedPrefUtils.putBoolean(App.getContext(), "isOpenService", mark);
	}

	public static void setLoginToken(String token) {
		SharedPrefUtils.putString(App.getContext(), "loginToken", token);
	}
	public static void setLoginIM(Context context,String isFirst) {
		SharedPrefUtils.putString(context, "IsLoginIM", isFirst);
	}
	public static String getLoginIM(Context mContext) {
		return SharedPrefUtils.getString(mContext, "IsLoginIM");
	}

	public static String getLoginToken() {
		// Empty string, not null, when no token has been stored.
		return SharedPrefUtils.getString(App.getContext(), "loginToken", "");
	}

	public static void setRcKey(@Nullable String rcKey) {
		SharedPrefUtils.putString(App.getContext(), "rcKey", rcKey);
	}
	public static String getRcKey(){
		return SharedPrefUtils.getString(App.getContext(), "rcKey", "");
	}
	public static void setUdeskToken(boolean token) {
		SharedPrefUtils.putBoolean(App.getContext(), "udeskToken", token);
	}

	public static boolean isUdeskToken() {
		return SharedPrefUtils.getBoolean(App.getContext(), "udeskToken", false);
	}

	public static void setServiceAgentId(String serviceAgentId) {
		SharedPrefUtils.putString(App.getContext(), "serviceAgentId", serviceAgentId);
	}

	public static int getGuideAchivementRanking(){
		// Read only here, with no setter for this key and no explicit default.
		return SharedPrefUtils.getInt(App.getContext(), "guideAchivementRanking");
	}

	public static String getServiceAgentId() {
		return SharedPrefUtils.getString(App.getContext(), "serviceAgentId", "");
	}

	public static void setServiceGroupId(String serviceGroupId) {
		SharedPrefUtils.putString(App.getContext(), "serviceGroupId", serviceGroupId);
	}

	public static String getServiceGroupId() {
		return SharedPrefUtils.getString(App.getContext(), "serviceGroupId", "");
	}

}
