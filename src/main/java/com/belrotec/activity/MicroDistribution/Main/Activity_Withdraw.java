/*
 * Collects a withdrawal request and submits it: account holder, card number, amount, and the bank,
 * province/city and branch chosen on picker screens. onCreate creates a DrawCashPresenter and
 * calls initDrawCashParams before anything calls addParams; drawCashLoad then fetches the bank
 * list, the province list and the withdrawable balance. Each picker is started for a result, and
 * onActivityResult shows the choice and stores its name and code in the presenter through
 * addParams. On submit, onClick checks the text fields and the amount locally, then asks
 * presenter.checkParams about the picked values; only if that returns no message does drawCash
 * run, and a successful drawCash closes the screen.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.BaseAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.entity.microdistribution.BankEntity;
import com.belrotec.android.entity.microdistribution.CardHistoryEntityData;
import com.belrotec.android.entity.microdistribution.CityEntity;
import com.belrotec.android.entity.microdistribution.DrawCashLoad;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 提现申请
 */
public class Activity_Withdraw extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes 100 to 104 tell the picker results apart in onActivityResult; the String
     * constants are extra keys and must match the keys the picker screens use.
     */
    public static final int Request_Card_History = 100;
    public static final String CARD_HISTORY = "mCardHistoryEntityData";
    public static final int Request_Bank = 101;
    /**
     * BANK_CODE and CITY_CODE go to BankBranchActivity, BANKS_LIST and PROVINCE_LIST carry the
     * loaded lists to their pickers, and BANKS_BEAN holds the chosen bank in the bank picker's
     * reply.
     */
    public static final String BANK_CODE = "bankCode";
    public static final String BANKS_LIST = "banksList";
    public static final String BANKS_BEAN = "bankBean";
    public static final int Request_Province = 102;
    public static final String PROVINCE_LIST = "provincesList";
    public static final int Request_City = 103;
    public static final String CITY_CODE = "cityCode";
    public static final int Request_Bank_Branch = 104;

    private ImageView iv_goback, iv_more;
    private TextView tv_title, tv_withdraw;
    private ImageView card_history;
    private RelativeLayout rl_bank, rl_province_city, rl_branch;
    private EditText name_edit, card_edit, cash_edit;
    private TextView bank_tv, province_city_tv, branch_tv;

    private CardHistoryEntityData mCardHistoryEntityData;
    /**
     * Stays 0.0 until drawCashLoad succeeds, so before then any amount above zero fails the
     * balance check in onClick.
     */
    private double acctCashBal = 0.0;//可提现金额

    public String user_id, encryptCusCode;
    /**
     * Holds the picked bank, province, city and branch values, stored under keys such as
     * "BankCode" and "AreaBankCode" through addParams and judged by checkParams before submit.
     */
    private DrawCashPresenter presenter;
    /**
     * Taken from the load reply's Bands field; while it is null or empty, the bank picker refuses
     * to open.
     */
    private ArrayList<DrawCashLoad.DataBean.BanksBean> banksList;
    /**
     * Set by the bank picker result. The branch picker opens only when this and cityBean both
     * carry a code.
     */
    private DrawCashLoad.DataBean.BanksBean banksBean;
    private DrawCashLoad.DataBean.ProvincesBean provinceBean;
    private ArrayList<DrawCashLoad.DataBean.ProvincesBean> provincesList;
    /**
     * Cleared when a different bank is picked, because the branch list depends on the bank code.
     */
    private BankEntity bankBranchBean;
    private CityEntity cityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        presenter = new DrawCashPresenter();
        // Must run before any addParams call from onActivityResult and before checkParams in
        // onClick.
        presenter.initDrawCashParams();//初始化提现参数

        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");

        initView();

        // Runs after initView because its success path writes to cash_edit and tv_withdraw.
        drawCashLoad();//加载页面数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提现申请
     *
     * @param userId   用户Id
     * @param userCode 用户密钥
     * @param cashSum  提现总金额
     * @param acctName 开户行所属人
     * @param bankNo   银行卡号
     */
    private void drawCash(String userId, String userCode, String cashSum, String acctName, String bankNo) {
        // Platform goes as the string "11". The progress dialog opens on start and is dismissed on
        // both outcomes before the toast.
        presenter.drawCash(this, userId, userCode, "11", cashSum, acctName, bankNo, new BaseAjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(Activity_Withdraw.this, true);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();
                // The reply string itself is shown and the screen then closes; on failure it stays
                // open so the user can correct the form and retry.
                Toast.makeText(Activity_Withdraw.this, s, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                Toast.makeText(Activity_Withdraw.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载页
     */
    private void drawCashLoad() {
        presenter.drawCashLoad(this, encryptCusCode, user_id, new BaseAjaxCallBack<DrawCashLoad.DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(Activity_Withdraw.this, true);
            }

            @Override
            public void onSuccess(DrawCashLoad.DataBean dataBean) {
                super.onSuccess(dataBean);
                Tools.ablishDialog();
                // A null body disables submit. Otherwise the balance is stored for the amount
                // check and shown in the hint: a balance of 150.5 is passed as "150.5" to
                // Tools.conversionDecimal and followed by the yuan text.
                if (dataBean != null) {
                    banksList = dataBean.Bands;
                    provincesList = dataBean.Provinces;
                    acctCashBal = dataBean.AcctCashBal;
                    cash_edit.setHint(getString(R.string.can_change_cash_profit) + "：" + Tools.conversionDecimal(String.valueOf(dataBean.AcctCashBal)) + getString(R.string.yuan));
                    tv_withdraw.setEnabled(true);
                } else {
                    tv_withdraw.setEnabled(false);
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure the lists stay null, so the bank and province pickers refuse to open.
                Tools.ablishDialog();
                Toast.makeText(Activity_Withdraw.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.change_cash);
        iv_more.setVisibility(View.GONE);

        card_history = (ImageView) findViewById(R.id.card_history);
        card_history.setOnClickListener(this);
        rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
        rl_bank.setOnClickListener(this);
        rl_province_city = (RelativeLayout) findViewById(R.id.rl_province_city);
        rl_province_city.setOnClickListener(this);
        rl_branch = (RelativeLayout) findViewById(R.id.rl_branch);
        rl_branch.setOnClickListener(this);

        name_edit = (EditText) findViewById(R.id.name_edit);
        card_edit = (EditText) findViewById(R.id.card_edit);
        bank_tv = (TextView) findViewById(R.id.bank_tv);
        province_city_tv = (TextView) findViewById(R.id.province_city_tv);
        branch_tv = (TextView) findViewById(R.id.branch_tv);

        cash_edit = (EditText) findViewById(R.id.cash_edit);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        tv_withdraw.setOnClickListener(this);
    }

    public void onClick(View v) {
        Context context = v.getContext();
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_withdraw://提交申请
                String acctName = name_edit.getText().toString();//户主
                String bankNo = card_edit.getText().toString();//卡号
                String cashSum = cash_edit.getText().toString();//提现金额

                // Checks run in this order and stop at the first failure: holder name, card
                // number, amount present, amount numeric, amount within the balance, then the
                // presenter's own check.
                if (TextUtils.isEmpty(acctName)) {
                    Toast.makeText(this, R.string.please_input_card_owner, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(bankNo)) {
                    Toast.makeText(this, R.string.please_input_card_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(cashSum)) {
                    Toast.makeText(this, R.string.please_input_cash_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With a balance of 100.0, "abc" fails parsing, "120" fails the balance check and
                // "80" passes on to checkParams; the typed text cashSum, not cashValue, is what
                // gets sent.
                double cashValue;
                try {
                    cashValue = Double.parseDouble(cashSum);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, R.string.please_input_cash_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cashValue > acctCashBal) {
                    Toast.makeText(this, R.string.withdraw_number_more_cash_withdraw, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-empty message names what the presenter still lacks and blocks the submit;
                // an empty one lets drawCash run.
                String message = presenter.checkParams();
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                drawCash(user_id, encryptCusCode, cashSum, acctName, bankNo);
                break;
            case R.id.card_history://银行卡历史
                Intent intent_card_history = new Intent(this, Activity_Card_History.class);
                // The card history result fills the form and all presenter values at once in
                // onActivityResult.
                startActivityForResult(intent_card_history, Request_Card_History);
                break;
            case R.id.rl_bank://选择银行
                // banksList and provincesList stay null until drawCashLoad succeeds, so these
                // pickers show a generic error before then.
                if (banksList == null || banksList.size() == 0) {
                    Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent_bank = new Intent(context, BankActivity.class);
                intent_bank.putParcelableArrayListExtra(BANKS_LIST, banksList);
                startActivityForResult(intent_bank, Request_Bank);
                break;
            case R.id.rl_province_city://选择省市
                if (provincesList == null || provincesList.size() == 0) {
                    Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent_province = new Intent(context, ProvinceActivity.class);
                intent_province.putParcelableArrayListExtra(PROVINCE_LIST, provincesList);
                startActivityForResult(intent_province, Request_Province);
                break;
            case R.id.rl_branch://支行地址
                // Branches are listed per bank and city, so both codes must first be set by their
                // own pickers.
                if (banksBean == null || TextUtils.isEmpty(banksBean.BankCode)) {
                    Toast.makeText(this, R.string.please_select_bank, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cityBean == null || TextUtils.isEmpty(cityBean.CityCode)) {
                    Toast.makeText(this, R.string.please_select_province_city, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent_branch = new Intent(context, BankBranchActivity.class);
                intent_branch.putExtra(CITY_CODE, cityBean.CityCode);
                intent_branch.putExtra(BANK_CODE, banksBean.BankCode);
                startActivityForResult(intent_branch, Request_Bank_Branch);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs RESULT_OK and a non-null Intent; a cancelled picker leaves the form as
        // it was.
        if (requestCode == Request_Card_History && resultCode == RESULT_OK && data != null) {
            mCardHistoryEntityData = (CardHistoryEntityData) data.getSerializableExtra(CARD_HISTORY);
            name_edit.setText(mCardHistoryEntityData.Name);
            card_edit.setText(mCardHistoryEntityData.CartNum);
            bank_tv.setText(mCardHistoryEntityData.BankName);
            presenter.addParams("BankCode", mCardHistoryEntityData.BankCode);
            presenter.addParams("BankName", mCardHistoryEntityData.BankName);
            // Province and city are joined with a full-width semicolon for display, so province P
            // and city C show as "P；C"; the presenter keeps names and codes separately.
            StringBuilder builder = new StringBuilder();
            builder.append(mCardHistoryEntityData.Province).append("；");
            presenter.addParams("Province", mCardHistoryEntityData.Province);
            presenter.addParams("ProvinceCode", mCardHistoryEntityData.ProvinceCode);
            builder.append(mCardHistoryEntityData.City);
            presenter.addParams("City", mCardHistoryEntityData.City);
            presenter.addParams("CityCode", mCardHistoryEntityData.CityCode);
            if (!TextUtils.isEmpty(builder.toString())) {
                province_city_tv.setText(builder.toString());
            }
            branch_tv.setText(mCardHistoryEntityData.AreaBank);
            presenter.addParams("AreaBank", mCardHistoryEntityData.AreaBank);
            presenter.addParams("AreaBankCode", mCardHistoryEntityData.AreaBankCode);
        } else if (requestCode == Request_Bank && resultCode == RESULT_OK && data != null) {
            // A new bank also empties the branch text and the AreaBank values, so a branch picked
            // for an earlier bank cannot be sent with the new one.
            banksBean = data.getParcelableExtra(BANKS_BEAN);
            if (banksBean != null && !TextUtils.isEmpty(banksBean.BankName)) {
                bank_tv.setText(banksBean.BankName);
                presenter.addParams("BankCode", banksBean.BankCode);
                presenter.addParams("BankName", banksBean.BankName);
                bankBranchBean = null;
                branch_tv.setText("");
                presenter.addParams("AreaBank", "");
                presenter.addParams("AreaBankCode", "");
            }
        } else if (requestCode == Request_Province && resultCode == RESULT_OK && data != null) {
            // Province and city come as separate extras and either may be missing; the display
            // text changes only if a name was appended, so city C alone shows as "C".
            StringBuilder builder = new StringBuilder();
            provinceBean = data.getParcelableExtra("province");
            if (provinceBean != null && !TextUtils.isEmpty(provinceBean.ProvinceName)) {
                builder.append(provinceBean.ProvinceName).append("；");
                presenter.addParams("Province", provinceBean.ProvinceName);
                presenter.addParams("ProvinceCode", provinceBean.ProvinceCode);
            }
            cityBean = data.getParcelableExtra("city");
            if (cityBean != null && !TextUtils.isEmpty(cityBean.CityName)) {
                builder.append(cityBean.CityName);
                presenter.addParams("City", cityBean.CityName);
                presenter.addParams("CityCode", cityBean.CityCode);
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                province_city_tv.setText(builder.toString());
            }
        } else if (requestCode == Request_Bank_Branch && resultCode == RESULT_OK && data != null) {
            // The branch's BankExtName is shown and stored as AreaBank and its BankExtCode as
            // AreaBankCode; a result without a name changes nothing.
            bankBranchBean = data.getParcelableExtra("bankBranch");
            if (bankBranchBean != null && !TextUtils.isEmpty(bankBranchBean.BankExtName)) {
                branch_tv.setText(bankBranchBean.BankExtName);
                presenter.addParams("AreaBank", bankBranchBean.BankExtName);
                presenter.addParams("AreaBankCode", bankBranchBean.BankExtCode);
            }
        }
    }

}
