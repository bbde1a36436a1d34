/*
 * Builds and runs an address entry form whose country is picked from a list loaded through
 * AddressPresenter. The form can add a new address or edit one passed in the launching intent. The
 * constructor inflates the layout, starts the area-list request (answered through
 * GetForeignAreaListSuccess or GetForeignAreaListFail), binds the views and, when editing, fills
 * them in. Save validates with checkNull, then AddorUpdateAdress turns the form into an Address
 * with getEntity, wraps it with getParams and sends it as JSON. The presenter answers through
 * onAboutAdressSuccess or onAboutAdressFail, which set value and post a code to handler; the
 * handler then shows the matching dialog. Ticking the default checkbox sends its own request while
 * mProgressDialog is shown.
 */
package com.belrotec.activity.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.presenter.AddressPresenter;
import com.belrotec.R;
import com.belrotec.android.bll.ModifyNumAnalysis;
import com.belrotec.android.entity.Country;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.Tools;

import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click listener: onClick handles the country row and the default-address checkbox
 * registered in initView.
 */
public class Layout_Manager_Foreign implements View.OnClickListener {

    public View foreignView;
    public LinearLayout consignee_layout;
    public EditText consignee;
    public LinearLayout country_layout;
    public TextView country;
    public LinearLayout contact_address_layout;
    public EditText contact_address;
    public LinearLayout city_county_layout;
    public EditText city_county;
    public LinearLayout state_province_layout;
    public EditText state_province;
    public LinearLayout postcode_layout;
    public EditText postcode;
    public LinearLayout mobile_layout;
    public EditText mobile;
    public LinearLayout phone_layout;
    public EditText phone;
    public LinearLayout email_layout;
    public EditText email;
    public LinearLayout setdefaultaddress_layout;
    public CheckBox setdefaultaddress;

    public EditText province_city_county;

    public InputMethodManager imm;

    public AlertDialog.Builder adb;
    public ProgressDialog dialog;
    public String value;

    public DisplayMetrics displayMetrics;

    public Address address;

    /**
     * coArray holds the names and coArrayCode the codes, filled side by side from one list, so
     * position i in one matches position i in the other.
     */
    public String[] coArray;
    public String[] coArrayCode;
    /**
     * Code of the chosen country, taken from the edited address or from the picker; getEntity
     * falls back to a placeholder code when it is empty.
     */
    public String coCode;
    /**
     * True while the form is for a new address. onAboutAdressSuccess sets it to false once the
     * server returns an ID, so later saves update that record instead of adding another.
     */
    public boolean isAdd;
    public boolean is_selectet_address = false;
    private ProgressDialog mProgressDialog;

    /**
     * Guards Save against re-entry; alertDialog1 and alertDialog2 clear it again.
     */
    public boolean isSubmitted = false;
    public Activity aty;
    /**
     * Message codes posted to handler, which maps each one to a dialog.
     */
    public static final int REQUEST_OK = 0x6f;//修改/添加地址请求成功
    public static final int REQUEST_ERROR = 0x72;//修改/添加地址请求失败
    public static final int REQUEST_TIMEOUT = 0x75;//请求超时
    public static final int DATA_NULL = 0x7c;
    public static final int ISNOTNET = 0x78;
    public static final int MSG_NETWORK_NO_ACCESS = 130;//未连接网络
    public static final int MSG_NETWORK_FAIL = 131;//网络异常
    /**
     * Read from the "user" preferences in initData and sent with every request.
     */
    public String user_id;//用户编号
    public String encryptCusCode;//EnCode

    public AddressPresenter mAddressPresenter;

    public List<Country> countryList;

    /**
     * When false, handler ignores every message, including the cancel of the progress dialog.
     */
    public boolean isShowDialog = true;

    /**
     * Preselected row of the country dialog; starts at 0 and changes only when onClick finds a
     * matching country name.
     */
    public int index = 0;

    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up.
     */
    public Layout_Manager_Foreign(Activity aty, boolean isAdd) {
        this.aty = aty;
        this.isAdd = isAdd;
        foreignView = View.inflate(aty, R.layout.layout_address_foreign, null);
        mAddressPresenter = new AddressPresenter(this);
        mAddressPresenter.getForeignAreaList(aty, null);
        initView();
        initData();
    }

