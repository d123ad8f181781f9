package app.valrelin.view.liveShow.addcommodity.brand;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The category drawer of the goods picker (CategoryViewImpl), driven by a CategoryPresenter.
 */
public interface CategoryView {

    /** Shows the presenter's menus again as they are now. */
    void invalidateData();

    void onAttachActivity(Activity activity);

    void onDetachActivity();

    View getView();

    View onCreateView(Activity activity, ViewGroup parent);

    void setCategoryPresenter(Object presenter);

    /** Marks the "all categories" row (nothing picked). */
    void selectAll(boolean isSelAllTag);
}
