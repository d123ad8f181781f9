/*
 * Shows a bottom-anchored dialog that fills the screen, where the user picks up to 99 goods for a
 * live show and submits them. Goods come from a searchable 3-column grid that loads in pages and
 * can be filtered by category. getData asks the presenter for a page, and
 * getGuiderProductListSuccess either replaces or extends mData and the grid. The live show's saved
 * selection arrives separately through getGuiderProductSelectedListSuccess. It seeds both the
 * working selection mCheckedData and the mInitializeList snapshot, and it unlocks item taps.
 * Leaving the dialog compares the working selection against the snapshot to decide whether to ask
 * for confirmation.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.modelWork.liveShow.LiveShowCommodityManager;
import app.valrelin.presenter.liveShow.addcommodity.AddCommodityPresenter;
import app.valrelin.presenter.liveShow.addcommodity.LiveShowCommodityContract;
import app.valrelin.presenter.liveShow.brand.CategoryPresenter;
import app.valrelin.presenter.liveShow.brand.CategoryPresenterImpl;
import app.valrelin.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter;
import app.valrelin.view.liveShow.addcommodity.LiveShowSelectedCommodityDialog;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryViewImpl;
import app.valrelin.view.liveShow.addcommodity.common.SpaceItemDecoration;
import app.valrelin.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加直播商品
 */

