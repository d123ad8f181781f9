// Stand-in for the maker's photo source dialog (com.u1city.androidframe.Component.pictureTaker), not served: camera,
// gallery or cancel, built in code.
package com.u1city.androidframe.Component.pictureTaker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class PictureTakeDialog extends Dialog {
    public PictureTakeDialog(Activity activity, final PictureTaker taker) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button(activity, "拍照", new Runnable() {
            @Override
            public void run() {
                taker.takeFromCamera();
            }
        }));
        root.addView(button(activity, "从相册选择", new Runnable() {
            @Override
            public void run() {
                taker.takeFromGallery();
            }
        }));
        root.addView(button(activity, "取消", null));
        setContentView(root);
    }

    private Button button(Activity activity, String text, final Runnable action) {
        Button b = new Button(activity);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action != null) action.run();
            }
        });
        return b;
    }
}
