/*
 * Holds the view passed in and creates its own OnLineAchievementModel; the class has no other
 * members, so neither field is read.
 */
package app.valrelin.presenter.achievement;

public class OnLineAchievementPresenter implements OnLineAchievementContract.Presenter {

    private OnLineAchievementContract.View view;
    private OnLineAchievementContract.Model model;

    public OnLineAchievementPresenter(OnLineAchievementContract.View view){
        this.view = view;
        this.model = new OnLineAchievementModel();
    }
}
