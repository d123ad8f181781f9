/*
 * Builds a three-column grid from the "datas" extra and keeps the selected-count label in step
 * with the adapter's list. initView wires the parts together. An ItemTouchHelper moves cells, but
 * only a long press on a row starts a drag, because the helper's own long-press drag is off. The
 * adapter reports deletes through onDataDelete, and the drag callback reports each drop through
 * onFinishDrag. Submit passes the adapter's live list to the presenter, which answers through
 * submitDataSuccess.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.modelWork.liveShow.LiveShowCommodityManager;
import app.valrelin.presenter.liveShow.addcommodity.AddCommodityPresenter;
import app.valrelin.presenter.liveShow.addcommodity.LiveShowCommodityContract;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import com.u1city.androidframe.common.system.VibratorUtils;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods picked for a live (extras "datas", the list, and "liveId", a String): long-press drags to reorder,
 * delete drops one; submit saves them in the order shown and closes with result 2, which closes the picker too.
 */
public class LiveShowSelectedCommodityActivity extends ValrelinBaseActivity implements LiveShowCommodityContract.View,
        LiveShowCommodityRecyclerAdapter.OnDataChange, MyItemTouchCallback.OnDragListener {
    public static final int RESULT_SUBMITTED = 2;

    /**
     * Built in initView; setPresenter replaces it if called.
     */
    private LiveShowCommodityContract.Presenter mPresenter;
    private LiveShowCommodityRecyclerAdapter mAdapter;
    /**
     * Kept so the long-press listener can start a drag on the pressed holder.
     */
    private ItemTouchHelper mItemTouchHelper;
    private TextView mTvSelectedNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.dialog_liveshow_selectedcommodity, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        final String liveId = getIntent().getStringExtra("liveId");
        // Unchecked cast: the caller must put a List of GoodsBean under "datas".
        List<GoodsBean> datas = (List<GoodsBean>) getIntent().getSerializableExtra("datas");
        mPresenter = new AddCommodityPresenter(this, this, LiveShowCommodityManager.getInstance(this));
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_liveshow_selected));
        mTvSelectedNum = (TextView) findViewById(R.id.tv_selected_num);
        mAdapter = new LiveShowCommodityRecyclerAdapter(LiveShowCommodityRecyclerAdapter.TYPE_SELECTED);
        // A missing "datas" extra becomes an empty list, so the count label and later getData
        // calls work on zero items.
        mAdapter.setDatas(datas == null ? new ArrayList<GoodsBean>() : datas);
        mAdapter.setOnDataChangeListener(this);
        // Reuses the delete callback once to show the starting count; e.g. 4 goods passed in shows
        // the count for 4.
        onDataDelete(mAdapter.getData());
        RecyclerView recycler = (RecyclerView) findViewById(R.id.selected_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(mAdapter);
        // The callback turns each drag step into adapter.onMove and reports each drop back to
        // onFinishDrag here.
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(this));
        mItemTouchHelper.attachToRecyclerView(recycler);
        recycler.addOnItemTouchListener(new OnRecyclerItemClickListener(recycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Drags start only here, since the callback turns off the helper's own long-press
                // drag; the vibration marks the start.
                mItemTouchHelper.startDrag(vh);
                VibratorUtils.vibrate(LiveShowSelectedCommodityActivity.this, 100L);
            }
        });
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the list as it stands after drags and deletes, with the liveId read when
                // the screen was built.
                mPresenter.submitGuiderItemList(liveId, mAdapter.getData());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.cancel();
    }

    @Override
    public void onDataDelete(List<GoodsBean> datas) {
        // Called by the adapter after a delete and once from initView; e.g. 5 goods with one
        // deleted shows the count for 4.
        mTvSelectedNum.setText(getString(R.string.selected_num, datas.size()));
    }

    @Override
    public void onFinishDrag() {
        // Rebinds every cell after a drop so each shows the item now at its position.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitDataSuccess() {
        // The result is set before finish so the caller sees it when this screen closes.
        setResult(RESULT_SUBMITTED);
        finish();
    }

    @Override
    public void setPresenter(LiveShowCommodityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseActivity getAct() {
        return this;
    }

    @Override
    public void getGuiderProductListSuccess(List<GoodsBean> goodsBeens, int total) {
    }

    @Override
    public void getCategoryListSuccess(GoodsCategoryBean categoryBean) {
    }

    @Override
    public void getGuiderProductSelectedListSuccess(List<GoodsBean> datas) {
    }

    @Override
    public void getCategoryListError() {
    }
}
