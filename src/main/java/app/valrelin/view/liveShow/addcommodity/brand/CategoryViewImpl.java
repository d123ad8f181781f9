/*
 * Builds a filter panel whose main part is an expandable list of goods categories on three levels,
 * with all selection state held by a CategoryPresenter. The adapter gets its menus from the
 * presenter and styles each row by its level. Tapping a row hands that row's menu to
 * presenter.switchState, and the reset, apply and "all" controls call the presenter as well.
 * onCreateView must run before invalidateData or selectAll, because it creates the adapter and
 * finds the selection tag. A presenter must be set, through the first constructor or a setter,
 * before any row is bound or tapped.
 */
package app.valrelin.view.liveShow.addcommodity.brand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.presenter.liveShow.brand.BrandCategoryItem;
import app.valrelin.presenter.liveShow.brand.CategoryPresenter;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.customView.ExpandableAdapter;
import com.u1city.androidframe.customView.ExpandableMenu;

import java.util.List;

/**
 *
 * 商品分类列表，一级、二级、三级分类以可展开列表显示
 *
 */
public class CategoryViewImpl implements CategoryView {
    /**
     * The context is set only in onCreateView; the adapter inflates rows and converts dp sizes
     * with it, so it stays null until then.
     */
    private Context context;

    /**
     * The presenter builds the menus, knows which items are selected and performs switch, reset
     * and apply. The no-argument constructor leaves it null until setPresenter is called.
     */
    private CategoryPresenter<GoodsCategoryBean.FirstLevel> presenter;


    /**
     * One listener instance serves every row, and each tap finds its item through the tapped
     * view's tag.
     */
    private TagClickListener tagClickListener;
    private CategoryAdapter categoryAdapter;


    // -----------------------------------------------------------------------------------------
    //   构造方法
    // -----------------------------------------------------------------------------------------

    public CategoryViewImpl(CategoryPresenter<GoodsCategoryBean.FirstLevel> presenter) {
        this.presenter = presenter;
        tagClickListener = new TagClickListener();
    }

    /**
     * This constructor leaves the presenter unset, so setPresenter or setCategoryPresenter has to
     * follow before any row is used.
     */
    public CategoryViewImpl() {
        tagClickListener = new TagClickListener();
    }

    // -----------------------------------------------------------------------------------------
    //   内部类
    // -----------------------------------------------------------------------------------------


    private ImageView selTagImage;

