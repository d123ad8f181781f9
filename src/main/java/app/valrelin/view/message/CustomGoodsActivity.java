/*
 * Lists, by title, the goods a message can carry. onCreate sets up an empty string adapter on the
 * list view and asks CustomGoodsPresenter to load. The result arrives in loadObjectData, which
 * replaces the rows with the titles from the bean's local item list.
 */
package app.valrelin.view.message;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.model.javabean.message.CustomGoodsBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.presenter.customgoods.CustomGoodsPresenter;
import app.valrelin.view.guiderTalking.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods that a message can carry.
 */
public class CustomGoodsActivity extends DgBaseActivity implements IBaseView<CustomGoodsBean> {

    private ArrayAdapter<String> adapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void onCreate() {
        // Starts empty so the list is on screen before the load returns.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.shop_goods_lv)).setAdapter(adapter);
        new CustomGoodsPresenter(this).loadCustomGoods();
    }

    @Override
    public void loadListData(List<CustomGoodsBean> listData, int action) {
    }

    @Override
    public void loadObjectData(CustomGoodsBean bean, int action) {
        // Cleared first, so a repeated load replaces rows rather than adding to them; a null bean
        // or a null item list leaves the list empty.
        adapter.clear();
        if (bean != null && bean.getLocalItemListModel() != null) {
            for (GoodsBean goods : bean.getLocalItemListModel()) {
                adapter.add(goods.getTitle());
            }
        }
    }

    @Override
    public void loadFailure(int action) {
    }
}
