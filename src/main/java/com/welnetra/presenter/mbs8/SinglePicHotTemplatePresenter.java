/*
 * Runs a single-picture hot-spot template screen. It fetches template data and the template list
 * from the shop decoration service, saves user edits, and compresses and then uploads a chosen
 * photo. The template calls turn the view's loading indicator on before the request and off in
 * both their success and failure callbacks. The photo flow has two stages. compressPhoto works on
 * a background thread and stores the saved file path and bitmap size in fields, then mHandler
 * drives the upload, a single retry, and the final CanvasModel handed to the view.
 */
package com.welnetra.presenter.mbs8;

import android.annotation.SuppressLint;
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
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8PicTemplate;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateDetail;
import com.belrotec.android.entity.request.mbs8.IntelligenceGetPicTemplateRequest;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.Mbs8TemplateDetailRequest;
import com.belrotec.android.entity.request.mbs8.PictureTemplateUserEntity;
import com.belrotec.android.entity.request.mbs8.PictureTemplateUserRequest;
import com.belrotec.ui.hotView.CanvasModel;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class SinglePicHotTemplatePresenter extends MbsBasePresenter<SinglePicHotTemplateInterface.View> implements SinglePicHotTemplateInterface.Presenter {
    /**
     * Message codes handled by mHandler. COMPRESS_IMAGE_SUCCESS is also re-sent to start the
     * single upload retry.
     */
    private static final int COMPRESS_IMAGE_SUCCESS = 2;
    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_ERROR = -1;

    /**
     * Server path of the uploaded image, taken from the first upload result. It is set in the HTTP
     * callback and read when mHandler handles UPLOAD_SUCCESS.
     */
    private String mUploadImagePath;
    /**
     * Local file of the compressed bitmap, written by the compressPhoto worker thread. It is
     * reused unchanged when an upload is retried, so a retry does not compress again.
     */
    private String mLocalImagePath;
    /**
     * Count of upload retries already made: 0 allows one retry, and anything higher gives up. It
     * is cleared only when an upload succeeds.
     */
    int times = 0;

    /**
     * The handler is built with the no-argument constructor, so messages run on the looper of the
     * thread that constructs the presenter. The worker thread and the HTTP callbacks reach that
     * thread only through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPRESS_IMAGE_SUCCESS:
                    // An empty path means there is no compressed file to send, so loading is
                    // cleared and no upload starts.
                    if (!TextUtils.isEmpty(mLocalImagePath)) {
                        uploadImage(mLocalImagePath);
                    } else {
                        mMVPView.loading(false);
                    }
                    break;
                case UPLOAD_SUCCESS:
                    mMVPView.loading(false);
                    times = 0;
                    if (!TextUtils.isEmpty(mUploadImagePath)) {
                        // height and width are the compressed bitmap's pixel size recorded in
                        // compressPhoto, so the CanvasModel describes the image that was actually
                        // uploaded.
                        CanvasModel canvasModel = new CanvasModel(mUploadImagePath, height, width);

                        mMVPView.compressPhotoSuccess(canvasModel);
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                    }
                    break;
                case UPLOAD_ERROR:
                    // Trace: the first failure sees times at 0, raises it to 1 and re-sends
                    // COMPRESS_IMAGE_SUCCESS to upload the same file again while loading stays on.
                    // A second failure sees 1, shows the final error and clears loading.
                    if (times == 0) {
                        times++;
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，正在重试上传...");
                        mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                        mMVPView.loading(false);

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Pixel size of the last compressed bitmap. Both are written on the worker thread before
     * COMPRESS_IMAGE_SUCCESS is sent.
     */
    private int height;
    private int width;
    private DecimalFormat df = new DecimalFormat("#0.0000");

    public SinglePicHotTemplatePresenter(SinglePicHotTemplateInterface.View view) {
        super(view);
    }

    @Override
    public void getTemplateData(String picUrl) {
        IntelligenceGetPicTemplateRequest request = new IntelligenceGetPicTemplateRequest(picUrl);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetPictureTemplateMobile(mMVPView.getContext(), new Gson().toJson(request),new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(),mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                Mbs8TemplateData data = Mbs8ShopDecorationParser.parseMbs8TemplateData(mMVPView.getContext(), t);
                mMVPView.templateDataCallBack(data);
                LogUtils.i(TAG,"getTemplateData    "+t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void getUserTemplateData(String templateUserCode) {
        Mbs8BaseDecoration request = new Mbs8BaseDecoration(templateUserCode);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetUserPictureTemplateMobile(mMVPView.getContext(), new Gson().toJson(request),new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(),mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                Mbs8TemplateData data = Mbs8ShopDecorationParser.parseMbs8TemplateData(mMVPView.getContext(), t);
                mMVPView.templateDataCallBack(data);
                LogUtils.i(TAG,"getTemplateData    "+t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void getPicTemplateList(String key) {
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetPictureTemplateListMobile(mMVPView.getContext(),null,new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(),mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                List<Mbs8PicTemplate> data = Mbs8ShopDecorationParser.parseMbs8PictureTemplateList(mMVPView.getContext(), t);
                mMVPView.picTemplateListCallBack(data);
                LogUtils.i(TAG,"getTemplateData    "+t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void saveData(Mbs8TemplateData mbs8TemplateData) {
        // A null template means nothing has been edited yet, so only a toast is shown and no
        // request is sent.
        if (mbs8TemplateData == null) {
            ToastUtil.alert(mMVPView.getContext(), "请先编辑！");
            return;
        }
        PictureTemplateUserEntity entity = new PictureTemplateUserEntity();
        PictureTemplateUserRequest temp = new PictureTemplateUserRequest();
        temp.ContentCode = mbs8TemplateData.ContentCode;
        // The creation time is the current device time, formatted by ms2String as year-month-day
        // hour:minute:second.
        temp.CreateTime = ms2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        temp.Creator = Tools.getUserName(mMVPView.getContext());
        temp.CreatorCode = Tools.getCuscode(mMVPView.getContext());
        // Detail rows are copied one by one in list order. When Detailed is null, the request's
        // Detailed field is left unassigned.
        if (mbs8TemplateData.Detailed != null) {
            temp.Detailed = new ArrayList<Mbs8TemplateDetailRequest>();
            for (int i = 0; i < mbs8TemplateData.Detailed.size(); i++) {
                Mbs8TemplateDetail tempDetail = mbs8TemplateData.Detailed.get(i);
                Mbs8TemplateDetailRequest detail = new Mbs8TemplateDetailRequest();
                detail.PictureTemplateUserDetailedCode = tempDetail.PictureTemplateUserDetailedCode;
                detail.PictureTemplateUserCode = tempDetail.PictureTemplateUserCode;
                detail.PictureTemplateDetailedCode = tempDetail.PictureTemplateDetailedCode;
                detail.ImgUrl = tempDetail.ImgUrl;
                detail.Text = tempDetail.Text;
                detail.NavUrl = tempDetail.NavUrl;
                // The detail's Action value is sent under the request field UrlData.
                detail.UrlData = tempDetail.Action;
                temp.Detailed.add(detail);
            }
        }
        temp.PictureTemplateCode = mbs8TemplateData.PictureTemplateCode;
        temp.PictureTemplateUserCode = mbs8TemplateData.PictureTemplateUserCode;
        temp.Remark = mbs8TemplateData.Remark;
        entity.PictureTemplateUser = temp;
        String content = new Gson().toJson(entity);
        // Removes the exact text ,"IsKit":-1 from the serialized JSON, so that pair is dropped
        // only when it holds -1 and is preceded by a comma. Other values, or the key standing
        // first in its object, stay in place.
        content = content.replace(",\"IsKit\":-1","");
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.SavePictureTemplateMobile(mMVPView.getContext(), content, new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(),mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                // getBasicResult reduces the response to a single success flag for the view.
                boolean basicResult = Mbs8ShopDecorationParser.getBasicResult(mMVPView.getContext(), t);
                mMVPView.saveDataCallBack(basicResult);
                LogUtils.i(TAG,"getTemplateData    "+t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void compressPhoto(final String imagePath) {
        mMVPView.loading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                // If the file cannot be decoded, or compression returns null, an error is shown and
                // the loading(true) set above is cleared.
                if (bmp != null) {
                    Bitmap bitmap = Tools.compressImage(bmp);
                    if (bitmap != null && !TextUtils.isEmpty(imagePath)) {
                        // The saved file's name ends with the current milliseconds, so each
                        // compression gets a distinct name.
                        mLocalImagePath = Tools
                                .saveBitmap(bitmap, "upload_shop_info_" + System.currentTimeMillis());
                        // The size is stored before the message is sent so that the UPLOAD_SUCCESS
                        // step can read it.
                        height = bitmap.getHeight();
                        width = bitmap.getWidth();
                        if (!TextUtils.isEmpty(mLocalImagePath)) {
                            mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                        } else {
                            postCompressError();
                        }
                    } else {
                        postCompressError();
                    }
                } else {
                    postCompressError();
                }
            }
        }).start();
    }

    /**
     * Shows the image processing error and clears loading. UI work must run on the main thread,
     * so it goes through mHandler.
     */
    private void postCompressError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mMVPView.getContext(), "图片处理异常，请稍后重试~~", Toast.LENGTH_SHORT)
                        .show();
                mMVPView.loading(false);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(String imagePath) {
        // The upload API takes a list, so the single path is wrapped in a one-element list.
        ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(imagePath);
        // Credentials come from string resources and the endpoint from Urls. Outcomes are reported
        // only as mHandler messages, never straight to the view.
        FinalHttpClient.ImageFileUpload(mMVPView.getContext(),
                Urls.UploadEvalutionImageUrl,
                imageList,//图片路径
                mMVPView.getContext().getString(R.string.spapiuser),
                mMVPView.getContext().getString(R.string.spapipwd),
                Urls.APPMemberApi,
                Urls.UploadEvalutionImageMethod,//方法名
                new FinalAjaxCallBack() {

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {

                        super.onFailure(t, errorNo, strMsg);
                        // Transport failures take the same retry path as unusable responses.
                        mHandler.sendEmptyMessage(UPLOAD_ERROR);
                    }

                    @Override
                    public void onSuccess(String t) {

                        super.onSuccess(t);
                        // A null or empty body is treated as a failed upload.
                        if(t == null || "".equals(t)){
                            mHandler.sendEmptyMessage(UPLOAD_ERROR);
                            return;
                        }
                        List<UploadImageBean> uploadImagePaths = Mbs8ShopApplyParser.parseUploadImageList(mMVPView.getContext(), t);
                        // A parsed list that is null or empty counts as a failure too. Only the
                        // first returned path is used.
                        if(uploadImagePaths != null && uploadImagePaths.size() > 0){
                            mUploadImagePath = uploadImagePaths.get(0).path;
                            mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                        }else{
                            mHandler.sendEmptyMessage(UPLOAD_ERROR);
                        }
                    }

                    @Override
                    public AjaxCallBack<String> progress(boolean progress, int rate) {
                        LogUtils.i(TAG,progress+"  "+rate+"  ");
                        return super.progress(progress, rate);
                    }

                    @Override
                    public void onLoading(long count, long current) {
                        // Logs the upload percentage as current*100/count using integer division.
                        // For example, 512 of 2048 bytes logs 25%.
                        LogUtils.i(TAG,current+"  "+count+"  "+current * 100/count+"%");
                        super.onLoading(count, current);
                    }
                });
    }
    @SuppressLint("SimpleDateFormat")
    public static String ms2String(long timestamp, String formatStr) {
        if (timestamp < 0) {
            return "";
        }
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        String str = sdf.format(date);
        return str;
    }
}
