/*
 * Shows the gifts tied to an order under return as a list of rows, and lets the user either send
 * each gift back with a reason or keep it. It then posts all of these choices to the
 * return-service endpoint. The parallel arrays reasonGroup, reasonCodeGroup and qtyGroup come in
 * through the Intent and are indexed by each ware's OriginalIndex, not by its list position. Row
 * widgets write into those arrays as the user picks a reason or ticks the keep box. Submit
 * disables itself and runs AddReturnServiceTask, which checks the arrays, turns them into JSON and
 * posts them. Its onPostExecute re-enables the button and finishes with RESULT_OK only when the
 * response Body Code is "1".
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.ReturnAndChangeServiceAnalysis;
import com.belrotec.ui.DialogOnBottomForReturnChangeReason;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGiftServiceActivity extends BaseBlankActivity {
    private LinearLayout giftList;
    private TextView tips,submit;
    /**
     * Gift rows to display; each ware's OriginalIndex picks its slot in qtyGroup, reasonGroup and
     * reasonCodeGroup, so those arrays must be longer than the largest OriginalIndex.
     */
    private List<ReturnAndChangeServiceAnalysis.Ware> wares;
    private String[] reasonGroup,reasonCodeGroup;
    /**
     * Quantity to return per original index, where 0 means the item is not being returned; for
     * example, an unticked gift with Qty 2 stores 2, and ticking keep stores 0.
     */
    private int[] qtyGroup;
    /**
     * Defaults to 0 when the extra is missing and is passed through unchanged in the request.
     */
    private int isDoor;
    private String cuscode,cuscodeDes,txtRefundConCode,orderCode;
    /**
     * Created on the UI thread when the activity is constructed, so the background task can post
     * toasts through it, since doInBackground must not touch views.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_return_gift_service);
        giftList = (LinearLayout) findViewById(R.id.giftList);
        tips = (TextView) findViewById(R.id.tips);
        submit = (TextView) findViewById(R.id.submit);
        wares = getIntent().getParcelableArrayListExtra("GiftList");
        reasonGroup = getIntent().getStringArrayExtra("reasonGroup");
        reasonCodeGroup = getIntent().getStringArrayExtra("reasonCodeGroup");
        qtyGroup = getIntent().getIntArrayExtra("qtyGroup");
        isDoor = getIntent().getIntExtra("isDoor", 0);
        txtRefundConCode = getIntent().getStringExtra("txtRefundConCode");
        orderCode = getIntent().getStringExtra("orderCode");
        // The customer codes default to an empty string when absent and are sent as cusCode and
        // EncryptCusCode.
        SharedPreferences userinfo = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = userinfo.getString("u_cuscode", "");
        cuscodeDes = userinfo.getString("u_cusdes", "");
        // Building the rows also runs getView once per ware, and that call writes each ware's Qty
        // into qtyGroup, so the array holds defaults before the user does anything.
        setAdapter(new Myadapter(this));
        tips.setText(Html.fromHtml("根据您所选择的退货商品，原订单已不满足相关赠品的配送条件，请将赠品于退货商品一并寄回，如<font color='#FAB85A'>赠品已使用或希望保留，可手动选择“保留”，我们将扣除赠品价值作为您支付赠品金额</font>"));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onPostExecute, so repeated taps cannot start overlapping
                // submissions.
                v.setClickable(false);
                new AddReturnServiceTask(ReturnGiftServiceActivity.this).execute();
            }
        });
    }
    /**
     * Inflates every row up front into a plain LinearLayout; passing a null convertView makes each
     * getView call inflate a fresh view, so no row is ever recycled.
     */
    private void setAdapter(Myadapter adapter){
        giftList.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i,null,null);
            giftList.addView(v,i);
        }
    }
    /**
     * Used only as a row factory for setAdapter. The widget fields are overwritten on every
     * getView call, so each listener is handed the current row's widgets when it is created, and
     * later rows do not retarget it.
     */
    private static class Myadapter extends BaseAdapter{
        private WeakReference<ReturnGiftServiceActivity> activityRef;
        private TextView label, ware_name, ware_attribute, price, reason_text,worth_text;
        private CheckBox isRetain;
        private ImageView ware_image;
        private LinearLayout reason, num_layout,gift_layout;
        public Myadapter (ReturnGiftServiceActivity activity){
            activityRef = new WeakReference<ReturnGiftServiceActivity>(activity);
        }
        @Override
        public int getCount() {
            if (activityRef.get().wares != null) {
                return activityRef.get().wares.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; setAdapter only uses getCount and getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Always true when called from setAdapter, so the widget fields always point at the
            // row just inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(activityRef.get()).inflate(R.layout.return_serivce_ware_layout, null);
                label = (TextView) convertView.findViewById(R.id.label);
                ware_image = (ImageView) convertView.findViewById(R.id.ware_image);
                ware_name = (TextView) convertView.findViewById(R.id.ware_name);
                ware_attribute = (TextView) convertView.findViewById(R.id.ware_attribute);
                price = (TextView) convertView.findViewById(R.id.price);
                reason = (LinearLayout) convertView.findViewById(R.id.reason);
                reason_text = (TextView) convertView.findViewById(R.id.reason_text);
                num_layout = (LinearLayout) convertView.findViewById(R.id.num_layout);
                gift_layout = (LinearLayout) convertView.findViewById(R.id.gift_layout);
                worth_text = (TextView) convertView.findViewById(R.id.worth_text);
                isRetain = (CheckBox) convertView.findViewById(R.id.isRetain);
            }
            num_layout.setVisibility(View.GONE);
            gift_layout.setVisibility(View.VISIBLE);
            // A freshly inflated checkbox is unchecked, so the reason picker shows and the
            // quantity slot gets the full Qty; for example, a ware with OriginalIndex 3 and Qty 1
            // sets qtyGroup[3] to 1.
            reason.setVisibility(isRetain.isChecked() ? View.GONE : View.VISIBLE);
            activityRef.get().qtyGroup[activityRef.get().wares.get(position).OriginalIndex] = isRetain.isChecked() ? 0 : activityRef.get().wares.get(position).Qty;
            // The image address is StylePicPath followed directly by WareUrl, with no separator
            // added.
            String imgpath = activityRef.get().wares.get(position).StylePicPath + activityRef.get().wares.get(position).WareUrl;
            ImageLoaderHelper.setImageWithBg(ware_image, imgpath);
            ware_name.setText(activityRef.get().wares.get(position).StyleName);
            ware_attribute.setText(activityRef.get().wares.get(position).ColorName + "\t" + activityRef.get().wares.get(position).SpecName + "\t*" + activityRef.get().wares.get(position).Qty);
            price.setText("￥"+activityRef.get().wares.get(position).Price);
            // GiftType 0 hides the label and 1 or 2 shows it; any other value leaves the label as
            // the layout defines it.
            switch (activityRef.get().wares.get(position).GiftType) {
                case 0:
                    label.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    label.setVisibility(View.VISIBLE);
                    break;
            }
            worth_text.setText("￥"+activityRef.get().wares.get(position).Worth);
            String WareTypeCode = activityRef.get().wares.get(position).WareType;
            String StyleClassCode = activityRef.get().wares.get(position).StyleClassCode;
            // The listener captures this row's reason_text and position, so a picked reason
            // updates the right row and array slot.
            reason.setOnClickListener(new OnReasonClicked(activityRef.get(),WareTypeCode,StyleClassCode,reason_text,position));
            isRetain.setOnCheckedChangeListener(new MyOnChecked(reason,position));
            return convertView;
        }
        /**
         * Opens the reason picker for one row. The dialog is built on the first click from the
         * ware's type and class codes and reused on later clicks.
         */
        private class OnReasonClicked implements View.OnClickListener{
            private TextView reason_text;
            private Context context;
            private String WareTypeCode,StyleClassCode;
            private int position;
            private DialogOnBottomForReturnChangeReason dialog;

            public OnReasonClicked(Context activity, String WareTypeCode, String StyleClassCode, TextView text,int position){
                this.reason_text = text;
                this.context = activity;
                this.WareTypeCode = WareTypeCode;
                this.StyleClassCode = StyleClassCode;
                this.position = position;
            }
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new DialogOnBottomForReturnChangeReason(context, WareTypeCode, StyleClassCode);
                }
                if (dialog != null) {
                    dialog.showAtLocation((View) activityRef.get().findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示对话框
                    // The listener is set again on each click. A pick stores both the reason text
                    // and its code at the ware's OriginalIndex before dismissing the dialog.
                    dialog.setOnReasonListClickListener(new DialogOnBottomForReturnChangeReason.OnReasonListClickListener() {
                        @Override
                        public void OnReasonListClick(String reasonCode, String reason) {
                            reason_text.setText(reason);
                            activityRef.get().reasonGroup[activityRef.get().wares.get(position).OriginalIndex] = reason;
                            activityRef.get().reasonCodeGroup[activityRef.get().wares.get(position).OriginalIndex] = reasonCode;
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
        /**
         * Keeps qtyGroup in step with the keep box: ticked hides the reason picker and sets
         * quantity 0, unticked restores Qty. Any reason already chosen stays in reasonGroup and
         * reasonCodeGroup either way.
         */
        private class MyOnChecked implements CompoundButton.OnCheckedChangeListener{
            private LinearLayout reason;
            private int position;
            public MyOnChecked(LinearLayout linearLayout,int position){
                this.reason = linearLayout;
                this.position = position;
            }
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    reason.setVisibility(View.GONE);
                    activityRef.get().qtyGroup[activityRef.get().wares.get(position).OriginalIndex] = 0;
                }else {
                    reason.setVisibility(View.VISIBLE);
                    activityRef.get().qtyGroup[activityRef.get().wares.get(position).OriginalIndex] = activityRef.get().wares.get(position).Qty;
                }
            }
        }
    }
    private class AddReturnServiceTask extends AsyncTask<Void,Void,JSONObject>{
        private WeakReference<ReturnGiftServiceActivity> activityRef;
        public AddReturnServiceTask(ReturnGiftServiceActivity activity){
            activityRef = new WeakReference<ReturnGiftServiceActivity>(activity);
        }
        @Override
        protected JSONObject doInBackground(Void... params) {
            // With no network the task returns null, and onPostExecute then only re-enables the
            // submit button.
            if (!Tools.isAccessNetwork(activityRef.get())) {
                return null;
            }
            // Checks every slot of the arrays, not only the gifts shown here. A slot needs a
            // reason only when its quantity is non-zero, so kept gifts pass with an empty reason.
            // qtyGroup must be at least as long as reasonGroup.
            for (int i = 0; i < activityRef.get().reasonGroup.length; i++) {
                if ((activityRef.get().reasonGroup[i] == null || "".equals(activityRef.get().reasonGroup[i]))
                        && activityRef.get().qtyGroup[i] != 0) {
                    // Only the first slot that fails produces a toast, posted to the UI thread;
                    // the request is skipped by returning null.
                    activityRef.get().handler.post(new MyRunable(i));
                    return null;
                }
            }
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("txtRefundConCode", activityRef.get().txtRefundConCode);
                requestData.put("cusCode",activityRef.get().cuscode);
                requestData.put("EncryptCusCode", activityRef.get().cuscodeDes);
                requestData.put("orderCode", activityRef.get().orderCode);
                JSONArray jsonArray = new JSONArray();
                // Each array is serialised in index order, so position i in the JSON still matches
                // OriginalIndex i.
                for (int qty:activityRef.get().qtyGroup){
                    jsonArray.put(qty);
                }
                requestData.put("qtyGroup",jsonArray);
                JSONArray reasonGroupArray = new JSONArray();
                for (String reason:activityRef.get().reasonGroup){
                    reasonGroupArray.put(reason);
                }
                requestData.put("reasonGroup",reasonGroupArray);
                JSONArray reasonCodeGroupArray = new JSONArray();
                for (String reason:activityRef.get().reasonCodeGroup){
                    reasonCodeGroupArray.put(reason);
                }
                requestData.put("reasonCodeGroup",reasonCodeGroupArray);
                requestData.put("isDoor",activityRef.get().isDoor);
                // isNewAddr is sent as the string "0", svrInfo as an empty object and
                // cfmEntity.Confirm as 2; none of them depend on user input.
                requestData.put("isNewAddr",0+"");
                requestData.put("svrInfo",new JSONObject());
                JSONObject cfmEntity = new JSONObject();
                cfmEntity.put("Confirm",2);
                requestData.put("cfmEntity",cfmEntity);
                // Posts the JSON with the API user, password and service name taken from string
                // resources; the parsed response becomes onPostExecute's argument.
                return AccessServer.postJsonAPI7(activityRef.get(),"https://mobileapi.shop.example/service/invoke/",requestData.toString(), activityRef.get().getString(R.string.spapiuser),activityRef.get().getString(R.string.spapipwd), activityRef.get().getString(R.string.RtnServiceApi), "RtnWare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        private class MyRunable implements Runnable{
            private int position;
            public MyRunable(int position){
                this.position = position;
            }
            @Override
            public void run() {
                // Finds the ware whose OriginalIndex matches the failing slot to name it in the
                // toast; if no shown ware matches, no toast appears.
                for (ReturnAndChangeServiceAnalysis.Ware ware : activityRef.get().wares) {
                    if (ware.OriginalIndex == position) {
                        Toast.makeText(activityRef.get(), "请选择 "+ware.StyleName+" 的退货原因", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Re-enabled on every outcome, including a null result from a failed check, no network
            // or an exception.
            activityRef.get().submit.setClickable(true);
            if (jsonObject!=null){
                try {
                    if (!jsonObject.isNull("Body")){
                        JSONObject body = jsonObject.getJSONObject("Body");
                        if (!body.isNull("Code")){
                            // A Code of "1" means success and closes the screen with RESULT_OK.
                            // Any other code shows the server's Message in a dialog whose button
                            // only dismisses it. A missing Body or Code shows nothing.
                            if ("1".equals(body.getString("Code"))) {
                                Toast.makeText(activityRef.get(),"提交成功",Toast.LENGTH_SHORT).show();
                                activityRef.get().setResult(RESULT_OK);
                                activityRef.get().finish();
                            }else{
                                String msg = body.getString("Message");
                                AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get(), AlertDialog.THEME_HOLO_LIGHT);
                                builder.setTitle("来自示例商城的消息");
                                builder.setMessage(msg);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                // Skips the dialog when the activity is already finishing, so no
                                // dialog is shown for a closing window.
                                if(!activityRef.get().isFinishing()) {
                                    builder.show();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
