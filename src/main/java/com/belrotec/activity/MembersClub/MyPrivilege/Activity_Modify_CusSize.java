/*
 * Shows the user's body measurements (sex, height, weight, bust, waist, hipline, leg length) and
 * lets each one be edited in Activity_Modify_CusSize_Detail. Data comes either from a CusSizeBean
 * passed in the intent or from MembersClubOtherPresenter, which calls back onLoadSuccess or
 * onLoadFail. initData fills the rows and attaches the row listeners. Each row opens the detail
 * screen for one field; when it returns RESULT_OK, the sizes are fetched again through the
 * presenter and shown by onLoadSuccessCusSize. On finish, an update is reported to the caller
 * through setResult.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.MembersClubOtherPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;

/**
 * 完善个人体型
 * 
 */
public class Activity_Modify_CusSize extends BaseActivity {
	private TextView tips;// 提示
	private TextView tv_sex;
	private TextView tv_height;
	private TextView tv_weight;
	private TextView tv_bust;
	private TextView tv_waist;
	private TextView tv_hipline;
	private TextView tv_leglength;

	private SelectSexPopupWindow mSelectPopupWindow;

	private MembersClubOtherPresenter mMembersClubOtherPresenter;

	public String user_id;// 用户ID
	public String encryptCusCode;// 用户密钥

	/**
	 * Intent key under which the caller passes the value that finish later returns as the result
	 * code.
	 */
	public static final String SIZE_HELPER = "size_helper";
	public static final int SIZE_HELPER_CODE = 10;

	/**
	 * Stays -1 when the intent has no extras or lacks SIZE_HELPER; finish passes it to setResult
	 * as the result code, not as a request code.
	 */
	private int requestCode = -1;

	/**
	 * Set once any detail edit returns RESULT_OK; finish sets a result only when it is true.
	 */
	private boolean isUpdate = false;

	/**
	 * The same number is matched literally by case 111 in onActivityResult, so the two must change
	 * together.
	 */
	private int toUpdateRequestCode = 111;

	private SharedPreferences preferences;

	private CusSizeBean mCusSizeBean;

