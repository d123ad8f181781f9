package app.valrelin.presenter.liveShow.addcommodity;

/**
 * A presenter of the contracts (pay, live commodities): started with its screen, cancelled when it closes.
 */
public interface BasePresenter {

    void start();

    void cancel();
}
