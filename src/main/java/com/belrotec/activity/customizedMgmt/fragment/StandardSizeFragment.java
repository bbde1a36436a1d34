/*
 * Drives one page of a size-customization flow. It reads a config bundle from the fragment
 * arguments and shows a two-column grid of size specs, collapsed to the first 12 until the user
 * expands it. Picking a spec fills the trim list for that spec, and the price switches between the
 * size option's standard cost and its adjusted cost. Body shape picks are kept in a list parallel
 * to the shape rows. On confirm, the page writes its lists and picks back into the shared config,
 * then either posts a modify event and finishes or opens the confirmation screen.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.StandardSizeActivity;
import com.belrotec.activity.customized.CustomizedInfoConfirmActivity;
import com.belrotec.activity.customizedMgmt.adapter.SelectBodyShapeAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectCustomizedSizeAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectSpecTrimAdapter;
import com.belrotec.activity.customizedMgmt.event.EditSizeModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.ui.SelectBodyShapeView;
import com.belrotec.activity.customizedMgmt.ui.SelectSpecTrimView;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.android.entity.SizeCustomizedEntity;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleShapeListBean;
import com.belrotec.android.entity.StyleShpeSubListBean;
import com.belrotec.android.entity.StyleSpecListBean;
import com.belrotec.android.entity.StyleSpecSubBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.RecyclerViewItemSpace;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check flags the constructor that takes the pager. A fragment rebuilt through the empty
 * constructor has a null mViewPager, which init checks for.
 */
@SuppressLint("ValidFragment")
public class StandardSizeFragment extends BaseFragment implements View.OnClickListener, SelectCustomizedSizeAdapter.OnSelectSpecListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildClickListener, SelectBodyShapeAdapter.OnSelectBodyShapeListener {
    private Button mBtnConfirmStyle;

    /**
     * Number of specs shown while collapsed. For example, with 15 specs the grid shows the first
     * 12, and ticking the checkbox shows all 15.
     */
    private final static int MinStyleSpec = 12;
    private RecyclerView mRecyclerViewsSize;
    private SelectCustomizedSizeAdapter mSizeAdapter;
    private StyleCustomizedConfigBean mAllConfigBean;
    private ScrollViewViewPager mViewPager;
    /**
     * True only when there are more than 12 specs, which is what makes every subList(0,
     * MinStyleSpec) call below stay in range.
     */
    private boolean mIsHasMoreSpec;
    /**
     * Spec list whose IsSelect flags are changed by selection and which is written back into the
     * config on confirm.
     */
    private List<StyleSpecListBean> mStyleSpecList = new ArrayList<>();
    private int mFragmentPosition;
    private CheckBox mCbMoreSpec;
    private ProductInfoBean mProductInfoBean;
    private TextView mTvCheckStandardSize;
    private String mFragmentName;
    private boolean mIsModifySize;
    private SizeOptionBean mSizeOptionBean;
    private List<StyleShapeListBean> mStyleShapeList;
    private SelectSpecTrimAdapter mSpecTrimAdapter;
    private TextView mTvCustomizedSizePrice;
    private StyleSpecListBean mSelectStyleSpecListBean;
    /**
     * Parallel to mStyleShapeList: slot i holds the shape item last picked on shape row i, or null
     * if none was picked.
     */
    private List<StyleShapeListBean> mSelectStyleShapeList;
    private SelectSpecTrimView mSelectSpecTrimView;
    private SelectBodyShapeView mSelectBodyShapeView;

    /**
     * The keys used here must match the ones initCreate reads back; the pager goes through the
     * constructor rather than the bundle.
     */
    public static StandardSizeFragment newInstance(String fragmentName, int position, ScrollViewViewPager mViewPager, StyleCustomizedConfigBean allConfigBean) {
        //创建fragment的时候传递参数
        Bundle args = new Bundle();
        args.putString("Fragment_Name", fragmentName);
        args.putInt("Fragment_Position", position);
        args.putParcelable("CustomizedStyle_AllConfigBean", allConfigBean);
        StandardSizeFragment fragment = new StandardSizeFragment(mViewPager);
        fragment.setArguments(args);
        return fragment;
    }

    public StandardSizeFragment() {
    }

