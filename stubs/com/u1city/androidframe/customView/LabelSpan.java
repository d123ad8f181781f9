// Stand-in for the maker's label span under its other name (com.u1city.androidframe.customView.LabelSpan): a RoundBackgroundColorSpan.
package com.u1city.androidframe.customView;

public class LabelSpan extends RoundBackgroundColorSpan {
    public LabelSpan(int bgColor, int textColor, int textSizeSp, int radiusDp) {
        super(bgColor, textColor, textSizeSp, radiusDp);
    }

    public void setSpacing(int spacingDp) {
        setMargin(spacingDp);
    }
}
