/*
 * Gathers the home page's network calls and data edits for a presenter. Request methods build a
 * JSON body, send it through HomePageBusinessManager (or FinalHttp for downloads), parse the reply
 * with HomePageParser, and pass start, success and failure on to the caller's callback. The
 * module-list helpers change a HomePageData or module list in place: they find or remove the
 * module coded "061", or update like counts on modules coded 60. Anchor calls go to two
 * controllers; whichever forwarding method runs first creates each one, and later calls reuse it,
 * so its state is kept between calls.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpAsyncTask;
import com.welnetra.net.HomePageBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.HomePageParser;
import com.welnetra.presenter.BasePresenter;
import com.belrotec.android.entity.GetVideoUrl;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.mbs8.HomeRightNavAnchor;
import com.belrotec.event.growgrass.GrowGrassLikeEvent;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HttpfileCacheUtil;
import com.belrotec.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MbsHomePageNewPresenter extends BasePresenter {
    /**
     * Created by whichever of rightAnchor or rightAnchorLoadData runs first, then shared by both.
     */
    private HomePageRightAnchorController rightAnchorController;
    /**
     * Created by the first top-anchor call of any kind and reused by all the later ones.
     */
    private HomePageTopAnchorController topAnchorController;

    /**
     * Download wrapper; the caller's callback may be null. Progress, success and failure are
     * forwarded to the caller's callback.
     */
    public HttpHandler<File> downloadVideo(String url, String target, final AjaxCallBack<File> callBack) {
        // A new FinalHttp is built on each call, so downloads share no client settings; the true
        // argument is afinal's resume option for the target file.
        return new FinalHttp().download(url, target, true, new AjaxCallBack<File>() {

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                if (callBack!=null)
                    callBack.onLoading(count,current);
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                if (callBack!=null)
                    callBack.onSuccess(file);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (callBack!=null)
                    callBack.onFailure(t, errorNo, strMsg);
            }
        });
    }

    public FinalHttpAsyncTask getVideoUrl(Context context, String videoID, BaseAjaxCallBack<GetVideoUrl> callback) {
        JSONObject object = new JSONObject();
        try {
            // A failed put is only printed, so the request still goes out with whatever the object
            // then holds.
            object.put("id", videoID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return HomePageBusinessManager.getVideoUrl(context, object.toString(), callback);
    }


    public void reMoveGuessYouLike(HomePageData data) {
        // Matches are gathered first and removed after the loop, because removing from mModuleList
        // while iterating it would throw ConcurrentModificationException. The break means only the
        // first "061" module is collected.
        List<Module> remove_list = new ArrayList<>();
        for (Module module : data.mModuleList) {
            if (module.ModuleCode.equals("061")) {
                remove_list.add(module);
                break;
            }
        }
        data.mModuleList.removeAll(remove_list);
    }

    public boolean isContainedGuessYouLike(HomePageData data) {
        boolean contained = false;
        // Null data, a null list or an empty list all give false without iterating.
        if (data != null && data.mModuleList != null && data.mModuleList.size() != 0) {
            for (Module module : data.mModuleList) {
                if (module.ModuleCode.equals("061")) {
                    contained = true;
                    break;
                }
            }
        }
        return contained;
    }


    // Returns the first code of a "|"-separated list; null when there is no separator
    public String getShopCode(String LpnCodes) {
        String single_code = null;
        if (!TextUtils.isEmpty(LpnCodes) && LpnCodes.contains("|")) {
            // Preset to the input so that a failed split leaves the whole string. For example "|"
            // splits to an empty array, index 0 throws, and "|" is returned.
            single_code = LpnCodes;
            try {
                // The pipe is escaped because split takes a regex, in which a bare "|" means
                // alternation. For example "A01|B02" gives ["A01", "B02"] and returns "A01", while
                // "|B02" returns the empty string.
                String[] single_codes = LpnCodes.split("\\|");
                single_code = single_codes[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return single_code;
    }


    public void loadGuessProductList(Context context, String page, final BaseAjaxCallBack<List<GuessYouLikeProductData>> callBack) throws Exception {
        JSONObject object = new JSONObject();
        // The page size and cmsid are fixed here; a JSONException from any put goes to the caller
        // through the throws clause.
        object.put("pageIndex", page);
        object.put("pageSize", "20");
        object.put("cmsid", 5);
        object.put("network", Tools.getNetworkType(context));
        HomePageBusinessManager.requestGuessYouLikeData(context, object.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                if (callBack != null) {
                    callBack.onFailure(errorNo, strMsg);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // A null reply, or a parser exception that is only printed, leaves the caller with
                // neither onSuccess nor onFailure.
                if (t != null) {
                    try {
                        List<GuessYouLikeProductData> data = HomePageParser.parseGuessYouLikeProductDataList(t);
                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (callBack != null) {
                    // The caller's onStart fires when the request itself starts, not when this
                    // method is called.
                    callBack.onStart();
                }
            }
        });
    }


    public void loadMorePageProductList(final Context context, String page, String pagesize, String code, String identity, String SortType, final BaseAjaxCallBack<ProductListData> callBack) throws Exception {
        JSONObject args_obj = new JSONObject();
        SharedPreferences sp = context.getSharedPreferences("system",
                Context.MODE_PRIVATE);
        // Empty when the "system" preferences have no stored customer code; the request is still
        // sent.
        String user_id = sp.getString("u_cuscode", "");
        args_obj.put("cuscode", user_id);
        args_obj.put("network", Tools.getNetworkType(context));
        // String concatenation turns a null page into the text "null".
        args_obj.put("pageIndex", "" + page);
        args_obj.put("pageSize", pagesize);
        args_obj.put("contentCode", code);
        args_obj.put("CustomPageIdentity", identity);
        args_obj.put("VersionNumber", Tools.getAppVersionCode(context));
        args_obj.put("Platform", "11");
        // SortType is left out of Args entirely when it is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(SortType)) {
            args_obj.put("SortType", SortType);
        }

        JSONObject baseObj = new JSONObject();
        // This endpoint expects its parameters nested under "Args", unlike the guess-you-like
        // request, whose body is flat.
        baseObj.put("Args", args_obj);

        HomePageBusinessManager.requestPageProductListData(context, baseObj.toString(),
                new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);

                        if (callBack != null) {
                            callBack.onFailure(errorNo, strMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);

                        if (t != null) {
                            try {
                                ProductListData data = HomePageParser.parsePageProductDataList(context, t);
                                if (callBack != null) {
                                    callBack.onSuccess(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (callBack != null) {
                            callBack.onStart();
                        }
                    }
                });
    }


    public void requestPageDataWithSortData(final Context context, final String CustomPageIdentity,
                                            final String contentCode, String pageSize, String SortType,
                                            final BaseAjaxCallBack<HomePageData> callBack, boolean flag, String APIName) {

        // The util builds the body, which is expected to hold an "Args" object. If "Args" is
        // missing, getJSONObject throws, the exception is printed, and the request goes out
        // without RefreshCache or SortType.
        JSONObject object = HomePageActionUtil.pkgHomePageDataToJsonObject(context, CustomPageIdentity, contentCode, pageSize, flag);
        try {
            JSONObject Args = object.getJSONObject("Args");
            Args = object.getJSONObject("Args");

            // A non-empty page identity always asks the server to refresh its cache.
            if (!TextUtils.isEmpty(CustomPageIdentity)) {
                Args.put("RefreshCache", true);
            }
            if (!TextUtils.isEmpty(SortType)) {
                Args.put("SortType", SortType);
            }

        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        if (callBack != null) {
            // The caller's onStart runs here, before the request is sent; the request's own
            // onStart below does not forward it, so the caller gets it once.
            callBack.onStart();
        }

        HomePageBusinessManager.requestPageData(context, object.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                if (callBack != null) {
                    callBack.onFailure(errorNo, strMsg);
                }

            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                // When the basic result check fails, onFailure is called.
                if (BasePackageParser.getBasicResult(context, t)) {
                    // The second argument is true only when no CustomPageIdentity was given.
                    HomePageData data = HomePageParser.parseHomePageData(t, TextUtils.isEmpty(CustomPageIdentity));

                    // The raw reply is cached under APIName unless it is exactly one module coded
                    // "017". For example, ["017"] is not cached, while ["017", "061"] or ["061"]
                    // is.
                    if (!TextUtils.isEmpty(APIName) && data != null) {
                        if (data.mModuleList.size() != 1
                                || !data.mModuleList.get(0).ModuleCode.equals("017")) {
                            HttpfileCacheUtil.saveCache(context, APIName, t);
                        }
                    }

                    if (data != null) {

                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    } else {
                        if (callBack != null) {
                            // A reply that passes the basic check but parses to null is reported
                            // as -1 with an empty message, the same as a failed check.
                            callBack.onFailure(-1, "");
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(-1, "");
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }


    /**
     * Each call hands the view to the same controller, creating it first if needed.
     */
    public void rightAnchor(View view) {
        if (rightAnchorController == null) {
            rightAnchorController = new HomePageRightAnchorController();
        }
        rightAnchorController.initView(view);
    }

    public void rightAnchorLoadData(HomeRightNavAnchor mRightAnchor,int maxHeight) {
        if (rightAnchorController == null) {
            rightAnchorController = new HomePageRightAnchorController();
        }
        rightAnchorController.loadRightAnchor(mRightAnchor,maxHeight);
    }

    /**
     * Like the other top-anchor methods below, this one creates the controller on demand, so any
     * of them may be called first.
     */
    public void topAnchor(View view, boolean top) {
        if (topAnchorController == null) {
            topAnchorController = new HomePageTopAnchorController();
        }
        topAnchorController.initView(view, top);
    }

    public void topAnchorLoadData(List<Module> moduleList, int maxHeight) {
        if (topAnchorController == null) {
            topAnchorController = new HomePageTopAnchorController();
        }
        topAnchorController.topAnchorLoadData(moduleList, maxHeight);
    }

    public int getSelection(int selection) {
        if (topAnchorController == null) {
            topAnchorController = new HomePageTopAnchorController();
        }
        return topAnchorController.getSelection(selection);
    }

    public void setOnTopAnchorItemClickListener(HomePageTopAnchorController.OnTopAnchorItemClickListener listener) {
        if (topAnchorController == null) {
            topAnchorController = new HomePageTopAnchorController();
        }
        topAnchorController.setOnTopAnchorItemClickListener(listener);
    }

    public void onScroll(int firstItem, ListView listview) {
        if (topAnchorController == null) {
            topAnchorController = new HomePageTopAnchorController();
        }
        topAnchorController.onScroll(firstItem, listview);
    }

    public int getLastFirstPosition() {
        if (topAnchorController == null) {
            topAnchorController = new HomePageTopAnchorController();
        }
        return topAnchorController.getLastFirstPosition();
    }

    /**
     * Returns true once the first detail whose GAID matches the event has been updated; later
     * modules and details are not touched. The list is changed in place, so the caller can use the
     * return value to decide whether to refresh.
     */
    public boolean updateGrowGrassLike(List<com.belrotec.android.entity.homepage.Module> badges_list, GrowGrassLikeEvent event) {
        boolean isChange = false;
        for (int i = 0; i < badges_list.size(); i++) {
            Module module = badges_list.get(i);
            // Modules without a non-empty grow-grass Detail list are skipped before their code is
            // parsed, so a non-numeric code is only parsed when that list is present.
            if (module != null && module.mGrowGrassData != null &&
                    module.mGrowGrassData.Detail != null &&
                    module.mGrowGrassData.Detail.size() >= 1) {
                // Compared as a number, so both "60" and "060" match.
                if (Integer.parseInt(module.ModuleCode) == 60) {
                    for (int j=0 ; j< module.mGrowGrassData.Detail.size();j++ ) {
                        // Calls equals on each detail's GAID, so every detail reached by the loop
                        // must have a non-null GAID.
                        if (module.mGrowGrassData.Detail.get(j).GAID.equals(event.gAID)){
                            module.mGrowGrassData.Detail.get(j).ISLIKE = event.isLike ? 1 : 0;
                            module.mGrowGrassData.Detail.get(j).ArticleLike = event.isLike ?
                                    module.mGrowGrassData.Detail.get(j).ArticleLike + 1 :
                                    module.mGrowGrassData.Detail.get(j).ArticleLike - 1;
                            // The count never drops below zero. For example, an unlike on
                            // ArticleLike 0 gives -1, which is then set back to 0.
                            if (module.mGrowGrassData.Detail.get(j).ArticleLike < 0){
                                module.mGrowGrassData.Detail.get(j).ArticleLike = 0;
                            }
                            isChange = true;
                            break;
                        }
                    }
                }
            }
            // Stops the outer loop as well, so at most one detail changes per event.
            if (isChange) {
                break;
            }
        }
        return isChange;
    }
}
