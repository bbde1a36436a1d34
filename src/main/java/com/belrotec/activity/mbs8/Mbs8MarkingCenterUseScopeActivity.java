/*
 * Lets the user pick a use scope from a two-level list loaded from the server, then returns the
 * choice to the caller through setResult. onResume calls search once, and mCallBack passes the
 * response to this activity's onSuccess or onFailure. A group click chooses one group; the last
 * group instead toggles, and changeChild checks or clears all of its children with it. Children of
 * the last group can also be toggled one by one. mGroupPosition and the isSelect flags on the data
 * beans carry the selection to onClick, which builds the result extras from them.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.adapter.mbs8.Mbs8UseScopeAdapter;
import com.belrotec.android.entity.mbs8.UseScope;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Mbs8MarkingCenterUseScopeActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Request code that launch passes to startActivityForResult, so callers can match the result
     * when it comes back.
     */
    public final static int REQUEST_CODE = 0x3209;
    public final static String TAG = Mbs8MarkingCenterUseScopeActivity.class.getSimpleName();
    public final static String TITLE = "title";
    /**
     * Result extra keys: the selected value string and the selected group's Name.
     */
    public final static String USE_SCOPE_VALUE = "use_scope_value";
    public final static String USE_SCOPE_NAME = "use_scope_name";
    private ImageView mIVBack;
    private TextView mTitleView;
    private TextView mEnter;
    /**
     * Check image of the group row clicked most recently, kept so that the next click can hide or
     * update it.
     */
    private ImageView mGroupView = null;
    private ExpandableListView mListView;
    private Mbs8UseScopeAdapter mAdapter;
    private List<UseScope.DataBean> mDatas;
    /**
     * Index of the selected group; -1 means nothing is chosen yet, which onClick rejects with a
     * toast.
     */
    private int mGroupPosition = -1;
    private int mChildPosition = -1;
    private MyProgressDialog mDialog;
    /**
     * Set after the first search so that coming back to this screen does not reload the list.
     */
    private boolean isLoad;

    //----------------------------------------------ConstantMethod----------------------------------------
    public static void launch(Activity activity, String title) {
        Intent intent = new Intent(activity, Mbs8MarkingCenterUseScopeActivity.class);
        intent.putExtra(TITLE, title);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mbs8_activity_marking_center_use_scope);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again on every return from another screen, so this flag limits the request
        // to the first resume.
        if (!isLoad) {
            search();
            isLoad = true;
        }
    }

    /**
     * 初始化视图控件
     *
     * @param savedInstanceState Activity 重新加载需要的数据对象
     */
    private void initView(Bundle savedInstanceState) {
        mIVBack = findById(R.id.top_bar_iv_back);
        mTitleView = findById(R.id.top_bar_tv_title);
        mEnter = findById(R.id.top_bar_tv_right);
        mListView = findById(R.id.id_elv_use_scope);
        // Removes the default expand arrow; onSuccess expands the groups, and onGroupClick
        // consumes group clicks, so groups never collapse.
        mListView.setGroupIndicator(null);
        mListView.setOnChildClickListener(this);
        mListView.setOnGroupClickListener(this);


        mIVBack.setOnClickListener(this);
        Intent intent = getIntent();
        mTitleView.setText(intent.getStringExtra(TITLE));
        mTitleView.setTextColor(ContextCompat.getColor(this, R.color.c3));
        mEnter.setOnClickListener(this);
    }

    private void initData() {

        // Inflated with the list as parent only for layout params and not attached; setEmptyView
        // shows it while mDatas is empty.
        View itemView = LayoutInflater.from(Mbs8MarkingCenterUseScopeActivity.this).inflate(R.layout.mbs8_view_empty, mListView, false);
        mListView.setEmptyView(itemView);
        // This same list object is handed to the adapter, and onSuccess later refills it in place.
        mDatas = new ArrayList<>();
        mAdapter = new Mbs8UseScopeAdapter(mDatas);
        mListView.setAdapter(mAdapter);
        mDialog = MyProgressDialog.getInstance(this);
        mDialog.setCancelable(false);
    }

    //----------------------------------------------------------------Request------------------------------------------------------

    private void search() {
        // Shown before the request and dismissed in onSuccess and onFailure; it is not cancelable,
        // so the list cannot be used before the response arrives.
        mDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is a single JSON field holding the shop code from
            // StoreHomeMainActivity.
            jsonObject.put("shopCode", StoreHomeMainActivity.getShopCode());
            Mbs8MarketingCenterBusinessManager.getUseScopeListV2(this, jsonObject.toJSONString(), mCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------SuccessMethod-----------------------------------------

    public void onSuccess(UseScope useScope) {
        MyProgressDialog.dismiss(mDialog);
        // Old data is cleared first, so a response with null or empty Data leaves an empty list
        // and shows the empty view.
        mDatas.clear();
        if (useScope.Data != null && useScope.Data.size() > 0)
            mDatas.addAll(useScope.Data);
        mAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so that every group index exists; each group is
        // expanded.
        for (int i = 0; i < mDatas.size(); i++) {
            mListView.expandGroup(i);
        }
    }

    //-----------------------------------------------FailureMethod-----------------------------------------

    public void onFailure(String message) {
        MyProgressDialog.dismiss(mDialog);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_iv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.top_bar_tv_right:
                // No group has been clicked, and no child of the last group either.
                if (mGroupPosition == -1) {
                    Toast.makeText(Mbs8MarkingCenterUseScopeActivity.this, "你还没选择使用范围!!!", Toast.LENGTH_LONG).show();
                    break;
                }
                String value = mDatas.get(mGroupPosition).Value;
                String name = mDatas.get(mGroupPosition).Name;
                // For the last group the value is not the group's own Value but the Values of its
                // checked children joined with commas. Example: with children A, B, C and A and C
                // checked, the builder holds "A,C,", and dropping the trailing comma gives "A,C".
                // With none checked it stays empty, and the check below rejects it.
                if (mGroupPosition == mDatas.size() - 1) {
                    List<UseScope.DataBean.DetailsBean> detailsBean = mDatas.get(mGroupPosition).Details;
                    StringBuilder sb = new StringBuilder();
                    Iterator<UseScope.DataBean.DetailsBean> iterator = detailsBean.iterator();
                    while (iterator.hasNext()) {
                        UseScope.DataBean.DetailsBean bean = iterator.next();
                        if (bean.isSelect) {
                            sb.append(bean.Value).append(",");
                        }
                    }
                    if (sb.length() > 1) {
                        value = sb.deleteCharAt(sb.length() - 1).toString();
                    } else {
                        value = sb.toString();
                    }
                }
                // An empty value here means no child of the last group is checked; in every case
                // the name comes from the group.
                if (value.length() == 0) {
                    Toast.makeText(Mbs8MarkingCenterUseScopeActivity.this, "你还没选择使用范围!!!", Toast.LENGTH_LONG).show();
                    break;
                }
                LogUtils.i(TAG, "value = " + value);
                Intent value_intent = new Intent();
                value_intent.putExtra(USE_SCOPE_VALUE, value);
                value_intent.putExtra(USE_SCOPE_NAME, name);
                // RESULT_OK carries the value and the group's Name; the back arrow instead returns
                // RESULT_CANCELED with no extras.
                setResult(RESULT_OK, value_intent);
                finish();
                break;

        }
    }


    private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A non-empty server message wins; otherwise a timeout shows a fixed network message,
            // and any other error shows the throwable's message.
            if (strMsg != null && !strMsg.equals(""))
                Mbs8MarkingCenterUseScopeActivity.this.onFailure(strMsg);
            else if (t instanceof SocketTimeoutException)
                Mbs8MarkingCenterUseScopeActivity.this.onFailure("连接超时，请检查网络");
            else
                Mbs8MarkingCenterUseScopeActivity.this.onFailure(t.getMessage());
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            LogUtils.i(TAG, "result json = " + result);
            // Parsed into UseScope and handed to the activity's onSuccess, which refills and
            // expands the list.
            UseScope useScope = Mbs8MarketingCenterParser.parseGetUseScopeList(result, UseScope.class);
            Mbs8MarkingCenterUseScopeActivity.this.onSuccess(useScope);
        }
    };

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        LogUtils.i(TAG, "groupPosition = " + groupPosition + "\tchildPosition = " + childPosition);
        mChildPosition = childPosition;
        // Only children of the last group can be toggled. Children of other groups just record
        // their child position, and the group selection stays as it was.
        if (groupPosition == mDatas.size() - 1) {
            // Any child click in the last group makes it the selected group, even when only some
            // children are checked, so onClick collects whichever children are checked.
            mGroupPosition = groupPosition;

            List<UseScope.DataBean.DetailsBean> list = mDatas.get(mGroupPosition).Details;
            // Flips this child's flag and updates the check image directly on the clicked row
            // view.
            boolean select = !list.get(mChildPosition).isSelect;
            mDatas.get(mGroupPosition).Details.get(mChildPosition).isSelect = select;
            ImageView iv = (ImageView) v.findViewById(R.id.id_iv_style_class_name);
            iv.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
            // The group counts as selected only when every child is checked. Example: with three
            // children, checking the third after the first two gives true, and unchecking any one
            // gives false.
            boolean willSelectGroup = true;
            Iterator<UseScope.DataBean.DetailsBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                UseScope.DataBean.DetailsBean detailsBean = iterator.next();
                if (!detailsBean.isSelect) {
                    willSelectGroup = false;
                    break;
                }
            }
            // Clears every group's flag so that selection stays single across groups; afterwards
            // only the last group gets willSelectGroup.
            for (UseScope.DataBean bean : mDatas)
                bean.isSelect = false;
            // mGroupView, the check image of the group row clicked most recently, is shown only
            // when all children are checked.
            if (mGroupView != null)
                mGroupView.setVisibility(willSelectGroup ? View.VISIBLE : View.INVISIBLE);
            mDatas.get(mGroupPosition).isSelect = willSelectGroup;
            // Returning false leaves the click unconsumed by this listener.
            return false;
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Any group click replaces the current selection and discards the child position.
        mGroupPosition = groupPosition;
        mChildPosition = -1;
        if (mGroupView != null)
            mGroupView.setVisibility(View.INVISIBLE);
        // Groups other than the last are always selected on click. The last group toggles: a click
        // while it is selected clears it.
        boolean willSelect = true;
        if (mGroupPosition == mDatas.size() - 1) {
            if (mDatas.get(mGroupPosition).isSelect) {
                willSelect = false;
            }
        }
        // The clicked row's check image becomes mGroupView, so a later click can hide it.
        mGroupView = (ImageView) v.findViewById(R.id.id_iv_style_class_name);
        mGroupView.setVisibility(willSelect ? View.VISIBLE : View.INVISIBLE);
        mDatas.get(mGroupPosition).isSelect = willSelect;
        if (mGroupPosition != -1) {
            // Clears every group's flag, then sets willSelect on the clicked group only, so at
            // most one group is selected.
            Iterator<UseScope.DataBean> iterator = mDatas.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelect = false;
            }
            mDatas.get(mGroupPosition).isSelect = willSelect;
            // Checking the last group checks all its children. Clicking any other group, or
            // unchecking the last one, clears them, so a group choice never mixes with children
            // left checked.
            changeChild(parent, mGroupPosition == mDatas.size() - 1 && willSelect);
        }
        // Returning true consumes the click, so the list neither collapses nor expands the group.
        return true;
    }

    /**
     * Sets isSelect on every child of the last group to isChecked, then updates the check images
     * on the rows currently shown.
     */
    private void changeChild(ExpandableListView parent, boolean isChecked) {
        for (int i = 0; i < mDatas.get(mDatas.size() - 1).Details.size(); i++) {
            mDatas.get(mDatas.size() - 1).Details.get(i).isSelect = isChecked;
        }
        // Skips the first mDatas.size() visible rows and updates the check image on each remaining
        // one; getChildAt covers only rows that are currently on screen.
        for (int i = mDatas.size(); i < parent.getChildCount(); i++) {
            View itemView = parent.getChildAt(i);
            ImageView iv = (ImageView) itemView.findViewById(R.id.id_iv_style_class_name);
            iv.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
