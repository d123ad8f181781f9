/*
 * Shows the commission earned, or reversed by a refund, on one order. initView reads the starting
 * OrderBean, the record id and the online flag from the Intent. initData uses that bean to choose
 * a query type and id, calls the online or offline commission API, replaces orderBean with the
 * parsed reply and calls iniOrderView to fill the screen. The refund flags hasGoodsId and
 * hasMoneyId come from the starting bean and are read both by iniOrderView and by the inner
 * CommissionAdapter, which renders the goods list. Clicks open a chat with the customer, the
 * customer profile, or an order or refund screen chosen from the bean's ids.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.network.ApiClient;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金详情
 */
public class CommissionDetailActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private TextView tvTitle;

    public static final String INTENT_KEY_RETURN_GOOD_ID = "return_good_id";
    public static final String INTENT_KEY_REFUND_ID = "refund_id";
    public static final String INTENT_KEY_ORDER_ID = "order_id";
    public static final String INTENT_KEY_COMMISSION_TYPE = "online_or_offline";
    /**
     * ButterKnife binds this in initView and releases it in onDestroy. It stays hidden unless both
     * server and spread commission are non-zero.
     */
    @Bind(R.id.llyt_commission2)
    LinearLayout secondCommissionLayout;
    private String recordId;
    private View mOrderTypeLayout;
    private View contactRl;
    private TextView tvIncomeStatus;
    private TextView tvComission;
    private TextView tvCustomerName;
    private TextView tvOrderStatus;
    private TextView tvGotoDetail;
    @Bind(R.id.tv_comission2)
    TextView tvComission2;
    /**
     * Shown together with tvIncomeStatus only for return and refund records.
     */
    @Bind(R.id.tv_income_status1)
    TextView tvIncomeStatus2;
    private TextView mProductInfoTv;
    private TextView mStoreNameTv;
    private ListView listView;
    private CommissionAdapter adapter;
    private OrderBean orderBean;
    /**
     * Set once in initData from the starting bean, not from the API reply. It is true only when
     * goodsId parses to a number above zero, so "0" or an empty id counts as no return.
     */
    private boolean hasGoodsId;
    /**
     * True when moneyId is non-null and non-empty. Together with hasGoodsId it picks the refund
     * wording on screen and in the list rows.
     */
    private boolean hasMoneyId;
    /**
     * Gives every money text two fixed decimals, e.g. 12.5 becomes "12.50"; the adapter uses it
     * too.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private String mReturnGoodsId;
    private String mRefundId;
    /**
     * Comes from the "online" extra and defaults to false. It picks the online or offline
     * commission API, keeps the store row hidden when online and changes where the order-detail
     * row leads.
     */
    private boolean mOnline;
    /**
     * Set in iniOrderView, so it stays false until a reply arrives, and the customer profile
     * cannot be opened before then.
     */
    private boolean isMember;
    private boolean offLinePerformance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_commission_detail, R.layout.title_default2);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvIncomeStatus = (TextView) findViewById(R.id.tv_income_status);
        tvComission = (TextView) findViewById(R.id.tv_comission);
        tvGotoDetail = (TextView) findViewById(R.id.tv_goto_detail);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        contactRl = findViewById(R.id.activity_performance_detail_contact_rl);
        listView = (ListView) findViewById(R.id.list_view);
        mStoreNameTv = (TextView) findViewById(R.id.store_name);
        mOrderTypeLayout = findViewById(R.id.rl_order_type);
        mProductInfoTv = (TextView) findViewById(R.id.tv_product_info);

        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_wangwang).setOnClickListener(this);
        findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
        findViewById(R.id.rl_goto_customer).setOnClickListener(this);
        Intent intent = getIntent();
        // Null when no "orderBean" extra was passed; initData then queries with type 0 and an
        // empty id.
        orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        recordId = intent.getStringExtra("recordId");
        tvTitle.setText("佣金详情");
        mOnline = intent.getBooleanExtra("online", false);
    }

    @Override
    public void initData() {
        // Relies on initView having already read orderBean and mOnline from the Intent.
        // AppConfig.currentGuider must be non-null here.
        int guiderId = AppConfig.currentGuider.getGuiderId();
        int type = 0;
        String orderid = "";
        if (null != orderBean) {
            hasGoodsId = !StringUtils.isEmpty(orderBean.getGoodsId()) && NumberUtil.parseInt(orderBean.getGoodsId()) > 0;
            hasMoneyId = !StringUtils.isEmpty(orderBean.getMoneyId());
            // With no money id, type 1 is used and the bean is looked up by its tid; otherwise
            // type stays 0 and the money id is sent. An empty but non-null moneyId still gives
            // type 0 with an empty id, even though hasMoneyId is false.
            if (orderBean.getMoneyId() == null) {
                type = 1;
            }
            if (type == 1) {
                orderid = orderBean.getTid();
            } else {
                orderid = orderBean.getMoneyId();
            }
        }

        if (mOnline) {
            // On success the reply replaces orderBean entirely, so later clicks see the server's
            // bean. Failures are ignored and the views stay empty.
            ApiClient.getInstance().getOnlineCommission(guiderId, type, orderid, new ResponseHandler(this) {
                @Override
                public void onSuccess(ResponseData responseData) throws Exception {
                    GsonParser<OrderBean> parser = new GsonParser<>();
                    orderBean = parser.parse(responseData.getResult(), OrderBean.class);
                    iniOrderView();
                }

                @Override
                public void onFailure(int statusCode) {

                }
            });
        } else {
            // Handled the same way as the online branch, but against the offline commission
            // endpoint.
            ApiClient.getInstance().getOfflineCommission(guiderId, type, orderid, new ResponseHandler(this) {
                @Override
                public void onSuccess(ResponseData responseData) throws Exception {
                    GsonParser<OrderBean> parser = new GsonParser<>();
                    orderBean = parser.parse(responseData.getResult(), OrderBean.class);
                    iniOrderView();
                }

                @Override
                public void onFailure(int statusCode) {

                }
            });
        }
    }

    private void iniOrderView() {
        NumberUtil.parseDouble(orderBean.getCouponValue());
        // With neither flag set the record is an ordinary sale: the status text, shown in red, is
        // the reply's income status and amounts are positive.
        if (!hasGoodsId && !hasMoneyId) {
            tvOrderStatus.setTextColor(Color.parseColor("#f25d56"));
            tvOrderStatus.setText(orderBean.getIncomeStatus());
            // When both commissions are non-zero, two lines are shown. Otherwise one line is shown
            // for whichever is non-zero, with server tried first. For example, server 12.5 and
            // spread 0 gives only "销售佣金：¥12.50". When both are zero, the line falls back to the
            // total commission.
            if (0 != orderBean.getServerCommission() && 0.0 != orderBean.getSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥" + df.format(orderBean.getServerCommission()));
                tvComission2.setText("推广佣金：¥" + df.format(orderBean.getSpreadCommission()));
            } else {
                if (0 != orderBean.getServerCommission()) {
                    tvComission.setText("销售佣金：¥" + df.format(orderBean.getServerCommission()));
                } else if (0 != orderBean.getSpreadCommission()) {
                    tvComission.setText("推广佣金：¥" + df.format(orderBean.getSpreadCommission()));
                } else {
                    tvComission.setText("没佣金：¥" + df.format(orderBean.getCommission()));
                }
            }
        } else {
            // A goods id takes priority over a money id, so a record with both is labelled as a
            // return.
            if (hasGoodsId) {
                tvOrderStatus.setText("退货单");
            } else {
                tvOrderStatus.setText("退款单");
            }
            tvIncomeStatus2.setVisibility(View.VISIBLE);
            tvIncomeStatus.setVisibility(View.VISIBLE);
            // Makes the same choice as the sale branch but puts a minus sign before each amount.
            // The all-zero fallback prints the total commission without a minus sign.
            if (0 != orderBean.getServerCommission() && 0.0 != orderBean.getSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥-" + df.format(orderBean.getServerCommission()));
                tvComission2.setText("推广佣金：¥-" + df.format(orderBean.getSpreadCommission()));
            } else {
                if (0 != orderBean.getServerCommission()) {
                    tvComission.setText("销售佣金：¥-" + df.format(orderBean.getServerCommission()));
                } else if (0 != orderBean.getSpreadCommission()) {
                    tvComission.setText("推广佣金：¥-" + df.format(orderBean.getSpreadCommission()));
                } else {
                    tvComission.setText("没佣金：¥" + df.format(orderBean.getCommission()));
                }
            }
        }

        orderBean.getCustomerName();
        // A non-empty customerId marks a member. Anyone else is shown as a guest with the profile
        // arrow hidden, and isMember stays false, so the customer row's click does nothing.
        isMember = !StringUtils.isEmpty(orderBean.getCustomerId());
        if (isMember) {
            StringUtils.setText(tvCustomerName, orderBean.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        } else {
            tvCustomerName.setText("游客");
            findViewById(R.id.iv_goto_customer).setVisibility(View.INVISIBLE);
        }


        // Without an item list no adapter is set and the list stays empty.
        if (null != orderBean.getItemList()) {
            adapter = new CommissionAdapter(this, R.layout.item_commission_goods, Arrays.asList(orderBean.getItemList()));
            listView.setAdapter(adapter);
        }

        // The store row is shown only for offline records that have a store name.
        if (!StringUtils.isEmpty(orderBean.getStoreName()) && !mOnline) {
            mOrderTypeLayout.setVisibility(View.VISIBLE);
            mStoreNameTv.setText(orderBean.getStoreName());
        }
    }

    /**
     * Fetches the guider-to-customer distance and then opens a private chat with the order's
     * customer. The reply's "Result" value is parsed again as a JSON object, distance and mobile
     * are read from it, and the chat is started through RongManager with the customer id. A JSON
     * error prints the trace and opens no chat; a network error is ignored.
     */
    private void getDistanceByLocation(int customerId) {
        ApiClient.getInstance().getDistance(AppConfig.currentGuider.getGuiderId(), customerId, new HttpCallback(this) {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject result = new JSONObject(jsonObject.getString("Result").toString());
                    Double disStance = result.optDouble("distance");
                    String mobile = result.optString("mobile");
                    CustomerBean customerBean = new CustomerBean();
                    customerBean.setCustomerId(orderBean.getCustomerId());
                    customerBean.setPortrait(orderBean.getLogo());
                    // Rounds the distance to two decimals by formatting with df and parsing back,
                    // e.g. 3.456 gives "3.46" and then 3.46.
                    customerBean.setDistance(NumberUtil.parseDouble(df.format(disStance)));
                    customerBean.setNickName(orderBean.getCustomerName());
                    customerBean.setRemark(orderBean.getCustomerName());
                    customerBean.setMobile(mobile);
                    RongManager.getInstance().startPrivateChat2(CommissionDetailActivity.this, orderBean.getCustomerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views that ButterKnife bound in initView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_wangwang: {      //交流
                // The bean is needed for the customer id, which is parsed to an int for the
                // distance query.
                if (null == orderBean) break;
                getDistanceByLocation(NumberUtil.parseInt(orderBean.getCustomerId()));
            }
            break;
            case R.id.rl_goto_customer:
                // customerId must be numeric here, because Integer.valueOf throws
                // NumberFormatException for any other non-empty string.
                if (isMember) {
                    Intent intent = new Intent(this, CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", orderBean.getCustomerName());
                    intent.putExtra("customerId", Integer.valueOf(orderBean.getCustomerId()));
                    startActivity(intent, false);
                }
                break;
            case R.id.rl_goto_order_detail:
                if (null == orderBean) break;
                // Offline records are routed by commission type: 1 opens the type-specific detail
                // and any other value opens the plain order detail.
                if (!mOnline) {
                    if (orderBean.getCommissionType() == 1) {
                        ModularNavigator.openOrderDetailByType(this, orderBean);
                    } else {
                        ModularNavigator.openOrderDetail(this, orderBean);
                    }
                } else {
                    // Online records are routed by which ids are non-null. A money id alone, or
                    // both ids, opens the money refund; a goods id alone opens the goods refund;
                    // neither opens the order detail. These are null checks, so an empty id string
                    // still counts as present.
                    if (null != orderBean.getMoneyId() && null == orderBean.getGoodsId()) {
                        ModularNavigator.openMoneyRefund(this, orderBean);
                    } else if (null != orderBean.getGoodsId() && null == orderBean.getMoneyId()) {
                        ModularNavigator.openGoodsRefund(this, orderBean);
                    } else if (null != orderBean.getGoodsId() && null != orderBean.getMoneyId()) {
                        ModularNavigator.openMoneyRefund(this, orderBean);
                    } else {
                        ModularNavigator.openOrderDetail(this, orderBean);
                    }
                }
                break;
        }
    }

    /**
     * Renders one row per OrderGoodsBean from the reply. As an inner class it reads the activity's
     * hasGoodsId, hasMoneyId and df, so the flags must be set in initData before rows are drawn.
     */
    class CommissionAdapter extends ArrayAdapter<OrderGoodsBean> {

        private int resourceId;


        public CommissionAdapter(Context context, int textViewResourceId, List<OrderGoodsBean> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderGoodsBean bean = getItem(position);
            // A new row is inflated on each call instead of reusing convertView, so every row
            // starts from the layout's default visibilities.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            ImageView productCover = ViewHolder.get(view, R.id.iv_goods_pic);
            TextView productTitle = ViewHolder.get(view, R.id.tv_title);
            TextView productType = ViewHolder.get(view, R.id.tv_goods_size);
            TextView productPrice = ViewHolder.get(view, R.id.tv_goods_price);
            TextView productCount = ViewHolder.get(view, R.id.tv_goods_number);
            TextView productServerCommission = ViewHolder.get(view, R.id.tv_goods_service_commission);
            TextView productSpreadCommission = ViewHolder.get(view, R.id.tv_goods_spread_commission);
            View bottomLine = ViewHolder.get(view, R.id.goods_border_view);
            LinearLayout serverCommissionLayout = ViewHolder.get(view, R.id.llyt_goods_service);
            LinearLayout spreadCommissionLayout = ViewHolder.get(view, R.id.llyt_goods_spread);

            // The last row hides its bottom border; INVISIBLE keeps the row height unchanged.
            if (position == getCount() - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            ImageLoaderProxy.getInstance().displayImage(bean.getPicPath(), productCover);
            productTitle.setText(bean.getTitle());
            // An empty SKU hides its text with INVISIBLE, so rows keep the same height.
            if (!StringUtils.isEmpty(bean.getProductSKU())) {
                productType.setVisibility(View.VISIBLE);
                productType.setText(bean.getProductSKU());
            } else {
                productType.setVisibility(View.INVISIBLE);
            }
            df.format(bean.getCommission());
            // The count wording follows the record kind. Return and refund rows show returnNum,
            // e.g. "(退货 x2)", while ordinary rows show num, e.g. "x3".
            if (hasGoodsId) {
                StringUtils.setText(productCount, "(退货 x" + bean.getReturnNum() + ")");
            } else if (hasMoneyId) {
                StringUtils.setText(productCount, "(退款 x" + bean.getReturnNum() + ")");
            } else {
                StringUtils.setText(productCount, "x" + bean.getNum());
            }

            // A zero commission hides its layout with INVISIBLE, but the text is still set below,
            // so 0 becomes "0.00".
            if (bean.getServerCommission() == 0) {
                serverCommissionLayout.setVisibility(View.INVISIBLE);
            } else {
                serverCommissionLayout.setVisibility(View.VISIBLE);
            }
            if (bean.getSpreadCommission() == 0) {
                spreadCommissionLayout.setVisibility(View.INVISIBLE);
            } else {
                spreadCommissionLayout.setVisibility(View.VISIBLE);
            }
            productServerCommission.setText(df.format(bean.getServerCommission()));
            productSpreadCommission.setText(df.format(bean.getSpreadCommission()));
            productPrice.setText("¥" + df.format(bean.getProductPrice()));
            return view;
        }
    }
}
