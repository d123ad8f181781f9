/*
 * Fills one ranking row per gift contribution. Sort values 1 to 3 show a medal drawable and any
 * other sort shows the number as text. The avatar, nickname and score come next, and the level
 * decides between the SVIP tag block and an "LV." text tag. Every branch sets the visibility of
 * both views in its pair, so a recycled row never keeps the state of the entry it showed before.
 */
package app.valrelin.view.liveShow.streaming.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.GiftContribution;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;

public class LiveShowRankingAdapter extends BaseQuickAdapter<GiftContribution, BaseViewHolder> {


    public LiveShowRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftContribution item) {
        ImageView iv_ranking_num = helper.getView(R.id.iv_ranking_num);
        TextView tv_ranking_num = helper.getView(R.id.tv_ranking_num);
        // Only sort values 1, 2 and 3 get an image. Hiding the text view here matters because a
        // reused row may have shown a numbered entry before.
        if (item.getSort() == 1) {
            iv_ranking_num.setVisibility(View.VISIBLE);
            tv_ranking_num.setVisibility(View.GONE);
            iv_ranking_num.setImageResource(R.drawable.ic_live_show_ranking_1);
        } else if (item.getSort() == 2) {
            iv_ranking_num.setVisibility(View.VISIBLE);
            tv_ranking_num.setVisibility(View.GONE);
            iv_ranking_num.setImageResource(R.drawable.ic_live_show_ranking_2);
        } else if (item.getSort() == 3) {
            iv_ranking_num.setVisibility(View.VISIBLE);
            tv_ranking_num.setVisibility(View.GONE);
            iv_ranking_num.setImageResource(R.drawable.ic_live_show_ranking_3);
        } else {
            iv_ranking_num.setVisibility(View.GONE);
            tv_ranking_num.setVisibility(View.VISIBLE);
            tv_ranking_num.setText(String.valueOf(item.getSort()));
        }

        ImageView iv_ranking_user_header = helper.getView(R.id.iv_ranking_user_header);
        // img_default_customer is passed as the default image for the avatar.
        ImageLoaderProxy.getInstance().loadImage(item.getPicUrl(), R.drawable.img_default_customer, iv_ranking_user_header);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        com.u1city.androidframe.common.text.StringUtils.setText(tv_user_name, item.getNickName());
        TextView tv_Integral_num = helper.getView(R.id.tv_Integral_num);
        com.u1city.androidframe.common.text.StringUtils.setText(tv_Integral_num, String.valueOf(item.getScore()));

        //SVIP等级
        LinearLayout ll_item_comment_level_tag_svip = (LinearLayout) helper.getView(R.id.item_comment_level_tag_svip);
        TextView tv_item_comment_user_level_tag = (TextView) helper.getView(R.id.item_comment_user_level_tag_normal);


        // Only a level of exactly 88 uses the SVIP block. Every other level falls through to the
        // text tag.
        if (item.getLevel() == 88) {
            ll_item_comment_level_tag_svip.setVisibility(View.VISIBLE);
            tv_item_comment_user_level_tag.setVisibility(View.GONE);
        } else {
            ll_item_comment_level_tag_svip.setVisibility(View.GONE);
            tv_item_comment_user_level_tag.setVisibility(View.VISIBLE);
            // For example, level 5 shows "LV.5".
            tv_item_comment_user_level_tag.setText("LV." + item.getLevel());
        }

    }
}