    public void initView() {
        imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
        consignee_layout = (LinearLayout) foreignView.findViewById(R.id.consignee_layout);
        consignee = (EditText) foreignView.findViewById(R.id.consignee);
        country_layout = (LinearLayout) foreignView.findViewById(R.id.country_layout);
        country = (TextView) foreignView.findViewById(R.id.country);
        contact_address_layout = (LinearLayout) foreignView.findViewById(R.id.contact_address_layout);
        contact_address = (EditText) foreignView.findViewById(R.id.contact_address);
        city_county_layout = (LinearLayout) foreignView.findViewById(R.id.city_county_layout);
        city_county = (EditText) foreignView.findViewById(R.id.city_county);
        state_province_layout = (LinearLayout) foreignView.findViewById(R.id.state_province_layout);
        state_province = (EditText) foreignView.findViewById(R.id.state_province);
        postcode_layout = (LinearLayout) foreignView.findViewById(R.id.postcode_layout);
        postcode = (EditText) foreignView.findViewById(R.id.postcode);
        mobile_layout = (LinearLayout) foreignView.findViewById(R.id.mobile_layout);
        mobile = (EditText) foreignView.findViewById(R.id.mobile);
        phone_layout = (LinearLayout) foreignView.findViewById(R.id.phone_layout);
        phone = (EditText) foreignView.findViewById(R.id.phone);
        email_layout = (LinearLayout) foreignView.findViewById(R.id.email_layout);
        email = (EditText) foreignView.findViewById(R.id.email);
        setdefaultaddress_layout = (LinearLayout) foreignView.findViewById(R.id.setdefaultaddress_layout);
        setdefaultaddress = (CheckBox) foreignView.findViewById(R.id.setdefaultaddress);
        country.setOnClickListener(this);
        setdefaultaddress.setOnClickListener(this);
    }

    /**
     * Title of the country dialog. A failed list load swaps in failure text, so the picker still
     * opens but shows that title instead.
     */
    private String countryDialogTitle = "国家/地区";

    public void GetForeignAreaListFail() {
        countryDialogTitle = "列表加载失败";
    }

    /**
     * Rebuilds both arrays from the list. Two countries give arrays of length 2, with name and
     * code at the same index. A null list stores null but leaves the previous arrays in place.
     */
    public void GetForeignAreaListSuccess(List<Country> countryList) {
        Layout_Manager_Foreign.this.countryList = countryList;
        if (countryList != null) {
            coArray = new String[countryList.size()];
            coArrayCode = new String[countryList.size()];
            for (int i = 0; i < countryList.size(); i++) {
                coArray[i] = countryList.get(i).getAreaName();
                coArrayCode[i] = countryList.get(i).getAreaCode();
            }
        }
    }

    private void initData() {
        // A missing user gives empty strings for both codes rather than null.
        SharedPreferences sp = aty.getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        adb = new AlertDialog.Builder(aty);//弹出框
        dialog = new ProgressDialog(aty);//等待框
        displayMetrics = new DisplayMetrics();//手机像素密度
        aty.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Edit mode: the address comes from the intent, or a blank Address when the extra is
        // absent, so address is never null after this branch.
        if (!isAdd) {
            address = (Address) aty.getIntent().getSerializableExtra("address");
            if (address == null) {
                address = new Address();
            }
            consignee.setText(address.getAccepterName());
            consignee.setSelection(consignee.getText().toString().length());
            country.setText(address.getCountry());
            coCode = address.getCountryCode();
            city_county.setText(address.getCity());
            state_province.setText(address.getProvince());
            contact_address.setText(AddressCommandUtil.isNull(address.getAddress()));
            mobile.setText(AddressCommandUtil.isNull(address.getMobile()));
            phone.setText(AddressCommandUtil.isNull(address.getPhone()));
            email.setText(AddressCommandUtil.isNull(address.getEmail()));
            postcode.setText(AddressCommandUtil.isNull(address.getPostCode()));
            is_selectet_address = aty.getIntent().getBooleanExtra("is_selectet_address", false);
            // Only the string "1" ticks the box; any other value, null included, leaves it
            // unticked.
            if ("1".equals(address.getIsDefault())) {
                setdefaultaddress.setChecked(true);
            } else {
                setdefaultaddress.setChecked(false);
            }
        }
    }

