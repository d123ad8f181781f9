/*
 * Builds a three-level category tree from the server response, tracks which rows are open and
 * which are picked, and turns the picks into a JSON filter for the listener. requestCategoryList
 * starts the load, and the success callback rebuilds the tree and clears the picks. Every change
 * ends in refresh, which tells the view whether nothing is picked and redraws it. Set the view and
 * the listener before results or applySelected arrive, because both steps are skipped while they
 * are null.
 */
package app.valrelin.presenter.liveShow.brand;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.modelWork.liveShow.LiveShowCommodityManager;
import app.valrelin.model.modelWork.liveShow.LiveShowCommodityWork;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;

import com.u1city.androidframe.customView.ExpandableMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The category drawer's presenter: the three-level tree from getGuiderItemCategoryList and the picked rows,
 * applied as {"CategoryInfo":[{"FirstCategoryId","SecondCategoryId","ThirdCategoryId"}]} ("0" = any below).
 */
public class CategoryPresenterImpl implements CategoryPresenter<GoodsCategoryBean.FirstLevel>,
        LiveShowCommodityWork.OnGuiderItemCateroryListCallBack {

    /**
     * The first-level rows, each holding its lower levels as children. createMenus hands out this
     * same list, so the view sees each rebuild without asking again.
     */
    private final List<ExpandableMenu> menus = new ArrayList<>();
    /**
     * Picked rows in the order they were tapped, which is also the order of the JSON entries.
     * Because this is a set, the same row can't be added twice.
     */
    private final Set<BrandCategoryItem> selected = new LinkedHashSet<>();
    private CategoryView view;
    private OnCategorySelectListener listener;
    private Context context;

    @Override
    public void requestCategoryList(Activity activity, int categoryId) {
        // Kept only for the failure toast. The application context outlives the activity.
        context = activity.getApplicationContext();
        // The answer comes back to this object through the two callback methods below.
        LiveShowCommodityManager.getInstance(activity).getGuiderItemCategoryList(activity, String.valueOf(categoryId), "", this);
    }

    @Override
    public void getGuiderListDataSuccess(GoodsCategoryBean goodsCategory) {
        menus.clear();
        // A fresh load drops the old picks, since those rows belong to the old tree.
        selected.clear();
        // A null response or a null list leaves an empty drawer rather than failing.
        if (goodsCategory != null && goodsCategory.getFirstLevelList() != null) {
            for (GoodsCategoryBean.FirstLevel first : goodsCategory.getFirstLevelList()) {
                // Each row keeps its bean and the id of its own level. applySelected indexes by
                // getLevel, so the depths built here must read as 0, 1 and 2.
                BrandCategoryItem firstItem = new BrandCategoryItem(first, first.getFirstLevelId());
                if (first.getSecondLevelList() != null) {
                    for (GoodsCategoryBean.SecondLevel second : first.getSecondLevelList()) {
                        BrandCategoryItem secondItem = new BrandCategoryItem(second, second.getSecondLevelId());
                        firstItem.addChild(secondItem);
                        if (second.getThirdLevelList() != null) {
                            for (GoodsCategoryBean.ThirdLevel third : second.getThirdLevelList()) {
                                secondItem.addChild(new BrandCategoryItem(third, third.getThirdLevelId()));
                            }
                        }
                    }
                }
                menus.add(firstItem);
            }
        }
        refresh();
    }

    @Override
    public void getnGuiderListDataFail(String msg) {
        // The view still redraws, showing whatever tree it had before. The toast is skipped when
        // the message is empty or when no request has set the context.
        refresh();
        if (context != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setCategoryView(CategoryView view) {
        this.view = view;
    }

    @Override
    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public List<ExpandableMenu> createMenus() {
        return menus;
    }

    @Override
    public void switchState(BrandCategoryItem item) {
        // Only rows that have children open and close. Leaves just change their pick state.
        if (!item.getChildren().isEmpty()) {
            item.setExpanded(!item.isExpanded());
        }
        // Top-level rows (level 0) are never picked. remove returns false for an unpicked row, so
        // one tap adds the row and the next drops it. A second-level row with children both opens
        // and gets picked on the same tap.
        if (item.getLevel() > 0 && !selected.remove(item)) {
            selected.add(item);
        }
        refresh();
    }

    @Override
    public boolean isSelected(BrandCategoryItem item) {
        return selected.contains(item);
    }

    @Override
    public void reset() {
        // Clears the picks but keeps which rows are open.
        selected.clear();
        refresh();
    }

    @Override
    public void applySelected() {
        if (listener == null) {
            return;
        }
        if (selected.isEmpty()) {
            // "" means no category filter.
            listener.onSelect("");
            return;
        }
        try {
            JSONArray info = new JSONArray();
            for (BrandCategoryItem item : selected) {
                // Slots below the picked row stay "0", meaning any category below it.
                String[] ids = {"0", "0", "0"};
                // Walks up from the picked row to the root, filling each level's slot with that
                // row's id. A third-level row T under S under F gives F, S, T; a second-level row
                // S gives F, S, "0".
                for (ExpandableMenu m = item; m != null; m = m.getParent()) {
                    ids[m.getLevel()] = ((BrandCategoryItem) m).getCategoryId();
                }
                info.put(new JSONObject().put("FirstCategoryId", ids[0]).put("SecondCategoryId", ids[1])
                        .put("ThirdCategoryId", ids[2]));
            }
            listener.onSelect(new JSONObject().put("CategoryInfo", info).toString());
        } catch (JSONException e) {
            // Even on a JSON error the listener gets an answer, treated as no filter.
            listener.onSelect("");
        }
    }

    private void refresh() {
        if (view != null) {
            // Passes true when nothing is picked.
            view.selectAll(selected.isEmpty());
            view.invalidateData();
        }
    }
}
