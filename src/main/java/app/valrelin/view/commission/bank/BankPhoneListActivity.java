/*
 * Shows a paged list of bank phone numbers and lets the user call one. onCreate builds a
 * MakersBankPresenter and then starts an automatic refresh. Refreshes and load-more both go
 * through the presenter, which reports back through getBankListSuccess or getBankListFail.
 * Pull-to-refresh is switched off while a load-more runs and switched back on by either callback.
 * Tapping a row opens a confirmation dialog. Confirming asks for the CALL_PHONE permission and,
 * once it is granted, places the call.
 */
package app.valrelin.view.commission.bank;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.model.javabean.MakersBank;
import app.valrelin.view.recycler.CommissionLoadMoreView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.regex.Pattern;

public class BankPhoneListActivity extends DgBaseActivity implements IMakersBankView {
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_makers_bank_list;
    @LayoutRes
    private static final int ITEM_LAYOUT_RES_ID = R.layout.item_makers_bank;
    @LayoutRes
    private static final int EMPTY_VIEW_RES_ID = R.layout.empty_view_custom_default;
    @Bind(R.id.toolbar_iv_left)
    ImageView toolbarIvLeft;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rcv_makers_message)
    RecyclerView rcvMakersMessage;
    @Bind(R.id.srl_makers_message)
    SmartRefreshLayout srlMakersMessage;
    private BankPhoneItemAdapter mAdapter;
    private MakersBankPresenter mPresenter;
    /**
     * Holds the most recent confirmation dialog so the permission callbacks can close it. Each row
     * tap replaces it with a new dialog.
     */
    private MakersDefaultDialog confirmDialog;
    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void onCreate() {
        // The presenter must exist before autoRefresh below, because the refresh listener calls
        // it.
        mPresenter = new MakersBankPresenter(this, this);
        initTitle();
        initView();
        // Fires the refresh listener, which loads the first page.
        srlMakersMessage.autoRefresh();
    }
    private void initTitle() {
        getImmersion().setTitleBar(toolbar, false);
        toolbarTitle.setText("银行电话");
        toolbarIvLeft.setVisibility(View.VISIBLE);
        toolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }
    public void initView() {
        initSrl();
        initRv();
    }

    private void initSrl() {
        srlMakersMessage.setEnableHeaderTranslationContent(false);
        // Keeps the list from taking touches while a refresh replaces its data.
        srlMakersMessage.setDisableContentWhenRefresh(true);
        srlMakersMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rcvMakersMessage.setLayoutManager(layoutManager);
        rcvMakersMessage.setNestedScrollingEnabled(false);

        mAdapter = new BankPhoneItemAdapter(ITEM_LAYOUT_RES_ID);
        mAdapter.setEmptyView(getEmptyView());
        // The empty view stays hidden until the first response arrives. Both callbacks switch it
        // on, so an empty list isn't shown as "no data" while the first page is still loading.
        mAdapter.isUseEmpty(false);
        mAdapter.setLoadMoreView(new CommissionLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception while reading the tapped item is printed and the tap is ignored.
                try {
                    MakersBank.ListBean bankListBean=  mAdapter.getItem(position) ;
                    if (!StringUtils.isEmpty(bankListBean.getPhone()))
                    {
                        loadPhonetoCall(bankListBean.getPhone());
                    }else
                    {
                        showToast("电话号码异常");
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh while a page is being appended, so a refresh and a
                // load-more don't run at the same time.
                srlMakersMessage.setEnableRefresh(false);
                loadData(false);
            }
        }, rcvMakersMessage);

        rcvMakersMessage.setAdapter(mAdapter);

    }

    private View getEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
    }

    private void loadData(boolean isRefresh) {
        mPresenter.loadBankList(isRefresh);
    }

    @Override
    public void getBankListSuccess(boolean isRefresh, MakersBank makersBank) {
        dismissRequestLoading();
        srlMakersMessage.finishRefresh();
        srlMakersMessage.setEnableRefresh(true);
        mAdapter.isUseEmpty(true);
        // A refresh replaces the list, and a load-more appends the new page to it.
        if (isRefresh) {
            mAdapter.setNewData(makersBank.getList());
        } else {
            mAdapter.addData(makersBank.getList());
        }
        // An empty page ends load-more. Otherwise checkLoadMore is given the server total and the
        // page size (20) to decide.
        if (!CollectionUtils.isEmpty(makersBank.getList())) {
            checkLoadMore(isRefresh, mAdapter, makersBank.getTotal(), mPresenter.getPageSize());
        } else {
            mAdapter.loadMoreEnd();
        }

    }

    @Override
    public void getBankListFail() {
        dismissRequestLoading();
        srlMakersMessage.finishRefresh();
        srlMakersMessage.setEnableRefresh(true);
        mAdapter.isUseEmpty(true);
        // Only a pending load-more is marked failed. A failed refresh leaves the existing rows as
        // they were.
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }



    public void loadPhonetoCall(final String phone) {
        confirmDialog = new MakersDefaultDialog(this);
        confirmDialog.setCustomTitle("是否拨打");
        confirmDialog.setCustomContent(phone);
        confirmDialog.setKeepListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPhonePermission( phone);

            }
        });
        confirmDialog.show();
    }


    private void getPhonePermission(final String phone) {
        // The dialog is closed whether the permission is granted or refused. The call itself
        // starts only when it is granted.
        PermissionManager.getInstance().requestPermission(this, new PermissionCallBack() {
            @Override
            public void onSuccess(String pagName) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
                if (null != confirmDialog &&  confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }

            @Override
            public void onfail(String pagName) {

                if (null != confirmDialog &&  confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        }, Manifest.permission.CALL_PHONE);
    }




    /**
     * 是否为手机号
     **/
    private Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * Returns true only for 11 characters that start with "1" and are all digits. "13800000000"
     * passes, a 10-digit "1380000000" fails on length, and "" fails without reaching substring.
     */
    private boolean isMobileNO(String mobiles) {
        if (mobiles.length() == 11 && ("1".equals(mobiles.substring(0, 1)))) {
            return pattern.matcher(mobiles).matches();
        }
        return false;
    }
}
