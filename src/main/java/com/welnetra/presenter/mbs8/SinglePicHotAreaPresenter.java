/*
 * Loads, edits and saves a layout of clickable areas on one image, and compresses and uploads that
 * image. Hot areas from a CanvasModel become fractions of the canvas size. They are either posted
 * to the save endpoint or written into an Mbs8BaseSpecialData that is handed back to the view. The
 * image path runs compressPhoto on a worker thread, then mHandler steps through compress, upload
 * and result, with one automatic retry on upload failure. The worker thread writes
 * mLocalImagePath, height and width, the upload callback writes mUploadImagePath, and
 * handleMessage reads them all, while times counts retries.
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
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.android.entity.request.mbs8.HotBlockListDataRequest;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.ShopStrokesInfoRequest;
import com.belrotec.android.entity.request.mbs8.ShopStrokesInfoRootRequest;
import com.belrotec.ui.hotView.CanvasModel;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.http.AjaxCallBack;

public class SinglePicHotAreaPresenter extends MbsBasePresenter<SinglePicHotAreaInterface.View> implements SinglePicHotAreaInterface.Presenter {

    /**
     * Message codes for mHandler; each one drives one step of the compress-then-upload sequence.
     */
    private static final int UPLOAD_ERROR = -1;
    private static final int UPLOAD_SUCCESS = 1;
    private static final int COMPRESS_IMAGE_SUCCESS = 2;
    /**
     * Path of the compressed copy written by the worker thread in compressPhoto;
     * COMPRESS_IMAGE_SUCCESS uploads this file, including on the single retry.
     */
    private String mLocalImagePath;
    /**
     * Pixel size of the compressed bitmap, written on the worker thread and passed into the
     * CanvasModel built after a successful upload.
     */
    private int height;
    private int width;
    /**
     * Upload retry counter: 0 means the next failure still gets one retry, 1 means the next
     * failure ends the attempt. It returns to 0 only on UPLOAD_SUCCESS, so after a run that ends
     * in failure, a later upload failure gets no retry until some upload succeeds.
     */
    int times = 0;

    public SinglePicHotAreaPresenter(SinglePicHotAreaInterface.View mView) {
        super(mView);
    }

    @Override
    public void getShopInfoPageData(String copyFromCode) {
        Mbs8BaseDecoration decoration = new Mbs8BaseDecoration(copyFromCode);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetThemeMod(mMVPView.getContext(), new Gson().toJson(decoration), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String s) {
                Mbs8BaseSpecialData result = Mbs8ShopDecorationParser.parseMbs8SpecialData(mMVPView.getContext(), s);
                mMVPView.shopStrokesDataCallBack(result);
                LogUtils.i(TAG, "getTemplateData    " + s);
                mMVPView.loading(false);
                super.onSuccess(s);
            }
        });
    }

    /**
     * The pattern "#0.0000" always gives four fraction digits and at least one integer digit, with
     * a '.' separator whatever the device's locale.
     */
    private DecimalFormat df = new DecimalFormat("#0.0000", new DecimalFormatSymbols(Locale.US));

    @Override
    public void saveData(CanvasModel data, List<UrlData> urlDataList, String contentCode) {
        if (data == null || data.canvasHeight == 0 || data.canvasWidth == 0) {
            ToastUtil.alert(mMVPView.getContext(), "请先编辑！");
            return;
        }
        ShopStrokesInfoRootRequest request = new ShopStrokesInfoRootRequest();
        request.setContentCode(contentCode);
        ShopStrokesInfoRequest shopStrokesInfoRequest = new ShopStrokesInfoRequest();
        shopStrokesInfoRequest.setImgHeight(data.getImgHeight());
        shopStrokesInfoRequest.setImgWidth(data.getImgWidth());
        shopStrokesInfoRequest.setImgUrl(data.getImgUrl());
        List<HotBlockListDataRequest> hotBlockListDataRequestList = new ArrayList<>();
        if (data.getHotViewModels() != null) {
            for (int i = 0; i < data.getHotViewModels().size(); i++) {
                HotBlockListDataRequest hotBlockListDataRequest = new HotBlockListDataRequest();
                // Multiplying by 1.0 forces floating-point division. Heights and tops are divided
                // by canvasHeight, widths and lefts by canvasWidth; for example, a 150-high area
                // on a 600-high canvas gives 0.25, sent as "0.2500".
                hotBlockListDataRequest.setHeightPercent(df.format(data.getHotViewModels().get(i).getHeight() / (data.canvasHeight * 1.0)));
                hotBlockListDataRequest.setWidthPercent(df.format(data.getHotViewModels().get(i).getWidth() / (data.canvasWidth * 1.0)));
                hotBlockListDataRequest.setLeftPercent(df.format(data.getHotViewModels().get(i).getLeft() / (data.canvasWidth * 1.0)));
                hotBlockListDataRequest.setTopPercent(df.format(data.getHotViewModels().get(i).getTop() / (data.canvasHeight * 1.0)));
                // Links pair with hot areas by index, so any area beyond the end of urlDataList is
                // sent with no URL data.
                if (i < urlDataList.size()) {
                    hotBlockListDataRequest.setUrlData(urlDataList.get(i));
                }
                hotBlockListDataRequestList.add(hotBlockListDataRequest);
            }
        }
        shopStrokesInfoRequest.setHotBlockList(hotBlockListDataRequestList);
        request.entity = shopStrokesInfoRequest;
        // 去掉值为 -1 的 IsKit 字段
        String json_pre = new Gson().toJson(request);
        // String.replace removes every occurrence of this exact text, so only an IsKit of -1 that
        // follows a comma is stripped from the JSON.
        String json_sub = json_pre.replace(",\"IsKit\":-1", "");
        mMVPView.loading(true);
        // The view learns the outcome through saveDataCallBack on success or a network-error toast
        // on failure; loading is cleared in both cases.
        Mbs8ShopDecorationBusinessManager.SaveTheme(mMVPView.getContext(), json_sub, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String s) {
                boolean result = Mbs8ShopDecorationParser.getBasicResult(mMVPView.getContext(), s);
                mMVPView.saveDataCallBack(result);
                mMVPView.loading(false);
                super.onSuccess(s);
            }
        });
    }

    @Override
    public void saveData(CanvasModel canvasModel, List<UrlData> urlDataList, Mbs8BaseSpecialData data) {
        if (canvasModel == null || data == null) {
            return;
        }
        Mbs8BaseSpecialData result = updateData(canvasModel, urlDataList, data, null);
        mMVPView.updateDataCallBack(result);
    }

    /**
     * Copies image size, URL and hot areas into result, creating it from typeCode only when result
     * is null. The hot block list is replaced only when the canvas has hot view models; otherwise
     * the existing list is kept.
     */
    private Mbs8BaseSpecialData updateData(CanvasModel data, List<UrlData> urlDataList, Mbs8BaseSpecialData result, String typeCode) {
        if (result == null) {
            result = new Mbs8BaseSpecialData(typeCode);
        }
        result.setImgHeight(data.getImgHeight());
        result.setImgWidth(data.getImgWidth());
        result.setImgUrl(data.getImgUrl());
        if (data.getHotViewModels() != null) {
            List<Mbs8HotBlockListData> hotBlockList = new ArrayList<>();
            for (int i = 0; i < data.getHotViewModels().size(); i++) {
                Mbs8HotBlockListData d = new Mbs8HotBlockListData();
                // The value is formatted to four places and then parsed back, which rounds it to
                // match the saved request.
                d.HeightPercent = Float.parseFloat(df.format(data.getHotViewModels().get(i).getHeight() / (data.canvasHeight * 1.0)));
                d.WidthPercent = Float.parseFloat(df.format(data.getHotViewModels().get(i).getWidth() / (data.canvasWidth * 1.0)));
                d.LeftPercent = Float.parseFloat(df.format(data.getHotViewModels().get(i).getLeft() / (data.canvasWidth * 1.0)));
                d.TopPercent = Float.parseFloat(df.format(data.getHotViewModels().get(i).getTop() / (data.canvasHeight * 1.0)));
                // Each paired UrlData is copied field by field into a new Mbs8Action; areas
                // without a pair get no Action set here.
                if (i < urlDataList.size()) {
                    Mbs8Action Action = new Mbs8Action();
                    Action.Url = urlDataList.get(i).Url;
                    Action.PageType = urlDataList.get(i).PageType;
                    Action.IsKit = urlDataList.get(i).IsKit;
                    Action.CN = urlDataList.get(i).CN;
                    Action.StyleCode = urlDataList.get(i).StyleCode;
                    d.Action = Action;
                }
                hotBlockList.add(d);
            }
            result.setHotBlockList(hotBlockList);
        }
        return result;
    }

    @Override
    public void compressPhoto(final String imagePath) {
        mMVPView.loading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null)
                    return;
                Bitmap bitmapCompress = Tools.compressImage(bitmap);
                if (bitmapCompress == null || TextUtils.isEmpty(imagePath))
                    return;
                mLocalImagePath = Tools.saveBitmap(bitmapCompress, "upload_shop_info_" + System.currentTimeMillis());
                // Height and width come from the compressed bitmap, so the later CanvasModel
                // describes the uploaded image rather than the original file.
                height = bitmapCompress.getHeight();
                width = bitmapCompress.getWidth();
                if (!TextUtils.isEmpty(mLocalImagePath)) {
                    mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                } else {
                    // 回到主线程提示
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mMVPView.getContext(), "图片处理异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
                            mMVPView.loading(false);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Server path of the uploaded image, taken from the first entry of the parsed upload response
     * and read on UPLOAD_SUCCESS.
     */
    private String mUploadImagePath;

    /**
     * Uploads the single file at path to the image endpoint, with credentials taken from string
     * resources. Every outcome becomes a message to mHandler, so retries and view updates happen
     * in handleMessage.
     */
    private void updateImage(final String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        FinalHttpClient.ImageFileUpload(mMVPView.getContext(), Urls.UploadEvalutionImageUrl, list, mMVPView.getContext().getString(R.string.spapiuser), mMVPView.getContext().getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mHandler.sendEmptyMessage(UPLOAD_ERROR);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // An empty body, or a parsed list that is null or empty, counts as a failure and
                // triggers the retry path.
                if (s == null || "".equals(s)) {
                    mHandler.sendEmptyMessage(UPLOAD_ERROR);
                } else {
                    List<UploadImageBean> list = Mbs8ShopApplyParser.parseUploadImageList(mMVPView.getContext(), s);
                    if (list != null && list.size() > 0) {
                        mUploadImagePath = list.get(0).path;
                        mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_ERROR);
                    }
                }
            }

            @Override
            public AjaxCallBack<String> progress(boolean progress, int rate) {
                LogUtils.i(TAG, progress + "  " + rate + "  ");
                return super.progress(progress, rate);
            }

            @Override
            public void onLoading(long count, long current) {
                // Logs progress as a whole-number percentage using long arithmetic; for example,
                // 300 of 1200 bytes gives 100 * 300 / 1200 = 25%.
                LogUtils.i(TAG, current + "  " + count + "  " + (100 * current / count) + "%");
                super.onLoading(count, current);
            }
        });
    }

    /**
     * Created with the no-argument constructor, this Handler is bound to the Looper of the thread
     * that constructs the presenter. COMPRESS_IMAGE_SUCCESS starts an upload, UPLOAD_ERROR retries
     * once or gives up, and UPLOAD_SUCCESS reports to the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    times = 0;
                    if (!TextUtils.isEmpty(mUploadImagePath)) {
                        // Builds the CanvasModel from the server path and the compressed bitmap's
                        // height and width.
                        CanvasModel data = new CanvasModel(mUploadImagePath, height, width);
                        mMVPView.compressPhotoSuccess(data);
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                    }
                    mMVPView.loading(false);
                    break;
                case COMPRESS_IMAGE_SUCCESS:
                    if (!TextUtils.isEmpty(mLocalImagePath)) {
                        updateImage(mLocalImagePath);
                    } else {
                        mMVPView.loading(false);
                    }
                    break;
                case UPLOAD_ERROR:
                    // The retry re-sends COMPRESS_IMAGE_SUCCESS, which uploads the same compressed
                    // file again without compressing it anew; loading stays on through the retry.
                    if (times == 0) {
                        times++;
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，正在重试上传...");
                        mHandler.sendEmptyMessage(COMPRESS_IMAGE_SUCCESS);
                    } else {
                        ToastUtil.alert(mMVPView.getContext(), "图片上传异常，请重新上传图片");
                        mMVPView.loading(false);
                    }
                    break;
            }
        }
    };
}
