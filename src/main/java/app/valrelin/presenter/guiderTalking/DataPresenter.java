/*
 * Generic presenter that forwards list data, single objects and failure codes straight to its
 * IBaseView, passing the caller's resultType through unchanged.
 */
package app.valrelin.presenter.guiderTalking;

import app.valrelin.view.guiderTalking.IBaseView;

import java.util.List;

public class DataPresenter<VIEW extends IBaseView, BEAN> {

    private IBaseView iView;

    public DataPresenter(VIEW view) {
        iView = view;
    }

    public void loadList(List<BEAN> list, int resultType) {
        iView.loadListData(list, resultType);
    }

    public void loadObject(BEAN bean, int resultType) {
        iView.loadObjectData(bean, resultType);
    }

    public void loadFailure(int errorCode) {
        iView.loadFailure(errorCode);
    }
}
