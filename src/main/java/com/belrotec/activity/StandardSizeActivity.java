/*
 * Shows a sizing table web page for one product style in a WebView, with a back button in the top
 * bar that closes the screen. launch() puts the style code into the extra that onCreate reads and
 * appends as the stylecode query parameter.
 */
package com.belrotec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrotec.R;

public class StandardSizeActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String KEY_STYLE_CODE = "StyleCode";

    /**
     * Callers should start the screen through this method so the extra key matches the one
     * onCreate reads.
     */
    public static void launch(Context context,String stylecode){
        Intent intent =new Intent(context,StandardSizeActivity.class);
        intent.putExtra(KEY_STYLE_CODE,stylecode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_size);

        ((TextView)findById(R.id.top_bar_tv_title)).setText("\u6807\u51c6\u5c3a\u7801\u8868");

        setOnClickListener(R.id.top_bar_iv_back,this);

        // Without the extra this is null, and string concatenation then sends the literal "null"
        // as the style code.
        String styleCode = getIntent().getStringExtra(KEY_STYLE_CODE);

        WebView webView = (WebView)findById(R.id.id_web_view);

        webView.loadUrl("http://t.shop.example/AppProduct/AppStyleFitting?stylecode=" + styleCode);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        if (v.getId() == R.id.top_bar_iv_back)
        {
            finish();
        }
    }
}
