/*
 * One shared entry point to the Udesk online customer service. It opens a chat with the group and
 * agent saved in preferences, reads the unread count, disconnects on logout, and turns goods into
 * Udesk product cards. Only openChat checks the service flag; the other calls go straight to the
 * SDK.
 */
package app.valrelin.sdk.customerservice;

import app.valrelin.center.AppPrefs;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.store.GoodsBean;

import com.u1city.udesk.UdeskSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线客服（Udesk）：进入客服会话、未读消息数、断开连接。客服开启时（AppPrefs.isUdeskToken）可用。
 */
public class CustomerServiceManager {

    private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();

    public static CustomerServiceManager getInstance() {
        return INSTANCE;
    }

    /** 按商家配置的客服组 / 客服进入会话 */
    public void openChat() {
        // With the flag off the call does nothing and no chat opens.
        if (AppPrefs.isUdeskToken()) {
            UdeskSDKManager.getInstance().entryChat(App.getContext(), AppPrefs.getServiceGroupId(), AppPrefs.getServiceAgentId());
        }
    }

    public int getUnreadCount() {
        return UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();
    }

    /** 退出登录时断开客服连接 */
    public void release() {
        UdeskSDKManager.getInstance().disConnectXmpp();
    }

    /** Picked goods as the Udesk product cards (name, url, imgUrl, price) its product callback takes. */
    public List<Map<String, String>> toUdeskProducts(List<GoodsBean> goods) {
        // An empty goods list gives an empty card list.
        List<Map<String, String>> products = new ArrayList<>();
        for (GoodsBean item : goods) {
            Map<String, String> product = new HashMap<>();
            product.put("name", item.getTitle());
            // The card links to the goods detail page on the H5 base URL, keyed by the local item
            // id.
            product.put("url", AppConfig.getH5BaseUrl() + "/goods/detail?localItemId=" + item.getLocalItemId());
            product.put("imgUrl", item.getPicUrl());
            // A nonzero promotion price wins over the list price. With promotion 0 and price 99
            // the card shows 99; with promotion 79 it shows 79.
            product.put("price", String.valueOf(item.getPromotionPrice() != 0 ? item.getPromotionPrice() : item.getPrice()));
            products.add(product);
        }
        return products;
    }
}
