/*
 * Loads and saves a single-picture decoration module for a content code, and turns a photo the
 * user picks into an uploaded image for it. compressPhoto decodes and compresses the file on a
 * worker thread, saves the result locally and records its size, then messages mHandler. The
 * handler starts updateImage, and the upload callbacks message the handler again with success or
 * error. One failed upload is retried from the saved local file before giving up. The paths,
 * dimensions and retry counter are fields shared by the worker thread, the upload callbacks and
 * the handler, and the finishing branches clear the loading state that each entry point sets.
 */
package com.welnetra.presenter.mbs8;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopApplyParser;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.UploadImageBean;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Image;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.SingleImageRequest;
import com.belrotec.android.entity.request.mbs8.SinglePicNoHotRequest;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class SinglePicNoHotPresenter extends MbsBasePresenter<SinglePicInterface.View> implements SinglePicInterface.Presenter {

    /**
     * Message codes for mHandler: an upload result (1 or -1), or a finished compression (2) that
     * starts the upload.
     */
    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_ERROR = -1;
    private static final int COMPRESS_IMAGE_SUCCESS = 2;

    private String mUploadImagePath;
    private String mLocalImagePath;
    /**
     * Pixel size of the last compressed bitmap, written by the worker thread and read when
     * UPLOAD_SUCCESS builds the Mbs8Image.
     */
    private int height;
    private int width;
    /**
     * Number of retries already spent on the current upload; UPLOAD_ERROR retries only while it is
     * 0, and it goes back to 0 only on UPLOAD_SUCCESS.
     */
    int times = 0;

    public SinglePicNoHotPresenter(SinglePicInterface.View view) {
        super(view);
    }

    @Override
    public void getShopInfoPageData(String contentCode) {
        // The request body is the Gson JSON of a Mbs8BaseDecoration holding the content code; the
        // parsed Mbs8Image goes to the view as it comes, and a network failure shows the generic
        // network error toast instead.
        Mbs8BaseDecoration bang = new Mbs8BaseDecoration(contentCode);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetPicMod(mMVPView.getContext(), new Gson().toJson(bang), new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                Mbs8Image entity = Mbs8ShopDecorationParser.LoadImageMobile(mMVPView.getContext(), t);
                mMVPView.shopStrokesDataCallBack(entity);
                LogUtils.i(TAG, "getTemplateData    " + t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void saveData(Mbs8Image contentModel) {
        // A null model means nothing was edited: a prompt is shown and no request is sent, so
        // loading is never turned on here.
        if(contentModel==null){
            ToastUtil.alert(mMVPView.getContext(),"请先编辑！");
            return;
        }
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.SavePicMod(mMVPView.getContext(),getSaveRequestJsonString(contentModel), new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                // Whether the save worked reaches the view only as this parsed boolean; the
                // network error toast here covers transport failures alone.
                boolean result = Mbs8ShopDecorationParser.getBasicResult(mMVPView.getContext(), t);
                mMVPView.saveDataCallBack(result);
                LogUtils.i(TAG, "getTemplateData    " + t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    /**
     * Runs decode, compress and save on a new thread so the caller returns at once; results reach
     * the UI only through mHandler, either as a COMPRESS_IMAGE_SUCCESS message or as the posted
     * error runnable.
     */
    @Override
    public void compressPhoto(final String imagePath){
        mMVPView.loading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 将拍到的照片做缩小
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // An undecodable file reports an error on the handler's thread and returns.
                if (bitmap == null) {
                    postCompressError();
                    return;
                }
                Bitmap zipBitmap = Tools.compressImage(bitmap);
                if(null != zipBitmap && !TextUtils.isEmpty(imagePath)){
                    // The timestamp in the file name gives each compressed copy its own name; an
                    // empty returned path is treated as a failed save.
                    mLocalImagePath = Tools.saveBitmap(zipBitmap, "upload_shop_info_" + System.currentTimeMillis());
                    // The stored size is that of the compressed bitmap, not of the original photo,
                    // and it is sent along with the uploaded path.
                    height = zipBitmap.getHeight();
                    width = zipBitmap.getWidth();
                    if (!TextUtils.isEmpty(mLocalImagePath)){
                        mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                    }else{
                        postCompressError();
                    }
                } else {
                    postCompressError();
                }
            }
        }).start();
    }

    /**
     * Shows the image processing error and clears loading on the handler's thread.
     */
    private void postCompressError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mMVPView.getContext(),"图片处理异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
                mMVPView.loading(false);
            }
        });
    }

    /**
     * Copies the edited model into a SinglePicNoHotRequest whose Image carries code, size, URL
     * and, only when the model has an Action, a UrlData built from it; with no Action, UrlData
     * stays null.
     */
    private String getSaveRequestJsonString(Mbs8Image contentModel) {
        SinglePicNoHotRequest request = new SinglePicNoHotRequest();
        SingleImageRequest sir = new SingleImageRequest();
        sir.setContentCode(contentModel.ContentCode);
        sir.setHeight(contentModel.Height);
        sir.setWidth(contentModel.Width);
        sir.setUrl(contentModel.Url);
        UrlData ud = null;
        if (contentModel.Action != null){
            ud = new UrlData(contentModel.Action.PageType,contentModel.Action.CN,contentModel.Action.Url,contentModel.Action.StyleCode,contentModel.Action.IsKit);
        }
        sir.setUrlData(ud);
        request.setImage(sir);
        request.setContentCode(contentModel.ContentCode);

        Gson gson = new Gson();
        // An IsKit of -1 marks "not set" and is cut from the JSON text, so ...,"IsKit":-1} becomes
        // ...}; the cut matches only when a comma comes before the field.
        String requestStr = gson.toJson(request).replace(",\"IsKit\":-1","");

        return requestStr;
    }

    /**
     * Uploads one file, wrapped in a list for the client API; the callbacks do no UI work
     * themselves but send UPLOAD_SUCCESS or UPLOAD_ERROR to mHandler.
     */
    private void updateImage(String path) {
        ArrayList<String> selectedImages = new ArrayList<String>();
        selectedImages.add(path);
        FinalHttpClient.ImageFileUpload(mMVPView.getContext(), Urls.UploadEvalutionImageUrl, selectedImages, mMVPView.getContext().getString(R.string.spapiuser), mMVPView.getContext().getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod, new FinalAjaxCallBack() {
            @Override
            public AjaxCallBack<String> progress(boolean progress, int rate) {
                LogUtils.i(TAG, progress + "  " + rate + "  ");
                return super.progress(progress, rate);

            }

            @Override
            public void onLoading(long count, long current) {
                LogUtils.i(TAG, current + "  " + count + "  " + 100L * current / count + "%");
                super.onLoading(count, current);
            }


            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (t != null && !"".equals(t)) {
                    List<UploadImageBean> imagePaths = Mbs8ShopApplyParser.parseUploadImageList(mMVPView.getContext(), t);
                    // A non-empty body that parses to no paths counts as an upload error too.
                    if (imagePaths != null && imagePaths.size() > 0) {
                        // Only the first returned path is kept, since a single file was sent.
                        mUploadImagePath = imagePaths.get(0).path;
                        mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_ERROR);
                    }
                } else {
                    mHandler.sendEmptyMessage(UPLOAD_ERROR);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mHandler.sendEmptyMessage(UPLOAD_ERROR);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the presenter; the upload flow's view updates happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    // A success ends the attempt, so the retry budget is restored for the next
                    // photo.
                    times = 0;
                    if (!TextUtils.isEmpty(mUploadImagePath)) {
                        Mbs8Image contentModel  = new Mbs8Image(mUploadImagePath,height,width);
                        mMVPView.compressPhotoSuccess(contentModel );
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                    }

                    mMVPView.loading(false);
                    break;
                case UPLOAD_ERROR:
                    // On the first failure, times becomes 1 and COMPRESS_IMAGE_SUCCESS uploads the
                    // same mLocalImagePath again without compressing it again; a second failure
                    // shows the final error and clears loading.
                    if (times == 0) {
                        times++;
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，正在重试上传...");
                        mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                        mMVPView.loading(false);
                    }
                    break;

                case COMPRESS_IMAGE_SUCCESS:
                    // Reached after compression or as a retry; with no local path there is nothing
                    // to upload, so only loading is cleared.
                    if (!TextUtils.isEmpty(mLocalImagePath)) {
                        updateImage(mLocalImagePath);
                    } else {
                        mMVPView.loading(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
