/*
 * Shows a paged list of a product's reviews under a header with the average star rating and the
 * review count. onCreate reads the extras, fills the header, wires the list and calls
 * downloadData. downloadData posts the current pageNum to a remote API on a worker thread and
 * parses the JSON reply into ProductEvaluationAnalysis. It stores evaluationsList and pageCount in
 * fields and then signals the main-thread handler with a success, failure or error code. On
 * success initPageData appends the page to allList and builds or refreshes the adapter. Scrolling
 * to the end raises pageNum and requests the next page, with isRefresh blocking repeat requests
 * until that page is shown.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.ProductEvaluateAdapter;
import com.belrotec.android.bll.ProductEvaluationAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProductEvaluateListActivity extends BaseBlankActivity {
    private ListView lv;
    private ProductEvaluateAdapter adapter;
    private ProductEvaluationAnalysis xmlhandler = null;
    private static final int DOWNLOAD_SUCCESS = 100;
    private static final int DOWNLOAD_FAILURE = 101;
    private static final int ERROR = 102;
    private boolean isRefresh = true;
    private RatingBar rb;
    private TextView comment_count;
    private ArrayList<ProductEvaluationAnalysis.Evaluations> allList;
    private List<ProductEvaluationAnalysis.Evaluations> evaluationsList;
    private View loadView = null;
    private int pageNum = 1, pageCount;
    private Animation animation;
    private ImageView coin_loading;

    private TextView peoplelayout, size_layout, people, comment_item;
    private String styleid;
    public Activity currentActivity;
    private ImageView back_arrow;
    private boolean isFinish = false;

    public String property = "";
    public String otherProperty = "";

    /**
     * Packs the rating, the review count and the style id into the extras that onCreate reads back
     * under the same keys.
     */
    public static void launch(Context context, double commentPoint, long countstar, String styleid) {
        Bundle b = new Bundle();
        b.putDouble("commentPoint", commentPoint);
        b.putLong("countstar", countstar);
        b.putString("styleid", styleid);

        Intent i = new Intent(context, ProductEvaluateListActivity.class);
        i.putExtras(b);

        context.startActivity(i);
    }

    /**
     * Returns without starting anything when pid is null or blank. Only styleid is passed, so
     * onCreate shows 0 stars and a count of 0 until the first page replaces them.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
     */
    public static void launche(Context context, String pid) {
        if (pid == null || pid.trim().equals("")) {
            return;
        }

        Intent intent = new Intent(context, ProductEvaluateListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("styleid", pid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();

        Bundle b = getIntent().getExtras();

        // The footer and its coin image are inflated before the extras check, because downloadData
        // starts the animation on coin_loading.
        loadView = getLayoutInflater().inflate(R.layout.loading_more, null);
        coin_loading = (ImageView) loadView.findViewById(R.id.coin_loading);
        animation = AnimationUtils.loadAnimation(this, R.anim.circle_loading);
        rb = (RatingBar) findViewById(R.id.rb);
        comment_count = (TextView) findViewById(R.id.comment_count);

        // With no extras the screen stays empty after the toast; no download starts and
        // currentActivity is not assigned.
        if (b == null) {
            Toast.makeText(this, "无产品ID..", Toast.LENGTH_SHORT).show();
            return;
        }
        // currentActivity must be set before downloadData, because the worker thread uses it as
        // the request context and the handler checks isFinishing on it.
        setCurrentActivity();

        styleid = b.getString("styleid");
        rb.setNumStars(5);
        rb.setRating((float) b.getDouble("commentPoint", 0));

        long countStar = b.getLong("countstar", 0L);
        // A count of 37, for example, shows as "37人评论".
        comment_count.setText(countStar + "" + "人评论");

        // From here evaluationsList is non-null, which lets the scroll listener get past its first
        // check; downloadData later replaces it with each parsed page.
        evaluationsList = new ArrayList<>();
        initPages();

        // When offline no page is requested, so pageCount stays 0 and the scroll listener only
        // removes the footer.
        if (!Tools.isAccessNetwork(this)) {
            Tools.netError(this);
            return;
        }

        downloadData();

        property = styleid;
        SaveAppLog.saveVisit(ProductEvaluateListActivity.this, "ProductEvaluateListActivity", property, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the shared progress dialog that downloadData opens, so it does not outlive the
        // visible screen.
        Tools.ablishDialog();
    }

    private void initPages() {
        lv = (ListView) findViewById(R.id.evaluateList);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
                if (evaluationsList == null) {
                    return;
                }

                // pageCount is 0 until a page has loaded, and pageNum equals pageCount once the
                // last page is in; either way there is nothing more to fetch, so the footer goes.
                if (pageCount == 0 || pageNum == pageCount) {
                    lv.removeFooterView(loadView);
                    return;
                }

                // The end is reached when the first visible row plus the visible count equals the
                // total, e.g. 15 + 5 = 20 with the footer counted. isRefresh must be true, so a
                // page already in flight is not requested again.
                if (firstVisiableItem + visibleItemCount == totalItemCount && isRefresh) {
                    if (totalItemCount > 0) {
                        if (pageNum < pageCount) {
                            pageNum++;
                            downloadData();
                        }
                        // Cleared even when no request was made; initPageData sets it back once a
                        // page arrives.
                        isRefresh = false;
                    }
                }
            }
        });

        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ProductEvaluateListActivity.this.finish();
            }
        });
    }

    /**
     * Appends the newest page to allList, which holds every page loaded so far. Page 1 creates the
     * adapter and adds the footer only when more than one page exists; later pages hand the whole
     * allList to the same adapter.
     */
    private void initPageData() {
        if (allList == null) {
            allList = new ArrayList<>();
        }

        // The header is redrawn from the parsed totals on every page and overrides the values
        // passed in the extras.
        showTotalCommentCountAndCommetDu(xmlhandler.totalcount, xmlhandler.CommentPoint);
        if (evaluationsList.size() > 0) {
            for (int i = 0; i < evaluationsList.size(); i++) {
                allList.add(evaluationsList.get(i));
            }

            if (pageNum == 1) {
                if (allList != null && allList.size() > 0) {
                    if (pageCount > 1) {
                        // The footer is added before setAdapter, which older ListView versions
                        // require.
                        lv.addFooterView(loadView);
                    }

                    adapter = new ProductEvaluateAdapter(this);
                    adapter.undateData(allList);
                    lv.setAdapter(adapter);
                }
            } else {
                adapter.undateData(allList);
                isRefresh = true;
            }

            // Re-enables the scroll listener so the next page can be requested.
            isRefresh = true;
        }
    }

    /**
     * Example: totalcount 120 and dou 4.5 show "120人评论" and four and a half of five stars.
     */
    private void showTotalCommentCountAndCommetDu(int totalcount, float dou) {
        comment_count.setText(totalcount + "" + "人评论");
        rb.setNumStars(5);
        rb.setRating(dou);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The worker thread can still finish after destroy; this flag makes the handler drop its
        // message instead of touching the dead views.
        isFinish = true;
        Tools.ablishDialog();
        super.onDestroy();
    }

    /**
     * Created on the main thread, so every message runs on it. The progress dialog is dismissed
     * first for each message code, before the isFinish check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Tools.ablishDialog();
            super.handleMessage(msg);
            if (isFinish) {
                return;
            }
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    coin_loading.clearAnimation();
                    initPageData();
                    break;
                case DOWNLOAD_FAILURE:
                    coin_loading.clearAnimation();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ProductEvaluateListActivity.this);
                    builder1.setTitle("提示:");
                    builder1.setMessage("该商品没有评论了");
                    builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the screen only when nothing was ever loaded; if earlier
                            // pages are shown, OK just leaves them in place.
                            if (allList == null || allList.size() == 0) {
                                finish();
                            }
                        }
                    });

                    // The dialog is skipped while the activity is finishing, since a closing
                    // window cannot host it.
                    if (!currentActivity.isFinishing()) {
                        builder1.show();
                    }
                    break;
                case ERROR:
                    coin_loading.clearAnimation();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductEvaluateListActivity.this);
                    builder.setTitle(R.string.errorTitle);
                    builder.setMessage(R.string.errorContent);
                    // Retry requests the same pageNum again, after checking the network first.
                    builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!Tools.isAccessNetwork(ProductEvaluateListActivity.this)) {
                                Tools.netError(ProductEvaluateListActivity.this);
                                return;
                            }
                            downloadData();
                        }
                    });
                    builder.setNegativeButton(R.string.know, null);

                    if (!currentActivity.isFinishing()) {
                        builder.show();
                    }
                    break;
            }
        }
    };

    public void setView() {
        setContentView(R.layout.product_comment);
    }

    /**
     * 下载数据
     */
    public void downloadData() {
        // The progress dialog and the coin animation are both cleared in the handler, whichever
        // message arrives.
        Tools.dialog(this);

        if (animation != null) {
            coin_loading.startAnimation(animation);
        }

        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("fields", "Content,Star,CreateTime,ColorName,SpecName");
                params.put("sort", "createtime desc");
                params.put("pids", styleid + "");
                // pageIndex starts at 1 and follows pageNum; on the third page it sends "3".
                params.put("pageIndex", pageNum + "");
                params.put("isGetDB", "0");

                JSONObject jsonObject = AccessServer.postapi7(currentActivity, "https://mobileapi.shop.example/service/invoke/", params, currentActivity.getString(R.string.spapiuser), currentActivity.getString(R.string.spapipwd), currentActivity.getString(R.string.APPproductapikey), "GetCmtListV2");

                // A null reply posts ERROR (the retry dialog), a parsed but empty list posts
                // DOWNLOAD_FAILURE, and a non-empty list is stored together with pageCount before
                // DOWNLOAD_SUCCESS is posted, so the handler reads fresh fields.
                if (jsonObject != null) {
                    xmlhandler = new ProductEvaluationAnalysis();
                    xmlhandler.parse(jsonObject);

                    if (xmlhandler != null) {
                        if (xmlhandler.evaluationsList != null && xmlhandler.evaluationsList.size() > 0) {
                            evaluationsList = xmlhandler.evaluationsList;
                            pageCount = xmlhandler.totalpages;
                            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(DOWNLOAD_FAILURE);
                        }
                    } else {
                        handler.sendEmptyMessage(DOWNLOAD_FAILURE);
                    }
                } else {
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }).start();
    }

    public void setCurrentActivity() {
        currentActivity = this;
    }
}
