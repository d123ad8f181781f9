/*
 * Coupon detail screen built on PlainListActivity. initView adds five empty rows at once, and
 * showCouponDetailData later fills them in place, so the rows keep a fixed order. initData chooses
 * one of two CouponPresenter requests from the VOUCHER_LIST_TYPE extra.
 */
package app.valrelin.view.coupon;

import android.widget.TextView;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.coupon.CouponDetailBean;
import app.valrelin.presenter.coupon.CouponContract;
import app.valrelin.presenter.coupon.CouponPresenter;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.base.BaseActivity;

/**
 * 优惠券详情。Extras: recordId (the coupon), VOUCHER_LIST_TYPE 1 for the guider's coupon template
 * (a voucher message); otherwise a coupon a customer holds (cardNo, customerId, totalAmount,
 * latestSevenDayShoppingAmount).
 */
public class VoucherDetailNewActivity extends PlainListActivity implements CouponContract.View {

    private TextView nameRow, valueRow, rangeRow, timeRow, holderRow;

    @Override
    protected String getScreenTitle() {
        return "优惠券详情";
    }

    @Override
    public void initView() {
        super.initView();
        // The rows exist before any data arrives, so the answer only sets their text; until then
        // they are empty.
        nameRow = addRow("", null);
        valueRow = addRow("", null);
        rangeRow = addRow("", null);
        timeRow = addRow("", null);
        holderRow = addRow("", null);
    }

    @Override
    public void initData() {
        CouponPresenter presenter = new CouponPresenter(this);
        String recordId = getIntent().getStringExtra("recordId");
        if (getIntent().getIntExtra("VOUCHER_LIST_TYPE", 0) == 1) {
            // recordId must be a decimal integer here. Integer.parseInt throws on a missing or
            // non-numeric id.
            presenter.getGuiderCouponInfo(Integer.parseInt(recordId), AppConfig.currentGuider.getGuiderId() + "");
        } else {
            // Amount extras that are missing default to 0.
            presenter.getCustomerCouponDetail(recordId, getIntent().getStringExtra("cardNo"), getIntent().getStringExtra("customerId"),
                    getIntent().getDoubleExtra("totalAmount", 0), getIntent().getDoubleExtra("latestSevenDayShoppingAmount", 0));
        }
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void showCouponDetailData(CouponDetailBean bean) {
        nameRow.setText(bean.getCouponName());
        valueRow.setText(bean.getTitle() + "（" + bean.getCouponValue() + "）");
        rangeRow.setText("适用范围：" + bean.getUseRangeTips());
        timeRow.setText("有效期：" + bean.getStartTime() + " 至 " + bean.getEndTime());
        // The holder row stays empty when the bean carries no card number.
        if (bean.getCardNo() != null) {
            holderRow.setText("持有人：" + bean.getCustomerName() + "　券号：" + bean.getCardNo());
        }
    }

    @Override
    public void toast(String message) {
        showToast(message);
    }
}
