/*
 * Lets the user choose how much account balance to apply to an order and returns that amount as an
 * activity result. launche passes the balance and the amount due; onCreate reads them, and init
 * prefills the input with the smaller of the two. The activity watches its own input to keep at
 * most two decimals, and the submit handler checks the amount against both limits before
 * finishing.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.utils.ToastUtil;

public class InputOrderUserMoneyActivity extends BaseActivity implements TextWatcher{
    /**
     * Request code used by launche; the caller matches its result against it.
     */
    public static final int REQ_CODE = 7809;
    /**
     * Result extra key holding the amount of balance to apply.
     */
    public static final String USED_USER_MONEY = "USED_USER_MONEY";

    TextView value_usermoney,submit;

    EditText edit_input;
    
    float usertotalmoney, needPayMoney;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // An empty or whitespace-only input finishes with zero. Otherwise the parsed amount
            // may exceed neither the balance nor the amount due: with balance 50 and due 30, 40 is
            // rejected and 30 passes.
            switch (v.getId()) {
            case R.id.submit:
                String input = edit_input.getText().toString();
                if(input == null || input.trim().equals("")){
                    Intent intent = new Intent();
                    intent.putExtra(USED_USER_MONEY, 0);
                    setResult(RESULT_OK,intent);
                    InputOrderUserMoneyActivity.this.finish();
                }else{
                    try {
                        float inputMoney = Float.parseFloat(input);
                        if(inputMoney > usertotalmoney){
                            ToastUtil.alert(InputOrderUserMoneyActivity.this, "输入金额大于账户余额，请重新输入再提交");
                            return;
                        }
                        
                        if(inputMoney > needPayMoney){
                            ToastUtil.alert(InputOrderUserMoneyActivity.this, "输入金额大于需要支付余额，请重新输入再提交");
                            return;
                        }
                        
                        Intent intent = new Intent();
                        intent.putExtra(USED_USER_MONEY, inputMoney);
                        setResult(RESULT_OK,intent);
                        InputOrderUserMoneyActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.back:
                InputOrderUserMoneyActivity.this.finish();
                break;

            default:
                break;
            }
        }
    };
    
    public static void launche(Context context,float usertotalmoney,float needPayMoney) {
        Intent intent = new Intent();
        intent.setClass(context, InputOrderUserMoneyActivity.class);
        intent.putExtra("usertotalmoney", usertotalmoney);
        intent.putExtra("needPayMoney", needPayMoney);
        ((Activity)context).startActivityForResult(intent, REQ_CODE);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputorderusermoney);
        // Missing extras default to 0, and then any positive amount is rejected.
        usertotalmoney = getIntent().getFloatExtra("usertotalmoney", 0);
        needPayMoney = getIntent().getFloatExtra("needPayMoney", 0);
        init();
    }
    
    private void init(){
        value_usermoney = (TextView)findViewById(R.id.value_usermoney);
        value_usermoney.setText(usertotalmoney+"");
        
        findViewById(R.id.back).setOnClickListener(onClickListener);
        
        submit = (TextView)findViewById(R.id.submit);
        submit.setOnClickListener(onClickListener);

        edit_input = (EditText)findViewById(R.id.edit_input);
        edit_input.addTextChangedListener(this);
        
        
                
        
        // Prefills with the smaller of the amount due and the balance: balance 50 and due 30 gives
        // "30.0", since a whole float converts to text with ".0".
        if(needPayMoney >= usertotalmoney){
            edit_input.setText(usertotalmoney+"");
        }else{
            edit_input.setText(needPayMoney+"");
        }
        
        // Puts the cursor after the prefilled text so the user can edit from the end.
        edit_input.setSelection(edit_input.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    /**
     * Keeps at most two digits after the first '.': "1.234" has index 1 and pointLen 3, so
     * delete(4,5) gives "1.23". Editing the Editable here calls this method again, so a longer
     * tail such as "1.2345" is trimmed one character per pass until two digits remain.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        int index = str.indexOf(".");
        if(index < 0){
            return;
        }
        
        int pointLen = str.length() - index -1;
        
        // 小数点后最多保留两位
        if(pointLen > 2){
            s.delete(index+3, index+4);
        }
    }
}
