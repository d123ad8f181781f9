// Stand-in for the maker's OpenIM tribe helpers (moncity.aliSDK), not served: the live show's chat input over a
// TribeWorkCenter. Built in code.
package moncity.aliSDK.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CustomChattingReplyBarFragment extends Fragment {
    private TribeWorkCenter workCenter;
    private EditText input;

    public static CustomChattingReplyBarFragment newInstance(int senderType, TribeWorkCenter workCenter) {
        CustomChattingReplyBarFragment fragment = new CustomChattingReplyBarFragment();
        Bundle args = new Bundle();
        args.putInt("senderType", senderType);
        fragment.setArguments(args);
        fragment.workCenter = workCenter;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setBackgroundColor(0xFFFFFFFF);
        input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workCenter != null) {
                    workCenter.sendText(input.getText().toString());
                }
                input.setText("");
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        return bar;
    }

    public void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** This stand-in has no smiley panel, so hiding it leaves only the keyboard to hide. */
    public void hideFaceView(Activity activity) {
        hideKeyBoard(activity);
    }
}
