/*
 * Lets the user pick one text-style option for a customizable attribute and, for any option except
 * the first, enter custom words. The attribute bean arrives through the launch intent, and its
 * stored selectPosition and CustomizedWords seed the grid selection, price line and text box.
 * Tapping a grid item moves the selection and refreshes the header, confirm button and text
 * container. Confirming writes the words and the chosen index back into the bean, posts an edit or
 * select event on the default EventBus (chosen by the modify flag), then finishes the activity.
 */
package com.belrotec.activity.customizedMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.customizedMgmt.adapter.SelectCustomizedTextStyleAdapter;
import com.belrotec.activity.customizedMgmt.event.EditSelectTextStyleEvent;
import com.belrotec.activity.customizedMgmt.event.SelectTextStyleEvent;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;
import com.belrotec.ui.RecyclerViewItemSpace;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SelectTextCustomizedStyleActivity extends BaseFragmentActivity
        implements View.OnClickListener, TopBarCustomView.OnBackListener,
        BaseQuickAdapter.OnItemClickListener {

    private TopBarCustomView mTopBar;
    private List<UserDefAttrSubListBean> mUserDefAttrSubListBean;
    private boolean mIsModifyStyle;
    private UserDefAttrListBean mUserDefAttrListBean;
    private String mCustomizedStyleTitle;
    private TextView mTvCustomizedName;
    private TextView mTvCustomizedPrice;
    private LinearLayout mLlContainerText;
    private EditText mEtCustomizedText;
    private Button mBtnConfirmText;
    private RecyclerView mTextRecyclerView;
    /**
     * Index of the chosen sub-option, or -1 for none; it is written back into the bean's
     * selectPosition on confirm.
     */
    private int mIsSelect;
    /**
     * Currently chosen sub-option, or null while nothing is chosen; the confirm button is enabled
     * only when this is set.
     */
    private UserDefAttrSubListBean mSelectSunBean;
    private int mMaxTextLength;
    private String mCustomizedWords;
    /**
     * Position passed through unchanged into the posted event.
     */
    private int mPosition;

    /**
     * Packs the bean, its position and the modify flag into the intent. The bean goes in as a
     * Parcelable, so the activity edits its own unparcelled copy and reports changes only through
     * the posted event.
     */
    public static void launch(Context context, UserDefAttrListBean customizedStyleBean, int position, boolean modifyStyle) {
        Intent intent = new Intent(context, SelectTextCustomizedStyleActivity.class);
        intent.putExtra("CustomizedStyleBean", customizedStyleBean);
        intent.putExtra("CustomizedStylePosition", position);
        intent.putExtra("IsModifyStyle", modifyStyle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_text_customized_style);
        // Extras must be read first, because the title bar, view setup and data binding all use
        // the fields filled here.
        doActionGetExtra();
        initTitleBar();
        initView();
        initData();
    }


    private void doActionGetExtra() {
        Intent intent = getIntent();
        mIsModifyStyle = intent.getBooleanExtra("IsModifyStyle", false);
        mUserDefAttrListBean = intent.getParcelableExtra("CustomizedStyleBean");
        mPosition = intent.getIntExtra("CustomizedStylePosition", 0);
        // The bean must carry its sub-list. Any selectPosition other than -1 is used as an index
        // into that list, so it must be in range.
        mUserDefAttrSubListBean = mUserDefAttrListBean.UserDefAttrSubList;
        mCustomizedStyleTitle = mUserDefAttrListBean.UDAName;
        mMaxTextLength = mUserDefAttrListBean.MaxTextLength;
        mCustomizedWords = mUserDefAttrListBean.CustomizedWords;
        mIsSelect = mUserDefAttrListBean.selectPosition;
        if (mUserDefAttrListBean.selectPosition != -1) {
            mSelectSunBean = mUserDefAttrSubListBean.get(mUserDefAttrListBean.selectPosition);
        }
    }

    private void initView() {
        mTvCustomizedName = (TextView) findById(R.id.tv_customized_name);
        mTvCustomizedPrice = (TextView) findById(R.id.tv_customized_price);
        mLlContainerText = (LinearLayout) findById(R.id.ll_container_text);
        mEtCustomizedText = (EditText) findById(R.id.et_customized_text);
        mBtnConfirmText = (Button) findById(R.id.btn_confirm_text);
        mTextRecyclerView = (RecyclerView) findById(R.id.rcv_text_style);
        mBtnConfirmText.setOnClickListener(this);
        // The limit goes into the hint text, and a LengthFilter enforces it: with MaxTextLength
        // 10, typing or pasting stops at 10 characters.
        mEtCustomizedText.setHint(String.format(Locale.getDefault(), "请输入内容，不超过%s个字", mMaxTextLength));
        mEtCustomizedText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTextLength)});
        // Index 0 hides the text input. Every other index, and -1, shows it.
        doInitTextContainer(mUserDefAttrListBean.selectPosition == 0);
    }

    private void doInitTextContainer(boolean isGone) {
        mLlContainerText.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        mTvCustomizedName.setText(mCustomizedStyleTitle);
        mEtCustomizedText.setText(mCustomizedWords);
        // Puts the cursor after any restored words instead of at the start.
        mEtCustomizedText.setSelection(mEtCustomizedText.getText().length());
        doInitSelectInfo();
        doInitRecyclerView();
    }

    private void initTitleBar() {
        mTopBar = (TopBarCustomView) findById(R.id.top_bar);
        mTopBar.setTitle(mCustomizedStyleTitle);
        mTopBar.setOnBackListener(this);
    }

    private void doInitSelectInfo() {
        // With no selection the button stays disabled and the name label keeps the bare title set
        // in initData.
        mBtnConfirmText.setEnabled(Tools.isNotNull(mSelectSunBean));
        if (Tools.isNotNull(mSelectSunBean)) {
            mTvCustomizedName.setText(String.format(Locale.getDefault(), "%s：%s", mCustomizedStyleTitle, mSelectSunBean.UDASubName));
            // For example, UDASubCost 12.5 renders as "+\t¥12.50".
            mTvCustomizedPrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", mSelectSunBean.UDASubCost));
        }
    }

    private void doInitRecyclerView() {
        int normalSpace = getResources().getDimensionPixelSize(R.dimen.space_5);
        int leftSpace = getResources().getDimensionPixelSize(R.dimen.space_15);
        // Items get a left inset of space_15 and a space_5 gap on two other sides, laid out in a
        // two-column vertical grid.
        RecyclerViewItemSpace space = new RecyclerViewItemSpace(leftSpace, 0, normalSpace, normalSpace);
        mTextRecyclerView.addItemDecoration(space);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mTextRecyclerView.setLayoutManager(gridLayoutManager);
        SelectCustomizedTextStyleAdapter customizedTextAdapter = new SelectCustomizedTextStyleAdapter(this, mUserDefAttrSubListBean);
        mTextRecyclerView.setAdapter(customizedTextAdapter);
        customizedTextAdapter.setOnItemClickListener(this);
    }


    /**
     * Both event types carry the same three values; only the type tells subscribers whether an
     * existing choice was edited or a new one made.
     */
    private void doActionConfirmInfo(final String customizedWords) {
        mUserDefAttrListBean.CustomizedWords = customizedWords;
        mUserDefAttrListBean.selectPosition = mIsSelect;
        if (mIsModifyStyle) {
            EventBus.getDefault().post(new EditSelectTextStyleEvent(mUserDefAttrListBean, mSelectSunBean, mPosition));
        } else {
            EventBus.getDefault().post(new SelectTextStyleEvent(mUserDefAttrListBean, mSelectSunBean, mPosition));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_confirm_text) {
            // Input is trimmed, so whitespace-only text counts as empty. It raises a toast and
            // keeps the activity open.
            String customizedWords = mEtCustomizedText.getText().toString().trim();
            if (Tools.isNull(customizedWords)) {
                ToastUtil.alert(this, getString(R.string.customized_words_empty_error));
                return;
            }
            doActionConfirmInfo(customizedWords);
        }
    }

    @Override
    public void onBackListener(View v) {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores clicks past the end of the adapter data.
        if (position >= adapter.getData().size()) return;
        mIsSelect = position;
        List<UserDefAttrSubListBean> data = adapter.getData();
        mSelectSunBean = data.get(position);
        mSelectSunBean.IsSelect = true;
        // Clears the first other item still flagged and then stops. This keeps at most one item
        // selected, as long as the list held at most one flagged item before.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) continue;
            UserDefAttrSubListBean sunBean = data.get(i);
            if (sunBean.IsSelect) {
                sunBean.IsSelect = false;
                break;
            }
        }
        // Redraws the whole grid so the old and new selection states both update.
        adapter.notifyDataSetChanged();
        doInitSelectInfo();
        doInitTextContainer(mIsSelect == 0);
        // Picking index 0 needs no text, so it confirms at once with empty words and closes the
        // screen.
        if (mIsSelect == 0) doActionConfirmInfo("");
    }


}
