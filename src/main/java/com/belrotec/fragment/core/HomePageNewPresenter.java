/*
 * Builds JSON request bodies for home-page content, product pages, "guess" lists and video info,
 * sends them through HomePageBusinessManager, parses each reply and passes onStart, onSuccess and
 * onFailure on to the caller's callback. Helpers scan a page's Module list by ModuleCode to find
 * anchor modules, remove a module, or locate a content code. The rest sizes, fills and animates a
 * right-side navigation image built from a HomeRightNavAnchor, with tappable hot areas.
 * anchorIndex and hasAnchor are written only by getHomeAnchorData, so getAnchorIndex reflects
 * whichever list was scanned last and stays -1 until then.
 */
package com.belrotec.fragment.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpAsyncTask;
import com.welnetra.net.HomePageBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.HomePageParser;
import com.welnetra.presenter.BasePresenter;
import com.belrotec.android.entity.GetVideoUrl;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.HomePageAnchorData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.android.entity.mbs8.HomeRightNavAnchor;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HttpfileCacheUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageNewPresenter extends BasePresenter {
    /**
     * Index of the last module with code "052" in the list last passed to getHomeAnchorData, or -1
     * when it had none or before any scan.
     */
    private int anchorIndex = -1;
    private boolean hasAnchor = false;
    /**
     * One third of the screen width in pixels, stored by setRightNavView as the starting width for
     * the right navigation image.
     */
    private int rightAnchorWidth;
    /**
     * Each call creates its own FinalHttp, so the returned handler refers to this one download
     * only; callBack may be null, in which case events are just dropped.
     */
    public HttpHandler<File> downloadVideo(String url, String target,
                                    final AjaxCallBack<File> callBack) {
        FinalHttp finalHttp = new FinalHttp();
        // The true argument asks FinalHttp to resume a partial download into target. Progress,
        // success and failure are passed on to the caller's callback.
        return finalHttp.download(url, target, true, new AjaxCallBack<File>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (callBack != null) {
                    callBack.onFailure(t, errorNo, strMsg);
                }
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                if (callBack != null) {
                    callBack.onLoading(count, current);
                }
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                if (callBack != null) {
                    callBack.onSuccess(file);
                }
            }
        });
    }

    //获取视频信息
    public FinalHttpAsyncTask getVideoUrl(final Context context, String id, final BaseAjaxCallBack<GetVideoUrl> callBack){
        // The request body is just {"id": id}. If put throws, the error is only printed and the
        // request is still sent.
        final JSONObject json =  new JSONObject();
        try {
            json.put("id", id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return HomePageBusinessManager.getVideoUrl(context, json.toString(), callBack);
    }

    /**
     * Collects only the first module whose ModuleCode is "061" (the loop breaks there), then
     * removes it from data.mModuleList in place. The list is not copied, so callers holding the
     * same HomePageData see the change.
     */
    public void reMoveGuessYouLike(HomePageData data){
        List<Module> removeGuessYouLikeModule = new ArrayList<>();
        for(Module m:data.mModuleList){
            if(m.ModuleCode.equals("061")){
                removeGuessYouLikeModule.add(m);
                break;
            }
        }
        data.mModuleList.removeAll(removeGuessYouLikeModule);
    }

    public boolean isContainedGuessYouLike(HomePageData data){
        boolean result = false;
        // A null data object, a null list or an empty list all count as not containing the module.
        if(data == null || data.mModuleList == null || data.mModuleList.size() == 0){
            return false;
        }
        // Returns true at the first "061" match and false if the loop ends without one.
        for(Module m:data.mModuleList){
            if(m.ModuleCode.equals("061")){
                result = true;
                return result;
            }
        }
        return result;
    }

    /**
     * Position records the index in the input list, not in the result. For codes
     * ["001","020","015","030"], all with IsAnchor true, the result holds "020" at position 1 and
     * "030" at position 3. Codes "001" and "015" are never included, and neither is any module
     * with IsAnchor false.
     */
    public List<HomePageAnchorData> getData(List<Module> list){
        List<HomePageAnchorData> anchorList = new ArrayList<HomePageAnchorData>();
        for(int i = 0;i < list.size();i++ ){
            Module module = list.get(i);
            if(!module.ModuleCode.equals("001") && !module.ModuleCode.equals("015") && module.IsAnchor){
                HomePageAnchorData anchor = new HomePageAnchorData();
                anchor.ModuleCode = module.ModuleCode;
                anchor.position = i;
                anchor.AnchorName = module.AnchorName;
                anchor.ContentCode = module.ContentCode;
                anchor.IsAnchor = module.IsAnchor;
                anchorList.add(anchor);
            }

        }
        return anchorList;
    }

    /**
     * Returns the homeAnchors of a "052" module, or null when the list is null or has no such
     * module. hasAnchor is reset first so a stale result from an earlier call cannot survive.
     */
    public List<HomeAnchor> getHomeAnchorData(List<Module> list){
        List<HomeAnchor> anchorList = null;
        hasAnchor = false;
        if (list != null){
            // There is no break, so if several modules have code "052", the last one sets both the
            // returned list and anchorIndex.
            for(int i = 0;i < list.size();i++ ) {
                Module module = list.get(i);
                if (module.ModuleCode.equals("052")) {
                    hasAnchor = true;
                    anchorList = module.homeAnchors;
                    anchorIndex = i;
                }
            }
        }
        if(!hasAnchor){
            anchorIndex = -1;
        }
        return anchorList;
    }

    /**
     * Returns the index of the first module whose ContentCode equals contentCode. It also returns
     * 0 when nothing matches or the list is null, so a match at index 0 looks the same as no
     * match.
     */
    public int getItemPosition(List<Module> list,String contentCode){
        int currPosition = 0;
        if (list != null){
            for(int i = 0;i < list.size();i++ ){
                Module module = list.get(i);
                if (module.ContentCode.equals(contentCode)){
                    currPosition = i;
                    break;
                }
            }
        }
        return currPosition;
    }

    public int getAnchorIndex(){
        return anchorIndex;
    }

    /**
     * Returns the text before the first "|": "A12|B7" gives "A12". Input that is empty, null or
     * has no "|" gives null.
     */
    public String getShopCode(String cuscode){
        if(!TextUtils.isEmpty(cuscode) && cuscode.contains("|")){
            String[] array = null;
            try{
                // String.split drops trailing empty parts, so "|" splits into an empty array.
                // array[0] then throws, the exception is caught, and the input "|" is returned
                // unchanged. For "|B7", the result is the empty string.
                array = cuscode.split("\\|");
                cuscode = array[0];
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            cuscode = null;
        }
        return cuscode;
    }

    /**
     * Asks for a fixed page size of "20" with cmsid 5; any JSONException from put is thrown to the
     * caller before a request is sent.
     */
    public void loadGuessProductList(Context context, String pageIndex, final BaseAjaxCallBack<java.util.List<GuessYouLikeProductData>> callBack) throws Exception{
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("pageIndex", pageIndex);
        jsonObj.put("pageSize","20");
        jsonObj.put("cmsid", 5);
        jsonObj.put("network", Tools.getNetworkType(context));
        HomePageBusinessManager.requestGuessYouLikeData(context, jsonObj.toString(), new FinalAjaxCallBack(){

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (callBack != null) {
                    callBack.onFailure(errorNo, strMsg);
                }
            }

            // A null reply produces no callback at all. A parse exception is only printed, so the
            // caller hears neither success nor failure in that case.
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (t != null){
                    try{
                        java.util.List<GuessYouLikeProductData> guessProductList = HomePageParser.parseGuessYouLikeProductDataList(t);
                        if (callBack != null) {
                            callBack.onSuccess(guessProductList);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(callBack != null){
                    callBack.onStart();
                }
            }
        });
    }

    /**
     * The body wraps every field inside an "Args" object. cuscode comes from the "system" shared
     * preferences under "u_cuscode", defaulting to "". pageIndex is sent as a string.
     */
    public void loadMorePageProductList(final Context context, String pageIndex, String pageSize, String contentCode, String customPageIdentity,String sortType, final BaseAjaxCallBack<ProductListData> callBack) throws Exception{
        JSONObject jsonArgs = new JSONObject();
        jsonArgs.put("cuscode", context.getSharedPreferences("system", Context.MODE_PRIVATE).getString("u_cuscode", ""));
        jsonArgs.put("network", Tools.getNetworkType(context));
        jsonArgs.put("pageIndex", ""+pageIndex);
        jsonArgs.put("pageSize",pageSize);
        jsonArgs.put("contentCode",contentCode);
        jsonArgs.put("CustomPageIdentity", customPageIdentity); //页面标识
        jsonArgs.put("VersionNumber", Tools.getAppVersionCode(context));
        jsonArgs.put("Platform", "11");
        // SortType is sent only when non-empty, so a null or "" sort leaves the key out entirely.
        if (!TextUtils.isEmpty(sortType)){
            jsonArgs.put("SortType", sortType);
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("Args",jsonArgs);
        HomePageBusinessManager.requestPageProductListData(context, jsonObj.toString(), new FinalAjaxCallBack(){

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (callBack != null) {
                    callBack.onFailure(errorNo, strMsg);
                }
            }

            // As in loadGuessProductList, a null reply or a parse exception ends without any
            // callback, so the caller must not wait only on onSuccess or onFailure.
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (t != null){
                    try{
                        ProductListData productListData = HomePageParser.parsePageProductDataList(context,t);
                        if (callBack != null) {
                            callBack.onSuccess(productListData);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(callBack != null){
                    callBack.onStart();
                }
            }
        });
    }

    /**
     * Starts from the JSON built by HomePageActionUtil and adds fields to its "Args" object before
     * sending. A missing "Args" throws JSONException, which is only printed; the unmodified JSON
     * is then sent.
     */
    public void requestPageDataWithSortData(final Context context, final String customPageIdentity, String versionNumber,
                                                String pageIndex,final String sortType,final BaseAjaxCallBack<HomePageData> callBack,boolean isRefreshPage){
        final JSONObject json = HomePageActionUtil.pkgHomePageDataToJsonObject(context,customPageIdentity,versionNumber,pageIndex,isRefreshPage);
        try {
            json.getJSONObject("Args");
            JSONObject jsonArgs = json.getJSONObject("Args");
            // RefreshCache is set only for a named custom page, and SortType only when a sort is
            // given.
            if (!TextUtils.isEmpty(customPageIdentity)) {
                jsonArgs.put("RefreshCache", true);
            }
            if (!TextUtils.isEmpty(sortType)){
                jsonArgs.put("SortType", sortType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomePageBusinessManager.requestPageData(context,json.toString(),new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if(callBack != null){
                    callBack.onFailure(errorNo, strMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // When the basic result check fails, the callback gets onFailure.
                if(BasePackageParser.getBasicResult(context, result)){
                    // The second argument is true only when no customPageIdentity was given.
                    HomePageData data = HomePageParser.parseHomePageData(result, TextUtils.isEmpty(customPageIdentity));
                    // The raw reply is cached under the page identity only for a named page with
                    // no sort type, so a sorted reply never replaces the cached unsorted page. The
                    // cast requires context to be an Activity whenever caching happens.
                    if(!TextUtils.isEmpty(customPageIdentity) && TextUtils.isEmpty(sortType)){
                        HttpfileCacheUtil.saveCache((Activity) context, customPageIdentity, result);
                    }
                    if (data != null){
                        if(callBack != null){
                            callBack.onSuccess(data);
                        }
                    }else{
                        if(callBack != null){
                            callBack.onFailure(-1, "");
                        }
                    }
                }else{
                    if(callBack != null){
                        callBack.onFailure(-1, "");
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(callBack != null){
                    callBack.onStart();
                }
            }
        });
    }

    /**
     * Unlike requestPageDataWithSortData, the cache is written for any non-empty page identity. A
     * reply that fails the basic result check produces no callback at all. Context must be an
     * Activity when customPageIdentity is non-empty, because of the cast before saveCache.
     */
    public void requestPageData(final Context context, final String customPageIdentity, String versionNumber,
                                String pageIndex,final BaseAjaxCallBack<HomePageData> callBack) throws Exception{
        HomePageBusinessManager.requestPageData(context,HomePageActionUtil.pkgHomePageData(context,customPageIdentity,versionNumber,pageIndex).toString(),new FinalAjaxCallBack(){
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if(callBack != null){
                    callBack.onFailure(errorNo, strMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(BasePackageParser.getBasicResult(context, result)){
                    HomePageData data = HomePageParser.parseHomePageData(result, TextUtils.isEmpty(customPageIdentity));
                    if(!TextUtils.isEmpty(customPageIdentity)){
                        HttpfileCacheUtil.saveCache((Activity) context, customPageIdentity, result);
                    }
                    if (data != null){
                        if(callBack != null){
                            callBack.onSuccess(data);
                        }
                    }else{
                        if(callBack != null){
                            callBack.onFailure(-1, "");
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(callBack != null){
                    callBack.onStart();
                }
            }
        });
    }

    public void initRightNavView(ImageView imageView,HomeRightNavAnchor homeRightNavAnchor,int heightMax) {
        int maxWidth;
        int width;
        int height;
        // Nothing happens without a SpecialPage, so the image view keeps its previous size and
        // image.
        if (homeRightNavAnchor != null && homeRightNavAnchor.SpecialPage != null){
            // Also stores the 40dp cap in rightAnchorImageWidth, which setRightNavView does not
            // read.
            rightAnchorImageWidth = DensityUtil.dip2px(imageView.getContext(),40);
            maxWidth = rightAnchorImageWidth;
            width = DensityUtil.dip2px(imageView.getContext(), homeRightNavAnchor.SpecialPage.ImgWidth);
            height = DensityUtil.dip2px(imageView.getContext(), homeRightNavAnchor.SpecialPage.ImgHeight);
            // Width is fitted first, then height, using integer division. At density 2, a 80x120dp
            // image becomes 160x240px; the 80px cap gives 80x160... more exactly height
            // 80*240/160=120, width 80. With heightMax 100 the second step then gives width
            // 100*80/120=66 and height 100.
            if(width > maxWidth){
                height  = maxWidth * height /width;
                width = maxWidth;
            }
            if (height > heightMax){
                width  = heightMax * width /height;
                height  = heightMax;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            imageView.setLayoutParams(params);
            ImageLoaderHelper.setImageNoBgFitXY(imageView,homeRightNavAnchor.SpecialPage.ImgUrl);
        }
    }

    /**
     * OPEN and CLOSE give a horizontal slide; SHOW and HIDE give a fade.
     */
    public  enum  AnimationType{
        OPEN,
        CLOSE,
        SHOW,
        HIDE
    }
    /**
     * Slide distance is heightMax*ImgWidth/ImgHeight plus ImgWidth, using the anchor's raw
     * ImgWidth and ImgHeight, not dip-converted values. With heightMax 300, ImgWidth 100 and
     * ImgHeight 200, that is 150+100=250 px, so OPEN moves from 250 to 0 and CLOSE from 0 to 250.
     * homeRightNavAnchor must be non-null.
     */
    public Animation getAnimation(AnimationType type, HomeRightNavAnchor homeRightNavAnchor, int heightMax){
        int maxWidth = 0;
        Animation animation = null;
        // A zero ImgHeight would divide by zero, so the scaled part is taken as 0 and only
        // ImgWidth is used.
        if(homeRightNavAnchor.ImgHeight == 0){
            maxWidth = 0;
        }else{
            maxWidth = (heightMax * homeRightNavAnchor.ImgWidth)/homeRightNavAnchor.ImgHeight;
        }
        switch (type){
            case OPEN:
                animation = new TranslateAnimation(maxWidth + homeRightNavAnchor.ImgWidth, 0, 0, 0);
                break;
            case CLOSE:
                animation = new TranslateAnimation(0, maxWidth + homeRightNavAnchor.ImgWidth, 0, 0);
                break;
            case SHOW:
                animation = new AlphaAnimation(0.0f, 1.0f);
                break;
            case HIDE:
                animation = new AlphaAnimation(1.0f, 0.0f);
                break;
        };
        // Every enum value sets an animation, so each result lasts 400 ms.
        if(animation != null){
            animation.setDuration(400);
        }
        return animation;
    }

    private int rightAnchorImageWidth;
    /**
     * Sizes rootView to the scaled image and adds two layers, stacked images and then clickable
     * hot areas. The hot areas are added last, so in the RelativeLayout they sit above the images
     * and receive taps. Nothing is done when the anchor is null or ImgHeight is 0.
     */
    public void setRightNavView(RelativeLayout rootView, HomeRightNavAnchor homeRightNavAnchor,int heightMax,ImageView maskImageView){
        int width;
        int height;
        if (homeRightNavAnchor != null && homeRightNavAnchor.ImgHeight != 0){
            width = DensityUtil.dip2px(maskImageView.getContext(), homeRightNavAnchor.ImgWidth);
            height = DensityUtil.dip2px(maskImageView.getContext(), homeRightNavAnchor.ImgHeight);
            rightAnchorWidth = DensityUtil.getWidth(maskImageView.getContext())/3;
            // fit to a third of the screen width, or to heightMax if that is taller
            int x = rightAnchorWidth;
            // With a 100x300dp image at density 2 (200x600px) on a 1080px screen, x=360 and
            // y=600*360/200=1080. With heightMax 800, x becomes 200*800/600=266 and y becomes 800.
            int y = (height * x) / width;
            if(y > heightMax){
                x  = width * heightMax / height;
                y  = heightMax;
            }
            width = x;
            height = y;

            // LinearLayout params are set on rootView, which only take effect if its parent is a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            params.gravity = Gravity.CENTER_VERTICAL;
            rootView.setLayoutParams(params);
            rootView.setGravity(Gravity.CENTER_VERTICAL);
            if(homeRightNavAnchor.ImgSubList != null){
                LinearLayout llRightNavImageMask = new LinearLayout(rootView.getContext());
                llRightNavImageMask.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams  imageLayoutParams = new RelativeLayout.LayoutParams(width,height);
                imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                llRightNavImageMask.setGravity(Gravity.CENTER_VERTICAL);
                llRightNavImageMask.setLayoutParams(imageLayoutParams);
                for(int i = 0;i < homeRightNavAnchor.ImgSubList.size();i++){
                    ImageView imageView = new ImageView(rootView.getContext());
                    // Each sub-image's height is its Height scaled by the final pixel height over
                    // the anchor's ImgHeight. With ImgHeight 300, height 800 and sub heights 100
                    // and 200, the sub-images get 266 and 533 px.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width ,(int)(homeRightNavAnchor.ImgSubList.get(i).Height * height/homeRightNavAnchor.ImgHeight));
                    imageView.setLayoutParams(params1);
                    ImageLoaderHelper.setImageNoBgFitXY(imageView,homeRightNavAnchor.ImgSubList.get(i).Url);
                    llRightNavImageMask.addView(imageView);
                }
                rootView.addView(llRightNavImageMask);
            }
            if(homeRightNavAnchor.HotBlockList != null){
                // Floats keep the percentage products exact until the int cast.
                float currWidth = width;
                float currHeight = height;
                RelativeLayout llRightNavHotAreaMask = new RelativeLayout(rootView.getContext());
                RelativeLayout.LayoutParams  areaLayoutParams = new RelativeLayout.LayoutParams(width ,height);
                areaLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                llRightNavHotAreaMask.setLayoutParams(areaLayoutParams);
                for(int i = 0;i < homeRightNavAnchor.HotBlockList.size();i++){
                    final View view = new View(rootView.getContext());
                    // Hot block size and top-left margin are fractions of the fitted image. With
                    // width 266, WidthPercent 0.25 and LeftPercent 0.5, a block is 66 px wide at
                    // 133 px from the left.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(homeRightNavAnchor.HotBlockList.get(i).WidthPercent * currWidth), (int)(homeRightNavAnchor.HotBlockList.get(i).HeightPercent * currHeight));
                    layoutParams.setMargins((int)(currWidth * homeRightNavAnchor.HotBlockList.get(i).LeftPercent), (int)(currHeight * homeRightNavAnchor.HotBlockList.get(i).TopPercent), 0, 0);
                    // The loop index is copied to a final local so each click listener reads its
                    // own block's Action.
                    final int index  = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomePageActionUtil.onAtiong(v.getContext(),homeRightNavAnchor.HotBlockList.get(index).Action);
                        }
                    });
                    view.setLayoutParams(layoutParams);
                    llRightNavHotAreaMask.addView(view);
                }
                rootView.addView(llRightNavHotAreaMask);
            }
        }
    }
}
