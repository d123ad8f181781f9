/*
 * Callbacks for the rank presenter: showResult gets the parsed bean with the response code, and
 * error signals a failed load.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.AchievementRankBean;

public interface AchievementRankShowView {
    void showResult(AchievementRankBean rankBean, int resultCode);

    void error();
}
