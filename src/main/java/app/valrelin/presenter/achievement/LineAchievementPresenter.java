/*
 * Loads the achievement list for its view: it forwards the six strings to LineAchievementModel,
 * binds the Observable to the activity lifecycle, applies the shared schedulers, and routes the
 * bean to showLineArchievementData or the error message to toast.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.center.RxSchedulers;
import app.valrelin.model.javabean.achievement.LineAchievementBean;

import rx.functions.Action1;

public class LineAchievementPresenter implements LineAchievementContract.Presenter {

    private LineAchievementContract.View view;
    private LineAchievementContract.Model model;

    public LineAchievementPresenter(LineAchievementContract.View view){
        this.view = view;
        // The presenter creates its own model, so the view supplies only the context.
        this.model = new LineAchievementModel();
    }


    @Override
    public void gtGuiderOutlineArchievementList(String currentPage, String pageSize, String accountType, String startTime, String endTime, String intervalTime) {
        // Arguments go on by position after the activity context, so their order must match the
        // model's declaration.
        model.gtGuiderOutlineArchievementList(view.getAppContext(), currentPage, pageSize, accountType, startTime, endTime,intervalTime)
                .compose(view.getAppContext().<LineAchievementBean>bindToLifecycle())
                .compose(RxSchedulers.<LineAchievementBean>applySchedulers())
                .subscribe(new Action1<LineAchievementBean>() {
                    @Override
                    public void call(LineAchievementBean lineAchievementBean) {
                        handleData(lineAchievementBean);
                    }

                    private void handleData(LineAchievementBean lineAchievementBean){
                        view.showLineArchievementData(lineAchievementBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable e){
                        // For a server failure this is the response message set by
                        // LineAchievementModel.
                        view.toast(e.getMessage());
                    }
                });
    }
}
