/*
 * Compresses the images chosen for a product description and uploads them in one request.
 * uploadImage shows progress, then on a background thread shrinks each path's image, saves the
 * copy to a new file and collects those paths before calling the upload client. The shared
 * callback hides progress and reports the result through the view's onFailure, which serves here
 * as the general message channel. On success it also adds the returned image paths to the view.
 * The view's path list and the compressed list are both cleared after every reply, so each upload
 * starts from empty lists.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.evalution.photo.Bimp;
import com.belrotec.android.entity.mbs8.ImageUploadResult;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品描述图片上传
 */
public interface Mbs8ProductDescriptionContract {
    interface Mbs8ProductDescriptionView{
        Context getContext();
        List<String> getUploadImagePaths();
        void showProgress();
        void hideProgress();
        void onFailure(String msg);
        void addAllImagePath(List<String> uploadInfoList);
    }

    interface Mbs8ProductDescriptionPresenter{
        void uploadImage();
    }

    final class Mbs8ProductDescriptionImpl implements Mbs8ProductDescriptionPresenter{
        public static final String TAG = "Mbs8ProductDescriptionContract$Mbs8ProductDescriptionImpl";
        private Mbs8ProductDescriptionView mView;
        /**
         * Filled by the worker thread and read by the upload call. It is cleared in both callback
         * outcomes so that files from one upload are not sent again with the next.
         */
        private List<String> mCompressedImagePath;

        public Mbs8ProductDescriptionImpl(Mbs8ProductDescriptionView view){
            mView = view;
            mCompressedImagePath = new ArrayList<>();
        }

        @Override
        public void uploadImage() {
            mView.showProgress();
            // onFailure doubles as the message display; here it shows the uploading notice.
            mView.onFailure("正在上传图片，请稍后~");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Iterates the view's live list on the worker thread, so that list should
                        // stay unchanged until a reply clears it.
                        for (String imagePath : mView.getUploadImagePaths()){
                            // Each image is scaled by Bimp.revitionImageSize with the limit 2500
                            // passed as is. Paths that give a null bitmap, or are empty, are
                            // skipped.
                            Bitmap bitmap = Bimp.revitionImageSize(imagePath, 2500);
                            if(bitmap != null && !TextUtils.isEmpty(imagePath)){
                                // Each copy is named with the current time in milliseconds
                                // appended.
                                String compressImgPath = Tools.saveBitmap(bitmap, "compress_image_" + System.currentTimeMillis());
                                mCompressedImagePath.add(compressImgPath);
                            }
                        }
                        // If no image compressed, nothing is uploaded and the progress is
                        // hidden on the main thread.
                        if (mCompressedImagePath.size() > 0){
                            // The credentials come from the app's string resources, and the
                            // endpoint and method names come from Urls.
                            FinalHttpClient.ImageFileUpload(
                                    mView.getContext(),
                                    Urls.UploadBabyDescribeImageUrl,
                                    mCompressedImagePath,
                                    mView.getContext().getString(R.string.spapiuser),
                                    mView.getContext().getString(R.string.spapipwd),
                                    Urls.APPMemberApi,
                                    Urls.UploadBabyDescribeMethod,
                                    mCallBack
                            );
                        } else {
                            // hideProgress is posted to the main looper because this branch runs
                            // on the worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.hideProgress();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Compression and upload setup errors reach the failure path from the
                        // worker thread, which hides progress, shows the message and clears both
                        // lists.
                        mCallBack.onFailure(e, 0, e.getMessage());
                    }
                }
            }).start();
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack(){

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.hideProgress();
                if (strMsg != null && !strMsg.equals("")){
                    mView.onFailure(strMsg);
                } else if (t instanceof SocketTimeoutException){
                    mView.onFailure("连接超时");
                } else {
                    mView.onFailure(t.getMessage());
                }
                // Because both lists are cleared after a failure, the user must pick the images
                // again before retrying.
                mView.getUploadImagePaths().clear();
                mCompressedImagePath.clear();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i(TAG, s);
                mView.hideProgress();
                ImageUploadResult result = ProductTradeOrderParser.parseUploadImageList2Obj(s, ImageUploadResult.class);
                // Each link in the chain is checked, so a null or empty reply adds no paths, but
                // the success text below is still shown.
                if (result != null && result.Body != null && result.Body.Data != null && result.Body.Data.size() > 0){
                    mView.addAllImagePath(result.Body.Data);
                }

                // The success text is shown through the same onFailure message channel.
                mView.onFailure("上传成功");
                mView.getUploadImagePaths().clear();
                mCompressedImagePath.clear();
            }
        };
    }
}
