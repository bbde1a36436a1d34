/*
 * Lets a member activate a coupon by typing its code. The page is built in code as an input above
 * a button. A tap sends the trimmed code, with the member's stored cuscode and u_cusdes, through
 * CouponPresenter, and the three public methods report the outcome. Only onActivateSuccess closes
 * the page and sets RESULT_OK; a failure or a load error just shows a toast.
 */
package com.belrotec.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welnetra.presenter.CouponPresenter;

/**
 * Activates a coupon by its code; the server's message is shown, and a success closes the page.
 */
public class Activity_Input_Coupon_Code extends Activity {

    private CouponPresenter mPresenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, Activity_Input_Coupon_Code.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("激活优惠券");
        mPresenter = new CouponPresenter(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("请输入优惠券激活码");
        Button activate = new Button(this);
        activate.setText("激活");
        activate.setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            // Blank or whitespace-only input is stopped here, and no request is sent.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入优惠券激活码", Toast.LENGTH_SHORT).show();
            } else {
                android.content.SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
                // The request is one JSON object with the keys cuscode, EncryptCusCode and
                // couponCode; a value missing from the preferences is sent as an empty string.
                mPresenter.ToActivateCoupon(this, new org.json.JSONObject(new java.util.HashMap<>(java.util.Map.of("cuscode",
                        user.getString("u_cuscode", ""), "EncryptCusCode", user.getString("u_cusdes", ""), "couponCode", text))).toString());
            }
        });
        root.addView(code);
        root.addView(activate);
        setContentView(root);
    }

    public void onActivateSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    public void onActivateFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onLoadFail() {
        // A load failure shows the app's generic error text instead of a server message.
        Toast.makeText(this, com.belrotec.R.string.errorContent, Toast.LENGTH_SHORT).show();
    }
}
