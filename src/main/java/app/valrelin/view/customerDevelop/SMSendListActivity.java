/*
 * Lists sent text messages whose body starts with the invitation text used by
 * CustomerInvitationActivity, newest first, showing each recipient number and send time. The query
 * runs once, in initView, so the list does not update while the screen is open. If the provider
 * returns no cursor, the list stays empty and shows the empty text.
 */
package app.valrelin.view.customerDevelop;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.ValrelinBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 发送记录：短信库里已发出的邀请短信（号码和时间）。
 */
public class SMSendListActivity extends ValrelinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_contact_add, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("发送记录");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        List<Map<String, String>> rows = new ArrayList<>();
        // The LIKE pattern ends in %, so it matches any body that begins with the invitation
        // opening, whatever download link follows it.
        Cursor cursor = getContentResolver().query(Uri.parse("content://sms/sent"), new String[]{"address", "date"},
                "body like ?", new String[]{"推荐一个应用给你%"}, "date desc");
        if (cursor != null) {
            // The date column holds milliseconds since the epoch, so it is read as a long and
            // formatted to the minute.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // Column indexes follow the projection order: 0 is the address and 1 is the date.
                row.put("mobile", cursor.getString(0));
                row.put("date", format.format(new Date(cursor.getLong(1))));
                rows.add(row);
            }
            // The rows are copied into maps before the cursor is closed, so the adapter never
            // needs the cursor.
            cursor.close();
        }
        ListView listView = (ListView) findViewById(R.id.lv_contacts);
        // The empty view is set before the adapter, so an empty result shows the empty text and
        // not a blank list.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无发送记录");
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"mobile", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
