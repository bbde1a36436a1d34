/*
 * Lists the device's image albums and, when one is tapped, opens the image grid for that album,
 * passing the album's images through the static sImageList rather than the Intent. The album list
 * is loaded from Mbs8ImageFetcher when the screen is created. The allowed count comes from the
 * caller's "can_add_image_size" extra (default 50) and is forwarded to the grid. When the grid
 * returns RESULT_OK, its "image_list" is handed straight back to this screen's caller and the
 * screen closes.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.mbs8.Mbs8ImageBucketAdapter;
import com.belrotec.android.entity.mbs8.Mbs8ImageBucket;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.utils.Mbs8ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class Mbs8ImageBucketChooseActivity extends BaseBlankActivity {

    private List<Mbs8ImageBucket> mDataList = new ArrayList<Mbs8ImageBucket>();  // 相册集合
    private Mbs8ImageFetcher mHelper;
    private ListView mListView;
    private Mbs8ImageBucketAdapter mAdapter;
    /**
     * Shared with Mbs8ImageChooseActivity, which reads it in onCreate; either screen may clear it
     * and set it to null when that screen finishes or is destroyed.
     */
    public static List<Mbs8ImageItem> sImageList;
    // 还允许添加的图片张数大小
    private int availableSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbs8_baby_desc_image_bucket_choose);
        mHelper = Mbs8ImageFetcher.getInstance(getApplicationContext());
        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared image list so the album's images are not held after this screen is
        // gone.
        if (sImageList != null) {
            sImageList.clear();
            sImageList = null;
        }
    }

    private void initData() {
        // The albums are fetched here, before initView builds the adapter from mDataList.
        mDataList = mHelper.getImagesBucketList(true);
        availableSize = getIntent().getIntExtra("can_add_image_size", 50);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.mbs8_baby_desc_image_bucket_listview);
        mAdapter = new Mbs8ImageBucketAdapter(Mbs8ImageBucketChooseActivity.this, mDataList);
        mListView.setAdapter(mAdapter);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("相册");

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中一个相册后，进入到对应相册的选择图片界面
                selectOne(position);

                Intent intent = new Intent(Mbs8ImageBucketChooseActivity.this, Mbs8ImageChooseActivity.class);

                // Created on first use and refilled on each tap, so the grid sees only the tapped
                // album's images.
                if (sImageList == null) {
                    sImageList = new ArrayList<Mbs8ImageItem>();
                }

                sImageList.clear();

                sImageList.addAll(mDataList.get(position).imageList);

                intent.putExtra("buck_name", mDataList.get(position).bucketName);
                intent.putExtra("can_add_image_size", availableSize);
                // This request code is matched again in onActivityResult.
                startActivityForResult(intent, 0x000373);
            }
        });

        // 右侧的取消按钮隐藏  左侧的向左返回按钮显示
        TextView tv = (TextView) findViewById(R.id.action);
        tv.setVisibility(View.INVISIBLE);
        ImageView weChatImg = (ImageView) findViewById(R.id.mbs8_baby_desc_back);
        weChatImg.setVisibility(View.VISIBLE);
        weChatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @param position
     */
    private void selectOne(int position) {
        int size = mDataList.size();
        // Marks exactly one album as selected, then has the adapter redraw every row to show it.
        for (int index = 0; index != size; ++index) {
            if (index == position) {
                mDataList.get(index).selected = true;
            } else {
                mDataList.get(index).selected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从图片选择界面退出回来时，将选择的图片返回给上一个界面
                case 0x000373:
                    // The same Intent goes back to the caller with the list put again under the
                    // same key. Any other request code, or a result other than RESULT_OK, leaves
                    // this screen open.
                    List<Mbs8ImageItem> list = data.getParcelableArrayListExtra("image_list");
                    data.putParcelableArrayListExtra("image_list", (ArrayList<? extends Parcelable>) list);
                    setResult(RESULT_OK, data);
                    finish();
                    break;

            }
        }
    }
}