    private class TagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the ExpandableMenu stored while the row was bound. The cast requires the
            // presenter's menus to be BrandCategoryItem instances.
            BrandCategoryItem tempCategoryItem = (BrandCategoryItem) v.getTag();
            presenter.switchState(tempCategoryItem);
        }
    }


    /**
     * 一级，二级， 三级三层列表的Holder
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvSelTag;
        View mDivLine;

        public CategoryHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_category_name);
            mIvSelTag = (ImageView) itemView.findViewById(R.id.iv_sel_tag);
            mDivLine = itemView.findViewById(R.id.div_line);
        }

        @Override
        public String toString() {
            return "CategoryHolder";
        }
    }


    /**
     * A single holder type serves all three levels. Each bind resets background, font, size and
     * indent, because recycled holders can move between levels.
     */
    private class CategoryAdapter extends ExpandableAdapter {


        /**
         * This field is overwritten on every bind and only means something during that bind.
         */
        private int menuType;//用于区分一级 二级，三级

        @Override
        public int getMenuViewType(ExpandableMenu menu) {
            // The menu's level doubles as the view type: 0 for first level, 1 for second, anything
            // else is styled as third level.
            return menu.getLevel();
        }

        @Override
        public RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int kvType) {
            // The row is inflated without a parent, so its size is set explicitly: full width and
            // 40dp high.
            View menuView = View.inflate(context, R.layout.item_brand_category, null);
            menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, 40.0F)));
            return new CategoryHolder(menuView) ;
        }

        @Override
        public void onBindMenuData(RecyclerView.ViewHolder holder, ExpandableMenu menu) {
            menuType = getMenuViewType(menu);

            CategoryHolder myHolder = (CategoryHolder) holder;
            // First-level rows use the inner background, bold 15dp text converted to pixels, and a
            // 15dp indent.
            if (menuType == 0) {
                myHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.inner_background_color));
                myHolder.mTvName.setTypeface(Typeface.DEFAULT_BOLD);
                myHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15.0F));
                ((ViewGroup.MarginLayoutParams)myHolder.mTvName.getLayoutParams())
                        .leftMargin = DensityUtils.dip2px(context, 15.0F);

                GoodsCategoryBean.FirstLevel firstLevel = (GoodsCategoryBean.FirstLevel) menu.getData();
                myHolder.mTvName.setText(firstLevel.getFirstLevelName());

            } else if (menuType == 1) {
                // Second-level rows are white, with regular 13dp text and a 35dp indent.
                myHolder.itemView.setBackgroundColor(Color.WHITE);
                myHolder.mTvName.setTypeface(Typeface.DEFAULT);
                myHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 13.0F));
                ((ViewGroup.MarginLayoutParams)myHolder.mTvName.getLayoutParams())
                        .leftMargin = DensityUtils.dip2px(context, 35.0F);

                GoodsCategoryBean.SecondLevel secondLevel = (GoodsCategoryBean.SecondLevel) menu.getData();

                myHolder.mTvName.setText(secondLevel.getSecondLevelName());
            } else {
                // Third-level rows are white, with regular 13dp text and the deepest indent, 55dp.
                myHolder.itemView.setBackgroundColor(Color.WHITE);
                myHolder.mTvName.setTypeface(Typeface.DEFAULT);
                myHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 13.0F));
                ((ViewGroup.MarginLayoutParams)myHolder.mTvName.getLayoutParams())
                        .leftMargin = DensityUtils.dip2px(context, 55.0F);

                int indexInTheMenu = menu.getIndex();
                ViewGroup.MarginLayoutParams divLayoutParams =
                        (ViewGroup.MarginLayoutParams) myHolder.mDivLine.getLayoutParams();
                // The divider is indented 55dp under every child except the last of its parent,
                // which gets a full-width divider. With three children, indexes 0 and 1 are
                // indented and index 2 is not.
                if (indexInTheMenu != menu.getParent().getChildren().size() - 1) {
                    divLayoutParams.leftMargin = DensityUtils.dip2px(context, 55.0F);
                } else {
                    divLayoutParams.leftMargin = 0;
                }

                GoodsCategoryBean.ThirdLevel thirdLevel = (GoodsCategoryBean.ThirdLevel) menu.getData();
                myHolder.mTvName.setText(thirdLevel.getThirdLevelName());
            }

            // Compound drawables are cleared before the selection check, because a recycled
            // second-level holder would otherwise keep its old dot on a row of another level.
            myHolder.mTvName.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10.0F));
            myHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(0 ,0 ,0 ,0);


            // Selected rows show the tag icon and the main colour; unselected rows hide the icon
            // and use the dark text colour.
            if (presenter.isSelected((BrandCategoryItem) menu)) {
                myHolder.mIvSelTag.setVisibility(View.VISIBLE);
                myHolder.mTvName.setTextColor(context.getResources().getColor(R.color.main_color));
                // Only second-level rows get a dot, red when selected and grey when not.
                if (menuType == 1) {  //红点
                    myHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_red, 0, 0, 0);
                }
            } else {
                myHolder.mIvSelTag.setVisibility(View.GONE);
                myHolder.mTvName.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                if (menuType == 1) { //灰点
                    myHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_gray, 0, 0, 0);
                }
            }

            // The menu is stored as the tag so the shared TagClickListener can hand it to the
            // presenter.
            myHolder.itemView.setTag(menu);
            myHolder.itemView.setOnClickListener(tagClickListener);
        }

        @Override
        public List<ExpandableMenu> onCreateExpandableMenu() {
            // The menu tree comes from the presenter, so what the list contains depends on how it
            // builds it.
            return presenter.createMenus();
        }
    }

    // -----------------------------------------------------------------------------------------
    //   方法
    // -----------------------------------------------------------------------------------------

    @Override
    public void invalidateData() {
        // categoryAdapter exists only after onCreateView, so this must not be called before it.
        categoryAdapter.notifyUpdateMenu();
    }

    @Override
    public void onAttachActivity(Activity activity) {

    }

    @Override
    public void onDetachActivity() {

    }

    @Override
    public View getView() {
        // This always returns null; the panel's view is available only as the return value of
        // onCreateView.
        return null;
    }

    @Override
    public View onCreateView(Activity activity, ViewGroup parent) {
        context = activity;
        // With a non-null parent, View.inflate attaches the layout and returns the parent itself,
        // so the lookups below search the whole parent.
        View contentView = View.inflate(activity, R.layout.layout_brand_category, parent);
        // The lookup runs before the list has any rows, so it finds the layout's own iv_sel_tag
        // rather than one inside a row.
        selTagImage = (ImageView) contentView.findViewById(R.id.iv_sel_tag);

        RecyclerView categoryRecycle = (RecyclerView)contentView.findViewById(R.id.rv_category_list);
        categoryRecycle.setLayoutManager(new LinearLayoutManager(activity));
        categoryAdapter = new CategoryAdapter();
        categoryRecycle.setAdapter(categoryAdapter);

        Button resetBtn = (Button)contentView.findViewById(R.id.btn_reset);
        Button okBtn = (Button)contentView.findViewById(R.id.btn_apply);

        contentView.findViewById(R.id.temp_ll).setVisibility(View.GONE);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reset();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applySelected();
            }
        });

        // The "all" row clears the selection first and then applies it, so what gets applied is an
        // empty selection.
        contentView.findViewById(R.id.rl_category_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reset();
                presenter.applySelected();
            }
        });

        return contentView;
    }

    @Override
    public void setCategoryPresenter(Object presenter) {
        // This is an unchecked cast: an object that is not a CategoryPresenter throws here, while
        // a wrong type argument goes unnoticed.
        setPresenter((CategoryPresenter<GoodsCategoryBean.FirstLevel>) presenter);
    }

    public void setPresenter(CategoryPresenter<GoodsCategoryBean.FirstLevel> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void selectAll(boolean isSelAllTag) {
        // Shows the "all" tag when isSelAllTag is true and hides it otherwise. This needs
        // onCreateView to have run.
        if (isSelAllTag) {
            selTagImage.setVisibility(View.VISIBLE);
        } else {
            selTagImage.setVisibility(View.GONE);
        }
    }
}
