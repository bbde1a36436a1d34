/*
 * Shows the shipping route of one order and lets the user go back and re-enter its delivery
 * details. onCreate removes the title bar, sets the layout, wires the back arrow, and then
 * initView, which starts the route request and sets up the update button. The button's data comes
 * from the launching intent: either a serialized search-list "DataBean" or a parcelable
 * "OrderDetailEntity". The request callback fills the courier name, bill code, latest status and
 * route list, or shows an empty page. A RESULT_OK reply from OrderDeliveryActivity under request
 * code 4444 is passed on to this screen's caller, and this screen closes.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8TradeMgmtParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.adapter.ExpressInfoListBAdapter;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.android.entity.mbs8.OrderRouteEntity;
import com.belrotec.android.entity.mbs8.OrderSearchEntity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class OrderExpressInfoActivity extends MyStoreBaseActivity {
    private View iv_goback;
    private TextView tv_title, tv_btn;
    private ListView listview_ExpressInfo;
    private Button btn_UpdateDelivery;
    /**
     * Starts the screen with no extras, so callers that need the route or the update button must
     * put "OrderCode" and "DataBean" or "OrderDetailEntity" on their own intent.
     */
    public static void launche(Context context) {
        Intent intent = new Intent(context, OrderExpressInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the no-title request comes
        // first.
        initWindow();
        setContentView(R.layout.activity_msb8_order_express_info);
        initTitleBar();
        initView();
        initData();
    }

    private TextView tv_TransferName,tv_PsBillCode,tv_ExpressStatus;
    private void initView() {
        tv_TransferName = (TextView) findById(R.id.tv_TransferName);
        tv_PsBillCode = (TextView) findById(R.id.tv_PsBillCode);
        tv_ExpressStatus = (TextView) findById(R.id.tv_ExpressStatus);
        listview_ExpressInfo = (ListView) findById(R.id.listview_ExpressInfo);
        // The route request starts only after the three text views and the list are found, because
        // its callback writes into them. It also stores mOrderCode, which the update button later
        // forwards.
        loadExpressInfoData();
        btn_UpdateDelivery = (Button) findById(R.id.btn_UpdateDelivery);
        initBtnUpdateDelivery();
    }

    private void initBtnUpdateDelivery() {
            Intent intent = getIntent();
            OrderSearchEntity.DataBean DataBean = (OrderSearchEntity.DataBean) intent.getSerializableExtra("DataBean");
            OrderDetailEntity OrderDetailEntity = intent.getParcelableExtra("OrderDetailEntity");
            // "DataBean" wins when both extras are present. When neither is present, the button
            // gets no click listener.
            if (DataBean != null) {
                FromSendListIntoExpressInfo(DataBean);
            }else if (OrderDetailEntity != null){
                FromOrderDetailIntoExpressInfo(OrderDetailEntity);
            }
    }

    private void FromOrderDetailIntoExpressInfo(OrderDetailEntity OrderDetailEntity) {
        final String TransferName = OrderDetailEntity.Order.TransferName;
        final String PsBillCode = OrderDetailEntity.Order.PsBillCode;
        // Detail must be an ArrayList at runtime, because putParcelableArrayListExtra needs one;
        // the cast throws otherwise.
        final ArrayList<OrderDetailEntity.DetailBean> detailArrayList = (ArrayList<OrderDetailEntity.DetailBean>) OrderDetailEntity.Detail;

        // Statuses 4 to 7 hide the whole button container. Any other status, for example 3, shows
        // it and attaches the click handler.
        switch (OrderDetailEntity.Order.Status) {
            case 4:
            case 5:
            case 6:
            case 7:
                findById(R.id.ll_BtnContainerDelivery).setVisibility(View.GONE);
                break;
            default:
                findById(R.id.ll_BtnContainerDelivery).setVisibility(View.VISIBLE);
                //回填物流信息
                btn_UpdateDelivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty item list sends no request to the delivery screen; a short
                        // data-error toast asks the user to refresh instead.
                        if (!detailArrayList.isEmpty()) {
                            Intent intent = new Intent(OrderExpressInfoActivity.this, OrderDeliveryActivity.class);
                            intent.putParcelableArrayListExtra("DetailArrayList", detailArrayList);
                            // mOrderCode is read when the button is clicked, not when the listener
                            // is created.
                            intent.putExtra("OrderCode", mOrderCode);
                            intent.putExtra("TransferName", TransferName);
                            intent.putExtra("PsBillCode", PsBillCode);
                            intent.putExtra("IsUpdateDelivery", 1);
                            // 4444 is the code that onActivityResult checks to tell a finished
                            // delivery update apart from other results.
                            startActivityForResult(intent, 4444);
                        }else {
                            Toast.makeText(OrderExpressInfoActivity.this, "数据异常，请刷新重试~~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    private void FromSendListIntoExpressInfo(OrderSearchEntity.DataBean dataBean) {
        final String TransferName = dataBean.Order.TransferName;
        final String PsBillCode = dataBean.Order.PsBillCode;
        List<OrderSearchEntity.DataBean.DetailBean> DetailBeanList = dataBean.Detail;
        // OrderDeliveryActivity takes parcelable OrderDetailEntity.DetailBean items. Each
        // search-list item is therefore copied field by field into that type: picture, style,
        // price, ware code, real price, colour, spec and quantity. With zero items, the list stays
        // empty and a click only shows the toast.
        final ArrayList<OrderDetailEntity.DetailBean> detailArrayList = new ArrayList<>();
        int size = DetailBeanList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                OrderDetailEntity.DetailBean detailBean = new OrderDetailEntity.DetailBean();
                detailBean.PicUrl = DetailBeanList.get(i).PicUrl;
                detailBean.StyleName = DetailBeanList.get(i).StyleName;
                detailBean.Price = DetailBeanList.get(i).Price;
                detailBean.WareCode = DetailBeanList.get(i).WareCode;
                detailBean.RealPrice = DetailBeanList.get(i).RealPrice;
                detailBean.Color = DetailBeanList.get(i).Color;
                detailBean.Spec = DetailBeanList.get(i).Spec;
                detailBean.Qty = DetailBeanList.get(i).Qty;
                detailArrayList.add(detailBean);
            }
        }
        //回填物流信息
        btn_UpdateDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!detailArrayList.isEmpty()) {
                    Intent intent = new Intent(OrderExpressInfoActivity.this, OrderDeliveryActivity.class);
                    intent.putParcelableArrayListExtra("DetailArrayList", detailArrayList);
                    intent.putExtra("OrderCode", mOrderCode);
                    intent.putExtra("TransferName", TransferName);
                    intent.putExtra("PsBillCode", PsBillCode);
                    intent.putExtra("IsUpdateDelivery", 1);
                    startActivityForResult(intent, 4444);
                }else {
                    Toast.makeText(OrderExpressInfoActivity.this, "数据异常，请刷新重试~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private String mOrderCode;
    private void loadExpressInfoData() {
        // The progress dialog opened here is closed by Tools.ablishDialog in both onSuccess and
        // onFailure.
        Tools.dialog(this);
        mOrderCode = getIntent().getStringExtra("OrderCode");
        // The request body has the shape {"Args":{"CusCode":<customer
        // code>,"Platform":"11"},"OrderCode":<extra>}.
        JSONObject json = new JSONObject();
        JSONObject args = new JSONObject();
        args.put("CusCode", Tools.getCuscode(this));
        args.put("Platform", "11");
        json.put("Args", args);
        json.put("OrderCode", mOrderCode);
        Mbs8TradeMgmtBusinessManager.getOrderRoute(this, json.toString(), mExpressInfoDataCallBack);
        LogUtils.e("TradeDebug", "loadExpressInfoData: " + json.toString());
    }

    private FinalAjaxCallBack mExpressInfoDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            LogUtils.e("ExpressInfo", "onSuccess: " + t);
            Tools.ablishDialog();
            // If parsing returns null, the dialog still closes, but none of the views are filled.
            OrderRouteEntity orderRouteEntity = Mbs8TradeMgmtParser.parseOrderRoute(OrderExpressInfoActivity.this, t);
            if (null != orderRouteEntity) {
                tv_TransferName.setText(orderRouteEntity.TransferName);//物流名称
                tv_PsBillCode.setText(orderRouteEntity.PsBillCode);//批次号
                tv_ExpressStatus.setText(orderRouteEntity.Status);//最新状态

                // Once the data is shown, focus moves to the courier-name view.
                tv_TransferName.setFocusable(true);
                tv_TransferName.setFocusableInTouchMode(true);
                tv_TransferName.requestFocus();

                List<OrderRouteEntity.DetailsBean> list = orderRouteEntity.Details;
                // A null or empty route list leaves the ListView without an adapter and reveals
                // the empty-page layout instead.
                if (list != null && !list.isEmpty()){
                    ExpressInfoListBAdapter expressInfoListBAdapter = new ExpressInfoListBAdapter(OrderExpressInfoActivity.this, list);
                    listview_ExpressInfo.setAdapter(expressInfoListBAdapter);
                }else {
                    findById(R.id.ll_EmptyPage).setVisibility(View.VISIBLE);
                }
            }
        }
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            LogUtils.e("ExpressInfo", "onFailure: " + t +errorNo+strMsg);
            Tools.ablishDialog();
            Toast.makeText(OrderExpressInfoActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the delivery screen's 4444 request ends this screen. The
        // caller then receives RESULT_OK with an empty intent; other results leave the screen
        // open.
        if (resultCode == RESULT_OK && requestCode == 4444) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void initData() {

        getIntent().getParcelableExtra("");

    }

    private void initWindow() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    private void initTitleBar() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);
        tv_title.setText("物流详情");
        // The shared title bar's right-hand text button is blanked, because this screen has no
        // action there.
        tv_btn.setText("");

        // The back arrow goes through the shared onClick listener, which finishes the activity.
        iv_goback.setOnClickListener(onClick);

    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.iv_goback:

                    finish();

                    break;


            }

        }

    };

}
