/*
 * Wraps one DatabaseHelper behind a per-application singleton and keeps small caches in its
 * tables. The guider is kept as a single row that is replaced atomically. Home-page data and
 * download-app data are each kept as one row of JSON text, replaced on every save and read back as
 * a list parsed row by row. Live-show reminders keep one calendar id per live id. Every read and
 * write goes through getDatabase, which asks the helper for its writable database on each call.
 */
package app.valrelin.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.valrelin.model.javabean.login.GuiderBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存：登录导购（CustomerInfo）、首页数据、下载App二维码数据、直播日历提醒，存于 DatabaseHelper 的表中。
 */
public class BufferStore {

    private static BufferStore instance;
    private DatabaseHelper helper;
    private Context appContext;

    private BufferStore(Context context) {
        appContext = context.getApplicationContext();
        helper = new DatabaseHelper(appContext);
    }

    public static synchronized BufferStore getInstance(Context context) {
        // A different application context makes a new store; the old helper is closed first so its
        // connection is not left open. The same application context gets the cached store back.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            if (instance != null) {
                instance.helper.close();
            }
            instance = new BufferStore(context);
        }
        return instance;
    }

    /**
     * Both getters return the helper's writable database.
     */
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * 保存当前导购：表中只存一行，先清空再写入。
     */
    public void saveGuider(GuiderBean g) {
        // Null strings are stored as empty text through text(), so readers see "" rather than
        // NULL; values put without text() are stored as their getters return them.
        ContentValues v = new ContentValues();
        v.put("userid", g.getUserId());
        v.put("shopid", text(g.getShopId()));
        v.put("usernick", text(g.getUserNick()));
        v.put("topuserid", text(g.getTopUserId()));
        v.put("name", text(g.getName()));
        v.put("mobile", text(g.getMobile()));
        v.put("gender", text(g.getGender()));
        v.put("refreshtoken", text(g.getRefreshToken()));
        v.put("accesstoken", text(g.getAccessToken()));
        v.put("businessid", text(g.getBusinessId()));
        v.put("code", text(g.getCode()));
        v.put("session", text(g.getSession()));
        v.put("logourl", text(g.getLogourl()));
        v.put("authenticated", text(g.getAuthenticated()));
        v.put("shopFrom", text(g.getShopFrom()));
        v.put("tmallShopName", text(g.getTmallShopName()));
        v.put("guiderId", g.getGuiderId());
        v.put("guiderShopId", g.getGuiderShopId());
        v.put("guiderCode", text(g.getGuiderCode()));
        v.put("guiderShopLogo", text(g.getGuiderShopLogo()));
        v.put("guiderShopName", text(g.getGuiderShopName()));
        v.put("guiderShopNotice", text(g.getGuiderShopNotice()));
        v.put("guiderShopBack", text(g.getGuiderShopBack()));
        v.put("guiderRealName", text(g.getGuiderRealName()));
        v.put("guiderNick", text(g.getGuiderNick()));
        v.put("guiderLogo", text(g.getGuiderLogo()));
        v.put("businessName", text(g.getBusinessName()));
        v.put("businessLogo", text(g.getBusinessLogo()));
        v.put("businessCode", text(g.getBusinessCode()));
        v.put("bussinessInfo", text(g.getBusinessInfo()));
        v.put("targetAppKey", text(g.getTargetAppKey()));
        v.put("appLogo", text(g.getAppLogo()));
        v.put("appName", text(g.getAppName()));
        v.put("appType", g.getAppType());
        v.put("guiderType", g.getGuiderType());
        v.put("appDownloadUrl", text(g.getAppDownloadUrl()));
        v.put("storeId", g.getStoreId());
        v.put("storeName", text(g.getStoreName()));
        v.put("majorBusines", text(g.getMajorBusines()));
        v.put("dynamicContentLine", g.getDynamicContentLine());
        SQLiteDatabase db = getDatabase();
        // Delete and insert share one transaction: if anything throws before
        // setTransactionSuccessful, endTransaction rolls the delete back and the previous guider
        // row stays.
        db.beginTransaction();
        try {
            db.delete("customerinfo", null, null);
            db.insert("customerinfo", null, v);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public void setStoreId(int storeId) {
        // Updates every row, which is the single row kept by saveGuider, and keeps the in-memory
        // guider in step when one is loaded.
        getDatabase().execSQL("update customerinfo set storeId = ?", new Object[]{storeId});
        if (AppConfig.currentGuider != null) {
            AppConfig.currentGuider.setStoreId(storeId);
        }
    }

    /** 首页数据缓存（只保留最新一份） */
    public void saveHomeData(JSONObject response) {
        saveJson("newHomepage_Json", "newHomepageJson", response);
    }

    public ArrayList<JSONObject> getHomeData() {
        return readJson("newHomepage_Json", "newHomepageJson");
    }

    /** 下载App二维码信息缓存 */
    public void saveDownAppInfoCache(JSONObject response) {
        saveJson("twoDimension_Json", "CodeJson", response);
    }

    public ArrayList<JSONObject> getDownAppInfoCache() {
        return readJson("twoDimension_Json", "CodeJson");
    }

    public void saveLiveEventId(int liveId, int calendarId) {
        SQLiteDatabase db = getDatabase();
        // Deleting before inserting keeps at most one calendar id per liveId; saving again for the
        // same live replaces the old id.
        db.execSQL("delete from LiveShowNotification where liveId = ?", new Object[]{liveId});
        db.execSQL("insert into LiveShowNotification (liveId, calendarId) values (?, ?)", new Object[]{liveId, calendarId});
    }

    private void saveJson(String table, String column, JSONObject json) {
        SQLiteDatabase db = getDatabase();
        // Emptying the table first leaves only the latest JSON.
        db.delete(table, null, null);
        ContentValues v = new ContentValues();
        v.put(column, json.toString());
        db.insert(table, null, v);
    }

    private ArrayList<JSONObject> readJson(String table, String column) {
        ArrayList<JSONObject> list = new ArrayList<>();
        // Rows come newest first by ID. Because saveJson keeps a single row, the list normally has
        // zero or one element. Rows that are not valid JSON are skipped, so an empty list means
        // either no cache or no row that could be parsed.
        Cursor cur = getDatabase().query(table, new String[]{column}, null, null, null, null, "ID desc");
        try {
            while (cur.moveToNext()) {
                try {
                    list.add(new JSONObject(cur.getString(0)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // The cursor is closed even when reading it throws.
            cur.close();
        }
        return list;
    }
}
