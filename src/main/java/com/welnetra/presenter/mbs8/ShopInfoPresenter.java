/*
 * Drives a shop info editor that loads stroke data, turns a chosen photo into an uploaded canvas
 * image, and saves hot areas. compressPhoto decodes and compresses on a worker thread, saves the
 * bitmap locally and records its size, then signals mHandler. The handler starts updateImage,
 * whose callbacks send success or error messages back. On success the handler builds a CanvasModel
 * from the uploaded path and the recorded size; on a first error it uploads again. saveData
 * converts each hot area's pixel rectangle into fractions of the canvas size before posting. The
 * fields shared between thread, handler and callbacks carry the state between these steps.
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
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopStrokesInfo;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.android.entity.request.mbs8.HotBlockListDataRequest;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.ShopStrokesInfoRequest;
import com.belrotec.android.entity.request.mbs8.ShopStrokesInfoRootRequest;
import com.belrotec.ui.hotView.CanvasModel;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class ShopInfoPresenter extends MbsBasePresenter<ShopInfoInterface.View> implements ShopInfoInterface.Presenter {

    /**
     * Local path of the latest compressed photo: the compression thread writes it, and the handler
     * reads it when it uploads or retries.
     */
    private String mLocalImagePath;

    public ShopInfoPresenter(ShopInfoInterface.View view) {
        super(view);
    }

    /**
     * Message codes for mHandler: the upload callbacks send the two result codes, and the
     * compression thread or a retry sends COMPRESS_IMAGE_SUCCESS.
     */
    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_ERROR = -1;
    private static final int COMPRESS_IMAGE_SUCCESS = 2;
    /**
     * Read by the UPLOAD_ERROR branch and reset to 0 only by UPLOAD_SUCCESS.
     */
    int times = 0;
    /**
     * Pixel size of the compressed bitmap, kept until an upload succeeds and then passed into the
     * CanvasModel.
     */
    private int height , width;
    /**
     * Server path taken from the first entry of the upload response.
     */
    private String mUploadImagePath;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter, so
     * the worker thread and the network callbacks route their results through it before touching
     * the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_ERROR:
                    // first failure retries the upload once, the second one gives up
                    if (times == 0) {
                        times ++;
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，正在重试上传...");
                        // The retry uploads the same saved file again through the
                        // COMPRESS_IMAGE_SUCCESS branch; it does not compress again.
                        mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                        mMVPView.loading(false);
                    }
                    break;
                case UPLOAD_SUCCESS:
                    times = 0;
                    if (!TextUtils.isEmpty(mUploadImagePath)) {
                        CanvasModel canvasModel = new CanvasModel(mUploadImagePath,height,width);
                        mMVPView.compressPhotoSuccess(canvasModel);
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                    }
                    // Loading is cleared whether or not a path came back.
                    mMVPView.loading(false);
                    break;
                case COMPRESS_IMAGE_SUCCESS:
                    // An empty local path ends the flow by clearing loading, without an upload.
                    if (!TextUtils.isEmpty(mLocalImagePath)) {
                        updateImage(mLocalImagePath);
                    } else {
                        mMVPView.loading(false);
                    }
                    break;
            }
        }
    };

    @Override
    public void getShopInfoPageData(String ContentCode) {
        // The content code is wrapped in a decoration request and sent as JSON.
        Mbs8BaseDecoration module = new Mbs8BaseDecoration(ContentCode);
        // Both callbacks clear loading, so each call pairs one loading(true) with one
        // loading(false).
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetShopInfo(mMVPView.getContext(), new Gson().toJson(module), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String strMsg) {
                Mbs8ShopStrokesInfo shopStrokesInfo = Mbs8ShopDecorationParser.GetShopStrokesInfoMobile(mMVPView.getContext(), strMsg);
                mMVPView.shopStrokesDataCallBack(shopStrokesInfo);
                mMVPView.loading(false);
                super.onSuccess(strMsg);
            }
        });

    }

    @Override
    public void saveData(CanvasModel canvasModel, List<UrlData> mDataList, String ContentCode) {
        // Zero canvas sizes are rejected here because every hot-area percentage below divides by
        // them.
        if (canvasModel == null || canvasModel.canvasHeight == 0 || canvasModel.canvasWidth == 0){
            ToastUtil.alert(mMVPView.getContext(), "请先编辑！");
            return;
        }
        ShopStrokesInfoRootRequest requestRoot = new ShopStrokesInfoRootRequest();
        requestRoot.setContentCode(ContentCode);
        ShopStrokesInfoRequest request = new ShopStrokesInfoRequest();
        // The image size comes from the model's image fields, which are separate from the canvas
        // size used for the percentages.
        request.setImgHeight(canvasModel.getImgHeight());
        request.setImgWidth(canvasModel.getImgWidth());
        request.setImgUrl(canvasModel.getImgUrl());
        List<HotBlockListDataRequest> hotBlockList = new ArrayList<>();
        if (canvasModel.getHotViewModels() != null) {
            for (int i = 0; i < canvasModel.getHotViewModels().size(); i++) {
                HotBlockListDataRequest blockDataRequest = new HotBlockListDataRequest();
                // Each rectangle becomes fractions of the canvas: a block 150 wide at left 300 on
                // a 600-wide canvas gives widthPercent "0.25" and leftPercent "0.5".
                blockDataRequest.setHeightPercent(String.valueOf(canvasModel.getHotViewModels().get(i).getHeight() *1.0/(canvasModel.canvasHeight * 1.0)));
                blockDataRequest.setWidthPercent(String.valueOf(canvasModel.getHotViewModels().get(i).getWidth() *1.0/(canvasModel.canvasWidth * 1.0)));
                blockDataRequest.setLeftPercent(String.valueOf(canvasModel.getHotViewModels().get(i).getLeft() *1.0/(canvasModel.canvasWidth * 1.0)));
                blockDataRequest.setTopPercent(String.valueOf(canvasModel.getHotViewModels().get(i).getTop()  *1.0/(canvasModel.canvasHeight * 1.0)));
                // Link data is matched by index, so hot areas beyond the list's length are sent
                // without URL data and extra list entries are ignored.
                if (i < mDataList.size()) {
                    blockDataRequest.setUrlData(mDataList.get(i));
                }
                hotBlockList.add(blockDataRequest);
            }
        }
        request.setHotBlockList(hotBlockList);
        requestRoot.entity = request;
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.SaveShopInfoMod(mMVPView.getContext(), new Gson().toJson(requestRoot), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String strMsg) {
                // The view gets the parsed success flag rather than the raw response.
                boolean result = Mbs8ShopDecorationParser.getBasicResult(mMVPView.getContext(), strMsg);
                mMVPView.saveDataCallBack(result);
                LogUtils.i(TAG, "getTemplateData    " + strMsg);
                mMVPView.loading(false);
                super.onSuccess(strMsg);
            }
        });

    }

    @Override
    public void compressPhoto(final String imagePath) {
        // Loading turns on in the calling thread; decoding, compressing and saving the file run on
        // a new thread.
        mMVPView.loading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If decoding or compression fails the thread shows an error and clears loading
                // before it returns.
                Bitmap resource = BitmapFactory.decodeFile(imagePath);
                if (resource == null){
                    postCompressError();
                    return;
                }
                Bitmap compressImage = Tools.compressImage(resource);
                if (compressImage == null || TextUtils.isEmpty(imagePath)){
                    postCompressError();
                    return;
                }
                // The timestamp suffix gives each compressed image a distinct name.
                mLocalImagePath = Tools.saveBitmap(compressImage, "upload_shop_info_" + System.currentTimeMillis());
                // These are the compressed bitmap's dimensions, which the CanvasModel reports
                // after a successful upload.
                height = compressImage.getHeight();
                width = compressImage.getWidth();
                if (!TextUtils.isEmpty(mLocalImagePath)) {
                        // The upload is started through the handler, so it begins on the handler's
                        // thread and not on this worker.
                        mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                } else {
                    postCompressError();
                }
            }
        }).start();
    }
    /**
     * Shows the image processing error and clears loading on the handler's (main) thread.
     */
    private void postCompressError() {
        // Posting moves the toast and the loading update from the worker thread to the handler's
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mMVPView.getContext(), "图片处理异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
                mMVPView.loading(false);
            }
        });
    }
    /**
     * Uploads the one compressed file and turns each outcome into a handler message; the view is
     * updated only later, in handleMessage.
     */
    private void updateImage(String mImagePath) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(mImagePath);
        // The user and password values come from string resources, and the endpoint, API and
        // method come from Urls.
        FinalHttpClient.ImageFileUpload(mMVPView.getContext(), Urls.UploadEvalutionImageUrl, imageList, mMVPView.getContext().getString(R.string.spapiuser), mMVPView.getContext().getString(R.string.spapipwd),
                Urls.APPMemberApi, Urls.UploadEvalutionImageMethod, new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        mHandler.sendEmptyMessage(UPLOAD_ERROR);
                    }

                    @Override
                    public void onSuccess(String strMsg) {
                        super.onSuccess(strMsg);
                        if (strMsg != null && !"".equals(strMsg)) {
                            List<UploadImageBean> pathList = Mbs8ShopApplyParser.parseUploadImageList(mMVPView.getContext(), strMsg);
                            // A non-empty response that parses to no paths counts as a failure too.
                            if (pathList != null && pathList.size() > 0){
                                // Only the first returned path is kept, even if the response lists
                                // several.
                                mUploadImagePath = pathList.get(0).path;
                                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                            } else {
                                mHandler.sendEmptyMessage(UPLOAD_ERROR);
                            }
                        } else {
                            mHandler.sendEmptyMessage(UPLOAD_ERROR);
                        }
                    }

                    @Override
                    public AjaxCallBack<String> progress(boolean progress, int rate) {
                        LogUtils.i(TAG, progress + "  " + rate +"  ");
                        return super.progress(progress, rate);
                    }

                    @Override
                    public void onLoading(long count, long current) {
                        // The percentage is computed in long arithmetic with the multiplication
                        // first, so 512 of 2048 logs 25% instead of truncating to 0.
                        LogUtils.i(TAG, current + "  " + count +"  " + 100L * current / count + "%");
                        super.onLoading(count, current);
                    }
                });
    }

}
