package app.valrelin.presenter.liveShow.brand;

import com.u1city.androidframe.customView.ExpandableMenu;

/**
 * One row of the category drawer: a first, second or third level category (its bean is the data).
 */
public class BrandCategoryItem extends ExpandableMenu {

    private final String categoryId;

    public BrandCategoryItem(Object data, String categoryId) {
        super(data);
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
