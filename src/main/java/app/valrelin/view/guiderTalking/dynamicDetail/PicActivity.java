/*
 * Picture screen for guider talking; it sets only the title.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import app.valrelin.view.PlainListActivity;

/**
 * 导购说的图片页（extra photo）：只有标题。
 */
public class PicActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "图片";
    }
}
