/*
 * Lets the user pick goods for a live show from a paged, searchable grid that can be filtered by
 * category, and then submit the picks. initView builds the presenter, the two adapters and the
 * grid listeners. initData then wires the search box and the category drawer and starts two loads:
 * the first page of goods, and the goods already chosen for this live show. Presenter callbacks
 * fill mData (the grid rows) and mCheckedData (the picks), and each tap in the grid adds or
 * removes a pick, mirrored in the horizontal strip and the count bar. Leaving compares the picks
 * with mInitializeList and asks for confirmation only when they differ.
 */
package app.valrelin.view.liveShow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.modelWork.liveShow.LiveShowCommodityManager;
import app.valrelin.presenter.liveShow.addcommodity.AddCommodityPresenter;
import app.valrelin.presenter.liveShow.addcommodity.LiveShowCommodityContract;
import app.valrelin.presenter.liveShow.brand.CategoryPresenter;
import app.valrelin.presenter.liveShow.brand.CategoryPresenterImpl;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter;
import app.valrelin.view.liveShow.addcommodity.LiveShowSelectedCommodityActivity;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryViewImpl;
import app.valrelin.view.liveShow.addcommodity.common.SpaceItemDecoration;
import app.valrelin.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveShowCommodityActivity extends ValrelinBaseActivity implements LiveShowCommodityContract.View,
        MyItemTouchCallback.OnDragListener {

    /**
     * Request code for LiveShowSelectedCommodityActivity, matched again in onActivityResult.
     */
    private static final int TOSELECTEDACTIVITY = 0x01;
    @Bind(R.id.tv_title)
    TextView             mTvTitle;
    @Bind(R.id.et_search_input)
    ClearEditText        mEtSearchInput;
    @Bind(R.id.tv_type)
    TextView             mTvType;
    @Bind(R.id.commodity_recycler)
    RecyclerView         mCommodityRecycler;
    @Bind(R.id.tv_choose_num)
    TextView             mTvChooseNum;
    @Bind(R.id.layout_chooseview)
    LinearLayout         mLayoutChooseview;
    @Bind(R.id.small_recycler)
    RecyclerView         mSmallRecycler;
    @Bind(R.id.drawer_layout)
    DrawerLayout         mDrawerLayout;
    @Bind(R.id.bg)
    View                 bg;
    @Bind(R.id.activity_brand_prefecture_right_layout)
    RelativeLayout       mRelativeLayout;
    /**
     * Rows currently shown in the grid, kept in the same order as mAdapter, so one layout position
     * indexes both.
     */
    private List<GoodsBean>                    mData                 = new ArrayList<>();
    private String                             mLiveId;
    private LiveShowCommodityContract.Presenter mPresenter;
    private LiveShowCommodityRecyclerAdapter   mAdapter;
    private LiveShowCommodityRecyclerAdapter   mSmallAdapter;
    private ItemTouchHelper                    mTtemTouchHelper;
    /**
     * Goods the user has picked. Created in initData, and the grid click handler refuses new picks
     * once it holds 99.
     */
    private List<GoodsBean>                    mCheckedData;
    /**
     * Total count reported by the last page load; scroll paging stops once mData reaches it.
     */
    private int total;
    /**
     * Category filter sent with every product request and replaced by getSelectValue.
     */
    private String jsonItemCategoryId = "";
    private CategoryPresenter mCategoryPresenter;
    private CategoryView      mCategoryView;
    /**
     * Page number for the next request, starting at 1 and reset to 1 whenever the search key or
     * the filter changes.
     */
    private int     mPage              = 1;
    private String  mKey;
    /**
     * Baseline copy of the preselected goods, used to tell whether the picks changed before
     * leaving.
     */
    private List<GoodsBean> mInitializeList    = new ArrayList<>();
    private AlertDialog     mDialog;
    /**
     * True while a product page request is pending; it blocks scroll paging and the tv_type
     * button.
     */
    private boolean isLoding         = false;
    /**
     * Set only when the preselected goods arrive and are non-empty; non-null means later pages
     * must re-mark the picks.
     */
    private List<GoodsBean> selecteDatas;
    private boolean isFirst          = true;
    /**
     * Stays true until the preselected list arrives, and grid taps are ignored while it is true.
     */
    private boolean isSelectLoading  = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_liveshow_commodity, 0);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing liveId extra becomes the string "0".
        mLiveId = String.valueOf(getIntent().getIntExtra("liveId",0));
        mCheckedData = new ArrayList<>();
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean done = false;
                // Only the search key action is consumed; any other action returns false and falls
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    done = true;
                    mKey = v.getText().toString();
                    // A blank query still overwrites mKey but starts no reload. For example, "  "
                    // trims to empty, so the grid keeps its current rows.
                    if (!StringUtils.isEmpty(mKey.trim())) {
                        mPage = 1;
                        getData(mKey);
                        bg.setVisibility(View.GONE);
                        mTvType.setText("取消");
                    }
                }
                return done;
            }
        });

        mEtSearchInput.setOnClearListener(new ClearEditText.OnClearListener() {

            @Override
            public void onClear() {
                // Clearing the box only forgets the key; the grid keeps its rows until the next
                // reload.
                mKey = "";
            }
        });

        mEtSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange: "+hasFocus );
                // Gaining focus shows the bg overlay and turns the type button into a "取消"
                // (cancel) button.
                if (hasFocus) {
                    mTvType.setText("取消");
                    bg.setVisibility(View.VISIBLE);
                } else {
                    bg.setVisibility(View.GONE);
                }
            }
        });
        stopLoading();
        // initType must run before the category request below because it creates
        // mCategoryPresenter. getData and the selected-list request go through mPresenter, which
        // initView creates.
        initType();
        // Two loads start together: page 1 with no key, and the goods already selected for this
        // live show.
        getData("");
        mCategoryPresenter.requestCategoryList(this, 0);
        mPresenter.getGuiderProductSelectedList(mLiveId);
    }

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the grid is at the bottom. Example: with total
            // 30 and pages of 12, the grid holds 12 rows and then 24, each time fetching the next
            // page; at 30 the size check stops paging, and isLoding prevents a duplicate request
            // while one is pending.
            if (!recyclerView.canScrollVertically(1)) {
                if (mData.size() > 0 && mData.size() < total && !isLoding) {
                    mPage++;
                    getData(mKey);
                }
            }
        }
    };

    /**
     * 给出提示dialog
     */
    private void showDeleteAllMsgDialog() {
        // List.equals compares element by element in order, so an unchanged set of picks in the
        // same order exits without a dialog, while any change or reorder shows the confirmation.
        if (mCheckedData.equals(mInitializeList)) {
            finish();
            return;
        }

        mDialog = new AlertDialog.Builder(this).create();
        // The custom layout is applied to the window after show(), replacing the dialog's default
        // content.
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_and_cancel);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.dialog_liveshow_quite));
        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm finishes the screen without submitting the picks.
                finish();
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * 初始化分类
     */
    private void initType() {
        // The category view and presenter hold references to each other, and the view is inflated
        // into mRelativeLayout, the drawer panel.
        mCategoryPresenter = new CategoryPresenterImpl();
        mCategoryView = new CategoryViewImpl();
        mCategoryView.setCategoryPresenter(mCategoryPresenter);
        mCategoryView.onCreateView(this, mRelativeLayout);

        mCategoryPresenter.setCategoryView(mCategoryView);
        mCategoryPresenter.setOnCategorySelectListener(new CategoryPresenter.OnCategorySelectListener() {
            @Override
            public void onSelect(String json) {
                getSelectValue(json);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mPresenter = new AddCommodityPresenter(this,this, LiveShowCommodityManager.getInstance(this));
        mTvTitle.setText(getString(R.string.title_liveshow_commodity));
        // The same adapter class serves both lists: mAdapter for the three-column grid and
        // mSmallAdapter, built with 1, for the horizontal strip of picks.
        mAdapter = new LiveShowCommodityRecyclerAdapter();
        mSmallAdapter = new LiveShowCommodityRecyclerAdapter(1);
        mSmallRecycler.setAdapter(mSmallAdapter);
        mSmallRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mCommodityRecycler.addOnScrollListener(mOnScrollListener);
        mCommodityRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mCommodityRecycler.setHasFixedSize(true);
        mCommodityRecycler.setAdapter(mAdapter);
        mCommodityRecycler.addItemDecoration(new SpaceItemDecoration(3, 0));
        // Drag support on the grid goes through MyItemTouchCallback with this activity as the drag
        // listener; onFinishDrag does nothing.
        mTtemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(this));
        mTtemTouchHelper.attachToRecyclerView(mCommodityRecycler);
        mCommodityRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mCommodityRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Taps are ignored until the preselected list has loaded and been merged into
                // mCheckedData.
                if(isSelectLoading) return;
                // Three cases, decided by whether the tapped goods is in mCheckedData and whether
                // the adapter shows it as checked. Picked and shown checked: unpick it. Picked but
                // not shown checked: show a toast and re-mark it only. Not picked: add it if there
                // are fewer than 99 picks.
                if (mCheckedData.contains(mData.get(vh.getLayoutPosition())) && mAdapter.getCheckStatus(vh.getLayoutPosition())) {
                    mCheckedData.remove(mData.get(vh.getLayoutPosition()));
                    mAdapter.setUnCheck(vh.getLayoutPosition());
                } else if (mCheckedData.contains(mData.get(vh.getLayoutPosition())) && !mAdapter.getCheckStatus(vh.getLayoutPosition())) {
                    showToast("该商品已经选择");
                    mAdapter.setCheck(vh.getLayoutPosition());
                    // Returns early because the picks did not change, so the strip and the counter
                    // are left as they are.
                    return;
                } else {
                    // Cap of 99 picks: with 99 already picked, a tap on a new goods only shows the
                    // toast and leaves the list unchanged.
                    if (mCheckedData.size() < 99) {
                        mCheckedData.add(mData.get(vh.getLayoutPosition()));
                        mAdapter.setCheck(vh.getLayoutPosition());
                    } else {
                        showToast("最多选择99件商品");
                    }
                }
                // The strip and the counter are refreshed from mCheckedData after every change,
                // and the bar is hidden when no goods are picked.
                mSmallAdapter.setSmallDatas(mCheckedData);
                if(mCheckedData.size() > 0){
                    mTvChooseNum.setText(getString(R.string.selected_nums,mCheckedData.size()));
                    mLayoutChooseview.setVisibility(View.VISIBLE);
                }else{
                    mLayoutChooseview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released first, then the presenter's pending work is cancelled.
        ButterKnife.unbind(this);
        mPresenter.cancel();
    }


    @OnClick({R.id.ibt_back, R.id.tv_type, R.id.layout_chooseview, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                showDeleteAllMsgDialog();
                break;
            case R.id.tv_type:
                // Ignored while a page is loading.
                if (isLoding) break;
                // The button label doubles as the mode. "分类" toggles the category drawer; any
                // other label, such as "取消" set by the search box, cancels the search and reloads
                // page 1 with no key while keeping the category filter.
                if (mTvType.getText().toString().equals("分类")) {
                    showDrawerLayout();
                } else {
                    mPage = 1;
                    mEtSearchInput.setText("");
                    mTvType.setText("分类");
                    mEtSearchInput.clearFocus();
                    mKey = "";
                    getData(mKey);
                }
                break;
            case R.id.layout_chooseview:
                Intent intent = new Intent();
                intent.setClass(this, LiveShowSelectedCommodityActivity.class);
                // mCheckedData is an ArrayList, which makes the Serializable cast valid.
                intent.putExtra("datas", (Serializable) mCheckedData);
                intent.putExtra("liveId",mLiveId);
                // The result comes back in onActivityResult under TOSELECTEDACTIVITY.
                startActivityForResult(intent, TOSELECTEDACTIVITY,false);
                break;
            case R.id.btn_submit:
                submitData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Sends the current picks in their list order; success leads to submitDataSuccess, which
        // closes the screen.
        mPresenter.submitGuiderItemList(mLiveId, mCheckedData);
    }

    @Override
    public void onFinishDrag() {

    }

    @Override
    public void setPresenter(LiveShowCommodityContract.Presenter presenter) {
        // Replaces the presenter built in initView.
        mPresenter = presenter;
    }

    @Override
    public BaseActivity getAct() {
        return this;
    }

    @Override
    public void getGuiderProductListSuccess(List<GoodsBean> datas,int total) {
        // Clearing isLoding re-enables scroll paging and the type button.
        isLoding = false;
        this.total = total;
        // Page 1 replaces both mData and the adapter contents, while later pages append to both,
        // which keeps them index-aligned.
        if (mPage > 1) {
            mData.addAll(datas);
            mAdapter.addDatas(datas);
        } else {
            mData.clear();
            mData.addAll(datas);
            mAdapter.setDatas(mData);
        }

        // Selected marks are reapplied after every page once the preselected goods have arrived,
        // because new rows may include selected goods.
        if(selecteDatas != null){
            mAdapter.setSelectedDatas(mCheckedData);
        }
    }

    @Override
    public void getCategoryListSuccess(GoodsCategoryBean categoryBean) {
    }

    @Override
    public void getGuiderProductSelectedListSuccess(List<GoodsBean> datas) {
        // From here on, grid taps are accepted.
        isSelectLoading = false;
        // Adds the goods to both lists, so mInitializeList becomes the baseline checked when the
        // user leaves.
        mCheckedData.addAll(datas);
        mInitializeList.addAll(datas);
        if(mCheckedData.size() > 0){
            // The view and adapter checks let this callback run even when those are not set.
            if(mTvChooseNum != null) {
                mTvChooseNum.setText(getString(R.string.selected_nums,mCheckedData.size()));
                mSmallAdapter.addDatas(mCheckedData);
                mLayoutChooseview.setVisibility(View.VISIBLE);
            }
            // Recorded only when non-empty, so later pages re-mark picks only if there were
            // preselected goods.
            selecteDatas = datas;
            if(mAdapter != null) {
                mAdapter.setSelectedDatas(datas);
            }
        }
    }

    @Override
    public void getCategoryListError() {

    }

    @Override
    public void submitDataSuccess() {
        // Finishes directly, without going through the exit dialog.
        finish();
    }

    private void showDrawerLayout() {
        // Toggles the drawer: it closes if visible and opens otherwise.
        if (mDrawerLayout.isDrawerVisible(mRelativeLayout))
            mDrawerLayout.closeDrawer(mRelativeLayout);
        else
            mDrawerLayout.openDrawer(mRelativeLayout);
    }

    //选择后得到json串
    private void getSelectValue(final String json) {
        // Choosing a category toggles the drawer closed. An empty value clears the filter and
        // reloads the grid.
        showDrawerLayout();
        if (!StringUtils.isEmpty(json)) {
            jsonItemCategoryId = json;
            mPage = 1;
            // Both branches restart at page 1 and keep the current search key mKey.
            getData(mKey);
        } else {
            jsonItemCategoryId = "";
            mPage = 1;
            getData(mKey);
        }
    }

    private void getData(String key) {
        // Marks a load as pending until getGuiderProductListSuccess clears it. The request carries
        // the key, the live id, the current page, 12 and the category filter.
        isLoding = true;
        mPresenter.getGuiderProductList(key, mLiveId,mPage, 12, jsonItemCategoryId);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same check for changed picks as the on-screen back
        // button.
        showDeleteAllMsgDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TOSELECTEDACTIVITY:
                // 已选商品页返回结果码2时关闭本页
                if (resultCode == 2) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
