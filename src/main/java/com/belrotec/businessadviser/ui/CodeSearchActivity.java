/*
 * Lets the user pick or type a code, listing stored entries scoped by pageType from DbService, and
 * returns the chosen code to the caller. onCreate reads the TYPE extra and runs the first query
 * before initView, which fills searchList from it and wires the list, the text field and the two
 * buttons. Each text change replaces the contents of searchList with a query on the typed text, or
 * with the pageType-only query again when the text is blank, and then notifies the adapter.
 * Tapping an entry only copies its code into the field; the search button stores a new code and
 * finishes with it as the result.
 */
package com.belrotec.businessadviser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.MyListView;
import com.belrotec.businessadviser.adapter.SearchCodeAdapter;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.dao.DbService;
import com.belrotec.businessadviser.model.ShopCodeBean;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.widget.ClearEditText;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class CodeSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener ,View.OnClickListener{


    /**
     * Result of the pageType-only query, loaded again whenever the search text becomes blank.
     */
    private List<ShopCodeBean> mList;
    /**
     * Rows the list shows; its contents are replaced in place with clear and addAll, and the
     * adapter is then notified.
     */
    private List<ShopCodeBean> searchList = new ArrayList<>();
    ClearEditText cetSearchCode;
    TextView tvSearchCode;
    ImageView ivCodeSearchBack;
    MyListView lvSearchCode;
    private DbService dbService;
    private SearchCodeAdapter adapter ;
    /**
     * Latest text of the search field, set on every text change and read by the search button; it
     * is null until the first change.
     */
    private String tempName;
    private String pageType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbService = DbService.getInstance(this);
        // getStringExtra overwrites the empty default, so pageType is null when the caller sent no
        // TYPE extra; it scopes every query and every stored entry.
        pageType  = getIntent().getStringExtra("TYPE");
        mList = dbService.GetNewTenData(pageType);
        initView();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_code_search;
    }

    private void initView() {
        cetSearchCode = (ClearEditText) findViewById(R.id.cet_search_code);
        tvSearchCode = (TextView) findViewById(R.id.tv_search_code);
        ivCodeSearchBack = (ImageView) findViewById(R.id.iv_code_search_back);
        lvSearchCode = (MyListView) findViewById(R.id.lv_search_code);
        lvSearchCode.setOnItemClickListener(this);
        searchList.addAll(mList);
        adapter = new SearchCodeAdapter(this, searchList);
        lvSearchCode.setAdapter(adapter);

        tvSearchCode.setOnClickListener(this);
        ivCodeSearchBack.setOnClickListener(this);
        cetSearchCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tempName = cetSearchCode.getText().toString();
                if (!StringUtils.isBlank(tempName)) {
                    // Keeps the cursor at the end, for example after onItemClick puts a whole code
                    // into the field.
                    cetSearchCode.setSelection(tempName.length());
                    List<ShopCodeBean> list = dbService.GetNewData(tempName, pageType);
                    // A null result leaves the previous rows on screen.
                    if (list != null) {
                        searchList.clear();
                        searchList.addAll(list);
                    }
                } else {
                    searchList.clear();
                    mList.clear();
                    mList = dbService.GetNewTenData(pageType);
                    searchList.addAll(mList);

                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setText fires afterTextChanged, so tempName is updated and the list is queried again
        // with this code; the activity stays open.
        cetSearchCode.setText(searchList.get(position).getCode());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_search_code:
                if (!StringUtils.isBlank(tempName)) {

                    // A code already stored is not inserted twice; a new one is saved with the
                    // current time and pageType.
                    if (!dbService.isContain(tempName)){
                        dbService.InsertTagTable(new ShopCodeBean(tempName, Tools.getNowTime("yyyyMMdd_HH_mm_ss_SSS"), pageType));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("STYLE_CODE", tempName);
                    // The caller gets result code 1200 with the code under STYLE_CODE; with a
                    // blank field the button does nothing.
                    setResult(1200, intent);
                    finish();
                }

                break;
            case R.id.iv_code_search_back:
               finish();
                break;
        }
    }
}
