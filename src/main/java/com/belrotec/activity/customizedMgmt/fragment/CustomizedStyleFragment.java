/*
 * Shows one style option of a customization flow as a page in a view pager, with a color row, a
 * list of user-defined attributes and a confirm button showing the running surcharge. initCreate
 * reads the arguments set by newInstance and registers the page on EventBus, and init then builds
 * the views. Tapping a row opens a picker activity, whose result comes back as an event that only
 * the page recorded in the static sStyleRequester applies. Totals and the confirm button are
 * recomputed whenever the color price text changes or the adapter reports a check. Confirming
 * writes the selections into the shared config bean, then either posts it and finishes or opens
 * the size step.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.activity.CustomizedSizeActivity;
import com.belrotec.activity.customizedMgmt.activity.SelectColorCustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.activity.SelectCustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.activity.SelectPicCustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.activity.SelectTextCustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.adapter.CustomizedOtherStyleAdapter;
import com.belrotec.activity.customizedMgmt.event.EditSelectPatternStyleEvent;
import com.belrotec.activity.customizedMgmt.event.EditSelectPicStyleEvent;
import com.belrotec.activity.customizedMgmt.event.EditSelectTextStyleEvent;
import com.belrotec.activity.customizedMgmt.event.EditStandardStyleColorEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.NoEditSizeModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.SelectPatternStyleEvent;
import com.belrotec.activity.customizedMgmt.event.SelectPicStyleEvent;
import com.belrotec.activity.customizedMgmt.event.SelectTextStyleEvent;
import com.belrotec.activity.customizedMgmt.event.StandardStyleColorEvent;
import com.belrotec.android.entity.SelectUserAttrListBean;
import com.belrotec.android.entity.StyleColorListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleCustomizedEntity;
import com.belrotec.android.entity.StyleOptionBean;
import com.belrotec.android.entity.UserDefAttrListBean;
import com.belrotec.android.entity.UserDefAttrSubListBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.RecyclerViewItemDivider;
import com.belrotec.ui.ScrollViewLinearLayoutManager;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class CustomizedStyleFragment extends BaseFragment implements View.OnClickListener
        , BaseQuickAdapter.OnItemClickListener
        , CustomizedOtherStyleAdapter.OnCheckInputInfoCompleteListener, TextWatcher {

    /**
     * Index of this page's entry in the config's StyleOption list; it is also passed to the color
     * picker and stored as StylePosition on confirm.
     */
    private int mFragmentPosition;
    private String mFragmentName;
    //每组款式所有配置信息，用来传递给各个页
    private StyleCustomizedConfigBean mAllConfigBean;
    //是否是修改定制入口
    private boolean mIsModifyStyle;
    //是否是编辑款式
    private boolean mIsEdit;
    //款式选项
    private StyleOptionBean mStyleOptionBean;
    //颜色列表
    private List<StyleColorListBean> mStyleColorList;
    //当前选中的颜色
    private StyleColorListBean mStyleColorListBean;
    private StyleColorListBean mStyleColorBean;
    private List<UserDefAttrListBean> mUserDefAttrList;
    //选中的配置
    public List<SelectUserAttrListBean> mSelectUserAttrList;
    private String mStyleRemark;
    //名字+价格
    private LinearLayout mLlColorContainer;
    private TextView mTvColorStyleAttributeName;
    private TextView mTvColorStylePrice;

    /**
     * Views inside the attribute row last tapped, cached in onItemClick so that the picker result
     * events can update that row's label and price.
     */
    private TextView mTvOtherStyleAttributeName;
    private TextView mTvOtherStylePrice;

    private RecyclerView mOtherRecyclerView;
    //下一步
    private TextView mTvCustomizedSytlePrice;
    private Button mBtnConfirmStyle;
    //顶部页码
    private ScrollViewViewPager mViewPager;
    //发起装饰选择的页
    private static int sStyleRequester;

    /**
     * The pager is passed only through this constructor and not through the bundle. An instance
     * made with the no-arg constructor has a null pager, which init checks for.
     */
    public CustomizedStyleFragment(ScrollViewViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    public CustomizedStyleFragment() {
    }

    /**
     * The bundle keys written here must match those read back in initCreate.
     */
    public static CustomizedStyleFragment newInstance(String fragmentName, int position, ScrollViewViewPager viewPager, StyleCustomizedConfigBean allConfigBean) {
        Bundle arguments = new Bundle();
        arguments.putString("Fragment_Name", fragmentName);
        arguments.putInt("Fragment_Position", position);
        arguments.putParcelable("CustomizedStyle_AllConfigBean", allConfigBean);
        CustomizedStyleFragment fragment = new CustomizedStyleFragment(viewPager);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        EventBus.getDefault().register(this);
        mFragmentPosition = getIntentIntData("Fragment_Position");
        mFragmentName = getIntentStringData("Fragment_Name");
        mAllConfigBean = getIntentParcelableData("CustomizedStyle_AllConfigBean", new StyleCustomizedConfigBean());
        mIsModifyStyle = mAllConfigBean.isModifyStyle;
        mStyleOptionBean = mAllConfigBean.StyleOption.get(mFragmentPosition);
        mStyleColorList = mAllConfigBean.StyleColorList;
        mStyleRemark = mAllConfigBean.StyleRemark;
        // The attribute list is deep-copied when present, so changing rows on this page leaves the
        // shared config's list untouched until confirm assigns the copy back.
        mUserDefAttrList = Tools.isNotNull(mAllConfigBean.UserDefAttrList) ? Tools.deepCopy(mAllConfigBean.UserDefAttrList, UserDefAttrListBean.class) : new ArrayList<>();
        // In modify mode the color and the earlier selections come from the saved entity.
        // Otherwise the first color is preselected, and IsSelect stays false when there are no
        // colors, which keeps the confirm button disabled.
        if (mIsModifyStyle) {
            StyleCustomizedEntity styleCustomizedEntity = mAllConfigBean.StyleCustomizedEntity;
            this.mStyleColorListBean = styleCustomizedEntity.StyleColorListBean;
            this.mSelectUserAttrList = styleCustomizedEntity.SelectUserAttrList;
            if (mAllConfigBean.StyleCustomizedEntity.StyleOptionBean.OptionCode == 2) {
                mIsEdit = true;
            }
        } else {
            this.mStyleColorListBean = Tools.isNotNull(mStyleColorList) ? mStyleColorList.get(0) : new StyleColorListBean();
            this.mStyleColorListBean.IsSelect = Tools.isNotNull(mStyleColorList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initCreate so that the destroyed page stops receiving
        // selection events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        if (mViewPager != null)
            mViewPager.setObjectForPosition(view, getIntentIntData("Fragment_Position"));
        mLlColorContainer = findById(view, R.id.ll_color_container);
        mTvColorStyleAttributeName = findById(view, R.id.tv_style_attribute_name);
        mTvColorStylePrice = findById(view, R.id.tv_style_price);
        mOtherRecyclerView = findById(view, R.id.rcv_customized_other_style);
        mTvCustomizedSytlePrice = findById(view, R.id.tv_customized_sytle_price);
        mBtnConfirmStyle = findById(view, R.id.btn_confirm_style);
        mOtherRecyclerView.setNestedScrollingEnabled(false);
        mLlColorContainer.setOnClickListener(this);
        mTvColorStylePrice.addTextChangedListener(this);
        mBtnConfirmStyle.setOnClickListener(this);
        // The order matters. Setting the price text in doInitSelectColorItem fires
        // afterTextChanged, which iterates mSelectUserAttrList, so the list must be filled first
        // and the text watcher must already be attached.
        doInitCheckInputInfoCompleteList();
        doInitSetView();
        doInitSelectColorItem();
        doInitOtherRecyclerView();
    }

    /**
     * A list kept from modify mode is left as is. Otherwise one null placeholder is added per
     * attribute; the loop runs backwards but still adds exactly size() entries.
     */
    private void doInitCheckInputInfoCompleteList() {
        if (Tools.isNotNull(this.mSelectUserAttrList)) {
            return;
        }
        this.mSelectUserAttrList = new ArrayList<>();
        for (int i = mUserDefAttrList.size() - 1; i >= 0; i--) {
            mSelectUserAttrList.add(null);
        }
    }

    private void doInitSetView() {
        mBtnConfirmStyle.setText(mIsModifyStyle ? R.string.confirm_modify : R.string.confirm_style);
    }

    private void doInitOtherRecyclerView() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewItemDivider(context, 0, 0.5f, R.color.c8);
        ScrollViewLinearLayoutManager layoutManager = new ScrollViewLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mOtherRecyclerView.addItemDecoration(itemDecoration);
        mOtherRecyclerView.setLayoutManager(layoutManager);
        CustomizedOtherStyleAdapter otherStyleAdapter = new CustomizedOtherStyleAdapter(mUserDefAttrList);
        otherStyleAdapter.setOnCheckInputInfoCompleteListener(this);
        mOtherRecyclerView.setAdapter(otherStyleAdapter);
        otherStyleAdapter.setOnItemClickListener(this);
    }

    private void doInitSelectColorItem() {
        // The price text set on the next line is watched, so refreshing the color also refreshes
        // the total.
        mTvColorStyleAttributeName.setText(String.format(Locale.getDefault(), "%s：%s", "颜色", mStyleColorListBean.ColorName));
        mTvColorStylePrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", mStyleColorListBean.ColorCost));
    }

    /**
     * Adds each chosen sub-option's cost, or the attribute's own UDACost when no sub-option is
     * set, plus the color cost. For example, with slots [null, sub-option cost 5.00] and a color
     * cost of 10.00, the total shows ¥15.00 but the button stays disabled because one slot is
     * null. The button is enabled only when every slot is filled and a color is selected.
     */
    private void doActionCheckAllInputComplete() {
        double totalCost = 0;
        boolean isComplete = true;
        for (SelectUserAttrListBean selectUserAttrList : this.mSelectUserAttrList) {
            if (Tools.isNull(selectUserAttrList)) {
                isComplete = false;
                continue;
            }
            if (Tools.isNull(selectUserAttrList.UserDefAttrSubListBean)) {
                totalCost += selectUserAttrList.UserDefAttrListBean.UDACost;
            } else {
                totalCost += selectUserAttrList.UserDefAttrSubListBean.UDASubCost;
            }
        }
        mBtnConfirmStyle.setEnabled(isComplete && this.mStyleColorListBean.IsSelect);
        mTvCustomizedSytlePrice.setText(String.format(Locale.getDefault(), "款式定制费：+\t¥%.2f", totalCost + mStyleColorListBean.ColorCost));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventStandardStyleColor(StandardStyleColorEvent event) {
        doSelectStandardStyleColorEvent(event.StyleColorList, event.StyleColorBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventStandardStyleColor(EditStandardStyleColorEvent event) {
        if (!mIsModifyStyle) return;
        doSelectStandardStyleColorEvent(event.StyleColorList, event.StyleColorBean);
    }

    private void doSelectStandardStyleColorEvent(List<StyleColorListBean> styleColorList, StyleColorListBean styleColorBean) {
        // Writes the new color list into the shared config so that the next color picker launch
        // and the confirm step see it.
        this.mAllConfigBean.StyleColorList = styleColorList;
        this.mStyleColorListBean = styleColorBean;
        doInitSelectColorItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventSelectPicStyle(SelectPicStyleEvent event) {
        doSelectPicStyleEvent(event.UserDefAttrListBean, event.UserDefAttrSubBean, event.Position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSelectPicStyle(EditSelectPicStyleEvent event) {
        if (!mIsModifyStyle) return;
        doSelectPicStyleEvent(event.UserDefAttrListBean, event.UserDefAttrSubBean, event.Position);
    }

    private void doSelectPicStyleEvent(UserDefAttrListBean attrListBean, UserDefAttrSubListBean attrSubBean, int position) {
        // Drops results meant for another page. A match also implies that onItemClick has cached
        // this page's row views.
        if (sStyleRequester != System.identityHashCode(this)) return;
        // Both lists are replaced at the same index, which keeps them aligned for
        // doActionCheckAllInputComplete.
        this.mUserDefAttrList.set(position, attrListBean);
        this.mSelectUserAttrList.set(position, new SelectUserAttrListBean(attrListBean, attrSubBean));
        mTvOtherStyleAttributeName.setText(String.format(Locale.getDefault(), "%s：%s", attrListBean.UDAName, attrSubBean.UDASubName));
        mTvOtherStylePrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", attrSubBean.UDASubCost));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventSelectTextStyle(SelectTextStyleEvent event) {
        doSelectTextStyleEvent(event.UserDefAttrListBean, event.UserDefAttrSubBean, event.Position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSelectTextStyle(EditSelectTextStyleEvent event) {
        if (!mIsModifyStyle) return;
        doSelectTextStyleEvent(event.UserDefAttrListBean, event.UserDefAttrSubBean, event.Position);
    }

    private void doSelectTextStyleEvent(UserDefAttrListBean attrListBean, UserDefAttrSubListBean attrSubBean, int position) {
        if (sStyleRequester != System.identityHashCode(this)) return;
        this.mUserDefAttrList.set(position, attrListBean);
        this.mSelectUserAttrList.set(position, new SelectUserAttrListBean(attrListBean, attrSubBean));
        mTvOtherStyleAttributeName.setText(String.format(Locale.getDefault(), "%s：%s", attrListBean.UDAName, attrSubBean.UDASubName));
        mTvOtherStylePrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", attrSubBean.UDASubCost));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventSelectPatternStyle(SelectPatternStyleEvent event) {
        doSelectPatternStyleEvent(event.UserDefAttrListBean, event.UserDefAttrSubBean, event.Position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSelectPatternStyle(EditSelectPatternStyleEvent event) {
        if (!mIsModifyStyle) return;
        doSelectPatternStyleEvent(event.UserDefAttrListBean, event.UserDefAttrSubBean, event.Position);
    }

    private void doSelectPatternStyleEvent(UserDefAttrListBean attrListBean, UserDefAttrSubListBean attrSubBean, int position) {
        if (sStyleRequester != System.identityHashCode(this)) return;
        this.mUserDefAttrList.set(position, attrListBean);
        this.mSelectUserAttrList.set(position, new SelectUserAttrListBean(attrListBean, attrSubBean));
        // When tabPosition is 1, the row shows the custom-pattern label and the attribute's own
        // cost. Otherwise it shows the chosen sub-option's name and cost.
        mTvOtherStyleAttributeName.setText(String.format(Locale.getDefault(), "%s：%s", attrListBean.UDAName, attrListBean.tabPosition != 1 ? attrSubBean.UDASubName : getString(R.string.customized_pattern)));
        mTvOtherStylePrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", attrListBean.tabPosition != 1 ? attrSubBean.UDASubCost : attrListBean.UDACost));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_color_container:
                SelectColorCustomizedStyleActivity.launch(context, mAllConfigBean, "颜色", mFragmentPosition);
                break;
            case R.id.btn_confirm_style:
                // The shared config becomes the hand-off carrier: the current color, the option
                // and the selections, along with this page's attribute copy and position.
                mAllConfigBean.StyleCustomizedEntity = new StyleCustomizedEntity(mStyleColorListBean, mStyleOptionBean, mSelectUserAttrList);
                mAllConfigBean.UserDefAttrList = this.mUserDefAttrList;
                mAllConfigBean.StylePosition = mFragmentPosition;
                // In modify mode the result is posted and the page finishes. The event type
                // depends on isModifySize, so the size step is skipped when sizes are not being
                // edited. Otherwise the size activity opens next.
                if (mIsModifyStyle) {
                    if (mAllConfigBean.isModifySize)
                        EventBus.getDefault().post(new ModifyCustomizedEvent(mAllConfigBean));
                    else
                        EventBus.getDefault().post(new NoEditSizeModifyCustomizedEvent(mAllConfigBean));
                    doFinish();
                } else {
                    CustomizedSizeActivity.launch(context, mAllConfigBean);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps outside the adapter data or without a row view.
        if (position >= adapter.getData().size() || view == null)
            return;
        mTvOtherStyleAttributeName = findById(view, R.id.tv_style_attribute_name);
        mTvOtherStylePrice = findById(view, R.id.tv_style_price);
        UserDefAttrListBean userDefAttrListBean = (UserDefAttrListBean) adapter.getData().get(position);
        // The requester is recorded before the dispatch, so it is set even for attribute types
        // that open no picker.
        sStyleRequester = System.identityHashCode(this);
        // Type 1 opens the picture picker, 2 the text picker and 3 the pattern picker. Each
        // receives the row position, which comes back in the result event and indexes both lists.
        switch (userDefAttrListBean.UserDefAttrType) {
            case 1:
                //图片装饰定制
                SelectPicCustomizedStyleActivity.launch(context, userDefAttrListBean, position, mIsModifyStyle);
                break;
            case 2:
                //文字装饰定制
                SelectTextCustomizedStyleActivity.launch(context, userDefAttrListBean, position, mIsModifyStyle);
                break;
            case 3:
                //花样定制
                SelectCustomizedStyleActivity.launch(context, userDefAttrListBean, position, mIsModifyStyle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOtherStyleCheck(View view, int position, String info) {
        // Called by the adapter when an attribute row reports its input. It reruns the
        // completeness and price check.
        doActionCheckAllInputComplete();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires when the color price text is set, so any color change re-evaluates the total and
        // the confirm button.
        doActionCheckAllInputComplete();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customized_style;
    }
}
