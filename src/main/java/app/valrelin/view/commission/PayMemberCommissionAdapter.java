/*
 * Binds one guide-paid member commission record to a list row: the agent name, phone and avatar go
 * in the header, an optional promoter line is added, the settlement state is colour-coded, and the
 * raw commission value is shown. All of the work happens in convert, which the base adapter calls
 * once for each visible row. The order-type and detail-type setters only store values on the
 * adapter.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.commission.CommissionResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Describe:订单佣金列表适配
 */
public class PayMemberCommissionAdapter extends BaseQuickAdapter<CommissionResponse.GuidePayMemberCommission, BaseViewHolder> {

	DecimalFormat df = new DecimalFormat("0.00");
	private Context mContext;

	private int orderDetaiType = 1;

	private NewOrderCommissionRecordActivity.OrderType orderType;
	private int mAppSysType = AppConfig.getJiFenYi();
	public PayMemberCommissionAdapter(int layoutResId, @Nullable List<CommissionResponse.GuidePayMemberCommission> data) {
		super(layoutResId, data);
	}


	public void setOrderDetaiType(int mOrderDetaiType) {
		this.orderDetaiType = mOrderDetaiType;
	}

	public NewOrderCommissionRecordActivity.OrderType getOrderType() {
		return orderType;
	}

	public void setOrderType(NewOrderCommissionRecordActivity.OrderType orderType) {
		this.orderType = orderType;
	}

	@Override
	protected void convert(BaseViewHolder helper, CommissionResponse.GuidePayMemberCommission item) {

		TextView mCommissionMoneyTv = helper.getView(R.id.tv_commission);
		// mContext is taken from the row being bound, so it is overwritten on every bind.
		mContext = mCommissionMoneyTv.getContext();
		TextView mCommissionMoneyTv2 = (TextView) helper.getView(R.id.tv_commission2);
		TextView mCommissionStatusTv = (TextView) helper.getView(R.id.state);
		View mSinglell = helper.getView(R.id.single_ll);
		TextView mSingleTitle = (TextView) helper.getView(R.id.single_title_tv);
		TextView mSingleTitle2 = (TextView) helper.getView(R.id.single_second_title_tv);
		ImageView mSinglePic = (ImageView) helper.getView(R.id.single_iv);
		mSingleTitle.setText(item.getAgentName() + " (账号:" + item.getPhone() + ")");
		// The bundled guide drawable is passed as the default image for the avatar.
		ImageLoaderProxy.getInstance().display(item.getAvatarUrl(), R.drawable.img_default_guider, mSinglePic);

		// The promoter line appears only when a pay phone is present. A promoter type of 2 is
		// labelled as a shopping guide, and any other value is labelled as a member. Rows are
		// recycled, so the GONE branch must hide the line that an earlier bind may have shown.
		if (!StringUtils.isEmpty(item.getPayPhone())) {
			mSingleTitle2.setVisibility(View.VISIBLE);
			if (item.getPromoterType() == 2) {
				mSingleTitle2.setText("推广人:导购（" + item.getPayPhone() + "）");

			} else {
				mSingleTitle2.setText("推广人:会员（" + item.getPayPhone() + "）");
			}
		} else {
			mSingleTitle2.setVisibility(View.GONE);
		}
		// Only status 1 counts as settled and gets the red colour; every other value, including 0,
		// shows as unsettled in dark grey.
		if (item.getStatus() == 1) {
			mCommissionStatusTv.setText("已结算");
			mCommissionStatusTv.setTextColor(Color.parseColor("#f25d56"));
		} else {
			mCommissionStatusTv.setText("未结算");
			mCommissionStatusTv.setTextColor(Color.parseColor("#333333"));
		}
		// This layout also has a second commission line and a received-commission view, so both
		// are hidden on every bind.
		mCommissionMoneyTv2.setVisibility(View.GONE);
		// The commission is inserted as returned, not run through df, so its decimal places depend
		// on the value itself.
		mCommissionMoneyTv.setText(String.format("佣金：¥%s", item.getCommission()));

		helper.getView(R.id.tv_receivedCommission).setVisibility(View.GONE);
	}
}
