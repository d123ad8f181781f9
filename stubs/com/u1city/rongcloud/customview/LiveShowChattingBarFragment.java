// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: the live show's chat input. It sends the
// typed text into the joined chat room as a live chat message (type 0) through RongCloudManager; a row of emoji can be
// shown to add to the text. Built in code.
package com.u1city.rongcloud.customview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

public class LiveShowChattingBarFragment extends Fragment {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D", "\uD83C\uDF39", "\uD83C\uDF89"};

    private EditText input;
    private LinearLayout emojiRow;
    private boolean emojiShown;
    private boolean anchor;

    /** emojiShown: the emoji row is open at first; anchor: messages go out as the anchor's (sender type 1). */
    public static LiveShowChattingBarFragment newInstance(boolean emojiShown, boolean anchor) {
        LiveShowChattingBarFragment fragment = new LiveShowChattingBarFragment();
        Bundle args = new Bundle();
        args.putBoolean("emojiShown", emojiShown);
        args.putBoolean("anchor", anchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        emojiShown = getArguments().getBoolean("emojiShown");
        anchor = getArguments().getBoolean("anchor");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        Button face = new Button(inflater.getContext());
        face.setText("\uD83D\uDE00");
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiView(!emojiShown);
            }
        });
        input = new EditText(inflater.getContext());
        input.setHint("说点什么吧");
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(face);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        emojiRow = new LinearLayout(inflater.getContext());
        for (final String emoji : EMOJI) {
            Button button = new Button(inflater.getContext());
            button.setText(emoji);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.getText().insert(input.getSelectionStart(), emoji);
                }
            });
            emojiRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        root.addView(emojiRow);
        showEmojiView(emojiShown);
        return root;
    }

    public void showEmojiView(boolean show) {
        emojiShown = show;
        if (emojiRow != null) {
            emojiRow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void inputRequestFocus() {
        if (input != null) {
            input.requestFocus();
        }
    }

    /** Sends the typed text; blank text is not sent. */
    void send() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        CustomizeLiveMsg msg = new CustomizeLiveMsg();
        msg.setMessageType(0);
        msg.setContent(text);
        msg.setSenderType(anchor ? 1 : 0);
        RongCloudManager.getInstance().sendMessage(msg);
        input.setText("");
    }
}
