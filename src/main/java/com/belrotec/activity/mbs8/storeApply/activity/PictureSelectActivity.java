/*
 * Lists JPEG and PNG images from the device's external media store in a grid and lets the user
 * tick several of them. onCreate builds the title bar and views first, then starts the search. A
 * worker thread queries the store and hands the outcome back through the Handler made in the
 * constructor, which either binds the grid adapter or shows a toast. The adapter and the tap and
 * cancel handlers share one set of selected file paths, and the submit button's label shows that
 * set's size.
 */
package com.belrotec.activity.mbs8.storeApply.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.storeApply.adapter.PictureSelectAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PictureSelectActivity extends BaseActivity {

    private GridView gridview_picture;
    /**
     * Filled on the search thread, one path per cursor row with the newest modified first, and
     * read on the main thread only after the result message arrives.
     */
    private List<String> mPicturePathList;
    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;

    /**
     * Message codes sent from the search thread; for any other code the Handler only dismisses the
     * progress dialog.
     */
    private final int HANDLER_MSG_SEARCH_SUCCESS = 111;
    private final int HANDLER_MSG_SEARCH_ERROR = 100;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the activity,
     * which is the main thread; the search thread reaches the views only through it.
     */
    private Handler mHandler;
    private ProgressDialog mProgresDialog;

    private PictureSelectAdapter mPictureSelectAdapter;

    /**
     * 选择图片集合
     */
    private Set<String> mSelectPictureSet = new HashSet<String>();
    private Button btn_submit_select_picture;

    public PictureSelectActivity() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is created in searchLocalPicture before the thread starts, so it
                // exists by the time any result message is handled.
                if (mProgresDialog.isShowing()) {
                    mProgresDialog.dismiss();
                }
                switch (msg.what) {
                    case HANDLER_MSG_SEARCH_SUCCESS:
                        // The adapter receives the same selection set instance that the tap and
                        // cancel handlers change.
                        mPictureSelectAdapter = new PictureSelectAdapter(PictureSelectActivity.this, mPicturePathList, mSelectPictureSet);
                        gridview_picture.setAdapter(mPictureSelectAdapter);
                        break;
                    case HANDLER_MSG_SEARCH_ERROR:
                        Toast.makeText(PictureSelectActivity.this, "未找到任何图片", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    public static void launche(Context context) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_mbs8_picture_select);
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        gridview_picture = (GridView) findViewById(R.id.gridview_picture);
        gridview_picture.setOnItemClickListener(onItemClick);

        btn_submit_select_picture = (Button) findViewById(R.id.btn_submit_select_picture);
        btn_submit_select_picture.setOnClickListener(onClick);
    }

    private void initData() {
        // When external storage is not mounted the search is skipped, so no progress dialog is
        // shown and the grid gets no adapter.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "当前存储卡不可用！", Toast.LENGTH_SHORT).show();
        } else {
            searchLocalPicture();
        }
    }

    /**
     * 找到系统的jpg和png图片
     */
    private void searchLocalPicture() {
        // Shown on the main thread before the worker starts; the Handler dismisses it whichever
        // result comes back.
        mProgresDialog = ProgressDialog.show(this, null, "正在查找图片,请稍等...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // 只查询jpeg和png的图片
                ContentResolver mContentResolver = getContentResolver();
                // The two placeholders bind to image/jpeg and image/png under an OR, and rows are
                // sorted by DATE_MODIFIED descending, so the most recently edited image comes
                // first.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + " =? or "
                                + MediaStore.Images.Media.MIME_TYPE + " =?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                mPicturePathList = new ArrayList<String>();

                // moveToNext starts before the first row, so each matching row is read once and
                // the loop body never runs when nothing matched.
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    mPicturePathList.add(path);
                }

                Message msg = Message.obtain();

                // An empty result is sent as the error code, so the user sees a toast instead of a
                // blank grid.
                if (mPicturePathList != null && mPicturePathList.size() > 0) {
                    msg.what = HANDLER_MSG_SEARCH_SUCCESS;
                } else {
                    msg.what = HANDLER_MSG_SEARCH_ERROR;
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Must run before setContentView, because window features can only be requested before content
     * is added; onCreate keeps that order.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);
        tv_title.setText("选择图片");
        tv_btn.setText("取消");
        iv_goback.setOnClickListener(onClick);
        tv_btn.setOnClickListener(onClick);
    }

    /**
     * The checkbox is flipped from the set's state rather than its own. Example: with three paths
     * chosen, tapping a chosen one finds it in the set, unchecks the box, removes the path, and
     * the button reads 提交(2).
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_picture_select);
            boolean isSelect = mSelectPictureSet.contains(mPicturePathList.get(position));
            checkBox.setChecked(!isSelect);

            if (isSelect) {
                mSelectPictureSet.remove(mPicturePathList.get(position));
            } else {
                mSelectPictureSet.add(mPicturePathList.get(position));
            }

            btn_submit_select_picture.setText("提交(" + mSelectPictureSet.size() + ")");

        }
    };

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back view closes the activity, while tv_btn, labelled 取消, clears the selection
            // without leaving.
            switch (v.getId()) {

                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.tv_btn:
                    // Acts only when something is chosen: it empties the shared set, resets the
                    // count to zero and asks the adapter to redraw the rows.
                    if (mSelectPictureSet != null && mSelectPictureSet.size() > 0) {
                        mSelectPictureSet.clear();
                        btn_submit_select_picture.setText("提交(0)");
                        mPictureSelectAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.btn_submit_select_picture:
                    submitSelectPicture();
                    break;

                default:
                    break;
            }
        }
    };


    private void submitSelectPicture() {
    }
}