	private static final String TAG = "Activity_Modify_CusSize";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_cussize);

		if (getIntent().getExtras() != null) {
			requestCode = getIntent().getIntExtra(SIZE_HELPER, -1);
		}

		// Null when the caller passed no bean, which sends onCreate to fetch the sizes from the
		// server instead of filling the rows at once.
		mCusSizeBean = (CusSizeBean) getIntent().getSerializableExtra("mCusSizeBean");

		initView();// 控件初始化

		// The preferences must be read before getCusSizeData, which sends user_id and
		// encryptCusCode in its request.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");
		encryptCusCode = preferences.getString("u_cusdes", "");

		mMembersClubOtherPresenter = new MembersClubOtherPresenter(this);

		if (mCusSizeBean == null) {
			// 获取个人体型
			getCusSizeData();
		} else {
			initData();
		}

	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		tips = (TextView) findViewById(R.id.tips);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_bust = (TextView) findViewById(R.id.tv_bust);
		tv_waist = (TextView) findViewById(R.id.tv_waist);
		tv_hipline = (TextView) findViewById(R.id.tv_hipline);
		tv_leglength = (TextView) findViewById(R.id.tv_leglength);
	}

	/**
	 * 显示数据
	 */
	private void initData() {
		if (mCusSizeBean != null) {

			// IsCompleteSize must be non-null here. The tip is shown only when it equals "0" and
			// GrownValueTip is non-empty; otherwise the tip view is hidden.
			if (mCusSizeBean.IsCompleteSize.equals("0")) {
				if (!TextUtils.isEmpty(mCusSizeBean.GrownValueTip)) {
					tips.setVisibility(View.VISIBLE);
					tips.setText(mCusSizeBean.GrownValueTip);
				} else {
					tips.setVisibility(View.GONE);
				}
			} else {
				tips.setVisibility(View.GONE);
			}

			/**
			 * 性别
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Sex)) {
				// An empty value leaves the text unset, so the "未填写" hint shows in its place.
				tv_sex.setText(mCusSizeBean.Sex);
			} else {
				tv_sex.setHint("未填写");
			}
			/**
			 * 身高
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Height)) {
				tv_height.setText(mCusSizeBean.Height);
			} else {
				tv_height.setHint("未填写");
			}
			/**
			 * 体重
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Weight)) {
				tv_weight.setText(mCusSizeBean.Weight);
			} else {
				tv_weight.setHint("未填写");
			}
			/**
			 * 胸围
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Bust)) {
				tv_bust.setText(mCusSizeBean.Bust);
			} else {
				tv_bust.setHint("未填写");
			}
			/**
			 * 腰围
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Waist)) {
				tv_waist.setText(mCusSizeBean.Waist);
			} else {
				tv_waist.setHint("未填写");
			}
			/**
			 * 臀围
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Hipline)) {
				tv_hipline.setText(mCusSizeBean.Hipline);
			} else {
				tv_hipline.setHint("未填写");
			}
			/**
			 * 腿长
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Leglength)) {
				tv_leglength.setText(mCusSizeBean.Leglength);
			} else {
				tv_leglength.setHint("未填写");
			}
		}

		// The row and back-arrow listeners are attached only in this method. When no bean was
		// passed, none of them respond until onLoadSuccess has run.
		findViewById(R.id.ll_sex).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sex has no unit, so its text is passed as is with an empty unit string, and
				// isUpdateSex is true.
				getDataToUpdate(true, "sex", "性别", tv_sex.getText().toString(), "");

			}
		});

		findViewById(R.id.ll_height).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The unit suffix is stripped before the value is handed on, so "170cm" becomes
				// "170"; replace removes every occurrence.
				getDataToUpdate(false, "height", "身高", tv_height.getText().toString().replace("cm", ""), "cm");
			}
		});

		findViewById(R.id.ll_weight).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDataToUpdate(false, "weight", "体重", tv_weight.getText().toString().replace("kg", ""), "kg");
			}
		});

		findViewById(R.id.ll_bust).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDataToUpdate(false, "bust", "胸围", tv_bust.getText().toString().replace("cm", ""), "cm");
			}
		});

		findViewById(R.id.ll_waist).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDataToUpdate(false, "waist", "腰围", tv_waist.getText().toString().replace("cm", ""), "cm");
			}
		});

		findViewById(R.id.ll_hipline).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDataToUpdate(false, "hipline", "臀围", tv_hipline.getText().toString().replace("cm", ""), "cm");
			}
		});

		findViewById(R.id.ll_leglength).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDataToUpdate(false, "leglength", "腿长", tv_leglength.getText().toString().replace("cm", ""), "cm");
			}
		});

		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Modify_CusSize.this.finish();
			}
		});

	}

	@Override
	public void finish() {
		if (isUpdate) {
			// A caller that passed SIZE_HELPER_CODE would receive 10 as resultCode, or -1 when no
			// SIZE_HELPER extra was given.
			setResult(requestCode);
		}
		super.finish();
	}

	/**
	 * Called by the presenter when the first fetch fails; the rows stay empty and unclickable,
	 * because initData never runs.
	 */
	public void onLoadFail() {
		Toast.makeText(Activity_Modify_CusSize.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
	}

	// 个人体型
	public void onLoadSuccess(CusSizeBean mCusSizeBean) {
		// The new bean replaces the stored one before initData reads it.
		this.mCusSizeBean = mCusSizeBean;
		initData();
	}

	/**
	 * 获取个人体型
	 */
	private void getCusSizeData() {

		// The request body is a JSON object with the keys "cusCode" and "EncryptCusCode".
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("cusCode", user_id);
		mJsonObject.put("EncryptCusCode", encryptCusCode);

		mMembersClubOtherPresenter.getCusSize(Activity_Modify_CusSize.this, mJsonObject.toJSONString());
	}

	/**
	 * 传值到修改页面
	 * 
	 * @param isUpdateSex
	 *            是否修改性别
	 * @param chgType
	 *            修改类型
	 * @param title
	 *            修改标题
	 * @param content
	 *            已存内容
	 * @param unit
	 *            单位(体重,身高等)
	 */
	private void getDataToUpdate(boolean isUpdateSex, String chgType, String title, String content, String unit) {
		Intent intent = new Intent();
		intent.setClass(Activity_Modify_CusSize.this, Activity_Modify_CusSize_Detail.class);
		intent.putExtra("isUpdateSex", isUpdateSex);
		intent.putExtra("ChgType", chgType);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("unit", unit);
		// The result returns to onActivityResult under toUpdateRequestCode.
		startActivityForResult(intent, toUpdateRequestCode);
	}

	// 修改体型之后再次获取体型数据
	private void getCusSizeUpdateAfter() {
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("cusCode", user_id);
		mJsonObject.put("EncryptCusCode", encryptCusCode);

		// This goes through a different presenter call from the first load, so its result arrives
		// in onLoadSuccessCusSize and the row listeners are not attached twice.
		mMembersClubOtherPresenter.getCusSizeUpdateAfter(Activity_Modify_CusSize.this, mJsonObject.toJSONString());
	}

	/**
	 * On failure the rows keep the values shown before the edit.
	 */
	public void onLoadFailCusSize() {

	}

	/**
	 * Unlike initData, this clears the old text before setting the hint, because a hint shows only
	 * on an empty view and the row may still hold the previous value. The tip line is not
	 * refreshed here.
	 */
	public void onLoadSuccessCusSize(CusSizeBean mCusSizeBean) {
		if (mCusSizeBean != null) {

			/**
			 * 性别
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Sex)) {
				tv_sex.setText(mCusSizeBean.Sex);
			} else {
				tv_sex.setText("");
				tv_sex.setHint("未填写");
			}
			/**
			 * 身高
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Height)) {
				tv_height.setText(mCusSizeBean.Height);
			} else {
				tv_height.setText("");
				tv_height.setHint("未填写");
			}
			/**
			 * 体重
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Weight)) {
				tv_weight.setText(mCusSizeBean.Weight);
			} else {
				tv_weight.setText("");
				tv_weight.setHint("未填写");
			}
			/**
			 * 胸围
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Bust)) {
				tv_bust.setText(mCusSizeBean.Bust);
			} else {
				tv_bust.setText("");
				tv_bust.setHint("未填写");
			}
			/**
			 * 腰围
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Waist)) {
				tv_waist.setText(mCusSizeBean.Waist);
			} else {
				tv_waist.setText("");
				tv_waist.setHint("未填写");
			}
			/**
			 * 臀围
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Hipline)) {
				tv_hipline.setText(mCusSizeBean.Hipline);
			} else {
				tv_hipline.setText("");
				tv_hipline.setHint("未填写");
			}
			/**
			 * 腿长
			 */
			if (!TextUtils.isEmpty(mCusSizeBean.Leglength)) {
				tv_leglength.setText(mCusSizeBean.Leglength);
			} else {
				tv_leglength.setText("");
				tv_leglength.setHint("未填写");
			}
		}
	}

	// 更新体型
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			// The local requestCode shadows the field; only a RESULT_OK from the detail screen
			// marks the data as changed and triggers a refresh.
			if (resultCode == RESULT_OK) {
				isUpdate = true;
				getCusSizeUpdateAfter();
			}
			break;
		}
	}

	// 选择
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both choices only dismiss mSelectPopupWindow; nothing is written back to the sex
			// row.
			case R.id.select_0:
				mSelectPopupWindow.dismiss();
				break;
			case R.id.select_1:
				mSelectPopupWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};

}
