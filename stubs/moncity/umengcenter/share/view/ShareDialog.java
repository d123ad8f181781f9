// Stand-in for the maker's share module (moncity.umengcenter.share.view), not served: a bottom dialog with an optional
// title icon and commission line, a grid of platforms and a cancel button.
package moncity.umengcenter.share.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import moncity.umengcenter.share.Platform;

public class ShareDialog extends Dialog implements IShareUi {
    private final ShareDialogAdapter adapter;
    private final ImageView iconView;
    private final TextView commissionView;
    private String itemId;
    private OnPlatformSelectedListener listener;
    private boolean chosen;

    public ShareDialog(Context context) {
        this(context, new ShareDialogAdapter());
    }

    public ShareDialog(Context context, ShareDialogAdapter adapter) {
        super(context);
        this.adapter = adapter;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        root.addView(iconView);
        commissionView = new TextView(context);
        commissionView.setTextColor(Color.rgb(0xf2, 0x5d, 0x56));
        commissionView.setVisibility(View.GONE);
        root.addView(commissionView);
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(ShareDialog.this.adapter.getItem(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!chosen && listener != null) {
                    listener.onPlatformSelected(null);
                }
            }
        });
    }

    public void setShareIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    public void setCommissionText(String commission) {
        commissionView.setText("分享赚 ¥" + commission);
        commissionView.setVisibility(TextUtils.isEmpty(commission) ? View.GONE : View.VISIBLE);
    }

    /** The goods this share is about. */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    private void choose(Platform platform) {
        chosen = true;
        dismiss();
        if (listener != null) {
            listener.onPlatformSelected(platform);
        }
    }

    @Override
    public void show(Platform[] platforms, OnPlatformSelectedListener listener) {
        this.listener = listener;
        this.chosen = false;
        adapter.setPlatforms(platforms);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
