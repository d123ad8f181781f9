/*
 * Shows the current guide's withdrawal history as a paged pull-to-refresh list. The list has a
 * header showing the cumulative withdrawn total. The base activity calls onDataPrepare to request
 * a page. mStandardCallback parses the response, updates the header and hands the records back
 * through executeOnLoadDataSuccess. The base adapter then calls onGetView to draw each record. The
 * refresh flag is kept in a field so the asynchronous callback can pass it back with the result.
 */
package app.valrelin.view.commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.common.ViewHolderUtil;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提现记录页面
 */

public class WithdrawDepositLogActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private static final String TAG = "WithdrawDepositLogActivity";

    private static final int WITHDRAWSTATUS_PROCESSING = 1;//0失败，1处理中，2成功
    private static final int WITHDRAWSTATUS_SUCCESS = 2; //0失败，1处理中，2成功
    /**
     * The inflater is set in initView before any rows are drawn; onGetView relies on it for new
     * rows.
     */
    private LayoutInflater inflater;
    private TextView cumulativeWithdrawTv;
    /**
     * The list header view; it is made visible once a successful response arrives.
     */
    private View view;
    /**
     * Holds the flag from the latest onDataPrepare call, so that the callback reports the result
     * as a refresh or an appended page to match the request.
     */
    private boolean isDrawDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdrawdeposit, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        this.inflater = LayoutInflater.from(this);
        initAdapter();
        initNoneDataView();
        initHeadView();
        setFooterViewBgColor(R.color.background_color);

    }

    private void initHeadView() {
        // List dividers and the header divider are turned off, so the row layouts supply their own
        // spacing.
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        view = LayoutInflater.from(this).inflate(R.layout.item_withdraw_deposit_head, null);
        cumulativeWithdrawTv = (TextView) view.findViewById(R.id.tv_cumulativeWithdraw);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(view);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics session tracking; paired with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // The page size and page index come from the base activity's paging state, so each call
        // fetches whichever page the base is currently on.
        ApiClient.getInstance().getWithdrawRecord(AppConfig.currentGuider.getGuiderId(), getPageSize(), getIndexPage(), mStandardCallback);
    }

    ResponseHandler mStandardCallback = new ResponseHandler(this, false, false) {
        @Override
        public void onSuccess(ResponseData response) throws Exception {
            GsonParser parser = new GsonParser();
            // Records are parsed from the "recordList" field. The header total is read from the
            // "totalWithDrawMoeny" key, spelled exactly as the response uses it.
            if (response.isSuccess()) {
                view.setVisibility(View.VISIBLE);
                List<WithdrawDepositLogBean> list = parser.parseList(response.getString("recordList"), WithdrawDepositLogBean.class);
                StringUtils.setText(cumulativeWithdrawTv, response.getString("totalWithDrawMoeny"));
                executeOnLoadDataSuccess(list, response.getTotalCount(), isDrawDown);
            }
        }

        @Override
        public void onFailure(int statusCode) {
            // A toast is shown only for failure status 2; other failure codes show nothing here.
            if (statusCode == 2) {
                ToastUtils.showToast(WithdrawDepositLogActivity.this);
            }
        }

        @Override
        public void onNoData(ResponseData response) {
            // A no-data response is passed on as a null list with total 0, so the base can show
            // the empty view set up in initNoneDataView.
            if (response.isNoData()) {
                executeOnLoadDataSuccess(null, 0, isDrawDown);
            }
        }
    };


    /**
     * title部分初始化
     */
    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("提现记录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                // The back button closes the page through the base activity's finishAnimation.
                finishAnimation();
                break;
            default:
                break;
        }
    }


    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        WithdrawDepositLogBean log = (WithdrawDepositLogBean) getModels().get(position);
        // Rows are recycled. A new row is inflated only when none is supplied, and every field
        // below is set on every call so that no old values carry over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_withdraw_deposit, null);
        }
        TextView withdrawTv = ViewHolderUtil.get(convertView, R.id.item_withdraw_deposit_money_tv);
        TextView timeTv = ViewHolderUtil.get(convertView, R.id.item_withdraw_deposit_time_tv);
        TextView successTv = ViewHolderUtil.get(convertView, R.id.item_withdraw_deposit_success_tv);
        TextView reasonTv = ViewHolderUtil.get(convertView, R.id.item_withdraw_deposit_reason_tv);
        ImageView iconIv = ViewHolderUtil.get(convertView, R.id.item_withdraw_deposit_log_iv);
        TextView weiXinTv = ViewHolderUtil.get(convertView, R.id.item_withdraw_weixin_name);
        withdrawTv.setText("提现 ¥" + log.getWithDrawMoney());
        if (!StringUtils.isEmpty(log.getWithDrawTime())) {
            StringUtils.setText(timeTv, getDate(log.getWithDrawTime()));
        } else {
            timeTv.setText("");
        }
        // Account type "1" is shown as a WeChat withdrawal, with the nickname and, when present,
        // the WeChat order number. Any other type is shown as a bank withdrawal, and the WeChat
        // name is hidden.
        if (log.getAccountType().equals("1")) {
            weiXinTv.setVisibility(View.VISIBLE);
            weiXinTv.setText("微信：" + log.getNick());
            if (!StringUtils.isEmpty(log.getOrderNo())) {
                successTv.setText("微信单号：" + log.getOrderNo());
                successTv.setVisibility(View.VISIBLE);
            } else {
                successTv.setText("");
                successTv.setVisibility(View.GONE);
            }
        } else {
            weiXinTv.setVisibility(View.GONE);
            String str = "提现账户：" + log.getBankName() + " ";
            String bankCardNo = log.getBankCardNo();
            // For card numbers of 16 or more characters, spaces are removed and only the last four
            // digits are shown. For example, "6222 0000 1111 2222" becomes "6222000011112222", and
            // the row shows "尾号2222". Shorter or empty values are shown in full after "尾号".
            if (!StringUtils.isEmpty(bankCardNo) && bankCardNo.length() >= 16) {
                String s = bankCardNo.replace(" ", "");
                str += "尾号" + s.substring(s.length() - 4, s.length()) + " ";
            } else {
                str += "尾号" + bankCardNo + " ";
            }
            successTv.setText(str + log.getBankRealName());
            successTv.setVisibility(View.VISIBLE);
        }

        // Status 2 shows the success icon and status 1 shows the in-review icon. Any other value,
        // including 0, shows the failure icon.
        int statusCode = log.getWithDrawStatus();
        if (statusCode == WITHDRAWSTATUS_SUCCESS) {
            iconIv.setImageResource(R.drawable.ic_success);
        } else if (statusCode == WITHDRAWSTATUS_PROCESSING) {
            iconIv.setImageResource(R.drawable.ic_audit);
        } else {
            iconIv.setImageResource(R.drawable.ic_fail);
        }
        StringUtils.setText(reasonTv, log.getWithDrawTips());
        return convertView;
    }

    /**
     * Shortens a "yyyy-MM-dd HH:mm:ss" timestamp by comparing it with the current time. If it
     * falls on today, only "HH:mm" is kept (characters 11 to 16). If it falls on another day of
     * the current year, "MM-dd HH:mm" is kept (characters 5 to 16). Otherwise the last three
     * characters (":ss") are dropped. Strings shorter than 16 characters are returned unchanged.
     */
    public String getDate(String withDrawTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (withDrawTime.length() >= 16) {
            String formatToday = simpleDateFormat.format(new Date()).substring(0, 10);
            String formatPram = withDrawTime.substring(0, 10);
            // The year check compares the first four characters of the current time and the input.
            // The day check compares the first ten characters, which are the full date.
            if (simpleDateFormat.format(new Date()).substring(0, 4).equals(formatPram.substring(0, 4))) {
                if (formatToday.equals(formatPram)) {
                    withDrawTime = withDrawTime.substring(11, 16);
                } else {
                    withDrawTime = withDrawTime.substring(5, 16);
                }
            } else {
                withDrawTime = withDrawTime.substring(0, withDrawTime.length() - 3);
            }
        }
        return withDrawTime;
    }

    /**
     * 暂无数据
     */
    private void initNoneDataView() {
        ((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_article);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("暂无提现记录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests registered for this activity, so that callbacks do not
        // touch views after the page is destroyed.
        ApiClient.getInstance().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onDataPrepare reads the guide id from AppConfig.currentGuider, so the guide is reloaded
        // here when it has been cleared.
        if (AppConfig.currentGuider == null) {
            AppConfig.loadCurrentGuider(this);
        }
    }


}
