/*
 * Shows one category's goods as plain title rows and the available brands as a single line of
 * text. onCreate reads the filter extras, attaches a GoodsListPresenter to this view and asks it
 * for goods and brands. The presenter answers through loadGoodsBean and loadBrandBean.
 */
package app.valrelin.view.store;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.presenter.goodslist.GoodsListPresenter;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of one category (extras categoryId, categoryLevel) and brand (brandId, brandName), with the
 * brands to filter by.
 */
public class GoodsListActivity extends DgBaseActivity implements MvpView {

    private ArrayAdapter<String> adapter;
    private TextView brandsTv;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void onCreate() {
        brandsTv = (TextView) findViewById(R.id.shop_goods_brands_tv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.shop_goods_lv)).setAdapter(adapter);
        GoodsListPresenter presenter = new GoodsListPresenter();
        presenter.attachView(this);
        String categoryId = getIntent().getStringExtra("categoryId");
        String brandId = getIntent().getStringExtra("brandId");
        // A missing categoryId or brandId extra is sent as "0", and a missing categoryLevel as 0.
        presenter.loadGoodsList(1, categoryId == null ? "0" : categoryId, 20, getIntent().getIntExtra("categoryLevel", 0), "0", 0,
                brandId == null ? "0" : brandId, getIntent().getStringExtra("brandName"));
        presenter.loadBrands();
    }

    public void loadGoodsBean(List<GoodsBean> list) {
        // Each call replaces the rows rather than appending to them, so only the latest list is
        // shown.
        adapter.clear();
        for (GoodsBean goods : list) {
            adapter.add(goods.getTitle());
        }
    }

    public void loadBrandBean(List<GoodsAllBrandBean> list) {
        StringBuilder names = new StringBuilder();
        for (GoodsAllBrandBean brand : list) {
            // The separator goes only between names: brands A, B, C give "A / B / C", and an empty
            // list leaves the text empty.
            names.append(names.length() == 0 ? "" : " / ").append(brand.getBrandName());
        }
        brandsTv.setText(names);
    }
}
