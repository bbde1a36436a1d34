/*
 * Shows delivery tracking for one order in a ViewPager, with either one page listing order trace
 * events or one page per shipped package listing its route events, each above the goods it
 * carries. Data comes from the launching Intent's extras; when neither an order trace nor a
 * package list was passed, DownLoadDataTask fetches the order detail by order code and then builds
 * the same pages. initView is the single builder for both paths: it fills the shared list of
 * pages, binds the pager and, for more than one package, a tab strip whose click and page-change
 * listeners keep the highlighted tab in step with the pager.
 */
package com.belrotec.android.activity.member;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MyPagerAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.MyOrderAnalysis;
import com.belrotec.android.bll.MyOrderDetailAnalysis;
import com.belrotec.android.entity.MakeOrderProductInfoBean;
import com.belrotec.ui.TabHorizeontalScrollView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TraceActivity extends BaseBlankActivity {
    TextView tv_status;
    /**
     * Fetched lazily on the first non-empty copy and reused afterwards.
     */
    private ClipboardManager cmb;
    private String orderCode;
    private String showType;

    /**
     * Order-level trace events; when non-null they take priority over OrderPsInfos and produce a
     * single page.
     */
    private List<MyOrderDetailAnalysis.OrderTrades> OrderTrades;
    /**
     * One entry per shipped package; each entry becomes one pager page and, when there are two or
     * more, one tab.
     */
    private List<MyOrderDetailAnalysis.OrderPsInfos> OrderPsInfos;

    private TabHorizeontalScrollView titleTab;

    private ListView trace_list;
    /**
     * Goods of the order, either passed in when intentType is 1 or set from the downloaded order
     * detail.
     */
    private List<MyOrderAnalysis.Ware> wares;

    private LinearLayout wares_layout;
    private String ShipperName;
    private String orderStatus;
    /**
     * 1 means a list of goods was passed under "Wares", 2 means a single purchased product under
     * "Ware"; any other value shows no goods.
     */
    private int mIntentType;

    private ViewPager vp;
    /**
     * Pages handed to the pager adapter, in the same order as the tabs, so tab i always shows page
     * i.
     */
    private List<View> list = new ArrayList<View>();
    private MakeOrderProductInfoBean mMakeOrderProductInfoBean;
    private DownLoadDataTask downLoadDataTask;


    /**
     * Starts the screen in package mode: the package list is passed, so onCreate builds the pages
     * at once and never downloads. The extras written here use the same keys onCreate reads back.
     */
    public static void launch(Context context, ArrayList<MyOrderDetailAnalysis.OrderPsInfos> orderPsInfos, MakeOrderProductInfoBean makeOrderProductInfoBean, String shipperName, String orderStatus, String showtype, int intentType) {
        Intent intent = new Intent(context, TraceActivity.class);
        intent.putParcelableArrayListExtra("OrderPsInfos", orderPsInfos);
        intent.putExtra("Ware", makeOrderProductInfoBean);
        intent.putExtra("ShipperName", shipperName);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("showType", showtype);
        intent.putExtra("intentType", intentType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_trace);

        vp = (ViewPager) findViewById(R.id.vp);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceActivity.this.finish();
            }
        });
        // The intent type decides both which goods extra is read here and how setOrderRoutes shows
        // goods later.
        mIntentType = getIntent().getIntExtra("intentType", 0);
        if (mIntentType == 1) {
            wares = getIntent().getParcelableArrayListExtra("Wares");
        } else if (mIntentType == 2) {
            mMakeOrderProductInfoBean = getIntent().getParcelableExtra("Ware");
        }

        ShipperName = getIntent().getStringExtra("ShipperName");
        OrderTrades = getIntent().getParcelableArrayListExtra("OrderTrace");
        OrderPsInfos = getIntent().getParcelableArrayListExtra("OrderPsInfos");
        orderStatus = getIntent().getStringExtra("orderStatus");

        // initView returns false only when neither list was passed; only then are the order code
        // and show type read and the download started.
        if (!initView()) {
            orderCode = getIntent().getStringExtra("orderCode");
            showType = getIntent().getStringExtra("showType");
            downLoadDataTask = new DownLoadDataTask(this);
            downLoadDataTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running request finish but stops onPostExecute from running on a
        // destroyed screen, and the dialog is dismissed so it is not left attached to a window
        // that is going away.
        if (downLoadDataTask != null) {
            downLoadDataTask.cancel(false);
            if (downLoadDataTask.progressDialog != null && downLoadDataTask.progressDialog.isShowing()) {
                downLoadDataTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Returns true when a page set was built from data already held, false when there was nothing
     * to build from so the caller must download. The download path calls it again after filling
     * the lists.
     */
    private boolean initView() {


        if (OrderTrades != null) {
            list.add(setOrderTrace());
            vp.setAdapter(new MyPagerAdapter(list));
            return true;
        } else if (OrderPsInfos != null) {

            // A single package needs no tabs, so the tab strip is only filled when there are two
            // or more.
            if (OrderPsInfos.size() > 1) {
                titleTab = (TabHorizeontalScrollView) findViewById(R.id.titleTab);

                List<View> views = new ArrayList<View>();

                for (int i = 0; i < OrderPsInfos.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.trace_tab_layout, null);
                    final TextView tab = (TextView) view.findViewById(R.id.tab);

                    // The first four tabs get fixed labels and later ones a numbered label, e.g. i
                    // = 4 gives the label with 5. Only tab 0 starts dark, matching the pager's
                    // first page.
                    switch (i) {
                        case 0:
                            tab.setText("包裹一");
                            tab.setTextColor(0xFF292929);
                            break;
                        case 1:
                            tab.setText("包裹二");
                            break;
                        case 2:
                            tab.setText("包裹三");
                            break;
                        case 3:
                            tab.setText("包裹四");
                            break;
                        default:
                            tab.setText("包裹" + (i + 1));
                            break;
                    }

                    // Each listener keeps its own index and the shared views list so a click can
                    // recolor every tab.
                    OnWuliuTagClick onClick = new OnWuliuTagClick(i, views);
                    view.setOnClickListener(onClick);
                    views.add(view);

                }

                try {
                    // The tab strip is tied to the pager with page 0 selected; any exception is
                    // only printed, so the pages below are still built.
                    titleTab.notifyDataSetChanged(views, vp, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                OnPageChanged onPageChanged = new OnPageChanged(views);
                titleTab.setOnPageChangedListener(onPageChanged);
            }

            // One route page per package, built in list order so page positions match tab
            // positions.
            for (int i = 0; i < OrderPsInfos.size(); i++) {
                list.add(setOrderRoutes(i));
            }
            vp.setAdapter(new MyPagerAdapter(list));
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds the single order trace page: the courier status block is hidden because there is no
     * waybill, and the full goods list is shown under the events.
     */
    private View setOrderTrace() {
        View view = LayoutInflater.from(this).inflate(R.layout.ordertrace_layout2, null);
        LinearLayout ll_wuliu_status = (LinearLayout) view.findViewById(R.id.ll_wuliu_status);
        ll_wuliu_status.setVisibility(View.GONE);
        trace_list = (ListView) view.findViewById(R.id.trace_list);
        wares_layout = (LinearLayout) view.findViewById(R.id.wares);
        trace_list.setDividerHeight(0);
        trace_list.setAdapter(new OrderTradesListAdapter(this));
        initWareList(wares_layout, wares);
        return view;
    }


    /**
     * Copies the waybill number shown in the given view and confirms with a toast; an empty number
     * copies nothing and shows nothing.
     */
    public void clipboard(TextView tv_order_code) {
        if (!TextUtils.isEmpty(tv_order_code.getText().toString())) {
            if (cmb == null) {
                cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            if (cmb != null) {
                cmb.setText(tv_order_code.getText());
                Toast.makeText(this, "复制运单编号成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the page for package i: courier name, waybill number with a copy button, status,
     * package code, its route events, and the goods for that package. tv_status, trace_list and
     * wares_layout are fields overwritten per page, so after the loop they refer to the last page
     * built.
     */
    private View setOrderRoutes(final int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.ordertrace_layout2, null);
        LinearLayout ll_wuliu_status = (LinearLayout) view.findViewById(R.id.ll_wuliu_status);
        ll_wuliu_status.setVisibility(View.VISIBLE);
        TextView tv_member_label = (TextView) view.findViewById(R.id.tv_member_label); //标签名
        final TextView tv_order_code = (TextView) view.findViewById(R.id.tv_order_code);//运单编号
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);//拷贝
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        // The status is left as the layout default when none was passed or downloaded.
        if (orderStatus != null) {
            tv_status.setText(orderStatus);
        }

        tv_member_label.setText(OrderPsInfos.get(i).TransferName);
        tv_order_code.setText(OrderPsInfos.get(i).PsBillCode);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) { // 拷贝到剪贴板
                clipboard(tv_order_code);
            }
        });

        LinearLayout orderRoutesExtra = (LinearLayout) view.findViewById(R.id.orderRoutesExtra);
        TextView tv_transferName = (TextView) view.findViewById(R.id.transferName);
        TextView tv_consignCode = (TextView) view.findViewById(R.id.consignCode);
        tv_transferName.setText(OrderPsInfos.get(i).TransferName);
        tv_consignCode.setText("包裹编号：" + OrderPsInfos.get(i).ConsignCode);

        trace_list = (ListView) view.findViewById(R.id.trace_list);
        wares_layout = (LinearLayout) view.findViewById(R.id.wares);
        trace_list.setAdapter(new OrderRouteListAdapter(this, i));
        // For intentType 1 only the goods whose ConsignCode equals this package's ConsignCode are
        // shown; a good matching no package appears on no page. This choice follows the launching
        // intent, even when the goods came from the download.
        if (mIntentType == 1) {
            List<MyOrderAnalysis.Ware> mareList = new ArrayList<>();
            // wares must be non-null on this path, since its size is read directly.
            for (int j = 0; j < wares.size(); j++) {
                if (OrderPsInfos.get(i).ConsignCode.equals(wares.get(j).ConsignCode)) {
                    mareList.add(wares.get(j));
                }
            }
            initWareList(wares_layout, mareList);
        } else if (mIntentType == 2) {
            initWare(wares_layout);
        }

        return view;
    }

    /**
     * 是购买跳转过来的
     */
    @SuppressLint("SetTextI18n")
    private void initWare(LinearLayout wares_layout) {
        // Nothing is added when no product was passed, so the goods area stays empty.
        if (mMakeOrderProductInfoBean != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.make_order_trace_item_view, null);
            TextView tv_make_order_shipper_name = (TextView) view.findViewById(R.id.tv_make_order_shipper_name);
            ImageView iv_product_pic = (ImageView) view.findViewById(R.id.iv_product_pic);
            TextView tv_product_style_name = (TextView) view.findViewById(R.id.tv_product_style_name);
            TextView tv_make_order_product_price = (TextView) view.findViewById(R.id.tv_make_order_product_price);
            TextView tv_make_order_color = (TextView) view.findViewById(R.id.tv_make_order_color);
            TextView tv_make_order_remark = (TextView) view.findViewById(R.id.tv_make_order_remark);

            // Each optional text falls back to an empty string; the remark joins spec and quantity
            // as SpecDes*Qty, e.g. spec "XL" and quantity 2 give "XL*2", and is blank whenever the
            // spec is empty, even if a quantity exists.
            tv_make_order_shipper_name.setText(!TextUtils.isEmpty(mMakeOrderProductInfoBean.ShipperName) ? "由  " + mMakeOrderProductInfoBean.ShipperName + " 发货的商品" : "");
            ImageLoaderHelper.setImageWithBg(iv_product_pic, mMakeOrderProductInfoBean.FullPicUrl);
            tv_product_style_name.setText(!TextUtils.isEmpty(mMakeOrderProductInfoBean.StyleName) ? mMakeOrderProductInfoBean.StyleName : "");
            tv_make_order_product_price.setText("￥" + mMakeOrderProductInfoBean.Price);
            tv_make_order_color.setText(!TextUtils.isEmpty(mMakeOrderProductInfoBean.ColorDes) ? mMakeOrderProductInfoBean.ColorDes : "");
            tv_make_order_remark.setText(!TextUtils.isEmpty(mMakeOrderProductInfoBean.SpecDes) ? mMakeOrderProductInfoBean.SpecDes + "*" + mMakeOrderProductInfoBean.Qty: "");
            wares_layout.addView(view);

        }
    }

    /**
     * Adds one block headed by the shipper name with one row per good; an empty list still adds
     * the header.
     */
    private void initWareList(LinearLayout wares_layout, List<MyOrderAnalysis.Ware> wares2) {
        View view = LayoutInflater.from(this).inflate(R.layout.myorderdetail_wares, null);
        TextView shipper = (TextView) view.findViewById(R.id.shipper);
        LinearLayout wares = (LinearLayout) view.findViewById(R.id.wares);
        shipper.setText("由 " + ShipperName + " 发货的商品");
        for (MyOrderAnalysis.Ware ware : wares2) {
            View item = LayoutInflater.from(this).inflate(R.layout.myorder_productitem, null);
            ImageView imageView = (ImageView) item.findViewById(R.id.image);
            // The image address is the style picture path followed by the ware URL, concatenated
            // with no separator added.
            UILApplication.mFinalBitmap.display(imageView, ware.StylePicPath + ware.WareUrl);
            TextView textView = (TextView) item.findViewById(R.id.productname);
            textView.setText(ware.StyleName);
            TextView textView2 = (TextView) item.findViewById(R.id.productattr);
            // Attributes read as color, space, spec, space, then * and the quantity.
            textView2.setText(ware.ColorName + " " + ware.SpecName + " *" + ware.Qty);
            TextView price = (TextView) item.findViewById(R.id.productprice);
            price.setText("￥" + ware.Amt);
            wares.addView(item);
        }

        wares_layout.addView(view);
    }

    /**
     * Static with a weak reference so the adapter does not hold the activity strongly; each call
     * reads the activity's current OrderTrades.
     */
    private static class OrderTradesListAdapter extends BaseAdapter {
        private WeakReference<TraceActivity> wr;

        public OrderTradesListAdapter(TraceActivity traceActivity) {
            wr = new WeakReference<TraceActivity>(traceActivity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below sets every color, marker and line, or a
            // reused row would keep a previous row's look.
            if (convertView == null) {
                convertView = LayoutInflater.from(wr.get())
                        .inflate(R.layout.myorderdetail_ordertrades, null);
            }
            TextView traceDesc = (TextView) convertView.findViewById(R.id.traceDesc);
            TextView trace_createTime = (TextView) convertView.findViewById(R.id.trace_createTime);
            ImageView maker = (ImageView) convertView.findViewById(R.id.maker);
            View shuxian1 = convertView.findViewById(R.id.shuxian1);
            View shuxian2 = convertView.findViewById(R.id.shuxian2);

            traceDesc.setText(wr.get().OrderTrades.get(position).TraceDesc);
            trace_createTime.setText(wr.get().OrderTrades.get(position).CreateTime);
            shuxian2.setVisibility(View.VISIBLE);
            // Row 0 gets dark text, the solid marker and a hidden upper line so the timeline
            // starts at it; every other row is gray with the gray marker and both lines shown.
            if (position != 0) {
                traceDesc.setTextColor(0xffaeaeae);
                maker.setImageResource(R.drawable.yuan_gray);
                shuxian1.setVisibility(View.VISIBLE);
            } else {
                traceDesc.setTextColor(0xFF292929);
                maker.setImageResource(R.drawable.yuan);
                shuxian1.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return wr.get().OrderTrades.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // A null trace list gives an empty list instead of failing.
            return wr.get().OrderTrades != null ? wr.get().OrderTrades.size() : 0;
        }
    }

    /**
     * Same timeline rows as OrderTradesListAdapter, but over the route events of the package at a
     * fixed index.
     */
    private static class OrderRouteListAdapter extends BaseAdapter {
        private WeakReference<TraceActivity> wr;

        private int index;

        public OrderRouteListAdapter(TraceActivity traceActivity, int index) {
            wr = new WeakReference<TraceActivity>(traceActivity);
            this.index = index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(wr.get())
                        .inflate(R.layout.myorderdetail_ordertrades, null);
            }
            TextView traceDesc = (TextView) convertView.findViewById(R.id.traceDesc);
            TextView trace_createTime = (TextView) convertView.findViewById(R.id.trace_createTime);
            ImageView maker = (ImageView) convertView.findViewById(R.id.maker);
            View shuxian1 = convertView.findViewById(R.id.shuxian1);
            View shuxian2 = convertView.findViewById(R.id.shuxian2);

            // Appending an empty string turns a null description into the text "null" rather than
            // passing null to setText.
            traceDesc.setText(wr.get().OrderPsInfos.get(index).orderRoutes.get(position).RouteDesc + "");
            trace_createTime.setText(wr.get().OrderPsInfos.get(index).orderRoutes.get(position).PsTime);
            shuxian2.setVisibility(View.VISIBLE);
            if (position != 0) {
                traceDesc.setTextColor(0xffaeaeae);
                maker.setImageResource(R.drawable.yuan_gray);
                shuxian1.setVisibility(View.VISIBLE);
            } else {
                traceDesc.setTextColor(0xFF292929);
                maker.setImageResource(R.drawable.yuan);
                shuxian1.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return wr.get().OrderPsInfos.get(index).orderRoutes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Unlike the trace adapter there is no null check, so the package's route list must be
            // non-null.
            return wr.get().OrderPsInfos.get(index).orderRoutes.size();
        }
    }

    /**
     * Fetches the order detail for orderCode, fills the activity's lists from it and rebuilds the
     * pages through initView.
     */
    private class DownLoadDataTask extends AsyncTask<Void, Void, JSONObject> {
        private WeakReference<TraceActivity> wr;
        private ProgressDialog progressDialog;

        public DownLoadDataTask(TraceActivity login) {
            wr = new WeakReference<TraceActivity>(login);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(wr.get());
            progressDialog.setMessage("正在获取数据...");
            // The dialog is only shown while the activity is not finishing, which avoids showing a
            // dialog on a closing window.
            if (!wr.get().isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Without network access the task returns null, so onPostExecute only closes the
            // dialog and no pages are built.
            if (Tools.isAccessNetwork(wr.get())) {
                // Customer code and its encrypted form come from the "user" preferences, each
                // defaulting to an empty string when not stored.
                SharedPreferences sirf = wr.get().getSharedPreferences("user", Context.MODE_PRIVATE);
                String cuscode = sirf.getString("u_cuscode", "");
                String cusdes = sirf.getString("u_cusdes", "");
                Map<String, String> pair = new HashMap<String, String>();
                pair.put("cuscode", cuscode);
                pair.put("EncryptCusCode", cusdes);
                pair.put("orderCode", wr.get().orderCode);
                return AccessServer.postapi7(wr.get(),
                        "https://mobileapi.example/service/invoke/",
                        pair,
                        wr.get().getString(R.string.spapiuser),
                        wr.get().getString(R.string.spapipwd),
                        wr.get().getString(R.string.sporderapikey),
                        "OrderDetail");
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The dialog is closed before parsing, so it goes away on both success and failure.
            if (null != progressDialog) {
                progressDialog.cancel();
            }
            if (result != null) {
                MyOrderDetailAnalysis mMyOrderDetailAnalysis = new MyOrderDetailAnalysis();
                mMyOrderDetailAnalysis.parse(result);
                // Nothing is updated unless the detail and its goods list parsed; a failed parse
                // leaves the screen without pages.
                if (null != mMyOrderDetailAnalysis.mMyOrderDetailEntity && null != mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares) {
                    TraceActivity.this.orderStatus = mMyOrderDetailAnalysis.mMyOrderDetailEntity.OrderStatus;
                    wr.get().wares = mMyOrderDetailAnalysis.mMyOrderDetailEntity.Wares;
                    if (null != mMyOrderDetailAnalysis.mMyOrderDetailEntity) {
                        wr.get().ShipperName = mMyOrderDetailAnalysis.mMyOrderDetailEntity.ShipperName;
                    }

                    // "OrderTrace" fills the order trace list and any other value fills the
                    // package list, so initView builds the matching page set. If the chosen list
                    // is null, initView returns false and the pager stays empty.
                    switch (wr.get().showType) {
                        case "OrderTrace":
                            wr.get().OrderTrades = mMyOrderDetailAnalysis.orderTrades;
                            break;
                        case "LogisticsTrade":
                            wr.get().OrderPsInfos = mMyOrderDetailAnalysis.orderPsInfos;
                            break;
                        default:
                            wr.get().OrderPsInfos = mMyOrderDetailAnalysis.orderPsInfos;
                            break;
                    }
                    wr.get().initView();
                }
            }
        }
    }

    /**
     * Handles a tab click: moves the pager to the tab's page with animation, then colors that tab
     * dark and every other tab gray.
     */
    private class OnWuliuTagClick implements View.OnClickListener {
        private int index;
        private List<View> views;

        public OnWuliuTagClick(int index, List<View> views) {
            this.index = index;
            this.views = views;
        }

        @Override
        public void onClick(View v) {
            vp.setCurrentItem(index, true);
            for (int i = 0; i < views.size(); i++) {
                if (i == index) {
                    // 选中
                    TextView tab = (TextView) views.get(i).findViewById(R.id.tab);
                    tab.setTextColor(0xFF292929);
                } else {
                    // 非选中
                    TextView tab = (TextView) views.get(i).findViewById(R.id.tab);
                    tab.setTextColor(0xffaeaeae);
                }
            }
        }
    }

    /**
     * Recolors the tabs when the tab strip reports a page change, so swiping and clicking leave
     * the same tab highlighted.
     */
    private class OnPageChanged implements TabHorizeontalScrollView.OnPageChangedListener {
        private List<View> views;

        public OnPageChanged(List<View> views) {
            this.views = views;
        }

        @Override
        public void OnpageChange(int position) {
            for (int i = 0; i < views.size(); i++) {
                if (i == position) {
                    // 选中
                    TextView tab = (TextView) views.get(i).findViewById(R.id.tab);
                    tab.setTextColor(0xFF292929);
                } else {
                    // 非选中
                    TextView tab = (TextView) views.get(i).findViewById(R.id.tab);
                    tab.setTextColor(0xffaeaeae);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }
    }
}
