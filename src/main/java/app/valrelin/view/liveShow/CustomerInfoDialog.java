/*
 * Dialog showing one live-room viewer: the anchor (the current guider), a customer fetched by id,
 * or a visitor with only a nick and avatar. Each show path first hides the kick button. Only a
 * customer lookup that succeeds for the still-current id shows it. Kicking posts a UserSessionInfo
 * with the shown id and nick on the default EventBus and closes the dialog. customerId and
 * customerNick are shared state between the show paths, fill and the kick handler.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.sdk.rongyun.bean.UserSessionInfo;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * A viewer of the live room: a customer (looked up by id, who can be kicked out of the room), the anchor
 * (no id) or a visitor (nick and avatar only). Kicking posts the viewer as a UserSessionInfo.
 */
public class CustomerInfoDialog extends Dialog {
    private final Activity activity;
    private final ImageView avatarIv;
    private final TextView nickTv;
    private final TextView detailTv;
    private final TextView kickTv;
    /**
     * Id of the viewer shown now, or null for the anchor or a visitor; late lookup responses are
     * checked against it.
     */
    private String customerId;
    /**
     * Set by fill, so the kick event carries the nick currently displayed.
     */
    private String customerNick;

    public CustomerInfoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_live_customer_info);
        setCanceledOnTouchOutside(true);
        avatarIv = (ImageView) findViewById(R.id.iv_customer_avatar);
        nickTv = (TextView) findViewById(R.id.tv_customer_nick);
        detailTv = (TextView) findViewById(R.id.tv_customer_detail);
        kickTv = (TextView) findViewById(R.id.tv_customer_kick);
        kickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSessionInfo info = new UserSessionInfo();
                info.setUserId(customerId);
                info.setUserName(customerNick);
                EventBus.getDefault().post(info);
                dismiss();
            }
        });
    }

    /** The customer with this id, or the anchor when the id is null. */
    public void show(String customerId, String liveId) {
        this.customerId = customerId;
        // Reset on every show so a button left over from an earlier customer never appears before
        // this lookup succeeds.
        kickTv.setVisibility(View.GONE);
        detailTv.setText("");
        if (customerId == null) {
            fill(AppConfig.currentGuider.getGuiderNick(), AppConfig.currentGuider.getGuiderLogo());
            detailTv.setText(R.string.live_anchor);
            show();
            return;
        }
        // Blanks nick and avatar so the previous viewer's details are not seen while the lookup
        // runs.
        fill("", null);
        show();
        ApiClient.getInstance().getCustomerInfo(AppConfig.currentGuider.getGuiderId(), customerId, new ResponseHandler(activity, false, false) {
            @Override
            public void onSuccess(ResponseData response) throws Exception {
                // Drops a stale response. For example, if customer A is opened and then B, a late
                // answer for A no longer matches the field and is ignored. The same happens after
                // showYouke sets the field to null.
                if (!customerId.equals(CustomerInfoDialog.this.customerId)) {
                    return;
                }
                JSONObject customer = new JSONObject(response.getResult());
                // The nick comes from nickName, or customerName when nickName is absent.
                String nick = customer.optString("nickName", customer.optString("customerName"));
                fill(nick, customer.optString("picUrl"));
                // The detail text fills the resource with the total spend and the order count,
                // each "0" when absent.
                detailTv.setText(activity.getString(R.string.live_customer_detail, customer.optString("totalExpenditure", "0"),
                        customer.optString("orderNum", "0")));
                // Kicking becomes possible only once the customer's details are on screen.
                kickTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }

    /** A visitor who is no customer: nick and avatar alone. */
    public void showYouke(String nick, String avatar) {
        // Clearing the id also makes any pending customer lookup ignore its response.
        customerId = null;
        kickTv.setVisibility(View.GONE);
        fill(nick, avatar);
        detailTv.setText(R.string.live_visitor);
        show();
    }

    private void fill(String nick, String avatar) {
        customerNick = nick;
        nickTv.setText(nick);
        // A null avatar shows the default image.
        ImageLoaderProxy.getInstance().displayImage(avatar, R.drawable.ic_img_default, avatarIv);
    }
}
