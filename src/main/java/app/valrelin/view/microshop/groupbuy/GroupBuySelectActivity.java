/*
 * Screen that lets the user pick group-buy activities, either several to add or one to swap in.
 * GroupBuyListPresenter loads pages into GroupBuySelectAdapter and calls back
 * getGuiderGroupActivityList, which merges each page and re-marks beans already held in
 * tempSelectList. Row taps, row checkboxes and the select-all checkbox all edit tempSelectList
 * within maxSize and restyle the add button. isUpdateAll is set before the checkbox is changed
 * from code, so its listener skips the bulk select. The add button posts the selection as a sticky
 * EventBus event and closes; in update mode a row tap instead returns that bean as the activity
 * result.
 */
package app.valrelin.view.microshop.groupbuy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.center.ModularNavigator;
import app.valrelin.center.ViewStyler;
import app.valrelin.model.event.SelectedGroupsEvent;
import app.valrelin.model.javabean.GroupListBean;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.CollectionUtil;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.system.SoftInputUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupBuySelectActivity extends DgBaseMvpActivity<GroupBuyContract.View, GroupBuyListPresenter> implements GroupBuyContract.View {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_search_cet)
    ClearEditText titleSearchCet;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.rl_group_menu)
    RelativeLayout rlGroupMenu;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.btn_add)
    Button btnAdd;
    private GroupBuySelectAdapter mAdapter;

    /**
     * Selection kept across pages, refreshes and searches. Rows are re-marked from it by group id,
     * and it is the list the add button posts.
     */
    private List<GroupListBean.GroupBean> tempSelectList = new ArrayList<>();
    /**
     * Set to true just before code changes the select-all checkbox, so its listener returns before
     * touching the selection. checkAllSelect, onError and the load-more path set it back to false.
     */
    private boolean isUpdateAll = false;
    /**
     * Whether the list on screen is a search result, as reported back by the presenter with each
     * page.
     */
    private boolean isSearch;
    /**
     * Remaining room: the cap of 50 less the "size" extra, so with size 12 at most 38 more
     * activities can be picked.
     */
    private int maxSize = 50;
    private String groupId;
    /**
     * Server total from the last page; zero switches on the empty view.
     */
    private int total;

    /**
     * 是否是更换活动
     */
    private String type;
    /**
     * 是否是新加模块
     */
    private boolean isNewModular;
    private String belowModularId;


    @Override
    protected void onCreateMvp() {

        setImmersion();
        initTitle();
        setListener();
        initRecycleView();
        initRefreshView();
        refreshLayout.autoRefresh();
        ViewStyler.getInstance().applyRadiusWithFill(btnAdd, 60, ContextCompat.getColor(this, R.color.graph_separate_current_line));
        // The add button starts grey and disabled until something is selected.
        btnAdd.setEnabled(false);
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            type = intent.getStringExtra("type");
            isNewModular = intent.getBooleanExtra("isNewModular", false);
            belowModularId = intent.getStringExtra("belowModularId");
            // With type "update" the select-all bar is hidden, since a single activity is picked
            // by tapping a row.
            rlGroupMenu.setVisibility(TextUtils.equals(type, "update") ? View.GONE : View.VISIBLE);
            String title = TextUtils.equals(type, "update") ? "更换拼团活动" : "选择拼团活动";
            // Replaces the default title set in initTitle.
            setU1cityBaseToolBar(toolbar, title);
            int size = intent.getIntExtra("size", 0);
            maxSize = maxSize - size;
        }
    }

    private void setListener() {
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // This check runs before the isUpdateAll check, so it also applies to changes made
                // from code.
                if (mAdapter.getData().size() == 0) {
                    showToast("暂无拼团活动");
                    return;
                }
                // Checking all when the cap is already reached is undone. isUpdateAll wraps the
                // reset so that the unchecking doesn't clear the selection.
                if (isCheck && tempSelectList.size() >= maxSize) {
                    showToast("最多添加" + maxSize + "个拼团活动");
                    isUpdateAll = true;
                    checkbox.setChecked(false);
                    isUpdateAll = false;
                    return;
                }
                if (isUpdateAll) return;
                //是否搜索状态下
                if (isSearch) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        for (int j = 0; j < tempSelectList.size(); j++) {
                            if (StringUtils.isEqual(mAdapter.getData().get(i).getGroupId(),
                                    tempSelectList.get(j).getGroupId())) {
                                tempSelectList.remove(j--);
                            }
                        }
                    }
                } else {
                    tempSelectList.clear();
                }
                // Rows are marked in list order until the cap is hit. For example, maxSize 5 with
                // 8 rows checks the first 5 and clears the other 3; unchecking clears every row.
                for (GroupListBean.GroupBean groupBean : mAdapter.getData()) {
                    groupBean.setSelected(isCheck && tempSelectList.size() < maxSize);
                    if (groupBean.isSelected()) {
                        tempSelectList.add(groupBean);
                    }
                }
                mAdapter.notifyDataSetChanged();
                //是否有选中商品 来改变button颜色值
                if (tempSelectList.size() > 0) {
                    ViewStyler.getInstance().applyRadiusWithFill(btnAdd, 60, ContextCompat.getColor(mContext, R.color.main_color));
                    btnAdd.setEnabled(true);
                    btnAdd.setText(tempSelectList.size() > 0 ? "添加(" + tempSelectList.size() + ")" : "添加");
                } else {
                    ViewStyler.getInstance().applyRadiusWithFill(btnAdd, 60, ContextCompat.getColor(mContext, R.color.graph_separate_current_line));
                    btnAdd.setEnabled(false);
                    btnAdd.setText("添加");
                }
            }
        });
        titleSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int IMEAction, KeyEvent keyEvent) {
                // A search always reloads from page one, and the search flag is true only for
                // non-empty text. Returning false leaves the action unconsumed.
                if (IMEAction == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyBoard();
                    //确认进行搜索
                    getPresenter().loadGroupList(true, !StringUtils.isEmpty(titleSearchCet.getText().toString()), titleSearchCet.getText().toString(), groupId);
                }
                return false;
            }
        });
        titleSearchCet.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the box reloads the full list from page one, not as a search.
                getPresenter().loadGroupList(true, false, "", groupId);
            }
        });
    }


    /**
     * 初始化TitleBar
     */
    private void initTitle() {
        setU1cityBaseToolBar(toolbar, "选择拼团活动");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GroupBuySelectAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);
        ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText("暂无拼团活动");
        ((ImageView) emptyView.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_product_list);
        mAdapter.setEmptyView(emptyView);
        // The empty view stays off until a response reports a total of zero, so it doesn't show
        // before the first load.
        mAdapter.isUseEmpty(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Set so that the select-all checkbox can be unchecked after the page arrives
                // without clearing the selection; onError resets it if the load fails.
                isUpdateAll = true;
                getPresenter().loadGroupList(false, isSearch, titleSearchCet.getText().toString(), groupId);
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In update mode a tap returns the tapped bean to the caller and closes the
                // screen. Otherwise it toggles the row, unless that would select past maxSize.
                if (!StringUtils.isEmpty(type) && StringUtils.isEqual(type, "update")) {
                    Intent intent = new Intent(GroupBuySelectActivity.this, GroupBuyEditActivity.class);
                    intent.putExtra("groupBean", (Serializable) mAdapter.getData().get(position));
                    setResult(RESULT_OK, intent);
                    finishAnimation();
                } else if (tempSelectList.size() >= maxSize && !mAdapter.getData().get(position).isSelected()) {
                    showToast("最多添加" + maxSize + "个拼团活动");
                } else {
                    // isUpdateAll stays true until checkAllSelect, reached through saveSelectBean,
                    // syncs the select-all box.
                    isUpdateAll = true;
                    GroupListBean.GroupBean groupBean = mAdapter.getData().get(position);
                    groupBean.setSelected(!groupBean.isSelected());
                    mAdapter.notifyDataSetChanged();

                    saveSelectBean(groupBean);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_checkbox:
                        // Same toggle as a row tap but without the update-mode shortcut. Taps
                        // arrive here because the adapter registers item_checkbox with
                        // addOnClickListener.
                        if (tempSelectList.size() >= maxSize && !mAdapter.getData().get(position).isSelected()) {
                            showToast("最多添加" + maxSize + "个拼团活动");
                        } else {
                            isUpdateAll = true;
                            GroupListBean.GroupBean groupBean = mAdapter.getData().get(position);
                            groupBean.setSelected(!groupBean.isSelected());
                            mAdapter.notifyDataSetChanged();
                            saveSelectBean(groupBean);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Mirrors a single row toggle into tempSelectList by group id. It then restyles the add button
     * with the count, for example "添加(3)", and syncs the select-all box.
     */
    private void saveSelectBean(GroupListBean.GroupBean groupBean) {
        if (groupBean.isSelected()) {
            tempSelectList.add(groupBean);
        } else {
            for (int i = 0; i < tempSelectList.size(); i++) {
                if (StringUtils.isEqual(tempSelectList.get(i).getGroupId(), groupBean.getGroupId())) {
                    tempSelectList.remove(i);
                }
            }
        }
        //是否有选中商品 来改变button颜色值
        if (tempSelectList.size() > 0) {
            ViewStyler.getInstance().applyRadiusWithFill(btnAdd, 60, ContextCompat.getColor(mContext, R.color.main_color));
            btnAdd.setEnabled(true);
            btnAdd.setText(tempSelectList.size() > 0 ? "添加(" + tempSelectList.size() + ")" : "添加");
        } else {
            ViewStyler.getInstance().applyRadiusWithFill(btnAdd, 60, ContextCompat.getColor(mContext, R.color.graph_separate_current_line));
            btnAdd.setEnabled(false);
            btnAdd.setText("添加");
        }
        checkAllSelect();
    }
    /**
     * Ticks select-all only when every loaded row is selected and at least one row exists, then
     * clears isUpdateAll. Callers set the flag first so the listener ignores this change.
     */
    private void checkAllSelect() {
        boolean isCheckAll = true;
        for (GroupListBean.GroupBean s : mAdapter.getData()) {
            if (!s.isSelected()) {
                isCheckAll = false;
                break;
            }
        }
        checkbox.setChecked(isCheckAll && mAdapter.getData().size() > 0);
        isUpdateAll = false;
    }


    private void initRefreshView() {
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Content takes no touches while refreshing, so selections can't change mid-reload.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh keeps the current search mode and text.
                getPresenter().loadGroupList(true, isSearch, titleSearchCet.getText().toString(), groupId);
            }
        });
    }





    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(toolbar, false);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_group_buy_select;
    }


    @NonNull
    @Override
    public GroupBuyListPresenter createPresenter() {
        return new GroupBuyListPresenter(this);
    }

    @Override
    public void getGuiderGroupActivityList(boolean isRefresh, boolean isSearch, GroupListBean groupListBean) {
        // The refresh is finished before the null check, so the spinner stops even without data;
        // isSearch is taken from this response.
        refreshLayout.finishRefresh();
        this.isSearch = isSearch;
        if (groupListBean == null) return;
        total = NumberUtil.toInt(groupListBean.getTotal());
        if (total == 0) {
            mAdapter.isUseEmpty(true);
        }
        // A refresh replaces the rows, re-marks held picks and syncs select-all quietly. A further
        // page is appended and select-all is unchecked; isUpdateAll, set when load-more started,
        // keeps the listener from clearing the selection, and then the new rows are re-marked.
        if (isRefresh) {
            mAdapter.setNewData(groupListBean.getGroupList());
            checkSelectData();
            isUpdateAll = true;
            checkAllSelect();
        } else {
            mAdapter.addData(groupListBean.getGroupList());
            checkbox.setChecked(false);
            isUpdateAll = false;
            checkSelectData();
        }
        // Passes the server total and the page size to the base class, which decides whether more
        // pages remain.
        checkLoadMore(isRefresh, mAdapter, Integer.valueOf(groupListBean.getTotal()), getPresenter().getPageSize());
        SoftInputUtil.hideSoftInput(titleSearchCet, this);
    }

    /**
     * Beans from a new response are new objects, so selection is copied onto them by matching
     * group ids against tempSelectList. This method only sets the flag and never clears it.
     */
    private void checkSelectData() {
        if (!CollectionUtil.isEmpty(tempSelectList)) {
            for (GroupListBean.GroupBean groupBean : tempSelectList) {
                for (GroupListBean.GroupBean tempgroupBean : mAdapter.getData()) {
                    if (StringUtils.isEqual(tempgroupBean.getGroupId(), groupBean.getGroupId())) {
                        tempgroupBean.setSelected(true);
                    }
                }
            }
        }
    }


    @Override
    public void onError() {
        refreshLayout.finishRefresh();
        // Undoes the flag set by a load-more request and lets the adapter show its load-more
        // failure state.
        isUpdateAll = false;
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                if (tempSelectList.size() == 0) {
                    showToast("请选择至少一个拼团活动");
                    return;
                }
                // Only when no type was passed is ModularNavigator.navigate called, with the
                // new-module flag and the id of the module below; otherwise the screen just posts
                // and closes.
                if (StringUtils.isEmpty(type)) {
                    ModularNavigator.navigate(this, isNewModular, belowModularId);
                }
                // Posted sticky, so a subscriber that registers after this screen closes still
                // receives the picked list.
                EventBus.getDefault().postSticky(new SelectedGroupsEvent().setGroupList(tempSelectList));
                finishAnimation();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
