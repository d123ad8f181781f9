/*
 * Loads an achievement detail for its view: it asks AchievementDetailModel for the Observable,
 * binds it to the activity lifecycle, applies the shared schedulers, and routes the bean to
 * showAchievementDetailData or the error message to toast.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.center.RxSchedulers;
import app.valrelin.model.javabean.achievement.AchievementDetailBean;

import rx.functions.Action1;

public class AchievementDetailPresenter implements AchievementDetailContract.Presenter {

    private AchievementDetailContract.View view;
    private AchievementDetailContract.Model model;

    public AchievementDetailPresenter(AchievementDetailContract.View view){
        this.view = view;
        // The presenter creates its own model, so the view supplies only the context.
        model = new AchievementDetailModel();
    }


    @Override
    public void getGuiderOutlineAchievementDetail(String accountType, String startTime, String endTime) {
        // The same activity supplies the request context and the lifecycle binding, so the
        // subscription is tied to that activity; the strings reach the model in the order given.
        model.getGuiderOutlineAchievementDetail(view.getAppContext(), accountType, startTime, endTime)
                .compose(view.getAppContext().<AchievementDetailBean>bindToLifecycle())
                .compose(RxSchedulers.<AchievementDetailBean>applySchedulers())
                .subscribe(new Action1<AchievementDetailBean>() {
                    @Override
                    public void call(AchievementDetailBean achievementDetailBean) {
                        handleData(achievementDetailBean);
                    }

                    private void handleData(AchievementDetailBean achievementDetailBean){
                        view.showAchievementDetailData(achievementDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable e){
                        // For a server failure this is the response message set by
                        // AchievementDetailModel.
                        view.toast(e.getMessage());
                    }
                });
    }
}
