/*
 * Binds one group-buy activity to each row of the selection list. A row shows the image, title,
 * struck-through original price, group price, group size, commission text and a checkbox icon
 * drawn from the bean's selected flag. Taps on the checkbox icon go to the activity's child-click
 * listener, which flips the flag and rebinds the rows.
 */
package app.valrelin.view.microshop.groupbuy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.GroupListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;

public class GroupBuySelectAdapter extends BaseQuickAdapter<GroupListBean.GroupBean, BaseViewHolder> {
    private Context mContext;

    public GroupBuySelectAdapter(Context context) {
        super(R.layout.item_group_buy_select);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.GroupBean item) {
        ImageView ivCheckBox = helper.getView(R.id.item_checkbox);
        ImageView ivProduct = helper.getView(R.id.item_iv);
        TextView oldPriceTv = helper.getView(R.id.item_tv_price);
        TextView tvCommission = helper.getView(R.id.item_tv_commission);
        TextView tvFenCommission = helper.getView(R.id.item_tv_spread_commission);
        TextView tvXiaoCommission = helper.getView(R.id.item_tv_spread_commission2);

        ImageLoaderProxy.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default, ivProduct);
        // Strikes through the original price while keeping anti-aliasing; setFlags replaces the
        // paint's flags rather than adding to them.
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.item_tv_title, item.getTitle());
        helper.setText(R.id.item_tv_price, "¥" + item.getPrice());
        helper.setText(R.id.item_tv_group_price, "拼团价 ¥" + item.getGroupPrice());
        helper.setText(R.id.item_tv_group_num, item.getGroupNum() + "人团");
        //当前版本为积分币版本
        if (AppConfig.getJiFenYi() == 1) {
            tvXiaoCommission.setVisibility(View.GONE);
            if (NumberUtil.toDouble(item.getSpreadCommission()) == 0) {//推广佣金为0
                tvCommission.setVisibility(View.VISIBLE);
                tvCommission.setTextColor(Color.parseColor("#999999"));
                tvCommission.setText("暂无佣金");
                tvFenCommission.setVisibility(View.GONE);
            } else {
                tvCommission.setVisibility(View.GONE);
                tvFenCommission.setVisibility(View.VISIBLE);
                StringUtils.setText(tvFenCommission, "推广佣金：¥" + item.getSpreadCommission());
            }
        } else {
            // Otherwise each of the four cases, split by zero or non-zero spread and sales
            // commission, sets all three commission views, since a recycled row keeps the last
            // row's visibility. For example, spread 3.00 with sales 0 shows only the spread line.
            tvCommission.setVisibility(View.VISIBLE);

            if (NumberUtil.toDouble(item.getSpreadCommission()) == 0 && NumberUtil.toDouble(item.getServerCommission()) != 0) {//推广为0，销售不为0
                tvCommission.setTextColor(Color.parseColor("#ff5252"));
                StringUtils.setText(tvCommission, "销售佣金：¥" + item.getServerCommission());
                tvXiaoCommission.setVisibility(View.GONE);
                tvFenCommission.setVisibility(View.GONE);

            } else if (NumberUtil.toDouble(item.getSpreadCommission()) != 0 && NumberUtil.toDouble(item.getServerCommission()) == 0) {//销售为0，推广不为0
                tvXiaoCommission.setVisibility(View.GONE);
                tvCommission.setVisibility(View.GONE);
                tvFenCommission.setVisibility(View.VISIBLE);
                StringUtils.setText(tvFenCommission, "推广佣金：¥" + item.getSpreadCommission());
            } else if (NumberUtil.toDouble(item.getSpreadCommission()) == 0 && NumberUtil.toDouble(item.getServerCommission()) == 0) {//都为0显示暂无佣金
                tvFenCommission.setVisibility(View.GONE);
                tvXiaoCommission.setVisibility(View.GONE);
                tvCommission.setVisibility(View.VISIBLE);
                tvCommission.setTextColor(Color.parseColor("#999999"));
                tvCommission.setText("暂无佣金");

            } else {//都不为0，显示都显示
                // With both non-zero, tvCommission shows the sales figure in red and
                // tvXiaoCommission shows the spread figure, while tvFenCommission is hidden.
                tvFenCommission.setVisibility(View.GONE);
                tvXiaoCommission.setVisibility(View.VISIBLE);
                tvCommission.setTextColor(Color.parseColor("#ff5252"));
                StringUtils.setText(tvCommission, "销售佣金：¥" + item.getServerCommission());
                StringUtils.setText(tvXiaoCommission, "推广佣金：¥" + item.getSpreadCommission());
            }
        }
        ivCheckBox.setTag(helper.getAdapterPosition());
        // The icon follows the bean's selected flag, which the activity flips before
        // notifyDataSetChanged rebinds the rows.
        ivCheckBox.setImageResource(item.isSelected() ? R.drawable.ic_xuanzheshangp1 : R.drawable.ic_xuanzheshangp2);
        
        // Registers item_checkbox with the adapter, so its taps reach onItemChildClick instead of
        // the row click.
        helper.addOnClickListener(R.id.item_checkbox);
    }
}
