/*
 * Lists the current guider's customers in a paged pull-to-refresh list fetched through
 * getCustomerListByWechatPublic, with a header line giving the total. initView inflates and styles
 * that header, fills the empty-state image and text, and installs the row adapter. onDataPrepare
 * runs for each page and hands the list, total and refresh flag to executeOnLoadDataSuccess. The
 * header is shown with the count when the total is positive and hidden otherwise.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.network.ApiClient;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.json.CustomerListBean;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.LogUtils;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;

public class DownLoadFragment extends BaseAbsFragment<PullToRefreshListView> {
    private static final String TAG = "DownLoadFragment";

    /**
     * Header row placed above the list; its visibility follows the server total.
     */
    private View headView;
    private TextView tvPrompt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_focuslist, false, true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initView() {
        super.initView();
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
        tvPrompt = (TextView) headView.findViewById(R.id.tv_prompt_voucherslist);
        // Placeholder count of zero shown until the first page arrives.
        tvPrompt.setText("已有0人已注册会员");
        tvPrompt.setGravity(Gravity.CENTER);
        tvPrompt.setPadding(0, 20, 0, 20);
        // The cast requires the prompt's parent in the header layout to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams tempLayoutParams = (LinearLayout.LayoutParams) tvPrompt.getLayoutParams();
        tempLayoutParams.gravity = Gravity.CENTER;
        tempLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tvPrompt.setLayoutParams(tempLayoutParams);

        // The header goes onto the inner ListView returned by getRefreshableView, not onto the
        // pull-to-refresh wrapper.
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(headView);

        initNoneDataView();

        adapter = new Adapter(getActivity());
        initAdapter(adapter);
    }

    /**
     * Fills the layout's empty-state image and message views with the customer image and a
     * no-users-yet text.
     */
    private void initNoneDataView(){
        ImageView imgShow = (ImageView)findViewById(R.id.image_nogoods);
        imgShow.setImageResource(R.drawable.empty_image_customer);

        TextView tvShow = (TextView)findViewById(R.id.textNoneData);
        tvShow.setText("暂时还没有用户");
    }

    class Adapter extends U1CityAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Items must be CustomerBean; any other item type fails this cast.
            CustomerBean customerBean = (CustomerBean) getItem(position);
            LogUtils.error(TAG, "getRealView:" + customerBean.toString());
            // Rows are recycled: a new row is inflated only when none is passed in, and
            // ViewHolder.get looks up the children on whichever row is used.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_focus_customers, null);
            }
            ImageView ivPortrait = (ImageView) ViewHolder.get(convertView, R.id.iv_portrait);
            TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
            TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tv_time);

            //客户头像
            String portrait = customerBean.getPortrait();
            ImageLoaderProxy.getInstance().displayPortrait(portrait, R.drawable.img_default_customer, ivPortrait);
            //客户名称
            if (!StringUtils.isEmpty(customerBean.getRemark())) {
                tvName.setText(customerBean.getRemark());
            } else {
                tvName.setText(customerBean.getNickName());
            }
            //最近互动时间
            tvTime.setText(customerBean.getLastMesTime());

            return convertView;
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {

        // Page size and page index come from the base class, and the guider id comes from the
        // global current guider.
        ApiClient.getInstance().getCustomerListByWechatPublic(AppConfig.currentGuider.getGuiderId(), getPageSize(), getIndexPage(),1, new HttpCallback((BaseActivity) getActivity()) {
            @Override
            public void onResult(JSONObject response) {
                LogUtils.error(TAG, "getCustomerListByWechatPulic:" + response.toString());
                CustomerListBean customerListBean = new CustomerListBean(response);
                // Example: a total of 12 shows the header with 12 registered members. A total of 0
                // hides the header, while the list still receives the page.
                if (customerListBean.getTotal() > 0) {
                    headView.setVisibility(View.VISIBLE);
                    tvPrompt.setText(String.format("已有%d人已注册会员", customerListBean.getTotal()));
                } else {
                    headView.setVisibility(View.GONE);
                }
                executeOnLoadDataSuccess(customerListBean.getList(),customerListBean.getTotal(),isRefresh);
            }

            @Override
            public void onError(VolleyError error) {
                // Errors are folded into an empty successful page with total 0, so paging
                // completes normally; the header keeps whatever state it had.
                executeOnLoadDataSuccess(new ArrayList<CustomerBean>(), 0, isRefresh);
            }
        });
    }
}
