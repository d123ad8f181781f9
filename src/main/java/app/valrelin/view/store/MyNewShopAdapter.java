/*
 * Binds each shop goods row in a BaseQuickAdapter list. A row shows the title with an optional
 * pre-sale highlight, a cross-border or bonded tag image, sales, price, commission lines and a
 * thumbnail. convert fills a ShopViewHolder whose views were looked up once in its constructor.
 * Which commission lines appear depends on the app type read from AppConfig when the adapter is
 * built. The tag image URLs and sizes come from a GoodsTagModelWork that has to be set through
 * setGoodsTagModelWork before any row is bound. Clicks on the two share views are passed to the
 * adapter's child-click listener.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.model.modelWork.goods.GoodsTagModelWork;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.ResUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyNewShopAdapter extends BaseQuickAdapter<MyShopBean.ShopGoodsBean, MyNewShopAdapter.ShopViewHolder> {
    /**
     * Locale.US symbols make "." the decimal separator. The commission code splits on
     * lastIndexOf("."), so with a comma locale that index would be -1 and substring would throw.
     * For example, 12.5 formats to "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private int shopType;
    private GoodsTagModelWork goodsTagModelWork;
    /**
     * Read only once, when the adapter is constructed. A value of 1 shows only the promotion
     * commission, 2 shows sales and promotion commission, and any other value leaves both
     * commission lines hidden.
     */
    private int mAppSysType = AppConfig.getJiFenYi();
    public MyNewShopAdapter() {
        // Every row inflates item_managerstore, and the holder type is ShopViewHolder, taken from
        // the generic parameter.
        super(R.layout.item_managerstore);
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }
    /**
     * Must be called before rows are bound, because convert calls methods on this field without a
     * null check.
     */
    public void setGoodsTagModelWork(GoodsTagModelWork goodsTagModelWork) {
        this.goodsTagModelWork = goodsTagModelWork;
    }
    /**
     * Runs for every bound row, including recycled ones, so each view whose visibility varies is
     * set explicitly on every path.
     */
    @Override
    protected void convert(ShopViewHolder helper, MyShopBean.ShopGoodsBean item) {
        String goodsPicUrl = item.getPicUrl();

        // An IsPreSale value of 1 prefixes the title with the two-character pre-sale label, and
        // the range 0 to 2 covers just that prefix. The cast requires the adapter's context to be
        // an Activity.
        if (item.getIsPreSale()==1) {
            ModularNavigator.setHighlightText((Activity) mContext, helper.goodsNameTv, "预售" + item.getTitle(), 0, 2);
        } else {
            helper.goodsNameTv.setText(item.getTitle());
        }

        // If the URL for the matching tag is empty, the tag view is hidden rather than left
        // showing an image from a recycled row.
        String picCrossBorderUrl = goodsTagModelWork.getCrossBorderTagUrl();
        String picBondedUrl = goodsTagModelWork.getBondedTagUrl();
        // Trade type 1 picks the cross-border tag and 2 picks the bonded tag. For each, the view's
        // layout params are adjusted before the image is displayed, and every other trade type
        // hides the tag view.
        switch (item.getItemTradeType()) {
            case 1:
                if(!StringUtils.isEmpty(picCrossBorderUrl)){
                    helper.ivCrossBorderProduct.setVisibility(View.VISIBLE);
                    goodsTagModelWork.setCrossBorderLayoutParams(helper.ivCrossBorderProduct.getLayoutParams());
                    ImageLoaderProxy.getInstance().display(picCrossBorderUrl, -1, helper.ivCrossBorderProduct);
                }else {
                    helper.ivCrossBorderProduct.setVisibility(View.GONE);
                }
                break;
            case 2:
                if(!StringUtils.isEmpty(picBondedUrl)){
                    helper.ivCrossBorderProduct.setVisibility(View.VISIBLE);
                    goodsTagModelWork.setBondedLayoutParams(helper.ivCrossBorderProduct.getLayoutParams());
                    ImageLoaderProxy.getInstance().display(picBondedUrl, -1, helper.ivCrossBorderProduct);
                }else {
                    helper.ivCrossBorderProduct.setVisibility(View.GONE);
                }
                break;
            default:
                helper.ivCrossBorderProduct.setVisibility(View.GONE);
                break;
        }
        helper.salesTv.setText("销量：" + item.getSaleNum());
        helper.priceTv.setText("价格：¥" + df.format(item.getPrice()));
        // Both commission views are reset to GONE first because holders are reused. The branches
        // below turn on only the lines that apply.
        helper.SpreadCommissionTv.setVisibility(View.GONE);
        helper.ServerCommissionTv.setVisibility(View.GONE);
        //显示分佣金额
        if (mAppSysType == 1) {
            helper.ServerCommissionTv.setVisibility(View.VISIBLE);
            if(item.getSpreadCommission() != 0){
                String spreadCommission = df.format(item.getSpreadCommission());
                // Worked example: 12.5 becomes "12.50", split into "12" and ".50". "¥12" is drawn
                // at 15sp in the main color, and ".50" is in the main color at the default size.
                String spreadCommission0 = spreadCommission.substring(0,spreadCommission.lastIndexOf("."));
                String spreadCommission1 = spreadCommission.substring(spreadCommission.lastIndexOf("."));
                helper.ServerCommissionTv.setText(new SpanUtils()
                        .append("推广佣金：").append("¥"+spreadCommission0)
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .setFontSize(SizeUtils.sp2px(15))
                        .append(spreadCommission1)
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .create());
            }else{
                // A zero promotion commission still makes the line visible, showing the
                // no-commission text.
                helper.ServerCommissionTv.setText(new SpanUtils()
                        .append("暂无佣金")
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .create());
            }

        }else if (mAppSysType == 2) {//显示销售佣金，推广佣金
            // When both amounts are zero, the no-commission text goes on ServerCommissionTv.
            // Otherwise each nonzero amount gets its own line: the sales commission on
            // ServerCommissionTv and the promotion commission on SpreadCommissionTv. With a sales
            // commission of 3 and a promotion commission of 0, only the sales line shows.
            if (item.getServerCommission() == 0 && item.getSpreadCommission() == 0){
                helper.ServerCommissionTv.setVisibility(View.VISIBLE);
                helper.ServerCommissionTv.setText(new SpanUtils()
                        .append("暂无佣金")
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .create());
            }
            // This check runs even after the both-zero case, but it cannot match then, so the
            // no-commission text is not overwritten.
            if(item.getServerCommission()!=0){
                helper.ServerCommissionTv.setVisibility(View.VISIBLE);
                String spreadCommission = df.format(item.getServerCommission());
                String spreadCommission0 = spreadCommission.substring(0,spreadCommission.lastIndexOf("."));
                String spreadCommission1 = spreadCommission.substring(spreadCommission.lastIndexOf("."));
                helper.ServerCommissionTv.setText(new SpanUtils()
                        .append("销售佣金：").append("¥"+spreadCommission0)
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .setFontSize(SizeUtils.sp2px(15))
                        .append(spreadCommission1)
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .create());
            }
            if(item.getSpreadCommission() != 0){
                helper.SpreadCommissionTv.setVisibility(View.VISIBLE);
                String spreadCommission = df.format(item.getSpreadCommission());
                String spreadCommission0 = spreadCommission.substring(0,spreadCommission.lastIndexOf("."));
                String spreadCommission1 = spreadCommission.substring(spreadCommission.lastIndexOf("."));
                helper.SpreadCommissionTv.setText(new SpanUtils()
                        .append("推广佣金：").append("¥"+spreadCommission0)
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .setFontSize(SizeUtils.sp2px(15))
                        .append(spreadCommission1)
                        .setForegroundColor(ResUtils.getColor(R.color.main_color))
                        .create());
            }
        }

        // A 300-size thumbnail URL is built from the item picture, and store_goods_default is
        // passed as the default image for the loader.
        String thumbUrl = ImageUrlHelper.getThumbnailUrl(mContext, goodsPicUrl, 300);
        ImageLoaderProxy.getInstance().display(thumbUrl, R.drawable.store_goods_default, helper.goodsIv);

        // Both share views are registered, so a tap on either reaches the adapter's item child
        // click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_share_darensm);
        helper.addOnClickListener(R.id.ll_share_darensm);

    }

    /**
     * Looks up every row view once per holder, so convert only sets content on cached references.
     */
    public class ShopViewHolder extends BaseViewHolder {
        private final ImageView goodsIv;
        private final TextView goodsNameTv;
        private final TextView salesTv;
        private final TextView priceTv;
        private final TextView SpreadCommissionTv;
        private final TextView ServerCommissionTv;
        private final ImageView ivCrossBorderProduct;
        private final TextView shareTv;
        private final LinearLayout shareLl;

        public ShopViewHolder(View itemView) {
            super(itemView);
            this.goodsIv = (ImageView) ViewFinder.findView(itemView, R.id.img_goods_darensm);
            this.goodsNameTv = (TextView) ViewFinder.findView(itemView, R.id.tv_goodsname_darensm);
            this.priceTv = (TextView) ViewFinder.findView(itemView, R.id.tv_price_darensm);
            this.salesTv = (TextView) ViewFinder.findView(itemView, R.id.tv_sales_darensm);
            this.SpreadCommissionTv = (TextView) ViewFinder.findView(itemView, R.id.spread_commission_tv);
            this.ServerCommissionTv = (TextView) ViewFinder.findView(itemView, R.id.server_commission_tv);
            this.ivCrossBorderProduct = (ImageView) ViewFinder.findView(itemView, R.id.ivCrossBorderProduct);
            this.shareTv = (TextView) ViewFinder.findView(itemView, R.id.tv_share_darensm);
            this.shareLl = (LinearLayout) ViewFinder.findView(itemView, R.id.ll_share_darensm);
        }
    }
}
