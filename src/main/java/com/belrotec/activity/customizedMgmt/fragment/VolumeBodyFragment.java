/*
 * A pager page where the user fills in a body profile (name, height, weight and age range), picks
 * body-shape options and tracks progress through the measuring steps. initCreate reads the shared
 * config bean from the arguments and registers with EventBus, before init binds the views. Events
 * from the measuring and previous-data screens replace the course list, the body entity and the
 * config. Each change reruns checkInfoComplete, which updates the progress text and the confirm
 * button. On confirm the form state is written back into the config bean. In modify mode it is
 * then posted as an event and the screen finishes; otherwise the confirm screen is launched.
 */
package com.belrotec.activity.customizedMgmt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrotec.R;
import com.belrotec.activity.customized.CustomizedInfoConfirmActivity;
import com.belrotec.activity.customizedMgmt.activity.CustomizedBodyShapeDataActivity;
import com.belrotec.activity.customizedMgmt.activity.VolumeBodyActivity;
import com.belrotec.activity.customizedMgmt.adapter.SelectAgeRangeAdapter;
import com.belrotec.activity.customizedMgmt.adapter.SelectBodyShapeAdapter;
import com.belrotec.activity.customizedMgmt.event.EditSizeModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyCustomizedEvent;
import com.belrotec.activity.customizedMgmt.event.ModifyStyleEvent;
import com.belrotec.activity.customizedMgmt.event.SelectVolumeDataEvent;
import com.belrotec.activity.customizedMgmt.event.VolumeBodyDataEvent;
import com.belrotec.activity.customizedMgmt.ui.SelectBodyShapeView;
import com.belrotec.activity.customizedMgmt.ui.VolumeTextWatcher;
import com.belrotec.android.entity.ProductInfoBean;
import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.SizeCustomizedEntity;
import com.belrotec.android.entity.SizeOptionBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleShapeListBean;
import com.belrotec.android.entity.StyleShpeSubListBean;
import com.belrotec.android.entity.VolumeBodyEntity;
import com.belrotec.android.entity.custumized.CustomizedBodyDataBean;
import com.belrotec.android.entity.custumized.CustomizedBodyDataSubBean;
import com.belrotec.fragment.BaseFragment;
import com.belrotec.ui.CustomRoundedDialog;
import com.belrotec.ui.ItemTextViewLayout;
import com.belrotec.ui.ScrollViewViewPager;
import com.belrotec.ui.SelectLocationListViewDialog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     @desc   : 里面包含 使用上次体型数据，进行量体
 * </pre>
 */
