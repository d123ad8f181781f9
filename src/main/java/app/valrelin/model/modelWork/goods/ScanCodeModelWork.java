/*
 * Routes a scanned string in a fixed order. An itemId parameter anywhere in it wins, then an http
 * or https link, and anything else is searched as a goods code for the current guider. A search
 * with hits opens the first hit's detail page, and empty input or no hit shows a toast. Each
 * getInstance call makes a new object bound to the given Context.
 */
package app.valrelin.model.modelWork.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.valrelin.center.ModularNavigator;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.store.SearchGoodsBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decides what a scanned code opens: a goods link (…ItemId=<id>) its goods page, another web link
 * the browser, and a bar code the goods the shop finds by that code.
 */
public class ScanCodeModelWork {

    /**
     * Matches itemId or ItemId followed by "=" and captures the value up to the next "&". For
     * example "a=1&itemId=88&b=2" gives "88".
     */
    private static final Pattern ITEM_ID = Pattern.compile("[iI]temId=([^&]+)");

    private Context context;

    private ScanCodeModelWork(Context context) {
        this.context = context;
    }

    /**
     * Not a singleton: each call returns a fresh instance that keeps the caller's Context.
     */
    public static ScanCodeModelWork getInstance(Context context) {
        return new ScanCodeModelWork(context);
    }

    public void handleCode(String code) {
        // Null, empty or whitespace-only input stops here with a toast.
        if (code == null || code.trim().isEmpty()) {
            Toast.makeText(context, "没有找到二维码或条形码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimmed so that a link with spaces around it still passes the prefix check below.
        code = code.trim();
        Matcher matcher = ITEM_ID.matcher(code);
        // find() searches the whole string, so an itemId inside text that is not a web link also
        // counts. This check runs before the link check.
        if (matcher.find()) {
            ModularNavigator.openGoodsDetail(context, matcher.group(1), false);
        } else if (code.startsWith("http://") || code.startsWith("https://")) {
            // Opens the link in whichever app handles ACTION_VIEW for that URI.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(code)));
        } else {
            findGoods(code);
        }
    }

    private void findGoods(String code) {
        // The same search arguments as CustomGoodsWork, but with the scanned code as the keyword;
        // only onSuccess is overridden.
        ApiClient.getInstance().searchGoods(AppConfig.currentGuider.getGuiderId() + "", 1, "0", "0", code, 0, 0, new ResponseHandler(context) {
            @Override
            public void onSuccess(ResponseData data) throws Exception {
                SearchGoodsBean bean = new GsonParser<SearchGoodsBean>().parseObject(data.getResult(), SearchGoodsBean.class);
                // A parse that gives null, a missing list and an empty list all end in the same
                // not-found toast.
                if (bean == null || bean.getLocalItemListModel() == null || bean.getLocalItemListModel().isEmpty()) {
                    Toast.makeText(context, "未找到该商品", Toast.LENGTH_SHORT).show();
                } else {
                    // When several goods match, only the first one is opened.
                    ModularNavigator.openGoodsDetail(context, bean.getLocalItemListModel().get(0).getLocalItemId(), false);
                }
            }
        });
    }
}
