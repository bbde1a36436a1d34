/*
 * Builds and runs a form for a domestic delivery address that a host Activity embeds through
 * getLayout. When editing, it fills the form from an Address passed in the Activity's Intent.
 * Province, city and district data load from the network, or from a local asset if that fails, and
 * feed three chained pick dialogs; picking a district fetches its postcodes. Save and the default
 * checkbox check the fields, then send add, update or set-default requests through
 * AddressPresenter. onAboutAdressSuccess and onAboutAdressFail turn the outcome into message codes
 * on the handler, which shows the dialogs and can return the edited address to the Activity.
 */
package com.belrotec.activity.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8BaseBusinessManager;
import com.welnetra.presenter.AddressPresenter;
import com.belrotec.R;
import com.belrotec.android.bll.GetAddressAnalysis;
import com.belrotec.android.bll.GetPostCodeListAnalysis;
import com.belrotec.android.bll.ModifyNumAnalysis;
import com.belrotec.android.entity.Area;
import com.belrotec.android.entity.City_;
import com.belrotec.android.entity.Province_;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择国内地址界面
 */
public class Layout_Manager_Inland implements View.OnClickListener {
    /**
     * Values for Message.what on handler; each picks one dialog or action in handleMessage, and
     * REQUEST_TIMEOUT is the only one that offers a retry.
     */
    public static final int REQUEST_OK = 111;
    public static final int REQUEST_ERROR = 114;
    public static final int ISNOTNET = 120;
    public static final int GET_ADDRESS_OK = 121;
    public static final int GET_ADDRESS_FAIL = 122;
    public static final int GET_ADDRESS_ERROR = 123;
    public static final int DATA_NULL = 124;
    public static final int MSG_NETWORK_NO_ACCESS = 130;
    public static final int MSG_NETWORK_FAIL = 131;
    public static final int REQUEST_TIMEOUT = 117;// 超时
    /**
     * Root of the inflated form; every widget below is looked up inside it, and the host gets it
     * from getLayout.
     */
    public View inlandView;

    public EditText consignee_edit,// 收货人
            phone_edit,// 手机号
            telephone_edit,// 电话
            addr_edit;// 详细地址
    /**
     * Shared loading dialog for the province download and for saving; handler cancels it before
     * acting on any message.
     */
    public ProgressDialog dialog;// 联网加载框
    /**
     * Created only by a tap on the default-address checkbox and never reset to null, so after the
     * first such tap every later failure path also unchecks the box.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Reused builder: each picker click replaces it with a fresh one, and alertDialog3 adds its
     * buttons to whichever builder is current.
     */
    public AlertDialog.Builder adb;

    /**
     * Stops Save from sending twice; only alertDialog1 and alertDialog2 clear it, so a request
     * holds it until its result dialog appears.
     */
    public boolean isSubmitted;// 是否已经提交过地址
    /**
     * In edit mode this is the address from the Intent; its ID goes into every request, and its
     * names and codes preselect the pickers. After a successful add it holds the ID the server
     * returned.
     */
    public Address address;
    public DisplayMetrics displayMetrics;
    public GetAddressAnalysis xmlhandler;
    public GetPostCodeListAnalysis getHandler;
    /**
     * Full tree from GetAddressAnalysis; cityList and areaList hold only the children of the
     * currently chosen province and city.
     */
    public ArrayList<Province_> provinceList;// 省List
    public ArrayList<City_> cityList;// 市List
    public ArrayList<Area> areaList;// 区List
    public TextView postcode_edit, city, area, province;
    /**
     * Parallel arrays: the names feed the pick dialogs and the code at the same index is the one
     * sent. Picking item 2 shows pArray[2] and stores pArrayCode[2] in pCode.
     */
    public String[] pArray, pArrayCode, cArray, cArrayCode, aArray, aArrayCode;
    /**
     * Codes sent by getEntity; set by the pick dialogs or, in edit mode, by showAddressMsg from
     * the held address.
     */
    public String pCode, cCode, aCode;
    /**
     * Read from the "user" SharedPreferences in initData, with "" when missing, and sent with
     * every address request.
     */
    public String encryptCusCode, user_id;
    /**
     * Set true in the constructor; while false, handler ignores every message, including the one
     * that fills the pickers.
     */
    public boolean isShowDialog;
    /**
     * True for a new address; onAboutAdressSuccess switches it to false once the server returns an
     * ID, so a later Save sends an update.
     */
    public boolean isAdd;// 是否新增地址
    public InputMethodManager imm;
    public String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public RelativeLayout area_layout, post_layout;
    public LinearLayout setdefaultaddress_layout;
    public CheckBox setdefaultaddress;
    /**
     * Province and city indexes that showAddressMsg finds by code; the click handlers declare
     * locals with the same names and do not read these.
     */
    public int provinceflag = 0;
    public int cityflag = 0;

