/*
 * Shows an order's item count and amount, loads the payment methods the server offers for that
 * order into a list, and passes the chosen method to the presenter when the pay button is tapped.
 * The order data comes from a serialized OrderBean extra or, when that extra is absent, from the
 * separate order-number, count and price extras. PayPresenter fetches the methods through
 * PayWorkImpl and calls back getPayDetailSuccess, which builds the adapter. Tapping a row stores
 * that row's pay method in payType, which the pay button then hands to submitPay.
 */
package app.valrelin.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.pay.PayModel;
import app.valrelin.view.ValrelinBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.module.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class PayActivity extends ValrelinBaseActivity implements View.OnClickListener, PayContract.View{
	public static final String KEY_ORDER_NO = "key_order_no";
	public static final String KEY_GOODS_NUM = "key_goods_num";
	public static final String KEY_PRICE = "key_price";
	@Bind(R.id.recy)
	RecyclerView recy;
	@Bind(R.id.tv_order_num)
	TextView tvOrderNum;
	@Bind(R.id.tv_order_money)
	TextView tvOrderMoney;
	@Bind(R.id.tv_order_money2)
	TextView tvOrderMoney2;

	private PayTypeAdapter mAdapter;
	private OrderBean order;
	/**
	 * -1 means no method has been picked yet; the presenter answers it with a prompt instead of
	 * starting a payment.
	 */
	private int payType = -1;

	private PayContract.Presenter mPresenter;
	private FastClickAvoider fastClickAvoider = new FastClickAvoider();
	private DecimalFormat df = new DecimalFormat("0.00");
	@Bind(R.id.layout_pay)
	RelativeLayout layoutPay;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState, R.layout.activity_pay, R.layout.title_default);
	}

	private void initRecy(){
		recy.setHasFixedSize(true);
		recy.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void initView(){
		super.initView();
		// Binding must happen before the bound TextViews and the RecyclerView are used below, or
		// those fields are still null.
		ButterKnife.bind(this);
		mPresenter = new PayPresenter(this, PayWorkImpl.getInstance());

		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("订单支付");
		titleTv.setTextSize(20);
		findViewById(R.id.ibt_back).setOnClickListener(this);

		Intent intent = getIntent();
		order = (OrderBean) intent.getSerializableExtra("orderMode");
		// An OrderBean extra takes priority over the plain extras for all three values, and its
		// trade id serves as the order number.
		String orderNo = order == null ? intent.getStringExtra(KEY_ORDER_NO) : order.getTaobaoTradeId();
		int goodsNum;
		double price;
		if (order == null){
			goodsNum = getIntent().getIntExtra(KEY_GOODS_NUM, 0);
			price = getIntent().getDoubleExtra(KEY_PRICE, 0);
		}else{
			goodsNum = order.getTotalItemNum();
			price = order.getPayment();
		}

		tvOrderNum.setText("共购买" + goodsNum + "件商品");
		// DecimalFormat "0.00" always prints two decimals, e.g. 12.5 becomes "12.50" and a missing
		// price (0) becomes "0.00".
		tvOrderMoney.setText("¥" + df.format(price));
		tvOrderMoney2.setText("¥" + df.format(price));


		setFirstLoading(false);
		// The layout manager is set before the request below, so the adapter set on success has
		// one to lay out its rows.
		initRecy();

		mPresenter.getPayDetailList(PayActivity.this, orderNo);
	}

	@OnClick({R.id.btn_pay})
	public void onViewClicked(View view){
		switch (view.getId()){
			case R.id.btn_pay:
				// The order number is worked out the same way as in initView, because only the
				// OrderBean is kept in a field, not the number itself.
				String orderNo =
						order == null ? getIntent().getStringExtra(KEY_ORDER_NO) : order.getTaobaoTradeId();
				// Taps that the avoider reports as too fast are dropped, so one payment is not
				// started twice.
				if (!fastClickAvoider.isFastClick()){
					mPresenter.submitPay(orderNo, payType);
				}
				break;
		}
	}

	@Override
	public void setPresenter(PayContract.Presenter presenter){

	}


	@Override
	public BaseActivity getAct(){
		return this;
	}

	@Override
	public void getPayDetailSuccess(List<PayModel> payModelList){

		mAdapter = new PayTypeAdapter(R.layout.layout_pay_item, payModelList);
		recy.setAdapter(mAdapter);
		// Selection is single: setCheck clears every other row, and payType is read from the
		// tapped row's model.
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position){
				mAdapter.setCheck(position);
				payType = mAdapter.getData().get(position).getPayMethod();
			}
		});
	}

	@Override
	public void getPayDetailError(){

	}

	@Override
	public void submitDataSuccess(){

	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.ibt_back:
				// The back button closes the screen through the base class's finish animation.
				finishAnimation();
				break;
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
}
