/*
 * Runs the search entry screen: it fills a hot-key grid and a search-history list, and swaps in
 * associate-word rows while the user types. A finished search opens SearchProductActivityV3 with a
 * keyword, or with the full query of a tapped hot key. When the screen was opened for a result,
 * the same data goes back to the caller through setResult instead. The forresult and keyword
 * extras are read in onCreate before init, so the box can be prefilled before any listener is
 * attached. Voice input first passes the RECORD_AUDIO check in
 * SearchEntranceActivityPermissionsDispatcher, then fills the box.
 */
package com.belrotec.activity.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnetra.presenter.SearchKeysPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.search.AssociateWords;
import com.belrotec.android.entity.search.SearchHotKey;
import com.belrotec.android.entity.search.SearchWordHistory;
import com.belrotec.skin.SkinUtils;
import com.belrotec.ui.VoiceRecognizeView;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.VoiceRecognizerUtil;
import com.qq.wx.voice.recognizer.VoiceRecognizerDialog;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * RECORD_AUDIO requests for requestPermissionRecordAudio are routed through
 * SearchEntranceActivityPermissionsDispatcher.
 */
@RuntimePermissions
public class SearchEntranceActivity extends BaseActivity {

    /**
     * Same text as the literal extra key that launcheByKeyWord writes and onCreate reads.
     */
    public static final String PARAM_KEYWORD = "keyword";

    TextView btn_clearhistory;

    ImageView back;

    ImageView img_sound;

    TextView txt_search;

    EditText edit_content;

    LinearLayout layout_history;

    LinearLayout layout_key_content;

    ScrollView scroll_layout;

    LinearLayout layout_main_hotkey;

    LinearLayout layout_main_associate;

    private RelativeLayout search_bar;

    SearchKeysPresenter mSearchPresenter;

    /**
     * True only when the launcher set the forresult extra; each search path then calls setResult
     * instead of starting SearchProductActivityV3.
     */
    boolean forresult = false;

    /**
     * Request code used when the screen is started for a result, so the caller can match the reply
     * in onActivityResult.
     */
    public static final int REQ_CODE = 4677;

    String keyword;//传过来的初始化keyword

    /**
     * When needresult is true, ctx is cast to Activity, so a non-Activity context throws
     * ClassCastException on that branch.
     */
    public static void launche(Context ctx, boolean needresult) {
        Intent intent = new Intent();
        intent.setClass(ctx, SearchEntranceActivity.class);

        if (!needresult) {
            ctx.startActivity(intent);
        } else {
            // onCreate reads this flag into forresult.
            intent.putExtra("forresult", true);
            ((Activity) ctx).startActivityForResult(intent, REQ_CODE);
        }

    }


    /**
     * The keyword extra is attached on both branches, so the screen opens with the keyword in the
     * box.
     */
    public static void launcheByKeyWord(Context ctx, boolean needresult, String keyword) {
        Intent intent = new Intent();
        intent.setClass(ctx, SearchEntranceActivity.class);
        intent.putExtra("keyword", keyword);

        if (!needresult) {
            ctx.startActivity(intent);
        } else {
            intent.putExtra("forresult", true);
            ((Activity) ctx).startActivityForResult(intent, REQ_CODE);
        }

    }

