/*
 * Stores two goods tag images, cross-border and bonded, in shared preferences and hands them back
 * to list views. save() writes a tag's URL, width and height only when that tag's Url key is
 * present. The getters read the URLs back, and the layout methods turn the stored dp sizes into
 * pixels. Each key is a tag prefix plus Url, Width or Height, so save() and the readers must use
 * the same prefixes.
 */
package app.valrelin.model.modelWork.goods;

import android.content.Context;
import android.view.ViewGroup;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品标签（跨境 / 保税）图片：从首页或导购详情的结果中保存，商品列表显示时读取。
 */
public class GoodsTagModelWork {

    /**
     * These prefixes name both the JSON fields that save() reads and the preference keys, for
     * example crossBorderTagUrl, so both share one spelling.
     */
    private static final String CROSS_BORDER = "crossBorderTag";
    private static final String BONDED = "bondedTag";

    /**
     * Kept for the object's lifetime and used for each preference access and for the dp
     * conversion.
     */
    private Context context;

    public GoodsTagModelWork(Context context) {
        this.context = context;
    }

    /**
     * result 形如 {"crossBorderTagUrl":"..","crossBorderTagWidth":40,"crossBorderTagHeight":16,"bondedTagUrl":..}；
     * 没有标签字段时不改动已保存的值。
     */
    public void save(String result) {
        // A result that is not valid JSON is logged and dropped, and the saved tags stay as they
        // were.
        try {
            JSONObject json = new JSONObject(result);
            saveTag(json, CROSS_BORDER);
            saveTag(json, BONDED);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveTag(JSONObject json, String tag) {
        // Only the Url key decides. If Width or Height is missing, optInt saves 0, which
        // setLayoutParams treats as no size.
        if (json.has(tag + "Url")) {
            SharedPrefUtils.putString(context, tag + "Url", json.optString(tag + "Url"));
            SharedPrefUtils.putInt(context, tag + "Width", json.optInt(tag + "Width"));
            SharedPrefUtils.putInt(context, tag + "Height", json.optInt(tag + "Height"));
        }
    }

    public String getCrossBorderTagUrl() {
        return SharedPrefUtils.getString(context, CROSS_BORDER + "Url");
    }

    public String getBondedTagUrl() {
        return SharedPrefUtils.getString(context, BONDED + "Url");
    }

    public void setCrossBorderLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params, CROSS_BORDER);
    }

    public void setBondedLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params, BONDED);
    }

    /** 宽高以 dp 保存，未给出时保持布局中的大小 */
    private void setLayoutParams(ViewGroup.LayoutParams params, String tag) {
        // For example, a saved size of 40 by 16 dp becomes 80 by 32 px on a screen of density 2.
        int width = SharedPrefUtils.getInt(context, tag + "Width");
        int height = SharedPrefUtils.getInt(context, tag + "Height");
        // Both sizes must be positive. If either is 0, or params is null, the layout keeps its own
        // size.
        if (params != null && width > 0 && height > 0) {
            params.width = DensityUtils.dpToPx(context, width);
            params.height = DensityUtils.dpToPx(context, height);
        }
    }
}
