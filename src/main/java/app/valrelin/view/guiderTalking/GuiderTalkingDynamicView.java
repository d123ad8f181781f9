/*
 * Dynamic tab of guider talking: the shared page header, then the guider's signature line, then a
 * list of dynamics, each showing its content and creation time. show() moves both header views
 * into this adapter and sets it on the RecyclerView, and the activity feeds pages through
 * setData(). The signature TextView is made here and filled through setSignature.
 */
package app.valrelin.view.guiderTalking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * “动态”标签：页头、导购签名，然后是导购发的动态（内容与时间）。
 */
public class GuiderTalkingDynamicView {

    private final RecyclerView recyclerView;
    /**
     * Built in code rather than inflated, and added as a second header under the page header each
     * time the tab is shown.
     */
    private final TextView signatureTv;
    private final BaseQuickAdapter<GuiderTalkingDynamicBean.DynamicInfoBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<GuiderTalkingDynamicBean.DynamicInfoBean, BaseViewHolder>(R.layout.item_guider_dynamic) {
                @Override
                protected void convert(BaseViewHolder helper, GuiderTalkingDynamicBean.DynamicInfoBean item) {
                    helper.setText(R.id.tv_dynamic_content, item.getContent()).setText(R.id.tv_dynamic_created, item.getCreated());
                }
            };

    public GuiderTalkingDynamicView(GuiderTalkingActivity activity, RecyclerView recyclerView, ViewToPhotosUtil viewToPhotosUtil) {
        this.recyclerView = recyclerView;
        signatureTv = new TextView(activity);
        // 12 dp in pixels, for example 24 px at density 2.0; the cast truncates any fraction.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        signatureTv.setPadding(pad, pad, pad, pad);
    }

    public void setSignature(String signature) {
        signatureTv.setText(signature);
    }

    public int getItemCount() {
        return adapter.getData().size();
    }

    /** Shows this tab under the page header. */
    void show(View header) {
        adapter.removeAllHeaderView();
        // Order matters: the page header goes first and the signature second, so the signature
        // sits directly above the first dynamic. Each view is detached from its current parent
        // before being added.
        for (View view : new View[]{header, signatureTv}) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            adapter.addHeaderView(view);
        }
        // Setting this adapter replaces the album adapter when switching back to this tab.
        recyclerView.setAdapter(adapter);
    }

    /** isClear: the list starts again from these (page 1), else they are the next page. */
    void setData(List<GuiderTalkingDynamicBean.DynamicInfoBean> list, boolean isClear) {
        // A refresh replaces the list, while a next page appends to it; the two share one notify.
        if (isClear) {
            adapter.getData().clear();
        }
        if (list != null) {
            adapter.getData().addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
