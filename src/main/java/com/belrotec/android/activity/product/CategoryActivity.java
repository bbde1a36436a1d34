/*
 * Shows a category list beside a WebView. LoadDataTask fetches the categories, fills mlist and
 * taps the first row, and onItemClick loads that entry's ShowUrl into the WebView. The WebView
 * client records the host of the page actually shown in mPageHost, while onItemClick records the
 * host it asked for in mContentHost; the JavaScript bridge acts only when the two match. A search
 * box opens search screens from typed text, and the microphone button goes through the permission
 * dispatcher before voice input starts.
 */
package com.belrotec.android.activity.product;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnetra.presenter.SearchKeysPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.search.SearchProductActivityV3;
import com.belrotec.adapter.CategoryListAdapter;
import com.belrotec.android.bll.CategoryListAnalysis;
import com.belrotec.ui.VoiceRecognizeView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.IntentUtil;
import com.belrotec.utils.SkinPackageManager;
import com.belrotec.utils.Tools;
import com.belrotec.utils.VoiceRecognizerUtil;
import com.qq.wx.voice.recognizer.VoiceRecognizerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CategoryActivity extends BaseBlankActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private ArrayList<CategoryListAnalysis.CategoryEntity> mlist = new ArrayList<CategoryListAnalysis.CategoryEntity>();
    private ListView category_list;
    private WebView category_content;
    private CategoryListAdapter mCategoryListAdapter;
    private LinearLayout null_data_layout, index_head;
    private TextView go_refresh;

    private VoiceRecognizerDialog mVoiceRecognizerDialog;

    VoiceRecognizerUtil mVoiceRecognizerUtil;

    /**
     * Only the load started by onResume is kept here, so onPause can cancel it.
     */
    private AsyncTask task;

    /**
     * Set once a category list has been parsed; until then every onResume starts another load.
     */
    private boolean hadContent = false;
    private EditText search_edittext;

    /**
     * Both hosts are volatile because the main thread writes them and the JavaScript bridge, which
     * WebView calls on a thread of its own, reads them.
     */
    private volatile String mContentHost;
    private volatile String mPageHost;

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default result lets the WebView load each navigation itself instead of
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated on both page start and finish, so a redirect or a link followed inside the
            // WebView replaces the host that the bridge checks.
            mPageHost = hostOf(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mPageHost = hostOf(url);
            super.onPageFinished(view, url);
        }
    };

    /**
     * Returns only the host part of a URL, without scheme, port or path; null input gives null,
     * and a string with no host, such as a relative path, also yields null.
     */
    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    private boolean isContentPage() {
        // The volatile field is read once so the null check and the comparison see the same value.
        // A null mContentHost makes equalsIgnoreCase return false, so nothing is accepted before a
        // category has been clicked.
        String page = mPageHost;
        return page != null && page.equalsIgnoreCase(mContentHost);
    }

    private ImageView micro_button;
    private TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_main);

        category_list = (ListView) findViewById(R.id.category_list);

        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        category_content = (WebView) findViewById(R.id.category_content);
        category_content.setWebViewClient(mWebViewClient);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        micro_button = (ImageView) findViewById(R.id.micro_button);
        cancel = (TextView) findViewById(R.id.cancel);
        go_refresh = (TextView) findViewById(R.id.go_refresh);
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until LoadDataTask.onPostExecute enables it again, so
                // repeated taps cannot start overlapping loads.
                go_refresh.setEnabled(false);
                Tools.dialog(CategoryActivity.this);
                new LoadDataTask(CategoryActivity.this).execute();
            }
        });
        mCategoryListAdapter = new CategoryListAdapter(this, mlist);
        category_list.setAdapter(mCategoryListAdapter);
        category_list.setOnItemClickListener(this);
        search_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    // Losing focus hides the cancel text and the soft keyboard; the clearFocus
                    // calls after a search or a cancel rely on this.
                    cancel.setVisibility(View.GONE);
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key; returning
                // true consumes the event, otherwise the default editor handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    v.clearFocus();
                    startSearchActivity();
                    return true;
                }
                return false;
            }
        });
        search_edittext.setOnClickListener(this);
        cancel.setOnClickListener(this);
        micro_button.setOnClickListener(this);
        // Sets up the WebView and its JavaScript bridge before any page is loaded into it.
        getCategoryContent();

        index_head = (LinearLayout) findViewById(R.id.index_head);

        // The theme callback swaps the header background for the skin's nav_top_bar drawable and
        // keeps the layout's own background when the skin has none.
        SkinPackageManager.getInstance(UILApplication.application).isUpdateSkin(new SkinPackageManager.IUpdateTheme() {
            @Override
            public void updateTheme() {
                Drawable mDrawable_index_head = SkinPackageManager.getInstance(UILApplication.application).getDrawable("nav_top_bar");
                if (mDrawable_index_head != null) {
                    index_head.setBackgroundDrawable(mDrawable_index_head);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on so the dispatcher can start voice input once the record-audio grant
        // arrives.
        CategoryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_edittext:
                // Tapping the box opens the separate search entrance screen instead of typing
                // here.
                IntentUtil.callSearchEntranceActivity(this, false);
                break;
            case R.id.cancel:
                search_edittext.setText("");
                search_edittext.clearFocus();
                break;

            case R.id.micro_button: {
                // Starts voice input at once if the permission is already held; otherwise it asks
                // for it and continues in onRequestPermissionsResult.
                CategoryActivityPermissionsDispatcher.requestPermissionRecordAudioWithPermissionCheck(this);
                break;
            }

            default:
                break;
        }
    }

    private void startSearchActivity() {
        Intent mIntent = new Intent();
        String keyword = search_edittext.getText().toString();
        // 保存搜索关键词
        if (null != keyword && !keyword.equals("")) {
            SearchKeysPresenter presenter = new SearchKeysPresenter(null);
            presenter.saveSearchWords( this,keyword);
            mIntent.putExtra("keyword", keyword);
            IntentUtil.callSearchProductActivityV2(this, mIntent);
        } else {
            IntentUtil.callSearchEntranceActivity(this, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only until a list has been shown once, so coming back to the screen does not fetch
        // again.
        if (!hadContent)
            task = new LoadDataTask(this).execute();

    }

    @Override
    protected void onPause() {
        if (mVoiceRecognizerDialog != null) {
            mVoiceRecognizerDialog.onDestroy();
            mVoiceRecognizerDialog = null;
        }

        // A cancelled AsyncTask skips onPostExecute, so hadContent stays false and the next
        // onResume tries again.
        if (task != null && !task.isCancelled())
            task.cancel(true);

        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes a visible voice dialog and only otherwise finishes the activity;
            // the event still reaches the superclass in both cases.
            if (mVoiceRecognizerDialog != null
                    && mVoiceRecognizerDialog.isShowing()) {
                mVoiceRecognizerDialog.onDismiss();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class LoadDataTask extends AsyncTask<Void, Void, JSONObject> {

        /**
         * A weak reference, so a pending request does not keep a finished activity in memory; each
         * use checks it for null.
         */
        private WeakReference<CategoryActivity> mReference;

        public LoadDataTask(CategoryActivity cActivity) {
            super();
            mReference = new WeakReference<CategoryActivity>(cActivity);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Without network access the task returns null, which onPostExecute shows as the
            // empty-data layout.
            if (!Tools.isAccessNetwork(mReference.get())) {
                return null;
            }

            if (mReference.get() != null) {
                CategoryActivity mActivity = mReference.get();
                Map<String, String> getapiparams = new HashMap<String, String>();
                // Sends an empty parameter map with the user, password and key read from string
                // resources, invoking GetMobileCategoryList.
                JSONObject categoryresult = AccessServer.postapi7(
                        mActivity,
                        "https://mobileapi.store.example/service/invoke/",
                        getapiparams,
                        mActivity.getString(R.string.spapiuser),
                        mActivity.getString(R.string.spapipwd),
                        mActivity.getString(R.string.APPproductapikey),
                        "GetMobileCategoryList");
                return categoryresult;
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            go_refresh.setEnabled(true);
            Tools.ablishDialog();
            CategoryListAnalysis mCategoryListAnalysis;
            if (result != null) {
                try {
                    String code = result.getJSONObject("Body").getString("Code");
                    // Only a Body.Code of "1", after trimming, counts as success. Any other code
                    // shows the empty layout, and a missing Body or Code throws and lands in the
                    // catch below with the same result.
                    if (code != null && code.trim().equals("1")) {
                        mCategoryListAnalysis = new CategoryListAnalysis();
                        mCategoryListAnalysis.parse(result);
                        if (mReference.get() != null) {
                            CategoryActivity mActivity = mReference.get();
                            // The list is cleared before adding, so a refresh replaces the entries
                            // instead of appending to them; hadContent is set even when the parsed
                            // list is empty.
                            mActivity.mlist.clear();
                            mActivity.hadContent = true;
                            mActivity.mlist.addAll(mCategoryListAnalysis
                                    .getCategoryList());
                            mActivity.mCategoryListAdapter
                                    .notifyDataSetChanged();
                            for (int i = 0; i < mActivity.mlist.size(); i++) {

                                // Each entry's ClickImg and NormalImg go to ImageLoaderHelper with
                                // throwaway ImageViews that are never attached, so only the
                                // loading side effect matters.
                                ImageLoaderHelper.setImageNoBg(
                                        new ImageView(mReference.get()),
                                        mActivity.mlist.get(i).ClickImg);

                                ImageLoaderHelper.setImageNoBg(
                                        new ImageView(mReference.get()),
                                        mActivity.mlist.get(i).NormalImg);

                            }

                            if (mActivity.mlist != null
                                    && mActivity.mlist.size() > 0) {
                                category_content.setVisibility(View.VISIBLE);
                                null_data_layout.setVisibility(View.GONE);
                                // Simulates a tap on the first row, which runs onItemClick to
                                // highlight it and load its page into the WebView.
                                mActivity.category_list.performItemClick(
                                        mActivity.category_list.getChildAt(0),
                                        0,
                                        mActivity.category_list
                                                .getItemIdAtPosition(0));
                            } else {
                                category_content.setVisibility(View.GONE);
                                null_data_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        category_content.setVisibility(View.GONE);
                        null_data_layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    category_content.setVisibility(View.GONE);
                    null_data_layout.setVisibility(View.VISIBLE);
                }

            } else {
                category_content.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
            }

        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void getCategoryContent() {

        // JavaScript must be on for the loaded pages to call the bridge registered below.
        category_content.getSettings().setJavaScriptEnabled(true);
        category_content.getSettings().setUseWideViewPort(true);
        //  LayoutAlgorithm ：用来设置布局结构。SINGLE_COLUMN代表说只保留一列，这样图片的长度就可以和手机屏幕适应了，不会出现右边留有长长的一截空白。
        category_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Exposes this object to page scripts under the name phone; startWebActivity forwards Id
        // to startActivity(String) only while the current page's host equals the host of the
        // clicked category's URL.
        category_content.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void startWebActivity(final int type, final String Id)
                    throws NullPointerException {
                if (isContentPage()) {
                    startActivity(Id);
                }
            }
        }, "phone");

    }

    /**
     * An overload taking a String, separate from the framework's Intent-based startActivity; it
     * hands the value to GoToActivity.delSearchClickParamsAction.
     */
    private void startActivity(String url) {
        new GoToActivity(this).delSearchClickParamsAction(url);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        smoothScroollListView(position);
        mCategoryListAdapter.setClickedIndex(position);
        mCategoryListAdapter.notifyDataSetChanged();
        String showUrl = mlist.get(position).ShowUrl;
        // mContentHost is set before loadUrl, so once the new page starts its host matches and the
        // bridge accepts its calls, while a page on another host is refused.
        mContentHost = hostOf(showUrl);
        category_content.loadUrl(showUrl);
    }

    public void smoothScroollListView(int position) {
        final int dis = 500;
        // Scrolls the tapped row to the top of the list over 500 milliseconds.
        category_list.smoothScrollToPositionFromTop(position, 0, dis);
    }

    public static void launche(Context c) {
        c.startActivity(new Intent(c, CategoryActivity.class));
    }


    /**
     * Reached only while record-audio permission is held, through the dispatcher. A non-empty
     * result fills the search box with the cursor at its end and toggles the keyboard; the product
     * search screen then opens with the result whether it is empty or not.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void requestPermissionRecordAudio() {
        VoiceRecognizeView.show(CategoryActivity.this, result -> {
            if (!"".equals(result)) {
                search_edittext.requestFocus();
                search_edittext.setText(result);
                search_edittext.setSelection(result.length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (Tools.isNotNull(imm))
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }


            SearchProductActivityV3.launch(CategoryActivity.this,result);

        });
    }
}
