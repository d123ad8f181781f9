/*
 * Shows this month's ranking. initData asks AchievementRankPresenter for it once. showResult
 * writes the guider's own rank and monthly total, then one row per ranked guider. error adds a
 * single failure row instead.
 */
package app.valrelin.view.achievement;

import app.valrelin.model.javabean.achievement.AchievementRankBean;
import app.valrelin.presenter.achievement.AchievementRankPresenter;
import app.valrelin.presenter.achievement.AchievementRankShowView;
import app.valrelin.view.PlainListActivity;

/**
 * 业绩排行：本月本商家导购的销售排名。
 */
public class PerformanceRankingActivity extends PlainListActivity implements AchievementRankShowView {

    @Override
    protected String getScreenTitle() {
        return "业绩排行";
    }

    @Override
    public void initData() {
        // groupMemType 0：全部导购；timeType 0：本月
        new AchievementRankPresenter(this, this).loadRank(1, 0, 0);
    }

    @Override
    public void showResult(AchievementRankBean rankBean, int resultCode) {
        // A rank of 0 or less is shown as 暂无 rather than as a number.
        addRow("我的排名：" + (rankBean.getMyRank() > 0 ? rankBean.getMyRank() : "暂无") + "　本月业绩：" + rankBean.getMyTotalFee(), null);
        for (AchievementRankBean.RankItem item : rankBean.getRankList()) {
            addRow(item.getRank() + "　" + item.getGuiderNick() + "　" + item.getStoreName() + "　" + item.getTotalFee(), null);
        }
    }

    @Override
    public void error() {
        addRow("加载失败", null);
    }
}
