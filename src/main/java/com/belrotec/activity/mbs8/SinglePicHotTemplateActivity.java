/*
 * Edits the user's copy of a template. The presenter loads it by content code,
 * templateDataCallBack builds one text field per detail entry, and save writes each field back
 * into the matching entry before sending the whole object. Entry i and field i correspond by
 * index, because both are built in one loop over Detailed. Entries with DetailedType 1 edit Text,
 * and every other type edits ImgUrl. The answer to a save comes through updateDataCallBack and
 * rebuilds the form.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.widget.EditText;

import com.welnetra.presenter.mbs8.SinglePicHotTemplateInterface;
import com.welnetra.presenter.mbs8.SinglePicHotTemplatePresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8PicTemplate;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;
import com.belrotec.ui.hotView.CanvasModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the hot area template module (050): the user's copy of the template, loaded by the
 * module's content code; each part's text (text parts) or picture (picture parts).
 */
public class SinglePicHotTemplateActivity extends Mbs8ModuleEditActivity implements SinglePicHotTemplateInterface.View {

    private SinglePicHotTemplatePresenter mPresenter;
    private Mbs8TemplateData mData;
    /**
     * One field per Detailed entry, in the same order; cleared together with the form on every
     * rebuild.
     */
    private final List<EditText> mFields = new ArrayList<>();

    public static void launch(Context context, String contentCode) {
        start(context, SinglePicHotTemplateActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new SinglePicHotTemplatePresenter(this);
        mPresenter.getUserTemplateData(mContentCode);
    }

    @Override
    public void templateDataCallBack(Mbs8TemplateData data) {
        // Stored before the null check, so a null answer also drops the previous data and leaves
        // an empty form.
        mData = data;
        mList.removeAllViews();
        mFields.clear();
        if (data == null) {
            return;
        }
        // Stamped so that the saved object refers to this module.
        data.ContentCode = mContentCode;
        if (data.Detailed != null) {
            for (int i = 0; i < data.Detailed.size(); i++) {
                Mbs8TemplateDetail d = data.Detailed.get(i);
                // Labels are numbered from 1. For example, the entry at index 2 with type 1 gets
                // its text-label prefix plus "3" and shows its Text; an entry of any other type
                // shows its ImgUrl.
                mFields.add(d.DetailedType == 1 ? field("文字" + (i + 1), d.Text) : field("图片" + (i + 1), d.ImgUrl));
            }
        }
    }

    @Override
    public void updateDataCallBack(Mbs8TemplateData result) {
        templateDataCallBack(result);
    }

    @Override
    public void picTemplateListCallBack(List<Mbs8PicTemplate> data) {
    }

    @Override
    public void compressPhotoSuccess(CanvasModel data) {
    }

    @Override
    protected void save() {
        // Writes back by index; the DetailedType check mirrors the one used when the field was
        // built, so each value returns to the property it came from.
        if (mData != null && mData.Detailed != null) {
            for (int i = 0; i < mFields.size(); i++) {
                Mbs8TemplateDetail d = mData.Detailed.get(i);
                if (d.DetailedType == 1) {
                    d.Text = text(mFields.get(i));
                } else {
                    d.ImgUrl = text(mFields.get(i));
                }
            }
        }
        mPresenter.saveData(mData);
    }
}
