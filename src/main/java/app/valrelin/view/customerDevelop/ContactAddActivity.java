/*
 * Lets the user pick a phone number from the address book. initView runs loadContacts with the
 * key_word extra to fill contacts, then shows that same list through a two-line SimpleAdapter, and
 * a tap returns the chosen number. The list is read once, synchronously, before the adapter is
 * set.
 */
package app.valrelin.view.customerDevelop;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从通讯录选择手机号（姓名或号码含 key_word 的联系人）；选中后以结果码 9 返回，key_word 为所选号码。
 */
public class ContactAddActivity extends ValrelinBaseActivity {

    /**
     * The list is shared by loadContacts, the adapter and the click handler, so a list position is
     * also an index here; each map holds the keys name and mobile.
     */
    private final List<Map<String, String>> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_contact_add, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("手机通讯录");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_contacts);
        // When nothing matches, tv_empty shows in place of the list.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("key_word", contacts.get(position).get("mobile"));
                setResult(9, data);
                finish();
            }
        });
        // Filled before setAdapter so the adapter starts with the complete list.
        loadContacts(getIntent().getStringExtra("key_word"));
        listView.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
                new String[]{"name", "mobile"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void loadContacts(String keyWord) {
        // Reads every phone row with no selection, so a contact with two numbers yields two rows;
        // the filtering happens below.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor leaves the list empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Keeps only digits, e.g. "(021) 555-0100" becomes "0215550100"; a missing number
                // becomes an empty string.
                String mobile = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("\\D", "");
                // An empty keyword keeps every row. Otherwise the name or the digits-only number
                // must contain it, so a keyword with spaces or dashes can only match names.
                if (StringUtils.isEmpty(keyWord) || (name != null && name.contains(keyWord)) || mobile.contains(keyWord)) {
                    Map<String, String> row = new HashMap<>();
                    row.put("name", name);
                    row.put("mobile", mobile);
                    contacts.add(row);
                }
            }
        } finally {
            // Closes the cursor even if reading throws.
            cursor.close();
        }
    }
}