@SuppressLint("ValidFragment")
public class VolumeBodyFragment extends BaseFragment
        implements SelectBodyShapeAdapter.OnSelectBodyShapeListener,
        View.OnClickListener,
        ItemTextViewLayout.OnClickListItemListener,
        TextWatcher,
        BaseQuickAdapter.OnItemClickListener,
        SelectAgeRangeAdapter.OnSelectAgeItemClickListener {


    /**
     * Set only by the one-argument constructor, so it stays null after the no-argument
     * constructor.
     */
    private ScrollViewViewPager mViewPager;


    public VolumeBodyFragment(ScrollViewViewPager viewPager) {
        mViewPager = viewPager;
    }

    public VolumeBodyFragment() {

    }

    /**
     * Puts name, position and config under the keys that initCreate reads back. The pager goes
     * through the constructor, not the Bundle.
     */
    public static VolumeBodyFragment newInstance(String fragName, int position, ScrollViewViewPager viewPager, StyleCustomizedConfigBean allConfigBean) {
        Bundle bundle = new Bundle();
        bundle.putString("Fragment_Name", fragName);
        bundle.putInt("Fragment_Position", position);
        bundle.putParcelable("CustomizedStyle_AllConfigBean", allConfigBean);
        VolumeBodyFragment fragment = new VolumeBodyFragment(viewPager);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mFragmentName;
    private CustomRoundedDialog mCustomeAlertDialog;
    private EditText mEtBodyName, mEtBodyHeight, mEtBodyWeight;
    private TextView mTvSelectAge;
    private ItemTextViewLayout mUseVolumeBodyView;
    private Button mBtnVolumeBodyProcess, mBtnConfirmStyle;
    private int mFragmentPosition = 0;
    private List<StyleShapeListBean> mStyleShapeList;
    private StyleCustomizedConfigBean mAllConfigBean;
    private List<SelfHelpCourseListBean> mSelfHelpCourseList;
    private VolumeBodyEntity mVolumeBodyEntity;
    private ProductInfoBean mProductInfoBean;
    private SizeOptionBean mSizeOptionBean;
    private SelectBodyShapeView mSelectBodyShapeView;
    /**
     * Holds one slot per shape group, with indexes matching mStyleShapeList. A slot stays null
     * until the user picks that group.
     */
    private List<StyleShapeListBean> mSelectStyleShapeList;
    /**
     * Total measuring steps: one per course plus one for the photos. For example, 3 courses give
     * 4.
     */
    private int mAllProcessCount;
    /**
     * Edit mode. It reuses the existing body entity and shape picks, changes the button text, and
     * makes confirm post an event instead of launching a screen.
     */
    private boolean mIsModifySize;
    private SelectLocationListViewDialog mSelectAgeRangeListViewDialog;
    private SelectAgeRangeAdapter mSelectAgeRangeAdapter;
    private String mSelectAgeRange;


    @Override
    protected void initCreate() {
        super.initCreate();
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // from other activities while the fragment exists.
        EventBus.getDefault().register(this);
        mFragmentPosition = getIntentIntData("Fragment_Position");
        mFragmentName = getIntentStringData("Fragment_Name");
        mAllConfigBean = getIntentParcelableData("CustomizedStyle_AllConfigBean", new StyleCustomizedConfigBean());
        mProductInfoBean = mAllConfigBean.ProductInfoBean;
        mSelfHelpCourseList = Tools.deepCopy(mAllConfigBean.SelfHelpCourseList, SelfHelpCourseListBean.class);
        // Shape groups are loaded only when IsConfigShape is 1. Otherwise the list is empty and
        // there are no shape slots.
        mStyleShapeList = mAllConfigBean.IsConfigShape == 1 ? Tools.deepCopy(mAllConfigBean.StyleShapeList, StyleShapeListBean.class) : new ArrayList<>();
        // Counts the config's own course list, not the copy held in mSelfHelpCourseList.
        mAllProcessCount = mAllConfigBean.SelfHelpCourseList.size() + 1;//+1 为添加体量图片
        mIsModifySize = mAllConfigBean.isModifySize;
        // The page position picks the size option. A position past the end of SizeOption makes get
        // throw.
        mSizeOptionBean = mAllConfigBean.SizeOption.get(mFragmentPosition);
        // Modify mode reuses saved data. New mode creates an empty entity and stores it in the
        // config, so both refer to the same object.
        if (mIsModifySize) {
            mVolumeBodyEntity = mAllConfigBean.VolumeBodyEntity;
            mSelectStyleShapeList = mAllConfigBean.SizeCustomizedEntity.SelectStyleShapeList;
        } else {
            mVolumeBodyEntity = new VolumeBodyEntity();
            mAllConfigBean.VolumeBodyEntity = mVolumeBodyEntity;
        }

        // With no saved picks, one null slot per group is created so that onBodyShapeItemClick can
        // set by index.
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
        EventBus.getDefault().unregister(this);
        if (mCustomeAlertDialog != null) {
            mCustomeAlertDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_volume_body_layout;
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // This registers the page view with the pager at this position and needs the constructor
        // that took the pager; after the no-argument constructor mViewPager is null and this is skipped.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(view, mFragmentPosition);
        }
        mUseVolumeBodyView = findById(view, R.id.useVolumeBodyView);
        mEtBodyName = findById(view, R.id.et_body_name);
        mEtBodyHeight = findById(view, R.id.et_body_height);
        mEtBodyWeight = findById(view, R.id.et_body_weight);
        mTvSelectAge = findById(view, R.id.tv_select_age);
        mSelectBodyShapeView = findById(view, R.id.selectBodyShapeView);
        mBtnVolumeBodyProcess = findById(view, R.id.btn_volume_body_process);
        mBtnConfirmStyle = findById(view, R.id.btn_confirm_style);


        mEtBodyName.addTextChangedListener(new VolumeTextWatcher(mEtBodyHeight, false) {
            @Override
            public void onAfterTextChanged(EditText editText, Editable editable) {
                checkInfoComplete();
            }
        });
        mEtBodyHeight.addTextChangedListener(new VolumeTextWatcher(mEtBodyHeight, true) {
            @Override
            public void onAfterTextChanged(EditText editText, Editable editable) {
                checkInfoComplete();
            }
        });
        mEtBodyWeight.addTextChangedListener(new VolumeTextWatcher(mEtBodyHeight, true) {
            @Override
            public void onAfterTextChanged(EditText editText, Editable editable) {
                checkInfoComplete();
            }
        });


        mTvSelectAge.setOnClickListener(this);
        mUseVolumeBodyView.setOnClickListItemListener(this);
        mBtnVolumeBodyProcess.setOnClickListener(this);
        mBtnConfirmStyle.setOnClickListener(this);

        // Order matters: the age adapter must exist before the age dialog can open. The final
        // checkInfoComplete makes the button and progress reflect the loaded data.
        doInitData();
        doInitAgeRangeAdapter();
        doInitBodyShapeRecyclerView();
        checkInfoComplete();


    }

    private void doInitData() {
        // Each setText triggers the watchers attached above, which already run checkInfoComplete.
        mEtBodyName.setText(mVolumeBodyEntity.Name);
        mEtBodyHeight.setText(mVolumeBodyEntity.Height);
        mEtBodyWeight.setText(mVolumeBodyEntity.Weight);
        setSelectAgeRanger(mVolumeBodyEntity.Age);
        // Passing the full count shows zero done, for example "(0/4)", until checkInfoComplete
        // works out the real figure.
        setVolumeBodyProcess(mAllProcessCount);
        mBtnConfirmStyle.setText(mIsModifySize ? R.string.confirm_modify : R.string.confirm_next);
    }

    private void doInitAgeRangeAdapter() {
        // Age choices come from a string resource array. Only onAgeRangeItemClick acts on a pick;
        // onItemClick is empty.
        List<String> ageArr = Arrays.asList(getResources().getStringArray(R.array.age_range));
        mSelectAgeRangeAdapter = new SelectAgeRangeAdapter(ageArr);
        mSelectAgeRangeAdapter.setOnItemClickListener(this);
        mSelectAgeRangeAdapter.setSelectAgeItemClickListener(this);
    }

    /**
     * 体型adapter
     */
    private void doInitBodyShapeRecyclerView() {
        SelectBodyShapeAdapter bodyShapeAdapter = new SelectBodyShapeAdapter(context, mStyleShapeList);
        mSelectBodyShapeView.setBodyShapeAdapter(bodyShapeAdapter);
        bodyShapeAdapter.setOnSelectBodyShapeListener(this);
    }


    /**
     * 设置选择的年龄段
     */
    private void setSelectAgeRanger(String ageStr) {
        // The raw value is stored even when empty, because confirm copies mSelectAgeRange into the
        // entity. An empty value only clears the label.
        mSelectAgeRange = ageStr;
        if (Tools.isNull(ageStr)) {
            mTvSelectAge.setText("");
            return;
        }
        mTvSelectAge.setText(String.format(Locale.getDefault(), "所选年龄段：%s", ageStr));
    }

    private void setVolumeBodyProcess(int completeCount) {
        // The argument is the number of incomplete steps and the text shows completed/total. For
        // example, 2 incomplete of 5 gives "(3/5)".
        mBtnVolumeBodyProcess.setText(String.format(Locale.getDefault(), "进行量体(%s/%s)", mAllProcessCount - completeCount, mAllProcessCount));
    }

    private String getBodyName() {
        return mEtBodyName.getText().toString().trim();
    }

    private String getBodyHeight() {
        return mEtBodyHeight.getText().toString().trim();
    }

    private String getBodyWeight() {
        return mEtBodyWeight.getText().toString().trim();
    }


    /**
     * One incomplete step is counted for each course with an empty Value, plus one if any of the
     * three photos is missing. The confirm button needs name, height, weight and every course
     * value, but not the photos. For example, 3 courses with one empty and the photos missing give
     * 2 incomplete, shown as "(2/4)".
     */
    private void checkInfoComplete() {
        boolean isNameHasValue = Tools.isNotNull(getBodyName()) && Tools.isNotNull(getBodyHeight())
                && Tools.isNotNull(getBodyWeight());
        boolean isHasImage = Tools.isNotNull(mVolumeBodyEntity.PositivePic)
                && Tools.isNotNull(mVolumeBodyEntity.SidePic)
                && Tools.isNotNull(mVolumeBodyEntity.BackPic);
        int noCompleteProcessCount = 0;
        boolean isAllCourseHasValue = true;
        // A null course list adds no incomplete steps and does not block the button.
        if (mSelfHelpCourseList != null) {
            for (SelfHelpCourseListBean courseListBean : mSelfHelpCourseList) {
                if (Tools.isNull(courseListBean.Value)) {
                    isAllCourseHasValue = false;
                    noCompleteProcessCount++;
                }
            }
        }
        if (!isHasImage) {
            noCompleteProcessCount++;
        }
        setVolumeBodyProcess(noCompleteProcessCount);
        mBtnConfirmStyle.setEnabled(isNameHasValue && isAllCourseHasValue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventSelectVolumeData(SelectVolumeDataEvent event) {
        // Events from the other mode are ignored, so the new and edit flows do not overwrite each
        // other's form.
        if (mIsModifySize != event.IsModifySize) {
            return;
        }
        CustomizedBodyDataBean customizedBodyDataBean = event.DataBean;
        List<CustomizedBodyDataSubBean> list = customizedBodyDataBean.Sub;
        if (mSelfHelpCourseList != null) {
            // Each value is cleared first, so a course with no matching entry ends up empty.
            // Entries match when CSSHCName equals the sub-item Name.
            for (SelfHelpCourseListBean courseListBean : mSelfHelpCourseList) {
                courseListBean.Value = "";
                for (CustomizedBodyDataSubBean subBean : list) {
                    if (courseListBean.CSSHCName.equals(subBean.Name)) {
                        courseListBean.Value = subBean.Value;
                        break;
                    }
                }
            }
        }
        // Height and weight come from the entries with those names, not from fixed fields. setText
        // also reruns the completeness check.
        for (CustomizedBodyDataSubBean subBean : list) {
            if (subBean.Name.equals("身高")) {
                mEtBodyHeight.setText(subBean.Value);
            } else if (subBean.Name.equals("体重")) {
                mEtBodyWeight.setText(subBean.Value);
            }

        }
        mEtBodyName.setText(customizedBodyDataBean.Name);
        setSelectAgeRanger(customizedBodyDataBean.Age);

        // Only the three photo fields are copied into the current entity; its other fields stay as
        // they are.
        mVolumeBodyEntity.PositivePic = customizedBodyDataBean.PositivePic;
        mVolumeBodyEntity.SidePic = customizedBodyDataBean.SidePic;
        mVolumeBodyEntity.BackPic = customizedBodyDataBean.BackPic;
        checkInfoComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventVolumeBodyData(VolumeBodyDataEvent event) {
        // Both references are replaced by the objects the measuring screen posts. Confirm later
        // writes them into the config.
        mSelfHelpCourseList = event.SelfHelpCourseList;
        mVolumeBodyEntity = event.VolumeBodyEntity;
        checkInfoComplete();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventModifyStyle(ModifyStyleEvent event) {
        // Replaces the config in either mode. The edit-size event below does so only in modify
        // mode.
        mAllConfigBean = event.AllConfigBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventEditSizeModifyStyle(EditSizeModifyStyleEvent event) {
        if (!mIsModifySize) {
            return;
        }
        mAllConfigBean = event.AllConfigBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_age://选择年龄段

                // A new dialog is built on each click. It is kept in a field so
                // onAgeRangeItemClick can update its text.
                mSelectAgeRangeListViewDialog = new SelectLocationListViewDialog(context)
                        .setTitle(getString(R.string.select_age_range))
                        .setShowSelectViewVisibility(View.GONE)
                        .setProvinceAdapter(mSelectAgeRangeAdapter)
                        .showDialog();
                break;
            case R.id.btn_volume_body_process://进行量体
                // The measuring flow needs name, height and weight. If any is missing, the dialog
                // lists the missing fields.
                if (Tools.isNull(getBodyName()) || Tools.isNull(getBodyHeight())
                        || Tools.isNull(getBodyWeight())) {
                    showDialog();
                    return;
                }
                VolumeBodyActivity.launch(getActivity(), mAllConfigBean, mSelfHelpCourseList, mVolumeBodyEntity);
                break;
            case R.id.btn_confirm_style://确认定制
                // Copies the working lists, the size option, the shape picks and the trimmed form
                // values into the config before handing it on.
                mAllConfigBean.SelfHelpCourseList = mSelfHelpCourseList;
                mAllConfigBean.StyleShapeList = mStyleShapeList;
                if (Tools.isNull(mAllConfigBean.SizeCustomizedEntity)) {
                    mAllConfigBean.SizeCustomizedEntity = new SizeCustomizedEntity();
                }
                mAllConfigBean.SizePosition = mFragmentPosition;
                mAllConfigBean.SizeCustomizedEntity.SizeOptionBean = mSizeOptionBean;
                mAllConfigBean.SizeCustomizedEntity.SelectStyleShapeList = mSelectStyleShapeList;

                // From here the config refers to this fragment's entity object, so the four
                // assignments below change that same object.
                mAllConfigBean.VolumeBodyEntity = mVolumeBodyEntity;
                mAllConfigBean.VolumeBodyEntity.Name = getBodyName();
                mAllConfigBean.VolumeBodyEntity.Height = getBodyHeight();
                mAllConfigBean.VolumeBodyEntity.Weight = getBodyWeight();
                mAllConfigBean.VolumeBodyEntity.Age = mSelectAgeRange;
                mAllConfigBean.SizePosition = mFragmentPosition;

                // Modify mode posts the config and closes the screen. New mode opens the confirm
                // screen and keeps this page.
                if (mIsModifySize) {
                    EventBus.getDefault().post(new ModifyCustomizedEvent(mAllConfigBean));
                    doFinish();
                } else {
                    CustomizedInfoConfirmActivity.launch(context, mAllConfigBean);
                }

                break;
            default:
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onBodyShapeItemClick(BaseQuickAdapter adapter, boolean isSelect, StyleShapeListBean shapeBean, int parentPosition, BaseQuickAdapter childAdapter, StyleShpeSubListBean childBean, int childPosition) {
        // Stores the whole group bean in its group's slot, replacing any earlier pick. It relies
        // on the list having a slot for parentPosition.
        mSelectStyleShapeList.set(parentPosition, shapeBean);
    }

    @Override
    public void onClickListItem(View view, EditText etText, TextView tvLabel) {
        // Opens the previous-body-data screen. Its pick returns through doEventSelectVolumeData
        // with the same mode flag.
        CustomizedBodyShapeDataActivity.launch(getActivity(), mIsModifySize);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Allows at most two digits after the first dot. A leading dot is removed, and one character
     * at dot+3 is deleted per call. For example, "12.345" has its dot at 2 and 3 digits after it,
     * so index 5 is deleted, giving "12.34". ".5" becomes "5".
     */
    @Override
    public void afterTextChanged(Editable editable) {

        String etString = editable.toString();

        int textIndex = etString.indexOf(".");

        if (textIndex < 0) {
            return;
        } else if (textIndex == 0) {
            editable.delete(textIndex, textIndex + 1);
        } else {
            if ((etString.length() - textIndex - 1) > 2) {
                editable.delete(textIndex + 3, textIndex + 4);
            }
        }
    }

    @Override
    public void onAgeRangeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions past the end of the adapter data.
        if (position >= adapter.getData().size()) {
            return;
        }
        setSelectAgeRanger((String) adapter.getData().get(position));
        // The dialog field was set when the dialog was opened from tv_select_age.
        mSelectAgeRangeListViewDialog.setProvinceText(mSelectAgeRange, null);
    }

    private void showDialog() {
        // The dialog is built once and reused. Only the message is rebuilt each time.
        if (mCustomeAlertDialog == null) {
            mCustomeAlertDialog = new CustomRoundedDialog(context);
            mCustomeAlertDialog.setMesserFromMiddle();
            mCustomeAlertDialog.setTitleText("以下数据未填完整");
            mCustomeAlertDialog.singletonBtnText("朕知道了");
            mCustomeAlertDialog.singletonBtnListener(new CustomRoundedDialog.SingletonBtnListener() {
                @Override
                public void onclick() {
                    mCustomeAlertDialog.dismiss();
                }
            });
        }
        // The message lists only the empty fields. For example, with just the height missing it
        // reads "…请将 身高 补充完整".
        StringBuilder sb = new StringBuilder("为了您的量体更加准确，请将");
        if (Tools.isNull(getBodyName())) {
            sb.append(" 名称");
        }
        if (Tools.isNull(getBodyHeight())) {
            sb.append(" 身高");
        }
        if (Tools.isNull(getBodyWeight())) {
            sb.append(" 体重");
        }
        sb.append(" 补充完整");
        mCustomeAlertDialog.setMesser(sb.toString());
        mCustomeAlertDialog.show();
    }

}
