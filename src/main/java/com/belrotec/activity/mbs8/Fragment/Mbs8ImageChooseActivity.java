/*
 * Shows a grid of one album's images, lets the user toggle selections up to the allowed count, and
 * then returns the chosen items. The images come from Mbs8ImageBucketChooseActivity.sImageList,
 * read once in onCreate, and the limit comes from the "can_add_image_size" extra (default 50).
 * Each selection is kept in two places: the item's isSelected flag, which the grid adapter shows,
 * and selectedImgs, keyed by imageId. The finish button returns the values of selectedImgs as
 * "image_list" with RESULT_OK, while the back arrow closes the screen without setting a result.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.mbs8.Mbs8ImageGridAdapter;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Mbs8ImageChooseActivity extends BaseBlankActivity {

    private String mBucketName;
    // 还允许添加的图片张数大小
    private int availableSize;

    private TextView mBucketNameTv;

    private GridView mGridView;
    private Button mFinishBtn;

    private List<Mbs8ImageItem> mDataList = new ArrayList<Mbs8ImageItem>();
    /**
     * Keyed by imageId, so an image counts once. HashMap keeps no tap order, so the order of the
     * returned list is not defined.
     */
    private HashMap<String, Mbs8ImageItem> selectedImgs = new HashMap<String, Mbs8ImageItem>();

    private Mbs8ImageGridAdapter mAdapter;

    private ImageView mIvGoback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbs8__baby_desc_image_choose);

        // A reference to the shared list itself, not a copy, so clearing either one empties both.
        mDataList = Mbs8ImageBucketChooseActivity.sImageList;
        mBucketName = getIntent().getStringExtra("buck_name");
        if (TextUtils.isEmpty(mBucketName)) {
            mBucketName = "请选择";
        }
        availableSize = getIntent().getIntExtra("can_add_image_size", 50);
        initView();
        initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both references are released when the screen goes, not at a pause that it returns from.
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (Mbs8ImageBucketChooseActivity.sImageList != null) {
            Mbs8ImageBucketChooseActivity.sImageList.clear();
            Mbs8ImageBucketChooseActivity.sImageList = null;
        }
    }

    private void initView() {
        mBucketNameTv = (TextView) findViewById(R.id.title);
        mBucketNameTv.setText("选择图片");

        mGridView = (GridView) findViewById(R.id.mbs8_baby_desec_choose_gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new Mbs8ImageGridAdapter(Mbs8ImageChooseActivity.this, mDataList);
        mGridView.setAdapter(mAdapter);
        mFinishBtn = (Button) findViewById(R.id.mbs8_baby_desc_iv_choose_finish_btn);
        mIvGoback = (ImageView) findViewById(R.id.mbs8_baby_desc_back);

        TextView cancelBtn = (TextView) findViewById(R.id.action);
        cancelBtn.setVisibility(View.GONE);
        mIvGoback.setVisibility(View.VISIBLE);

        // The label reads 完成(selected/limit); with nine images allowed, the screen opens at
        // 完成(0/9).
        mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
        mAdapter.notifyDataSetChanged();

    }

    private void initListener() {
        mFinishBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent data = new Intent();
                // The map values are copied into a new ArrayList so they can travel as a
                // parcelable list extra.
                data.putParcelableArrayListExtra("image_list", new ArrayList<Mbs8ImageItem>(selectedImgs.values()));
                setResult(RESULT_OK, data);
                finish();
                // 释放sImageList
                if (Mbs8ImageBucketChooseActivity.sImageList != null) {
                    Mbs8ImageBucketChooseActivity.sImageList.clear();
                    Mbs8ImageBucketChooseActivity.sImageList = null;
                }

            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected image always unselects it. Tapping an unselected image is
                // refused with a toast once the limit is reached; with availableSize 3, the fourth
                // selection is refused.
                Mbs8ImageItem mis = mDataList.get(position);
                if (mis.isSelected) {
                    mis.isSelected = false;
                    selectedImgs.remove(mis.imageId);
                } else {
                    if (selectedImgs.size() >= availableSize) {
                        Toast.makeText(Mbs8ImageChooseActivity.this, "最多选择" + availableSize + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mis.isSelected = true;
                    selectedImgs.put(mis.imageId, mis);
                }
                // The label and the grid are refreshed after every accepted tap.
                mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
                mAdapter.notifyDataSetChanged();
            }
        });

        mIvGoback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without setResult, so the album screen gets no RESULT_OK and stays open.
                finish();
            }
        });
    }
}
