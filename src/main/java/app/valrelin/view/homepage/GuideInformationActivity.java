package app.valrelin.view.homepage;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.view.PlainListActivity;

/**
 * 导购资讯（标题为导购别名 + “资讯”，与首页菜单一致）。
 */
public class GuideInformationActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        Context context = this;
        return AppConfig.getGuiderAlias(context) + "资讯";
    }

    @Override
    public void initView() {
        super.initView();
        addRow("暂无资讯", null);
    }
}
