/*
 * Lets the user browse a remote picture space as nested folders and pick one picture, which goes
 * back to the caller as the activity result. The activity is the view for a presenter: search()
 * shows the dialog and asks the presenter to load. The presenter reads the folder code, the page
 * and fixed query values from the getters, and answers through onSuccess or onFailure. Results
 * fill two shared lists, folders then pictures, which the adapter reads directly, while a stack of
 * breadcrumb views mirrors the folder path. The first page of each loaded folder is cached by
 * category code, so moving back up the path redraws without a new request.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.mbs8.Mbs8GetNetworkPictureContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.PictureSpaceBean;
import com.belrotec.ui.MyProgressDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

public class Mbs8GetNetworkPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, Mbs8GetNetworkPictureContract.Mbs8GetNetworkPictureView {

    private ImageView mIVBack;
    private TextView mTitleView;

    private PullToRefreshListView mListView;
    private PictureSpaceAdapter mAdapter;

    private LinearLayout mLLPath;
    /**
     * Holds the same breadcrumb TextViews as mLLPath, in the same order, so an index into this
     * stack is also a child index of the layout; addPathView and removePathView always change both
     * together.
     */
    private Stack<TextView> mPathViews = new Stack<>();

    private List<PictureSpaceBean.DataBean.PicManagementBean> mPicDatas;
    private List<PictureSpaceBean.DataBean.PicCategoryBean> mDirDatas;

    /**
     * Code of the folder on screen, which the presenter reads through getCategoryCode; it starts
     * with the value initData sets for the root crumb.
     */
    private String mCategoryCode;

    /**
     * Current 1-based page and the page count from the last result; pull-up compares the two to
     * decide whether another page exists.
     */
    private int mPageIndex = 1;
    private int mPageCount = 1;
    /**
     * True only while a pull-up page request is pending, so onFailure knows it must undo the page
     * increment.
     */
    private boolean mLoadingMore = false;

    private MyProgressDialog mDialog;

    private Mbs8GetNetworkPictureContract.Mbs8GetNetworkPicturePresenter mPresenter;

    public static final int REQUEST_CODE = 0x434;
    public static final String PIC_DATA  = "pictureData";

    /**
     * Guards onResume so the root breadcrumb and the first search happen once, not every time the
     * activity comes back to the front.
     */
    private boolean isLoad;

    /**
     * Cache from category code to that folder's page-1 result; later pages are not stored.
     */
    private Map<String, PictureSpaceBean> mDataBeanMap;

    /**
     * The caller receives the chosen picture in onActivityResult under REQUEST_CODE, with the bean
     * in the PIC_DATA extra.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, Mbs8GetNetworkPictureActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mbs8_get_network_picture);

        initView(savedInstanceState);
        initData();

        // Created before onResume runs, which is where the first search() needs it.
        mPresenter = new Mbs8GetNetworkPictureContract.Mbs8GetNetworkPicturePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {

            // The root crumb is tagged with mCategoryCode, which still holds the root code here,
            // so clicking this crumb later restores the root folder.
            addPathView("根目录", mCategoryCode);

            search();
            isLoad = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter = null;
    }

    private void initView(Bundle savedInstanceState) {
        mIVBack = (ImageView) findById(R.id.top_bar_iv_back);
        mIVBack.setOnClickListener(this);

        mTitleView = (TextView) findById(R.id.top_bar_tv_title);
        mTitleView.setText("图片空间");
        mTitleView.setTextColor(ContextCompat.getColor(this, R.color.c3));

        mListView = (PullToRefreshListView) findById(R.id.id_lv_content);
        mLLPath = (LinearLayout) findById(R.id.id_ll_path);
    }

    private void initData() {
        mCategoryCode = "";

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View emptyView = inflater.inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(emptyView);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down always reloads page 1 of the current folder; pull-up loads the next page
        // unless mPageIndex has reached mPageCount.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // 下拉刷新
                mPageIndex = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // 上拉刷新
                if (mPageIndex == mPageCount) {
                    // At the last page no request is made. The dialog is shown, and a second later
                    // onFailure closes it and the refresh indicator and shows a message;
                    // mPageIndex stays as it is because mLoadingMore is false.
                    mDialog.show();
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("到底了");
                        }
                    }, 1000L);
                } else {
                    // Example: on page 1 of 3 this requests page 2; if that request fails,
                    // onFailure sets mPageIndex back to 1.
                    mPageIndex++;
                    mLoadingMore = true;
                    search();
                }
            }
        });

        setPullDownLoadingText();
        setPullUpLoadingText();

        mDirDatas = new ArrayList<>();
        mPicDatas = new ArrayList<>();

        // The adapter keeps references to these same two lists, so updateList only has to change
        // them and call notifyDataSetChanged.
        mAdapter = new PictureSpaceAdapter(mDirDatas, mPicDatas);
        mListView.setAdapter(mAdapter);

        mDataBeanMap = new Hashtable<>();

        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);
    }

    private void addPathView(String name, String tag) {
        // The crumb that was last gets an arrow and the c10 colour, marking it as the parent of
        // the new crumb.
        if (mLLPath.getChildCount() > 0) {
            TextView lastView = (TextView) mLLPath.getChildAt(mLLPath.getChildCount() - 1);
            lastView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable
                    .store_picture_space_arrow), null);
            lastView.setTextColor(ContextCompat.getColor(this, R.color.c10));
        }

        TextView v = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.mbs8_item_dir, mLLPath, false);
        v.setText(name);
        v.setOnClickListener(this);
        // The tag carries the folder's category code so removePathView can restore that folder.
        v.setTag(tag);

        mPathViews.push(v);
        mLLPath.addView(v);
    }

    private void removePathView(int index) {

        // Out-of-range indexes are ignored, and when only the root crumb is left nothing is
        // removed or reloaded.
        if (index < 0 || index > mLLPath.getChildCount() - 1) {
            return;
        }

        if (mLLPath.getChildCount() == 1) {
            return;
        }

        // 删除选中目录之后的子目录
        while (mLLPath.getChildCount() > index + 1) {
            mLLPath.removeViewAt(mLLPath.getChildCount() - 1);
            mPathViews.pop();
        }

        // 设置选中目录的样式
        TextView v = (TextView) mLLPath.getChildAt(index);
        // The arrow is cleared because this crumb is now the last one.
        v.setCompoundDrawables(null, null, null, null);
        v.setTextColor(ContextCompat.getColor(this, R.color.c11));

        // The folder is shown again from the cache; a folder never loaded has no entry and is
        // searched again.
        mCategoryCode = (String) v.getTag();

        if (mDataBeanMap.containsKey(mCategoryCode)) {
            updateList(mDataBeanMap.get(mCategoryCode));
        } else {
            search();
        }
    }

    private void search() {
        mDialog.show();
        mPresenter.search();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:

                finish();
                break;
            default:
                // Any other clicked view is handled only if it is one of the breadcrumbs.
                if (v instanceof TextView && mPathViews.contains(v)) {

                    // 保证返回父目录后，从第一页开始搜索
                    mPageIndex = 1;
                    removePathView(mPathViews.indexOf(v));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list places one row ahead of the adapter items, so positions are shifted back by
        // one. With 3 folders and 5 pictures, position 1 is folder 0, position 4 is picture 0, and
        // positions from 9 on match neither branch and do nothing.
        final int pos = position - 1;

        if (pos < mDirDatas.size()) {
            PictureSpaceBean.DataBean.PicCategoryBean bean = mDirDatas.get(pos);
            mCategoryCode = bean.CategoryCode;

            // A newly opened folder always starts from its first page.
            mPageIndex = 1;

            addPathView(bean.CategoryName, mCategoryCode);

            // 先从缓存中取数据，如果缓存中没有此目录的数据则进行搜索
            if (mDataBeanMap.containsKey(mCategoryCode)) {
                updateList(mDataBeanMap.get(mCategoryCode));
            } else {
                search();
            }

        } else if (pos < mDirDatas.size() + mPicDatas.size()) {

            PictureSpaceBean.DataBean.PicManagementBean bean = mPicDatas.get(pos - mDirDatas.size());

            // The picture is attached to the launching intent and returned with RESULT_OK, and
            // finishing ends the picker.
            Intent intent = getIntent();
            intent.putExtra(PIC_DATA, bean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getCategoryCode() {
        return mCategoryCode;
    }

    @Override
    public String getBusinessType() {
        return "1";
    }

    @Override
    public String getBusinessCode() {
        return StoreHomeMainActivity.getShopCode();
    }

    /**
     * The presenter receives the paging values and the fixed query values as strings.
     */
    @Override
    public String getPageIndex() {
        return "" + mPageIndex;
    }

    @Override
    public String getPageSize() {
        return "10";
    }

    @Override
    public String getPlatform() {
        return "11";
    }

    @Override
    public void onSuccess(PictureSpaceBean bean) {

        mLoadingMore = false;
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();

        // An empty result leaves the cache unchanged, and the list too unless it is page 1, whose
        // folder then shows empty; the dialog and the refresh indicator are still dismissed.
        if (bean.Data == null || bean.Data.size() <= 0) {
            if (mPageIndex == 1) {
                mPicDatas.clear();
                mDirDatas.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }

        // Only page 1 is cached, which matches the cache readers: they always show a folder from
        // page 1.
        if (mPageIndex == 1) {
            mDataBeanMap.put(mCategoryCode, bean);
        }

        updateList(bean);
    }

    @Override
    public void onFailure(String error) {

        if (mLoadingMore) {
            mLoadingMore = false;
            // Rolls back the increment made by pull-up, so the next attempt requests the same page
            // again.
            mPageIndex--;
        }
        MyProgressDialog.dismiss(mDialog);
        mListView.onRefreshComplete();
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    private void updateList(PictureSpaceBean bean) {

        // Taken from every result, including cached ones, so the last-page check matches the
        // folder on screen.
        mPageCount = bean.PageCount;

        // Only the first element of Data is read. Fresh results reach here only after onSuccess
        // has checked that Data is not empty, and cached beans passed that same check.
        PictureSpaceBean.DataBean dataBean = bean.Data.get(0);

        // Page 1 replaces the lists; any later page appends pictures to them.
        if (mPageIndex == 1) {
            mPicDatas.clear();
            mDirDatas.clear();
        }

        // Folders are taken only from the result marked as page 1, so loading further pages does
        // not repeat them.
        if (dataBean.PicCategory != null && dataBean.PicCategory.size() > 0 && bean.PageIndex == 1) {
            mDirDatas.addAll(dataBean.PicCategory);
        }

        if (dataBean.PicManagement != null && dataBean.PicManagement.size() > 0) {
            mPicDatas.addAll(dataBean.PicManagement);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-down labels go to the start-side loading layout; the pull-up labels below go to the
     * end-side layout.
     */
    private void setPullDownLoadingText() {

        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string
                .mbs8_xia_la_shua_xin));
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.mbs8_now_is_loadding));
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.mbs8_fang_kai_shua_xin));
    }

    private void setPullUpLoadingText() {

        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.mbs8_pull_load_more));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.mbs8_data_is_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.mbs8_release_load_more));
    }

    /**
     * Lists folders first and pictures after them as one sequence: row i is folder i while i is
     * below the folder count, and picture i minus that count otherwise.
     */
    private final class PictureSpaceAdapter extends BaseAdapter {

        private List<PictureSpaceBean.DataBean.PicCategoryBean> mInnerDirDatas;
        private List<PictureSpaceBean.DataBean.PicManagementBean> mInnerPicDatas;

        PictureSpaceAdapter(List<PictureSpaceBean.DataBean.PicCategoryBean> dirs, List<PictureSpaceBean
                .DataBean.PicManagementBean> pics) {
            mInnerDirDatas = dirs;
            mInnerPicDatas = pics;
        }

        @Override
        public int getCount() {
            return mInnerDirDatas.size() + mInnerPicDatas.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < mInnerDirDatas.size()) {
                return mInnerDirDatas.get(position);

            } else {
                return mInnerPicDatas.get(position - mInnerDirDatas.size());
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Context context = parent.getContext();

            ViewHolder holder;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.mbs8_item_picture_space, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            bind(holder, position, convertView, parent);

            return convertView;
        }

        private void bind(ViewHolder holder, int position, View convertView, ViewGroup parent) {

            LinearLayout llDir = holder.findById(convertView, R.id.id_ll_dir);
            LinearLayout llPic = holder.findById(convertView, R.id.id_ll_pic);

            // Each recycled row holds both a folder part and a picture part, and exactly one is
            // shown, so a row reused from the other kind is reset here.
            if (position < mInnerDirDatas.size()) {

                llDir.setVisibility(View.VISIBLE);
                llPic.setVisibility(View.GONE);

                // 目录
                TextView tvName = holder.findById(convertView, R.id.id_tv_dir_name);
                tvName.setText(mInnerDirDatas.get(position).CategoryName);

            } else {

                llDir.setVisibility(View.GONE);
                llPic.setVisibility(View.VISIBLE);

                // 图片
                TextView tvTitle = holder.findById(convertView, R.id.id_tv_title);
                ImageView ivPic = holder.findById(convertView, R.id.id_iv_pic);
                TextView tvSize = holder.findById(convertView, R.id.id_tv_size);

                PictureSpaceBean.DataBean.PicManagementBean bean = mInnerPicDatas.get(position - mInnerDirDatas.size
                        ());
                tvTitle.setText(bean.PicName);
                // Shows width*height and size in kb, e.g. 800*600  120kb.
                tvSize.setText(String.format(Locale.getDefault(), "%s*%s  %skb", bean.Width, bean.Height, bean.Size));
                // Loads the small image URL into the row through the application's shared bitmap
                // loader.
                UILApplication.mFinalBitmap.display(ivPic, bean.SmallUrl);
            }
        }

        /**
         * One holder per row view; it caches each child by id, so findViewById runs once per id
         * for that view.
         */
        final class ViewHolder {

            private SparseArray<View> mViews;

            private ViewHolder() {
                mViews = new SparseArray<>();
            }

            public <V extends View> V findById(View rootView, int id) {

                View view = mViews.get(id);

                if (view == null) {
                    view = rootView.findViewById(id);
                    mViews.put(id, view);
                }

                // Unchecked cast: the type the caller expects must match the view found for that
                // id.
                return (V) view;
            }
        }
    }
}
