/*
 * Lists the non-empty picture files found under the public DCIM and Pictures folders, shows them
 * in a grid and returns the paths the user picks. onCreate fills photos once, sorts it and only
 * then attaches the adapter; grid positions index that list directly, so it must not change
 * afterwards. Taps go through toggle, which edits selected, the picks in tap order that both the
 * adapter and the done label read. done writes selected into the result extra, and the static
 * pickedPaths lets the caller read that extra back.
 */
package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The photo picker: a grid of the pictures in the shared camera (DCIM) and Pictures folders,
 * newest first. A tap selects or deselects a picture, at most "BUNDLE_KEY_MAXSIZES" (int, default
 * 9) of them. "完成" returns RESULT_OK with "picturePath": a JSON array of {"path": file path} in
 * the order they were picked; the back button cancels.
 */
public class PhotoSelectorActivity extends Activity {

    public static final String KEY_MAX = "BUNDLE_KEY_MAXSIZES";
    public static final String KEY_RESULT = "picturePath";

    private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    /**
     * The pick limit; when it is 0 or less, selected.size() >= maxSize holds from the start, so
     * every tap only shows the limit toast.
     */
    int maxSize;
    final List<File> photos = new ArrayList<File>();
    /**
     * Pick order is kept here and written out in that order; remove and contains match files
     * through File.equals, which compares paths.
     */
    final List<File> selected = new ArrayList<File>();
    TextView doneView;
    PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_selector_activity);
        maxSize = getIntent().getIntExtra(KEY_MAX, 9);
        findViewById(R.id.photo_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        doneView = (TextView) findViewById(R.id.photo_selector_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0);
        // Sorting after both folders are scanned puts the newest first across them: with a
        // modified at 200 and b at 100, compare(a, b) is Long.compare(100, 200) = -1, so a comes
        // first.
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.photo_selector_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.photo_selector_grid);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are photos in the same order, so the grid position is also
                // the index into photos.
                toggle(photos.get(position));
            }
        });
        // Sets the starting label, for example "完成(0/9)" with the default limit.
        updateDone();
    }

    /** Pictures in dir and its folders (three levels deep at most). */
    private void collect(File dir, int depth) {
        // listFiles gives null for a path that is not a readable folder, which ends this branch
        // quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // The top folder comes in at depth 0 and descent stops once depth reaches 3, so
                // files up to three folder levels below it are found; folders whose names start
                // with a dot are skipped.
                if (depth < 3 && !f.getName().startsWith(".")) {
                    collect(f, depth + 1);
                }
            } else if (isImage(f.getName()) && f.length() > 0) {
                photos.add(f);
            }
        }
    }

    private static boolean isImage(String name) {
        // Lower-casing lets names such as "IMG.JPG" match the lower-case endings.
        String lower = name.toLowerCase();
        for (String ending : IMAGE_ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    void toggle(File photo) {
        // A second tap on a picked photo removes it, and this works even when the limit is
        // reached, because the limit check comes only after it.
        if (selected.remove(photo)) {
            // deselected
        } else if (selected.size() >= maxSize) {
            Toast.makeText(this, "最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(photo);
        }
        // Redrawing lets getView set the activated state of every visible cell again.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + maxSize + ")");
    }

    void done() {
        // With nothing picked the picker stays open, so a RESULT_OK from here always carries at
        // least one path.
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray paths = new JSONArray();
        for (File photo : selected) {
            JSONObject item = new JSONObject();
            // The extra then reads like [{"path":"/storage/.../a.jpg"}], one object per pick.
            item.put("path", photo.getAbsolutePath());
            paths.add(item);
        }
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, paths.toJSONString());
        setResult(RESULT_OK, data);
        finish();
    }

    /** The answer of done() as paths; null when nothing was picked. */
    public static String[] pickedPaths(int resultCode, Intent data) {
        // A cancel, a missing intent or a missing extra all give null.
        if (resultCode != RESULT_OK || data == null || data.getStringExtra(KEY_RESULT) == null) {
            return null;
        }
        JSONArray picked = JSON.parseArray(data.getStringExtra(KEY_RESULT));
        String[] paths = new String[picked.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = picked.getJSONObject(i).getString("path");
        }
        return paths;
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public File getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only ImageViews are created below, so a recycled view can be cast directly.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(PhotoSelectorActivity.this);
                // Converts 100 dp to pixels: at density 2 the cell is 200 px high, and the padding
                // below is 8 px.
                int size = (int) (100 * getResources().getDisplayMetrics().density);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int pad = (int) (4 * getResources().getDisplayMetrics().density);
                view.setPadding(pad, pad, pad, pad);
                view.setBackgroundResource(R.drawable.photo_selector_item_bg);
            }
            File photo = photos.get(position);
            // Marks the cell as activated when its file is among the picks.
            view.setActivated(selected.contains(photo));
            Glide.with(PhotoSelectorActivity.this).load(photo).centerCrop().into(view);
            return view;
        }
    }
}
