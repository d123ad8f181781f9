/*
 * Creates and upgrades the local SQLite file minishop.db. onCreate builds the CustomerInfo user
 * table plus tables for wiki items, search history, a shopping preview, several JSON caches and
 * live-show notifications, each with IF NOT EXISTS. The schema version comes from the DB_VERSION
 * integer resource, and raising that value is what makes SQLiteOpenHelper call onUpgrade.
 * onUpgrade drops tables according to the old version and then calls onCreate, which rebuilds only
 * the tables that no longer exist. AppConfig.loadCurrentGuider queries customerinfo by these
 * column names, so column renames must change in both places.
 */
package app.valrelin.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.valrelin.R;

import com.u1city.module.common.LogUtils;

/**
 * 本地数据库的建表与升级
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String dbFileName = "minishop.db";
    /**
     * Read through App.getContext() at class load, so App must be initialized before
     * DatabaseHelper is first used. SQLiteOpenHelper compares this number with the version stored
     * in the file to decide between onCreate and onUpgrade.
     */
    private static final int dbVersion = App.getContext().getResources().getInteger(R.integer.DB_VERSION);

    public DatabaseHelper(Context context) {
        super(context, dbFileName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        LogUtils.debug("..........DBService.......onCreate...........>");

        // 创建用户表信息
        String sql = " Create table IF NOT EXISTS [CustomerInfo] (" + "[userid] int not null default 0,"
                + "[shopid] varchar(200) not null," + "[usernick] varchar(200) not null,"
                + "[topuserid] varchar(200) not null," + "[name] varchar(200) not null,"
                + "[mobile] varchar(200) not null," + "[gender] varchar(10) not null,"
                + "[refreshtoken] varchar(200) not null," + "[accesstoken] varchar(200) not null,"
                + "[businessid] varchar(200) not null," + "[code] varchar(200) not null,"
                + "[session] varchar(500) not null," + "[logourl] varchar(500) not null,"
                + "[authenticated] varchar(200) not null," + "[shopFrom] varchar(200) not null,"
                + "[guiderShopLogo] varchar(200) default ''," + "[guiderShopName] varchar(200) default '',"
                + "[guiderShopNotice] varchar(200) default ''," + "[guiderShopBack] varchar(500) default '',"
                + "[guiderId] int default 0," + "[guiderShopId] int default 0," + "[guiderCode] varchar(500) default '',"
                + "[guiderRealName] varchar(500) default ''," + "[guiderNick] varchar(500) default '',"
                + "[guiderLogo] varchar(500) default ''," + "[businessName] varchar(500) default '',"
                + "[businessLogo] varchar(500) default ''," + "[businessCode] varchar(500) default '',"
                + "[bussinessInfo] varchar(500) default ''," + "[targetAppKey] varchar(500) default ''," +
                "[appLogo] varchar(500) default ''," + "[appName] varchar(500) default ''," +
                "[appType]  appType default 0," + "[guiderType] guiderType default 0," +
                "[appDownloadUrl] varchar(500) default ''," + "[storeId] int default 0," +
                "[storeName] varchar(500) default ''," + "[majorBusines] varchar(500) default ''," +
                "[dynamicContentLine] int default 0," +
                "[tmallShopName] varchar(200));";

        // The columns from shopid through shopFrom are NOT NULL without a default, so every insert
        // must supply them. userid defaults to 0, and the remaining columns have defaults or
        // accept null.
        db.execSQL(sql);

        // 创建百科信息
        StringBuffer baikeCreate = new StringBuffer();
        baikeCreate
                .append("CREATE TABLE IF NOT EXISTS BAIKE")
                .append("(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("itemWikipediaId int not null,")
                .append("title TEXT default ''," + "summary TEXT default '',")
                .append(" picurl TEXT default ''," + "sharetime TEXT default '',")
                .append("created TEXT default ''," + "publisher TEXT default '',")
                .append("businessId TEXT default ''," + "recommend  int default 0,")
                .append("itemwikipediatype TEXT default '',")
                .append("shareOrderPic TEXT default ''," + " publisherId TEXT default '', ")
                .append("publisherUrl TEXT default ''," + "tmallShopLogo TEXT default '',")
                .append("productPrice TEXT default ''," + " localItemId int default 0,")
                .append("recommendTime TEXT default ''," + "tmallShopId int default 0,")
                .append("createTime TEXT default ''," + "commissionPrice double,")
                .append("canShareByCurrentAgent int default 0," + "isFavorite int default 0,")
                .append("itemPrice double," + "picaspectratio double,")
                .append("baikeType int default 0,")
                .append("placeholder Text default '');");
        // ID autoincrements and only itemWikipediaId is required on insert; the double columns
        // have no default and stay null when omitted.
        db.execSQL(baikeCreate.toString());

        // 创建历史记录
        StringBuffer historyCreate = new StringBuffer();
        historyCreate
                .append("CREATE TABLE IF NOT EXISTS t_history(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("searchTime Text default ''," + "searchType int default 0,")
                .append("customerId int default 0," + "searchText Text default '',")
                .append("placeholder Text default '');");
        // Search history rows. Nothing here is unique except ID, so repeating the same search adds
        // another row.
        db.execSQL(historyCreate.toString());

        // 创建购物预览
        StringBuffer shopping_previewCreate = new StringBuffer();
        shopping_previewCreate
                .append("CREATE TABLE IF NOT EXISTS shopping_preview(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("dynamicTitle Text default '',")
                .append("dynamicContents Text default '');");
        // The shopping_preview table and the JSON cache tables created below are never dropped by
        // onUpgrade or dropAndRecreate, so their rows and column layout survive upgrades.
        db.execSQL(shopping_previewCreate.toString());
        StringBuffer newHomepage_Json = new StringBuffer();

        // 创建首页缓存数据Json
        newHomepage_Json
                .append("CREATE TABLE IF NOT EXISTS newHomepage_Json(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("newHomepageAddJson Text default ''," + "newHomepageJson Text default '');");

        db.execSQL(newHomepage_Json.toString());

        // 创建发圈存数据Json
        StringBuffer productorString_Json = new StringBuffer();

        productorString_Json
                .append("CREATE TABLE IF NOT EXISTS productorString_json(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("productorDataJson Text default '');");

        db.execSQL(productorString_Json.toString());

        StringBuffer twoDimension_Json = new StringBuffer();

        // 创建二维码数据Json
        twoDimension_Json
                .append("CREATE TABLE IF NOT EXISTS twoDimension_Json(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("CodeJson Text default '');");

        // twoDimension_Json and noTwoDimension_Json share the same single CodeJson column layout.
        db.execSQL(twoDimension_Json.toString());

        StringBuffer noTwoDimension_Json = new StringBuffer();

        // 创建二维码数据Json
        noTwoDimension_Json
                .append("CREATE TABLE IF NOT EXISTS noTwoDimension_Json(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("CodeJson Text default '');");

        db.execSQL(noTwoDimension_Json.toString());

        StringBuffer liveShowNotification = new StringBuffer();

        liveShowNotification.append(" Create table IF NOT EXISTS LiveShowNotification (")
                .append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,")
                .append("liveId int not null,")
                .append("calendarId int not null);");
        // Both liveId and calendarId are required. liveId is not unique, so one live can have
        // several rows.
        db.execSQL(liveShowNotification.toString());
    }

    /**
     * Queries with LIMIT 0 so no rows are loaded but the cursor still reports column names. Any
     * SQL error, such as a missing table, yields false. tableName is concatenated directly into
     * the SQL, so it must be a plain table name.
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean hasColumn = false;
        try {
            // query no rows, only the columns
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                hasColumn = true;
            }
        } catch (Exception e) {
            // something wrong with db
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return hasColumn;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion selects the branch; newVersion is not read. Every path ends in onCreate,
        // whose IF NOT EXISTS clauses rebuild dropped tables and leave surviving tables and their
        // rows untouched. For example, upgrading from 7 keeps BAIKE and history rows but loses the
        // stored user, so loadCurrentGuider then finds no row.
        switch (oldVersion) {
            case 6:
                StringBuffer liveShowNotification = new StringBuffer();
                liveShowNotification.append(" Create table IF NOT EXISTS LiveShowNotification (")
                        .append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,")
                        .append("liveId int not null,")
                        .append("calendarId int not null);");
                db.execSQL(liveShowNotification.toString());
                // Dropping CustomerInfo discards the stored user, so onCreate rebuilds the table
                // with the current column list.
                db.execSQL("drop table if exists " + "CustomerInfo");
                onCreate(db);
                break;
            case 7:
                db.execSQL("drop table if exists " + "CustomerInfo");
                // 创建用户表信息
                onCreate(db);
                break;
            default: //其他旧版本：删除部分表，然后重新新建
                // Versions other than 6 and 7 lose their user, wiki, history and notification
                // data.
                dropAndRecreate(db);
                break;
        }
    }

    /**
     * Drops LiveShowNotification, CustomerInfo, BAIKE and t_history, and onCreate then recreates
     * them empty. The JSON cache tables and shopping_preview keep their data and their old layout.
     */
    private void dropAndRecreate(SQLiteDatabase db) {
        StringBuffer liveShowNotification = new StringBuffer();
        liveShowNotification.append(" drop table IF EXISTS LiveShowNotification");
        db.execSQL(liveShowNotification.toString());
        db.execSQL("drop table if exists " + "CustomerInfo");
        db.execSQL("drop table if exists " + "BAIKE");
        db.execSQL("drop table if exists " + "t_history");
        onCreate(db);
    }

    /**
     * Runs raw SQL on getReadableDatabase, which opens the file on first use and creates or
     * upgrades it if needed. params fill the "?" placeholders in order, and the caller must close
     * the returned cursor.
     */
    public Cursor query(String sql, String[] params) {
        return getReadableDatabase().rawQuery(sql, params);
    }
}
