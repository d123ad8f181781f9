// Stand-in for the chat kit's (RongCloud IMKit) conversation screen, not served: the messages of one conversation, drawn
// by the registered message templates, above the input bar; it keeps itself current from the client and clears the
// conversation's unread count while shown. Built in code.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    /** How many of the latest messages the list shows. */
    private static final int PAGE = 100;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    private final RongIMClient.OnReceiveMessageListener observer = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == conversationType && message.getTargetId() != null
                    && message.getTargetId().equals(targetId)) {
                reload();
            }
            return false;
        }
    };

    /** rong://<package>/conversation/<type>?targetId=<id> */
    public void setUri(Uri uri) {
        targetId = uri.getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setConversation(this, conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RongIMClient.addMessageObserver(observer);
        reload();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeMessageObserver(observer);
        super.onDestroyView();
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    /** The messages shown, oldest first. */
    public List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    private void reload() {
        if (targetId == null || conversationType == null) {
            return;
        }
        messages.clear();
        // Fetches only the latest 100 messages, with no way back to older ones; the kit's screen
        // loads older history in pages as the list is pulled down.
        messages.addAll(RongIMClient.getInstance().getLatestMessages(conversationType, targetId, PAGE));
        adapter.notifyDataSetChanged();
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    /** Back closes the open "+" panel first; false when there was nothing to close. */
    public boolean onBackPressed() {
        return extension != null && extension.collapseExtension();
    }

    /** This stand-in shares no location. */
    public boolean isLocationSharing() {
        return false;
    }

    public void showQuitLocationSharingDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage("退出当前会话将结束位置共享，确定退出吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            for (io.rong.imkit.plugin.IPluginModule plugin : extension.getPluginModules()) {
                // Every plugin gets every result with the request code as it came; the kit's input
                // bar routes a result only to the plugin that started the activity.
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = messages.get(position);
            final MessageContent content = message.getContent();
            final UIMessage uiMessage = UIMessage.obtain(message);
            boolean own = message.getMessageDirection() == Message.MessageDirection.SEND;
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

            // A row holds only the bubble and the initial square; the kit's rows also show the
            // time and the send status.
            LinearLayout row = new LinearLayout(context);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(own ? Gravity.END : Gravity.START);

            final IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
            final View bubble;
            if (provider != null) {
                // newView runs for every row drawn, because convertView is never reused, so a
                // template gets a fresh view each time; the kit's list reuses row views.
                bubble = provider.newView(context, row);
                provider.bindView(bubble, position, content, uiMessage);
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.onItemClick(v, position, content, uiMessage);
                    }
                });
            } else {
                TextView text = new TextView(context);
                text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent() : "[" + message.getObjectName() + "]");
                bubble = text;
            }
            View portrait = portrait(context, message, pad * 5);
            if (own) {
                row.addView(bubble);
                row.addView(portrait);
            } else {
                row.addView(portrait);
                row.addView(bubble);
            }
            return row;
        }

        /** A square with the sender's initial; a tap goes to the kit's conversation click listener. */
        private View portrait(final Context context, final Message message, int size) {
            // No portrait image is loaded from the user info; the kit shows the user's portrait
            // picture.
            String senderId = message.getSenderUserId();
            UserInfo info = RongIM.getInstance().getUserInfo(senderId);
            final UserInfo userInfo = info != null ? info : new UserInfo(senderId, senderId, null);
            TextView view = new TextView(context);
            String name = userInfo.getName() == null || userInfo.getName().isEmpty() ? "?" : userInfo.getName();
            view.setText(name.substring(0, 1));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND ? 0xFF3F7FBF : 0xFF7F9F3F);
            view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(context, conversationType, userInfo, targetId);
                    }
                }
            });
            return view;
        }
    }
}
