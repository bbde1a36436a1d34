/*
 * Shows the device's gallery images, newest first, in a three-column grid built in code, and lets
 * the user tap pictures on and off. items holds every image that loadImages finds, and selected
 * holds the picked ones in tap order. Each ImageItem's isSelected flag mirrors whether it is in
 * selected, and it drives the dimmed, red-backed look of the cell. The cap counts the paths
 * already in Bimp.drr plus the current selection, so the grid click and the done label use the
 * same sum. Only the done button writes to Bimp.drr and returns RESULT_OK; cancel and back return
 * without touching it.
 */
package com.belrotec.activity.evalution.photo;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belrotec.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device's gallery for a review, newest first; "完成" adds the picked paths
 * to Bimp.drr, which holds at most five.
 */
public class ChoosePicActivity extends Activity {

    /**
     * The cap on Bimp.drr plus the current selection, used by the tap check, the done label and
     * the copy loop alike.
     */
    private static final int MAX = 5;
    private final List<ImageItem> items = new ArrayList<>();
    /**
     * Picks in tap order, which is the order their paths are appended on done; an item is removed
     * by identity when it is tapped again.
     */
    private final List<ImageItem> selected = new ArrayList<>();
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        int pad = Tools.dp2px(this, 12);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setGravity(Gravity.CENTER);
        done = new TextView(this);
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check is repeated here so that Bimp.drr never passes MAX; for example,
                // with 4 paths already in it, only the first of two picks would be added.
                for (ImageItem item : selected) {
                    if (Bimp.drr.size() < MAX) Bimp.drr.add(item.imagePath);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(done);
        root.addView(bar);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(4);
        grid.setVerticalSpacing(4);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Needs done to exist, so it runs after the bar is built; with three paths already in
        // Bimp.drr the label reads 完成(3/5).
        showDone();

        // Fills items on the main thread before the adapter is created, so the grid's first count
        // is already the whole gallery; a failed or null query leaves the list empty.
        loadImages();
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(ChoosePicActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Before layout the grid's width is 0, so the screen width is used instead; on
                    // a 1080-pixel screen each cell is 360 by 360. The size is set only when a
                    // view is created, so recycled cells keep it.
                    int size = (parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels) / 3;
                    iv.setLayoutParams(new GridView.LayoutParams(size, size));
                }
                ImageItem item = items.get(position);
                // Alpha and background are set on every bind, not only on creation, because a
                // recycled view may still carry another item's selected look.
                iv.setAlpha(item.isSelected ? 0.5f : 1f);
                iv.setBackgroundColor(item.isSelected ? Color.parseColor("#DD2726") : Color.TRANSPARENT);
                Glide.with(ChoosePicActivity.this).load(new File(item.imagePath)).into(iv);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = items.get(position);
                // Taking a pick back is always allowed, even at the cap.
                if (item.isSelected) {
                    item.isSelected = false;
                    selected.remove(item);
                } else if (Bimp.drr.size() + selected.size() >= MAX) {
                    // Reached when a new pick would pass the cap: with 3 paths in Bimp.drr and 2
                    // selected, 3 + 2 = 5 reaches MAX, so the tap only shows this toast and
                    // returns before the redraw.
                    Toast.makeText(ChoosePicActivity.this, "最多选择" + MAX + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    item.isSelected = true;
                    selected.add(item);
                }
                showDone();
                // Redraws every cell so the tapped one shows its new look; showDone has already
                // updated the count.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showDone() {
        done.setText("完成(" + (Bimp.drr.size() + selected.size()) + "/" + MAX + ")");
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor ends the loop at once, and rows whose path column is null are skipped
            // so getView never builds a File from null.
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                if (item.imagePath != null) items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so that an exception in the middle of reading, which is only
            // logged, does not leak the cursor.
            if (cursor != null) cursor.close();
        }
    }
}
