/*
 * Two presenter/view contracts: one for a product style/spec screen and one for a batch setting
 * screen, with uploads of compressed images in both. Each presenter writes the pending request
 * kind into mTYPE before it sends a request. Its single FinalAjaxCallBack reads that field to
 * decide how to parse the response, then sets it back to NONE. An upload first compresses every
 * path the view supplies into mCompressedImagePath and sends that list; after an upload response
 * or any failure, both the view's list and the compressed list are cleared. The spec presenter
 * compresses on a worker thread, while the batch presenter compresses on the calling thread.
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
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.R;
import com.belrotec.activity.evalution.photo.Bimp;
import com.belrotec.android.entity.mbs8.ImageUploadResult;
import com.belrotec.android.entity.mbs8.ProductColorSpecs;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:商品款式规格 Contract
 */

public interface Mbs8ProductSpecsContract {

    /**
     * Tells the shared callback which response format to expect; NONE means no request is pending
     * or the last one has been handled.
     */
    enum ACTION_TYPE {
        SEARCH, UPLOAD, NONE
    }

    final class Mbs8ProductSpecsPresenterImpl implements Mbs8ProductSpecsPresenter {

        public static final String TAG = "Mbs8ProductSpecsContract$Mbs8ProductSpecsPresenterImpl";
        private Mbs8ProductSpecsView mView;
        /**
         * One field serves every request, so a response is always parsed as whichever action was
         * started most recently.
         */
        private ACTION_TYPE mTYPE = ACTION_TYPE.NONE;
        /**
         * Paths of compressed copies made for the current upload; the callback clears this list so
         * the next upload starts from an empty list.
         */
        private List<String> mCompressedImagePath;

        public Mbs8ProductSpecsPresenterImpl(Mbs8ProductSpecsView view) {
            mView = view;
            mCompressedImagePath = new ArrayList<>();
        }