    //保存
    public void Save() {
        // The flag is set before validation. A validation failure or missing network leads to
        // alertDialog1, which clears it so the user can try again.
        if (!isSubmitted) {
            isSubmitted = true;
            // Hides the soft keyboard from whichever view holds focus before any dialog appears.
            View focusedView = aty.getCurrentFocus();//检查是否输入法开启
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            if (!checkNull()) {
                return;
            }
            // Network is checked here and again inside AddorUpdateAdress.
            if (Tools.isAccessNetwork(aty)) {
                dialog("正在更新...");
                if (isAdd) {//增加地址
                    AddorUpdateAdress(user_id, true);
                } else {//update 编辑地址
                    AddorUpdateAdress(user_id, false);
                }
            } else {
                handler.sendMessage(handler.obtainMessage(ISNOTNET));
            }
        }
    }


    //检查
    public boolean checkNull() {
        // Checks fields in this order and reports only the first failure, returning false.
        // TextUtils.isEmpty does not trim, so a field holding only spaces passes. Email is never
        // required.
        if (TextUtils.isEmpty(consignee.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "收货人不能为空");
        } else if (TextUtils.isEmpty(country.getText().toString()) ||
                country.getText().toString().trim().equals("请选择")) {
            alertDialog1(aty.getString(R.string.errorTitle), "国家/地区不能为空");
        } else if (TextUtils.isEmpty(contact_address.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "详细地址不能为空");
        } else if (contact_address.getText().toString().length() > 512) {
            alertDialog1(aty.getString(R.string.errorTitle), "详细地址长度过长");
        } else if (TextUtils.isEmpty(city_county.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "市/县不能为空");
        } else if (TextUtils.isEmpty(state_province.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "州/省不能为空");
        } else if (TextUtils.isEmpty(postcode.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "邮编不能为空");
        } else if (TextUtils.isEmpty(mobile.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "手机号码不能为空");
        } else if (TextUtils.isEmpty(phone.getText().toString())) {
            alertDialog1(aty.getString(R.string.errorTitle), "联系电话不能为空");
        } else {
            return true;
        }
        return false;
    }

    //普通弹框
    public void alertDialog1(String title, String msg) {
        // Clears isSubmitted even when msg is empty and nothing is shown. The title argument is
        // not used.
        isSubmitted = false;
        if (!TextUtils.isEmpty(msg)){
            MyAlertDialog dialog=new MyAlertDialog(aty);
            dialog.setMessage(msg);
            dialog.hiddenCancel();
            dialog.show();
        }
    }

