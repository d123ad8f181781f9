/*
 * Builds a bottom-anchored dialog that explains how commission is calculated, with separate rows
 * for server, spread and paid-member commission. The constructor inflates the layout, looks up
 * each view once, shows the server rows only when AppConfig.getJiFenYi() returns 2, and sizes the
 * window. Callers then fill the texts through setData and may hide the header with
 * setDescptionView. The dialog closes from its close button or from a touch outside it.
 */
package app.valrelin.view.commission;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.widget.BaseDialog;

public class CommissionDescriptionDialog extends BaseDialog {

    private ImageView close;
    private LinearLayout descptionView;
    private View customView;
    /**
     * Read once in the constructor; 2 is the only value that shows the server commission rows.
     */
    private int mAppSysType;
    private TextView commissionCalculateTipsTv;
    private TextView serverCommissionTv;
    private TextView serverCommissionTipsTv;
    //推广佣金
    private TextView spreadCommissionTv;
    private TextView spreadCommissionTipsTv;
    private LinearLayout contentLl;
    private TextView paidMemberCommissionTv;
    private TextView paidMemberCommissionTipsTv;

    public CommissionDescriptionDialog(Activity context) {
        this(context, R.layout.dialog_commission_description);
    }

    public CommissionDescriptionDialog(Activity context, int layout) {
        super(context, layout);

        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customView = LayoutInflater.from(getContext()).inflate(layout, null);
        setContentView(customView);
        mAppSysType = AppConfig.getJiFenYi();
        close = (ImageView) customView.findViewById(R.id.llyt_close);
        // The dialog itself receives this click and handles it in onClick.
        close.setOnClickListener(this);
        descptionView = (LinearLayout) customView.findViewById(R.id.llyt_head);
        commissionCalculateTipsTv = (TextView) customView.findViewById(R.id.tv_commission_calculate_tips);
        serverCommissionTv = (TextView) customView.findViewById(R.id.tv_server_commission);
        serverCommissionTipsTv = (TextView) customView.findViewById(R.id.tv_server_commission_tips);
        spreadCommissionTv = (TextView) customView.findViewById(R.id.tv_spread_commission);
        spreadCommissionTipsTv = (TextView) customView.findViewById(R.id.tv_spread_commission_tips);
        contentLl = (LinearLayout) customView.findViewById(R.id.ll_content);
        paidMemberCommissionTv = (TextView) customView.findViewById(R.id.tv_paid_member_commission);
        paidMemberCommissionTipsTv = (TextView) customView.findViewById(R.id.tv_paid_member_commission_tips);

        // Server rows follow the config value while spread rows are always shown. setData never
        // touches these visibilities, so the choice holds for the dialog's lifetime.
        serverCommissionTv.setVisibility(mAppSysType == 2 ? View.VISIBLE : View.GONE);
        serverCommissionTipsTv.setVisibility(mAppSysType == 2 ? View.VISIBLE : View.GONE);
        spreadCommissionTv.setVisibility(View.VISIBLE);
        spreadCommissionTipsTv.setVisibility(View.VISIBLE);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is the full screen height less 10dp, leaving a thin strip above the dialog.
            // For example, on a 1920px screen at density 3, 10dp is 30px, giving 1890px.
            lp.height = DensityUtils.getScreenHeight(context) - DensityUtils.dip2px(context, 10.0F);
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; any other id routed here does nothing.
        switch (v.getId()) {
            case R.id.llyt_close:
                this.dismiss();
                break;
        }
    }

    /**
     * 设置头部视图是否可见
     */
    public void setDescptionView(boolean show) {
        // Hiding uses INVISIBLE, so the header keeps its space and the content below does not move
        // up.
        if (show) {
            descptionView.setVisibility(View.VISIBLE);
        } else {
            descptionView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the tip texts, putting a leading newline before the calculation tips. The server text
     * is set even when its row is hidden. A non-empty paid text shows the paid-member rows and
     * gives the content area weight 1.6 instead of 1.0, so it takes a larger share of the parent's
     * height. A null or empty paid text hides those rows.
     */
    public void setData(String commissionCalculateTips, String server, String commission, String paid) {
        commissionCalculateTipsTv.setText("\n" + commissionCalculateTips);
        serverCommissionTipsTv.setText(server);
        spreadCommissionTipsTv.setText(commission);
        if (!StringUtils.isEmpty(paid)) {
            // Replacing the params with a zero height plus a weight lets the parent LinearLayout
            // size the content area by that weight.
            contentLl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.6f));
            paidMemberCommissionTv.setVisibility(View.VISIBLE);
            paidMemberCommissionTipsTv.setVisibility(View.VISIBLE);
            paidMemberCommissionTipsTv.setText(paid);
        } else {
            contentLl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            paidMemberCommissionTv.setVisibility(View.GONE);
            paidMemberCommissionTipsTv.setVisibility(View.GONE);
        }
    }

}
