/*
 * Collects the bank account for a refund, then submits it with the order data it was started with.
 * onCreate reads the intent extras and binds the views, then downloadData fetches the bank list on
 * a worker thread. Each worker posts a message code to handler, which runs on the main thread and
 * fills the spinners. Loading the banks starts the province request; picking a province fills the
 * city spinner; picking a city fetches the branch list. The confirm button checks the typed
 * fields, then returnProduct posts everything collected so far; on success it opens
 * ServiceListActivity and finishes.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.GetBankCityListAnalysis;
import com.belrotec.android.bll.GetBankListAnalysis;
import com.belrotec.android.bll.GetChildBankListAnalysis;
import com.belrotec.android.bll.ReturnProductAnalysis;
import com.belrotec.android.entity.Brank;
import com.belrotec.android.entity.City;
import com.belrotec.android.entity.Province;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 银行卡信息
 */
public class BrankCartActivity extends BaseBlankActivity implements
		View.OnClickListener {
	/**
	 * The four spinners are filled one after another: bank, province, city, then branch.
	 */
	private Spinner brank_spinner;
	private Spinner p_name_spinner;
	private Spinner c_name_spinner;
	private Spinner sub_brank_spinner;
	private EditText pop_brank_edit;
	private EditText num_brank_edit;
	private EditText r_num_brank_edit;
	private TextView sure;
	/**
	 * Set by the downloadData worker before it posts GETBANKLISTOK, then read by handler on the
	 * main thread.
	 */
	private GetBankListAnalysis xmlHandler;
	private GetBankListAnalysis xmlHandler1;
	/**
	 * Holds the parsed province list, whose entries each carry their own cities; written before
	 * GETBANKCITYLISTOK is posted.
	 */
	private GetBankCityListAnalysis xmlHandler2;
	/**
	 * Holds the parsed branch list for the chosen bank and city; replaced on every
	 * GetChildBankCity call.
	 */
	private GetChildBankListAnalysis xmlHandler5;
	private String[] brank_str;
	private Activity currentActivity;
	/**
	 * Index-aligned with brank_str, so a spinner position picks the matching Brank.
	 */
	private ArrayList<Brank> brankList;
	/**
	 * Index-aligned with child_brank_str for the branch spinner.
	 */
	private ArrayList<Brank> brankList2;
	private String[] p_str;
	private String[] c_str;
	private String[] child_brank_str;
	private ArrayList<Province> pList;
	/**
	 * Points at the city list of the last selected province, not a copy, so city positions index
	 * into that province's list.
	 */
	private ArrayList<City> cList;
	/**
	 * Reused for each spinner; every refill builds a new adapter and overwrites this reference.
	 */
	private ArrayAdapter<String> adapter;

	/**
	 * Raw trimmed text from the three edit boxes, filled in by checkNameAndBrank.
	 */
	private String pop_brank;
	private String num_brank;
	private String r_num_brank;

	private String ordercode;
	/**
	 * Branch name sent as bankextname; it stays "" until a branch is picked.
	 */
	private String subbank = "";
	private String provincename;
	private String provincecode;
	private String bankextname;
	/**
	 * bankcode and bankname come from the bank spinner selection.
	 */
	private String bankcode;
	private String payrefund;

	private String bankextcode;
	private String bankacctman;
	private String isdoorchange;

	private String data;
	private String bankacctno;

	private String bankname;
	private String cityname;
	/**
	 * Branch id sent as bankextcode; set to null whenever a new branch list arrives.
	 */
	private String bankext;
	/**
	 * The confirmed account number, sent under both bankacctno and bankcardcode.
	 */
	private String banknum;
	private String citycode;
	private String bankuid;
	/**
	 * Read from the "user" preferences under u_cuscode, defaulting to "".
	 */
	private String userid = "";
	private SharedPreferences pref;

	private String property;
	private String otherProperty;

	/**
	 * These three intent extras are forwarded unchanged in the refund request.
	 */
	private String qtyjson;
	private String reasonjson;
	private String reasoncodejson;
	/**
	 * Each request uses three codes. OK means the parsed result equals "1", FAIL means any other
	 * result, and ERROR means the server returned null.
	 */
	private static final int GETBANKLISTOK = 101;
	private static final int GETBANKLISTFAIL = 102;
	private static final int GETBANKLISTERROR = 103;

	private static final int GETBANKCITYLISTOK = 104;
	private static final int GETBANKCITYLISTFAIL = 105;
	private static final int GETBANKCITYLISTERROR = 106;

	private static final int GETCHILDBANKLISTOK = 107;
	private static final int GETCHILDBANKLISTFAIL = 108;
	private static final int GETCHILDBANKLISTERROR = 109;

	private static final int RETURN_OK = 111;
	private static final int RETURN_FAIL = 112;
	private static final int RETURN_ERROR = 113;

	/**
	 * Built with the no-argument constructor during activity construction, so it posts to the main
	 * thread's looper. That is why the spinners can be touched here, though the data is loaded on
	 * worker threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETBANKLISTOK:
				brankList = xmlHandler.getBrankList();
				// Building the names in list order keeps spinner positions equal to brankList
				// indexes.
				brank_str = new String[brankList.size()];
				for (int i = 0; i < brankList.size(); i++) {
					brank_str[i] = brankList.get(i).getValue();
				}
				adapter = new ArrayAdapter<String>(BrankCartActivity.this,
						android.R.layout.simple_spinner_item, brank_str);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				brank_spinner.setAdapter(adapter);
				brank_spinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								bankcode = brankList.get(position).getId();
								bankname = brankList.get(position).getValue();
								// A bank change refetches branches only once a city has been
								// chosen; before that, city selection triggers the fetch.
								if (citycode != null
										&& !"".equals(citycode)
										&& cityname != null
										&& !"".equals(cityname)) {
									GetChildBankCity(bankcode, bankname,
											citycode, cityname);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});

				// Provinces are requested only after the bank list succeeds. GetBankCity sends
				// whatever bankcode and citycode hold at that moment.
				GetBankCity();
				break;
			// FAIL and ERROR for the bank list only end the switch, so the bank spinner keeps its
			// previous content.
			case GETBANKLISTFAIL:

				break;
			case GETBANKLISTERROR:

				break;

			case GETBANKCITYLISTOK:
				pList = xmlHandler2.getpList();
				p_str = new String[pList.size()];
				for (int i = 0; i < pList.size(); i++) {
					p_str[i] = pList.get(i).getName();
				}
				adapter = new ArrayAdapter<String>(BrankCartActivity.this,
						android.R.layout.simple_spinner_item, p_str);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				p_name_spinner.setAdapter(adapter);
				p_name_spinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int p, long id) {
								provincename = pList.get(p).getName();
								provincecode = pList.get(p).getCode();
								// Each province selection replaces the city adapter and its
								// listener with ones built from that province's cities.
								cList = pList.get(p).getCityList();
								c_str = new String[cList.size()];
								for (int i = 0; i < cList.size(); i++) {
									c_str[i] = cList.get(i).getName();
								}
								adapter = new ArrayAdapter<String>(
										BrankCartActivity.this,
										android.R.layout.simple_spinner_item,
										c_str);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								c_name_spinner.setAdapter(adapter);
								c_name_spinner
										.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

											@Override
											public void onItemSelected(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												// A city choice fetches branches using the bankcode
												// and bankname currently stored by the bank spinner
												// listener.
												citycode = cList.get(position)
														.getCode();
												cityname = cList
														.get(position)
														.getName();
												GetChildBankCity(bankcode,
														bankname, citycode,
														cityname);
											}

											@Override
											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});

							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
				break;
			case GETBANKCITYLISTFAIL:

				break;
			case GETBANKCITYLISTERROR:

				break;

			case GETCHILDBANKLISTOK:

				// A fresh branch list replaces the old one, and subbank and bankext are cleared
				// until the new spinner reports a selection.
				subbank = "";
				bankext = null;
				// The branch list is read from xmlHandler5, which the latest GetChildBankCity
				// worker assigned.
				brankList2 = xmlHandler5.getBrankList();
				child_brank_str = new String[brankList2.size()];
				for (int i = 0; i < brankList2.size(); i++) {
					child_brank_str[i] = brankList2.get(i).getValue();
				}
				adapter = new ArrayAdapter<String>(BrankCartActivity.this,
						android.R.layout.simple_spinner_item, child_brank_str);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sub_brank_spinner.setAdapter(adapter);
				sub_brank_spinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								// Picking a branch stores its id and name for returnProduct.
								bankext = brankList2.get(position).getId();
								subbank = brankList2.get(position).getValue();

							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});

				break;
			case GETCHILDBANKLISTFAIL:

				break;
			case GETCHILDBANKLISTERROR:

				break;
			case RETURN_OK:
				// The progress dialog shown in returnProduct is dismissed before leaving for the
				// service list; finish() then closes this screen.
				Tools.ablishDialog();
				Intent intent = new Intent(BrankCartActivity.this,
						ServiceListActivity.class);
				startActivityForResult(intent, 0);
				finish();
				break;
			case RETURN_FAIL:
				Tools.ablishDialog();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BrankCartActivity.this);
				builder.setTitle("温馨提示:");
				// Shows the server's message from the last parsed refund response. Retry runs
				// downloadData, which fetches the bank list again and rebuilds the bank and
				// province spinners.
				builder.setMessage(returnproducthandler.getMessage());
				builder.setPositiveButton("重试",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								downloadData();
							}

						});

				builder.setNegativeButton("取消", null);
				builder.show();
				break;
			case RETURN_ERROR:
				// Reached both when the server response is null and when returnProduct finds no
				// network.
				Tools.ablishDialog();
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						BrankCartActivity.this);
				builder1.setTitle("温馨提示:");
				builder1.setMessage("暂时连接不上网络！");
				builder1.setPositiveButton("确定", null);
				builder1.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Assigned on the refund worker thread before RETURN_OK or RETURN_FAIL is posted, so
	 * RETURN_FAIL can read its message.
	 */
	private ReturnProductAnalysis returnproducthandler;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// requestWindowFeature has to run before setContentView, which setView calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setCurrentActivity();// 获取当前Activity

		// 获取用户信息
		pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = pref.getString("u_cuscode", "");

		// Intent extras are stored in fields; returnProduct sends most of them, and any missing
		// extra stays null.
		data = getIntent().getStringExtra("data");
		ordercode = getIntent().getStringExtra("ordercode");
		payrefund = getIntent().getStringExtra("payrefund");
		isdoorchange = getIntent().getStringExtra("isdoorchange");
		qtyjson = getIntent().getStringExtra("qtyjson");
		reasonjson = getIntent().getStringExtra("reasonjson");
		reasoncodejson = getIntent().getStringExtra("reasoncodejson");
		// Views are bound before downloadData starts, so the spinners exist when handler messages
		// arrive.
		initElementView();
		downloadData();
		property = "";
		otherProperty = "";
		// Records the visit to this screen, with empty property strings.
		SaveAppLog.saveVisit(currentActivity, "BrankCartActivity", property, otherProperty);
	}

	/**
	 * 设置view
	 */
	public void setView() {
		setContentView(R.layout.brank_cart_info);
	}

	/**
	 * 初始化元素和控件
	 */
	public void initElementView() {
		// Only the confirm button gets a click listener; the spinners get theirs later, when their
		// data loads.
		brank_spinner = (Spinner) findViewById(R.id.brank_spinner);
		p_name_spinner = (Spinner) findViewById(R.id.p_name_spinner);
		c_name_spinner = (Spinner) findViewById(R.id.c_name_spinner);
		sub_brank_spinner = (Spinner) findViewById(R.id.sub_brank_spinner);
		pop_brank_edit = (EditText) findViewById(R.id.pop_brank_edit);
		num_brank_edit = (EditText) findViewById(R.id.num_brank_edit);
		r_num_brank_edit = (EditText) findViewById(R.id.r_num_brank_edit);
		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
	}

	/**
	 * 获取银行账户的信息，并核对输入格式是否正确
	 */
	private boolean checkNameAndBrank() {
		// Each input is trimmed first, so "6222 " and "6222" count as equal, and a field holding
		// only spaces counts as empty.
		pop_brank = pop_brank_edit.getEditableText().toString().trim();
		num_brank = num_brank_edit.getEditableText().toString().trim();
		r_num_brank = r_num_brank_edit.getEditableText().toString().trim();
		// The checks run in order, and the first failure shows its message and stops, so only one
		// prompt appears at a time.
		if ("".equals(pop_brank)) {
			showDialog("请输入开户人的姓名");
			return false;
		}
		if ("".equals(num_brank)) {
			showDialog("请输入开户银行账号");
			return false;
		}
		if ("".equals(r_num_brank)) {
			showDialog("请再次输入开户银行账号");
			return false;
		}
		if (!num_brank.equals(r_num_brank)) {
			showDialog("您两次输入的银行账号不一致");
			return false;
		}
		// The holder name and the confirmed number are copied into the fields that returnProduct
		// sends.
		bankuid = pop_brank;
		banknum = r_num_brank;
		return true;
	}

	/**
	 * Shows a one-button alert with the fixed title used across this screen.
	 */
	private void showDialog(String meg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BrankCartActivity.this);
		builder.setTitle("温馨提示:");
		builder.setMessage(meg);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is registered with this listener.
		switch (v.getId()) {
		case R.id.sure:
			if (checkNameAndBrank()) {
				returnProduct();
			}
			break;
		}
	}

	/**
	 * 获得可以退款的银行列表
	 */
	public void downloadData() {
		// Without network no thread starts and no message is posted, so the spinners stay empty.
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The bank list request has no parameters beyond what getadduserid adds
					// itself.
					HashMap<String, String> mapaa = new HashMap<String, String>();
					JSONObject jasinfo = AccessServer
							.getadduserid(
									BrankCartActivity.this,
									"https://app.shop.example/Apporder.json",
									mapaa, "getbanklist");
					if (jasinfo != null) {
						xmlHandler = new GetBankListAnalysis();
						xmlHandler.parse(jasinfo);
						// Only a result of exactly "1" counts as success.
						if (xmlHandler.getResult().equals("1")) {
							handler.sendEmptyMessage(GETBANKLISTOK);
						} else {
							handler.sendEmptyMessage(GETBANKLISTFAIL);
						}
					} else {
						handler.sendEmptyMessage(GETBANKLISTERROR);
					}
				}
			}).start();
		}
	}

	/**
	 * 银行账号申请退款
	 */
	private void returnProduct() {
		// The progress dialog is shown before the network check; when there is no network
		// RETURN_ERROR is sent, which dismisses it.
		Tools.dialog(BrankCartActivity.this);
		// The progress dialog is already showing; both branches below end in a message that
		// dismisses it.
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Values come from fields set by the spinners and intent. Any of them is null
					// if its selection never happened, and HashMap accepts null values.
					Map<String, String> map = new HashMap<String, String>();
					map.put("ordercode", ordercode);
					map.put("qtyjson", qtyjson);
					map.put("reasonjson", reasonjson);
					map.put("reasoncodejson", reasoncodejson);
					map.put("refundconcode", payrefund);
					map.put("isdoor", isdoorchange);
					map.put("bankprovince", provincename);
					map.put("provincecode", provincecode);
					map.put("bankcity", cityname);
					map.put("citycode", citycode);
					map.put("bankcode", bankcode);
					map.put("bankname", bankname);

					// Without a branch selection this sends "" as the name and null as the code.
					map.put("bankextname", subbank);
					map.put("bankextcode", bankext);

					// The same number is sent under two keys.
					map.put("bankacctno", banknum);
					map.put("bankcardcode", banknum);

					map.put("bankacctman", bankuid);

					// The refund is posted to the same endpoint as the list requests, with the
					// action name execrtnware.
					JSONObject jasonInfo = AccessServer.postadduserid(
							BrankCartActivity.this,
							"https://app.shop.example/Apporder.json", map,
							"execrtnware");
					if (jasonInfo != null) {

						returnproducthandler = new ReturnProductAnalysis();
						returnproducthandler.parse(jasonInfo);
						if (returnproducthandler.getResult().equals("1")) {
							handler.sendEmptyMessage(RETURN_OK);
						} else {
							handler.sendEmptyMessage(RETURN_FAIL);
						}
					} else {
						handler.sendEmptyMessage(RETURN_ERROR);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(RETURN_ERROR);
		}
	}

	/**
	 * Variant of showDialog where the caller supplies the title, message and button text.
	 */
	private void showDialog(String title, String msg, String buttonTxt) {
		new AlertDialog.Builder(BrankCartActivity.this).setTitle(title)
				.setMessage(msg).setPositiveButton(buttonTxt, null).show();
	}

	/**
	 * 退款页面的银行所在城市
	 */
	private void GetBankCity() {
		// Like downloadData, this does nothing when there is no network.
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> mapaa = new HashMap<String, String>();
					// The worker reads the bankcode and citycode fields when it runs, not when it
					// is started.
					mapaa.put("bankcode", bankcode);
					mapaa.put("citycode", citycode);
					JSONObject jasinfo = AccessServer
							.getadduserid(
									BrankCartActivity.this,
									"https://app.shop.example/Apporder.json",
									mapaa, "getrefundprovinceall");
					if (jasinfo != null) {
						xmlHandler2 = new GetBankCityListAnalysis();
						xmlHandler2.parse(jasinfo);
						if (xmlHandler2.getResult().equals("1")) {
							handler.sendEmptyMessage(GETBANKCITYLISTOK);
						} else {
							handler.sendEmptyMessage(GETBANKCITYLISTFAIL);
						}
					} else {
						handler.sendEmptyMessage(GETBANKCITYLISTERROR);
					}
				}
			}).start();
		}
	}

	/**
	 * 退款页面的银行子列表
	 */
	private void GetChildBankCity(final String bankcode,
			final String bankname, final String citycode, final String cityname) {
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> mapaa = new HashMap<String, String>();
					mapaa.put("bankcode", bankcode);
					mapaa.put("citycode", citycode);
					JSONObject jasinfo = AccessServer
							.getadduserid(
									BrankCartActivity.this,
									"https://app.shop.example/Apporder.json",
									mapaa, "getrefundextbanklist");
					if (jasinfo != null) {
						// A new parser is assigned on every call, so handler reads whichever
						// request finished last.
						xmlHandler5 = new GetChildBankListAnalysis();
						xmlHandler5.parse(jasinfo);
						if (xmlHandler5.getResult().equals("1")) {
							handler.sendEmptyMessage(GETCHILDBANKLISTOK);
						} else {
							handler.sendEmptyMessage(GETCHILDBANKLISTFAIL);
						}
					} else {
						handler.sendEmptyMessage(GETCHILDBANKLISTERROR);
					}
				}
			}).start();
		}
	}

	// 获取当前Activity
	public void setCurrentActivity() {
		// currentActivity serves as the context for the visit log in onCreate.
		currentActivity = this;
	}
}
