/*
 * Shows each home-page module as one row whose title is built from its modular type and data, and
 * registers the row's four action buttons as child clicks; a separate call swaps two rows in
 * place.
 */
package app.valrelin.view.microshop.decorate;

import android.app.Activity;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;

/**
 * The micro-shop home page's modules, one row each (shop sign, goods, group buy, coupons), with
 * insert / edit / delete / move-up actions.
 */
public class DecorateHomeListAdapter extends BaseQuickAdapter<HomeDataBean, BaseViewHolder> {

    /**
     * Indexed by the numeric modular type, so 1 is the shop sign and 4 coupons; index 0 stays
     * blank for unknown types.
     */
    private static final String[] TYPE_NAMES = {"", "店铺招牌", "商品", "微拼团", "优惠券"};

    public DecorateHomeListAdapter(Activity activity) {
        super(R.layout.item_decorate_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean item) {
        int type = 0;
        // A null or non-numeric type makes parseInt throw NumberFormatException, which falls back
        // to 0 and a blank title.
        try {
            type = Integer.parseInt(item.getModularType());
        } catch (NumberFormatException e) {
            type = 0;
        }
        // Types outside 1 to 4 get a blank title, e.g. "2" gives 商品 but "7" gives an empty string.
        String title = type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "";
        Object data = item.getData();
        // The suffix depends on the data's class: a shop sign adds its first entry's shop name,
        // goods a count, e.g. 3 items give 商品（3件）; coupons, null lists and an empty shop-sign list
        // add nothing.
        if (data instanceof ShopSignModularBean && ((ShopSignModularBean) data).getModularDataList() != null
                && !((ShopSignModularBean) data).getModularDataList().isEmpty()) {
            title += "：" + ((ShopSignModularBean) data).getModularDataList().get(0).getShopName();
        } else if (data instanceof GoodsModularBean && ((GoodsModularBean) data).getModularDataList() != null) {
            title += "（" + ((GoodsModularBean) data).getModularDataList().size() + "件）";
        } else if (data instanceof GroupModularBean && ((GroupModularBean) data).getModularDataList() != null) {
            title += "（" + ((GroupModularBean) data).getModularDataList().size() + "个活动）";
        }
        helper.setText(R.id.shop_modular_title_tv, title);
        helper.addOnClickListener(R.id.tv_insert);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_up);
    }

    /** Moves the row at from to to (the rows between shift by one). */
    public void ItemClickMoved(int from, int to) {
        // Out-of-range positions are ignored; the two rows are swapped, so for neighbours such as
        // 3 and 2 this equals moving one up.
        if (from < 0 || to < 0 || from >= getData().size() || to >= getData().size()) {
            return;
        }
        Collections.swap(getData(), from, to);
        notifyItemMoved(from, to);
    }
}
