/*
 * Implements the contract's Model, which declares no methods, so this class has no behaviour.
 */
package app.valrelin.presenter.achievement;

public class OnLineAchievementModel implements OnLineAchievementContract.Model {
}
