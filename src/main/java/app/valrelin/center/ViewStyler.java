/*
 * Applies shaped backgrounds to views through ViewBackground: each method builds a fresh
 * ViewBackground with a corner radius and either a fill colour or a stroke, then applies it to the
 * given view. Callers reach the methods through a lazily created singleton. Radii are passed to
 * setRadius unchanged, except in applyDefaultMainCorner, applyMainCornerStroke, applyDpCornerMain
 * and applyLightTextBorder, which convert dp with DensityUtils.dip2px against the view's context.
 */
package app.valrelin.center;

import android.view.View;

import app.valrelin.R;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.javabean.ViewBackground;

/**
 * UI风格设置
 */

public class ViewStyler {

    /**
     * Corner size in dp, converted to pixels per view before use.
     */
    private static final int CORNER_RADIUS_DP = 5;
    /**
     * Handed to setStrokeWidth unchanged by every bordered method except
     * applyRadiusStrokeAndSolid, which takes a caller size, and applyRadiusMainStroke, which
     * passes the literal 1.
     */
    private static final int BORDER_WIDTH = 1;

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * once and only when first needed.
     */
    private static class SingletonHolder {
        private static ViewStyler INSTANCE = new ViewStyler();
    }

    private ViewStyler() {
    }

    public static ViewStyler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加带有Corner的Backgroud以及指定的Fill背景色
     *
     * @param radius   阴角像素大小
     * @param fillBack 实体框背景
     */
    public void applyRadiusWithFill(View view, int radius, int fillBack) {
        // fillBack is a colour value, not a resource id; applyRadiusWithSolid below takes a
        // resource id instead.
        ViewBackground attr = new ViewBackground();
        attr.setRadius(radius);
        attr.setFillColor(fillBack);
        attr.applyTo(view);
    }

    public void applyRadiusWithSolid(View view, int radius, int bgColorId) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(radius);
        attr.setFillColorRes(bgColorId);
        attr.applyTo(view);
    }


    /**
     * 添加带有Corner及Stroke的Backgroud
     *
     * @param radius      阴角像素大小
     * @param strokeColor 边框颜色
     * @param strokeSize  边框像素大小
     */
    public void applyRadiusStrokeAndSolid(View view, int radius, int strokeColor, int strokeSize) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(radius);
        // strokeColor must be a colour resource id; no fill colour is set.
        attr.setStrokeColorRes(strokeColor);
        attr.setStrokeWidth(strokeSize);

        attr.applyTo(view);
    }

    /**
     * 添加默认RadiusBorder且背景为主题色
     */
    public void applyDefaultMainCorner(View view) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(DensityUtils.dip2px(view.getContext(), CORNER_RADIUS_DP));
        attr.setFillColorRes(R.color.main_color);

        attr.applyTo(view);
    }

    /**
     * 主色调的边框，圆角
     */
    public void applyMainCornerStroke(View view) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(DensityUtils.dip2px(view.getContext(), CORNER_RADIUS_DP));
        attr.setStrokeColorRes(R.color.main_color);
        attr.setStrokeWidth(BORDER_WIDTH);

        attr.applyTo(view);
    }

    /**
     * 带有默认宽带的主题色边框，圆角大小由dp_radius传入
     *
     * @param dp_radius 传入的列如5
     */
    public void applyDpCornerMain(View view, int dp_radius) {
        ViewBackground attr = new ViewBackground();
        // dp_radius is converted to pixels, so passing 5 gives the same corners as
        // applyMainCornerStroke.
        attr.setRadius(DensityUtils.dip2px(view.getContext(), dp_radius));
        attr.setStrokeColorRes(R.color.main_color);
        attr.setStrokeWidth(BORDER_WIDTH);

        attr.applyTo(view);
    }

    /**
     * 通用1dp 的边框,方角，
     */
    public  void applyOrdinaryBorder(View view) {
        ViewBackground attr = new ViewBackground();
        // Radius 0 gives square corners.
        attr.setRadius(0);
        attr.setStrokeColorRes(R.color.ordinary_border_color);
        attr.setStrokeWidth(BORDER_WIDTH);

        attr.applyTo(view);
    }
    /**
     * 通用1dp  主题色边框,方角，
     */
    public  void applyMainBorder(View view) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(0);
        attr.setStrokeColorRes(R.color.main_color);
        attr.setStrokeWidth(BORDER_WIDTH);

        attr.applyTo(view);
    }

    /**
     * 白色背景带有圆角
     */
    public void applyRadiusWhite(View view , int dp_radius) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(dp_radius);
        attr.setFillColorRes(android.R.color.white);

        attr.applyTo(view);
    }

    /**
     * 主题色背景，圆角
     */
    public void applyRadiusMain(View view , int dp_radius) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(dp_radius);
        attr.setFillColorRes(R.color.main_color);

        attr.applyTo(view);
    }
    /**
     * 主题颜色，描边
     */
    public void applyRadiusMainStroke(View view , int dp_radius) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(dp_radius);
        attr.setStrokeWidth(1);
        // Stroke width is the literal 1, equal to BORDER_WIDTH.
        attr.setStrokeColorRes(R.color.main_color);

        attr.applyTo(view);
    }

    /**
     * 不可点击，灰色圆角背景
     */
    public void applyRadiusDisabled(View view , int dp_radius) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(dp_radius);
        // Grey fill from R.color.disable_gray_color; the view's enabled state is not changed here.
        attr.setFillColorRes(R.color.disable_gray_color);

        attr.applyTo(view);
    }

    /**
     * 浅色文字颜色的圆角边框
     */
    public void applyLightTextBorder(View view) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(DensityUtils.dip2px(view.getContext(), CORNER_RADIUS_DP));
        // Same shape as applyMainCornerStroke, only with R.color.light_text_color as the stroke.
        attr.setStrokeColorRes(R.color.light_text_color);
        attr.setStrokeWidth(BORDER_WIDTH);

        attr.applyTo(view);
    }

    /**
     * 指定色值的圆角填充背景
     * @param color 传入的色值
     * @param rads 圆角大小
     */
    public void applyRadiusFillReversed(View view ,int color , int rads) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(rads);
        // color must be a resolved colour value such as 0xFFFF0000, not an R.color id.
        attr.setFillColor(color);

        attr.applyTo(view);
    }

    /**
     * 通用1dp 的边框,方角，
     */
    public void applyInnerBorderGoods(View view) {
        ViewBackground attr = new ViewBackground();
        attr.setRadius(0);
        attr.setStrokeColorRes(R.color.inner_border_goods_color);
        attr.setStrokeWidth(BORDER_WIDTH);

        attr.applyTo(view);
    }



    /** A text shadow of the given radius (px) and colour, straight below the text. */
    public void setShadow(android.widget.TextView textView, int radius, int color) {
        // dx is 0 and dy is half the radius, so radius 4 gives a shadow blurred by 4 px and
        // shifted 2 px down; radius 1 shifts it 0.5 px.
        textView.setShadowLayer(radius, 0, radius / 2f, color);
    }
}
