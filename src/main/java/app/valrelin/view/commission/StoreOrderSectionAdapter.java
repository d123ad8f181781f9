/*
 * Binds an order to a commission list row. The row is drawn in two independent passes. The first
 * pass decides whether the order is a return or refund (a negative combined commission) or a
 * normal order (sales and/or promotion commission). The second pass picks a single-item or
 * multi-item picture layout from the goods array and fills up to three thumbnails. convert sets
 * the visibility of every view it touches, because recycled rows keep the state left by the
 * previous bind.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.core.AppConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Describe:订单列表适配
 */
public class StoreOrderSectionAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

	DecimalFormat df = new DecimalFormat("0.00");
	private Context mContext;

	private int orderDetaiType = 1;

	private NewOrderCommissionRecordActivity.OrderType orderType;
	private int mAppSysType = AppConfig.getJiFenYi();
	public StoreOrderSectionAdapter(int layoutResId, @Nullable List<OrderBean> data) {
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
	protected void convert(BaseViewHolder helper, final OrderBean mItem) {

		TextView mCommissionMoneyTv = (TextView)helper.getView(R.id.tv_commission);
		mContext = mCommissionMoneyTv.getContext();
		TextView mCommissionMoneyTv2 = (TextView)helper.getView(R.id.tv_commission2);
		TextView mCommissionStatusTv = (TextView)helper.getView(R.id.state);
		TextView mcommissionReceived = (TextView)helper.getView(R.id.tv_receivedCommission);
//退货单、退款单判断
		boolean mResultCommissionRefundStatus = false;
		boolean mResultCommissionWxStatus = false;

		if (!StringUtils.isEmpty(mItem.getGoodsId()) && NumberUtil.parseInt(mItem.getGoodsId()) > 0) {
			mResultCommissionRefundStatus = true;
		}
		if (!StringUtils.isEmpty(mItem.getMoneyId())) {
			mResultCommissionWxStatus = true;
		}

		// For returns and refunds both commissions are summed and shown negated. For example, 3.5
		// + 1.25 gives 4.75, shown as "-¥4.75" through the 0.00 pattern.
		if (mResultCommissionRefundStatus || mResultCommissionWxStatus) {
			mcommissionReceived.setVisibility(View.VISIBLE);
			mCommissionStatusTv.setTextColor(Color.parseColor("#333333"));
			mCommissionMoneyTv2.setVisibility(View.GONE);
			double mResultCommission = mItem.getServerCommission() + mItem.getSpreadCommission();
			mCommissionMoneyTv.setText(String.format("佣金：-¥%s", df.format(mResultCommission)));

			// When both flags are set, the return label wins over the refund label.
			if (mResultCommissionRefundStatus) {
				mCommissionStatusTv.setText("退货单");

			} else {
				mCommissionStatusTv.setText("退款单");

			}

		} else {
			mcommissionReceived.setVisibility(View.GONE);
			mCommissionStatusTv.setTextColor(Color.parseColor("#f25d56"));
			// For normal orders the status text is the income status exactly as returned, shown in
			// red.
			mCommissionStatusTv.setText(String.format("%s", mItem.getIncomeStatus()));


			// Two lines appear only when both commissions are non-zero. Otherwise the first
			// non-zero one is shown on the main line, sales before promotion. When both are 0, the
			// row shows "无佣金：¥0.00" and the second line is hidden.
			if (0 != mItem.getServerCommission() && 0 != mItem.getSpreadCommission()) {
				mCommissionMoneyTv2.setVisibility(View.VISIBLE);

				mCommissionMoneyTv.setText(String.format("销售佣金：¥%s", df.format(mItem.getServerCommission())));
				mCommissionMoneyTv2.setText(String.format("推广佣金：¥%s", df.format(mItem.getSpreadCommission())));
			} else {
				if (0 != mItem.getServerCommission()) {
					mCommissionMoneyTv.setText(String.format("销售佣金：¥%s", df.format(mItem.getServerCommission())));
				} else if (0 != mItem.getSpreadCommission()) {
					mCommissionMoneyTv.setText(String.format("推广佣金：¥%s", df.format(mItem.getSpreadCommission())));
				} else {
					mCommissionMoneyTv.setText(String.format("无佣金：¥%s", "0.00"));
				}
				mCommissionMoneyTv2.setVisibility(View.GONE);

			}

		}
//SECTION单个商品还是多个商品,单个还是套餐
		View mSinglellIv = helper.getView(R.id.single_ll);
		TextView mSingleTitleTv = (TextView)helper.getView(R.id.single_title_tv);

		ImageView mSinglePic = (ImageView) helper.getView(R.id.single_iv);
		View mMoreIv = helper.getView(R.id.more_ll);
		ImageView mMorePic1 = (ImageView) helper.getView(R.id.more_first_pic_iv);
		ImageView mMorePic2 = (ImageView) helper.getView(R.id.more_second_pic_iv);
		ImageView mMorePic3 =  (ImageView) helper.getView(R.id.more_third_pic_iv);
//		多图，展示三张省略号
		View mEllipsizell =  helper.getView(R.id.more_ellipsize_ll);
		// The item count drives the layout. A null or single-entry array uses the single layout,
		// and more than one entry uses the multi layout.
		OrderGoodsBean[] mResultObject = mItem.getItemList();

		if (mResultObject != null && mResultObject.length > 1) {
			mSinglellIv.setVisibility(View.GONE);
			mMoreIv.setVisibility(View.VISIBLE);
		} else {
			mSinglellIv.setVisibility(View.VISIBLE);
			mMoreIv.setVisibility(View.GONE);
		}
		// The third picture and the ellipsis start out invisible on every bind. Only the
		// three-item and four-or-more branches turn them back on. INVISIBLE keeps their space in
		// the layout.
		mMorePic3.setVisibility(View.INVISIBLE);
		mEllipsizell.setVisibility(View.INVISIBLE);
		if (mResultObject != null) {
			// The single layout loads a 200-size thumbnail and the title from element 0. A null
			// element clears the title instead.
			if (mResultObject.length > 0 && mResultObject.length == 1) {
				//显示单个图片：
				//显示单个的时候数组长度为1
				if (mResultObject[0] != null) {
					String RealUrl = ImageUrlHelper.getThumbUrl(mContext, mResultObject[0].getPicPath(), 200);
					ImageLoaderProxy.getInstance().display(RealUrl, mSinglePic);
					mSingleTitleTv.setText(mResultObject[0].getTitle());
				} else {
					mSingleTitleTv.setText("");
				}
			} else if (mResultObject.length ==2) {
				//显示两张图片：
				String RealUrl = ImageUrlHelper.getThumbUrl(mContext, mResultObject[0].getPicPath(), 200);
				ImageLoaderProxy.getInstance().display(RealUrl, mMorePic1);

				String RealUrl2 = ImageUrlHelper.getThumbUrl(mContext, mResultObject[1].getPicPath(), 200);
				ImageLoaderProxy.getInstance().display(RealUrl2, mMorePic2);
			} else if (mResultObject.length == 3) {
				String RealUrl = ImageUrlHelper.getThumbUrl(mContext, mResultObject[0].getPicPath(), 200);
				ImageLoaderProxy.getInstance().display(RealUrl, mMorePic1);

				String RealUrl2 = ImageUrlHelper.getThumbUrl(mContext, mResultObject[1].getPicPath(), 200);
				ImageLoaderProxy.getInstance().display(RealUrl2, mMorePic2);

				String RealUrl3 = ImageUrlHelper.getThumbUrl(mContext, mResultObject[2].getPicPath(), 200);
				ImageLoaderProxy.getInstance().display(RealUrl3, mMorePic3);
				mMorePic3.setVisibility(View.VISIBLE);
			} else {
				try{
					String RealUrl = ImageUrlHelper.getThumbUrl(mContext, mResultObject[0].getPicPath(), 200);
					ImageLoaderProxy.getInstance().display(RealUrl, mMorePic1);

					String RealUrl2 = ImageUrlHelper.getThumbUrl(mContext, mResultObject[1].getPicPath(), 200);
					ImageLoaderProxy.getInstance().display(RealUrl2, mMorePic2);

					String RealUrl3 = ImageUrlHelper.getThumbUrl(mContext, mResultObject[2].getPicPath(), 200);
					ImageLoaderProxy.getInstance().display(RealUrl3, mMorePic3);
					mMorePic3.setVisibility(View.VISIBLE);
					mEllipsizell.setVisibility(View.VISIBLE);
				}catch (Exception e){
					mSingleTitleTv.setText("");
				}
			}
		} else {
			mSingleTitleTv.setText("");
		}
	}
}
