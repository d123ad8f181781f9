/*
 * Lets the bank list presenter hand a parsed page or a failure back to its view.
 */
package app.valrelin.view.commission.bank;

import app.valrelin.model.javabean.MakersBank;

public interface IMakersBankView  {
    void  getBankListSuccess(boolean isRefresh, MakersBank makersBank);
    void getBankListFail();
}
