/*
 * Holds the activity for the dynamic list's photo handling; GuiderTalkingDynamicView receives one.
 */
package app.valrelin.view.guiderTalking;

import android.app.Activity;

/**
 * 动态列表的图片帮助类；导购说页面建好后交给动态列表。
 */
public class ViewToPhotosUtil {

    private final Activity activity;

    public ViewToPhotosUtil(Activity activity) {
        this.activity = activity;
    }
}
