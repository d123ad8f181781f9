/*
 * Shows the goods passed in as a full-screen dialog anchored to the bottom, with the goods in a
 * three-column grid that can be reordered by long-press dragging. The back button dismisses the
 * dialog. Submit hands the adapter's current list and the live id to the presenter. When the
 * presenter reports success, the dialog posts a close event on the default EventBus and dismisses
 * itself. The adapter reports deletions through onDataDelete and the end of a drag through
 * onFinishDrag, so the count label and the grid stay in step with the list.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.modelWork.liveShow.LiveShowCommodityManager;
import app.valrelin.presenter.liveShow.addcommodity.AddCommodityPresenter;
import app.valrelin.presenter.liveShow.addcommodity.LiveShowCommodityContract;
import app.valrelin.view.liveShow.addcommodity.helpers.MyItemTouchCallback;
import app.valrelin.view.liveShow.addcommodity.helpers.OnRecyclerItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.system.VibratorUtils;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.widget.BaseDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveShowSelectedCommodityDialog extends BaseDialog implements LiveShowCommodityContract.View, LiveShowCommodityRecyclerAdapter.OnDataChange, MyItemTouchCallback.OnDragListener {
    private String mLiveId;
    @Bind(R.id.selected_recycler)
    RecyclerView mSelectedRecycler;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_selected_num)
    TextView mTvSelectedNum;
    private LiveShowCommodityContract.Presenter mPresenter;
    private LiveShowCommodityRecyclerAdapter mAdapter;
    private ItemTouchHelper mTtemTouchHelper;
    private List<GoodsBean> datas;

    public LiveShowSelectedCommodityDialog(Activity context, String liveId, List<GoodsBean> datas) {
        super(context, R.layout.dialog_liveshow_selectedcommodity, R.style.dialog_bottom);
        // context, live id and list are assigned before init() so that any view setup it triggers
        // can read them.
        this.context = context;
        mLiveId = liveId;
        this.datas = datas;
        ButterKnife.bind(this, this);
        init();
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);// 定义在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height are set to the screen size, so the bottom-anchored dialog covers the
        // whole screen.
        lp.width = DensityUtils.getScreenWidth(context);
        lp.height = DensityUtils.getScreenHeight(context);
        window.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);

        // The presenter is created here, but setPresenter can replace it later.
        mPresenter = new AddCommodityPresenter(context, this, LiveShowCommodityManager.getInstance(context));

        mTvTitle.setText(context.getString(R.string.title_liveshow_selected));
        // The count starts at the size of the list passed in; for example, 5 goods format
        // R.string.selected_num with 5.
        mTvSelectedNum.setText(context.getString(R.string.selected_num, datas.size()));
        mAdapter = new LiveShowCommodityRecyclerAdapter(2);
        mAdapter.setDatas(datas);
        mSelectedRecycler.setHasFixedSize(true);
        mAdapter.setOnDataChangeListener(this);
        mSelectedRecycler.setAdapter(mAdapter);
        mSelectedRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // The callback moves items inside the adapter and reports back to this dialog's
        // onFinishDrag when a drag ends.
        mTtemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(this));
        mTtemTouchHelper.attachToRecyclerView(mSelectedRecycler);
        mSelectedRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(mSelectedRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A long press starts dragging that row and gives a 100 ms vibration as feedback.
                mTtemTouchHelper.startDrag(vh);
                //获取系统震动服务
                VibratorUtils.vibrate(LiveShowSelectedCommodityDialog.this.context, 100L);
            }
        });

    }


    @Override
    public void initData() {
        super.initData();
        // Loading is stopped at once because the list comes from the constructor and nothing is
        // fetched here.
        stopLoading();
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

    @Override
    public void submitDataSuccess() {
        // Any subscriber for String events on the default bus receives this exact text before the
        // dialog dismisses.
        EventBus.getDefault().post("closeLiveShowCommodityDialog");
        dismiss();
    }


    @Override
    public void setPresenter(LiveShowCommodityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public BaseActivity getAct() {
        // This requires the Activity given to the constructor to be a BaseActivity; any other
        // Activity makes the cast throw.
        return (BaseActivity) context;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId, String message) {
        // The toast shows the message text; resId plays no part in it.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    @OnClick({R.id.ibt_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                dismiss();
                break;
            case R.id.btn_submit:
                // The adapter's current list is sent, so the submission reflects any reordering
                // and deletions made in the dialog.
                mPresenter.submitGuiderItemList(mLiveId, mAdapter.getData());
                break;
        }
    }

    @Override
    public void onFinishDrag() {
        // After a drag the whole grid is redrawn, so every cell shows its final position.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataDelete(List<GoodsBean> datas) {
        // The size comes from the list the adapter passes back, so after one of five goods is
        // deleted the label shows 4.
        mTvSelectedNum.setText(context.getString(R.string.selected_num, datas.size()));
    }
}
