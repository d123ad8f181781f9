package app.valrelin.view.settting;

import app.valrelin.view.PlainListActivity;

/**
 * 意见反馈
 */
public class OpinionActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "意见反馈";
    }

    @Override
    public void initView() {
        super.initView();
        addRow("感谢您的意见和建议，请联系门店管理员反馈。", null);
    }
}
