/*
 * Shows a three-item list and opens the matching editor as a new module, passing modularId as the
 * module the new one goes below.
 */
package app.valrelin.view.microshop.decorate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.valrelin.center.ModularNavigator;
import app.valrelin.view.microshop.groupbuy.GroupBuySelectActivity;

/**
 * Picks the kind of module to insert below the module modularId: goods, group buy or coupons, and
 * opens its editor as a new module.
 */
public class AddModularDialog {

    /**
     * Both are held for the click listener, which runs after show has returned.
     */
    private Activity activity;
    private String modularId;

    public AddModularDialog(Activity activity, String modularId) {
        this.activity = activity;
        this.modularId = modularId;
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle("添加模块").setItems(new String[]{"商品", "微拼团", "优惠券"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index: 0 goods, 1 group buy; any other value,
                        // here only 2, opens coupons.
                        switch (which) {
                            case 0:
                                ModularNavigator.startGoodsModular(activity, modularId, true);
                                break;
                            case 1:
                                // Group buy is opened directly, with the new-module flag and the
                                // module to insert below sent as extras.
                                Intent intent = new Intent(activity, GroupBuySelectActivity.class);
                                intent.putExtra("isNewModular", true);
                                intent.putExtra("belowModularId", modularId);
                                activity.startActivity(intent);
                                break;
                            default:
                                ModularNavigator.startCouponModular(activity, "", true, modularId, "", "", "");
                                break;
                        }
                    }
                }).show();
    }
}
