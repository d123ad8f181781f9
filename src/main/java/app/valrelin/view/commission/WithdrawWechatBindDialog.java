/*
 * A centred dialog that asks the guider to bind WeChat by sharing an authorization link. On
 * construction it inflates its layout, wires its two buttons and starts fetching the auth info,
 * whose link and share texts fill the fields the share button reads. setBindUrl can also supply a
 * link, but only while none is held, and a non-empty link from the server later replaces it.
 * Tapping share sends the link to WeChat through ShareManager, forwards the click to the caller's
 * listener and closes the dialog. Tapping close only closes it.
 */
package app.valrelin.view.commission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.commission.WechatAuthInfoBean;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.common.json.JsonParser;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

public class WithdrawWechatBindDialog extends Dialog implements View.OnClickListener{

    private View             view;
    private View.OnClickListener mClickListener;
    
    private Context mContext;
    
    /**
     * Authorization link to share. The share button does nothing but close the dialog until this
     * holds a value.
     */
    private String wechartAuthUrl;
    /**
     * The share texts start empty and are replaced only by non-empty server values, so a blank
     * server field keeps the earlier text.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImage = "";
    
    /**
     * Last parsed auth info; the values used for sharing are copied out of it into the fields
     * above.
     */
    private WechatAuthInfoBean mAuthBean;
    

    /**
     * Only the listener constructor calls init, so a dialog built here has no layout, click
     * handlers or auth fetch.
     */
    public WithdrawWechatBindDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Like the theme constructor, this one skips init.
     */
    protected WithdrawWechatBindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The context and listener are stored before init, because the fetch started in init and the
     * click handler both read them.
     */
    public WithdrawWechatBindDialog(Context context, View.OnClickListener listenerr) {
        this(context, android.R.style.Theme_Dialog);
        mContext = context;
        mClickListener = listenerr;
        init();
    }

    private void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 使背景透明
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw_wechat_bind, null);
        this.setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Wrap content in both directions so the dialog takes its size from the layout rather than
        // from the theme.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // Touches outside the dialog do not close it; the buttons handle dismissal.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        // The fetch starts at construction, so a share tap before it returns uses the link from
        // setBindUrl, if any.
        getWechatAuthInfo();
    }


    public void setBindUrl(String url) {
        // A link already held, from the server or an earlier call, is never replaced here, and an
        // empty argument is ignored. For example, after the fetch has set a link, setBindUrl("x")
        // does nothing.
        if (StringUtils.isEmpty(wechartAuthUrl) && !StringUtils.isEmpty(url)) {
            wechartAuthUrl = url;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                this.dismiss();
                break;
            case R.id.share_btn:
                // With no link there is nothing to share, so the dialog shows a toast and closes
                // without calling the caller's listener.
                if (StringUtils.isEmpty(wechartAuthUrl)) {
                    ToastUtils.showToast(mContext, "");
                    this.dismiss();
                    return;
                }
                // This local ShareContent shadows the shareContent text field, which is why the
                // lines below use this. qualifiers.
                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(this.shareTitle);
                shareContent.setText(this.shareContent);
                shareContent.setTargetUrl(this.wechartAuthUrl);
                shareContent.setImageUrl(this.shareImage);
                // The share is sent with a null callback, so the listener fires straight after the
                // call, whatever happens to the share.
                ShareManager.getInstance().share(mContext, Platform.WEIXIN, shareContent, null);
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * Runs once, from init. The response fields overwrite the current values only when non-empty,
     * so partial server data keeps the earlier values.
     */
    private void getWechatAuthInfo(){
        ApiClient.getInstance().getWechatAuthInfo(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(mContext) {

            @Override
            public void onError(int arg0) {

            }

            @Override
            public void onSuccess(ResponseData response) throws Exception {
                JsonParser<WechatAuthInfoBean> parser = new JsonParser<>();
                // A response without the success flag leaves every field as it was.
                if (response.isSuccess()){
                    mAuthBean = parser.parse(response.getData(), WechatAuthInfoBean.class);
                    if(mAuthBean!=null){
                        if(!StringUtils.isEmpty(mAuthBean.getWechartAuthUrl())){
                            wechartAuthUrl = mAuthBean.getWechartAuthUrl();
                        }
                        if(!StringUtils.isEmpty(mAuthBean.getShareTitle())){
                            shareTitle = mAuthBean.getShareTitle();
                        }
                        if(!StringUtils.isEmpty(mAuthBean.getShareSummary())){
                            shareContent = mAuthBean.getShareSummary();
                        }
                        if(!StringUtils.isEmpty(mAuthBean.getShareImage())){
                            shareImage = mAuthBean.getShareImage();
                        }

                    }
                }
            }
        });
    }
}