    /**
     * The extras must be read before init(), because init() prefills the box from keyword. The
     * presenter must exist before loadSearchHisttory uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchentrance);

        mSearchPresenter = new SearchKeysPresenter(this);

        forresult = getIntent().getBooleanExtra("forresult", false);
        //传过来的keyword
        keyword = getIntent().getStringExtra("keyword");
        init();

        loadHotKey();
        loadSearchHisttory();


        SaveAppLog.saveVisit(this, "SearchEntranceActivity", null, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the grant result to the dispatcher lets a newly granted RECORD_AUDIO go on to
        // requestPermissionRecordAudio.
        SearchEntranceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void init() {
        img_sound = (ImageView) findViewById(R.id.img_sound);
        img_sound.setOnClickListener(mOnClickListener);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(mOnClickListener);

        btn_clearhistory = (TextView) findViewById(R.id.btn_clearhistory);
        btn_clearhistory.setOnClickListener(mOnClickListener);

        layout_history = (LinearLayout) findViewById(R.id.layout_history);

        edit_content = (EditText) findViewById(R.id.edit_content);

        // A null keyword means the screen was opened by launche, so the box stays empty.
        if (keyword != null) {
            edit_content.setText(keyword);
            edit_content.setSelection(keyword.length());
        }

        // The watcher is added after the prefill, so setting the initial keyword does not trigger
        // an associate-word request.
        edit_content.addTextChangedListener(mTextWatcher);

        // The keyboard shows a search key; pressing it reaches mOnEditorActionListener and then
        // onSearch.
        edit_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit_content.setOnEditorActionListener(mOnEditorActionListener);

        txt_search = (TextView) findViewById(R.id.txt_search);
        txt_search.setOnClickListener(mOnClickListener);

        layout_key_content = (LinearLayout) findViewById(R.id.layout_key_content);

        scroll_layout = (ScrollView) findViewById(R.id.scroll_layout);

        layout_main_hotkey = (LinearLayout) findViewById(R.id.layout_main_hotkey);

        layout_main_associate = (LinearLayout) findViewById(R.id.layout_main_associate);

        search_bar = (RelativeLayout) findViewById(R.id.search_bar);

        // With a skin package present, the bar background, back arrow and search text color are
        // replaced by skin resources.
        if (SkinUtils.hasSkinApk) {
            search_bar.setBackgroundDrawable(SkinUtils.getDrawable("nav_top_bar"));
            back.setImageDrawable(SkinUtils.getDrawable("new_back_arrow"));
            txt_search.setTextColor(SkinUtils.getColor("top_title_tc_nol"));
        }

    }

    /**
     * Back dismisses the voice dialog if it is showing and otherwise finishes the screen. In both
     * cases the key still goes on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVoiceRecognizerDialog != null && mVoiceRecognizerDialog.isShowing()) {
                mVoiceRecognizerDialog.onDismiss();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The dialog is destroyed and cleared on every pause, so a later back press finds it null
        // and finishes.
        if (mVoiceRecognizerDialog != null) {
            mVoiceRecognizerDialog.onDestroy();
            mVoiceRecognizerDialog = null;
        }
        super.onPause();
    }

    private void quit() {
        if (mVoiceRecognizerDialog != null) {
            mVoiceRecognizerDialog.onDestroy();
            mVoiceRecognizerDialog = null;
        }

        finish();
    }

    /**
     * The recognizer helper is created on first use and reused for later shows.
     */
    private void onShowVoiceRecognizerDialog() {
        if (mVoiceRecognizerUtil == null) {
            mVoiceRecognizerUtil = new VoiceRecognizerUtil(this, mVoiceRecognizerListener);
        }

        mVoiceRecognizerUtil.show();
    }

    /**
     * Deletes one history row by its stored id, then rebuilds the whole history list from the
     * presenter.
     */
    private void onDeleteHistoryItem(int id) {

        mSearchPresenter.deleteSearchHistoryItem(this, id);

        loadSearchHisttory();
    }

    /**
     * Only the views are removed here, with no reload, because the presenter has just emptied the
     * stored history.
     */
    private void clearSearchHistory() {
        mSearchPresenter.clearSearchHistory(this);
        layout_history.removeAllViews();
    }

    /**
     * Navigation happens even for empty text, but only non-blank text is saved to history, and in
     * trimmed form. For example, "  shoes " is searched as typed but saved as "shoes". finish()
     * inside the navigation call does not stop this method, so the history is still saved and
     * reloaded.
     */
    private void onSearch() {
        String keywords = edit_content.getText().toString();

        hideInputSoftKeybord();

        callSearchProductActivityByKeyword(keywords);

        if (keywords != null && !keywords.trim().equals("")) {
            saveSearchWords(this, keywords.trim());
            loadSearchHisttory();
        }

    }

