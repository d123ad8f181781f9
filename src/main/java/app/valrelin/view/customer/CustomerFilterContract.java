package app.valrelin.view.customer;

import java.util.HashMap;

/**
 * What the three filter panels of the customer list report to the list screen.
 */
public interface CustomerFilterContract {

    /** 0 current customers, 1 transferred ones. */
    void onIsServingFilter(int type);

    /** 2 my promotion, 4 my service; isClear when the checked item was tapped again. */
    void onServiceTypeFilter(int type, boolean isClear);

    /** rankList, genderList, monthMinCost, monthMaxCost (and memberTagList); isClear when nothing is chosen. */
    void onMoreTagFilter(HashMap filterMap, boolean isClear);
}
