/*
 * Builds the brand drawer in code: a scrolling column that starts with the 全部品牌 box and then has
 * one box per brand, above a confirm button that calls rightEnter. The screen reads the result
 * through isAllBrandSelected and getSelectedBrandIds. Both rely on brandBoxes and brands sharing
 * positions.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.valrelin.model.javabean.store.GoodsAllBrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The brand filter in the shop screen's right drawer: "全部品牌" and one box a brand, then a confirm
 * button that hands the choice to the screen (rightEnter).
 */
public class GoodsSecondDrawerLayoutView {

    public interface AllBrandGoods {
        void rightEnter();
    }

    private Context context;
    private LinearLayout brandsLayout;
    private CheckBox allBox;
    /**
     * Box i always belongs to brands entry i; setAllBrands rebuilds both lists together.
     */
    private List<CheckBox> brandBoxes = new ArrayList<>();
    private List<GoodsAllBrandBean> brands = new ArrayList<>();

    public GoodsSecondDrawerLayoutView(Context context, ViewGroup container, final AllBrandGoods listener) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        ScrollView scroll = new ScrollView(context);
        brandsLayout = new LinearLayout(context);
        brandsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(brandsLayout);
        // A height of 0 with weight 1 lets the scroll area take all the space left above the
        // confirm button.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        allBox = new CheckBox(context);
        allBox.setText("全部品牌");
        allBox.setChecked(true);
        allBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking this box clears the brand boxes; unchecking 全部品牌 by hand leaves
                // everything unchecked. Clearing a brand box fires that box's listener with false,
                // which does nothing, so the two listeners never call each other in a loop.
                if (isChecked) {
                    for (CheckBox box : brandBoxes) {
                        box.setChecked(false);
                    }
                }
            }
        });
        brandsLayout.addView(allBox);
        Button enter = new Button(context);
        enter.setText("确定");
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightEnter();
            }
        });
        root.addView(enter);
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAllBrands(List<GoodsAllBrandBean> list) {
        // Old brand boxes are removed one by one so the 全部品牌 box stays first in the layout. A null
        // list counts as no brands.
        for (CheckBox box : brandBoxes) {
            brandsLayout.removeView(box);
        }
        brandBoxes.clear();
        brands = list == null ? new ArrayList<GoodsAllBrandBean>() : list;
        for (GoodsAllBrandBean brand : brands) {
            CheckBox box = new CheckBox(context);
            box.setText(brand.getBrandName());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        allBox.setChecked(false);
                    }
                }
            });
            brandBoxes.add(box);
            brandsLayout.addView(box);
        }
    }

    public boolean isAllBrandSelected() {
        // With nothing checked at all the result is still true, so an empty choice means every
        // brand.
        return allBox.isChecked() || getSelectedBrandIds().isEmpty();
    }

    public List<String> getSelectedBrandIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < brandBoxes.size(); i++) {
            if (brandBoxes.get(i).isChecked()) {
                // Example: brands [A, B, C] with boxes 0 and 2 checked give the ids of A and C, in
                // list order.
                ids.add(brands.get(i).getBrandId());
            }
        }
        return ids;
    }
}
