/*
 * Thin request layer for live-show goods. Each method reads the current guider from AppConfig and
 * adds its id, plus the business id for two of the calls, to the caller's arguments. It then
 * forwards everything to ApiClient, so every result arrives through the handler the caller passes
 * in.
 */
package app.valrelin.model.modelWork.liveShow;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.common.ResponseHandler;

public class LiveShowRequest {
    public void queryByGuider(String liveId, ResponseHandler handler) {
        // liveId is converted with NumberUtil.toInt before it is sent.
        ApiClient.getInstance().queryByGuider(AppConfig.currentGuider.getGuiderId(), NumberUtil.toInt(liveId), handler);
    }

    public void queryByBusiness(String cateIds, ResponseHandler handler) {
        ApiClient.getInstance().queryByBusiness(String.valueOf(AppConfig.currentGuider.getGuiderId()), AppConfig.currentGuider.getBusinessId(), cateIds, handler);
    }

    public void submitByBusiness(String itemIds, ResponseHandler handler) {
        ApiClient.getInstance().submitByBusiness(String.valueOf(AppConfig.currentGuider.getGuiderId()), AppConfig.currentGuider.getBusinessId(), itemIds, handler);
    }

    public void queryPagedGoods(String categoryId, String keyword, int pageNo, ResponseHandler handler) {
        // ApiClient takes keyword before categoryId, the reverse of this method's parameter order.
        ApiClient.getInstance().queryPagedGoods(String.valueOf(AppConfig.currentGuider.getGuiderId()), keyword, categoryId, pageNo, handler);
    }

    public void queryCategories(String keyword, ResponseHandler handler) {
        // The keyword is passed as the selected-ids argument of getGuiderSelectedList.
        ApiClient.getInstance().getGuiderSelectedList(AppConfig.currentGuider.getGuiderId(), keyword, handler);
    }

    public void queryGoodsStatus(String itemIds, ResponseHandler handler) {
        ApiClient.getInstance().queryGoodsStatus(AppConfig.currentGuider.getGuiderId(), itemIds, handler);
    }
}
