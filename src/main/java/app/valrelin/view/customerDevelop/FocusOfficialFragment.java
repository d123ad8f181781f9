/*
 * Tab fragment that must sit inside DownShareActivity. It asks the host's shared provider for the
 * invitation info, takes the official-account QR code URL from it and shows that image. Tapping
 * the share area passes the URL back to the host for sharing, but only once a URL has arrived. The
 * detail area opens the official-account member list. initData depends on onAttach having stored
 * the host, because it reaches the provider through that field.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.bean.DownAppInfoBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.LogUtils;

/**
 * 关注公众号标签页：显示品牌公众号二维码，可分享二维码图片、查看通过公众号注册的会员。数据经宿主
 * DownShareActivity 的 DownAppInfoProvider 加载。
 */
public class FocusOfficialFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach, which throws for any other host type, so the provider and shareFocus calls
     * made through it can rely on the host being a DownShareActivity.
     */
    private DownShareActivity activity;

    private ImageView iv2dCode;

    /**
     * Stays null until the load succeeds; the share click checks it, so nothing is shared before
     * then.
     */
    private String codeUrl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejecting the host at attach time stops the fragment before initData could reach a host
        // that has no provider.
        if (activity instanceof DownShareActivity) {
            this.activity = (DownShareActivity) activity;
        } else {
            throw new IllegalArgumentException("activity DownShareActivity或子类");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_new_focus_official, false, false);
    }

    @Override
    public void initView() {
        super.initView();
        iv2dCode = (ImageView) findViewById(R.id.iv_2d_code);
        findViewById(R.id.share_qrcode_layout).setOnClickListener(this);
        findViewById(R.id.detail_layout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        activity.getDownAppInfoProvider().loadDownAppInfo(false, new DownShareActivity.DownAppInfoCallback() {
            @Override
            public void onSuccess(DownAppInfoBean downAppInfo) {
                codeUrl = downAppInfo.getString(WECHAT_PUBLIC_QR_CODE);
                ImageLoaderProxy.getInstance().displayImage(codeUrl, R.drawable.list_loading_goods2, iv2dCode);
            }

            @Override
            public void onError(String error) {
                // Errors are only logged. codeUrl stays unset, so sharing stays disabled after a
                // failed load.
                LogUtils.logError(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_qrcode_layout:
                // Covers a tap that comes before the load has finished, and info that held no
                // code.
                if (!StringUtils.isEmpty(codeUrl)) {
                    activity.shareFocus(codeUrl);
                }
                break;
            case R.id.detail_layout:
                startActivity(new Intent(activity, WeiChatCustomerDetailActivity.class));
                break;
        }
    }
}
