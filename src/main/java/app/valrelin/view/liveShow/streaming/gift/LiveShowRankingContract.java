/*
 * Pairs the ranking screen's two result callbacks (success with a list, or error) with a presenter
 * that loads the ranking for a live ID passed as a string.
 */
package app.valrelin.view.liveShow.streaming.gift;

import app.valrelin.model.javabean.liveShow.GiftContribution;

import java.util.List;

public interface LiveShowRankingContract {

    interface View {

        void loadDataSuccess(List<GiftContribution> item);

        void loadDataError();
    }

    interface Presenter {
        void loadData(String liveId);
    }
}
