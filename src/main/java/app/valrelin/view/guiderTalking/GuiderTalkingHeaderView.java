/*
 * Page header of guider talking: inflates the header layout, shows the guider's nick and the
 * unread-comment count, and owns the two tabs. Choosing a tab marks it selected, tells the
 * activity which tab is active, moves the header into that tab's list and asks the activity to
 * load it. init() must run first, since every view field is null until then. Page data from the
 * activity reaches the tab lists through loadDynamic and loadAlbum.
 */
package app.valrelin.view.guiderTalking;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

import java.util.List;

/**
 * 导购说的页头：导购昵称、未读评论数和“动态”“相册”两个标签；选中的标签把自己的列表放到页头下并加载。
 */
public class GuiderTalkingHeaderView {

    private static final int TAB_DYNAMIC = 0;
    private static final int TAB_ALBUM = 1;

    private final GuiderTalkingActivity activity;
    private final GuiderTalkingDynamicView dynamicView;
    private final GuiderTalkingAlbumView albumView;
    private View header;
    private TextView nickTv;
    private TextView noReadTv;
    private TextView dynamicTab;
    private TextView albumTab;
    /**
     * The open tab, TAB_DYNAMIC (0) or TAB_ALBUM (1). It starts at 0 and init sets it again
     * through selectTab.
     */
    private int tab;

    public GuiderTalkingHeaderView(GuiderTalkingActivity activity, GuiderTalkingDynamicView dynamicView, GuiderTalkingAlbumView albumView) {
        this.activity = activity;
        this.dynamicView = dynamicView;
        this.albumView = albumView;
    }

    public void init() {
        // Inflated without a parent, so the tab lists can adopt it as an adapter header.
        header = LayoutInflater.from(activity).inflate(R.layout.view_guider_talking_header, null);
        nickTv = (TextView) header.findViewById(R.id.tv_guider_talking_nick);
        noReadTv = (TextView) header.findViewById(R.id.tv_guider_talking_no_read);
        dynamicTab = (TextView) header.findViewById(R.id.tv_guider_talking_dynamic_tab);
        albumTab = (TextView) header.findViewById(R.id.tv_guider_talking_album_tab);
        dynamicTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_DYNAMIC);
            }
        });
        albumTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_ALBUM);
            }
        });
        // Opens the dynamic tab and triggers its first load as part of init.
        selectTab(TAB_DYNAMIC);
    }

    private void selectTab(int tab) {
        this.tab = tab;
        dynamicTab.setSelected(tab == TAB_DYNAMIC);
        albumTab.setSelected(tab == TAB_ALBUM);
        // The tab constant is passed as the pull-up state, so the activity receives 0 or 1.
        activity.setPullUpState(tab);
        // Show comes before the load request so the right adapter is already in place when results
        // arrive.
        if (tab == TAB_DYNAMIC) {
            dynamicView.show(header);
            activity.refreshDynamicLoad();
        } else {
            albumView.show(header);
            activity.refreshPhotosLoad();
        }
    }

    /** Reloads the open tab from its first page. */
    public void refreshTabs() {
        if (tab == TAB_DYNAMIC) {
            // Sets the activity's clear flag first, so the load selectTab starts replaces the list
            // instead of appending to it.
            activity.isClearDynamic(true);
        } else {
            activity.isClearPhotos(true);
        }
        selectTab(tab);
    }

    public void setMyInfo(MyInfoBean info) {
        nickTv.setText(info.getGuiderNick());
    }

    public void setNoReadCount(int count) {
        // For example 3 shows "3条新评论"; 0 or a negative count hides the label, although its text is
        // still set.
        noReadTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        noReadTv.setText(count + "条新评论");
    }

    /**
     * Forwards the page and its clear flag to the dynamic list.
     */
    public void loadDynamic(List<GuiderTalkingDynamicBean.DynamicInfoBean> list, boolean isClear, int total) {
        dynamicView.setData(list, isClear);
    }

    public void loadAlbum(List<GuiderTalkingAlbumBean.PhotosBean> list, boolean isClear, int total) {
        albumView.setData(list, isClear);
    }
}
