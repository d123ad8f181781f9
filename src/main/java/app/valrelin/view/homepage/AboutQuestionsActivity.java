/*
 * Frequently asked questions screen: a title and a single text row pointing questions to the store
 * manager.
 */
package app.valrelin.view.homepage;

import app.valrelin.view.PlainListActivity;

/**
 * 常见问题
 */
public class AboutQuestionsActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "常见问题";
    }

    @Override
    public void initView() {
        super.initView();
        addRow("登录、密码、佣金与顾客相关的常见问题请咨询门店管理员。", null);
    }
}
