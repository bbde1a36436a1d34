/*
 * Shows a list of picture URLs as swipeable pages, and each page can ask for its picture to be
 * removed through onDelete. When isPublish is true, removal waits for a confirmation dialog and a
 * server request. mDeleteImageDataCallBack then drops the URL only after the server reports
 * success; otherwise the URL is dropped at once. currentPicUrl carries the URL from onDelete to
 * that callback. Leaving by the back arrow or the back key returns the remaining URLs as RESULT_OK
 * under PIC_URLS.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8PictureReviewFragment;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class Mbs8PictureReviewActivity extends BaseFragmentActivity implements Mbs8PictureReviewFragment.OnDeleteListener, View.OnClickListener {

    /**
     * Extra key used both for the incoming URL list and for the returned list of remaining URLs.
     */
    public static final String PIC_URLS = "picUrls";
    public static final int REQUEST_CODE = 0x48a;
    /**
     * Extra key for the flag that selects server-side deletion with confirmation.
     */
    public static final String IS_PUBLISH = "isPublish";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvEnter;
    private ViewPager mViewPager;
    private List<String> mPicUrls;
    private PictureReviewAdapter mAdapter;
    private boolean isPublish = false;
    private Dialog dialog;
    /**
     * URL waiting for server deletion; onDelete sets it and the success callback reads it.
     */
    private String currentPicUrl = "";

    private FinalAjaxCallBack mDeleteImageDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            LogUtils.e("BelrotecBug", "onFailure: " + t + "..." + errorNo + "..." + strMsg);
            ToastUtil.failureLoading(Mbs8PictureReviewActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Tools.ablishDialog();
            LogUtils.e("BelrotecBug", "onSuccess: " + result);
            // Only a success result from the parser removes the URL; on failure the list stays as
            // it was.
            boolean success = Mbs8BasePackageParser.getBooleanAndStringResult(Mbs8PictureReviewActivity.this, result);
            if (success) {
                // remove(Object) drops only the first equal entry, so with duplicate URLs one copy
                // remains.
                mPicUrls.remove(currentPicUrl);
                // notifyDataSetChanged together with POSITION_NONE in the adapter rebuilds the
                // pages, so the removed picture disappears.
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    public static void launch(Activity activity, ArrayList<String> picUrls, boolean isPublish) {
        Intent intent = new Intent(activity, Mbs8PictureReviewActivity.class);
        intent.putStringArrayListExtra(PIC_URLS, picUrls);
        intent.putExtra(IS_PUBLISH, isPublish);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_picture_review);
        initView();
        initData();
    }

    private void initView() {
        mIvBack = findById(R.id.top_bar_iv_back);
        mTvTitle = findById(R.id.top_bar_tv_title);
        mTvEnter = findById(R.id.top_bar_tv_right);
        mViewPager = (ViewPager) findViewById(R.id.id_content);
    }

    private void initData() {
        mTvTitle.setText("图片预览");
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.c3));
        mIvBack.setOnClickListener(this);
        mTvEnter.setOnClickListener(this);

        Intent intent = getIntent();
        // mPicUrls is the same list later given to the adapter, so removals from it change what
        // the pager shows.
        mPicUrls = intent.getStringArrayListExtra(PIC_URLS);
        mAdapter = new PictureReviewAdapter(getSupportFragmentManager(), mPicUrls);
        mViewPager.setAdapter(mAdapter);
        isPublish = getIntent().getBooleanExtra(IS_PUBLISH, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                // The launching intent is reused as result data, so its other extras such as
                // IS_PUBLISH go back too. The cast holds because mPicUrls came from
                // getStringArrayListExtra.
                Intent data = getIntent();
                data.putStringArrayListExtra(PIC_URLS, (ArrayList<String>) mPicUrls);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.top_bar_tv_right:
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no list.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the back arrow, set before super.onBackPressed finishes the activity.
        Intent data = getIntent();
        data.putStringArrayListExtra(PIC_URLS, (ArrayList<String>) mPicUrls);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onDelete(String currentPicUrl) {
        LogUtils.e("BelrotecBug", "onDelete: " + currentPicUrl);
        this.currentPicUrl = currentPicUrl;
        // Publish mode deletes on the server after confirmation; otherwise only the local list
        // changes.
        if (isPublish) {
            showDeleteImageDialog(currentPicUrl);
        } else {
            mPicUrls.remove(currentPicUrl);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showDeleteImageDialog(final String picUrl) {
        // The shown dialog is kept in the field so that all three button listeners can dismiss it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.mbs8_alert_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(R.layout.mbs8_reminder_dialog, null);
        ImageView ivSelectPic = (ImageView) inflate.findViewById(R.id.iv_select_pic);
        ivSelectPic.setVisibility(View.GONE);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        tvContent.setText("是否确认永久删除图片？");
        View ivClose = inflate.findViewById(R.id.iv_close);
        View tvClose = inflate.findViewById(R.id.tv_close);
        View tvDelete = inflate.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the request, then closes the dialog; the list changes later, in the
                // callback.
                removePicFromService(picUrl);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        builder.setView(inflate);
        dialog = builder.show();
    }

    private void removePicFromService(String picPath) {
        // Tools.dialog is called before the request, and both callback branches call
        // Tools.ablishDialog.
        Tools.dialog(this, true);
        // The body has the form {"Args":{"CusCode":..., "Platform":"11"}, "PicPath": picPath}.
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        object1.put("CusCode", Tools.getCuscode(this));
        object1.put("Platform", "11");
        object.put("Args", object1);
        object.put("PicPath", picPath);
        Mbs8TradeMgmtBusinessManager.getDeleteImage(this, object.toString(), mDeleteImageDataCallBack);
    }

    private final class PictureReviewAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the same list object as mPicUrls, so getCount and getItem read one list.
         */
        private List<String> mList;

        PictureReviewAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new fragment for the URL at that position.
            return Mbs8PictureReviewFragment.newInstance(mPicUrls.get(position));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale on notifyDataSetChanged so the
            // pager rebuilds it, which is needed after a removal shifts positions.
            return POSITION_NONE;
        }
    }
}
