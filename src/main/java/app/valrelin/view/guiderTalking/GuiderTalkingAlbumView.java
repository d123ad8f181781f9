/*
 * Album tab of guider talking: shows the guider's photos in a grid-style list under the shared
 * page header. An edit-mode flag decides, per bound item, whether a delete button shows. Clicking
 * it deletes the photo on the server, and the photo leaves the list only after the server
 * succeeds. The header view calls show() to put this list into the RecyclerView, and the activity
 * feeds pages through setData().
 */
package app.valrelin.view.guiderTalking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.network.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.List;

/**
 * “相册”标签：页头下导购相册的图片；编辑模式下每张图片显示“删除”，点了从相册删去。
 */
public class GuiderTalkingAlbumView {

    private final GuiderTalkingActivity activity;
    private final RecyclerView recyclerView;
    /**
     * Read in convert, so changing it has no visible effect until the adapter rebinds.
     */
    private boolean editMode;
    private final BaseQuickAdapter<GuiderTalkingAlbumBean.PhotosBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<GuiderTalkingAlbumBean.PhotosBean, BaseViewHolder>(R.layout.item_guider_album) {
                @Override
                protected void convert(BaseViewHolder helper, GuiderTalkingAlbumBean.PhotosBean item) {
                    ImageLoaderProxy.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default,
                            (ImageView) helper.getView(R.id.iv_album_photo));
                    // Visibility follows editMode on every bind; the child-click registration
                    // routes taps to the listener set in the constructor.
                    helper.setVisible(R.id.tv_album_delete, editMode).addOnClickListener(R.id.tv_album_delete);
                }
            };

    public GuiderTalkingAlbumView(GuiderTalkingActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Looks up the photo at the clicked position and passes that object, not the
                // index, to delete.
                delete(adapter.getData().get(position));
            }
        });
    }

    public int getItemCount() {
        return adapter.getData().size();
    }

    /**
     * Rebinds every item so each delete button shows or hides together with the new mode.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        adapter.notifyDataSetChanged();
    }

    private void delete(final GuiderTalkingAlbumBean.PhotosBean photo) {
        ApiClient.getInstance().deleteGuiderAlbumPhoto(AppConfig.currentGuider.getGuiderId(), photo.getPhotoId(), new ResponseHandler(activity, true) {
            @Override
            public void onSuccess(ResponseData responseData) {
                // Removes by object, so if the list changed while the request was in flight the
                // right photo still goes.
                adapter.getData().remove(photo);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Shows this tab under the page header. */
    void show(View header) {
        // The same header view is shared with the dynamic tab. It is dropped from this adapter and
        // detached from whatever parent holds it, because a View can have only one parent.
        adapter.removeAllHeaderView();
        if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        adapter.addHeaderView(header);
        // Swapping the adapter is what switches the visible tab.
        recyclerView.setAdapter(adapter);
    }

    /** isClear: the album starts again from these (page 1), else they are the next page. */
    void setData(List<GuiderTalkingAlbumBean.PhotosBean> list, boolean isClear) {
        if (isClear) {
            // For example, a refresh with three photos replaces the list with those three, while a
            // next-page call with three grows a list of ten to thirteen.
            adapter.getData().clear();
        }
        // A null list still clears (when isClear) and notifies, so a refresh with no data leaves
        // an empty album.
        if (list != null) {
            adapter.getData().addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
