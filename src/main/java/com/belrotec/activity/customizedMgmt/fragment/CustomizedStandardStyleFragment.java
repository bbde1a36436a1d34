/*
 * Shows one standard style page inside a pager. It reads the shared customization config from its
 * arguments, takes this page's style option by position along with a starting color, and fills the
 * name, price and image views from that color. Color picks come back as EventBus events that
 * replace the current color and refresh the labels, so the page registers in initCreate and
 * unregisters in onDestroy. Tapping the color row opens the color picker with the same config.
 * Confirming writes the color and option into the config, then either posts a modify event and
 * closes or moves on to the size screen.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.activity.CustomizedSizeActivity;
import com.belrotec.activity.customizedMgmt.activity.SelectColorCustomizedStyleActivity;
import com.belrotec.activity.customizedMgmt.event.EditStandardStyleColorEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.NoEditSizeModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.StandardStyleColorEvent;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.StyleColorListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleCustomizedEntity;
import com.belrotec.android.entity.StyleOptionBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：定制标准完成款款式
 */
@SuppressLint("ValidFragment")
public class CustomizedStandardStyleFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLlColorContainer;
    private TextView mTvStyleAttributeName;
    private TextView mTvStylePrice;
    private ImageView mIvProductImage;
    private TextView mTvProductName;
    private TextView mTvCustomizedSytlePrice;
    private Button mBtnConfirmStyle;
    private ScrollViewViewPager mViewPager;
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Config shared across the flow; selections and the confirmed entity are written back into
     * this same object, which is then passed to the picker, the size screen or the posted event.
     */
    private StyleCustomizedConfigBean mAllConfigBean;
    private StyleOptionBean mStyleOptionBean;
    /**
     * True when an existing customization is being edited; it picks the starting color, the button
     * text, whether edit color events are honored and whether confirming closes the page or opens
     * the size screen.
     */
    private boolean mIsModifyStyle;
    private List<StyleColorListBean> mStyleColorList;
    private String mFragmentName;
    private boolean mIsEdit;
    private String mStyleRemark;
    /**
     * Page index; it selects the entry from StyleOption and is sent to the picker and stored as
     * StylePosition on confirm.
     */
    private int mFragmentPosition;
    /**
     * Color currently shown; it drives the image, the labels and whether the confirm button is
     * enabled.
     */
    private StyleColorListBean mStyleColorListBean;

    public CustomizedStandardStyleFragment(ScrollViewViewPager viewPager) {
        mViewPager = viewPager;
    }

    public CustomizedStandardStyleFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomizedStandardStyleFragment.
     */
    public static CustomizedStandardStyleFragment newInstance(String fragmentName, int fragmentPosition, ScrollViewViewPager
            viewPager, StyleCustomizedConfigBean allConfigBean) {
        // These keys must match the ones read back in initCreate, or the page starts from
        // defaults.
        Bundle bundle = new Bundle();
        bundle.putString("Fragment_Name", fragmentName);
        bundle.putInt("Fragment_Position", fragmentPosition);
        bundle.putParcelable("CustomizedStyle_AllConfigBean", allConfigBean);
        CustomizedStandardStyleFragment fragment = new CustomizedStandardStyleFragment(viewPager);
        fragment.setArguments(bundle);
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
        // Each page shows the style option at its own position in the config's list.
        mStyleOptionBean = mAllConfigBean.StyleOption.get(mFragmentPosition);
        mStyleColorList = mAllConfigBean.StyleColorList;
        mStyleRemark = mAllConfigBean.StyleRemark;
        // When editing, the page starts from the color saved in the existing entity.
        if (mIsModifyStyle) {
            mStyleColorListBean = mAllConfigBean.StyleCustomizedEntity.StyleColorListBean;
        } else {
            // For a new customization it starts from the first listed color, marked selected; if
            // Tools.isNotNull rejects the list, it uses an empty bean left unselected, so confirm
            // stays disabled.
            mStyleColorListBean = Tools.isNotNull(mStyleColorList) ? mStyleColorList.get(0) : new
                    StyleColorListBean();
            mStyleColorListBean.IsSelect = Tools.isNotNull(mStyleColorList);
        }
        // The image is screen-wide and 1.35 times as tall; a 1080 pixel width gives a height of
        // 1458 after the int cast.
        mLayoutParams = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, (int)
                (HomeActivityV2.ScreenWidth * 1.35));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initCreate, so no color events reach a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customied_standard_style;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // The pager is given this page's view for its position; it is passed in through the
        // constructor, and the no-argument constructor leaves it null, so then this is skipped.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(view, mFragmentPosition);
        }
        mLlColorContainer = (LinearLayout) findById(view, R.id.ll_color_container);
        mTvStyleAttributeName = (TextView) findById(view, R.id.tv_style_attribute_name);
        mTvStylePrice = (TextView) findById(view, R.id.tv_style_price);
        mIvProductImage = (ImageView) findById(view, R.id.iv_product_image);
        mTvProductName = (TextView) findById(view, R.id.tv_product_name);
        mTvCustomizedSytlePrice = (TextView) findById(view, R.id.tv_customized_sytle_price);
        mBtnConfirmStyle = (Button) findById(view, R.id.btn_confirm_style);
        mIvProductImage.setLayoutParams(mLayoutParams);
        mLlColorContainer.setOnClickListener(this);
        mBtnConfirmStyle.setOnClickListener(this);
        doInitSetView();
    }


    private void doInitSetView() {
        mTvProductName.setText(mStyleRemark);
        ImageLoaderHelper.setImageWithBg(mIvProductImage, mStyleColorListBean.PicPath, ImageView
                .ScaleType.FIT_CENTER);
        // The button reads as modify or confirm depending on the mode.
        mBtnConfirmStyle.setText(mIsModifyStyle ? R.string.confirm_modify : R.string.confirm_style);
        checkInfoComplete();
        doInitSelectColorItem();
    }

    /**
     * 校验是否完善相关信息
     */
    private void checkInfoComplete() {
        // The button is enabled only when the current color carries the IsSelect flag.
        mBtnConfirmStyle.setEnabled(mStyleColorListBean.IsSelect);
    }

    /**
     * 定制标准款 标准款颜色选择事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventStandardStyleColor(StandardStyleColorEvent event) {
        // Colors picked for a new customization are applied whatever the mode.
        doSelectStandardStyleColorEvent(event.StyleColorList, event.StyleColorBean);
    }

    /**
     * 定制标准款编辑标准款颜色选择事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventStandardStyleColor(EditStandardStyleColorEvent event) {
        // Edit color events are ignored unless this page is editing, so new customization pages
        // keep their own color.
        if (!mIsModifyStyle) return;
        doSelectStandardStyleColorEvent(event.StyleColorList, event.StyleColorBean);
    }

    /**
     * 选择标准款颜色处理
     */
    private void doSelectStandardStyleColorEvent(List<StyleColorListBean> styleColorList,
        StyleColorListBean styleColorBean) {
        // The returned list is stored back into the shared config, so the next picker launch
        // starts from it.
        mAllConfigBean.StyleColorList = styleColorList;
        mStyleColorListBean = styleColorBean;
        doInitSelectColorItem();
    }

    private void doInitSelectColorItem() {
        // Shows the color label and the color's name separated by a full-width colon.
        mTvStyleAttributeName.setText(String.format(Locale.getDefault(), "%s：%s",
                "颜色", mStyleColorListBean.ColorName));
        // The cost is shown with two decimals, so a cost of 12.5 appears as a plus sign, a tab and
        // ¥12.50.
        mTvStylePrice.setText(String.format(Locale.getDefault(), "+\t¥%.2f", Double.valueOf(mStyleColorListBean
                .ColorCost)));
        ImageLoaderHelper.setImageWithBg(mIvProductImage, mStyleColorListBean.PicPath);
        // The customization fee line repeats the same color cost.
        mTvCustomizedSytlePrice.setText(String.format(Locale.getDefault(),
                "款式定制费：+\t¥%.2f", Double.valueOf(mStyleColorListBean.ColorCost)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_color_container:
                // Opens the picker with the whole config, the color label and this page's
                // position; the choice returns through one of the color events.
                SelectColorCustomizedStyleActivity.launch(context, mAllConfigBean,
                        "颜色", mFragmentPosition);
                break;
            case R.id.btn_confirm_style:
                // The entity is created on the first confirm; after that its fields are updated in
                // place, so the config keeps the same object.
                if (Tools.isNull(mAllConfigBean.StyleCustomizedEntity)) {
                    mAllConfigBean.StyleCustomizedEntity = new StyleCustomizedEntity
                            (mStyleColorListBean, mStyleOptionBean);
                } else {
                    mAllConfigBean.StyleCustomizedEntity.StyleColorListBean =
                            mStyleColorListBean;
                    mAllConfigBean.StyleCustomizedEntity.StyleOptionBean = mStyleOptionBean;
                }
                // Records which style page was confirmed.
                mAllConfigBean.StylePosition = mFragmentPosition;
                if (mIsModifyStyle) {
                    // An edit that also edits size posts ModifyCustomizedEvent, otherwise
                    // NoEditSizeModifyCustomizedEvent; either way the page then closes.
                    if (mAllConfigBean.isModifySize) {
                        EventBus.getDefault().post(new ModifyCustomizedEvent(mAllConfigBean));
                    } else {
                        EventBus.getDefault().post(new NoEditSizeModifyCustomizedEvent
                                (mAllConfigBean));
                    }
                    doFinish();
                } else {
                    // A new customization goes on to the size screen with the updated config, and
                    // this page stays open.
                    CustomizedSizeActivity.launch(context, mAllConfigBean);
                }
                break;
        }
    }
}
