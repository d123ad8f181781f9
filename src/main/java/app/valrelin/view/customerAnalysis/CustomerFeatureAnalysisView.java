package app.valrelin.view.customerAnalysis;

import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;

import com.u1city.module.base.BaseActivity;

import java.util.List;

/**
 * A screen that shows a customer's feature analysis and labels (CustomerFeaturePresenter).
 */
public interface CustomerFeatureAnalysisView {

    void showLoading();

    void hideLoading();

    /** The screen itself: the requests live as long as it does. */
    BaseActivity getAppContext();

    void showCustomerFeatureInfo(CustomerFeatureAnalysisBean bean);

    void showTagList(List<LabelBean> labels);
}
