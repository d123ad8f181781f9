package app.valrelin.view.analysis;

import app.valrelin.view.PlainListActivity;

/**
 * 数据统计
 */
public class DataStatisticalActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "数据统计";
    }

    @Override
    public void initView() {
        super.initView();
        addRow("暂无统计数据", null);
    }
}
