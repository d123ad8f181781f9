/*
 * Runs a goods search when the keyboard's search action fires, shows the titles of the returned
 * goods as rows, and opens the goods detail for a tapped row. The goods field and the adapter rows
 * are kept in the same order, which lets a row position pick its GoodsBean.
 */
package app.valrelin.view.store;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.SearchGoodsBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the shop's goods by name (extra shopType: the shop's type); a row opens the goods'
 * detail page. The shop list reloads when this screen closes.
 */
public class SearchGoodsActivity extends DgBaseActivity {

    /**
     * Replaced by each search; row i of the adapter is always goods entry i.
     */
    private List<GoodsBean> goods = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void onCreate() {
        final EditText searchEt = (EditText) findViewById(R.id.shop_search_goods_et);
        ListView listView = (ListView) findViewById(R.id.shop_goods_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModularNavigator.openGoodsDetail(SearchGoodsActivity.this, goods.get(position).getLocalItemId(), false);
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. Returning true consumes it, while other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // The OK result is set as soon as the screen is created, so the caller receives RESULT_OK
        // however the screen is left, whether or not a search was run.
        setResult(RESULT_OK);
    }

    private void search(String keyword) {
        // The guider id is turned into a string by concatenation. Only the keyword changes between
        // calls; the other arguments stay fixed.
        ApiClient.getInstance().searchGoods(AppConfig.currentGuider.getGuiderId() + "", 1, "0", "0", keyword, 0, 0, new ResponseHandler(this) {
            @Override
            public void onSuccess(ResponseData data) throws Exception {
                SearchGoodsBean bean = new GsonParser<SearchGoodsBean>().parseObject(data.getResult(), SearchGoodsBean.class);
                // A null bean or a null list becomes an empty list, which clears the rows and
                // shows the no-results toast instead of failing.
                goods = bean == null || bean.getLocalItemListModel() == null ? new ArrayList<GoodsBean>() : bean.getLocalItemListModel();
                adapter.clear();
                for (GoodsBean item : goods) {
                    adapter.add(item.getTitle());
                }
                if (goods.isEmpty()) {
                    showToast("没有找到相关商品");
                }
            }
        });
    }
}
