/*
 * Lets the user set up an invoice: a personal or company title, a product-type category and, for
 * company invoices, a province, city and district picked from cascading dialogs. The chosen values
 * go back to the calling activity. onCreate reads any preset values from the intent extras, loads
 * the address tree from the address.xml asset, and fills the name and code arrays that the pickers
 * index into. The province, city and district arrays are rebuilt in that order as each level is
 * chosen, so a lower level can only be picked after its parent. Save checks the company fields and
 * finishes with result code 9, carrying the choices as extras.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.GetAddressAnalysis;
import com.belrotec.android.entity.Area;
import com.belrotec.android.entity.City_;
import com.belrotec.android.entity.Province_;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONObject;

public class BillActivity extends BaseBlankActivity implements View.OnClickListener {

	private EditText fapiaotaitoucontent;
	private TextView save;
	private RadioGroup radiogroup;
	private RadioButton radio1, radio2;
	/**
	 * "1" is a personal invoice and "2" a company invoice; the radio group and the incoming extras
	 * both set it.
	 */
	private String billType = "1"; // 发票类型
	private TextView province, city, area;
	private AlertDialog.Builder adb;

	private ImageView back;
	boolean flag = true;
	private String taitoucontent = "";
	private TextView colorSpinner;
	/**
	 * Choices for the product-type dialog; currentPosition is the index of the chosen entry and
	 * producttypename holds its text.
	 */
	private String producttype[] = { "服装", "鞋", "化妆品", "包包", "饰品" };
	private String producttypename = "服装";
	private int currentPosition = 0;

	private RelativeLayout area_layout, post_layout;

	private String property, otherProperty;

	private Activity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submit_bill);

		adb = new AlertDialog.Builder(this);
		taitoucontent = getResources().getString(R.string.geiren);
		currentActivity = this;
		findviewByid();
		// 解析地址xml
		parseXML();
		showAddressMsg();

		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(BillActivity.this, "BillActivity", property,
				otherProperty);
	}

	/**
	 * Walks province, then city, then district. At each level it fills the name and code arrays
	 * and records the index whose name equals the preset string; that index picks the next level's
	 * list. Example: if the preset province is at index 3, provinceflag becomes 3 and cityList
	 * comes from provinceList.get(3). If no name matches, the flag stays 0, so the first entry's
	 * children are used while the label still shows the preset text.
	 */
	private void showAddressMsg() {
		// type==1表示传递过来地址，更新；否则只加载省份列表
		if (type == 1) {
			pArray = new String[provinceList.size()];
			pArrayCode = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				pArray[i] = provinceList.get(i).getName();
				pArrayCode[i] = provinceList.get(i).getCode();
				if (pArray[i].equals(provinceString)) {
					provinceflag = i;
					provinceCode = pArrayCode[i];
				}
			}
			province.setText(provinceString);
			pCode = provinceCode;

			cityList = provinceList.get(provinceflag).getCityList();
			cArray = new String[cityList.size()];
			cArrayCode = new String[cityList.size()];
			for (int i = 0; i < cityList.size(); i++) {
				cArray[i] = cityList.get(i).getName();
				cArrayCode[i] = cityList.get(i).getCode();
				if (cArray[i].equals(cityString)) {
					cityflag = i;
					cityCode = cArrayCode[i];
				}
			}
			city.setText(cityString);
			cCode = cityCode;
			areaList = cityList.get(cityflag).getAreaList();
			aArray = new String[areaList.size()];
			aArrayCode = new String[areaList.size()];
			for (int i = 0; i < areaList.size(); i++) {
				aArray[i] = areaList.get(i).getName();
				aArrayCode[i] = areaList.get(i).getCode();
				if (aArray[i].equals(areaString)) {
					areaflag = i;
					areaCode = aArrayCode[i];
				}
			}
			area.setText(areaString);
			aCode = areaCode;

		} else {
			pArray = new String[provinceList.size()];
			pArrayCode = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				pArray[i] = provinceList.get(i).getName();
				pArrayCode[i] = provinceList.get(i).getCode();
			}
		}
	}

	private void findviewByid() {
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup1);
		radio1 = (RadioButton) findViewById(R.id.radiobutton1);
		radio2 = (RadioButton) findViewById(R.id.radiobutton2);
		fapiaotaitoucontent = (EditText) findViewById(R.id.fapiaotaitoucontent);
		save = (TextView) findViewById(R.id.save);
		colorSpinner = (TextView) findViewById(R.id.suit_color_spinner);

		colorSpinner.setOnClickListener(this);
		save.setOnClickListener(this);
		// Choosing the company button unlocks the title field and shows the address block. Any
		// other id switches to personal, clears and locks the title field and hides the address
		// block.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio2.getId()) {
					radio1.setChecked(false);
					fapiaotaitoucontent.setEnabled(true);
					area_layout.setVisibility(View.VISIBLE);
					taitoucontent = "";
					billType = "2";
				} else {
					billType = "1";
					taitoucontent = "个人";
					radio2.setChecked(false);
					area_layout.setVisibility(View.GONE);
					fapiaotaitoucontent.setEnabled(false);
					fapiaotaitoucontent.setText("");
				}
			}
		});
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
		area = (TextView) findViewById(R.id.area);
		province.setOnClickListener(this);
		city.setOnClickListener(this);
		area.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.title_return);
		back.setOnClickListener(this);
		area_layout = (RelativeLayout) findViewById(R.id.area_layout);
		post_layout = (RelativeLayout) findViewById(R.id.post_layout);
		area_layout.setVisibility(View.GONE);
		area_layout.setOnClickListener(this);
		post_layout.setOnClickListener(this);
		// 获取界面传递过来的参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			billType = bundle.getString("billtype");
			taitoucontent = bundle.getString("title");

			if ("2".equals(billType)) {
				fapiaotaitoucontent.setText(taitoucontent);
				// setChecked fires the listener above, which shows the address block and clears
				// taitoucontent. The preset title stays in the EditText, which is where save reads
				// it from.
				radio2.setChecked(true);
				type = 1;
				provinceString = bundle.getString("province");
				cityString = bundle.getString("city");
				areaString = bundle.getString("area");
				fapiaotaitoucontent.requestFocus(View.FOCUS_RIGHT);
			}
			producttypename = bundle.getString("producttypename");

			// If no entry matches the incoming name, currentPosition stays 0 and the label keeps
			// its layout text.
			for (int i = 0; i < producttype.length; i++) {
				if (producttype[i].equals(producttypename)) {
					currentPosition = i;
					colorSpinner.setText(producttypename);
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes a 1111 result from a child started with request code 0 straight up to this
		// activity's caller and closes.
		if (requestCode == 0 && resultCode == 1111) {
			setResult(1111);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;

		case R.id.save:
			// For personal invoices the title sent back is empty.
			taitoucontent = "";
			if ("2".equals(billType))
				taitoucontent = fapiaotaitoucontent.getText().toString()
						.trim();

			// 选择公司
			if ("2".equals(billType)) {
				// The checks run in order and stop at the first failure, showing an alert and
				// leaving the activity open.
				if (StringUtils.isNullOrBlank(taitoucontent)) {
					alertDialog(getString(R.string.errorTitle), "公司发票抬头不能为空");
					return;
				}
				// Example: a 3-character title is rejected here, while a 4-character one passes on
				// to the Chinese-name check.
				if (taitoucontent.length() < 4) {
					alertDialog(getString(R.string.errorTitle), "请输入大于4位的发票抬头");
					return;
				}
				if (!StringUtils.checkNameChinese(taitoucontent)) {
					alertDialog(getString(R.string.errorTitle), "发票必须中文抬头");
					return;
				}
				// The layout placeholder texts count as unset, as does an empty label.
				if (province.getText().toString().trim().equals("省市/直辖市")
						|| province.getText().toString().trim() == null
						|| "".equals(province.getText().toString().trim())) {
					alertDialog(getString(R.string.errorTitle), "省市/直辖市不能为空");
					return;
				}
				if (city.getText().toString().trim().equals("市")
						|| city.getText().toString().trim() == null
						|| "".equals(city.getText().toString().trim())) {
					alertDialog(getString(R.string.errorTitle), "市不能为空");
					return;
				}
				if (area.getText().toString().trim().equals("区")
						|| area.getText().toString().trim() == null
						|| "".equals(area.getText().toString().trim())) {
					alertDialog(getString(R.string.errorTitle), "区不能为空");
					return;
				}
			}
			// Personal invoices skip the checks, so the address extras may carry the placeholder
			// texts.
			Intent intent = new Intent();
			intent.putExtra("producttypename", producttypename);
			intent.putExtra("billType", billType);
			intent.putExtra("title", taitoucontent);
			intent.putExtra("province", province.getText().toString());
			intent.putExtra("city", city.getText().toString());
			intent.putExtra("area", area.getText().toString());
			setResult(9, intent);
			finish();
			break;
		case R.id.province:
			// Preselects the entry equal to provinceString, the name from the extras, or 0
			// otherwise. Later picks in the dialog do not change provinceString.
			int checked = 0;
			if ((!province.getText().toString().trim().equals("省市/直辖市"))
					&& pArray != null) {
				for (int i = 0; i < pArray.length; i++) {
					if (pArray[i].equals(provinceString)) {
						checked = i;
						break;
					}
				}
			}

			AlertDialog.Builder builders = new AlertDialog.Builder(this);
			builders.setTitle("选择省份");
			builders.setSingleChoiceItems(pArray, checked,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int position) {
							// position indexes pArray and provinceList alike; both follow the same
							// order because pArray was built from provinceList.
							province.setText(pArray[position]);
							pCode = pArrayCode[position];
							// Lower levels fall back to their placeholders so that a city or
							// district from the old province cannot be saved.
							city.setText("市");
							area.setText("区");
							cityList = provinceList.get(position).getCityList();
							cArray = new String[cityList.size()];
							cArrayCode = new String[cityList.size()];
							for (int i = 0; i < cityList.size(); i++) {
								cArray[i] = cityList.get(i).getName();
								cArrayCode[i] = cityList.get(i).getCode();
							}
							dialog.dismiss();
						}
					});
			// The dialog is not shown while the activity is finishing, since it would need a
			// window on a closing activity.
			if (!currentActivity.isFinishing())
				builders.show();
			break;
		case R.id.city:
			// A city can only be picked after a province; otherwise cArray would be empty or
			// belong to no chosen province.
			if (province.getText().toString().trim().equals("省市/直辖市")) {
				Toast.makeText(this, "请选择上一级", Toast.LENGTH_SHORT).show();
				return;
			}
			int checked1 = 0;
			if ((!city.getText().toString().trim().equals("市")) && cArray != null) {
				for (int i = 0; i < cArray.length; i++) {
					if (cArray[i].equals(cityString)) {
						checked1 = i;
						break;
					}
				}
			}
			AlertDialog.Builder builders1 = new AlertDialog.Builder(this);
			builders1.setTitle("选择城市");
			builders1.setSingleChoiceItems(cArray, checked1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int position) {
							city.setText(cArray[position]);
							area.setText("区");
							cCode = cArrayCode[position];
							// cityList is the list from the latest province choice, so its
							// positions match cArray.
							areaList = cityList.get(position).getAreaList();
							aArray = new String[areaList.size()];
							aArrayCode = new String[areaList.size()];
							for (int i = 0; i < areaList.size(); i++) {
								aArray[i] = areaList.get(i).getName();
								aArrayCode[i] = areaList.get(i).getCode();
							}
							dialog.dismiss();
						}
					});
			if (!currentActivity.isFinishing())
				builders1.show();
			break;
		case R.id.area:
			// A district can only be picked after a city has been chosen.
			if (city.getText().toString().trim().equals("市")) {
				Toast.makeText(this, "请选择上一级", Toast.LENGTH_SHORT).show();
				return;
			}
			int checked2 = 0;
			// Preselects the district equal to areaString from the extras, falling back to the
			// first entry.
			if ((!area.getText().toString().trim().equals("区")) && aArray != null) {
				for (int i = 0; i < aArray.length; i++) {
					if (aArray[i].equals(areaString)) {
						checked2 = i;
						break;
					}
				}
			}
			AlertDialog.Builder builders2 = new AlertDialog.Builder(this);
			builders2.setTitle("选择地区");
			builders2.setSingleChoiceItems(aArray, checked2,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int position) {
							area.setText(aArray[position]);
							aCode = aArrayCode[position];
							dialog.dismiss();
						}
					});
			if (!currentActivity.isFinishing())
				builders2.show();
			break;
		case R.id.suit_color_spinner:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("发票类型列表");
			// A tap applies the choice at once and closes the dialog; no confirm step is needed.
			builder2.setSingleChoiceItems(producttype, currentPosition,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							colorSpinner.setText(producttype[which]);
							producttypename = producttype[which];
							currentPosition = which;
						}
					});
			// The button only closes the dialog, leaving the earlier choice in place.
			builder2.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder2.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			builder2.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Message codes for handler.
	 */
	private final static int GET_ADDRESS_OK = 121;
	private final static int GET_ADDRESS_ERROR = 123;

	private GetAddressAnalysis xmlhandler;
	/**
	 * pCode, cCode and aCode hold the codes of the current choices. provinceCode, cityCode and
	 * areaCode hold the codes found for the preset names.
	 */
	private String pCode, cCode, aCode, areaCode, provinceCode, cityCode;// 省份、城市、地区代码
	private ArrayList<Province_> provinceList;
	private ArrayList<City_> cityList;
	private ArrayList<Area> areaList;
	private String provinceString, cityString, areaString;
	private String[] pArray, cArray, aArray;// 省份、城市、地区名称
	private String[] pArrayCode, cArrayCode, aArrayCode;

	/**
	 * Indexes of the preset names in their lists, left at 0 when nothing matches.
	 */
	private int provinceflag = 0, cityflag = 0, areaflag = 0;
	/**
	 * Set to 1 only when the extras carry a company invoice, which makes showAddressMsg restore
	 * the preset address.
	 */
	private int type; // 1表示传递过来地址

	/**
	 * Reads the whole asset and parses its text as a JSON object through GetAddressAnalysis. Any
	 * exception is swallowed and leaves provinceList unchanged. An empty list shows an alert
	 * instead of posting to handler.
	 */
	private void parseXML() {
		try {

			InputStream in = null;
			AssetManager as = getAssets();
			in = as.open("address.xml");
			String result = convertStreamToString(in);
			in.close();

			xmlhandler = new GetAddressAnalysis();
			xmlhandler.parse(new JSONObject(result));
			provinceList = xmlhandler.getProvince_List();
			if (provinceList.size() == 0) {
				alertDialog("警告", "对不起，你的地址信息文件已破损请重新下载应用！");
				return;
			} else {
				handler.sendEmptyMessage(GET_ADDRESS_OK);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Appends each line plus "\n", so non-empty output always ends with a newline. It closes the
	 * stream in finally; after a read error it returns whatever was read before it.
	 * InputStreamReader uses the platform default charset, which is UTF-8 on Android.
	 */
	public String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Reuses the shared builder adb, so each call overwrites the title and message set by the
	 * previous one. Nothing is shown once the activity is finishing.
	 */
	private void alertDialog(String title, String msg) {
		if (!isFinishing()) {
			AlertDialog.Builder builder = adb.setTitle(title).setMessage(msg);
			builder.setPositiveButton("确定", null);
			builder.show();
		}
	}

	/**
	 * Reacts only to GET_ADDRESS_ERROR; messages with other codes pass through with no effect.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_ADDRESS_ERROR) {
				alertDialog(getString(R.string.errorTitle), "网络异常！");
			}
		}
	};
}
