package app.valrelin.presenter.liveShow.brand;

import android.app.Activity;

import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;

import com.u1city.androidframe.customView.ExpandableMenu;

import java.util.List;

/**
 * Loads the goods categories for the drawer, keeps which are expanded and picked, and hands the pick on as
 * the category filter JSON.
 */
public interface CategoryPresenter<T> {

    void requestCategoryList(Activity activity, int categoryId);

    void setCategoryView(CategoryView view);

    void setOnCategorySelectListener(OnCategorySelectListener listener);

    List<ExpandableMenu> createMenus();

    /** A tap on a row: a category with sub-categories opens or closes; a second or third level one is picked or dropped. */
    void switchState(BrandCategoryItem item);

    boolean isSelected(BrandCategoryItem item);

    void reset();

    /** Hands the picked categories to the listener ("" when none). */
    void applySelected();

    interface OnCategorySelectListener {
        void onSelect(String json);
    }
}
