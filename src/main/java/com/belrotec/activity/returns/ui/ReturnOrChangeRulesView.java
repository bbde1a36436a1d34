/*
 * A collapsible panel of return and exchange rules. Tapping the header row toggles a radio button,
 * and its checked state switches the caption between show and close and shows or hides the rules
 * container. The list given to setRulesList is turned into views only on the first expansion, with
 * one inflated title-and-content view per rule. After that the container is no longer empty, so a
 * list set later is not drawn.
 */
package com.belrotec.activity.returns.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ReturnOrChangeServiceDetailBean;
import com.belrotec.ui.BaseLLayout;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class ReturnOrChangeRulesView extends BaseLLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout mLl_show_content_container, mLl_rules_container;

    private RadioButton mRbtn_show_content;


    public ReturnOrChangeRulesView(Context context) {
        super(context);
    }

    public ReturnOrChangeRulesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReturnOrChangeRulesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onSetStyleable() {
        return R.styleable.ReturnOrChangeRulesView;
    }

    @Override
    protected void onGetStyleable(TypedArray ty) {

    }

    @Override
    protected void doActionFindView() {

        mLl_show_content_container = (LinearLayout) findViewById(R.id.ll_show_content_container);
        mLl_rules_container = (LinearLayout) findViewById(R.id.ll_rules_container);

        mRbtn_show_content = (RadioButton) findViewById(R.id.rbtn_show_content);

        // From here on, every change to the checked state updates the caption and the container's
        // visibility.
        mRbtn_show_content.setOnCheckedChangeListener(this);
    }

    @Override
    protected void doActionSetResource() {

        mLl_show_content_container.setOnClickListener(this);

    }

    @Override
    protected int onSetView() {
        return R.layout.merge_return_or_change_rules_view_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_show_content_container:
                // The whole header row acts as the toggle by flipping the radio button, which on
                // its own does not uncheck when tapped again.
                mRbtn_show_content.setChecked(!mRbtn_show_content.isChecked());
                break;
        }
    }

    /**
     * Kept until an expansion finds the container empty, at which point onCheckedChanged builds
     * the views from it.
     */
    private List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.RtnChgRulesBean> mRulesList;

    public void setRulesList(List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.RtnChgRulesBean> rulesList) {
        mRulesList = rulesList;
    }

    /**
     * Appends one view per rule without clearing first, so calling it twice duplicates the rules;
     * onCheckedChanged calls it only while the container is empty.
     */
    public void setRulesText(List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.RtnChgRulesBean> rulesList) {

        for (ReturnOrChangeServiceDetailBean.BodyBean.DataBean.RtnChgRulesBean bean : rulesList) {
            mLl_rules_container.addView(newRuleView(bean));
        }
    }


    private View newRuleView(ReturnOrChangeServiceDetailBean.BodyBean.DataBean.RtnChgRulesBean rule) {


        // Inflated with no parent, so it gets the container's default layout params when addView
        // attaches it.
        View ruleView = View.inflate(getContext(), R.layout.merge_rule_view_layout, null);

        TextView mTv_rule_title = (TextView) ruleView.findViewById(R.id.tv_rule_title);
        TextView mTv_rule_content = (TextView) ruleView.findViewById(R.id.tv_rule_content);

        mTv_rule_title.setText(rule.Title);

        setRuleContent(mTv_rule_content, rule.Content);

        return ruleView;
    }

    private List<String> ruleContent;

    /**
     * Numbers the entries from 1; for example ["A", "B"] becomes "1、A\n2、B" with no trailing
     * newline. Expects a non-null list; an empty list returns early and leaves the text as
     * inflated.
     */
    public void setRuleContent(TextView textView, List<String> ruleContent) {

        if(ruleContent.isEmpty()){
            return;
        }

        StringBuilder fullRule = new StringBuilder();

        int size = ruleContent.size();

        for (int j = 0; j < size; j++) {
            fullRule.append(j + 1).append("、").append(ruleContent.get(j));
            if (j < size - 1) {
                fullRule.append("\n");
            }
        }

        textView.setText(String.format(Locale.getDefault(), "%s", fullRule));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means expanded: the caption offers to close and the container is shown.
        buttonView.setText(isChecked ? getContext().getResources().getString(R.string.close_content) : getContext().getResources().getString(R.string.show_content));

        mLl_rules_container.setVisibility(isChecked ? VISIBLE : GONE);

        // Rule views are built lazily on first expansion
        if ((Tools.isNotNull(mRulesList) && mLl_rules_container.getChildCount() <= 0)) {
            setRulesText(mRulesList);
        }
    }
}
