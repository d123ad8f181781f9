package app.valrelin.view.comment;

import app.valrelin.view.PlainListActivity;

/**
 * 导购动态收到的评论消息页：只有标题。
 */
public class CommentMessageActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "评论消息";
    }
}
