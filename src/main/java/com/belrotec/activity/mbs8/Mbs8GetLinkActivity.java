/*
 * Lets the user pick a link target. It loads the first-level tab menu in one request, and each
 * tapped row opens a picker that depends on the row's PageType. Picker results come back in
 * onActivityResult, which builds an Mbs8Action, stores it in mAction and shows it in mTvLink; the
 * right top-bar button then returns it as LINK_DATA. mPageType is set on each tap and read when
 * the result arrives, so a tap must come before the result it interprets. Loading runs through
 * search, mCallBack and the private onSuccess/onFailure pair, which share the progress dialog.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8BaseBusinessManager;
import com.welnetra.parser.mbs8.Mbs8GetLinkParse;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.entity.mbs8.CouponBean;
import com.belrotec.android.entity.mbs8.LinkBean1;
import com.belrotec.android.entity.mbs8.LinkBean2;
import com.belrotec.android.entity.mbs8.Product;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击右边选择按钮，查看，可以查询结果的页面
 *
 */
public class Mbs8GetLinkActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static final String TAG = "Mbs8GetLinkActivity";

    /**
     * The picker's caller matches this code when the confirmed Mbs8Action comes back.
     */
    public static final int REQUEST_CODE = 0x111;

    /**
     * Plain launch: isTabNav defaults to false and no exclusion list is passed.
     */
    public static void launch(Activity activity, int type, String defaultLink) {
        Intent intent = new Intent(activity, Mbs8GetLinkActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(DEFAULT_LINK, defaultLink);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * isTabNav narrows the menu to rows with PageType 7; pageUrls is passed on unchanged to
     * Mbs8GetLink2Activity.
     */
    public static void launch(Activity activity, int type, String defaultLink, boolean isTabNav, String[] pageUrls) {
        Intent intent = new Intent(activity, Mbs8GetLinkActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(DEFAULT_LINK, defaultLink);
        intent.putExtra(IS_TABNAV, isTabNav);
        intent.putExtra(SELECTED_LINKS_PAGE_CODES, pageUrls);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final String TYPE = "type";
    public static final String LINK_DATA = "LinkData";
    public static final String DEFAULT_LINK = "DEFAULT_LINK";
    public static final String IS_TABNAV = "IS_TABNAV";
    public static final String SELECTED_LINKS_PAGE_CODES = "SELECTED_LINKS_PAGE_CODES";
    private ImageView mIvBack;
    private TextView mTvEnter;
    private TextView mTvLink;
    /**
     * Holds the int type extra as a string for the request body; the default 0 becomes "0".
     */
    private String mType = "0";
    private PullToRefreshListView mListView;
    private List<LinkBean1.DataBean> mDatas;
    private LinkAdapter mLinkAdapter;
    private boolean isTabNav = false;
    private String[] selectedPageUrls; //选中跳转的链接，做排出用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_get_link);
        initView(savedInstanceState);
        initData();
    }

    /**
     * Ensures the menu loads on the first onResume only, so returning from a picker does not
     * reload it.
     */
    private boolean isLoad;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            search();
            isLoad = true;
        }
    }

    private void initView(Bundle savedInstanceState) {
        mIvBack = findById(R.id.top_bar_iv_back);
        mTvEnter = findById(R.id.top_bar_tv_right);
        mTvLink = findById(R.id.id_tv_link);
        mListView = findById(R.id.id_lv_content);
    }

    private void initData() {

        mIvBack.setOnClickListener(this);
        mTvEnter.setOnClickListener(this);

        final View view = LayoutInflater.from(this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(view);
        Tools.setLoadingLayoutLabel(mListView);
        mListView.setOnItemClickListener(this);
        // Pull-to-refresh is disabled because the whole menu comes from one request and is never
        // paged.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mDatas = new ArrayList<>();
        mLinkAdapter = new LinkAdapter(mDatas);
        mListView.setAdapter(mLinkAdapter);

        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);

        mType = String.valueOf(getIntent().getIntExtra(TYPE, 0));
        isTabNav = getIntent().getBooleanExtra(IS_TABNAV, false);
        selectedPageUrls = getIntent().getStringArrayExtra(SELECTED_LINKS_PAGE_CODES);
        String tempLinkUrl = getIntent().getStringExtra(DEFAULT_LINK);
        // A null or empty default link is shown as blank text.
        mTvLink.setText(TextUtils.isEmpty(tempLinkUrl) ? "" : tempLinkUrl);
    }

    private MyProgressDialog mDialog;

    /**
     * Posts {"type": mType} to GetSelectTabMenuInfoMobile; the reply reaches mCallBack, which
     * hides the dialog through onSuccess or onFailure.
     */
    private void search() {
        mDialog.show();

        try {
            JSONObject object = new JSONObject();
            object.put("type", mType);
            Mbs8BaseBusinessManager.ptrBaseRequest(this, Urls.GetSelectTabMenuInfoMobile_URL, Urls.POPDecorateApi, "GetSelectTabMenuInfoMobile", object.toString(), mCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Uses the server message, falling back to the throwable's message when strMsg is null
            // or empty.
            if (strMsg == null || strMsg.equals("")) {
                Mbs8GetLinkActivity.this.onFailure(t.getMessage());
            } else {
                Mbs8GetLinkActivity.this.onFailure(strMsg);
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // Any exception from parsing, or from handling the parsed bean, is shown as a failure
            // toast with its message.
            try {
                LinkBean1 linkBean1 = Mbs8GetLinkParse.parseGetSelectTabMenuInfoMobile2Obj(t, LinkBean1.class);
                Mbs8GetLinkActivity.this.onSuccess(linkBean1);
            } catch (Exception e) {
                Mbs8GetLinkActivity.this.onFailure(e.getMessage());
            }

        }
    };

    private void onSuccess(LinkBean1 linkBean1) {
        MyProgressDialog.dismiss(mDialog);
        if (linkBean1.Data != null && linkBean1.Data.size() > 0) {

            // Each reply replaces the list rather than appending to it.
            mDatas.clear();
            if (isTabNav) {// 只保留 PageType 为 7 的项
                for (int j = 0; j < linkBean1.Data.size(); j++) {
                    if (linkBean1.Data.get(j).PageType == 7) {
                        mDatas.add(linkBean1.Data.get(j));
                    }
                }
            } else {
                mDatas.addAll(linkBean1.Data);
            }

            mLinkAdapter.notifyDataSetChanged();

        } else {
            // With no rows, the bean's Message is shown as a toast if present; otherwise the
            // dialog just closes and the list keeps its rows.
            if (linkBean1.Message != null) {
                onFailure(linkBean1.Message);
            }
        }
    }

    private void onFailure(String message) {
        MyProgressDialog.dismiss(mDialog);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Renders each first-level row's TabName from the shared mDatas list.
     */
    private final class LinkAdapter extends ViewHolderAdapter<LinkBean1.DataBean> {

        LinkAdapter(List<LinkBean1.DataBean> data) {
            super(data);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_link;
        }

        @Override
        public void bind(ViewHolder holder, int position, View parentView, ViewGroup parent) {
            TextView textView = holder.findById(parentView, R.id.id_tv_text);
            textView.setText(mDatas.get(position).TabName);
        }
    }

    /**
     * Null until a picker returns OK; the confirm button will not finish without it.
     */
    private Mbs8Action mAction;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                finish();
                break;
            case R.id.top_bar_tv_right:
                if (mAction != null) {

                    // Returns the launch intent with the built action as LINK_DATA.
                    Intent intent = getIntent();
                    intent.putExtra(LINK_DATA, mAction);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onFailure("你还没有选择数据呢~");
                }
                break;
        }
    }

    /**
     * PageType of the last tapped row; onActivityResult reads it to set the action's PageType.
     */
    private int mPageType;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 如果没有数据默认返回
        if (this.mDatas == null || this.mDatas.isEmpty()) {
            return;
        }

        // Positions are offset by one, as in Mbs8GetLink2Activity: position 1 reads mDatas index
        // 0.
        LinkBean1.DataBean dataBean = this.mDatas.get(position - 1);
        mPageType = dataBean.PageType;
        switch (dataBean.PageType) {

            // Product items and special items use their own pickers. They report back under
            // their own request codes, not Mbs8GetLink2Activity.REQUEST_CODE.
            case Mbs8GetLinkActivity.PAGE_TYPE_PRODUCT:
                Mbs8MarketingCenterProductSelectActivity.launch(this, "", false);
                break;
            case Mbs8GetLinkActivity.PAGE_TYPE_SPECIAL:
                Mbs8MarketingCenterFullCouponsActivity.launch(this, "", false);
                break;

            // Every other PageType opens the second-level link list for this row, excluding
            // selectedPageUrls.
            default:
                Mbs8GetLink2Activity.launch(this, mDatas.get(position - 1), selectedPageUrls);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each case matches a picker's request code; a result other than OK, or a null intent,
        // only shows a toast and leaves any earlier mAction in place.
        switch (requestCode) {
            case Mbs8GetLink2Activity.REQUEST_CODE:
                if (resultCode == RESULT_OK && intent != null) {
                    LinkBean2.DataBean data = (LinkBean2.DataBean) intent.getSerializableExtra(LINK_DATA);
                    // Apart from the mapping below, the tapped PageType passes through unchanged
                    // (e.g. 5 stays 5), and CN and Url are taken from the chosen second-level row.
                    mAction = new Mbs8Action();
                    // PageType 为 2 时转换为 1
                    mAction.PageType = mPageType == 2 ? 1 : mPageType;
                    mAction.CN = data.CN;
                    mAction.Url = data.Url;
                    mTvLink.setText(mAction.toString());
                } else {
                    onFailure("你还没有选择链接");
                }
                break;
            case Mbs8MarketingCenterProductSelectActivity.REQUEST_CODE: {// 商品选择页返回
                if (resultCode == RESULT_OK && intent != null) {
                    Product.Data data = (Product.Data) intent.getSerializableExtra("product");
                    mAction = new Mbs8Action();
                    mAction.PageType = mPageType;
                    // IsKit is stored as 1 or 0 alongside StyleCode; no Url is set for a product.
                    mAction.IsKit = data.IsKit ? 1 : 0;
                    mAction.StyleCode = data.StyleCode;
                    mTvLink.setText(mAction.toString());
                } else {
                    onFailure("你还没有选择链接");
                }
                break;
            }
            case Mbs8MarketingCenterFullCouponsActivity.REQUEST_CODE: {// 优惠券选择页返回
                if (resultCode == RESULT_OK && intent != null) {
                    CouponBean.DataBean data = (CouponBean.DataBean) intent.getSerializableExtra(Mbs8MarketingCenterFullCouponsActivity.COUPON);
                    mAction = new Mbs8Action();
                    // A PAGE_TYPE_SPECIAL tap records PageType 111 and the coupon's PrmCode as the
                    // Url; any other tapped type is kept as is.
                    mAction.PageType = mPageType == PAGE_TYPE_SPECIAL ? 111 : mPageType;
                    mAction.Url = data.PrmCode;
                    mTvLink.setText(mAction.toString());
                } else {
                    onFailure("你还没有选择链接");
                }
                break;
            }
        }
    }

    /**
     * These PageType values route a tapped row to the product or coupon picker instead of the
     * second-level list.
     */
    public static final int PAGE_TYPE_PRODUCT = 99;
    public static final int PAGE_TYPE_SPECIAL = 100;

}
