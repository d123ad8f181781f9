/*
 * Shows a guider's profile header above two switchable lists, dynamic posts and album photos,
 * which share one pull-to-refresh RecyclerView. initView creates the presenter, both list views
 * and the header; the presenter then calls back into loadObjectData, loadListDynamicData and
 * loadListPhotoData. recPullUp records which list is active, and pull-up paging and returns from
 * child activities act only on that list through its own page counter and clear flag. Images
 * picked for upload are staged in BitmapLoader's static pathList and bitmapCache before
 * SubmitLoadingActivity opens, and those lists are emptied when the SUCSSER result arrives and in
 * onDestroy.
 */
package app.valrelin.view.guiderTalking;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.presenter.guiderTalking.BitmapLoader;
import app.valrelin.presenter.guiderTalking.ShoppersSaidPresenter;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.comment.CommentMessageActivity;
import app.valrelin.view.coupon.VoucherDialog;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailAddingActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.PicActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.SubmitLoadingActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcw.library.imagepicker.ImagePicker;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionsManager;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.LogUtils;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuiderTalkingActivity extends ValrelinBaseActivity implements VoucherDialog.OnVoucherDialogClick, DynamicItemActionDialog.MenuClickCallback, IGuiderTalkingView<GuiderTalkingDynamicBean, GuiderTalkingAlbumBean, MyInfoBean> {
    /**
     * Request code for the image picker; its result is handled in the ADD_ICON branch of
     * onActivityResult.
     */
    public static final int ADD_ICON = 32769;
    private static final String TAG = "ShoppersSaidActivity";
    /**
     * Request code shared by the PicActivity, CustomerCameraActivity and SubmitLoadingActivity
     * launches; any result on it reloads the album from page 1.
     */
    public static final int SUCSSER = 8;

    /**
     * Album edit-mode flag read by setPullUpState and flipped by editingPhotos; being static, it
     * is shared by every instance and not reset when a new activity is created.
     */
    public static boolean isVisible = false;

    @Bind(R.id.iv_setting)
    ImageView backIv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.iv_share)
    ImageView toastIv;
    @Bind(R.id.activity_shoppers_said_top)
    View mToolbar;
    @Bind(R.id.main_act_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Taken from the pull-to-refresh wrapper in initView; both list views render into this same
     * RecyclerView.
     */
    private RecyclerView mRecyclerView;
    @Bind(R.id.activity_shoppers_said_add_photo_rl)
    View addPhotos;
    @Bind(R.id.activity_shoppers_said_photo_done_rl)
    View doneEditPhotos;
    @Bind(R.id.activity_shoppers_said_edit_photo_rl)
    View editPhotos;
    @Bind(R.id.activity_shoppers_said_dynamic_rl)
    View sendDynamic;
    @Bind(R.id.activity_shoppers_said_photo_ll)
    View sendPhotos;
    private GuiderTalkingHeaderView headerView;
    private ShoppersSaidPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    private ViewToPhotosUtil viewToPhotosUtil;
    /**
     * Last picker selection, handed back to the picker as preselected paths and replaced by the
     * picker's returned list.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();

    /**
     * Per-list paging state: the index pages are 1-based, and the totals come from the last loaded
     * bean and bound pull-up paging.
     */
    private int dynamicIndexPage = 1;
    private int dynamicTotal = 0;
    private int photosIndexPage = 1;
    private int photosTotal = 0;

    private static final int dynamicPageSize = 6;
    private static final int photosPageSize = 6;
    /**
     * Passed as the clear argument to headerView.loadDynamic / loadAlbum; set true before a reload
     * from page 1 and false before pull-up paging.
     */
    private boolean isClear, isPhotoClear;
    /**
     * Any value other than 0 is treated as the album list.
     */
    private int recPullUp;//0动态，1相册
    private static final int TAB_DYNAMIC = 0;
    /**
     * Running sum of vertical scroll deltas, used as the distance scrolled from the top.
     */
    private int mDistanceY;
    private GuiderTalkingDynamicView guiderTalkingDynamicView;
    private GuiderTalkingAlbumView guiderTalkingAlbumView;
    /**
     * On any message, turns the title white and shows the guider alias; it is sent on every scroll
     * callback once the list has scrolled past the toolbar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleTv.setTextColor(Color.parseColor("#FFFFFF"));
            titleTv.setText(AppConfig.getGuiderAlias(GuiderTalkingActivity.this)+"");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shoppers_said, 0);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        viewToPhotosUtil = new ViewToPhotosUtil(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new ShoppersFooterLayout(this));
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The presenter is created once; the loadGuiderInfo result arrives in loadObjectData.
        if (presenter == null)
            presenter = new ShoppersSaidPresenter(this);
        presenter.loadGuiderInfo();
        if (guiderTalkingDynamicView==null)
            guiderTalkingDynamicView = new GuiderTalkingDynamicView(this, mRecyclerView, viewToPhotosUtil);
        if (guiderTalkingAlbumView==null)
            guiderTalkingAlbumView = new GuiderTalkingAlbumView(this, mRecyclerView);
        if (headerView==null)
            headerView = new GuiderTalkingHeaderView(this, guiderTalkingDynamicView, guiderTalkingAlbumView);
        headerView.init();
        setTitleAlpha();
        initRefreshListener();
    }

    private void initRefreshListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                if (recPullUp == 0) {
                    // False, so the next page is handed to the header as an append rather than a
                    // replacement.
                    isClear = false;
                    // Loads another page only while fewer items than the total have been
                    // requested, e.g. page 2 of size 6 covers 12: a total of 13 loads page 3, a
                    // total of 12 just ends the refresh so the footer hides.
                    if (dynamicIndexPage * dynamicPageSize < dynamicTotal) {
                        dynamicIndexPage++;
                        startLoadings();
                        presenter.loadDynamicList(dynamicIndexPage, dynamicPageSize);
                    } else {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    LogUtils.log(TAG, "dynamicTotal dynamic上拉加载indexPage=" + dynamicIndexPage+";total="+dynamicTotal);
                } else {
                    isPhotoClear = false;
                    if (photosIndexPage * photosPageSize < photosTotal) {
                        photosIndexPage++;
                        startLoadings();
                        presenter.loadPhotoList(photosIndexPage, photosPageSize);
                    } else {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    LogUtils.log(TAG, "dynamicTotal photos上拉加载indexPage=" + photosIndexPage+";total="+photosTotal);
                }
            }
        });
    }

    /**
     * fromRec 0 shows the send-dynamic button; any other value shows either the done button (edit
     * mode on) or the add/edit photo bar.
     */
    public void setPullUpState(int fromRec) {
        recPullUp = fromRec;
        if (fromRec == 0) {
            sendPhotos.setVisibility(View.GONE);
            doneEditPhotos.setVisibility(View.GONE);
            sendDynamic.setVisibility(View.VISIBLE);
        } else {
            if (isVisible) {
                doneEditPhotos.setVisibility(View.VISIBLE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.GONE);
            } else {
                doneEditPhotos.setVisibility(View.GONE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.VISIBLE);
            }

        }
    }


    private void setTitleAlpha() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滚动的距离
                mDistanceY += dy;
                // 标题栏底部位置
                int h = mToolbar.getBottom();
                //如果已经滚动到距离顶部的距离小于标题头的高度，计算其比例值（0~1）
                if (mDistanceY <= h) {
                    // The float cast avoids integer division; e.g. h = 200 and mDistanceY = 50
                    // give 0.25, so alpha 63 and a dark red at about a quarter opacity.
                    float progress = mDistanceY / (float) h;
                    // 设置alpha
                    int alpha = (int) (progress * 255);
                    mToolbar.setBackgroundColor(Color.argb(alpha, 128, 0, 0));
                } else {
                    // Past the toolbar the background is solid and the handler is messaged on
                    // every further scroll event.
                    mToolbar.setBackgroundResource(R.color.main_color);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Loads page 1 only when the list is empty or a clear was requested, so switching back to a
     * filled tab keeps its items.
     */
    public void refreshDynamicLoad() {
        if (guiderTalkingDynamicView.getItemCount() == 0 || isClear) {
            dynamicIndexPage = 1;
            startLoadings();
            presenter.loadDynamicList(dynamicIndexPage, dynamicPageSize);
        }
    }

    public void isClearDynamic(boolean isClear) {
        this.isClear = isClear;
    }

    /**
     * Same rule as refreshDynamicLoad, applied to the album counters and flag.
     */
    public void refreshPhotosLoad() {
        if (guiderTalkingAlbumView.getItemCount() == 0 || isPhotoClear) {
            photosIndexPage = 1;
            startLoadings();
            presenter.loadPhotoList(photosIndexPage, photosPageSize);
        }
    }

    public void isClearPhotos(boolean isClear) {
        this.isPhotoClear = isClear;
    }

    @Override
    public void loadListDynamicData(GuiderTalkingDynamicBean bean) {
        // The refresh and loading indicators are stopped even when the bean is null.
        mPullToRefreshRecyclerView.onRefreshComplete();
        stopLoadings();
        if (bean != null){
            // This total bounds the pull-up condition in initRefreshListener.
            dynamicTotal = bean.getTotal();
            headerView.setNoReadCount(bean.getNoReadCommentMessageCount());
            List<GuiderTalkingDynamicBean.DynamicInfoBean> dynamicInfoBeen = bean.getRecords();
            // The clear flag decides whether the header replaces or extends the shown posts.
            headerView.loadDynamic(dynamicInfoBeen,isClear,bean.getTotal());
        }

    }

    @Override
    public void loadListPhotoData(GuiderTalkingAlbumBean bean) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        stopLoadings();
        if (bean!=null){
            // photosTotal also gates the edit-photo button in onClick.
            photosTotal = bean.getTotal();
            List<GuiderTalkingAlbumBean.PhotosBean> photoList = bean.getGuiderAlbumList();
            headerView.loadAlbum(photoList,isPhotoClear,bean.getTotal());
        }
    }

    @Override
    public void loadListData(List listData, int action) {

    }

    @Override
    public void loadObjectData(MyInfoBean guiderInfoItemBean, int action) {
        if (guiderInfoItemBean != null) {
            headerView.setMyInfo(guiderInfoItemBean);
            guiderTalkingDynamicView.setSignature(guiderInfoItemBean.getGuiderSignature());
        }
    }

    @Override
    public void loadFailure(int action) {
    }

    private void startLoadings() {
        // View.post queues startLoading on the main thread's message queue, so it can be called
        // from any thread.
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });
    }

    private void stopLoadings() {
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static BitmapLoader lists would otherwise keep staged bitmaps after the activity is
        // gone.
        clearImage();
        ButterKnife.unbind(this);
    }

    @Override
    public void onMClick(int viewId) {

        switch (viewId) {
            case 0:

                break;

        }
    }

    /**
     * 添加动态
     */
    @SuppressWarnings("deprecation")
    private void addDynamic() {
        Intent adddynamicIntent = new Intent(this, DynamicDetailAddingActivity.class);
        // Request code 7: returning reloads the active tab from page 1.
        startActivityForResult(adddynamicIntent, 7, false);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 打开图片页
     */
    @Override
    public void toMian(VoucherDialog dialog) {
        Intent intent = new Intent(GuiderTalkingActivity.this, PicActivity.class);
        // Opens the picture page under SUCSSER, so returning reloads the album.
        intent.putExtra("photo", "photo");
        startActivityForResult(intent, SUCSSER, false);

        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * 申请权限后打开自定义相机
     */
    @Override
    public void toConstomser(VoucherDialog dialog) {
        // READ_EXTERNAL_STORAGE must be granted before the camera opens; on denial nothing happens
        // and the dialog stays open.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new PermissionCallBack() {
            @Override
            public void onSuccess(String action) {
                //自定义相机
                Intent intent = new Intent(GuiderTalkingActivity.this, CustomerCameraActivity.class);
                intent.putExtra("WayStationState", "photo");
                startActivityForResult(intent, SUCSSER, false);
                if (dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onfail(String action) {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @OnClick({R.id.iv_setting,R.id.iv_share,R.id.activity_shoppers_said_add_photo_rl, R.id.activity_shoppers_said_edit_photo_rl,
            R.id.activity_shoppers_said_dynamic_rl, R.id.activity_shoppers_said_photo_done_rl})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                finishAnimation();
                break;
            case R.id.iv_share:
                // Analytics event logged before opening the comment messages.
                MobclickAgent.onEvent(this, "IntroductionGuideStationEvent");
                Intent intent = new Intent(this, CommentMessageActivity.class);
                // Shares request code 7 with addDynamic, so coming back reloads the active tab
                // and, through loadListDynamicData, the unread comment count.
                startActivityForResult(intent, 7, false);
                break;
            case R.id.activity_shoppers_said_add_photo_rl:
                // 打开图片选择器，最多9张
                ImagePicker.getInstance().setTitle("")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(9)
                        .setImagePaths(mImagePaths)
                        .setImageLoader(new GuiderTalkingLoader()).start(this, ADD_ICON);
                break;
            case R.id.activity_shoppers_said_edit_photo_rl:
                // A zero total from the last album load means there is nothing to edit.
                if (photosTotal == 0){
                    ToastUtils.showToast(this,"相册还没有图片");
                    return;
                }
                editingPhotos();
                break;
            case R.id.activity_shoppers_said_dynamic_rl:
                addDynamic();
                break;
            case R.id.activity_shoppers_said_photo_done_rl:
                editingPhotos();
                break;
        }
    }

    /**
     * 编辑图片
     */
    private void editingPhotos() {
        // Toggles edit mode; leaving it does not touch sendDynamic, which this flow only reaches
        // from the album tab where it is already hidden.
        if (!isVisible) {
            isVisible = true;
            doneEditPhotos.setVisibility(View.VISIBLE);
            sendDynamic.setVisibility(View.GONE);
            sendPhotos.setVisibility(View.GONE);
        } else {
            MobclickAgent.onEvent(this, "DynamicEditPictureEvent");
            isVisible = false;
            doneEditPhotos.setVisibility(View.GONE);
           sendPhotos.setVisibility(View.VISIBLE);
        }
        // The album view switches mode on every call, matching the flag just flipped.
        guiderTalkingAlbumView.toggleEditMode();
    }

    //清空图片
    private void clearImage() {
        // Empties the shared staging lists and the local selection.
        if (BitmapLoader.bitmapCache.size() > 0) {
            BitmapLoader.bitmapCache.clear();
        }
        if (BitmapLoader.pathList.size() > 0) {
            BitmapLoader.pathList.clear();
        }
        if (mImagePaths != null)
            mImagePaths.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Codes 0 and 1 reload guider info; 1 also refreshes the header tabs.
        switch (requestCode) {
            case 0:
                presenter.loadGuiderInfo();

                break;
            case 1:
                headerView.refreshTabs();
                presenter.loadGuiderInfo();
                break;
            case ADD_ICON:
                if (resultCode == RESULT_OK) {
                    try {
                        if (mImagePaths != null)
                            mImagePaths.clear();
                        // The previous list is cleared, then replaced by the picker's list, which
                        // may be null.
                        mImagePaths = result.getStringArrayListExtra("selectItems");
                        if (mImagePaths != null && mImagePaths.size() > 0) {
                            for (int i=0;i<mImagePaths.size();i++) {
                                // Caps the staged paths at 9 and skips duplicates; e.g. with 7
                                // staged and 4 new picks, only the first 2 are added.
                                if (BitmapLoader.pathList.size() < 9 && !BitmapLoader.pathList.contains(mImagePaths.get(i))) {
                                    String imgPath = mImagePaths.get(i);

                                    BitmapLoader.pathList.add(imgPath);
                                    try {
                                        Bitmap bitmap = BitmapLoader.decodeBitmap(imgPath);
                                        BitmapLoader.bitmapCache.add(bitmap);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The upload screen opens even when no new path was staged.
                        Intent intent = new Intent(this, SubmitLoadingActivity.class);
                        intent.putExtra("photos", "photopic");
                        startActivityForResult(intent, SUCSSER, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                // The resultCode is ignored; the active tab reloads from page 1 and the list
                // scrolls back to the top.
                if (recPullUp == 0) {
                    isClear = true;
                    refreshDynamicLoad();
                    linearLayoutManager.scrollToPosition(0);
                } else {
                    isPhotoClear = true;
                    refreshPhotosLoad();
                    linearLayoutManager.scrollToPosition(0);
                }
                break;
            case SUCSSER:
                // After an upload or picture return, the staged images are dropped and the album
                // reloads from page 1, whatever the resultCode.
                isPhotoClear = true;
                clearImage();
               refreshPhotosLoad();
                linearLayoutManager.scrollToPosition(0);
                break;
        }
        // The base class sees every result after the branches above.
        super.onActivityResult(requestCode, resultCode, result);
    }
}
