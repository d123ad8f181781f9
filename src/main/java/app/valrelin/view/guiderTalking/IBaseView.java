/*
 * Page contract DataPresenter reports to: a list, a single object or a failure, each tagged with
 * an action.
 */
package app.valrelin.view.guiderTalking;

import java.util.List;

/**
 * DataPresenter 把结果交给的页面：列表、单个对象或失败，resultType/action 由页面解释。
 */
public interface IBaseView<BEAN> {

    void loadListData(List<BEAN> listData, int action);

    void loadObjectData(BEAN bean, int action);

    void loadFailure(int action);
}
