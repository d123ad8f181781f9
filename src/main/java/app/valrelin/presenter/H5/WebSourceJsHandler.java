package app.valrelin.presenter.H5;

/**
 * A web page host that asks its page's script for the share fields; the answers come back through
 * WebSharePresenter's setShare* methods.
 */
public interface WebSourceJsHandler {
    void getShareTitle();

    void getShareContent();

    void getSharePicUrl();

    void getShareMultiPictures();

    void getShareCommission();

    void getArticleCreatedTime();
}
