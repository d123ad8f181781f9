/*
 * Uploads the bitmaps held in BitmapLoader.bitmapCache one at a time, then adds all their URLs to
 * the guider's album in one call. upload() recurses through the callback, so each upload starts
 * only after the previous one succeeded, and the URL list keeps cache order. When the index passes
 * the end, submit() sends the comma-joined list. Success returns RESULT_OK; any failure closes the
 * screen without setting a result.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.presenter.guiderTalking.BitmapLoader;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传选好的图片（BitmapLoader.bitmapCache）到导购相册：逐张上传，再把地址加进相册，成功后带 RESULT_OK 返回。
 */
public class SubmitLoadingActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "上传图片";
    }

    @Override
    public void initView() {
        super.initView();
        addRow("正在上传" + BitmapLoader.bitmapCache.size() + "张图片...", null);
        // Starts the chain at index 0 with an empty list; the list is shared by every step of the
        // chain.
        upload(0, new ArrayList<String>());
    }

    private void upload(final int index, final List<String> urls) {
        // With an empty cache this is true at once, and submit runs with an empty list.
        if (index >= BitmapLoader.bitmapCache.size()) {
            submit(urls);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, then Base64 without line breaks.
        BitmapLoader.bitmapCache.get(index).compress(Bitmap.CompressFormat.JPEG, 80, out);
        ApiClient.getInstance().uploadImage(new ResponseHandler(this) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                // Appends the URL the server returns as "all", then moves to the next index.
                urls.add(responseData.getString("all"));
                upload(index + 1, urls);
            }

            @Override
            public void onFailure(int statusCode) {
                // Stops the whole chain: the remaining images are not uploaded and submit never
                // runs.
                finishAnimation();
            }
        }, "album_" + index + ".jpg", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), "0");
    }

    private void submit(List<String> urls) {
        // For example, three uploads returning u0, u1 and u2 send "u0,u1,u2".
        ApiClient.getInstance().addGuiderAlbumPhotos(AppConfig.currentGuider.getGuiderId(), TextUtils.join(",", urls),
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        setResult(RESULT_OK);
                        finishAnimation();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        finishAnimation();
                    }
                });
    }
}
