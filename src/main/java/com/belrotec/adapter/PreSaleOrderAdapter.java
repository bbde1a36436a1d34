/*
 * Renders pre-sale orders, each row listing its products and the amount and pay button that fit
 * the order's stage. ProcessStatus picks the amount shown: 0 shows the deposit, 1 the balance, and
 * 2 or more the full total. OrderActions decide whether the pay button appears. For stage 1,
 * dateToStamp compares the balance pay start time with now, and the button stays hidden until
 * then. Tapping the button opens the cashier through ToPayPage, and tapping the row opens the
 * order detail.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.android.activity.member.PreSaleOrderDetailActivity;
import com.belrotec.android.bll.PreSaleCartItem;
import com.belrotec.android.bll.PreSaleOrderListItem;
import com.belrotec.utils.ImageLoaderHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PreSaleOrderAdapter extends BaseAdapter{

	private List<PreSaleOrderListItem> mList;
	
	public PreSaleOrderAdapter(List<PreSaleOrderListItem> list){
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_sale_order_list, null);
			holder = new ViewHolder();
			holder.tv_pre_sale_order_code = (TextView) convertView.findViewById(R.id.tv_pre_sale_order_code);
			holder.shippername = (TextView) convertView.findViewById(R.id.shippername);
			holder.orderstate = (TextView) convertView.findViewById(R.id.orderstate);
			holder.productlayout = (LinearLayout) convertView.findViewById(R.id.productlayout);
			holder.qty = (TextView) convertView.findViewById(R.id.qty);
			holder.amt = (TextView) convertView.findViewById(R.id.amt);
			holder.btn_pre_sale_commit = (TextView) convertView.findViewById(R.id.btn_pre_sale_commit);
			holder.tv_pay_wei_kuan = (TextView) convertView.findViewById(R.id.tv_pay_wei_kuan);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PreSaleOrderListItem item = mList.get(position);
		
		holder.tv_pre_sale_order_code.setText("订单号 " + item.OrderCode);
		holder.shippername.setText(item.ShipperName);
		holder.orderstate.setText(item.StatusDes);

		if(item.Items != null){
			// Product rows are rebuilt on each bind because a recycled view still holds the
			// previous order's rows.
			holder.productlayout.removeAllViews();
			for (PreSaleCartItem cartItem : item.Items){
				View productitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.myorder_productitem, null);
				ImageView image = (ImageView) productitem.findViewById(R.id.image);
				ImageLoaderHelper.setImageWithBg(image,cartItem.FullPicUrl);
				TextView productname = (TextView) productitem.findViewById(R.id.productname);
				productname.setText("[预售]" + cartItem.StyleName);
				TextView productattr = (TextView) productitem.findViewById(R.id.productattr);
				productattr.setText(cartItem.ColorName + " " + cartItem.SpecName + " *" + cartItem.Qty);
				TextView productprice = (TextView) productitem.findViewById(R.id.productprice);
				// Two decimals after a tab and ¥ in the default locale, so 12.5 shows as
				// "\t¥12.50".
				productprice.setText(String.format(Locale.getDefault(),"\t¥%.2f" ,cartItem.Price));
				Button qupingjia = (Button) productitem.findViewById(R.id.qupingjia);
				// The review button of the shared product row layout is hidden in this list.
				qupingjia.setVisibility(View.GONE);
				holder.productlayout.addView(productitem);
			}
		}

		float depositAmt = item.TotalDepositAmt;
		float retainageAmt = item.TotalRetainageAmt;

		holder.qty.setText("共" + String.valueOf(item.TotalQty) + "件商品");
		// A ProcessStatus below 0 matches no branch and leaves the amount text from the view's
		// last use.
		if (item.ProcessStatus == 0){
			holder.amt.setText("定金：¥" + String.valueOf(item.TotalDepositAmt));
		}else if (item.ProcessStatus == 1){
			holder.amt.setText("尾款：¥" + String.valueOf(item.TotalRetainageAmt));
		}else if (item.ProcessStatus >= 2){
			holder.amt.setText("合计：¥" + item.TotalAmt + "(含运费"+item.FeeAmount+")");
		}

		// A voided order shows the full total with freight whatever its stage.
		if(item.StatusDes.equals("已作废")){
			holder.amt.setText("合计：¥" + item.TotalAmt + "(含运费"+item.FeeAmount+")");
		}

		if(item.OrderActions != null && item.OrderActions.size() != 0){
			// Hidden first and shown only by a matching action; if both actions appear, the later
			// one in the list sets the label.
			holder.btn_pre_sale_commit.setVisibility(View.GONE);
			for (String action :item.OrderActions){
				if("PayDeposit".equals(action)){
					holder.btn_pre_sale_commit.setVisibility(View.VISIBLE);
					holder.btn_pre_sale_commit.setText("付定金");
					holder.btn_pre_sale_commit.setOnClickListener(new ToPayPage(item, parent.getContext()));
				}else if("PayRetainage".equals(action)){
					holder.btn_pre_sale_commit.setVisibility(View.VISIBLE);
					holder.btn_pre_sale_commit.setText("付尾款");
					holder.btn_pre_sale_commit.setOnClickListener(new ToPayPage(item, parent.getContext()));
				}
			}
		}else {
			holder.btn_pre_sale_commit.setVisibility(View.GONE);
		}

		// Before the retainage payment window opens, hide the pay button and show the start time
		if (!item.StatusDes.equals("已作废") && item.ProcessStatus == 1){
			// RetainagePayStart must match "yyyy-MM-dd HH:mm:ss"; if it fails to parse,
			// dateToStamp returns 0, which is in the past, so the hint is hidden and the button
			// state from the actions stands.
			long end = dateToStamp(item.PreSale.RetainagePayStart);
			if(end > System.currentTimeMillis()){
				holder.btn_pre_sale_commit.setVisibility(View.GONE);
				holder.tv_pay_wei_kuan.setVisibility(View.VISIBLE);
				holder.tv_pay_wei_kuan.setText("开始支付尾款时间：" + item.PreSale.RetainagePayStart);
			}else {
				holder.tv_pay_wei_kuan.setVisibility(View.GONE);
			}
		}else {
			holder.tv_pay_wei_kuan.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row tap opens the detail screen for this order's code.
				PreSaleOrderDetailActivity.launche(parent.getContext(), item.OrderCode);
			}
		});
		
		return convertView;
	}

	/**
	 * Parses in the device's default time zone and returns epoch milliseconds; a ParseException is
	 * printed and yields 0.
	 */
	public long dateToStamp(String s) {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return simpleDateFormat.parse(s).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	class ViewHolder{
		TextView tv_pre_sale_order_code;
		TextView orderstate;
		TextView shippername;
		LinearLayout productlayout;
		TextView qty;
		TextView amt;
		TextView btn_pre_sale_commit;
		TextView tv_pay_wei_kuan;
	}
	
	/**
	 * Carries its own order and context, so each button opens the cashier for the order bound when
	 * the listener was set.
	 */
	class ToPayPage implements View.OnClickListener {

		PreSaleOrderListItem item;
		Context context;

		public ToPayPage(PreSaleOrderListItem item, Context context){
			this.item = item;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			String goodsname = "";
			// The payment is named after the first product, with " 等" appended when there are
			// more, and left empty when the order has no items.
			if(item.Items != null && item.Items.size() > 0){
				if(item.Items.size() == 1){
					goodsname = item.Items.get(0).StyleName;
				}else {
					goodsname = item.Items.get(0).StyleName + " 等";
				}
			}

			double total = 0;

			for (String action :item.OrderActions){
				if("PayDeposit".equals(action)){
					total = item.TotalDepositAmt;
				}else if("PayRetainage".equals(action)){
					total = item.TotalRetainageAmt;
				}
			}
			String type = "";
			// Stage 0 is sent as type "1", every other stage as type "2".
			if(item.ProcessStatus == 0){
				type = "1";
			}else {
				type = "2";
			}
			// Passes UpPaidAmt as a string and the fixed method string ALIPAYAPP.
			CashierActivity.launch(context,item.OrderCode,item.UpPaidAmt+"","","","ALIPAYAPP",goodsname,true,type);
		}
	}
}
