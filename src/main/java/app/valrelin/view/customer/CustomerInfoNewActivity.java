/*
 * Lays out a customer detail screen as text rows from PlainListActivity. initView creates six
 * empty rows, and initData reads customerId and starts loadInfo. A successful loadInfo fills the
 * profile rows, then asks CustomerFeaturePresenter for the feature analysis and the interest
 * labels. The presenter answers through the CustomerFeatureAnalysisView methods, which fill the
 * last two rows, and a return from the tag editor runs the whole chain again.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.network.ApiClient;
import app.valrelin.presenter.CustomerNameFormatter;
import app.valrelin.presenter.customer.CustomerTagJoiner;
import app.valrelin.presenter.customerAnalysis.CustomerFeaturePresenter;
import app.valrelin.view.PlainListActivity;
import app.valrelin.view.customerAnalysis.CustomerFeatureAnalysisView;

import com.u1city.androidframe.common.json.JsonParser;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.List;

/**
 * 顾客详情：资料、标签（可编辑）、消费特征与兴趣标签。Extras nickName, customerId (int); after the
 * tags were edited it answers RESULT_OK so that the list reloads.
 */
public class CustomerInfoNewActivity extends PlainListActivity implements CustomerFeatureAnalysisView {

    private static final int REQUEST_TAGS = 1;
    private int customerId;
    private TextView nameRow, mobileRow, levelRow, tagRow, featureRow, labelRow;
    private CustomerFeaturePresenter presenter;

    @Override
    protected String getScreenTitle() {
        String nickName = getIntent().getStringExtra("nickName");
        // Falls back to the fixed title when the extra is null or empty.
        return nickName == null || nickName.length() == 0 ? "顾客详情" : nickName;
    }

    @Override
    public void initView() {
        super.initView();
        // The rows start empty and are filled when the requests answer; their order here is their
        // order on screen.
        nameRow = addRow("", null);
        mobileRow = addRow("", null);
        levelRow = addRow("", null);
        tagRow = addRow("标签：", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CustomerInfoNewActivity.this, CustomerTagActivity.class)
                        .putExtra("customerId", customerId), REQUEST_TAGS);
            }
        });
        featureRow = addRow("", null);
        labelRow = addRow("", null);
    }

    @Override
    public void initData() {
        // Is 0 when the extra is absent, and loadInfo still sends it, as the string "0".
        customerId = getIntent().getIntExtra("customerId", 0);
        presenter = new CustomerFeaturePresenter(this);
        loadInfo();
    }

    private void loadInfo() {
        // Sends the id as a string; both presenter requests wait for this one to succeed, because
        // the feature analysis needs the mobile number from its answer.
        ApiClient.getInstance().getCustomerInfo(AppConfig.currentGuider.getGuiderId(), customerId + "", new ResponseHandler(this) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                CustomerInfoBean bean = new JsonParser<CustomerInfoBean>().fromJson(responseData.getData(), CustomerInfoBean.class);
                nameRow.setText(CustomerNameFormatter.format(bean.getRemark(), bean.getCustomerName(), bean.getNickName()));
                mobileRow.setText("手机：" + bean.getMobile());
                levelRow.setText("会员等级：" + (bean.getSvipLabel() != null && bean.getSvipLabel().length() > 0
                        ? AppConfig.getVipLabel() : "LV" + bean.getCurrentVIPLevel()) + "　积分：" + bean.getTotalPointNum());
                String tags = CustomerTagJoiner.joinTagNames(bean.getTagList());
                // An empty tag list shows "暂无标签", and the trailing "编辑" marks the row that opens
                // the tag editor.
                tagRow.setText("标签：" + (tags.length() == 0 ? "暂无标签" : tags) + "  编辑");
                presenter.loadFeatureAnalysis(customerId + "", bean.getMobile());
                presenter.loadTagList(customerId + "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag screen's result code is not checked, so any return from it sets RESULT_OK here
        // and reloads all rows.
        if (requestCode == REQUEST_TAGS) {
            setResult(RESULT_OK);
            loadInfo();
        }
    }

    @Override
    public void showLoading() {
        startLoading();
    }

    @Override
    public void hideLoading() {
        stopLoading();
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void showCustomerFeatureInfo(CustomerFeatureAnalysisBean bean) {
        featureRow.setText("订单 " + bean.getTotalOrderNum() + " 笔　消费 ¥" + bean.getTotalConsume() + "　客单价 ¥" + bean.getAverageConsume()
                + "\n常购品类：" + bean.getFavoriteCategory() + "　最近购买：" + bean.getLastBuyTime());
    }

    @Override
    public void showTagList(List<LabelBean> labels) {
        StringBuilder text = new StringBuilder("兴趣：");
        // A null list leaves only the prefix; labels A and B give "兴趣：A、B".
        for (int i = 0; labels != null && i < labels.size(); i++) {
            text.append(i == 0 ? "" : "、").append(labels.get(i).getLabelName());
        }
        labelRow.setText(text);
    }
}
