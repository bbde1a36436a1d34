/*
 * Shows a shop's custom topic pages in a paged pull-to-refresh grid and lets the user turn each
 * page on or off, preview it, open it for editing, or create a new one. The activity is the
 * presenter's view: before each presenter call it sets fields such as mPageCode, mPageUrl,
 * pageName, mStatus and mPageIndex, and the presenter reads them back through the getters. The
 * presenter then reports through the onXxx callbacks, which update mDatas and refresh the adapter.
 * EventBus registration starts in initData and ends in onDestroy, so the two event handlers only
 * run while the activity exists.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.welnetra.presenter.mbs8.Mbs8GetCustomTopicContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.activity.product.DecorationPageActivity;
import com.belrotec.android.entity.mbs8.CustomTopicBean;
import com.belrotec.event.CustomTopicEvent;
import com.belrotec.event.shopdecoration.ExitShopDecorationEvent;
import com.belrotec.ui.EditTwoBtnDialog;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.ui.SwitchButton;
import com.belrotec.ui.TipsDialog;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mbs8GetCustomTopicActivity extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        Mbs8GetCustomTopicContract.Mbs8GetCustomTopicView {

    public static final String TAG = Mbs8GetCustomTopicActivity.class.getSimpleName();

    //页面类型,1首页,2店铺页面,3橱窗页面,4商品页面,5故事页面,6搜索页面,7专题
    private int mPageType = PAGE_TYPE_TOPIC;
    /**
     * 1-based page the next search requests; getPageIndex sends it as a string.
     */
    private int mPageIndex = 1;
    /**
     * Total pages from the last search reply; when mPageIndex equals it, pull-up shows "到底了"
     * instead of requesting.
     */
    private int mPageCount = 1;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mBtnCreate;
    private PullToRefreshGridView mGridView;
    private MyProgressDialog mDialog;
    private EditTwoBtnDialog mAddTopicDialog;
    private TipsDialog mTipsDialog;

    private List<CustomTopicBean.DataBean> mDatas;
    private TopicAdapter mAdapter;
    private Mbs8GetCustomTopicContract.Mbs8GetCustomTopicPresenter mPresenter;

    /**
     * Set after the first search in onResume, so coming back to this screen does not reload the
     * list.
     */
    private boolean isLoad;
    private String mPageCode;
    /**
     * Row whose IsStop is written in onToggleSuccess; set just before the toggle request.
     */
    private int mSelectPosition;
    private String mPageUrl;
    private String pageName;
    /**
     * Status the presenter sends on toggle (read through getStatus); it is also copied into IsStop
     * on success, so 0 matches an enabled row.
     */
    private int mStatus = 0;
    /**
     * Stops a second add-topic request while one is pending; cleared by each add, edit,
     * toggle-failure and failure callback.
     */
    boolean isRequesting = false;
    /**
     * True only during a pull-up page load, so onFailure knows to step mPageIndex back.
     */
    private boolean mLoadingMore = false;

    public static final String PAGE_TYPE = "PageType";

    public static final int PAGE_TYPE_MAIN = 1;
    public static final int PAGE_TYPE_STORE = 2;
    public static final int PAGE_TYPE_HOUSE = 3;
    public static final int PAGE_TYPE_PRODUCT = 4;
    public static final int PAGE_TYPE_STORY = 5;
    public static final int PAGE_TYPE_SEARCH = 6;
    public static final int PAGE_TYPE_TOPIC = 7;

    /**
     * Starts this screen; pageType is read in initData, which falls back to PAGE_TYPE_TOPIC if the
     * extra is missing.
     */
    public static void launch(Activity activity, int pageType) {
        Intent intent = new Intent(activity, Mbs8GetCustomTopicActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_get_custom_topic);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load runs here rather than in onCreate; later returns rely on pull-down or
        // CustomTopicEvent to refresh.
        if (!isLoad) {
            search();
            isLoad = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so no events reach a finished activity.
        EventBus.getDefault().unregister(this);
        mPresenter = null;
    }

    private void initView(Bundle savedInstanceState) {
        mIvBack = findById(R.id.top_bar_iv_back);
        mTvTitle = findById(R.id.top_bar_tv_title);
        mBtnCreate = findById(R.id.id_btn_enter);
        mGridView = findById(R.id.id_gv_content);
    }

    private void initData() {
        // Registered first so events posted while the screen builds are not missed.
        EventBus.getDefault().register(this);

        mTvTitle.setText("自定义专题");
        mIvBack.setOnClickListener(this);
        mBtnCreate.setOnClickListener(this);


        View view = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mGridView, false);
        mGridView.setEmptyView(view);

        Tools.setLoadingLayoutLabel(mGridView);
        mGridView.setOnItemClickListener(this);
        // BOTH lets pull-down reload from page 1 and pull-up fetch the next page.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull-down resets paging; with mLoadingMore false a failure keeps mPageIndex at
                // 1.
                mLoadingMore = false;
                mPageIndex = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // At the last page no request is sent; after a second the "到底了" message goes
                // through onFailure, which also closes the dialog and stops the refresh animation.
                // mLoadingMore is false here, so the index is not changed.
                if (mPageIndex == mPageCount) {
                    mDialog.show();
                    mGridView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String failText = "到底了";
                            onFailure(failText);
                        }
                    }, 1000);
                } else {
                    // The index moves forward before the request; onFailure moves it back if the
                    // load fails. Example: page 2 of 3 fails, so mPageIndex goes 3 back to 2.
                    mPageIndex++;
                    mLoadingMore = true;
                    search();
                }
            }
        });

        mDatas = new ArrayList<>();
        mAdapter = new TopicAdapter(this, mDatas, R.layout.mbs8_item_topic);
        mGridView.setAdapter(mAdapter);
        mAdapter.setOnSwitchStateListener(new TopicAdapter.OnSwitchStateListener() {
            @Override
            public void onState(CompoundButton buttonView, boolean isChecked, int position) {
                CustomTopicBean.DataBean entity = mDatas.get(position);

                //isChecked属性是切换后的,不是切换前原来的状态,取消强制指定状态后,按钮切换顺畅
                if ((entity.IsStop == 0) == isChecked) {
                    return;
                } else if (entity.IsStop == 0) {
                    mStatus = 1;
                } else {
                    mStatus = 0;
                }

                mSelectPosition = position;
                mDialog.show();
                mPageCode = entity.PageCode;
                mPresenter.toggle();
            }
        });

        mAdapter.setOnPreViewClickListener(new TopicAdapter.OnPreViewClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter passes the position captured at bind time, so this check guards
                // against the list having shrunk since then.
                if (position < 0 || position >= mDatas.size()) {  //方法调用做了处理,不会越界
                    return;
                }

                // Only enabled rows (IsStop 0) open the preview; stopped rows show a tip.
                if (mDatas.get(position).IsStop == 0) {
                    mPageUrl = mDatas.get(position).Url;
                    pageName = mDatas.get(position).PageName;
                    DecorationPageActivity.launche(Mbs8GetCustomTopicActivity.this,
                            StoreHomeMainActivity.getShopCode(), Tools.getCuscode(Mbs8GetCustomTopicActivity.this), mPageUrl, true);
                } else {
                    ToastUtil.alert(Mbs8GetCustomTopicActivity.this, getString(R.string.page_preview_tips));
                }
            }
        });


        // The presenter and progress dialog are created after the listeners above; those listeners
        // only use them when the user acts, by which time both exist.
        mPresenter = new Mbs8GetCustomTopicContract.Mbs8GetCustomTopicPresenterImpl(this);

        mDialog = MyProgressDialog.getInstance(this);
        // Read last and returned by getPageType for presenter requests.
        mPageType = getIntent().getIntExtra(PAGE_TYPE, PAGE_TYPE_TOPIC);
    }

    /**
     * Every list load goes through here, so the progress dialog is always shown before the
     * presenter is called.
     */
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

            case R.id.id_btn_enter:
                pickUpDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the page's code, name and URL so the presenter getters return this row's values.
        CustomTopicBean.DataBean entity = mDatas.get(position);
        mPageCode = entity.PageCode;
        pageName = entity.PageName;
        mPageUrl = entity.Url;
        mSelectPosition = position;

        if (entity.IsStop == 0) {
            ShopDecorationActivityV2.launche(this, mPageUrl, "CustomPageIdentity", pageName);
        } else {
            ToastUtil.alert(Mbs8GetCustomTopicActivity.this, getString(R.string.page_edit_tips));
        }
    }

    /**
     * The getters below are read by the presenter to build its requests; the empty order values
     * send no sort parameters.
     */
    @Override
    public String getBusinessCode() {
        return StoreHomeMainActivity.getShopCode();
    }


    @Override
    public String getBusinessType() {
        return "1";
    }

    @Override
    public String getPlatform() {
        return "11";
    }

    @Override
    public String getPageSize() {
        return "20";
    }

    @Override
    public String getOrder() {
        return "";
    }

    @Override
    public String getOrderBy() {
        return "";
    }

    @Override
    public String getPageIndex() {
        // Converted at call time, so it always reflects the latest paging change.
        return "" + mPageIndex;
    }

    @Override
    public int getPageType() {
        return mPageType;
    }

    @Override
    public String getPageCode() {
        return mPageCode;
    }

    @Override
    public String getCuscode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String getCusname() {
        return Tools.getUserName(this);
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getCustomPageIdentity() {
        return mPageUrl;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public void onSearchSuccess(CustomTopicBean bean) {
        // mLoadingMore is cleared first, so a later onFailure call from this method leaves
        // mPageIndex unchanged.
        mLoadingMore = false;
        MyProgressDialog.dismiss(mDialog);
        mGridView.onRefreshComplete();
        if (bean != null) {
            mPageCount = bean.PageCount;
        } else {
            return;
        }
        // Only the "1" code counts as success; any other code opens the tips dialog, whose cancel
        // closes this screen through ExitShopDecorationEvent.
        if (!TextUtils.isEmpty(bean.Code) && bean.Code.equals("1")) {
            if (bean.Data != null && bean.Data.size() > 0) {
                // Page 1 replaces the list; later pages append. An empty Data array with a Message
                // is shown as a failure toast and leaves the list as it was.
                if (mPageIndex == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(bean.Data);
                mAdapter.notifyDataSetChanged();
            } else {
                if (bean.Message != null) {
                    onFailure(bean.Message);
                }
            }
        } else {
            pickUpTipsDialog();
        }

    }

    @Override
    public void onToggleSuccess() {
        MyProgressDialog.dismiss(mDialog);
        mGridView.onRefreshComplete();
        // The local row takes the status that was sent, so the switch stays where the user put it
        // after the adapter rebinds.
        mDatas.get(mSelectPosition).IsStop = mStatus;
        mAdapter.notifyDataSetChanged();

        Toast.makeText(this, "修改状态成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onToggleFail() {

        // IsStop is unchanged on failure, so rebinding moves the switch back to the stored state.
        mAdapter.notifyDataSetChanged();
        isRequesting = false;
        MyProgressDialog.dismiss(mDialog);
    }

    @Override
    public void onAddPageSuccess(String pageUrl) {
        // The new page's URL comes from the server; pageName still holds the name typed in the
        // dialog.
        mPageUrl = pageUrl;
        isRequesting = false;
        if (mAddTopicDialog != null && mAddTopicDialog.isShowing()) {
            mAddTopicDialog.dismiss();
        }
        ShopDecorationActivityV2.launche(Mbs8GetCustomTopicActivity.this, mPageUrl, "CustomPageIdentity", pageName);
        // Reloads from page 1 so the new page appears in the grid.
        mPageIndex = 1;
        search();
    }

    @Override
    public void onStartEditPageSuccess() {
        isRequesting = false;
        MyProgressDialog.dismiss(mDialog);
        if (mAddTopicDialog != null && mAddTopicDialog.isShowing()) {
            mAddTopicDialog.dismiss();
        }

        ShopDecorationActivityV2.launche(this, mPageUrl, "CustomPageIdentity", pageName);
    }

    @Override
    public void onFailure(String message) {
        isRequesting = false;
        // Undoes the increment made in onPullUpToRefresh so the same page is requested again on
        // the next pull-up.
        if (mLoadingMore) {
            mLoadingMore = false;
            mPageIndex--;
        }
        MyProgressDialog.dismiss(mDialog);
        mGridView.onRefreshComplete();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * show the dialog for adding a custom topic
     */
    private void pickUpDialog() {
        mAddTopicDialog = new EditTwoBtnDialog(this, new EditTwoBtnDialog.OnDialogBtnClickListener() {
            @Override
            public void sureClick(String pageUrl) {
                // The dialog's text is the page name, not a URL; it is kept in pageName, which
                // getPageName returns to the presenter during addCustomTopic.
                pageName = pageUrl;
                if (!TextUtils.isEmpty(pageUrl)) {

                    // Repeated taps while a request is pending are ignored; the callbacks reset
                    // the flag.
                    if (!isRequesting) {
                        isRequesting = true;
                        mDialog.show();
                        mPresenter.addCustomTopic();
                    }
                } else {
                    ToastUtil.alert(Mbs8GetCustomTopicActivity.this, getString(R.string.input_custom_topic_name));
                }

            }

            @Override
            public void cancelClick() {
                mAddTopicDialog.dismiss();
            }
        });
        mAddTopicDialog.setDialogTitle(getString(R.string.custom_topic_name));
        mAddTopicDialog.setDialogEditHint(getString(R.string.input_custom_topic_name));
        mAddTopicDialog.show();
    }

    private void pickUpTipsDialog() {
        // Its only action posts ExitShopDecorationEvent, which this activity and any other
        // subscriber handle.
        mTipsDialog = new TipsDialog(this, new TipsDialog.OnDialogBtnClickListener() {

            @Override
            public void cancelClick() {
                EventBus.getDefault().post(new ExitShopDecorationEvent());
            }

        });
        mTipsDialog.show();
    }

    /**
     * Reloads with the current mPageIndex, which is not reset here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomTopicEvent(CustomTopicEvent event) {
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitShopDecorationEvent(ExitShopDecorationEvent event) {
        finish();
    }

    /**
     * Binds one row per topic: name, publish label, an on/off switch and a preview link, passing
     * switch and preview actions back to the activity.
     */
    private static class TopicAdapter extends CommonAdapter<CustomTopicBean.DataBean> {
        /**
         * These fields point at the row being bound and are only valid inside convertView.
         */
        private TextView mTvName;
        private TextView mTvStatus;
        private SwitchButton mSwitch;
        private OnSwitchStateListener onSwitchStateListener;
        private OnPreViewClickListener onPreViewClickListener;

        public interface OnSwitchStateListener {
            void onState(CompoundButton buttonView, boolean isChecked, int position);
        }

        public interface OnPreViewClickListener {
            void onClick(int position);
        }

        public TopicAdapter(Context context, List<CustomTopicBean.DataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void convertView(ViewHolder holder, final CustomTopicBean.DataBean entity, final int position) {
            mTvName = holder.getView(R.id.id_tv_name);
            mTvStatus = holder.getView(R.id.id_tv_status);
            mSwitch = holder.getView(R.id.id_switch);

            mTvName.setText(entity.PageName);

            // A zero duration makes the restored state appear at once when a view is reused; 250
            // is set again after the listener is attached.
            mSwitch.setAnimationDuration(0);
            // The listener left on a recycled view is removed before setChecked, so applying the
            // stored state does not report a toggle for that row's old position.
            boolean status = entity.IsStop == 0 ? true : false;
            mSwitch.setOnCheckedChangeListener(null);
            mSwitch.setChecked(status);
            // The listener keeps the position this row was bound with, and that position is what
            // onState receives.
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onSwitchStateListener != null) {
                        onSwitchStateListener.onState(buttonView, isChecked, position);
                    }
                }
            });
            mSwitch.setAnimationDuration(250);
            holder.getView(R.id.id_tv_preview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPreViewClickListener != null) {
                        onPreViewClickListener.onClick(position);
                    }
                }
            });

            // A value of 0 shows "未发布"; any other value shows "已发布".
            if (entity.IsPublished == 0) {
                mTvStatus.setText("未发布");
            } else {
                mTvStatus.setText("已发布");
            }
        }

        public void setOnSwitchStateListener(OnSwitchStateListener onSwitchStateListener) {
            this.onSwitchStateListener = onSwitchStateListener;
        }

        public void setOnPreViewClickListener(OnPreViewClickListener onPreViewClickListener) {
            this.onPreViewClickListener = onPreViewClickListener;
        }
    }

}
