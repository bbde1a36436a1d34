/*
 * Lets a logged-in customer request a return for items of one order. onCreate reads the order code
 * from the intent and two customer codes from the "user" preferences, then DownLoadDataTask
 * fetches the return options; the parsed result goes into mReturnAndChangeServiceAnalysis and
 * initLayout builds the ware list and the refund and return-method choosers. Per-ware quantity,
 * reason name and reason code live in three parallel arrays indexed by list position, filled by
 * the adapter's listeners, next to the refund condition code and the isDoor flag set by the
 * choosers. AddReturnServiceTask checks those values, posts them, and on success opens either the
 * gift step or a completion dialog that dims the window and closes the screen.
 */
package com.belrotec.android.activity.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.returns.activity.ReturnOrChangeDetailActivity;
import com.belrotec.android.bll.ReturnAndChangeServiceAnalysis;
import com.belrotec.ui.DialogOnBottomForAssortment;
import com.belrotec.ui.DialogOnBottomForReturnChangeReason;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后申请界面
 */
public class ReturnServiceActivity extends BaseBlankActivity implements View.OnClickListener {

    /**
     * Taken from the "orderCode" intent extra; when it is null or empty the screen shows a dialog
     * whose button finishes it, and no data is fetched.
     */
    private String orderCode;
    private ImageView back_arrow;
    private ListView aftersaleList;
    private LinearLayout condition;
    private TextView condition_text, tv_next_step;
    private TextView shouqi;
    private ScrollView scrollView;
    /**
     * Created with the activity on the main thread, so work posted to it runs on the UI thread;
     * both the submit task's background thread and the scroll steps use it.
     */
    private Handler handler = new Handler();
    /**
     * Read from the "user" preferences with "" as default, so a missing key leaves it empty and
     * the screen treats the customer as not logged in.
     */
    private String cuscode;
    private String cuscodeDes;
    private LinearLayout refundType, returnType, address;
    private TextView submit, refundType_text, returnType_text, address_text;
    private View return_refund_type_layout;
    /**
     * Null until DownLoadDataTask gets a non-null server result; the adapter, the choosers and the
     * submit task all read its ware list, refund list and address from here.
     */
    private ReturnAndChangeServiceAnalysis mReturnAndChangeServiceAnalysis;
    /**
     * Reason names, reason codes and quantities per ware: all three are sized in initLayout to the
     * ware list, and index i always refers to the ware at list position i.
     */
    private String[] reasonGroup;
    private String[] reasonCodeGroup;
    private int[] qtyGroup;
    /**
     * 0 means the customer ships the goods back, 1 means door pickup; sent unchanged as "isDoor"
     * and passed on to the gift screen.
     */
    private int isDoor = 0;
    /**
     * Refund condition code sent as "txtRefundConCode"; initLayout sets it to the first refund
     * option's code and the refund chooser replaces it.
     */
    private String txtRefundConCode = "";
    /**
     * Filled from the "ServiceCode" of a successful submit response and used when opening the
     * return detail screen.
     */
    private String serviceCode;
    /**
     * Completion dialog built by createDialogView; both of its buttons dismiss it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_return_service);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        aftersaleList = (ListView) findViewById(R.id.aftersaleList);
        condition = (LinearLayout) findViewById(R.id.condition);
        condition_text = (TextView) findViewById(R.id.condition_text);
        shouqi = (TextView) findViewById(R.id.shouqi);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        refundType = (LinearLayout) findViewById(R.id.refundType);
        returnType = (LinearLayout) findViewById(R.id.returnType);
        refundType_text = (TextView) findViewById(R.id.refundType_text);
        returnType_text = (TextView) findViewById(R.id.returnType_text);
        address = (LinearLayout) findViewById(R.id.address);
        address_text = (TextView) findViewById(R.id.address_text);
        submit = (TextView) findViewById(R.id.submit);
        tv_next_step = (TextView) findViewById(R.id.tv_next_step);
        // The next-step button routes through the activity's own onClick, which starts the same
        // submit task as the submit button.
        tv_next_step.setOnClickListener(this);
        return_refund_type_layout = findViewById(R.id.return_refund_type_layout);
        orderCode = getIntent().getStringExtra("orderCode");
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        cuscode = sharedPreferences.getString("u_cuscode", "");
        cuscodeDes = sharedPreferences.getString("u_cusdes", "");

        // Both customer codes must be non-empty; otherwise the login dialog below is shown and its
        // button finishes the screen.
        if (!"".equals(cuscode) && !"".equals(cuscodeDes)) {
            if(orderCode!=null && !"".equals(orderCode)) {
                // The back arrow gets its listener only on this path, where an order code is
                // present and the data load starts.
                back_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The task holds only a weak reference to the activity, and its result arrives
                // back on the main thread in onPostExecute.
                new DownLoadDataTask(this).execute();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(ReturnServiceActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("来自悦衣坊的消息");
                builder.setMessage("缺少订单号");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                );
                // The dialog is shown only while the activity is not finishing, since showing it
                // on a closing window would fail.
                if(!ReturnServiceActivity.this.isFinishing())builder.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("来自悦衣坊的消息");
            builder.setMessage("您尚未登录，请先登录");
            builder
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }
                    );
            builder.show();
        }
    }

    /**
     * Runs on the main thread from DownLoadDataTask.onPostExecute after parsing. With at least one
     * returnable ware it sizes the per-ware arrays, wires the list and choosers and enables
     * submit; with a null or empty ware list it shows a dialog whose button finishes the screen.
     */
    private void initLayout() {
        if (mReturnAndChangeServiceAnalysis.CanRtnWareList != null && mReturnAndChangeServiceAnalysis.CanRtnWareList.size() > 0) {
            // New int arrays start at zero, so each ware begins with a return quantity of 0 and
            // needs the plus button before a reason can be picked.
            qtyGroup = new int[mReturnAndChangeServiceAnalysis.CanRtnWareList.size()];
            reasonGroup = new String[mReturnAndChangeServiceAnalysis.CanRtnWareList.size()];
            reasonCodeGroup = new String[mReturnAndChangeServiceAnalysis.CanRtnWareList.size()];
            // Resets to the ship-back method, the only option always offered in the return-method
            // chooser.
            isDoor = 0;
            if (mReturnAndChangeServiceAnalysis.CanRefundConList != null && mReturnAndChangeServiceAnalysis.CanRefundConList.size() > 0) {
                // Defaults to the first refund option, matching the name shown as the chooser's
                // initial text below.
                txtRefundConCode = mReturnAndChangeServiceAnalysis.CanRefundConList.get(0).RefundConCode;
            }
            return_refund_type_layout.setVisibility(View.VISIBLE);
            aftersaleList.setAdapter(new MyAdapter(this));
            condition_text.setText(mReturnAndChangeServiceAnalysis.RtnsCondition);
            // The conditions text starts collapsed; tapping the condition row expands it and shows
            // the collapse control, which hides both again.
            condition_text.setVisibility(View.GONE);
            condition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    condition_text.setVisibility(View.VISIBLE);
                    shouqi.setVisibility(View.VISIBLE);
                    // The scroll is posted so it runs after the layout pass that gives the newly
                    // visible text its height; scrolling at once would stop short of the new
                    // bottom.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            });
            shouqi.setVisibility(View.GONE);
            shouqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    condition_text.setVisibility(View.GONE);
                    shouqi.setVisibility(View.GONE);
                }
            });

            List<ReturnAndChangeServiceAnalysis.CanRefundCon> items = mReturnAndChangeServiceAnalysis.CanRefundConList;
            if (items != null && items.size() > 0) {
                refundType_text.setText(items.get(0).RefundConName);
                // Option names are copied in list order, so a position picked in the dialog is
                // also the index into CanRefundConList.
                String[] itemList = new String[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    itemList[i] = items.get(i).RefundConName;
                }
                // Type 0 marks the refund chooser, but MyOnClick picks its behaviour from the
                // clicked view's id; the third argument only matters inside the return-method
                // branch.
                refundType.setOnClickListener(new MyOnClick(itemList, refundType_text, 0));
                // Door pickup is offered only when the server allows it; otherwise the chooser
                // lists just the ship-back option.
                if (mReturnAndChangeServiceAnalysis.CanDoorChange) {
                    String[] itemList2 = new String[]{"自行寄回", "上门取货"};
                    returnType.setOnClickListener(new MyOnClick(itemList2, returnType_text, 1));
                } else {
                    String[] itemList2 = new String[]{"自行寄回"};
                    returnType.setOnClickListener(new MyOnClick(itemList2, returnType_text, 1));
                }
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Tools.isFastClicking(2000) reports a repeat tap, no second submit task
                    // is started.
                    if(Tools.isFastClicking(2000)){
                        return;
                    }
                    new AddReturnServiceTask(ReturnServiceActivity.this).execute();
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("来自悦衣坊的消息");
            builder.setMessage("该订单没有可退货的商品");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            if(!ReturnServiceActivity.this.isFinishing())builder.show();
            ToastUtil.alert(this, "二");
        }
    }


    /**
     * Static adapter holding a weak reference to the activity; every read of the ware list and the
     * per-ware arrays goes through wr.get(). Its view fields are overwritten on each getView call,
     * so the listeners receive the row's own views as constructor arguments and never read these
     * fields later.
     */
    @SuppressLint("InflateParams")
    private static class MyAdapter extends BaseAdapter {
        private WeakReference<ReturnServiceActivity> wr;
        private TextView addbutton, numText, decrementbutton, CanRtnAmt, LqUserAmt, ware_attribute, price, label;
        private LinearLayout reason, price_layout;
        private TextView reason_text;
        private ImageView ware_image;
        private TextView ware_name;

        public MyAdapter(ReturnServiceActivity context) {
            wr = new WeakReference<>(context);
            ImageLoaderHelper.createFB(wr.get());
        }

        @Override
        public int getCount() {
            // Row count follows the parsed ware list, or 0 when that list is null.
            return wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList != null ? wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows read their data by position from the activity, so no item object is handed out.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its views, but every bind looks them up again and replaces all
            // listeners, so a reused row never acts for its old position.
            if (convertView == null) {
                convertView = LayoutInflater.from(wr.get()).inflate(R.layout.return_serivce_ware_layout, null);
            }
            label = (TextView) convertView.findViewById(R.id.label);
            ware_image = (ImageView) convertView.findViewById(R.id.ware_image);
            ware_name = (TextView) convertView.findViewById(R.id.ware_name);
            ware_attribute = (TextView) convertView.findViewById(R.id.ware_attribute);
            price = (TextView) convertView.findViewById(R.id.price);
            decrementbutton = (TextView) convertView.findViewById(R.id.decrementbutton);
            addbutton = (TextView) convertView.findViewById(R.id.addbutton);
            numText = (TextView) convertView.findViewById(R.id.numText);
            CanRtnAmt = (TextView) convertView.findViewById(R.id.CanRtnAmt);
            LqUserAmt = (TextView) convertView.findViewById(R.id.LqUserAmt);
            reason = (LinearLayout) convertView.findViewById(R.id.reason);
            reason_text = (TextView) convertView.findViewById(R.id.reason_text);
            price_layout = (LinearLayout) convertView.findViewById(R.id.price_layout);
            // The image address is the ware's StylePicPath with WareUrl appended directly after
            // it.
            String wareUrl = wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).StylePicPath + wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).WareUrl;
            ImageLoaderHelper.setImageWithBg(ware_image,wareUrl);
            ware_name.setText(wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).StyleName);
            // Shows color, spec and the ordered quantity separated by tabs, e.g. color "Red", spec
            // "M", Qty 2 gives "Red\tM\t*2".
            ware_attribute.setText(wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).ColorName + "\t" + wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).SpecName + "\t" + "*" + wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).Qty);
            price.setText("￥" + wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).Price);
            // Each bind shows the quantity stored in qtyGroup; the plus and minus listeners below
            // are rebuilt for this position with the ware's Qty as the upper bound.
            numText.setText(String.valueOf(wr.get().qtyGroup[position]));
            decrementbutton.setOnClickListener(new MyOnClicked(numText, wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).Qty, 0, position));
            addbutton.setOnClickListener(new MyOnClicked(numText, wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).Qty, 1, position));
            // GiftType 0 shows the refundable and paid amounts and hides the label; 1 and 2 show
            // the label and hide the prices; any other value leaves the visibility the recycled
            // row already had.
            switch (wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).GiftType) {
                case 0:
                    CanRtnAmt.setText("￥" + wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).CanRtnAmt);
                    LqUserAmt.setText("￥" + wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).LqUserAmt);
                    label.setVisibility(View.GONE);
                    price_layout.setVisibility(View.VISIBLE);
                    break;
                case 1://赠品
                case 2:
                    label.setVisibility(View.VISIBLE);
                    price_layout.setVisibility(View.GONE);
                    break;
            }
            String wareTypeCode = wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).WareType;
            String styleClassCode = wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).StyleClassCode;
            // The row's quantity view is passed in so the reason picker can refuse wares whose
            // return quantity is still 0.
            reason.setOnClickListener(new OnReasonClicked(wr.get(), wareTypeCode, styleClassCode, reason_text, position, numText));
            return convertView;
        }

        /**
         * Opens the reason picker for one ware. The picker is created on the first tap and reused
         * on later taps of the same listener; because each bind creates a new listener, a rebound
         * row builds a fresh picker.
         */
        private class OnReasonClicked implements View.OnClickListener {
            private TextView reason_text;
            private Context context;
            private String wareTypeCode;
            private String styleClassCode;
            private int position;
            private DialogOnBottomForReturnChangeReason dialog;
            private TextView num;

            public OnReasonClicked(Context context, String wareTypeCode, String styleClassCode, TextView reason_text, int position, TextView num) {
                this.reason_text = reason_text;
                this.context = context;
                this.wareTypeCode = wareTypeCode;
                this.styleClassCode = styleClassCode;
                this.position = position;
                this.num = num;
            }

            @Override
            public void onClick(View v) {
                // The quantity view only ever holds integers written by the adapter and
                // MyOnClicked, so parsing it does not fail here.
                int number = Integer.valueOf(num.getText().toString());
                // A reason can only be chosen once the ware's return quantity is positive; at 0 a
                // toast asks for the quantity first.
                if (number <= 0) {
                    ToastUtil.alert(context, "请先选择该商品的退货数量");
                } else {
                    if (dialog == null) {
                        dialog = new DialogOnBottomForReturnChangeReason(context, wareTypeCode, styleClassCode);
                    }
                    if (dialog != null) {
                        // The picker is anchored at the bottom centre of the activity's body view,
                        // found through the weak reference.
                        dialog.showAtLocation((View) wr.get().findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        dialog.setOnReasonListClickListener(new DialogOnBottomForReturnChangeReason.OnReasonListClickListener() {
                            @Override
                            public void OnReasonListClick(String reasonCode, String reasonName) {
                                // Both the shown name and its code are stored at this ware's
                                // index, and both arrays are later sent and passed to the gift
                                // screen.
                                reason_text.setText(reasonName);
                                wr.get().reasonGroup[position] = reasonName;
                                wr.get().reasonCodeGroup[position] = reasonCode;
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        }

        /**
         * Plus or minus button for one ware: type 0 decrements, type 1 increments, and the value
         * stays within 0 to the ware's Qty. With Qty 2 and 2 shown, plus leaves 2 while minus
         * gives 1.
         */
        private class MyOnClicked implements View.OnClickListener {
            private TextView tv;
            private int qty;
            private int type;
            private int position;

            public MyOnClicked(TextView tv, int qty, int type, int position) {
                this.qty = qty;
                this.type = type;
                this.tv = tv;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Starts from the displayed value, so the view text is the working value and
                // qtyGroup mirrors it.
                int number = Integer.valueOf(tv.getText().toString());
                switch (type) {
                    case 0:
                        if (number > 0) {
                            tv.setText((--number) + "");
                        }
                        break;
                    case 1:
                        if (number < qty) {
                            tv.setText((++number) + "");
                        }
                        break;
                }
                // Written even when the bound stopped the change, so qtyGroup always equals what
                // the row shows.
                wr.get().qtyGroup[position] = number;
            }
        }
    }

    /**
     * Fetches the return options for the order in the background and hands them to initLayout on
     * the main thread; a null result, including the no-network case, ends in an error dialog that
     * finishes the screen.
     */
    private static class DownLoadDataTask extends AsyncTask<Void, Void, JSONObject> {
        private WeakReference<ReturnServiceActivity> wr;

        public DownLoadDataTask(ReturnServiceActivity context) {
            wr = new WeakReference<>(context);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Without network access no request is made and the null result leads to the error
            // dialog.
            if (!Tools.isAccessNetwork(wr.get()))
                return null;
            // Request parameters are the customer code, its encrypted form from preferences and
            // the order code.
            Map<String, String> map = new HashMap<>();
            map.put("cuscode", wr.get().cuscode);
            map.put("EncryptCusCode", wr.get().cuscodeDes);
            map.put("orderCode", wr.get().orderCode);
            // The API user, password and service name come from string resources, and
            // "GetRtnAssisInfo" names the operation called.
            return AccessServer.postapi7(wr.get(), "https://mobileapi.shop.example/service/invoke/", map, wr.get().getString(R.string.spapiuser), wr.get().getString(R.string.spapipwd), wr.get().getString(R.string.RtnServiceApi), "GetRtnAssisInfo");
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // If the activity has been collected meanwhile, the result is dropped.
            if(wr.get()==null)return;
            if (result != null) {
                wr.get().mReturnAndChangeServiceAnalysis = new ReturnAndChangeServiceAnalysis();
                // A fresh analysis object is parsed from the response before initLayout, which
                // reads its lists and flags.
                wr.get().mReturnAndChangeServiceAnalysis.parse(result);
                wr.get().initLayout();
            } else {
                if(wr.get()==null)return;
                AlertDialog.Builder builder = new AlertDialog.Builder(wr.get(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("来自悦衣坊的消息");
                builder.setMessage("服务异常，请稍后再试");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                wr.get().finish();
                            }
                        }
                );
                if(!wr.get().isFinishing())builder.show();
            }
        }
    }

    /**
     * Listener for one chooser row, choosing its branch from the clicked view's id. The bottom
     * picker is built on the first tap and kept for later taps; each pick updates the row text and
     * the matching activity state.
     */
    private class MyOnClick implements View.OnClickListener {
        private String[] strItemList;
        private TextView tv;
        private DialogOnBottomForAssortment dialog;
        private int type;

        public MyOnClick(String[] strItemList, TextView tv, int type) {
            this.strItemList = strItemList;
            this.tv = tv;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refundType:
                    if (dialog == null) {
                        dialog = new DialogOnBottomForAssortment(ReturnServiceActivity.this, strItemList, "选择退款方式");
                        dialog.noOKButton();
                    }
                    if (dialog != null) {
                        dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        dialog.setOnListItemClick(new DialogOnBottomForAssortment.OnListItemClickListener() {
                            @Override
                            public void OnListItemClick(int position) {
                                // Picked positions match CanRefundConList indices because the item
                                // names were built from that list in order.
                                tv.setText(strItemList[position]);
                                dialog.dismiss();
                                txtRefundConCode = mReturnAndChangeServiceAnalysis.CanRefundConList.get(position).RefundConCode;
                            }
                        });
                    }
                    break;
                case R.id.returnType:
                    if (dialog == null) {
                        dialog = new DialogOnBottomForAssortment(ReturnServiceActivity.this, strItemList, "选择退货方式");
                        dialog.noOKButton();
                    }
                    if (dialog != null) {
                        dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        dialog.setOnListItemClick(new DialogOnBottomForAssortment.OnListItemClickListener() {
                            @Override
                            public void OnListItemClick(int position) {
                                // Picking door pickup sets isDoor to 1 and shows the order's
                                // delivery address; any other pick sets 0 and hides the address
                                // row.
                                if (strItemList[position].equals("上门取货")) {
                                    isDoor = 1;
                                    address.setVisibility(View.VISIBLE);
                                    StringBuilder sb = new StringBuilder();
                                    // When province equals city it is written once, e.g. province
                                    // "X", city "X", district "Y" and address "Z" give "XYZ";
                                    // otherwise both are written, giving "XWYZ" for city "W".
                                    if (mReturnAndChangeServiceAnalysis.OrderPsInfo.Province.equals(mReturnAndChangeServiceAnalysis.OrderPsInfo.City)) {
                                        sb.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.Province);
                                    } else {
                                        sb.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.Province);
                                        sb.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.City);
                                    }
                                    sb.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.District).append(mReturnAndChangeServiceAnalysis.OrderPsInfo.Address);
                                    address_text.setText(sb.toString());
                                    // Posted like the condition scroll, so it runs after the
                                    // address row is laid out.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                        }
                                    });
                                    tv.setText("上门取货");
                                } else {
                                    isDoor = 0;
                                    address.setVisibility(View.GONE);
                                    tv.setText("自行寄回");
                                }
                                // Within this branch the chooser was built with type 1, so this
                                // sets isDoor to the value already chosen above.
                                switch (type) {
                                    case 0:
                                        txtRefundConCode = mReturnAndChangeServiceAnalysis.CanRefundConList.get(position).RefundConCode;
                                        break;
                                    case 1:
                                        if (strItemList[position].equals("上门取货")) {
                                            isDoor = 1;
                                        } else {
                                            isDoor = 0;
                                        }
                                        break;


                                }
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Submits the return request. Being an inner class it also reaches the activity directly,
     * which onPostExecute and SuccessOperation use; a null result only removes the loading dialog.
     */
    public class AddReturnServiceTask extends AsyncTask<Void, Void, JSONObject> {

        private WeakReference<ReturnServiceActivity> wr;

        public AddReturnServiceTask(ReturnServiceActivity context) {
            wr = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            // Shows the loading dialog; onPostExecute removes it with Tools.ablishDialog whatever
            // the result.
            Tools.dialog(wr.get(), true);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // With no network, or with reasonGroup still null because initLayout never built the
            // arrays, nothing is sent.
            if (!Tools.isAccessNetwork(wr.get()) || Tools.isNull(wr.get().reasonGroup))
                return null;
            // Any ware with a non-zero quantity but no reason stops the submit, e.g. qtyGroup [1,
            // 0] with reasonGroup [null, null] stops at index 0, while wares left at 0 may keep no
            // reason.
            for (int i = 0; i < wr.get().reasonGroup.length; i++) {
                if ((wr.get().reasonGroup[i] == null || "".equals(wr.get().reasonGroup[i])) && wr.get().qtyGroup[i] != 0) {
                    // This runs on a background thread, so the toast is posted to the main-thread
                    // handler before returning null.
                    wr.get().handler.post(new MyRunnable(i));
                    return null;
                }
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("txtRefundConCode", wr.get().txtRefundConCode);
                obj.put("cusCode", wr.get().cuscode);
                obj.put("EncryptCusCode", wr.get().cuscodeDes);
                obj.put("orderCode", wr.get().orderCode);
                JSONArray array1 = new JSONArray();
                // All three arrays are sent in list order, so the server sees the same index
                // alignment as the ware list.
                for (int n : wr.get().qtyGroup) {
                    array1.put(n);
                }
                obj.put("qtyGroup", array1);

                JSONArray array2 = new JSONArray();
                for (String n : wr.get().reasonGroup) {
                    array2.put(n);
                }
                obj.put("reasonGroup", array2);

                JSONArray array4 = new JSONArray();
                for (String n : wr.get().reasonCodeGroup) {
                    array4.put(n);
                }
                obj.put("reasonCodeGroup", array4);

                obj.put("isDoor", wr.get().isDoor);//是否上门收货标记
                // Fixed values: the existing address is used, the service info is empty and the
                // confirmation flag is 0.
                obj.put("isNewAddr","0");
                obj.put("svrInfo", new JSONObject());
                JSONObject temp = new JSONObject();
                temp.put("Confirm", 0);
                obj.put("cfmEntity", temp);


                // The JSON body goes to the "RtnWare" operation with the same resource credentials
                // as the load.
                return AccessServer.postJsonAPI7(wr.get(), "https://mobileapi.shop.example/service/invoke/", obj.toString(), wr.get().getString(R.string.spapiuser), wr.get().getString(R.string.spapipwd), wr.get().getString(R.string.RtnServiceApi), "RtnWare");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        private class MyRunnable implements Runnable {
            private int position;

            public MyRunnable(int position) {
                this.position = position;
            }

            @Override
            public void run() {
                Toast.makeText(wr.get(), "请选择 " + wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(position).StyleName + " 的退货原因", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Only a response with Body.Code equal to "1" counts as success; any other code shows
         * Body.Message in a dialog, and a missing Body or Code shows nothing.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            Tools.ablishDialog();
            if (result != null) {
                try {
                    if (!result.isNull("Body")) {
                        JSONObject temp = result.getJSONObject("Body");
                        if (!temp.isNull("Code")) {
                            if ("1".equals(temp.getString("Code"))) {
                                SuccessOperation(temp);
                            } else {
                                if (!ReturnServiceActivity.this.isFinishing()){
                                    String desc = temp.getString("Message");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(wr.get(), AlertDialog.THEME_HOLO_LIGHT);
                                    builder.setTitle("来自悦衣坊的消息");
                                    builder.setMessage(desc);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }
                                    );
                                    if(!wr.get().isFinishing())builder.show();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reads Data.Confirm and Data.ServiceCode. Confirm 1 with a GiftConfirmSubList opens the
         * gift return screen with the whole form; Confirm 1 without that list, or any other value,
         * opens the completion dialog; a missing Data or Confirm does nothing.
         */
        private void SuccessOperation(JSONObject temp) throws JSONException {
            // 请求成功后的结果
            int iConfirm;
            List mGiftList;
            if (!temp.isNull("Data")) {
                temp = temp.getJSONObject("Data");
                if (!temp.isNull("Confirm")) {
                    iConfirm = temp.getInt("Confirm");
                    serviceCode = temp.getString("ServiceCode");
                    if (iConfirm == 1) {
                        if (!temp.isNull("GiftConfirmSubList")) {
                            JSONArray Array = temp.getJSONArray("GiftConfirmSubList");
                            mGiftList = new ArrayList<>();
                            for (int i = 0; i < Array.length(); i++) {
                                JSONObject SubObj = Array.getJSONObject(i);
                                // Each gift entry is matched to the ware with the same RootSubID;
                                // the match gets the entry's Worth and its list index in
                                // OriginalIndex, and entries with no matching ware are skipped.
                                int iRootSubID = SubObj.getInt("RootSubID");
                                for (int j = 0; j < wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.size(); j++) {
                                    if (iRootSubID == wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(j).RootSubID) {
                                        wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(j).Worth = SubObj.getDouble("Worth");
                                        wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(j).OriginalIndex = j;
                                        mGiftList.add(wr.get().mReturnAndChangeServiceAnalysis.CanRtnWareList.get(j));
                                        break;
                                    }
                                }
                            }
                            Intent intent = new Intent(wr.get(), ReturnGiftServiceActivity.class);
                            // The parcelable list extra carries the matched wares, next to the
                            // full per-ware arrays they index into through OriginalIndex.
                            intent.putParcelableArrayListExtra("GiftList", (ArrayList) mGiftList);
                            intent.putExtra("reasonGroup", wr.get().reasonGroup);
                            intent.putExtra("reasonCodeGroup", wr.get().reasonCodeGroup);
                            intent.putExtra("qtyGroup", wr.get().qtyGroup);
                            intent.putExtra("isDoor", wr.get().isDoor);
                            intent.putExtra("txtRefundConCode", wr.get().txtRefundConCode);
                            intent.putExtra("orderCode", wr.get().orderCode);
                            // Started with request code 0; this class defines no result handler.
                            wr.get().startActivityForResult(intent, 0);
                        } else {
                            jumpActivity();
                        }
                    } else {
                        jumpActivity();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_step:
                onSubmitReturnInfo();
                break;
        }
    }

    /**
     * Shares the repeat-tap guard and the submit task with the submit button wired in initLayout.
     */
    private void onSubmitReturnInfo() {
        if (Tools.isFastClicking(2000))
            return;
        new AddReturnServiceTask(this).execute();
    }

    /**
     * The order is required: the second step fills views found by the first, and the third wires
     * the buttons, dims the window and shows the dialog.
     */
    private void jumpActivity() {
        createDialogView();
        setDialogTitleAndContent();
        setDialogListener();
    }

    private RelativeLayout mRlDialog;
    private TextView mTvTitle;
    private TextView mTvContent;
    private RelativeLayout mRlKnow;
    private RelativeLayout mRlEdExpressNum;

    private void createDialogView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.return_service_dialog, null);
        builder.setView(view);
        dialog = builder.create();
        // The dialog cannot be cancelled, so only its two buttons close it and both finish the
        // screen.
        dialog.setCancelable(false);
        mRlDialog = (RelativeLayout) view.findViewById(R.id.rl_return_service_dialog);
        mTvTitle = (TextView) view.findViewById(R.id.tv_return_service_dialog_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_return_service_dialog_content);
        mRlKnow = (RelativeLayout) view.findViewById(R.id.rl_know);
        mRlEdExpressNum = (RelativeLayout) view.findViewById(R.id.rl_edit_express_num);
    }

    private void setDialogTitleAndContent() {
        mTvTitle.setText("提交成功！");
        String oldStr = "请您寄出商品后,前往\"退货详情\"填写快递单号,以便我们跟踪包裹物流情况,及时退款或重新发货。";
        String clickStr = "\"退货详情\"";
        SpannableStringBuilder builder = new SpannableStringBuilder(oldStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c2));
        // The span covers the quoted phrase including its quotes: indexOf finds where it starts
        // and the end adds its length of 6 characters.
        builder.setSpan(foregroundColorSpan, oldStr.indexOf(clickStr), oldStr.indexOf(clickStr) + clickStr.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(builder);
    }

    private void setDialogListener() {
        mRlKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBtn();
            }
        });
        mRlEdExpressNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureBtnToNewPage();
            }
        });
        // The window is dimmed before showing; both buttons restore it through showBright.
        showDark();
        dialog.show();
    }

    /**
     * 跳到退货详情
     */
    private void sureBtnToNewPage() {
        // Opens the return detail screen with mode 1, the order code and the service code returned
        // by the submit.
        ReturnOrChangeDetailActivity.launch(this, 1, orderCode, serviceCode);
        this.finish();
        dialog.dismiss();
        showBright();
    }

    private void sureBtn() {

    }

    /**
     * Posts the event, closes the dialog and, through showBright, finishes the screen.
     */
    private void cancelBtn() {
        jumpToOther();
        dialog.dismiss();
        showBright();
    }

    private void jumpToOther() {
        // A Message with what 45 and obj "1" is posted on the default EventBus for subscribers
        // elsewhere in the app.
        Message msg = new Message();
        msg.what = 45;
        msg.obj = "1";
        EventBus.getDefault().post(msg);
    }

    /**
     * Lowers the whole window's alpha to 0.5 and sets the dim-behind flag while the completion
     * dialog is open.
     */
    public void showDark() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Restores full window alpha after the completion dialog is dismissed.
     */
    public void showBright() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 在bright之后也finish该界面
        this.finish();
    }
}