        /**
         * Shared by searchCategory and uploadImage; mTYPE decides which branch of onSuccess runs.
         */
        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Any failure returns to idle and drops both the selected and the compressed
                // paths, so images must be chosen again before another upload.
                mTYPE = ACTION_TYPE.NONE;
                mView.hideProgress();
                mView.getUploadImagePaths().clear();
                mCompressedImagePath.clear();
                // Message precedence: a non-empty server message first, then a fixed timeout text
                // for SocketTimeoutException, then the throwable's own message.
                if (null != strMsg && !strMsg.equals("")) {
                    mView.onFailure(strMsg);
                } else {
                    if (t instanceof SocketTimeoutException) {
                        mView.onFailure("连接超时");
                    } else {
                        mView.onFailure(t.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                LogUtils.i(TAG, strResult);
                mView.hideProgress();
                try {
                    // SEARCH yields colours and specs; UPLOAD yields stored image paths; NONE
                    // falls through and only hides the progress.
                    switch (mTYPE) {
                        case SEARCH:
                            ProductColorSpecs meta = ProductTradeOrderParser.parseCategorySaleAttrs2Obj(strResult, ProductColorSpecs.class);
                            // A response without Data is ignored silently, and the view gets no
                            // callback at all.
                            if (null != meta && null != meta.Data) {
                                mView.onGetCategory(meta.Data.Colors, meta.Data.Specs);
                            }
                            break;
                        case UPLOAD:
                            ImageUploadResult meta2 = ProductTradeOrderParser.parseUploadImageList2Obj(strResult, ImageUploadResult.class);
                            if (null != meta2 && null != meta2.Body &&
                                null != meta2.Body.Data && meta2.Body.Data.size() > 0) {
                                // Server paths are appended to what the view already holds rather
                                // than replacing it.
                                mView.addAllImagePath(meta2.Body.Data);
                            }
                            // The view has no success hook, so onFailure also carries the success
                            // notice.
                            mView.onFailure("上传成功");
                            // Cleared even when the server returned no paths, so an upload that
                            // returns nothing still empties the selection.
                            mView.getUploadImagePaths().clear();
                            mCompressedImagePath.clear();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; progress was already hidden above, so the
                    // screen is left idle with no message.
                    e.printStackTrace();
                }
                // Runs after the switch even when parsing threw, so the presenter never stays
                // stuck in a non-idle state.
                mTYPE = ACTION_TYPE.NONE;
            }
        };

        @Override
        public void searchCategory() {
            // Progress is shown before the request is sent; it is hidden in either callback path.
            mView.showProgress();
            mTYPE = ACTION_TYPE.SEARCH;
            Map<String, String> map = new HashMap<>();
            // The only request parameter is the category code the view supplies.
            map.put("categoryCode", mView.getCategoryCode());
            ProductTradeOrderBusinessManager.getBabySizeData(mView.getContext(), map, mCallBack);
        }

        /**
         * Compression and upload run off the calling thread because decoding and saving bitmaps
         * can be slow. Empty or undecodable paths are skipped; if none survive, no request is sent
         * and the progress shown here is hidden on the main thread.
         */
        @Override
        public void uploadImage() {
            mView.showProgress();
            // Shows a waiting notice through the same message hook the callback uses for errors.
            mView.onFailure("正在上传图片，请稍后~");
            // Set before the thread starts, so any response that arrives later is parsed as an
            // upload.
            mTYPE = ACTION_TYPE.UPLOAD;
            Thread t1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //获取当前时间在提交前后进行对比
                        Calendar c = Calendar.getInstance();
                        LogUtils.i(TAG, "压缩开始 date : " + c);
                        //压缩所有待上传的图片
                        Bitmap bitmap = null;
                        // The view's own list is iterated on the worker thread; the callback
                        // clears this same list later.
                        List<String> paths = mView.getUploadImagePaths();
                        for (String path : paths) {
                            bitmap = Bimp.revitionImageSize(path, 2500);
                            // A path counts only if it decoded to a bitmap and is non-empty; every
                            // other path is skipped without a message.
                            if (bitmap != null && !TextUtils.isEmpty(path)) {
                                // Each compressed file is named from the current millisecond time
                                // plus a fixed prefix.
                                String fullPath = Tools.saveBitmap(bitmap, "compress_image_" + System.currentTimeMillis());
                                mCompressedImagePath.add(fullPath);
                            }
                        }
                        c = Calendar.getInstance();
                        LogUtils.i(TAG, "上传开始 date : " + c);
                        // A request is sent only when at least one image survived compression.
                        if (mCompressedImagePath.size() > 0) {

                            FinalHttpClient.ImageFileUpload(
                                mView.getContext(),
                                Urls.UploadBabyDescribeImageUrl,
                                mCompressedImagePath,
                                mView.getContext().getString(R.string.spapiuser),
                                mView.getContext().getString(R.string.spapipwd),
                                Urls.APPMemberApi,
                                Urls.UploadBabyDescribeMethod,
                                mCallBack);
                        } else {
                            // With nothing to send, the callback never runs, so the state reset
                            // and hiding of progress are posted to the main thread here.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mTYPE = ACTION_TYPE.NONE;
                                    mView.hideProgress();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while compressing or starting the upload go through
                        // the same failure path, which clears both lists.
                        mCallBack.onFailure(e, 0, e.getMessage());
                    }
                }
            });
            t1.start();
        }
    }

    interface Mbs8ProductSpecsPresenter {

        void searchCategory();

        void uploadImage();

    }

    /**
     * Supplies the presenter's inputs and receives its results; getUploadImagePaths must return a
     * list that can be cleared, because the presenter empties it in place.
     */
    interface Mbs8ProductSpecsView {

        void showProgress();

        void hideProgress();

        void onGetCategory(List<String> colors, List<String> sizes);

        void onFailure(String strMsg);

        Context getContext();

        String getCategoryCode();

        void addAllImagePath(List<String> images);

        List<String> getUploadImagePaths();
    }

    /**
     * Upload-only presenter: compression runs on whatever thread calls uploadImage, and progress
     * is shown by the callback's onStart rather than by the caller.
     */
    final class Mbs8ProductBatchSettingPresenterImpl implements Mbs8ProductBatchSettingPresenter {

        public static final String TAG = "Mbs8ProductSpecsContract$Mbs8ProductBatchSettingPresenterImpl";
        private Mbs8ProductBatchSettingView mView;
        private ACTION_TYPE mTYPE = ACTION_TYPE.NONE;
        private List<String> mCompressedImagePath;

        public Mbs8ProductBatchSettingPresenterImpl(Mbs8ProductBatchSettingView view) {
            mView = view;
            mCompressedImagePath = new ArrayList<>();
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {

            @Override
            public void onStart() {
                super.onStart();
                // Progress appears only once a request actually starts, so an upload with no
                // usable images never shows it.
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mTYPE = ACTION_TYPE.NONE;
                mView.hideProgress();
                mView.getUploadImagePaths().clear();
                mCompressedImagePath.clear();
                if (null != strMsg && !strMsg.equals("")) {
                    mView.onFailure(strMsg);
                } else {
                    if (t instanceof SocketTimeoutException) {
                        mView.onFailure("连接超时");
                    } else {
                        mView.onFailure(t.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                LogUtils.i(TAG, strResult);
                mView.hideProgress();
                try {
                    switch (mTYPE) {
                        // Only UPLOAD is handled; any other mTYPE just hides progress and resets.
                        case UPLOAD:
                            ImageUploadResult meta2 = ProductTradeOrderParser.parseUploadImageList2Obj(strResult, ImageUploadResult.class);
                            if (null != meta2 && null != meta2.Body &&
                                    null != meta2.Body.Data && meta2.Body.Data.size() > 0) {
                                mView.addAllImagePath(meta2.Body.Data);
                            }
                            mView.onFailure("上传成功");
                            mView.getUploadImagePaths().clear();
                            mCompressedImagePath.clear();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTYPE = ACTION_TYPE.NONE;
            }
        };

        @Override
        public void uploadImage() {
            // The waiting notice is shown even if no request ends up being sent.
            mView.onFailure("正在上传图片，请稍后~");
            mTYPE = ACTION_TYPE.UPLOAD;
            try {
                //压缩所有待上传的图片
                Bitmap bitmap = null;
                List<String> paths = mView.getUploadImagePaths();
                for (String path : paths) {
                    bitmap = Bimp.revitionImageSize(path, 2500);
                    if (bitmap != null && !TextUtils.isEmpty(path)) {
                        String fullPath = Tools.saveBitmap(bitmap, "compress_image_" + System.currentTimeMillis());
                        mCompressedImagePath.add(fullPath);
                    }
                }
                // With no compressed images, no request is made and mTYPE stays UPLOAD until a
                // later response resets it.
                if (mCompressedImagePath.size() > 0) {
                    FinalHttpClient.ImageFileUpload(
                            mView.getContext(),
                            Urls.UploadBabyDescribeImageUrl,
                            mCompressedImagePath,
                            mView.getContext().getString(R.string.spapiuser),
                            mView.getContext().getString(R.string.spapipwd),
                            Urls.APPMemberApi,
                            Urls.UploadBabyDescribeMethod,
                            mCallBack);
                }
            } catch (Exception e) {
                // Errors raised during compression or request setup are reported and clear both
                // lists, just as a network failure does.
                mCallBack.onFailure(e, 0, e.getMessage());
            }
        }
    }

    interface Mbs8ProductBatchSettingPresenter {
        void uploadImage();
    }

    interface Mbs8ProductBatchSettingView {

        void showProgress();

        void hideProgress();

        void onFailure(String strMsg);

        Context getContext();

        void addAllImagePath(List<String> images);

        void addImagePath(String img);

        List<String> getUploadImagePaths();
    }
}