    //操作成功，确定后返回地址数据并关闭界面
    public void alertDialog2(String title, String msg) {

        // On confirm, the current form is rebuilt with getEntity and added to the launching intent
        // together with "refresh" and isAdd, then returned as RESULT_OK before the activity
        // finishes. After a successful add, isAdd is already false here.
        isSubmitted = false;
        if (!TextUtils.isEmpty(msg)){
            MyAlertDialog dialog=new MyAlertDialog(aty);
            dialog.setMessage(msg);
            dialog.hiddenCancel();
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent data = aty.getIntent();
                    data.putExtra("refresh", "yes");
                    data.putExtra("address", getEntity());
                    data.putExtra("isAdd", isAdd);
                    aty.setResult(Activity.RESULT_OK, data);
                    aty.finish();
                }
            });
            dialog.show();
        }
    }

    //超时或异常
    public void alertDialog3(String title, String msg,
                             final int witchRequest) {
        // Reuses the shared adb builder. Retry resends directly without going through Save: 1
        // adds, 2 updates, and any other value does nothing.
        adb.setTitle(title).setMessage(msg);
        adb.setPositiveButton(
                        aty.getString(R.string.retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                if (Tools.isAccessNetwork(aty)) {
                                    if (witchRequest == 1) {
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
                        })
                .setNeutralButton(aty.getString(R.string.know),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int which) {
                            }
                        }).show();
    }

    public void dialog(String msg) {
        // Reuses one ProgressDialog, created again only if it was nulled; handler cancels it on
        // every message it handles.
        if (dialog == null) {
            dialog = new ProgressDialog(aty);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * 得到包装好的Entity对象
     */
    private Address getEntity() {
        // Builds a fresh Address from the current view contents each time. City, district and
        // province codes are fixed placeholders, because this form collects those as free text
        // only.
        Address custaddress = new Address();
        custaddress.setAccepterName(consignee.getText().toString());
        custaddress.setAddress(contact_address.getText().toString().trim());
        custaddress.setCity(city_county.getText().toString());
        custaddress.setCityCode("000000");
        custaddress.setCountry(country.getText().toString());
        // Example: a new address with no country picked has a null coCode, so the code sent is
        // "000000".
        custaddress.setCountryCode(TextUtils.isEmpty(coCode) ? "000000" : coCode);
        custaddress.setCtType(1L);
        custaddress.setCusCode(user_id);
        custaddress.setDistrict("");
        custaddress.setDistrictCode("000000");
        custaddress.setEmail("");
        // For a new address, address is null and the ID stays null. After a successful add it
        // holds the server's ID, so the next save targets that record.
        if (address != null) {
            custaddress.setID(address.getID());
        } else {
            custaddress.setID(null);
        }
        // The checkbox state decides IsDefault, so a new address saved while ticked is created as
        // the default.
        if (setdefaultaddress.isChecked()) {
            custaddress.setIsDefault("1");
        } else {
            custaddress.setIsDefault("0");
        }
        custaddress.setMobile(mobile.getText().toString());
        custaddress.setPhone(phone.getText().toString());
        custaddress.setEmail(email.getText().toString());
        custaddress.setPostCode(postcode.getText().toString());
        custaddress.setProvince(state_province.getText().toString());
        custaddress.setProvinceCode("000000");
        return custaddress;
    }

    /**
     * 获取参数
     */
    private JSONObject getParams(Address custAddress) {
        // fastjson serializes the Address into the request along with the customer codes when
        // toJSONString is called on the result.
        JSONObject paramsObjects = new JSONObject();
        paramsObjects.put("custAddrEntity", custAddress);
        paramsObjects.put("CusCode", user_id);
        paramsObjects.put("EncryptCusCode", encryptCusCode);
        paramsObjects.put("isCheckArea", 0);
        return paramsObjects;
    }

    /**
     * 添加或更新地址
     */
    public void AddorUpdateAdress(final String cusCode, final boolean isNew) {
        // The operation name sent to the presenter depends on isNew. Its answer arrives later in
        // onAboutAdressSuccess or onAboutAdressFail.
        if (!Tools.isAccessNetwork(aty)) {
            handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
        } else {
            Address custaddress = getEntity();
            JSONObject params = getParams(custaddress);
            if (isNew) {
                mAddressPresenter.AddorUpdateAddress(aty, params.toJSONString(), "AddCustAddr");
            } else {
                mAddressPresenter.AddorUpdateAddress(aty, params.toJSONString(), "UpdateCustAddr");
            }
        }
    }


    /**
     * 设置&添加默认地址
     */
    public void setDefaultCustAddr(final String cusCode, final boolean isNew) {
        // Without network the checkbox is unticked and the spinner removed before the warning is
        // posted.
        if (!Tools.isAccessNetwork(aty)) {
            if (mProgressDialog != null) {
                setdefaultaddress.setChecked(false);
                mProgressDialog.dismiss();
            }
            handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
        } else {
            // A new address has no ID yet, so the whole form is sent as an add with IsDefault "1".
            // An existing one needs only its ID.
            if (isNew) {
                Address custaddress = getEntity();
                JSONObject params = getParams(custaddress);
                mAddressPresenter.AddorUpdateAddress(aty, params.toJSONString(), "AddCustAddr");
            } else {
                // address is non-null here: edit mode sets it in initData, and isAdd becomes false
                // only after onAboutAdressSuccess has created it.
                setDefault(address.getID());
            }
        }
    }

    /**
     * 设置默认地址
     */
    public void setDefault(long ID) {
        // Sends only the ID and customer codes; unsaved edits in the form are not included.
        JSONObject params = new JSONObject();
        params.put("addrID", ID);
        params.put("CusCode", user_id);
        params.put("EncryptCusCode", encryptCusCode);
        mAddressPresenter.SetDefaultAddress(aty, params.toJSONString(), "SetDefaultCustAddr");
    }

    /**
     * Serves the add, update and set-default requests alike, so a successful update or set-default
     * also passes through the ID step below.
     */
    public void onAboutAdressSuccess(org.json.JSONObject response) {
        ModifyNumAnalysis mAnalysis = new ModifyNumAnalysis();


        if (response != null) {
            mAnalysis.parse(response);
            // When code is "1", the returned Data is stored as the address ID and isAdd cleared.
            // If reading Data throws JSONException, it is printed and isAdd keeps its value.
            if ("1".equals(mAnalysis.getCode())) {
                //增加地址后获取地址id，否则将无法继续编辑地址;
                try {
                    if (address == null) {
                        address = new Address();
                    }
                    address.setID(mAnalysis.getBody().getLong("Data"));
                    isAdd = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Parses the same response again to choose the message. Example: code "0" with message
        // "null" gives "操作失败！"; code "1" keeps "操作成功！".
        if (response != null) {
            mAnalysis.parse(response);
            value = "操作成功！";
            if ("1".equals(mAnalysis.getCode())) {
                handler.sendMessage(handler.obtainMessage(REQUEST_OK));
                // mProgressDialog exists only after a checkbox request. Success dismisses it and
                // keeps the tick; the failure paths below also untick.
                if (mProgressDialog!=null){
                    mProgressDialog.dismiss();
                }
            } else {
                if (!TextUtils.isEmpty(mAnalysis.getMessage())
                        && !"null".equals(mAnalysis.getMessage())) {
                    value = mAnalysis.getMessage();
                } else {
                    value = "操作失败！";
                }
                handler.sendMessage(handler.obtainMessage(REQUEST_ERROR));
                if (mProgressDialog!=null){
                    setdefaultaddress.setChecked(false);
                    mProgressDialog.dismiss();
                }
            }
        } else {
            // A null response is reported as a network failure.
            if (mProgressDialog!=null){
                setdefaultaddress.setChecked(false);
                mProgressDialog.dismiss();
            }
            handler.sendEmptyMessage(MSG_NETWORK_FAIL);
        }
    }

    public void onAboutAdressFail() {
        // Same cleanup as the null-response case: untick, dismiss the spinner, report a network
        // failure.
        if (mProgressDialog!=null){
            setdefaultaddress.setChecked(false);
            mProgressDialog.dismiss();
        }
        handler.sendEmptyMessage(MSG_NETWORK_FAIL);
    }

    //Handler
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isShowDialog) {
                if (dialog != null) {
                    dialog.cancel();
                }
                switch (msg.what) {
                    case REQUEST_ERROR:
                        alertDialog1(aty.getString(R.string.errorTitle), value);
                        break;
                    case REQUEST_OK:
                        // Shows the value set in onAboutAdressSuccess; confirming it returns the
                        // address to the caller.
                        alertDialog2(aty.getString(R.string.errorTitle), value);
                        break;
                    case REQUEST_TIMEOUT:
                        alertDialog3(aty.getString(R.string.errorTitle),
                                aty.getString(R.string.timeout), 1);
                        break;
                    case ISNOTNET:
                        alertDialog1(aty.getString(R.string.errorTitle),
                                aty.getString(R.string.nonetwork));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country:
                // When a country is already shown and an address exists, preselects the row whose
                // name equals the address's country. With no match, index keeps its previous
                // value.
                if (!country.getText().toString().trim().equals("请选择")) {
                    if (coArray != null) {
                        for (int i = 0; i < coArray.length; i++) {
                            if (address != null) {
                                if (coArray[i].equals(address.getCountry())) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                }
                adb = new AlertDialog.Builder(aty);
                adb.setTitle(countryDialogTitle);
                adb.setSingleChoiceItems(coArray, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Name and code are taken from the same index, keeping coCode paired with
                        // the shown name.
                        country.setText(coArray[i]);
                        coCode = coArrayCode[i];
                        dialogInterface.dismiss();
                    }
                });
                adb.show();
                break;
            case R.id.setdefaultaddress:
                // A CheckBox toggles its state before the click listener runs, so isChecked here
                // is the new state. A form that fails validation is unticked again.
                if (!checkNull()) {
                    setdefaultaddress.setChecked(false);
                    return;
                }
                // Unticking sends nothing; the change reaches the server only as IsDefault on the
                // next save.
                if (!setdefaultaddress.isChecked()) {
                    return;
                }
                mProgressDialog = new ProgressDialog(aty);
                mProgressDialog.setMessage("正在设置...");
                mProgressDialog.setCanceledOnTouchOutside(false);
                // Not cancelable, so the user cannot leave the set-default request without seeing
                // its result; it is dismissed in onAboutAdressSuccess, onAboutAdressFail or when
                // there is no network.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                // A new address is added with the default flag set; an existing one is set as
                // default by ID.
                if (isAdd) {
                    setDefaultCustAddr(user_id, true);
                } else {
                    setDefaultCustAddr(user_id, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Root view inflated in the constructor, for the host activity to attach.
     */
    public View getLayout() {
        return foreignView;
    }
}