    /**
     * Closes the soft keyboard attached to the search box's window before leaving the screen.
     */
    private void hideInputSoftKeybord() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void saveSearchWords(Context ctx, String types) {
        mSearchPresenter.saveSearchWords(ctx, types);
    }


    /**
     * Copies only the non-null fields of the hot key's query into the bundle. Two keys are renamed
     * on the way: site becomes siteid and styles becomes style. The same intent is either started
     * or returned as the result, and the screen always finishes.
     */
    private void callSearchProductActivityBuSearchHotKey(SearchHotKey query) {

        Intent intent = new Intent();

        intent.setClass(this, SearchProductActivityV3.class);
        Bundle b = new Bundle();

        if (query.Query.keyword != null)
            b.putString("keyword", query.Query.keyword);
        if (query.Query.brand != null)
            b.putString("brand", query.Query.brand);
        if (query.Query.site != null)
            b.putString("siteid", query.Query.site);
        if (query.Query.gender != null)
            b.putString("gender", query.Query.gender);
        if (query.Query.styles != null)
            b.putString("style", query.Query.styles);
        if (query.Query.supercategory != null)
            b.putString("supercategory", query.Query.supercategory);
        if (query.Query.category != null)
            b.putString("category", query.Query.category);
        if (query.Query.smallcategory != null)
            b.putString("smallcategory", query.Query.smallcategory);
        if (query.Query.lprice != null)
            b.putString("lprice", query.Query.lprice);
        if (query.Query.hprice != null)
            b.putString("hprice", query.Query.hprice);
        if (query.Query.productinfo != null)
            b.putString("productinfo", query.Query.productinfo);
        if (query.Query.shippercode != null)
            b.putString("shippercode", query.Query.shippercode);

        intent.putExtras(b);

        if (!forresult) {
            startActivity(intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        finish();

    }

    /**
     * Normal mode starts the product list with the keyword in a bundle. Result mode returns only a
     * keyword extra. Both paths finish this screen, and an empty string is passed through
     * unchanged.
     */
    private void callSearchProductActivityByKeyword(String keyword) {
        if (!forresult) {
            Intent intent = new Intent();
            intent.setClass(this, SearchProductActivityV3.class);

            Bundle b = new Bundle();
            b.putString("keyword", keyword);
            intent.putExtras(b);

            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("keyword", keyword);
            setResult(RESULT_OK, data);
        }

        finish();
    }

    private void onTapHotKey(SearchHotKey query) {
        hideInputSoftKeybord();
        callSearchProductActivityBuSearchHotKey(query);
    }

    /**
     * Empty text brings back the hot keys and history. Any other text asks the presenter for
     * associate words, and the associate list is shown only once onUpdateAssociateKeySuccess runs.
     */
    private void onUpdateSearchKey(String key) {

        if (key == null || key.equals("")) {
            showHotKeyLayout();
        } else {
            mSearchPresenter.getSearchAssociaWords(this, key);
        }

    }

    private void showHotKeyLayout() {
        layout_main_hotkey.setVisibility(View.VISIBLE);
        layout_main_associate.setVisibility(View.GONE);

        loadSearchHisttory();
    }

    private void showAssociateLayout() {
        layout_main_hotkey.setVisibility(View.GONE);
        layout_main_associate.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing before appending makes each call replace the previous suggestions rather than add
     * to them.
     */
    public void onUpdateAssociateKeySuccess(List<AssociateWords> associateWords) {
        showAssociateLayout();

        layout_main_associate.removeAllViews();

        applendAssociateLayout(associateWords);
    }

    /**
     * Each row is tagged with its keyword string, which the item_associate click case reads back.
     * A frequency of 12 is shown as 约12条.
     */
    private void applendAssociateLayout(final List<AssociateWords> associateWords) {
        int count = associateWords.size();
        RelativeLayout rlt_item;
        TextView txt_word, txt_frequency;

        for (int i = 0; i < count; i++) {
            rlt_item = (RelativeLayout) View.inflate(this, R.layout.item_associate_words, null);
            txt_word = (TextView) rlt_item.findViewById(R.id.word);
            txt_word.setText(associateWords.get(i).keyword + "");

            txt_frequency = (TextView) rlt_item.findViewById(R.id.frequency);
            txt_frequency.setText("约" + associateWords.get(i).frequency + "条");

            rlt_item.setTag(associateWords.get(i).keyword);
            rlt_item.setOnClickListener(mOnClickListener);


            layout_main_associate.addView(rlt_item);
        }
    }

    /**
     * Always clears and rebuilds the list, so calling it again never duplicates rows. A null or
     * empty result leaves the list empty.
     */
    private void loadSearchHisttory() {

        List<SearchWordHistory> result = mSearchPresenter.laodSearchHistory(this);

        layout_history.removeAllViews();

        if (result != null && result.size() > 0) {
            int count = result.size();
            RelativeLayout rlt_item;
            TextView txt_searchstr;
            ImageView img_delete;

            for (int i = 0; i < count; i++) {
                rlt_item = (RelativeLayout) View.inflate(this, R.layout.item_searchhistory, null);
                txt_searchstr = (TextView) rlt_item.findViewById(R.id.txt_searchstr);
                txt_searchstr.setText(result.get(i).getWord());

                img_delete = (ImageView) rlt_item.findViewById(R.id.delete);
                // The delete icon and its row share the same SearchWordHistory tag. The delete
                // case uses its id, and the row case uses its word.
                img_delete.setTag(result.get(i));
                img_delete.setOnClickListener(mOnClickListener);

                rlt_item.setTag(result.get(i));
                rlt_item.setOnClickListener(mOnClickListener);

                layout_history.addView(rlt_item);
            }
        }

    }

    /**
     * Only starts the load; the grid is built in onLoadHotKeySuccess.
     */
    private void loadHotKey() {
        mSearchPresenter.AppSearchKey();
    }


    /**
     * Lays out keys three to a row, and a new row is inflated and added whenever i % 3 == 0. For
     * example, 7 keys fill rows [0,1,2], [3,4,5] and [6]; in the last row only row_0 is made
     * visible. The container is not cleared first, so a second call appends more rows.
     */
    public void onLoadHotKeySuccess(List<SearchHotKey> searchHotKeys) {
        int count = searchHotKeys.size();
        LinearLayout linearLayout = null;
        TextView row_0, row_1, row_2;

        for (int i = 0; i < count; i++) {
            // Indexes 1 and 2 write into the row made at the last multiple of 3, so linearLayout
            // is never null when they run.
            if (i % 3 == 0) {
                linearLayout = (LinearLayout) View.inflate(this, R.layout.layout_hotkeyrow, null);

                row_0 = (TextView) linearLayout.findViewById(R.id.row_0);
                row_0.setText(searchHotKeys.get(i).Name);
                row_0.setTag(searchHotKeys.get(i));
                row_0.setVisibility(View.VISIBLE);
                row_0.setOnClickListener(mOnClickListener);

                layout_key_content.addView(linearLayout);
            }

            if (i % 3 == 1) {
                row_1 = (TextView) linearLayout.findViewById(R.id.row_1);
                row_1.setText(searchHotKeys.get(i).Name);
                row_1.setTag(searchHotKeys.get(i));
                row_1.setVisibility(View.VISIBLE);
                row_1.setOnClickListener(mOnClickListener);
            }

            if (i % 3 == 2) {
                row_2 = (TextView) linearLayout.findViewById(R.id.row_2);
                row_2.setText(searchHotKeys.get(i).Name);
                row_2.setTag(searchHotKeys.get(i));
                row_2.setVisibility(View.VISIBLE);
                row_2.setOnClickListener(mOnClickListener);
            }

        }

    }

    /**
     * On failure the hot-key area stays as it is.
     */
    public void onLoadHotKeyFail() {
    }


    /**
     * One listener serves every clickable view here; it tells them apart by view id and reads each
     * view's tag as its data.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.back:
                    quit();
                    break;
                // A history tap searches its stored word, saves that word again, and rebuilds the
                // list.
                case R.id.item_searchhistory:
                    SearchWordHistory searchWordHistory = (SearchWordHistory) v.getTag();
                    hideInputSoftKeybord();
                    callSearchProductActivityByKeyword(searchWordHistory.getWord());
                    saveSearchWords(SearchEntranceActivity.this, searchWordHistory.getWord());
                    loadSearchHisttory();
                    break;
                case R.id.img_sound:
                    // Voice input goes through the permission check; requestPermissionRecordAudio
                    // runs directly if the permission is held, or after it is granted.
                    SearchEntranceActivityPermissionsDispatcher.requestPermissionRecordAudioWithPermissionCheck(SearchEntranceActivity.this);
                    break;

                case R.id.txt_search:
                    onSearch();
                    break;
                case R.id.row_0:
                case R.id.row_1:
                case R.id.row_2:
                    // The row_0, row_1 and row_2 views were tagged with their SearchHotKey in
                    // onLoadHotKeySuccess.
                    SearchHotKey record = (SearchHotKey) v.getTag();
                    onTapHotKey(record);
                    break;
                case R.id.btn_clearhistory:
                    clearSearchHistory();
                    break;

                case R.id.delete:
                    SearchWordHistory deleteRecord = (SearchWordHistory) v.getTag();
                    onDeleteHistoryItem(deleteRecord.getId());
                    loadSearchHisttory();
                    break;
                // Unlike onSearch, this path saves the key before navigating and does not hide the
                // keyboard.
                case R.id.item_associate:
                    String key = (String) v.getTag();
                    saveSearchWords(SearchEntranceActivity.this, key);

                    callSearchProductActivityByKeyword(key);
                    break;
            }
        }
    };
    VoiceRecognizerUtil mVoiceRecognizerUtil;

    VoiceRecognizerListener mVoiceRecognizerListener = new VoiceRecognizerListener() {

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onGetVoiceRecordState(VoiceRecordState state) {
        }

        @Override
        public void onGetError(int errorcode) {
        }

        // Joins all recognized words after removing spaces from each, so "red" and "sh oes" become
        // "redshoes". It only fills the box and opens the keyboard; it does not run a search.
        @Override
        public void onGetResult(VoiceRecognizerResult result) {
            if (result != null && result.words != null) {
                int count = result.words.size();
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    VoiceRecognizerResult.Word word = (VoiceRecognizerResult.Word) result.words.get(i);
                    if (word != null && word.text != null) {
                        String text = word.text.replace(" ", "");

                        key.append(text);
                    }
                }
                String mText = key.toString();
                // An empty combined text leaves the box unchanged.
                if (!"".equals(mText)) {
                    edit_content.requestFocus();
                    edit_content.setText(mText);
                    edit_content.setSelection(mText.length());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }

            }
        }
    };

    /**
     * Runs only once RECORD_AUDIO is held, whether it was already granted or granted through the
     * dispatcher.
     */
    @NeedsPermission({ Manifest.permission.RECORD_AUDIO })
    public void requestPermissionRecordAudio() {

        VoiceRecognizeView.show(this, new VoiceRecognizeView.RecognizeResultListener() {

            @Override
            public void onResult(String result) {
                if (!"".equals(result)) {
                    edit_content.requestFocus();
                    edit_content.setText(result);
                    edit_content.setSelection(result.length());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    // In result mode the text is returned to the caller and this screen finishes.
                    // Otherwise the product list is launched. Empty results launch nothing.
                    if (forresult) {
                        callSearchProductActivityByKeyword(result);
                    } else {
                        SearchProductActivityV3.launch(SearchEntranceActivity.this, result);
                    }
                }
            }
        });

    }

    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both the search and done keys run the same search; any other action is left to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                onSearch();
                return true;
            }
            return false;
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Every edit, including voice-filled or prefilled text set after attachment, refreshes the
        // suggestions through onUpdateSearchKey.
        @Override
        public void afterTextChanged(Editable s) {
            onUpdateSearchKey(s.toString());
        }
    };

    private VoiceRecognizerDialog mVoiceRecognizerDialog;
}
