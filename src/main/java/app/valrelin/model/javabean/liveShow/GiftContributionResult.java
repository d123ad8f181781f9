/*
 * Wraps a list of GiftContribution entries together with a total held as a string rather than a
 * number.
 */
package app.valrelin.model.javabean.liveShow;

import java.util.List;

public class GiftContributionResult {
    private List<GiftContribution> liveRewardList;
    private String total;


    public List<GiftContribution> getLiveRewardList() {
        return liveRewardList;
    }

    public String getTotal() {
        return total;
    }
}