    public StandardSizeFragment(ScrollViewViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_standard_size_layout;
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        EventBus.getDefault().register(this);

        mFragmentPosition = getIntentIntData("Fragment_Position");
        mFragmentName = getIntentStringData("Fragment_Name");
        mAllConfigBean = getIntentParcelableData("CustomizedStyle_AllConfigBean", new StyleCustomizedConfigBean());
        mProductInfoBean = mAllConfigBean.ProductInfoBean;
        // Specs and shapes are taken through Tools.deepCopy. Shapes are copied only when
        // IsConfigShape is 1; otherwise the list is empty, so the shape view and the selection
        // list below are empty too.
        mStyleSpecList = Tools.deepCopy(mAllConfigBean.StyleSpecList, StyleSpecListBean.class);
        mStyleShapeList = mAllConfigBean.IsConfigShape == 1 ? Tools.deepCopy(mAllConfigBean.StyleShapeList, StyleShapeListBean.class) : new ArrayList<StyleShapeListBean>();
        // Keeps the size check and the adapters from working on a null list.
        if (mStyleSpecList == null) mStyleSpecList = new ArrayList<>();
        if (mStyleSpecList.size() > MinStyleSpec) {
            mIsHasMoreSpec = true;
        }
        mIsModifySize = mAllConfigBean.isModifySize;
        // Each page is bound to the size option at its own position, whose costs feed
        // doInitTrimPrice.
        mSizeOptionBean = mAllConfigBean.SizeOption.get(mFragmentPosition);

        // In modify mode, the earlier shape picks are reused. When Tools.isNull rejects them, one
        // null slot is built per shape row so that set(position) in onBodyShapeItemClick stays in
        // range.
        if (mIsModifySize) {
            mSelectStyleShapeList = mAllConfigBean.SizeCustomizedEntity.SelectStyleShapeList;
        }
        if (Tools.isNull(mSelectStyleShapeList)) {
            mSelectStyleShapeList = new ArrayList<>();
            for (int i = 0; i < mStyleShapeList.size(); i++) {
                mSelectStyleShapeList.add(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initCreate, so the bus keeps no reference to this page
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // When a pager was given, the page view is registered with it under this fragment's position.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(view, mFragmentPosition);
        }


        mTvCheckStandardSize = (TextView) findById(view, R.id.tv_check_standard_size);
        mRecyclerViewsSize = (RecyclerView) findById(view, R.id.rcv_customized_size);
        mCbMoreSpec = (CheckBox) findById(view, R.id.cb_more_spec);

        mSelectSpecTrimView = (SelectSpecTrimView) findById(view, R.id.selectSpecTrimView);
        mSelectBodyShapeView = (SelectBodyShapeView) findById(view, R.id.selectBodyShapeView);


        mTvCustomizedSizePrice = (TextView) findById(view, R.id.tv_customized_size_price);
        mBtnConfirmStyle = (Button) findById(view, R.id.btn_confirm_style);

        // Stops the grid from scrolling on its own inside the page's outer scrolling container.
        mRecyclerViewsSize.setNestedScrollingEnabled(false);


        mTvCheckStandardSize.setOnClickListener(this);
        mCbMoreSpec.setVisibility(mIsHasMoreSpec ? View.VISIBLE : View.GONE);
        mCbMoreSpec.setOnCheckedChangeListener(this);
        mBtnConfirmStyle.setOnClickListener(this);

        // The trim list starts empty and the price starts at StandardCost until a spec is picked
        // in onSpecChanged.
        doInitData();
        doInitTrimPrice(false);
        doInitSpecTrimRecyclerView();
        doInitSizeRecyclerView();
        doInitBodyShapeRecyclerView();
    }

    private void doInitData() {
        mBtnConfirmStyle.setText(mIsModifySize ? R.string.confirm_modify : R.string.confirm_next);
    }


    /**
     * Chooses the adjusted cost when any trim was changed, otherwise the standard cost. For
     * example, 30 is shown as "+", a tab, "¥30.00"; the decimal mark follows the device locale.
     */
    private void doInitTrimPrice(boolean IsSiOpCost) {
        if (IsSiOpCost) {
            mTvCustomizedSizePrice.setText(String.format(Locale.getDefault(), "+\t\u00A5%.2f", mSizeOptionBean.SiOpCost));
        } else {
            mTvCustomizedSizePrice.setText(String.format(Locale.getDefault(), "+\t\u00A5%.2f", mSizeOptionBean.StandardCost));
        }
    }

    private void doInitSizeRecyclerView() {
        int horSpacing = getResources().getDimensionPixelSize(R.dimen.space_5);
        int verSpacing = getResources().getDimensionPixelSize(R.dimen.space_10);
        RecyclerViewItemSpace decoration = new RecyclerViewItemSpace(0, verSpacing, horSpacing, horSpacing);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        // The collapsed list is a subList view of mStyleSpecList, so IsSelect changes made through
        // either are seen by both.
        mSizeAdapter = new SelectCustomizedSizeAdapter(mIsHasMoreSpec ? mStyleSpecList.subList(0, MinStyleSpec) : mStyleSpecList);
        mSizeAdapter.setOnSelectSpecListener(this);

        mRecyclerViewsSize.addItemDecoration(decoration);
        mRecyclerViewsSize.setLayoutManager(layoutManager);
        mRecyclerViewsSize.setAdapter(mSizeAdapter);
    }

    private void doInitSpecTrimRecyclerView() {
        mSpecTrimAdapter = new SelectSpecTrimAdapter(new ArrayList<StyleSpecSubBean>());
        mSelectSpecTrimView.setSpecTrimAdapter(mSpecTrimAdapter);
        mSpecTrimAdapter.setOnItemChildClickListener(this);
    }

    private void doInitBodyShapeRecyclerView() {
        SelectBodyShapeAdapter adapter = new SelectBodyShapeAdapter(context, mStyleShapeList);
        mSelectBodyShapeView.setBodyShapeAdapter(adapter);
        adapter.setOnSelectBodyShapeListener(this);
    }

    /**
     * A single trim with a non-zero AddOrSubtract is enough to switch to SiOpCost. For example,
     * [0, -1] gives SiOpCost, while [0, 0] falls back to StandardCost.
     */
    private void doActionCheckTrimInfo(List<StyleSpecSubBean> list) {
        boolean IsSiOpCost = false;
        for (StyleSpecSubBean styleSpecSubBean : list) {
            if (styleSpecSubBean.AddOrSubtract != 0) {
                IsSiOpCost = true;
                break;
            }
        }
        doInitTrimPrice(IsSiOpCost);
    }


    /**
     * Replaces the whole config, so a later confirm writes the picks into the new bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventModifyStyle(ModifyStyleEvent event) {
        mAllConfigBean = event.AllConfigBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSizeModifyStyle(EditSizeModifyStyleEvent event) {
        // Only pages opened in modify mode take the edited config.
        if (!mIsModifySize) return;
        mAllConfigBean = event.AllConfigBean;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_standard_size:
                StandardSizeActivity.launch(context, mProductInfoBean.StyleCode);
                break;
            case R.id.btn_confirm_style:
                // Writes this page's lists into the shared config. SizePosition records which size
                // option page was confirmed.
                mAllConfigBean.StyleSpecList = mStyleSpecList;
                mAllConfigBean.StyleShapeList = mStyleShapeList;
                if (Tools.isNull(mAllConfigBean.SizeCustomizedEntity)) {
                    mAllConfigBean.SizeCustomizedEntity = new SizeCustomizedEntity();
                }
                mAllConfigBean.SizePosition = mFragmentPosition;
                mAllConfigBean.SizeCustomizedEntity.SizeOptionBean = mSizeOptionBean;
                mAllConfigBean.SizeCustomizedEntity.StyleSpecListBean = mSelectStyleSpecListBean;
                mAllConfigBean.SizeCustomizedEntity.SelectStyleShapeList = mSelectStyleShapeList;
                // In modify mode the caller gets the config back through the event and this screen
                // closes; otherwise the flow goes on to the confirmation screen.
                if (mIsModifySize) {
                    EventBus.getDefault().post(new ModifyCustomizedEvent(mAllConfigBean));
                    doFinish();
                } else {
                    CustomizedInfoConfirmActivity.launch(context, mAllConfigBean);
                }
                break;
        }
    }

    @Override
    public void onSpecChanged(final BaseQuickAdapter adapter, final StyleSpecListBean item, RadioButton radioButton, int position, CompoundButton buttonView, boolean isChecked) {
        // Unchecking the old radio button also calls this method, so only the newly checked one is
        // acted on.
        if (!isChecked) return;
        mSelectStyleSpecListBean = item;
        item.IsSelect = true;
        StyleSpecListBean tempItem;
        // Expects at most one other spec to be selected, and stops after clearing the first one
        // found.
        for (int i = 0; i < mStyleSpecList.size(); i++) {
            if (i != position) {
                tempItem = mStyleSpecList.get(i);
                if (tempItem.IsSelect) {
                    tempItem.IsSelect = false;
                    break;
                }
            }
        }
        // RecyclerView throws when notified while it computes layout, so in that case the refresh
        // is skipped.
        if (!mRecyclerViewsSize.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        // Defers the trim list update, price check and enabling of confirm until after the current
        // callback and layout pass.
        mRecyclerViewsSize.post(new Runnable() {
            @Override
            public void run() {
                mSelectSpecTrimView.setNewData(item.StyleSpecSub);
                doActionCheckTrimInfo(item.StyleSpecSub);
                mBtnConfirmStyle.setEnabled(true);
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox is visible only when there are more than 12 specs, so the collapsed subList
        // cannot go out of range.
        if (isChecked) {
            mSizeAdapter.setNewData(mStyleSpecList);
        } else {
            mSizeAdapter.setNewData(mStyleSpecList.subList(0, MinStyleSpec));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops taps whose position no longer exists in the adapter's data.
        if (position >= adapter.getData().size()) {
            return;
        }
        List<StyleSpecSubBean> list = adapter.getData();
        StyleSpecSubBean bean = list.get(position);
        switch (view.getId()) {
            case R.id.btn_spec_minus:
                // Each tap moves the adjustment by one with no bound in either direction; the
                // price is then checked again against the whole list.
                bean.AddOrSubtract--;
                break;
            case R.id.btn_spec_plus:
                bean.AddOrSubtract++;
                break;
        }
        adapter.notifyDataSetChanged();
        doActionCheckTrimInfo(list);
    }

    @Override
    public void onBodyShapeItemClick(BaseQuickAdapter adapter, boolean isSelected, StyleShapeListBean item, int position, BaseQuickAdapter subAdapter, StyleShpeSubListBean subItem, int subPosition) {
        // Stores the parent shape item at its row's slot. isSelected and the sub-item are not used
        // here, so a later pick on the same row replaces the earlier one.
        mSelectStyleShapeList.set(position, item);
    }
}
