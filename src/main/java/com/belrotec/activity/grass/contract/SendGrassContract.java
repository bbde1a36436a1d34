/*
 * Publishes a post made of a title, text, picture URLs and per-picture tags, and also uploads
 * local image files. getImgUrlList sends the files through GrassManager.GrassuploadImageFile and
 * returns the parsed UploadImgListBean via onReturnUrlList. getGrassResultData reads the title,
 * customer code and tag list from the View, adds the given text and picture list, and posts them
 * with GrassManager.SendGrass. It reports through onReturnGrassResult or SendGrassFailure.
 * Tools.dialog is called only in getImgUrlList's onStart, while Tools.ablishDialog is called in
 * getGrassResultData's callbacks and on upload failure.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.beautify.tag.model.TagGroupModel;
import com.belrotec.activity.grass.entity.GrassResultBean;
import com.belrotec.activity.grass.entity.UploadImgListBean;
import com.belrotec.activity.grass.net.GrassDateParser;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface SendGrassContract {

    interface View {
        Context getContexts();

        String gettitle();

        String getCusCode();

        List<TagGroupModel> getTagList();

        void onReturnGrassResult(GrassResultBean message);

        void getJsonFailure();

        void onReturnUrlList(UploadImgListBean message);

        void SendGrassFailure();
    }

    interface Presenter {

        void getGrassResultData(List<String> mList, String mContent);

        void getImgUrlList(List<File> mListFile);
    }

    final class PresenterImpl implements Presenter{
        private View mView;

        public PresenterImpl(View mView) {
            this.mView = mView;
        }

        @Override
        public void getGrassResultData(List<String> mList, final String mContent) {

            JSONObject object = new JSONObject() ;

            JSONArray tagarray = new JSONArray();
            // getTagList() is called again for every field, so each iteration reads the view's
            // current list. An empty list gives markjson "[]".
            for (int i = 0; i < mView.getTagList().size(); i++) {
                // Each tag has its own try, so a tag whose put throws is skipped while the others
                // are still sent, because tagarray.put is the last step.
                try {
                    JSONObject object_tag = new JSONObject();
                    object_tag.put("picID", mView.getTagList().get(i).PID);
                    object_tag.put("markname", mView.getTagList().get(i).Goodsmarkname);
                    object_tag.put("x_c", mView.getTagList().get(i).X_coordinates);
                    object_tag.put("y_c", mView.getTagList().get(i).Y_coordinates);
                    object_tag.put("w_r", mView.getTagList().get(i).Widthratio);
                    object_tag.put("h_r", mView.getTagList().get(i).Heightratio);
                    object_tag.put("stylecode",mView.getTagList().get(i).Stylecode);
                    tagarray.put(object_tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                object.put("title", mView.gettitle());
                object.put("cuscode", mView.getCusCode());
                object.put("content", mContent);
                // markjson is the tag array serialized to a string, so the body carries escaped
                // text such as "[{\"picID\":\"p1\",...}]" rather than a nested array.
                object.put("markjson", tagarray.toString());

                // new JSONArray(Collection) keeps the list order: ["u1","u2"] becomes
                // "pictures":["u1","u2"], a real JSON array, unlike markjson.
                JSONArray arr = new JSONArray(mList);

                object.put("pictures", arr);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A JSONException above is only printed, and the request is sent with whatever keys
            // were added before it.
            GrassManager.SendGrass(mView.getContexts(), object.toString(), new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.e(t);
                    GrassResultBean bean = GrassDateParser.parserSendGrass(mView.getContexts(), t);
                    Tools.ablishDialog();
                    mView.onReturnGrassResult(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.SendGrassFailure();
                    Tools.ablishDialog();
                }
            });
        }

        @Override
        public void getImgUrlList(List<File> mListFile) {

            GrassManager.GrassuploadImageFile(mView.getContexts(), mListFile, new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // The view is called only for a non-null, non-empty body; otherwise onSuccess
                    // returns without any view callback.
                    if (t != null && !"".equals(t))
                    {
                        UploadImgListBean bean = GrassDateParser.parserReturnImgUpload(mView.getContexts(), t);
                        mView.onReturnUrlList(bean);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }
    }
}
