package app.valrelin.view.guider;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * 个人信息：从服务器取导购资料显示。
 */
public class MyInfoActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "个人信息";
    }

    @Override
    public void initData() {
        ApiClient.getInstance().getGuiderInfo(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(this, true) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                MyInfoBean info = (MyInfoBean) new GsonParser().fromJson(responseData.getData(), MyInfoBean.class);
                addRow("昵称：" + info.getGuiderNick(), null);
                addRow("手机号码：" + info.getMobilePhone(), null);
                addRow("个性签名：" + info.getGuiderSignature(), null);
                addRow("门店：" + AppConfig.currentGuider.getStoreName(), null);
            }
        });
    }
}