public class LiveShowCommodityDialog extends BaseDialog implements LiveShowCommodityContract.View, MyItemTouchCallback.OnDragListener {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_search_input)
    ClearEditText mEtSearchInput;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.commodity_recycler)
    RecyclerView mCommodityRecycler;
    @Bind(R.id.tv_choose_num)
    TextView mTvChooseNum;
    @Bind(R.id.layout_chooseview)
    LinearLayout mLayoutChooseview;
    @Bind(R.id.small_recycler)
    RecyclerView mSmallRecycler;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.bg)
    View bg;
    @Bind(R.id.activity_brand_prefecture_right_layout)
    RelativeLayout mRelativeLayout;
    private LiveShowCommodityRecyclerAdapter mAdapter;
    /**
     * Working selection, created in initData. The same list object is shown in the small strip,
     * handed to the selected-goods dialog and submitted.
     */
    private List<GoodsBean> mCheckedData;
    private LiveShowCommodityContract.Presenter mPresenter;
    /**
     * Mirrors the rows in the grid, in order. The click handler indexes it by layout position, so
     * it must stay in step with mAdapter.
     */
    private List<GoodsBean> mData = new ArrayList<>();
    private CategoryPresenter mCategoryPresenter;
    private CategoryView mCategoryView;
    private LiveShowCommodityRecyclerAdapter mSmallAdapter;
    /**
     * Category filter sent with every product request. An empty string means no filter.
     */
    private String jsonItemCategoryId = "";
    /**
     * Current search keyword, reused when the next page is loaded so paging keeps the same query.
     */
    private String mKey;
    private ItemTouchHelper mTtemTouchHelper;
    /**
     * One-based page number. When it is 1 the next result replaces the grid; when it is greater
     * than 1 the result is appended.
     */
    private int mPage = 1;
    private String mLiveId;
    private static final int TOSELECTEDACTIVITY = 1;
    /**
     * Snapshot of the saved selection as it arrived. showDeleteAllMsgDialog compares against it to
     * decide whether there are unsaved changes.
     */
    private List<GoodsBean> mInitializeList = new ArrayList<>();
    private AlertDialog mDialog;
    /**
     * Set in getData and cleared when a page arrives. While it is true, further paging and the
     * tv_type button are ignored.
     */
    private boolean isLoding = false;
    /**
     * Stays null until a non-empty saved selection has arrived. After that, every loaded page
     * re-applies the checks.
     */
    private List<GoodsBean> selecteDatas;
    private boolean isFirst = true;
    /**
     * Item count reported by the last page result. Scroll paging stops once mData reaches it.
     */
    private int total;
    /**
     * Item taps are ignored until the saved selection has been merged. This stops a tap from
     * racing with the seeding of mCheckedData.
     */
    private boolean isSelectLoading = true;


    /**
     * EventBus registration comes after binding so that onEvent can close the dialog as soon as it
     * exists. dismiss undoes the registration.
     */
    public LiveShowCommodityDialog(Activity context, String liveId) {
        super(context, R.layout.dialog_liveshow_commodity, R.style.dialog_bottom);

        this.context = context;
        this.mLiveId = liveId;
        ButterKnife.bind(this,this);
        // Registered so onEvent can close this dialog when another screen posts the close string;
        // unregistered on dismiss.
        EventBus.getDefault().register(this);
        init();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Width and height are set to the full screen size, so the bottom-gravity dialog covers
        // the whole display.
        attributes.width = DensityUtils.getScreenWidth(context);
        attributes.height = DensityUtils.getScreenHeight(context);
        window.setAttributes(attributes);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        super.initData();
        mCheckedData = new ArrayList<>();

        // Runs a search when the keyboard's search action fires. The page is reset to 1, the bg
        // overlay is hidden, and tv_type switches to its cancel label.
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    mKey = textView.getText().toString();
                    // A blank or all-space keyword starts no request, but the action is still
                    // reported as handled.
                    if (!StringUtils.isEmpty(mKey.trim())) {
                        mPage = 1;
                        getData(mKey);
                        bg.setVisibility(View.GONE);
                        mTvType.setText("取消");
                    }
                    result = true;
                }
                return result;
            }
        });
        mEtSearchInput.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the field only forgets the keyword. The grid keeps its current results
                // until the next search or cancel.
                mKey = "";

            }
        });
        mEtSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field has focus, the bg overlay is shown and tv_type shows its cancel
                // label. When focus is lost, only the overlay is hidden.
                if (hasFocus) {
                    mTvType.setText("取消");
                    bg.setVisibility(View.VISIBLE);
                } else {
                    bg.setVisibility(View.GONE);


                }
            }
        });
        stopLoading();
        // initType must run before requestCategoryList so that mCategoryPresenter exists.
        // mPresenter has to be created earlier by initView.
        initType();
        getData("");
        mCategoryPresenter.requestCategoryList(context, 0);
        // The first page and the saved selection are requested independently and may return in
        // either order. This is why the two success callbacks each re-apply the selection.
        mPresenter.getGuiderProductSelectedList(mLiveId);

    }

    /**
     * List.equals matches only the same elements in the same order. For example, with a saved
     * selection [A,B], removing B and then re-adding it gives [A,B], and the dialog closes at
     * once. Removing A and then re-adding it gives [B,A], which triggers the confirmation.
     */
    private void showDeleteAllMsgDialog() {

        if (!mCheckedData.equals(mInitializeList)) {
            mDialog = new AlertDialog.Builder(context).create();
            mDialog.show();
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            window.setContentView(R.layout.dialog_confirm_and_cancel);
            TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
            tvContent.setText(context.getString(R.string.dialog_liveshow_quite));

            TextView ok = (TextView) window.findViewById(R.id.confirm);
            TextView cancle = (TextView) window.findViewById(R.id.cancel);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes this dialog first, then the confirmation itself if it is
                    // still showing.
                    LiveShowCommodityDialog.this.dismiss();
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });

        } else {
            dismiss();
        }

    }

    private void initType() {
        mCategoryPresenter = new CategoryPresenterImpl();
        mCategoryView = new CategoryViewImpl();
        mCategoryView.setCategoryPresenter(mCategoryPresenter);
        mCategoryView.onCreateView(context, mRelativeLayout);
        mCategoryPresenter.setCategoryView(mCategoryView);
        // A category chosen in the drawer flows into getSelectValue.
        mCategoryPresenter.setOnCategorySelectListener(new CategoryPresenter.OnCategorySelectListener() {
            @Override
            public void onSelect(String selectString) {
                getSelectValue(selectString);

            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mPresenter = new AddCommodityPresenter(context, this, LiveShowCommodityManager.getInstance(context));
        mTvTitle.setText(context.getString(R.string.title_liveshow_commodity));
        mAdapter = new LiveShowCommodityRecyclerAdapter();
        mSmallAdapter = new LiveShowCommodityRecyclerAdapter(1);
        mSmallRecycler.setAdapter(mSmallAdapter);
        mSmallRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mCommodityRecycler.addOnScrollListener(mOnScrollListener);
        mCommodityRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        mCommodityRecycler.setHasFixedSize(true);
        mCommodityRecycler.setAdapter(mAdapter);
        mCommodityRecycler.addItemDecoration(new SpaceItemDecoration(3, 0));
        // Drag handling is attached to the grid through MyItemTouchCallback, which reports back to
        // onFinishDrag on this dialog.
        mTtemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(this));
        mTtemTouchHelper.attachToRecyclerView(mCommodityRecycler);
        mCommodityRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mCommodityRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                if (!isSelectLoading) {


                    // There are three cases. If the item is selected and shown checked, it is
                    // removed and unchecked. If it is selected but not shown checked, the check is
                    // redrawn, a toast is shown and the method returns before the strip refreshes.
                    // Otherwise the item is added only while fewer than 99 are selected; with 99
                    // already chosen, a new tap just shows the limit toast.
                    if (mCheckedData.contains(mData.get(vh.getLayoutPosition())) && mAdapter.getCheckStatus(vh.getLayoutPosition())) {
                        mCheckedData.remove(mData.get(vh.getLayoutPosition()));
                        mAdapter.setUnCheck(vh.getLayoutPosition());
                    } else if (mCheckedData.contains(mData.get(vh.getLayoutPosition())) && !mAdapter.getCheckStatus(vh.getLayoutPosition())) {
                        showToast("该商品已经选择");
                        mAdapter.setCheck(vh.getLayoutPosition());
                        return;

                    } else {
                        if (mCheckedData.size() < 99) {
                            mCheckedData.add(mData.get(vh.getLayoutPosition()));
                            mAdapter.setCheck(vh.getLayoutPosition());

                        } else {

                            showToast("最多选择99件商品");
                        }
                    }


                    // The strip and the count bar are refreshed after every accepted change. The
                    // bar is hidden when the selection drops to zero.
                    mSmallAdapter.setSmallDatas(mCheckedData);

                    if (mCheckedData.size() > 0) {
                        mTvChooseNum.setText(context.getString(R.string.selected_nums, mCheckedData.size()));
                        mLayoutChooseview.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutChooseview.setVisibility(View.GONE);
                    }

                }


            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

            }
        });

    }

    @OnClick({R.id.ibt_back, R.id.tv_type, R.id.layout_chooseview,R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                showDeleteAllMsgDialog();
                break;
            case R.id.tv_type:
                if (!isLoding) {
                    // tv_type acts as two buttons depending on its text. With the category label
                    // it toggles the drawer. With any other text it cancels the search: the field
                    // and keyword are cleared and page 1 of the unfiltered keyword list is
                    // reloaded.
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
                }

                break;
            case R.id.layout_chooseview:
                // The working list object itself is passed, so whatever the selected-goods dialog
                // does to that list is seen here too.
                LiveShowSelectedCommodityDialog dialog = new LiveShowSelectedCommodityDialog(context, mLiveId, mCheckedData);
                dialog.show();

                break;
            case R.id.btn_submit:
                submitData();
                break;
            default:
                break;
        }
    }

    private void submitData() {

        // Submits the whole working selection. The dialog closes only when the presenter reports
        // success through submitDataSuccess.
        mPresenter.submitGuiderItemList(mLiveId, mCheckedData);
    }


    @Override
    public void onFinishDrag() {

    }

    @Override
    public void setPresenter(LiveShowCommodityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseActivity getAct() {
        return (BaseActivity) context;
    }


    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String messageEvent) {
        try {
            if ("closeLiveShowCommodityDialog".equalsIgnoreCase(messageEvent)) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dismiss() {
        // The dialog unregisters before dismissing. Every close path goes through this override,
        // including confirmation, submit success and the close event.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);

    }


    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // At the bottom of the grid, the next page loads only if a page is already present,
            // more items exist and no request is pending. For example, with total 30 and pages of
            // 12, page 2 loads after 12 items and page 3 after 24. Once 36 items are shown, 36 is
            // not below 30, so paging stops.
            if (!recyclerView.canScrollVertically(1)) {
                //已经滚动到底
                if (mData.size() > 0 && mData.size() < total && !isLoding) {
                    //能加载下一页
                    mPage++;
                    getData(mKey);
                }
            }
        }
    };

    @Override
    public void getGuiderProductListSuccess(List<GoodsBean> datas, int total) {
        isLoding = false;
        this.total = total;
        // Later pages are appended to both mData and the adapter. Page 1 clears mData and hands
        // the list itself to the adapter.
        if (mPage > 1) {
            mData.addAll(datas);
            mAdapter.addDatas(datas);
        } else {
            mData.clear();
            mData.addAll(datas);
            mAdapter.setDatas(mData);

        }

        // Re-applies the working selection after every page once a saved selection has arrived. The
        // saved selection may arrive before or after any page, and selecteDatas is only set when it
        // is non-empty.
        if (null!=selecteDatas){
            mAdapter.setSelectedDatas(mCheckedData);
        }


    }

    @Override
    public void getCategoryListSuccess(GoodsCategoryBean goodsCategoryBean) {

    }

    @Override
    public void getGuiderProductSelectedListSuccess(List<GoodsBean> selectedDatas) {

        // Taps are unlocked even when the saved selection is empty. In that case mCheckedData and
        // mInitializeList both stay empty.
        isSelectLoading = false;
        mCheckedData.addAll(selectedDatas);
        mInitializeList.addAll(selectedDatas);
        if (mCheckedData.size() > 0) {
            // The view is checked for null before the count bar and strip are updated with the
            // merged selection.
            if (null != mTvChooseNum) {
                mTvChooseNum.setText(context.getString(R.string.selected_nums, mCheckedData.size()));
                mSmallAdapter.addDatas(mCheckedData);
                mLayoutChooseview.setVisibility(View.VISIBLE);
            }
            selecteDatas=selectedDatas;
            if (null != mAdapter) {
                mAdapter.setSelectedDatas(selectedDatas);
            }

        }
    }

    @Override
    public void getCategoryListError() {

    }

    @Override
    public void submitDataSuccess() {
        dismiss();
    }



    /**
     * 商品分类
     */
    private void showDrawerLayout() {

        // Toggles the category drawer, so the same call either opens it or closes it.
        if (mDrawerLayout.isDrawerVisible(mRelativeLayout)) {
            mDrawerLayout.closeDrawer(mRelativeLayout);
        } else {
            mDrawerLayout.openDrawer(mRelativeLayout);
        }

    }

    private void getSelectValue(String value) {
        // The drawer is toggled first, which closes it after a pick made inside it. A non-empty
        // category resets to page 1 and reloads with the current keyword. An empty one only clears
        // the filter without reloading.
        showDrawerLayout();
        if (!StringUtils.isEmpty(value)) {
            jsonItemCategoryId = value;
            mPage = 1;
            getData(mKey);
        } else {
            jsonItemCategoryId = "";
        }

    }

    private void getData(String key) {
        isLoding = true;
        // Pages hold 12 items. The keyword, page and category filter are sent together, and
        // isLoding stays set until getGuiderProductListSuccess clears it.
        mPresenter.getGuiderProductList(key, mLiveId, mPage, 12, jsonItemCategoryId);

    }


    @Override
    public void onBackPressed() {

        // The back key follows the same path as the back button, so unsaved selection changes ask
        // for confirmation before the dialog closes.
        showDeleteAllMsgDialog();
    }
}
