/*
 * Collects a note's pictures and tags, then sends the note in two steps through
 * SendGrassContract.PresenterImpl. mPictures holds the chosen file paths in grid order. mTags
 * holds each tag with PID set to the index of its picture, so every change to the picture list
 * must renumber the tags. showPictures rebuilds the grid and the tag line from these two lists
 * after each change. Sending first uploads the files, then onReturnUrlList passes the returned
 * addresses and the text on, while the title, customer code and tags are offered through the View
 * getters; success posts SendGrassSuccessListener and closes the screen.
 */
package com.belrotec.activity.grass.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.grass.adapter.MulGridAdapter;
import com.belrotec.activity.grass.beautify.tag.model.TagGroupModel;
import com.belrotec.activity.grass.contract.SendGrassContract;
import com.belrotec.activity.grass.entity.GrassResultBean;
import com.belrotec.activity.grass.entity.UploadImgListBean;
import com.belrotec.activity.grass.event.SendGrassSuccessListener;
import com.belrotec.activity.grass.fragment.DialogOnButtonForTagFragment;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.ui.SelectSystemPicPopupWindow;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Posting a grass note: a title, the text, pictures from the album (the last cell adds one, a
 * tapped picture takes a tag, which may name one of the member's goods), then 发布 uploads the
 * pictures and sends the note with their addresses and the tags.
 */
public class SendGrassActivity extends BaseFragmentActivity implements SendGrassContract.View,
        DialogOnButtonForTagFragment.OnTagDialogClickListener, View.OnClickListener {
    /**
     * Appended after the pictures as the last grid cell; clicks find that cell by its position,
     * never by this value.
     */
    private static final String ADD = "000000";
    private final List<String> mPictures = new ArrayList<>();
    /**
     * Each tag's PID is the index in mPictures of the picture it belongs to, kept as a string.
     */
    private final List<TagGroupModel> mTags = new ArrayList<>();
    private SendGrassContract.PresenterImpl mPresenter;
    private DialogOnButtonForTagFragment mTagDialog;
    private RecyclerView mGrid;
    private EditText etTitle, etContent;
    private TextView tvBack, tvTags, tvSend;
    /**
     * Index of the picture whose tag dialog is open; onSaveTag copies it into the new tag's PID.
     */
    private int mTagPicture;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SendGrassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvBack = new TextView(this);
        tvBack.setText("发布笔记");
        tvBack.setOnClickListener(this);
        root.addView(tvBack);
        etTitle = new EditText(this);
        etTitle.setHint("标题");
        root.addView(etTitle);
        etContent = new EditText(this);
        etContent.setHint("分享你的穿搭心得");
        root.addView(etContent);
        mGrid = new RecyclerView(this);
        mGrid.setLayoutManager(new GridLayoutManager(this, 3));
        root.addView(mGrid);
        tvTags = new TextView(this);
        root.addView(tvTags);
        tvSend = new TextView(this);
        tvSend.setText("发布");
        tvSend.setOnClickListener(this);
        root.addView(tvSend);
        setContentView(root);
        mPresenter = new SendGrassContract.PresenterImpl(this);
        // Runs once here so the grid starts with just the add cell and an empty tag line.
        showPictures();
    }

    /** The pictures and the add cell (the adapter drops it at nine pictures). */
    private void showPictures() {
        // A copy, so the add cell never enters mPictures; with no pictures the grid holds only
        // that cell.
        List<String> cells = new ArrayList<>(mPictures);
        cells.add(ADD);
        // The grid gets a new adapter on every change rather than being notified of it.
        MulGridAdapter adapter = new MulGridAdapter(this, cells);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The add cell is always last, at index mPictures.size(); any lower position is a
                // picture and opens the tag dialog for it.
                if (position >= mPictures.size()) {
                    new SelectSystemPicPopupWindow(SendGrassActivity.this, tvBack);
                } else {
                    mTagPicture = position;
                    mTagDialog = DialogOnButtonForTagFragment.newInstance();
                    mTagDialog.show(getFragmentManager(), "tag");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // a picture taken out takes its tags along; the later pictures' tags move up one
                mPictures.remove(position);
                // Walks from the end so that removing an entry does not shift the ones not yet
                // visited. Example: with three pictures and tags on 0, 1 and 2, removing picture 1
                // drops the tag with PID 1 and turns PID 2 into 1.
                for (int i = mTags.size() - 1; i >= 0; i--) {
                    // PID is parsed back to an int here, so it must always hold a number, as
                    // onSaveTag sets it.
                    int pid = Integer.parseInt(mTags.get(i).PID);
                    if (pid == position) mTags.remove(i);
                    else if (pid > position) mTags.get(i).PID = String.valueOf(pid - 1);
                }
                showPictures();
            }
        });
        mGrid.setAdapter(adapter);
        // Every tag's text behind a #, separated by spaces; with no tags the line is empty.
        StringBuilder tags = new StringBuilder();
        for (TagGroupModel tag : mTags)
            tags.append("#").append(tag.Goodsmarkname).append(" ");
        tvTags.setText(tags.toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot changes nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        // 1111: the camera's shot in the popup's file, moved to a file of its own (the upload names
        // each picture by its file); 2222: a picture of the album
        String path = requestCode == 1111 ? Tools.createImagePath("image_temp.jpg") : null;
        // The time-based name gives each shot its own file, so a later shot into the same
        // temporary file cannot overwrite an earlier picture.
        File shot = new File(Tools.createImagePath("grass_" + System.currentTimeMillis() + ".jpg"));
        // If the rename fails, the temporary path is added as it is.
        if (path != null && new File(path).renameTo(shot))
            path = shot.getPath();
        Uri uri = requestCode == 2222 && data != null ? data.getData() : null;
        // A file URI already holds the path; any other URI is looked up in the media store for its
        // DATA column.
        if (uri != null && "file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (uri != null) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // No cursor or no row leaves path null, and nothing is added.
            path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            if (cursor != null)
                cursor.close();
        }
        if (path != null) {
            mPictures.add(path);
            showPictures();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvBack) {
            finish();
            return;
        }
        // Any other click is the send text; the files go up in grid order, the order the tags'
        // PIDs refer to.
        List<File> files = new ArrayList<>();
        for (String path : mPictures)
            files.add(new File(path));
        mPresenter.getImgUrlList(files);
    }

    @Override
    public void onCancel() {
        mTagDialog.dismiss();
    }

    @Override
    public void onSaveTag(TagGroupModel tagGroup) {
        // The tag is stamped with the picture chosen in the grid before it joins mTags, and
        // showPictures then redraws the tag line.
        tagGroup.PID = String.valueOf(mTagPicture);
        mTags.add(tagGroup);
        mTagDialog.dismiss();
        showPictures();
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public String gettitle() {
        return etTitle.getText().toString().trim();
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public List<TagGroupModel> getTagList() {
        // The live list is returned, not a copy, so the PIDs read are the current ones.
        return mTags;
    }

    @Override
    public void onReturnUrlList(UploadImgListBean message) {
        // A missing reply, a Code other than "1" or no Data stops the send here; only
        // Tools.ablishDialog is called and no message is shown.
        if (message == null || !"1".equals(message.Code) || message.Data == null) {
            Tools.ablishDialog();
            return;
        }
        // The text is passed here, at the second step, while the title and tags are offered
        // through gettitle and getTagList.
        mPresenter.getGrassResultData(message.Data, etContent.getText().toString().trim());
    }

    @Override
    public void onReturnGrassResult(GrassResultBean message) {
        // A reply with a Code other than "1" leaves the screen open with no message.
        if (message == null || !"1".equals(message.Code))
            return;
        ToastUtil.shortAlert(this, "发布成功");
        // Posted before finish, so subscribers hear of the new note.
        EventBus.getDefault().post(new SendGrassSuccessListener(true));
        finish();
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public void SendGrassFailure() {
        // A failed send shows the same network hint as a failed request.
        getJsonFailure();
    }
}