    // 传递参数
    public String value, property, otherProperty;

    public AddressPresenter mAddressPresenter;

    public Activity aty;

    /********************************************* 初始化控件 ********************************************************/

    public Layout_Manager_Inland(Activity aty,boolean isAdd) {
        this.aty = aty;
        this.isAdd = isAdd;
        isSubmitted = false;
        isShowDialog = true;
        // Inflation must come before initView, which looks up every widget inside inlandView.
        inlandView = View.inflate(aty,R.layout.layout_address_inland, null);
        mAddressPresenter = new AddressPresenter(this);
        // initView must run before initData, because initData writes into the widgets it finds.
        initView();
        initData();
    }

    public void initView() {
        imm = (InputMethodManager) aty.getSystemService(aty.INPUT_METHOD_SERVICE);

        province = (TextView)inlandView. findViewById(R.id.province);
        city = (TextView) inlandView.findViewById(R.id.city);
        area = (TextView) inlandView.findViewById(R.id.area);
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        area.setOnClickListener(this);

        postcode_edit = (TextView) inlandView.findViewById(R.id.postcode_edit);
        postcode_edit.setOnClickListener(this);

        consignee_edit = (EditText)inlandView. findViewById(R.id.consignee_edit);
        phone_edit = (EditText) inlandView.findViewById(R.id.phone_edit);
        telephone_edit = (EditText) inlandView.findViewById(R.id.telephone_edit);
        addr_edit = (EditText)inlandView. findViewById(R.id.addr_edit);
        area_layout = (RelativeLayout) inlandView.findViewById(R.id.area_layout);
        post_layout = (RelativeLayout) inlandView.findViewById(R.id.post_layout);
        setdefaultaddress_layout = (LinearLayout) inlandView.findViewById(R.id.setdefaultaddress_layout);
        setdefaultaddress = (CheckBox)inlandView. findViewById(R.id.setdefaultaddress);
        // Forces the district, postcode and detail rows visible whatever the layout file sets.
        area_layout.setVisibility(View.VISIBLE);
        post_layout.setVisibility(View.VISIBLE);
        addr_edit.setVisibility(View.VISIBLE);

        area_layout.setOnClickListener(this);
        post_layout.setOnClickListener(this);
        addr_edit.setOnClickListener(this);
        consignee_edit.setOnClickListener(this);
        phone_edit.setOnClickListener(this);
        setdefaultaddress.setOnClickListener(this);

    }

