/*
 * Binds each card-opening invitation record to one list row: avatar, customer name, creation time
 * and a VIP badge. The activity supplies the row layout and feeds records through setNewData and
 * addData.
 */
package app.valrelin.view.customerDevelop;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;

public class InviteOpenCardRecordAdapter extends BaseQuickAdapter<InviteOpenCardBean.RecordListBean, BaseViewHolder> {

    public InviteOpenCardRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteOpenCardBean.RecordListBean item) {
        // A missing or failing picture falls back to the default customer image.
        ImageLoaderProxy.getInstance().loadImage(item.getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.open_card_head_iv));
        helper.setText(R.id.open_card_name_tv, item.getCustomerName());
        helper.setText(R.id.open_card_time, item.getCustomerCreated());
        // The second argument means visible, so the badge shows only when the record's svip label
        // is non-empty.
        helper.setGone(R.id.vip_iv,!StringUtils.isEmpty(item.getSvipLabel()));
    }
}
