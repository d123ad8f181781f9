/*
 * Shows the gift-contribution ranking for one live show and opens a customer info dialog when a
 * row is tapped. newInstance puts the live ID in the argument bundle, and onViewCreated reads it
 * back, creates the presenter and builds the adapter. initData asks the presenter to load, and its
 * callbacks replace the adapter's data. The empty view stays off until the first response arrives,
 * so an empty list is not shown as "no ranking" before loading ends.
 */
package app.valrelin.view.liveShow.streaming.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.GiftContribution;
import app.valrelin.view.liveShow.CustomerInfoDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.module.base.LazyFragment;

import java.util.List;

public class LiveShowRankingFragment extends LazyFragment implements LiveShowRankingContract.View {
    private static final String ARG_LIVE_ID = "liveId";
    private int mLiveId;     //直播ID

    @Bind(R.id.rv_live_show_ranking)
    RecyclerView rvLiveShowRanking;
    @Bind(R.id.devide_bottom)
    View devideBottom;
    private LiveShowRankingAdapter mAdapter;
    private LiveShowRankingPresenter mPresenter;
    private CustomerInfoDialog customerInfoDialog;

    private Context mContext;

    //布局资源文件
    @LayoutRes

    private static final int ITEM_LAYOUT_RES_ID = R.layout.item_live_show_ranking;
    @LayoutRes
    private static final int EMPTY_VIEW_RES_ID = R.layout.empty_view_live_show_ranking;

    public LiveShowRankingFragment() {
    }

    /**
     * The live ID travels in the arguments so it survives fragment recreation. A fragment built
     * through the no-argument constructor has no arguments, and onViewCreated would fail reading
     * them.
     */
    public static LiveShowRankingFragment newInstance(Context context, int liveId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LIVE_ID, liveId);
        final LiveShowRankingFragment fragment = new LiveShowRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.view_live_show_ranking_recycle;
    }

    @Override
    protected boolean hastitle() {
        return false;
    }

    @Override
    protected boolean getAttachToRoot() {
        return false;
    }

    @Override
    public void loadDataSuccess(List<GiftContribution> item) {
        // This turns on the empty view, so it appears only after a response. A null list leaves
        // the current rows in place. An empty list replaces them and lets the empty layout show.
        mAdapter.isUseEmpty(true);
        if (item != null) {
            mAdapter.setNewData(item);
        }
    }

    @Override
    public void loadDataError() {
        // An error keeps whatever rows are already loaded. If there are none, the empty layout
        // appears.
        mAdapter.isUseEmpty(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen here, before onViewCreated, because initRv uses rvLiveShowRanking.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = getActivity();
        mLiveId = getArguments().getInt(ARG_LIVE_ID);
        // The presenter is created before super.onViewCreated, so it already exists if the base
        // class starts loading during that call.
        this.mPresenter = new LiveShowRankingPresenter(mContext, this);
        super.onViewCreated(view, savedInstanceState);
        // The hosting context is cast to Activity, so this fragment must be attached to an
        // Activity.
        customerInfoDialog = new CustomerInfoDialog((Activity) mContext);
        initRv();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
    }

    public void loadData() {
        // The int live ID is turned into the string form the presenter contract takes. For
        // example, 42 becomes "42".
        mPresenter.loadData(String.valueOf(mLiveId));
    }

    @Override
    public void initData() {
        super.initData();
        this.loadData();
    }

    public void initRv() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvLiveShowRanking.setLayoutManager(manager);

        mAdapter = new LiveShowRankingAdapter(ITEM_LAYOUT_RES_ID);
        // 设置空视图
        mAdapter.setEmptyView(getEmptyView());
        // The empty view is set up but kept hidden until loadDataSuccess or loadDataError enables
        // it.
        mAdapter.isUseEmpty(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<GiftContribution> item = adapter.getData();
            // The position indexes the adapter's current data list. The row's easyAgentId and the
            // live ID as a string go to the dialog.
            customerInfoDialog.show(item.get(position).getEasyAgentId(), mLiveId + "");
        });
        rvLiveShowRanking.setAdapter(mAdapter);
    }

    private View getEmptyView() {
        // MATCH_PARENT in both directions lets the empty layout fill the list area instead of
        // wrapping its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View emptyView = LayoutInflater.from(mContext).inflate(EMPTY_VIEW_RES_ID, null);
        emptyView.setLayoutParams(layoutParams);
        return emptyView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
