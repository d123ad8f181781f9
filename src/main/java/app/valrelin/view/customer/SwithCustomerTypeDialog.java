/*
 * A full-width dialog anchored to the bottom of the screen that lets the user pick one of two
 * customer categories and shows a head count for each. The listener constructor builds the window
 * and binds the views through init. show(list) fills both counts from beans of type 0 and 1 and
 * then displays the dialog. Tapping either row reports 0 or 1 to the listener and dismisses the
 * dialog, while the cancel button only dismisses it. Only the listener constructor calls init, so
 * the bound views exist only on instances built through it.
 */
package app.valrelin.view.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ViewStyler;
import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils;

import java.util.ArrayList;

public class SwithCustomerTypeDialog extends Dialog {

    @Bind(R.id.serving_rlyt)
    RelativeLayout servingRlyt;
    @Bind(R.id.remove_rlyt)
    RelativeLayout removeRlyt;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.num_serving_tv)
    TextView numServingTv;
    @Bind(R.id.num_remove_tv)
    TextView numRemoveTv;

    private Context mContext;
    private SwitchCustomerListener mListener;


    /**
     * Delegates to the theme constructor with the platform dialog theme. It stores mContext and
     * mListener before init runs, because init inflates with mContext. A null listener is allowed,
     * since every callback is null-checked.
     */
    public SwithCustomerTypeDialog(Context context, SwitchCustomerListener listener) {
        this(context, android.R.style.Theme_Dialog);
        mContext = context;
        mListener = listener;
        init();
    }

    public SwithCustomerTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SwithCustomerTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        // A transparent window background means only the inflated layout's own background is
        // drawn, not the theme's frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_customer_type, null));
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width with content height makes the dialog a strip across the bottom edge set by
        // the gravity above.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Only outside touches are blocked here; the cancelable flag is left unchanged.
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        ViewStyler.getInstance().applyLightTextBorder(servingRlyt);
        ViewStyler.getInstance().applyLightTextBorder(removeRlyt);
        ViewStyler.getInstance().applyRadiusDisabled(numServingTv, 5);
        ViewStyler.getInstance().applyRadiusDisabled(numRemoveTv, 5);
        ViewStyler.getInstance().applyRadiusDisabled(cancelBtn, 5);


    }

    /**
     * The result codes 0 and 1 match the listener's documented meaning. Cancel closes the dialog
     * without any callback.
     */
    @OnClick({R.id.serving_rlyt, R.id.remove_rlyt, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.serving_rlyt:
                if (mListener != null) {
                    mListener.result(0);
                }
                dismiss();
                break;
            case R.id.remove_rlyt:
                if (mListener != null) {
                    mListener.result(1);
                }

                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * A null list shows nothing at all. Both counts are reset to "0人" first, so counts from an
     * earlier show do not remain. A bean with an empty num keeps "0人", a later bean of the same
     * type overwrites an earlier one, and types other than 0 and 1 are ignored. For example,
     * [{type 0, num "3"}, {type 1, num ""}] displays "3人" and "0人".
     */
    public void show(ArrayList<ServiceCustomerTypeListBean.ServiceCustomerTypeBean> list) {
        if (list != null) {
            numServingTv.setText("0人");
            numRemoveTv.setText("0人");
            for (ServiceCustomerTypeListBean.ServiceCustomerTypeBean bean : list) {
                if (bean.getType() == 0) {
                    if (!StringUtils.isEmpty(bean.getNum())) {
                        numServingTv.setText(bean.getNum() + "人");
                    }
                }
                if (bean.getType() == 1) {
                    if (!StringUtils.isEmpty(bean.getNum())) {
                        numRemoveTv.setText(bean.getNum() + "人");
                    }
                }
            }
            show();
        }
    }

    public interface SwitchCustomerListener {

        /**
         * @param result 0 选择服务中，1 选择移除
         */
        void result(int result);
    }
}
