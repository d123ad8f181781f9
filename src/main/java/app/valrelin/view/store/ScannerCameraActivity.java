/*
 * Scans QR codes and barcodes either live from the camera through a DecoratedBarcodeView or from a
 * picked gallery image through ScannerPhotoUtil. The optional activityTag intent extra decides
 * what happens to a camera result. Without it, the code goes to ScanCodeModelWork and the plain
 * title bar is shown. With it, the code is returned to the caller as the "code" extra and the
 * activity finishes. Camera decoding resumes and pauses with the activity lifecycle, and gallery
 * picks come back through onActivityResult to getPhotoResult.
 */
package app.valrelin.view.store;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.modelWork.goods.ScanCodeModelWork;
import app.valrelin.view.ValrelinBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.u1city.androidframe.Component.ZXingScanner.ScannerPhotoUtil;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.LogUtils;

import java.util.List;

public class ScannerCameraActivity extends ValrelinBaseActivity implements ScannerPhotoUtil.PhotoScanResult {
    @Bind(R.id.ibt_back)
    ImageButton backIb;     //返回按钮
    @Bind(R.id.tv_title)
    TextView titleTv;       //标题
    @Bind(R.id.photo_iv)
    ImageView photoIv;
    @Bind(R.id.activity_scanner_camera_tips_tv)
    TextView codeToastTv;   //提示
    @Bind(R.id.zxing_viewfinder_view)
    ScannerFinderView viewfinderView;    //扫描框
    @Bind(R.id.activity_scanner_camera_default_title)
    View defaultTitle;  //默认title
    @Bind(R.id.title_rl)
    View titleRl;   //无activityTag时的title
    @Bind(R.id.activity_scanner_camera_container_rl)
    RelativeLayout scanContainerRl; //扫描布局
    @Bind(R.id.activity_scanner_camera_crop_rl)
    RelativeLayout scanCropViewRl;  //扫描区域
    @Bind(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView; //扫描控件布局
    @Bind(R.id.back_iv)
    ImageView backIv;   //返回
    private ScannerPhotoUtil photoScanner;
    /**
     * Built with 1000 and checked on every camera result, so repeated decodes of the same code in
     * quick succession are dropped.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider(1000);
    private String lastText;
    private BeepManager beepManager;

    private String activityTag;

    private static final String TAG = ScannerCameraActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 234;
    /**
     * decodeContinuous keeps calling barcodeResult for as long as a code is in view, so this
     * callback has to filter repeats itself.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A result with no text, or one that fastClickAvoider reports as too soon after the
            // last, is ignored before any beep or handling.
            if (result.getText() == null || fastClickAvoider.isFastClick()) {
                return;
            }
            lastText = result.getText();
            beepManager.playBeepSoundAndVibrate();//发出声音
            //处理不同code
            if (StringUtils.isEmpty(activityTag)) {
                ScanCodeModelWork.getInstance(ScannerCameraActivity.this).handleCode(lastText);
            } else {
                Intent intent = new Intent();
                intent.putExtra("code",lastText);
                setResult(RESULT_OK,intent);
                finishAnimation();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout to the base activity; all view setup happens in initView.
        super.onCreate(savedInstanceState, R.layout.activity_scanner_camera, 0);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        // Must run before anything below reads the @Bind fields; otherwise they are still null.
        ButterKnife.bind(this);
        //先动态获取相机权限
        getPermission();

        findViewById(R.id.zxing_status_view).setVisibility(View.INVISIBLE);

        // An empty or absent tag selects the plain title bar and the merchant prompt. Any other
        // value selects the alternate title and the shorter prompt.
        activityTag = getIntent().getStringExtra("activityTag");

        if (StringUtils.isEmpty(activityTag)) {
            titleRl.setVisibility(View.VISIBLE);
            defaultTitle.setVisibility(View.GONE);
            codeToastTv.setText("将商家的商品二维码/条形码放入框中");
        } else {
            titleTv.setText("扫码");
            titleRl.setVisibility(View.GONE);
            defaultTitle.setVisibility(View.VISIBLE);
            codeToastTv.setText("请将二维码放入框中");
            // Posting stopLoading to titleTv runs it after the view's pending layout work, and
            // only in the tagged case.
            titleTv.post(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                }
            });
        }

        // Called last, after the views are bound and activityTag is known.
        initScanner();
    }

    /**
     * 初始化扫码功能
     */
    private void initScanner() {
        //扫码
        barcodeView.decodeContinuous(callback);
        //设置声音
        beepManager = new BeepManager(this);
        //扫相册
        photoScanner = ScannerPhotoUtil.newInstance(this, "没有找到二维码或条形码");
        // Registers this activity so ScannerPhotoUtil can deliver decoded gallery text to
        // getPhotoResult.
        photoScanner.setPhotoScanResultListener(this);

        controlKeyboardLayout(scanContainerRl, scanCropViewRl);
    }

    /**
     * 布局变化时按扫描区域位置设置扫描框顶部距离
     */
    private void controlKeyboardLayout(final View root, final View crop) {
        // Runs on every global layout pass, so the viewfinder's top keeps tracking the crop area
        // whenever the layout shifts. For example, a crop area at window y=400 gives a top
        // distance of 250.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int[] location = new int[2];
                crop.getLocationInWindow(location);


                int top = location[1] - 150; //除去头部高度

                viewfinderView.setTopDistance(top);

                LogUtils.debug("rootInvisibleHeight", "rootInvisibleHeight location[1]=" + location[1] + ";top" + top);
            }
        });
    }

    /**
     * 权限获取
     */
    private void getPermission() {
        //先动态获取相机权限
        PermissionManager.getInstance().requestPermission(this, new PermissionCallBack() {
            // Both camera permission callbacks are empty, so nothing here reacts to a grant or a
            // denial.
            @Override
            public void onSuccess(String requestPermission) {

            }

            @Override
            public void onfail(String requestPermission) {

            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onResume() {
        // The camera is resumed in onResume and paused in onPause, so it runs only while the
        // screen is in the foreground.
        super.onResume();
        //恢复扫码
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();//停止
        // lastText is cleared when scanning pauses.
        lastText = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        ButterKnife.unbind(this);
    }

    /**
     * 二维码图片扫描
     */
    public void photoScan() {
        //先动态获取读取相册的权限
        PermissionManager.getInstance().requestPermission(this, new PermissionCallBack() {
            @Override
            public void onSuccess(String requestPermission) {
                // The gallery opens only after the storage read permission is granted; a denial
                // does nothing.
                startPhotoScanter();
            }

            @Override
            public void onfail(String requestPermission) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * 打开相册
     */
    private void startPhotoScanter() {
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        // REQUEST_CODE ties the picked image back to the photoScanner branch in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_CODE);
    }

    /**
     * Gallery results always go to ScanCodeModelWork, whether or not activityTag is set.
     */
    @Override
    public void getPhotoResult(int requestCode, String resultString) {
        LogUtils.debug(TAG, "handleDecode ---------相册扫码-------->" + resultString);
        //处理不同的code
        ScanCodeModelWork.getInstance(this).handleCode(resultString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early, so photoScanner only ever receives successful
        // results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                photoScanner.handlePhotoResult(data);
                break;
        }
    }

    /**
     * Both back controls finish the activity the same way, and the photo icon starts the gallery
     * scan.
     */
    @OnClick(value = {R.id.ibt_back, R.id.back_iv, R.id.photo_iv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back://标题返回
            case R.id.back_iv://返回按钮
                finishAnimation();
                break;
            case R.id.photo_iv:
                photoScan();
                break;
        }
    }
}
