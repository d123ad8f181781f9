package app.valrelin.view.send;

import app.valrelin.view.PlainListActivity;

/**
 * 选择要发给顾客（extra customerId）的资讯；服务端没有资讯列表，页面只有标题。
 */
public class ArticleChooseActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "资讯";
    }
}
