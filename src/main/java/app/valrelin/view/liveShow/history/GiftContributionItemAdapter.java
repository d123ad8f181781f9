/*
 * Binds each GiftContribution to a ranking row. The rank badge comes from the row's adapter
 * position, and the avatar, nickname, score and level tag come from the item. The first three
 * positions show a drawable and the rest show the number position + 1, so the order of the list
 * decides the ranks.
 */
package app.valrelin.view.liveShow.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.GiftContribution;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;

public class GiftContributionItemAdapter extends BaseQuickAdapter<GiftContribution, BaseViewHolder> {

    GiftContributionItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftContribution item) {
        ImageView ivRankingNum = (ImageView) helper.getView(R.id.iv_ranking_num);
        TextView tvRankingNum = (TextView) helper.getView(R.id.tv_ranking_num);
        // Every branch sets the visibility of both views because row views are reused; otherwise a
        // row recycled from position 0 could keep its image. Position 5, for example, hides the
        // image and shows "6".
        if (helper.getAdapterPosition() == 0) {
            ivRankingNum.setVisibility(View.VISIBLE);
            tvRankingNum.setVisibility(View.GONE);
            ivRankingNum.setImageResource(R.drawable.ic_live_show_ranking_1);
        } else if (helper.getAdapterPosition() == 1) {
            ivRankingNum.setVisibility(View.VISIBLE);
            tvRankingNum.setVisibility(View.GONE);
            ivRankingNum.setImageResource(R.drawable.ic_live_show_ranking_2);
        } else if (helper.getAdapterPosition() == 2) {
            ivRankingNum.setVisibility(View.VISIBLE);
            tvRankingNum.setVisibility(View.GONE);
            ivRankingNum.setImageResource(R.drawable.ic_live_show_ranking_3);
        } else {
            ivRankingNum.setVisibility(View.GONE);
            tvRankingNum.setVisibility(View.VISIBLE);
            tvRankingNum.setText(String.valueOf(helper.getAdapterPosition() + 1));
        }

        ImageView ivUserHeader = (ImageView) helper.getView(R.id.iv_ranking_user_header);
        // Loads picUrl into the avatar, with img_default_customer passed as the default image.
        ImageLoaderProxy.getInstance().loadImage(
                item.getPicUrl(), R.drawable.img_default_customer, ivUserHeader);

        StringUtils.setText((TextView) helper.getView(R.id.tv_user_name), item.getNickName());
        StringUtils.setText((TextView) helper.getView(R.id.tv_Integral_num), String.valueOf(item.getScore()));

        LinearLayout llSvipTag = (LinearLayout) helper.getView(R.id.item_comment_level_tag_svip);
        TextView tvNormalTag = (TextView) helper.getView(R.id.item_comment_user_level_tag_normal);

        // Only level 88 shows the llSvipTag layout and hides the text tag. Any other level shows
        // text, such as "LV.3" for level 3.
        if (item.getLevel() == 88) {
            llSvipTag.setVisibility(View.VISIBLE);
            tvNormalTag.setVisibility(View.GONE);
        } else {
            llSvipTag.setVisibility(View.GONE);
            tvNormalTag.setVisibility(View.VISIBLE);
            tvNormalTag.setText("LV." + item.getLevel());
        }
    }
}