    private void initData() {
        // Private "user" preferences supply the customer code and its encrypted form used in
        // requests.
        SharedPreferences sp = aty.getSharedPreferences("user", aty.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        adb = new AlertDialog.Builder(aty);
        dialog = new ProgressDialog(aty);
        displayMetrics = new DisplayMetrics();//获取屏幕分辨率
        aty.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Only edit mode copies the passed address into the form; add mode starts with empty
        // fields.
        if (!isAdd) {// 编辑地址初始化界面
            address = (Address) aty.getIntent().getSerializableExtra("address");
            if (address == null)
                address = new Address();
            consignee_edit.setText(address.getAccepterName());
            consignee_edit.setSelection(consignee_edit.getText().toString().length());
            addr_edit.setText(address.getAddress());
            // The mobile number wins; if it is null, blank or the literal string "null", the
            // landline goes into the phone field instead, and if both are missing the field stays
            // empty.
            if (address.getMobile() == null || "null".equals(address.getMobile()) || address.getMobile().trim().equals("")) {
                if (address.getPhone() == null || "null".equals(address.getPhone()) || address.getPhone().trim().equals("")) {
                } else {
                    phone_edit.setText(address.getPhone());
                }
            } else {
                phone_edit.setText(address.getMobile());
            }

            telephone_edit.setText(AddressCommandUtil.isNull(address.getPhone()));
            is_selectet_address = aty.getIntent().getBooleanExtra("is_selectet_address", false);
            // "1" marks the default address; any other value leaves the box unchecked.
            if ("1".equals(address.getIsDefault())) {
                setdefaultaddress.setChecked(true);
            } else {
                setdefaultaddress.setChecked(false);
            }
        }
        // Runs in both modes; the pickers only get data once GET_ADDRESS_OK reaches handler and
        // showAddressMsg runs.
        getProvincesRemote();

        property = "";
        otherProperty = "";
//        保存用户浏览app的数据
        SaveAppLog.saveVisit(aty, "HandlerConstant", property, otherProperty);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * dialogs below run on that thread.
     */
    public final Handler handler = new Handler() {// 在这里写要不要弹出提示框
        @Override
        public void handleMessage(Message msg) {
            if (isShowDialog) {
                if (dialog != null)
                    dialog.cancel();
                switch (msg.what) {
                    // Success goes to alertDialog2, whose button sends the result back and closes
                    // the Activity.
                    case REQUEST_OK:// 用户添加地址或者修改地址成功后的处理
                        alertDialog2(aty.getString(R.string.errorTitle), value);
                        break;
                    case REQUEST_ERROR:
                        alertDialog1(aty.getString(R.string.errorTitle), value);
                        break;
                    // The retry choice 1 resends an add request whatever isAdd is.
                    case REQUEST_TIMEOUT:
                        alertDialog3(aty.getString(R.string.errorTitle), aty.getString(R.string.timeout), 1);
                        break;
                    case ISNOTNET:// 断网处理
                        alertDialog1(aty.getString(R.string.errorTitle), aty.getString(R.string.nonetwork));
                        break;
                    // Fills the picker arrays, and in edit mode selects the held address, once a
                    // province list exists.
                    case GET_ADDRESS_OK:
                        showAddressMsg();
                        break;
                    case GET_ADDRESS_FAIL:
                        alertDialog1(aty.getString(R.string.errorTitle), value);
                        break;
                    case GET_ADDRESS_ERROR:
                        alertDialog1(aty.getString(R.string.errorTitle), value);
                        break;
                    case DATA_NULL:
                        alertDialog1("更新失败", "地址更新失败！");
                        break;
                    case MSG_NETWORK_NO_ACCESS:
                        alertDialog1("警告", "对不起，您未连接网络！");
                        break;
                    case MSG_NETWORK_FAIL:
                        alertDialog1("警告", "网络异常！");
                        break;
                }
            }
        }
    };
    /**
     * Loads the province tree; a failure, an empty list or a parse error all fall back to
     * getProvincesLocal, so the pickers still get data offline.
     */
    private FinalAjaxCallBack mGetProvincesCallback = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            getProvincesLocal();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                xmlhandler = new GetAddressAnalysis();// 获取省信息
                xmlhandler.parse(new JSONObject(t));
                provinceList = xmlhandler.getProvince_List();
                // An empty server list counts as a failure and falls back to the local copy.
                if (provinceList.isEmpty()) {
                    getProvincesLocal();
                } else {
                    handler.sendEmptyMessage(GET_ADDRESS_OK);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
                getProvincesLocal();
            } finally {
                // Dismisses the loading dialog that onStart opened, whichever path was taken.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Opens the loading dialog once, when the request starts; it is skipped if the dialog
            // is already showing.
            if (null != dialog && !dialog.isShowing()) {
                dialog.setMessage("正在加载...");
                dialog.show();
            }
        }
    };

    /**
     * The title is ignored and an empty message shows nothing, but isSubmitted is cleared either
     * way so Save can run again.
     */
    public void alertDialog1(String title, String msg) {// 标题，内容
        isSubmitted = false;
        if (!TextUtils.isEmpty(msg)) {
            MyAlertDialog myAlertDialog;
            myAlertDialog = new MyAlertDialog(aty);
            myAlertDialog.setMessage(msg);
            myAlertDialog.hiddenCancel();
            myAlertDialog.show();
        }
    }

    /**
     * Like alertDialog1, but its button sends the result. The address returned is built fresh from
     * the widgets, and after an add that returned an ID, isAdd is already false and the ID is
     * filled in.
     */
    public void alertDialog2(String title, String msg) {
        isSubmitted = false;
        if (!TextUtils.isEmpty(msg)) {
            MyAlertDialog myAlertDialog;
            myAlertDialog = new MyAlertDialog(aty);
            myAlertDialog.setMessage(msg);
            myAlertDialog.hiddenCancel();
            myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = aty.getIntent();
                    intent.putExtra("refresh", "yes");
                    intent.putExtra("address", getEntity());// 获取编辑过后的地址
                    intent.putExtra("isAdd", isAdd);
                    aty.setResult(aty.RESULT_OK, intent);// 返回值
                    aty.finish();
                }
            });
            myAlertDialog.show();
        }
    }

    /**
     * witchRequest 1 resends an add and 2 an update, only when the network is reachable; any other
     * value does nothing. The neutral button only closes the dialog.
     */
    public void alertDialog3(String title, String msg, final int witchRequest) {

        adb.setTitle(title).setMessage(msg);
        adb.setPositiveButton(aty.getString(R.string.retry), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Tools.isAccessNetwork(aty)) {// 判断网络是否连通
                    if (witchRequest == 1) {// 重新执行哪个操作
                        dialog("正在添加...");
                        AddorUpdateAdress(user_id, true);
                    } else if (witchRequest == 2) {
                        dialog("正在更新...");
                        AddorUpdateAdress(user_id, false);
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(ISNOTNET));
                }
            }
        });
        adb.setNeutralButton(aty.getString(R.string.know), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Recreates the loading dialog if needed and keeps it open when the user touches outside it.
     */
    public void dialog(String msg) {// 提示框
        if (dialog == null) {
            dialog = new ProgressDialog(aty);
        }
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /************************************** 点击事件 ************************************************/
    public boolean is_selectet_address;
    /**
     * Index checked in the postcode dialog; mPostCodeCallBack resets it on each response, then
     * matches it to the shown code.
     */
    public int postPosition = 0;

    @Override
    public void onClick(View arg0) {
        // Clicks that Tools.isFastClicking(1000) reports as too quick are dropped before any
        // branch runs.
        if (Tools.isFastClicking(1000)) {
            return;
        }
        switch (arg0.getId()) {

            // A CheckBox toggles before its click listener runs, so isChecked is the new state.
            // Unchecking sends nothing, and a form that fails checkNull has the box unchecked
            // again.
            case R.id.setdefaultaddress:
                if (checkNull()) {
                    if (setdefaultaddress.isChecked()) {
                        mProgressDialog = new ProgressDialog(aty);
                        mProgressDialog.setMessage("正在设置...");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        // Not cancelable, so the dialog stays until onAboutAdressSuccess,
                        // onAboutAdressFail or a missing network dismisses it.
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        // A new address has no server ID yet, so it is added with the box checked;
                        // an edited one is set as default by its ID.
                        if (isAdd) {
                            setDefaultCustAddr(user_id, true);
                        } else {
                            setDefaultCustAddr(user_id, false);
                        }
                    }
                } else {
                    setdefaultaddress.setChecked(false);
                }

                break;

            // Tapping the district row only hides the soft keyboard; both branches do the same
            // apart from refetching imm.
            case R.id.area_layout:
                if (isAdd) {
                    imm = (InputMethodManager) aty.getSystemService(aty.INPUT_METHOD_SERVICE);
                    View focusedView = aty.getCurrentFocus();
                    if (focusedView != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                } else {
                    View focusedView = aty.getCurrentFocus();
                    if (focusedView != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
                break;
            case R.id.province:
                int provinceflag = 0;
                // The placeholder text or a missing array keeps item 0 preselected; otherwise the
                // item whose name equals the held address's province is preselected, so a match at
                // pArray[3] opens the dialog with item 3 checked.
                if (province.getText().toString().trim().equals("省市/直辖市") || pArray == null) {

                } else {
                    for (int i = 0; i < pArray.length; i++) {
                        if (pArray[i].equals(address.getProvince())) {
                            provinceflag = i;
                            break;
                        }
                    }
                }
                adb = new AlertDialog.Builder(aty);
                adb.setTitle("选择省份");
                adb.setSingleChoiceItems(pArray, provinceflag, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pArray follows provinceList order, so the same index gives the
                        // province's cities. City and district go back to their placeholders,
                        // which blocks the district picker until a city is chosen again.
                        province.setText(pArray[which]);
                        pCode = pArrayCode[which];
                        city.setText("市");
                        area.setText("区");
                        cityList = provinceList.get(which).getCityList();
                        cArray = new String[cityList.size()];
                        cArrayCode = new String[cityList.size()];
                        for (int i = 0; i < cityList.size(); i++) {
                            cArray[i] = cityList.get(i).getName();
                            cArrayCode[i] = cityList.get(i).getCode();
                        }
                        dialog.dismiss();
                    }
                });
                adb.show();
                break;

            case R.id.city:
                // The placeholder texts gate each level: the city picker waits for a province and
                // the district picker for a city.
                if (province.getText().toString().trim().equals("省市/直辖市")) {
                    Toast.makeText(aty, "请选择上一级", Toast.LENGTH_SHORT).show();
                } else {
                    int cityflag = 0;
                    if (city.getText().toString().trim().equals("市") || cArray == null) {

                    } else {
                        for (int i = 0; i < cArray.length; i++) {
                            if (cArray[i].equals(address.getCity())) {
                                cityflag = i;
                                break;
                            }
                        }
                    }
                    adb = new AlertDialog.Builder(aty);
                    adb.setTitle("选择城市");
                    adb.setSingleChoiceItems(cArray, cityflag, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing a city resets the district placeholder and rebuilds the
                            // district arrays from cityList at the same index.
                            city.setText(cArray[which]);
                            area.setText("区");
                            cCode = cArrayCode[which];
                            areaList = cityList.get(which).getAreaList();
                            aArray = new String[areaList.size()];
                            aArrayCode = new String[areaList.size()];
                            for (int j = 0; j < areaList.size(); j++) {
                                aArray[j] = areaList.get(j).getName();
                                aArrayCode[j] = areaList.get(j).getCode();
                            }
                            dialog.dismiss();
                        }
                    });
                    adb.show();
                }
                break;

            case R.id.area:
                if (city.getText().toString().trim().equals("市")) {
                    Toast.makeText(aty, "请选择上一级", Toast.LENGTH_SHORT).show();
                } else {
                    int areaflag = 0;
                    if (area.getText().toString().trim().equals("区") || aArray == null) {

                    } else {
                        for (int i = 0; i < aArray.length; i++) {
                            if (aArray[i].equals(address.getDistrict())) {
                                areaflag = i;
                                break;
                            }
                        }
                    }
                    adb = new AlertDialog.Builder(aty);
                    adb.setTitle("选择地区");
                    adb.setSingleChoiceItems(aArray, areaflag, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing a district stores its code and then asks for its postcodes,
                            // which fill postArray.
                            area.setText(aArray[which]);
                            aCode = aArrayCode[which];
                            dialog.dismiss();
                            getPostCode();
                        }
                    });
                    adb.show();
                }
                break;

            // 邮编地区
            case R.id.post_layout:
                // The postcode row, like the district row, only hides the soft keyboard.
                if (isAdd) {
                    imm = (InputMethodManager) aty.getSystemService(aty.INPUT_METHOD_SERVICE);
                    View focusedView = aty.getCurrentFocus();
                    if (focusedView != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                } else {
                    imm = (InputMethodManager) aty.getSystemService(aty.INPUT_METHOD_SERVICE);
                    View focusedView = aty.getCurrentFocus();
                    if (focusedView != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
                break;

            case R.id.postcode_edit:
                // postArray stays null until a postcode response with at least one entry arrives,
                // so the picker waits for a district.
                if (postArray == null) {
                    Toast.makeText(aty, "请选择所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                adb = new AlertDialog.Builder(aty);
                adb.setTitle("选择邮编");
                adb.setSingleChoiceItems(postArray, postPosition, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remembers the choice so the dialog reopens with it checked.
                        postPosition = which;
                        postcode_edit.setText(postArray[which]);
                        dialog.dismiss();
                    }
                });
                adb.show();
                break;
        }
    }

    public String[] postArray;

    /**
     * Sends {"areaCode": aCode} to GetPostCodeList and handles the reply in mPostCodeCallBack; a
     * build error is only printed.
     */
    private void getPostCode() {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("areaCode", aCode);
            Mbs8BaseBusinessManager.baseRequest(aty, Urls.GetPostCodeList_URL, Urls.MemberMobileApi, "GetPostCodeList", postJson.toString(), mPostCodeCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for saving. isSubmitted blocks repeat taps, and the steps run in order: hide the
     * keyboard, check the fields, check the network, then send an add or an update.
     */
    public void Save() {
        if (!isSubmitted) {
            isSubmitted = true;
            // 控制软盘
            View focusedView = aty.getCurrentFocus();
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }

            String strPattern = "^(13|14|15|18|16|17)\\d{9}$";
            Pattern p = Pattern.compile(strPattern);
            if (checkNull()) {
                // Without a network, ISNOTNET leads to alertDialog1, which clears isSubmitted
                // again.
                if (Tools.isAccessNetwork(aty)) {// 判断网络连接是否良好
                    dialog("正在更新...");
                    if (isAdd) {// 新增地址
                        AddorUpdateAdress(user_id, true);

                    } else {// 编辑地址
                        AddorUpdateAdress(user_id, false);
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(ISNOTNET));
                }
            } else {
                // checkNull has already shown its message through alertDialog1, which cleared
                // isSubmitted.
                return;
            }
        }
    }

    /**
     * Checks the fields in order and shows only the first failure. The picker placeholders count
     * as empty, detail text over 512 characters is refused, and the phone only has to be
     * non-blank.
     */
    private boolean checkNull() {
        String phone = phone_edit.getText().toString();
        if (TextUtils.isEmpty(consignee_edit.getText().toString())) {

            alertDialog1(aty.getString(R.string.errorTitle), "收货人不能为空");

        } else if (TextUtils.isEmpty(province.getText().toString()) || province.getText().toString().trim().equals("省市/直辖市")) {

            alertDialog1(aty.getString(R.string.errorTitle), "省市/直辖市不能为空");

        } else if (TextUtils.isEmpty(city.getText().toString()) || city.getText().toString().trim().equals("市")) {

            alertDialog1(aty.getString(R.string.errorTitle), "市不能为空");

        } else if (TextUtils.isEmpty(area.getText().toString()) || area.getText().toString().trim().equals("区")) {

            alertDialog1(aty.getString(R.string.errorTitle), "区不能为空");

        } else if (TextUtils.isEmpty(addr_edit.getText().toString())) {

            alertDialog1(aty.getString(R.string.errorTitle), "详细地址不能为空");

        } else if (addr_edit.getText().toString().length() > 512) {
            alertDialog1(aty.getString(R.string.errorTitle), "详细地址长度过长");
        } else if (TextUtils.isEmpty(postcode_edit.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "邮编不能为空");

        } else if (phone == null || phone.trim().equals("")) {

            alertDialog1(aty.getString(R.string.errorTitle), "联系电话不能为空");

        } else {
            return true;
        }

        return false;
    }

    /**
     * Sends an empty body to GetProvinces; mGetProvincesCallback handles the result and the
     * fallback.
     */
    public void getProvincesRemote() {// 联网获取省信息,初始化省份
        Mbs8BaseBusinessManager.baseRequest(aty, Urls.GetProvinces_Url, Urls.APPMemberApi, "GetProvinces", "", mGetProvincesCallback);
    }

    /**
     * Reads the bundled asset as a JSON string for GetAddressAnalysis. An empty result shows a
     * warning; an exception is only logged, leaving the pickers without data.
     */
    private void getProvincesLocal() {
        try {
            InputStream is = aty.getAssets().open("address.xml");
            String jsonString = AddressCommandUtil.convertStreamToString(is);
            is.close();
            xmlhandler = new GetAddressAnalysis();
            xmlhandler.parse(new JSONObject(jsonString));
            provinceList = xmlhandler.getProvince_List();
            if (provinceList.size() == 0) {
                alertDialog1("警告", "对不起，你的地址信息文件已破损请重新下载应用！");
            } else {
                handler.sendEmptyMessage(GET_ADDRESS_OK);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        } finally {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Expects Body.Data to be an array of objects with a PostCode string; a failure or a bad body
     * leaves the postcode state unchanged.
     */
    private FinalAjaxCallBack mPostCodeCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                jsonObject = jsonObject.getJSONObject("Body");
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                // The index resets to 0, then moves to any entry equal to the shown code. For Data
                // [A, B, C] with B shown the index is 1 and B stays; with nothing shown, A is
                // filled in. An empty array changes nothing.
                postPosition = 0;
                if (jsonArray.length() > 0) {
                    postArray = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String PostCode = ((JSONObject) jsonArray.get(i)).getString("PostCode");
                        postArray[i] = PostCode;
                        if (PostCode.equals(postcode_edit.getText().toString())) {
                            postPosition = i;
                        }
                    }
                    postcode_edit.setText(postArray[postPosition]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void toast(String error) {
            Toast.makeText(aty, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds the province arrays in both modes. Edit mode also walks down the tree by code:
     * province index, then that province's cities, then the city index and its districts. It then
     * shows the stored names and codes and refreshes the postcodes.
     */
    public void showAddressMsg() {
        // 判断有没有address自行创建实例
        if (address == null)
            address = new Address();
        if (!isAdd) {// 编辑地址
            pArray = new String[provinceList.size()];
            pArrayCode = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                pArray[i] = provinceList.get(i).getName();
                pArrayCode[i] = provinceList.get(i).getCode();
                if (pArrayCode[i].equals(address.getProvinceCode())) {
                    // If no code matches, the index keeps its earlier value (0 at first), so the
                    // first province's cities are used.
                    provinceflag = i;
                }
            }
            // 首先初始化省份
            province.setText(address.getProvince());
            pCode = address.getProvinceCode();
            cityList = provinceList.get(provinceflag).getCityList();
            cArray = new String[cityList.size()];
            cArrayCode = new String[cityList.size()];
            for (int a = 0; a < cityList.size(); a++) {
                cArray[a] = cityList.get(a).getName();
                cArrayCode[a] = cityList.get(a).getCode();
                if (cArrayCode[a].equals(address.getCityCode())) {
                    cityflag = a;
                }
            }
            // 然后初始化市区
            city.setText(address.getCity());
            cCode = address.getCityCode();
            areaList = cityList.get(cityflag).getAreaList();
            aArray = new String[areaList.size()];
            aArrayCode = new String[areaList.size()];
            for (int b = 0; b < areaList.size(); b++) {
                aArray[b] = areaList.get(b).getName();
                aArrayCode[b] = areaList.get(b).getCode();
            }
            // 然后初始化区域地区
            area.setText(address.getDistrict());
            aCode = address.getDistrictCode();
            //邮编初始化
            postcode_edit.setText(address.getPostCode());
            getPostCode();
        } else {
            pArray = new String[provinceList.size()];
            pArrayCode = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                pArray[i] = provinceList.get(i).getName();
                pArrayCode[i] = provinceList.get(i).getCode();
            }
        }
    }

    /**************************
     * 获取地址主实体，进行地址保存工作
     ******************************/

    private Address getEntity() {
        // Builds a fresh Address from the widgets rather than changing the held one; this copy is
        // what gets sent and what alertDialog2 returns.
        Address address = new Address();
        address.setAccepterName(consignee_edit.getText().toString());// 收件人
        address.setAddress(addr_edit.getText().toString().trim());
        address.setCity(city.getText().toString());
        address.setCityCode(AddressCommandUtil.isNull(cCode.trim()));
        // The country name and code are fixed, since this form only covers domestic addresses.
        address.setCountry("中国");
        address.setCountryCode("099");
        address.setCtType(0L);
        address.setCusCode(user_id);
        address.setDistrict(area.getText().toString());
        address.setDistrictCode(AddressCommandUtil.isNull(aCode.trim()));
        address.setEmail("");

        // The ID comes from the held address, so an update targets the edited record; a new
        // address sends null.
        if (this.address != null) {
            address.setID(this.address.getID());
        } else {
            address.setID(null);
        }
        if (setdefaultaddress.isChecked()) {
            address.setIsDefault("1");
        } else {
            address.setIsDefault("0");
        }
        // Only phone_edit fills the mobile field; telephone_edit is not read here.
        address.setMobile(phone_edit.getText().toString());
        address.setPostCode(postcode_edit.getText().toString());
        address.setProvince(province.getText().toString());
        address.setProvinceCode(AddressCommandUtil.isNull(pCode.trim()));
        return address;
    }

    /************************** 获取请求参数 ********************************************/
    private com.alibaba.fastjson.JSONObject getParams(Address address) {
        /**
         * 获取地址参数json
         */
        com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
        // The Address bean is serialised by fastjson under custAddrEntity, along with the customer
        // codes and an isCheckArea flag of 0.
        json.put("custAddrEntity",address);
        json.put("CusCode",user_id);
        json.put("EncryptCusCode",encryptCusCode);
        json.put("isCheckArea",0);
        return json;
    }

    /**************************** 添加 / 更新地址夹层 ********************************************/
    public void AddorUpdateAdress(String user_id, final boolean isAdd) {// 用户ID；是否为添加地址的请求
        // Offline, MSG_NETWORK_NO_ACCESS shows a warning and nothing is sent.
        if (!Tools.isAccessNetwork(aty)) {// 判断网络是否通畅
            handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
            return;
        }else {
            com.alibaba.fastjson.JSONObject jsonObject = getParams(getEntity());
            // The parameter, not the field, picks the server method: "AddCustAddr" when true,
            // "UpdateCustAddr" otherwise.
            if (isAdd){
                mAddressPresenter.AddorUpdateAddress(aty, jsonObject.toJSONString(),"AddCustAddr");
            }else {
                mAddressPresenter.AddorUpdateAddress(aty, jsonObject.toJSONString(),"UpdateCustAddr");
            }
        }
    }

    /**设置为默认地址
     * @param user_id 个人ID
     * @param isAdd 判断是否新增地址
     * */
    public void setDefaultCustAddr(String user_id, final boolean isAdd) {
        // Offline, the checkbox is unchecked and the progress dialog closed before the warning, so
        // the form does not claim a default that was not saved.
        if (!Tools.isAccessNetwork(aty)) {// 判断网络是否通畅
            if (mProgressDialog != null) {
                setdefaultaddress.setChecked(false);
                mProgressDialog.dismiss();
            }
            handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
            return;
        }else if (isAdd){
            //            刚添加进来的地址还未编辑和更新之前它的ID是null,点击设为默认需要先添加地址到服务器，然后设为默认地址
            com.alibaba.fastjson.JSONObject jsonObject = getParams(getEntity());
                // The checkbox is already checked, so getEntity sends IsDefault "1" inside this
                // add request.
                mAddressPresenter.AddorUpdateAddress(aty, jsonObject.toJSONString(),"AddCustAddr");

        }else {
            // Edit mode sets the default by the held address's ID alone, without resending the
            // form.
            setDefault(address.getID());
        }
    }

    /**
     * Sends only the address ID and the customer codes to SetDefaultCustAddr.
     */
    public void setDefault(long addrID) {
        com.alibaba.fastjson.JSONObject setDefaultJSON = new com.alibaba.fastjson.JSONObject();
        setDefaultJSON.put("addrID", addrID);
        setDefaultJSON.put("CusCode",user_id);
        setDefaultJSON.put("EncryptCusCode", encryptCusCode);
        mAddressPresenter.SetDefaultAddress(aty, setDefaultJSON.toJSONString(),"SetDefaultCustAddr");
    }
    /**
     * Parses the result twice. The first pass stores the returned Data as the address ID and
     * leaves add mode when Code is "1", so a later Save updates instead of adding again. The
     * second pass sets value and posts REQUEST_OK or REQUEST_ERROR.
     */
    public void onAboutAdressSuccess(JSONObject result) {
        ModifyNumAnalysis handlers = new ModifyNumAnalysis();
        if (result != null) {
            handlers.parse(result);
            if ("1".equals(handlers.getCode())) {
                try {
                    if (address == null) {//处理刚添加地址之后，修改地址
                        address = new Address();
                    }
                    address.setID(handlers.getBody().getLong("Data"));
                    isAdd = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (result != null) {
            handlers.parse(result);
            value = "操作成功！";
            if ("1".equals(handlers.getCode())) {
                handler.sendMessage(handler.obtainMessage(REQUEST_OK));
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            } else {
                // The server message is shown unless it is empty or the literal "null"; otherwise
                // a generic failure text is used.
                if (!TextUtils.isEmpty(handlers.getMessage()) && !"null".equals(handlers.getMessage())) {
                    value = handlers.getMessage();
                } else {
                    value = "操作失败！";
                }
                handler.sendMessage(handler.obtainMessage(REQUEST_ERROR));
                if (mProgressDialog != null) {
                    setdefaultaddress.setChecked(false);
                    mProgressDialog.dismiss();
                }
            }
        } else {
            // A null result is treated as a network failure, and the default checkbox is undone.
            if (mProgressDialog != null) {
                setdefaultaddress.setChecked(false);
                mProgressDialog.dismiss();
            }
            handler.sendEmptyMessage(MSG_NETWORK_FAIL);
        }
    }

    /**
     * On a failed request the default checkbox is undone and the network warning shown;
     * isSubmitted is cleared when alertDialog1 shows that warning.
     */
    public void onAboutAdressFail() {
        if (mProgressDialog != null) {
            setdefaultaddress.setChecked(false);
            mProgressDialog.dismiss();
        }
        handler.sendEmptyMessage(MSG_NETWORK_FAIL);
    }
    /**
     * The host Activity adds this view to its own layout; this class never attaches it.
     */
    public View getLayout() {
        return inlandView;
    }

}
