/*
 * Asks the server for a value as soon as it is constructed and shows it in a tip dialog, placed
 * between two string resources. The reply decides what happens. A Body.Code of 1 builds and shows
 * the dialog, any other code toasts the server's Message or a generic error, and network or JSON
 * failures toast the generic error. dialog stays null until a successful reply, so dismiss and the
 * two cancel setters do nothing when called before then.
 */
package com.belrotec.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.belrotec.R;

import org.json.JSONException;
import org.json.JSONObject;

//显示M值消费提示的对话框
public class ShowMTipsDialog {

    private AlertDialog dialog;

    private Context ctx;

    public ShowMTipsDialog(Context ctx) {
        this.ctx = ctx;

        // Field initialisers run before the constructor body, so the callback is already assigned
        // when the request starts.
        MicroDistributionBusinessManager.ExpenseToCash(ctx, "", mExpenseToCashCallBack);
    }

    FinalAjaxCallBack mExpenseToCashCallBack= new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            try {
                JSONObject object = new JSONObject(json);
                if (object.getJSONObject("Body").getInt("Code")==1) {
                    String data = object.getJSONObject("Body").getString("Data");

                    dialog = new AlertDialog.Builder(ctx).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.soul_out_layout);
                    TextView tv_tips = (TextView)window.findViewById(R.id.tv_tips);
                    TextView tv_i_know = (TextView)window.findViewById(R.id.tv_i_know);
                    tv_tips.setText(ctx.getString(R.string.m_value_tips_one)+data+ctx.getString(R.string.m_value_tips_two));
                    tv_i_know.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }else {
                    String msg=object.getJSONObject("Body").getString("Message");
                    // A literal "null" string is treated the same as an empty message.
                    if (TextUtils.isEmpty(msg)||msg.equals("null")) {
                        Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ctx, R.string.errorContent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean bo){
        if (null != dialog) {
            dialog.setCancelable(bo);
        }
    }

    public void setCanceledOnTouchOutside(boolean bo){
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(bo);
        }
    }
}
