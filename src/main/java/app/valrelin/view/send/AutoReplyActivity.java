/*
 * Offline reminder screen on the plain list base, supplying only its title.
 */
package app.valrelin.view.send;

import app.valrelin.view.PlainListActivity;

/**
 * 离线提醒（自动回复）设置页：只有标题。
 */
public class AutoReplyActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "离线提醒";
    }
}
