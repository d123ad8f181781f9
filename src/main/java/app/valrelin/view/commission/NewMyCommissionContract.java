/*
 * Declares the one view callback through which a presenter hands the guider's
 * performance-and-commission bean to the screen.
 */
package app.valrelin.view.commission;

import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * The commission overview as NewMyCommissionPresenter delivers it.
 */
public interface NewMyCommissionContract {
	interface View extends MvpView {
		void getGuiderCommssionfoSuccess(PerformanceAndCommissionBean bean);
	}
}
