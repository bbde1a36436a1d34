/*
 * Builds a one-field form in code: a digit-only input and a confirm button in a vertical layout.
 * Tapping confirm returns the trimmed input to the caller under "UniStock" with RESULT_OK and
 * closes the screen.
 */
package com.belrotec.activity.mbs8;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrotec.activity.BaseFragmentActivity;

/**
 * Batch setting of the (older) specs screen: one stock for every colour and size, returned as
 * "UniStock".
 */
public class ProductBatchSetActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The single stock entry, read only when confirm is tapped.
     */
    private EditText mStock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mStock = new EditText(this);
        mStock.setHint("统一库存");
        // TYPE_CLASS_NUMBER limits the keyboard to digits, but the field can still be left empty.
        mStock.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(mStock);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(this);
        root.addView(confirm);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The value is returned as a trimmed string and not parsed, so the caller receives "" when
        // nothing was typed and must do any number conversion itself.
        data.putExtra("UniStock", mStock.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
