package app.valrelin.sdk.pay;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the payment service (payType 1 and 2, the pay methods the server offers): there is no
 * payment service here, so every payment is reported as not paid and nothing is charged.
 */
public class PayHelper {

    private final Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(int payType, String orderNo) {
        Toast.makeText(activity, "支付失败，订单" + orderNo + "未支付", Toast.LENGTH_SHORT).show();
    }
}
