/*
 * Shows a selectable list of year/season entries loaded through PublishProductYearSeasonPresenter,
 * which can be filtered by a keyword typed into the search box, and hands the tapped entry back to
 * the caller. onCreate binds the views, gives the adapter a list that both share, and requests the
 * first load. The presenter answers through loadListViewData, which refills that shared list in
 * place. A row tap returns the entry as a Parcelable with RESULT_OK and closes the screen.
 */
package com.belrotec.activity.mbs8;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnetra.presenter.PublishProductYearSeasonPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.mbs8.callback.PublishProductYearSeasonCallBack;
import com.belrotec.adapter.PublishProductYearSeasonAdapter;
import com.belrotec.android.entity.mbs8.PublishProductYearSeasonEntity;

import java.util.ArrayList;
import java.util.List;

public class Mbs8PublishYearSeasonActivity extends BaseBlankActivity implements View.OnClickListener,PublishProductYearSeasonCallBack {
    private ImageView backIv;
    private TextView titleView;
    private TextView mTvYearSeason;
    /**
     * Backing list given to the adapter in initData. It is only changed in place and never
     * replaced, so notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private List<PublishProductYearSeasonEntity.ProductYearSeasonBean> mProductYearSeasonList;
    private ListView mListView;
    private PublishProductYearSeasonAdapter mPublishProductClassifyAdapter;
    private PublishProductYearSeasonPresenter mPublishProductClassifyPresenter;
    private String mKeyWords;
    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbs8_act_publish_product_year_season);

        // findView must run first, because initData and setListener use the views it looks up.
        findView();
        initData();
        setListener();
    }

    private void findView() {
        mListView = (ListView) findViewById(R.id.act_publish_product_year_season_ptrl);
        backIv = (ImageView) findViewById(R.id.top_bar_iv_back);
        titleView = (TextView) findViewById(R.id.top_bar_tv_title);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        mTvYearSeason = (TextView) findViewById(R.id.act_product_year_season_tv_search);

        mEditText = (EditText) findViewById(R.id.act_year_season_et_search);
    }

    private void initData() {
        titleView.setText(getString(R.string.year_season));
        mProductYearSeasonList = new ArrayList<>();
        mPublishProductClassifyAdapter = new PublishProductYearSeasonAdapter(this,mProductYearSeasonList);
        mListView.setAdapter(mPublishProductClassifyAdapter);
        mPublishProductClassifyPresenter = new PublishProductYearSeasonPresenter(this,this);
        // The first request goes out before any search, so mKeyWords is still null here.
        mPublishProductClassifyPresenter.getPublishProductClassifyList(false,mKeyWords);
    }

    private void setListener() {
        backIv.setOnClickListener(this);
        mTvYearSeason.setOnClickListener(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PublishProductYearSeasonEntity.ProductYearSeasonBean yearSeasonBean = mProductYearSeasonList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the chosen entry under the key "yearSeasonBean". The tap
                // position is used directly as the index into the backing list.
                bundle.putParcelable("yearSeasonBean",yearSeasonBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                mPublishProductClassifyAdapter.notifyDataSetChanged();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.act_product_year_season_tv_search:
                search();
                break;
        }
    }

    private void search() {
        // The trimmed text is stored, so an empty box sends an empty string rather than the null
        // used by the first load.
        mKeyWords = mEditText.getText().toString().trim();
        mPublishProductClassifyPresenter.getPublishProductClassifyList(false,mKeyWords);
    }

    @Override
    public void loadListViewData(List<PublishProductYearSeasonEntity.ProductYearSeasonBean> response,boolean isNew) {
       // A null response is ignored. With isNew false the list is cleared first, so the results
       // replace the current rows; with isNew true they are appended. For example, 3 rows plus a
       // 2-entry response give 2 rows when isNew is false and 5 when it is true.
       if(response != null && mProductYearSeasonList != null){
           if(!isNew){
               mProductYearSeasonList.clear();
           }
           mProductYearSeasonList.addAll(response);
           mPublishProductClassifyAdapter.notifyDataSetChanged();

       }
    }
}
