/*
 * Shows the courier companies fetched from the server and lets the user tick at most one, then
 * returns it to the caller. onCreate builds the title bar and views, and initView fires the
 * request. Its success callback parses the reply into mExpressCompanyList, fills the ListView and
 * only then attaches the row click listener. That listener tracks the ticked row in beforeTextView
 * and the chosen name and code in isSelectExpressName and isSelectExpressCode. The confirm button
 * copies both into the result Intent with RESULT_OK.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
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
import com.belrotec.activity.mbs8.tradeMgmt.adapter.ExpressCompanyBAdapter;
import com.belrotec.android.entity.mbs8.SearchTransferEntity;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.List;

/**
 * 发货时，选择快递公司
 */
public class ExpressCompanySelectActivity extends MyStoreBaseActivity {

    private TextView tv_title, tv_btn;
    private View iv_goback;
    /**
     * Row text view touched by the previous click, kept so its tick can be cleared when another
     * row is chosen and only one row ever shows the check mark.
     */
    private TextView beforeTextView;
    private ListView lv_ExpressCompanySelect;
    private List<SearchTransferEntity> mExpressCompanyList;
    private Button btn_confirm;

    /**
     * Static, so it is shared by all instances and keeps its value until onDestroy resets it to
     * ""; holds the ticked company name, or "" when nothing is ticked.
     */
    public static String isSelectExpressName = "";
    /**
     * Code paired with isSelectExpressName; it stays null until a row is clicked, so confirming
     * without any click returns a null TransferCode.
     */
    private String isSelectExpressCode;


    /**
     * Starts the screen without asking for a result, so the chosen company only reaches a caller
     * that opens it with startActivityForResult, as OrderDeliveryActivity does.
     */
    public static void launche(Context context) {
        Intent intent = new Intent(context, ExpressCompanySelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        initWindow();
        setContentView(R.layout.activity_mbs8_express_company_select);
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        btn_confirm = (Button) findById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(onClick);
        lv_ExpressCompanySelect = (ListView) findById(R.id.lv_ExpressCompanySelect);

        loadSearchTransferData();
    }

    /**
     * 加载物流公司数据
     */
    private void loadSearchTransferData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject Args = new JSONObject();
        Args.put("CusCode", Tools.getCuscode(this));
        Args.put("Platform", "11");
        // A single page of up to 1000 entries, so the whole list arrives in one request and no
        // paging is handled.
        Args.put("PageSize", 1000);
        Args.put("PageIndex", 1);

        jsonObject.put("Args", Args);
        if (Tools.isNetworkAvailable(this)) {
            Mbs8TradeMgmtBusinessManager.getSearchTransfer(this, jsonObject.toString(), mSearchTransferDataCallBack);
            LogUtils.e("AppBug", "loadSearchTransferData: " + jsonObject.toString());
        } else {
            Toast.makeText(this, "网络不可用，请检查网络设置是否正确~~", Toast.LENGTH_SHORT).show();
        }
    }

    private FinalAjaxCallBack mSearchTransferDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            LogUtils.e("TradeLog", "onFailure: " + t + errorNo + strMsg);
            Toast.makeText(ExpressCompanySelectActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            LogUtils.e("TradeLog", "onSuccess: " + strMsg);
            mExpressCompanyList = Mbs8TradeMgmtParser.parseSearchTransfer(ExpressCompanySelectActivity.this, strMsg);

            // A null or empty parse leaves the list with no adapter and no click listener, so
            // nothing can be ticked and confirm returns an empty name.
            if (mExpressCompanyList != null && !mExpressCompanyList.isEmpty()) {
                ExpressCompanyBAdapter adapter = new ExpressCompanyBAdapter(ExpressCompanySelectActivity.this, mExpressCompanyList);
                lv_ExpressCompanySelect.setAdapter(adapter);
                // The listener is attached only after the adapter, so
                // mExpressCompanyList.get(position) in onItemClick always has data behind it.
                lv_ExpressCompanySelect.setOnItemClickListener(onItemClick);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ticked state is kept on the row view itself, as its right-hand compound
            // drawable, not in the entity, so it is read back from the clicked view.
            TextView textView = (TextView) view.findViewById(R.id.textView);

            // 每次只能选择一个快递公司
            if (beforeTextView != null && beforeTextView != textView) {
                beforeTextView.setCompoundDrawables(null, null, null, null);
                beforeTextView.setTextColor(getResources().getColor(R.color.c4));
            }

            //无勾时，添加勾
            if (textView.getCompoundDrawables()[2] == null) {
                Drawable drawable = getResources().getDrawable(R.drawable.shopping_paymentmethod_selected);
                // The intrinsic-bounds variant gives the drawable a size so it is actually drawn;
                // plain setCompoundDrawables is used only with nulls, to remove it.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                textView.setTextColor(getResources().getColor(R.color.c1));
                SearchTransferEntity entity = mExpressCompanyList.get(position);
                isSelectExpressName = entity.TransferName;
                isSelectExpressCode = entity.TransferCode;
            } else { // 有勾时，取消勾
                textView.setCompoundDrawables(null, null, null, null);
                textView.setTextColor(getResources().getColor(R.color.c4));
                isSelectExpressName = "";
                isSelectExpressCode = "";
            }
            beforeTextView = textView;
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the static name so the next opening of this screen starts with no selection
        // carried over.
        isSelectExpressName = "";
        super.onDestroy();
    }

    /**
     * 初始化窗口，设置无标题
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initData() {

    }

    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);

        tv_title.setText("物流公司");
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }

    private OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_goback) {
                // Finishing without setResult hands RESULT_CANCELED to the caller, which then
                // keeps its current courier.
                finish();
            } else if (i == R.id.btn_confirm) {

                Intent intent = new Intent();
                // OrderDeliveryActivity reads these extras; an empty name is turned back into its
                // "请选择" placeholder there.
                intent.putExtra("TransferName", isSelectExpressName);
                intent.putExtra("TransferCode", isSelectExpressCode);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };
}
