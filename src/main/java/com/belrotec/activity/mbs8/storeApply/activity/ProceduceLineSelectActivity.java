/*
 * Offers a multi-select list of production lines loaded from the server and returns the choice to
 * the caller. initListView starts the request and then seeds two sets, names and codes, from
 * stored pipe-joined strings. On success the callback stores the parsed list and posts to the
 * Handler, which binds the adapter and only then attaches the item listener. Taps add or remove a
 * line's name and code together, and confirm joins each set back with "|" into the result Intent
 * before finishing with RESULT_OK.
 */
package com.belrotec.activity.mbs8.storeApply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopApplyBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopApplyParser;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.storeApply.adapter.ItemSelectAdapter;
import com.belrotec.android.entity.mbs8.BusiApplyProceduceLineEntity;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProceduceLineSelectActivity extends BaseFragmentActivity {
    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;
    private View btn_confirm;

    private ListView lv_proceduce_line_select;

    /**
     * Starts empty and is replaced by the parsed Data list on success, which may be null; the
     * Handler checks for both null and empty before binding.
     */
    private List<BusiApplyProceduceLineEntity.DataBean> mProceduceLineEntity = new ArrayList<BusiApplyProceduceLineEntity.DataBean>();

    private final int HANDLER_MSG_SUCCESS = 100;
    private final int HANDLER_MSG_ERROR = -100;
    private Handler mHandler;

    /**
     * Bound to the main thread that constructs the activity, so adapter binding happens there
     * whichever thread the network callback runs on.
     */
    public ProceduceLineSelectActivity() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Tools.ablishDialog();
                switch (msg.what) {
                    case HANDLER_MSG_SUCCESS:
                        if (mProceduceLineEntity != null && mProceduceLineEntity.size() > 0) {
                            ItemSelectAdapter mItemSelectAdapter = new ItemSelectAdapter(ProceduceLineSelectActivity.this, mProceduceLineEntity, mIsSelectItem);
                            lv_proceduce_line_select.setAdapter(mItemSelectAdapter);
                            // Attached only here, so taps do nothing until a non-empty list is
                            // bound, and onItemClick can index mProceduceLineEntity by position.
                            lv_proceduce_line_select.setOnItemClickListener(onItemClick);
                        }
                        break;
                    case HANDLER_MSG_ERROR:
                        Toast.makeText(ProceduceLineSelectActivity.this, "网络异常，请稍后重试~", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    public static void launche(Context context) {
        Intent intent = new Intent(context, ProceduceLineSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbs8_proceduce_line_select);
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        initListView();

        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(onClick);
    }

    private void initListView() {
        lv_proceduce_line_select = (ListView) findViewById(R.id.lv_proceduce_line_select);
        // The stored selections are read synchronously right after the request starts, so both
        // sets are filled before any success message can be handled on the main thread.
        loadData();

        initIsSelectItem(mIsSelectItem, "ProceducelineCodeName");

        initIsSelectItem(mIsSelectCode, "ProceducelineCode");
    }

    /**
     * The pipe is escaped because split takes a regular expression. Example: "A|B" adds A and B,
     * while a null or empty stored value leaves the set unchanged.
     */
    private void initIsSelectItem(Set<String> mSet, String key) {
        String code = Tools.getDatabaseString("ApplyInfoInput", key, ProceduceLineSelectActivity.this);
        if (code != null && !"".equals(code)) {
            String[] split = code.split("\\|");
            for (int i = 0; i < split.length; i++) {
                mSet.add(split[i]);
            }
        }
    }

    private void loadData() {
        Tools.dialog(ProceduceLineSelectActivity.this, true);

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        Mbs8ShopApplyBusinessManager.getBusiApplyProceduceLine(this, mHashMap, mProceduceLineDataCallBack);
    }

    private void initData() {
    }

    /**
     * 将集合内容以"|"拼接后存入Intent
     */
    private void saveProceducelineCode(Set<String> mSet, Intent data, String key) {
        // A null or empty set puts no extra at all. Example: {X, Y} builds "X|Y|" and the trailing
        // pipe is cut to give "X|Y"; the order follows HashSet iteration, which is unspecified.
        if (mSet != null && mSet.size() > 0) {
            String initShopTypeToString = "";
            StringBuilder mStringBuilder = new StringBuilder();
            for (String string : mSet) {
                mStringBuilder.append(string + "|");
            }
            initShopTypeToString = mStringBuilder.toString();
            data.putExtra(key, initShopTypeToString.substring(
                    0, initShopTypeToString.length() - 1));
        }
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);
        tv_title.setText("品牌馆选择");
        // tv_btn is blanked and gets no click listener on this screen.
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
                // Both sets are written under the same keys they were read from, so the caller
                // receives names and codes as pipe-joined strings.
                case R.id.btn_confirm:
                    Intent mIntent = new Intent();
                    saveProceducelineCode(mIsSelectItem, mIntent, "ProceducelineCodeName");
                    saveProceducelineCode(mIsSelectCode, mIntent, "ProceducelineCode");
                    setResult(RESULT_OK, mIntent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Tools.ablishDialog is called on both outcomes. A failure goes to ToastUtil.failureLoading
     * and sends no Handler message, and a null parse result sends nothing either, so the list
     * stays unbound.
     */
    FinalAjaxCallBack mProceduceLineDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            ToastUtil.failureLoading(ProceduceLineSelectActivity.this, t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);
            Tools.ablishDialog();
            BusiApplyProceduceLineEntity mProceduceLineData = Mbs8ShopApplyParser.parseBusiApplyProceduceLine(ProceduceLineSelectActivity.this, strMsg);
            if (mProceduceLineData != null) {
                mProceduceLineEntity = mProceduceLineData.Data;
                mHandler.sendEmptyMessage(HANDLER_MSG_SUCCESS);
            }
        }
    };

    /**
     * Field initializers run at construction, before onCreate, so both sets exist when
     * initListView fills them.
     */
    private Set<String> mIsSelectItem = new HashSet<String>();
    private Set<String> mIsSelectCode = new HashSet<String>();
    /**
     * isSelect comes from the name set alone, so two lines sharing a name share one selection
     * state; the code set only changes alongside it.
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            BusiApplyProceduceLineEntity.DataBean mDataBean = mProceduceLineEntity.get(position);

            String mName = mDataBean.ProdLineName;
            String mCode = mDataBean.ProdLineCode;
            boolean isSelect = mIsSelectItem.contains(mName);

            checkBox.setChecked(!isSelect);

            if (isSelect) {
                mIsSelectItem.remove(mName);
                mIsSelectCode.remove(mCode);
            } else {
                mIsSelectItem.add(mName);
                mIsSelectCode.add(mCode);
            }
        }
    };

}
