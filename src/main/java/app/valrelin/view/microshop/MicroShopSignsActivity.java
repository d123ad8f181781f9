/*
 * Lets the guider edit the shop sign's name, notice and show-info switch. The background and logo
 * URLs pass through from the extras unchanged. save checks that the trimmed name is not empty,
 * builds a ShopSignItemBean, and sends it with the guider and modularId to saveShopSign. Only on
 * success does it post the bean and close.
 */
package app.valrelin.view.microshop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.core.AppConfig;
import app.valrelin.model.event.DecorateEvent;
import app.valrelin.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the shop sign (extras modularId, daRenShopName, daRenShopInfo, daRenShopBackPicUrl,
 * daRenShopLogoPicUrl, showShopInfo); a save is stored and handed to the decorate screen as a
 * DecorateEvent of type 1.
 */
public class MicroShopSignsActivity extends DgBaseActivity {

    private EditText nameEt;
    private EditText noticeEt;
    private CheckBox showInfoCb;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_microshop_signs;
    }

    @Override
    protected void onCreate() {
        setTitle("店铺招牌");
        nameEt = (EditText) findViewById(R.id.shop_sign_name_et);
        noticeEt = (EditText) findViewById(R.id.shop_sign_notice_et);
        showInfoCb = (CheckBox) findViewById(R.id.shop_sign_show_info_cb);
        nameEt.setText(getIntent().getStringExtra("daRenShopName"));
        noticeEt.setText(getIntent().getStringExtra("daRenShopInfo"));
        // Any value other than "0", a missing extra included, starts the box checked; e.g. "1" or
        // null checks it.
        showInfoCb.setChecked(!"0".equals(getIntent().getStringExtra("showShopInfo")));
        findViewById(R.id.shop_sign_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Whitespace-only names are refused: "  " trims to empty and only shows a toast.
        if (nameEt.getText().toString().trim().isEmpty()) {
            showToast("请输入店铺名称");
            return;
        }
        final ShopSignItemBean sign = new ShopSignItemBean();
        // Values are trimmed before storing, so " Shop " is saved as "Shop".
        sign.setShopName(nameEt.getText().toString().trim());
        sign.setShopNotice(noticeEt.getText().toString().trim());
        sign.setShopBack(getIntent().getStringExtra("daRenShopBackPicUrl"));
        sign.setLogoUrl(getIntent().getStringExtra("daRenShopLogoPicUrl"));
        // The box maps back to "1" or "0", the same form the showShopInfo extra uses.
        sign.setIsShowShopInfo(showInfoCb.isChecked() ? "1" : "0");
        // The request is built from the bean's own fields, so the posted event carries exactly
        // what was saved.
        ApiClient.getInstance().saveShopSign(AppConfig.currentGuider.getGuiderId(), getIntent().getStringExtra("modularId"),
                sign.getShopName(), sign.getShopNotice(), sign.getShopBack(), sign.getLogoUrl(), sign.getIsShowShopInfo(),
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData data) throws Exception {
                        DecorateEvent event = new DecorateEvent();
                        event.setType(1);
                        event.setShopSignItem(sign);
                        // Posted only on success; a failed save leaves the screen open with the
                        // user's edits.
                        EventBus.getDefault().post(event);
                        finish();
                    }
                });
    }
}
