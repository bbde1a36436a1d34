/*
 * Lets the user edit invoice details for an order and hands them back to the caller as an activity
 * result. launche starts it for result with the current values as extras. onCreate binds the
 * views, and init copies those extras into fields and mirrors them in the radio buttons and text
 * inputs. Listeners are attached only after that. The two radio groups then keep billType ("1"
 * personal, "2" company) and producttypename in step with the UI, and the OK handler validates the
 * email, title and tax code before returning every value. Dialogs go through BillManager.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.editview.EditTextWithDel;
import com.belrotec.utils.StringUtils;

/**
 * 修改发票信息页
 */
public class EditBillActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared key for the email extra, used both in the launch intent and in the result intent.
     */
    public static final String  INTENT_DATA_EMAIL = "eamil";
    /**
     * Request code that launche passes to startActivityForResult; the caller matches its
     * onActivityResult against it.
     */
    public static final int     REQ_CODE          = 11;
    private ImageView           back, billKnow;
    private RadioGroup          radioGroup1;
    private RadioButton         company, personal, radio1, radio2, radio3, radio4, radio5;
    private EditTextWithDel     name;
    /**
     * Invoice type, "1" for personal and "2" for company; starts as personal and is overwritten
     * first by the extras, then by radioGroup1.
     */
    private String              billType          = "1";
    private String              taitoucontent     = "";
    private String              mBillEmail        = "";
    /**
     * Selected category label; defaults to the first entry of producttype and is returned as is on
     * OK.
     */
    private String              producttypename   = "服装";
    /**
     * Category labels in radio order: index i belongs to radio(i+1), which both init and the
     * radioGroup2 listener rely on.
     */
    private String[]            producttype       = { "服装", "化妆品", "鞋", "包包", "饰品" };
    private Button              cancel, ok;
    private CustomRadioGroup    radioGroup2;
    private EditTextWithDel     mEtEmail;

    /**
     * Shows the bill-notice, VAT-explanation and error dialogs for this screen.
     */
    private BillManager         mBillManager;

    /**
     * Order matters: views must be found before init writes into them, and listeners are attached
     * after init, so its programmatic setChecked calls run no change handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_bill);
        mBillManager = new BillManager(this);
        findViewById();
        init();
        setOnClick();
    }


    /**
     * Copies the launch extras into fields and sets up the UI to match. Blank strings keep the
     * field defaults. Since no check-change listener exists yet, the selected/unselected styling
     * and the company-row visibility are applied here by hand. With no extras at all, nothing is
     * set and the views stay as the layout defines them.
     */
    private void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String billtype = bundle.getString("billtype");
            String title = bundle.getString("title");
            String eamilStr = bundle.getString(INTENT_DATA_EMAIL);
            String producttypeName = bundle.getString("producttypename");
            String companyCodeContent = bundle.getString("companyCodeContent");
            // A billtype of "0", which the cancel result sends, keeps the personal default: "0"
            // leaves billType at "1", while "2" switches to company.
            if (!billtype.equals("0")) {
                billType = billtype;
            }

            if (!StringUtils.isNullOrBlank(title)) {
                taitoucontent = title;
            }

            if (!StringUtils.isNullOrBlank(eamilStr)) {
                mBillEmail = eamilStr;
            }

            if (!StringUtils.isNullOrBlank(producttypeName)) {
                producttypename = producttypeName;
            }

            if (!StringUtils.isNullOrBlank(companyCodeContent)) {
                mCompanyCodeContent = companyCodeContent;
            }

            // Company layout shows the tax-code row and both divider lines; mRlCompanyCode and the
            // tips link are changed only by the radioGroup1 listener, not here.
            if ("2".equals(billType)) {
                company.setChecked(true);

                company.setBackgroundResource(R.drawable.button_shape_red);
                company.setTextColor(getResources().getColor(R.color.c1));
                company.setText("√公司");

                personal.setBackgroundResource(R.drawable.button_shape_gray);
                personal.setTextColor(getResources().getColor(R.color.c5));
                personal.setText("个人");

                mLlCompanyCode.setVisibility(View.VISIBLE);
                mLineView1.setVisibility(View.VISIBLE);
                mLineView2.setVisibility(View.VISIBLE);
                setUpNameHintText(true);
            } else {
                personal.setChecked(true);
                personal.setBackgroundResource(R.drawable.button_shape_red);
                personal.setTextColor(getResources().getColor(R.color.c1));
                personal.setText("√个人");

                company.setBackgroundResource(R.drawable.button_shape_gray);
                company.setTextColor(getResources().getColor(R.color.c5));
                company.setText("公司");

                mLlCompanyCode.setVisibility(View.GONE);
                mLineView1.setVisibility(View.GONE);
                mLineView2.setVisibility(View.GONE);
                setUpNameHintText(false);
            }
            // Fills the inputs and puts each cursor at the end of its text; these strings are
            // non-null here because blank extras fall back to the empty defaults.
            name.setText(taitoucontent);
            name.setSelection(taitoucontent.length());
            mEtEmail.setText(mBillEmail);
            mEtEmail.setSelection(mBillEmail.length());
            mEdCompanyCode.setText(mCompanyCodeContent);
            mEdCompanyCode.setSelection(mCompanyCodeContent.length());
            // Finds the index of the incoming category and checks the matching radio. A name not
            // in producttype checks none, yet producttypename still holds it and is returned
            // unchanged on OK unless the user picks a radio.
            for (int i = 0; i < producttype.length; i++) {
                if (producttype[i].equals(producttypename)) {
                    if (i == 0) {
                        radio1.setChecked(true);
                    }
                    if (i == 1) {
                        radio2.setChecked(true);;
                    }

                    if (i == 2) {
                        radio3.setChecked(true);;
                    }
                    if (i == 3) {
                        radio4.setChecked(true);;
                    }
                    if (i == 4) {
                        radio5.setChecked(true);;
                    }
                    break;
                }
            }
        }
    }

    private EditTextWithDel mEdCompanyCode;
    private LinearLayout    mRlCompanyCode, mLlCompanyCode;
    private TextView        mTvTips;
    /**
     * Taxpayer id text; empty by default, so the setSelection in init gets 0 when no extra is
     * given.
     */
    private String          mCompanyCodeContent = "";
    private View            mLineView1, mLineView2;


    /**
     * Binds every view field; must run before init and setOnClick, which dereference them.
     */
    private void findViewById() {
        back = (ImageView) this.findViewById(R.id.back);
        billKnow = (ImageView) this.findViewById(R.id.bill_know);

        radioGroup1 = (RadioGroup) this.findViewById(R.id.radioGroup1);
        company = (RadioButton) this.findViewById(R.id.company);
        personal = (RadioButton) this.findViewById(R.id.personal);
        name = (EditTextWithDel) this.findViewById(R.id.name);
        mEtEmail = (EditTextWithDel) this.findViewById(R.id.bill_email);
        mRlCompanyCode = (LinearLayout) this.findViewById(R.id.mbs8_company_pay_duty_tips_rl);
        mEdCompanyCode = (EditTextWithDel) this.findViewById(R.id.mbs8_company_pay_duty_code_et);
        mLlCompanyCode = (LinearLayout) this.findViewById(R.id.mbs8_company_pay_duty_code_ll);
        mTvTips = (TextView) this.findViewById(R.id.tv_add_bill_tips);
        mLineView1 = this.findViewById(R.id.line_view1);
        mLineView2 = this.findViewById(R.id.line_view2);
        
        radioGroup2 = (CustomRadioGroup) this.findViewById(R.id.radioGroup2);

        radio1 = (RadioButton) this.findViewById(R.id.radio1);
        radio2 = (RadioButton) this.findViewById(R.id.radio2);
        radio3 = (RadioButton) this.findViewById(R.id.radio3);
        radio4 = (RadioButton) this.findViewById(R.id.radio4);
        radio5 = (RadioButton) this.findViewById(R.id.radio5);

        cancel = (Button) this.findViewById(R.id.cancel);
        ok = (Button) this.findViewById(R.id.ok);
    }


    /**
     * Routes the four buttons to onClick and keeps billType and producttypename in sync with the
     * two radio groups.
     */
    private void setOnClick() {
        back.setOnClickListener(this);
        billKnow.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selecting company shows the tax-code rows, turns on the underlined VAT
                // explanation link, greys out the personal option and sets billType to "2".
                if (checkedId == company.getId()) {
                    company.setBackgroundResource(R.drawable.button_shape_red);
                    company.setTextColor(getResources().getColor(R.color.tomato));
                    company.setText("√公司");
                    mRlCompanyCode.setVisibility(View.VISIBLE);
                    mLlCompanyCode.setVisibility(View.VISIBLE);
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.VISIBLE);
                    setOnAddBillDialogClick();
                    personal.setBackgroundResource(R.drawable.button_shape_gray);
                    personal.setTextColor(Color.GRAY);
                    personal.setText("个人");
                    billType = "2";
                    setUpNameHintText(true);
                }
                // Selecting personal hides every company-only row and sets billType back to "1";
                // the tax-code text is kept and is still returned on OK.
                if (checkedId == personal.getId()) {
                    personal.setBackgroundResource(R.drawable.button_shape_red);
                    personal.setTextColor(getResources().getColor(R.color.tomato));
                    personal.setText("√个人");
                    mRlCompanyCode.setVisibility(View.GONE);
                    mLlCompanyCode.setVisibility(View.GONE);
                    mLineView1.setVisibility(View.GONE);
                    mLineView2.setVisibility(View.GONE);
                    company.setBackgroundResource(R.drawable.button_shape_gray);
                    company.setTextColor(Color.GRAY);
                    company.setText("公司");
                    billType = "1";
                    setUpNameHintText(false);
                }
            }
        });

        radioGroup2.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CustomRadioGroup customradioGroup, int checkedId) {
                {
                    // Maps the checked radio id to the label at the same index in producttype.
                    if (checkedId == radio1.getId()) {
                        producttypename = producttype[0];
                    }
                    if (checkedId == radio2.getId()) {
                        producttypename = producttype[1];
                    }
                    if (checkedId == radio3.getId()) {
                        producttypename = producttype[2];
                    }
                    if (checkedId == radio4.getId()) {
                        producttypename = producttype[3];
                    }
                    if (checkedId == radio5.getId()) {
                        producttypename = producttype[4];
                    }
                }
            }

        });
    }


    /**
     * 设置个人和公司输入框的提示文字
     * 
     * @param idCompany 是否为公司发票
     */
    private void setUpNameHintText(boolean idCompany) {
        if (idCompany) {
            name.setHint("输入公司名称");
        } else {
            name.setHint("请输入个人姓名");
        }

    }


    /**
     * 点击增值税发票增加查看电子发票说明Dialog
     */
    private void setOnAddBillDialogClick() {

        // 设置下划线点击需要执行以下语句
        mTvTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Runs on every switch to company, resetting the same text, colour and listener each time;
        // the setFlags call above replaces all paint flags with the underline flag alone.
        mTvTips.setText("增值税发票说明");
        mTvTips.setTextColor(getResources().getColor(R.color.c1));
        mTvTips.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddTaxBillDialog();

            }
        });
    }


    /**
     * Opens the VAT explanation dialog through BillManager.
     */
    private void showAddTaxBillDialog() {
        mBillManager.showAddTaxBillDialog();
    }


    @Override
    public void onClick(View v) {
        // Back leaves without setting a result; cancel and a valid OK both finish with RESULT_OK.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bill_know:
                mBillManager.showBillKnowDialog();
                break;
            case R.id.cancel:
                // Cancel returns empty values and billType "0", which init treats as the default
                // type if the screen is reopened with them; no companyCodeContent extra is
                // included.
                Intent intent = new Intent();
                intent.putExtra("producttypename", "");
                intent.putExtra("billType", "0");
                intent.putExtra("title", "");
                intent.putExtra(INTENT_DATA_EMAIL, "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ok:
                // Reads the trimmed inputs. Each check below shows an error dialog through
                // BillManager and returns on the first failure, leaving the screen open.
                taitoucontent = name.getText().toString().trim();
                mBillEmail = mEtEmail.getText().toString().trim();
                mCompanyCodeContent = mEdCompanyCode.getText().toString().trim();
                
                
                // The email is checked first for both invoice types: it must be non-blank and pass
                // StringUtils.checkEmail.
                if(StringUtils.isNullOrBlank(mBillEmail)){
                    mBillManager.alertDialog(getString(R.string.errorTitle), "收件人邮箱不能为空");
                    return;
                } else {
                    if (!StringUtils.checkEmail(mBillEmail)) {
                        mBillManager.alertDialog(getString(R.string.errorTitle), "收件人邮箱格式错误");
                        return;
                    }
                }
                
                // 按发票类型校验
                if ("2".equals(billType)) {
                    // Company title rules, in order: non-blank, passes checkNameChinese, at least
                    // 4 characters long, so a 3-character title is rejected and a 4-character one
                    // is accepted.
                    if (StringUtils.isNullOrBlank(taitoucontent)) {
                        mBillManager.alertDialog(getString(R.string.errorTitle), "公司发票抬头不能为空");
                        return;
                    } else {
                        if (!StringUtils.checkNameChinese(taitoucontent)) {
                            mBillManager.alertDialog(getString(R.string.errorTitle), "发票必须中文抬头");
                            return;
                        } else {
                            if (taitoucontent.length() < 4) {
                                mBillManager.alertDialog(getString(R.string.errorTitle), "请输入大于4位的发票抬头");
                                return;
                            }
                        }
                    }

                    // The company tax code must be non-blank and at most 50 characters; 51 is
                    // rejected.
                    if (StringUtils.isNullOrBlank(mCompanyCodeContent)) {
                        mBillManager.alertDialog(getString(R.string.errorTitle), "公司发票必须输入纳税人的识别号");
                        return;
                    } else {
                        if (mCompanyCodeContent.length() > 50) {
                            mBillManager.alertDialog(getString(R.string.errorTitle), "请输入小于50位的纳税人识别号");
                            return;
                        }
                    }
                } else {
                    // A personal invoice needs only a non-blank title that passes
                    // checkNameChinese, with no length or tax-code check.
                    if (StringUtils.isNullOrBlank(taitoucontent)) {
                        mBillManager.alertDialog(getString(R.string.errorTitle), "发票抬头不能为空");
                        return;
                    } else {
                        if (!StringUtils.checkNameChinese(taitoucontent)) {
                            mBillManager.alertDialog(getString(R.string.errorTitle), "发票必须中文抬头");
                            return;
                        }
                    }
                }

                // The result stores the type under "billType", while the launch intent uses
                // "billtype"; each side reads its own key.
                Intent intent1 = new Intent();
                intent1.putExtra("producttypename", producttypename);
                intent1.putExtra("billType", billType);
                intent1.putExtra("title", taitoucontent);
                intent1.putExtra(INTENT_DATA_EMAIL, mBillEmail);
                intent1.putExtra("companyCodeContent", mCompanyCodeContent);

                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }
    
    
    /**
     * Starts this screen for result under REQ_CODE; context is cast to Activity for
     * startActivityForResult. Blank values make init fall back to its defaults.
     */
    public static void launche(Context context,String producttypeName,String billType,String name,String eamil,String companyCodeContent) {
        Intent intent = new Intent();
        intent.setClass(context, EditBillActivity.class);
        intent.putExtra("producttypename", producttypeName);
        intent.putExtra("billtype", billType);
        intent.putExtra("title", name);
        intent.putExtra(INTENT_DATA_EMAIL, eamil);
        intent.putExtra("companyCodeContent", companyCodeContent);
        ((Activity) context).startActivityForResult(intent, REQ_CODE);
    }
}
