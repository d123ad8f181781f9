/*
 * Base screen that shows rows of text in a LinearLayout under a title bar. Subclasses supply the
 * title and add rows with addRow as their data arrives. For paged lists they call endPage after
 * each page. The 加载更多 row that endPage adds raises pageIndex and calls initData again, so the
 * subclass asks for the next page and appends it below the rows already shown.
 */
package app.valrelin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.androidframe.common.display.DensityUtils;

/**
 * 标题栏加一列文字行的简单页面（设置、个人信息、业绩等页面共用）。
 */
public abstract class PlainListActivity extends ValrelinBaseActivity {

    protected LinearLayout content;
    protected static final int PAGE_SIZE = 20;
    /**
     * Starts at 1; only a click on the 加载更多 row advances it.
     */
    protected int pageIndex = 1;
    /** 列表上方不算作列表行的行数（如新会员的统计行） */
    protected int headerRows;
    private TextView more;

    protected abstract String getScreenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_plain_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getScreenTitle());
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        content = (LinearLayout) findViewById(R.id.plain_content);
    }

    /** 加一行文字；listener 不为空时可点击 */
    protected TextView addRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        int pad = DensityUtils.dpToPx(this, 12);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(15);
        row.setText(text);
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        content.addView(row);
        return row;
    }

    /** 一页的行加完后（headerRows 之外）：无行时显示 empty；尚未取完 total 行时末行为“加载更多”，点它取下一页（initData） */
    protected void endPage(String empty, int total) {
        // Removes the earlier 加载更多 row first, so it is not counted as a list row and is not left
        // between two pages.
        content.removeView(more);
        // Example: with headerRows 1, one header row and 40 list rows after two pages give rows
        // 40. If total is 45, a 加载更多 row is added; if total is 40, no row is added.
        int rows = content.getChildCount() - headerRows;
        if (rows == 0) {
            // The empty text is added as a plain row with no click listener.
            addRow(empty, null);
        } else if (rows < total) {
            more = addRow("加载更多", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex++;
                    initData();
                }
            });
        }
    }
}
