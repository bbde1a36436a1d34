/*
 * Shows a bottom dialog listing return or exchange reasons grouped by category, fetched with
 * DialogOnBottomManager.GetRrnReason for the given ware type and style class codes. The callback
 * parses the response with ReturnChangeReasonAnalysis and then builds one section per top-level
 * reason, with a checkable row for each child reason. Tapping a row checks it, unchecks the
 * previous one, and passes the child's code and text to the registered OnReasonListClickListener.
 */
package com.belrotec.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.net.DialogOnBottomManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.android.bll.ReturnChangeReasonAnalysis;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogOnBottomForReturnChangeReason extends DialogOnBottom {

	private LinearLayout reason_layout;
	private View mMenuView;
	private Context context;
	private OnReasonListClickListener mOnReasonListClickListener;
	private List<ReturnChangeReasonAnalysis.Reason> reasons;
	private String wareTypeCode;
	private String styleClassCode;
	/**
	 * The checkbox checked most recently, shared across all groups, so only one reason is checked
	 * at a time.
	 */
	private CheckBox lastIsChecked;

	/**
	 * A failure or a JSON error leaves reasons unset and the layout empty; only a parsed response
	 * builds the rows.
	 */
	FinalAjaxCallBack GetRrnReasonCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject data = new JSONObject(t);
				ReturnChangeReasonAnalysis returnChangeReasonAnalysis = new ReturnChangeReasonAnalysis();
				returnChangeReasonAnalysis.parse(data);
				reasons = returnChangeReasonAnalysis.reasonList;
				initLayout(context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The listener is read at click time, so it can be set after construction as long as that
	 * happens before the user taps.
	 */
	public void setOnReasonListClickListener(OnReasonListClickListener mOnReasonListClickListener) {
		this.mOnReasonListClickListener = mOnReasonListClickListener;
	}

	public DialogOnBottomForReturnChangeReason(Context context, String wareTypeCode, String styleClassCode) {
		super(context, R.layout.return_change_reason_layout);
		this.wareTypeCode = wareTypeCode;
		this.styleClassCode = styleClassCode;
		this.context = context;
		// 获取自定义Dialog布局中的控件
		mMenuView = super.mMenuView;
		reason_layout = (LinearLayout) mMenuView.findViewById(R.id.reason_layout);
		// The request goes out from the constructor, and the rows are added later when the
		// callback runs.
		if (reasons == null) {
			com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
			param.put("wareTypeCode", wareTypeCode);
			param.put("styleClassCode", styleClassCode);
			DialogOnBottomManager.GetRrnReason(context, param.toJSONString(), GetRrnReasonCallBack);
		} else {
			initLayout(context);
		}
	}

	// 初始化界面数据
	private void initLayout(Context context) {
		// Each group inflates its own header and appends its child rows into that header's
		// childreason_list; a group with no children is still added.
		if (reasons != null) {
			for (int i = 0; i < reasons.size(); i++) {
				View parent = LayoutInflater.from(context).inflate(R.layout.return_change_reason_listitem, null);
				LinearLayout childreason_list = (LinearLayout) parent.findViewById(R.id.childreason_list);
				TextView reason_class = (TextView) parent.findViewById(R.id.reason_class);
				reason_class.setText(reasons.get(i).Reason);
				if (reasons.get(i).childReasons != null) {
					for (int j = 0; j < reasons.get(i).childReasons.size(); j++) {
						ReturnChangeReasonAnalysis.Reason child = reasons.get(i).childReasons.get(j);
						View child_view = LayoutInflater.from(context).inflate(R.layout.dialogonbottomforassortment_listitem, null);
						TextView assortment_name = (TextView) child_view.findViewById(R.id.assortment_name);
						CheckBox assortment_checkbox = (CheckBox) child_view.findViewById(R.id.assortment_checkbox);
						assortment_name.setText(child.Reason);
						// The click handler keeps the group and child indexes so it can look up
						// the reason when tapped, along with the row's own checkbox.
						child_view.setOnClickListener(new MyOnClick(i, j, assortment_checkbox));
						childreason_list.addView(child_view);
					}
				}
				reason_layout.addView(parent);
			}
		}
	}

	private class MyOnClick implements View.OnClickListener {

		private int i;
		private int j;
		private CheckBox checkBox;

		public MyOnClick(int i, int j, CheckBox checkBox) {
			this.i = i;
			this.j = j;
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View v) {
			// Unchecking the previous box first keeps a single selection; tapping the same row
			// again leaves it checked and reports it again.
			if (lastIsChecked != null) {
				lastIsChecked.setChecked(false);
			}
			lastIsChecked = checkBox;
			checkBox.setChecked(true);

			String reasonCode = reasons.get(i).childReasons.get(j).ReasonCode;
			String reason = reasons.get(i).childReasons.get(j).Reason;
			if (mOnReasonListClickListener != null) {
				mOnReasonListClickListener.OnReasonListClick(reasonCode, reason);
			}
		}
	}

	/**
	 * Callback that receives the chosen child reason's code and text.
	 */
	public interface OnReasonListClickListener {
		public void OnReasonListClick(String reasonCode, String reason);
	}

}
