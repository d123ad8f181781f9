// Stand-in for the ImagePicker library's picker screen (com.lcw.library.imagepicker), not served at this version: a
// list of the device's pictures (MediaStore), checked up to the maximum count; "完成" returns the checked paths.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImagePicker picker;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        selected.addAll(picker.getImagePaths());
        if (!TextUtils.isEmpty(picker.getTitle())) {
            setTitle(picker.getTitle());
        }
        // The media store is read here on the main thread before the layout is built, whereas the
        // library's picker scans it in the background.
        loadPaths();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
                finish();
            }
        });
        root.addView(done);
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // One flat list of every path, images ahead of videos and each group newest first, where
        // the library's picker shows a grid that can be filtered by folder.
        ListView list = new ListView(this);
        list.setAdapter(new Rows());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < picker.getMaxCount()) {
                    selected.add(path);
                } else {
                    Toast.makeText(ImagePickerActivity.this, "最多选择" + picker.getMaxCount() + "张",
                            Toast.LENGTH_SHORT).show();
                }
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                updateDone();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + picker.getMaxCount() + ")");
    }

    private void loadPaths() {
        if (picker.isShowImage()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA);
        }
        if (picker.isShowVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA);
        }
    }

    private void query(android.net.Uri uri, String column) {
        try (Cursor c = getContentResolver().query(uri, new String[]{column}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                paths.add(c.getString(0));
            }
        } catch (RuntimeException e) {
            // no readable media store (permission refused): the list stays empty
        }
    }

    private class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ImagePickerActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int size = (int) (72 * getResources().getDisplayMetrics().density);
                ImageView thumb = new ImageView(ImagePickerActivity.this);
                thumb.setBackgroundColor(Color.LTGRAY);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                CheckBox box = new CheckBox(ImagePickerActivity.this);
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
            }
            String path = paths.get(position);
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().loadImage((ImageView) row.getChildAt(0), path);
            }
            CheckBox box = (CheckBox) row.getChildAt(1);
            box.setText(path.substring(path.lastIndexOf('/') + 1));
            box.setChecked(selected.contains(path));
            return row;
        }
    }
}
