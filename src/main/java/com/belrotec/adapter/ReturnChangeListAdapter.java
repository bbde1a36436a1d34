/*
 * Binds a list of return or change entities to list rows, reusing each row view through a
 * ViewHolder stored as its tag. Each bind rebuilds the row's product sub-rows from the entity's
 * ware list. The type given to the constructor then picks one of two modes. In order-list mode the
 * row shows return and change buttons that start request screens for a result. In service-list
 * mode the buttons are hidden and a tap on the row opens the service detail screen. The image
 * helper is set up in the constructor, before getView loads any product image.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.returns.activity.ReturnOrChangeDetailActivity;
import com.belrotec.android.activity.member.ChangeServiceActivity;
import com.belrotec.android.activity.member.ReturnServiceActivity;
import com.belrotec.android.bll.ReturnChangeListAnalysis.ReturnChangeEntity;
import com.belrotec.android.bll.ReturnChangeListAnalysis.ReturnChangeWare;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

public class ReturnChangeListAdapter extends BaseAdapter
{
	private Activity context;

	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局

	private List<ReturnChangeEntity> list;

	/**
	 * Selects the binding mode in getView and should be GetRtnsOrderList or GetSerivceList; any
	 * other value skips the mode-specific part of the binding.
	 */
	private int type;

	public static final int GetRtnsOrderList = 0;

	public static final int GetSerivceList = 1;

	public ReturnChangeListAdapter(Activity mainActivity, List<ReturnChangeEntity> list, int type)
	{
		context = mainActivity;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;

		ImageLoaderHelper.createFB(mainActivity);
	}

	/**
	 * Only swaps the reference; the adapter does not notify its observers here.
	 */
	public void setList(List<ReturnChangeEntity> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so no row views are requested.
		if (list != null)
		{
			return list.size();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position)
	{
		// Every position returns null; getView reads entities from list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A view is inflated and its children are looked up only when none is recycled; recycled
		// views reuse the cached holder from their tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.return_change_item, null);
			holder = new ViewHolder();
			holder.shippername = (TextView) convertView.findViewById(R.id.shippername);
			holder.orderstate = (TextView) convertView.findViewById(R.id.orderstate);
			holder.qty = (TextView) convertView.findViewById(R.id.qty);
			holder.amt = (TextView) convertView.findViewById(R.id.amt);
			holder.productlayout = (LinearLayout) convertView.findViewById(R.id.productlayout);
			holder.return_change_operation_layout = (LinearLayout) convertView
					.findViewById(R.id.return_change_operation_layout);
			holder.change_service_button = (Button) convertView.findViewById(R.id.change_service_button);
			holder.return_service_button = (Button) convertView.findViewById(R.id.return_service_button);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		List<ReturnChangeWare> OrderWareList = list.get(position).OrderWareList;

		holder.shippername.setText(list.get(position).ShipperName);
		holder.orderstate.setText(list.get(position).Status);

		// Recycled rows still hold the previous entity's product views, so they are cleared first;
		// otherwise a row that showed 3 wares, reused for an entity with 1, would show 4.
		holder.productlayout.removeAllViews();
		if (OrderWareList != null)
		{
			for (int i = 0; i < OrderWareList.size(); i++)
			{
				View view2 = mInflater.inflate(R.layout.myorder_productitem, null);

				// The image URL is the two fields joined with no separator.
				String strImgUrl = OrderWareList.get(i).StylePicPath + OrderWareList.get(i).WareUrl;
				ImageView iv = (ImageView) view2.findViewById(R.id.image);
				ImageLoaderHelper.setImageWithBg(iv, strImgUrl);

				TextView productname = (TextView) view2.findViewById(R.id.productname);
				productname.setText(OrderWareList.get(i).StyleName);

				TextView productattr = (TextView) view2.findViewById(R.id.productattr);
				// BillType 2 gets a gray "after change" label and red attributes; other types show
				// plain text such as "Red L *2".
				if (list.get(position).BillType == 2)
				{
					productattr.setText(Html.fromHtml("<font color='#AEAEAE'>换后：</font><font color='#E14744'>"
							+ OrderWareList.get(i).ColorName + " " + OrderWareList.get(i).SpecName + " *"
							+ OrderWareList.get(i).Qty + "</font>"));
				}
				else
				{
					productattr.setText(OrderWareList.get(i).ColorName + " " + OrderWareList.get(i).SpecName + " *"
							+ OrderWareList.get(i).Qty);
				}

				TextView productprice = (TextView) view2.findViewById(R.id.productprice);
				productprice.setText("￥" + OrderWareList.get(i).Price);
				TextView tv_tips = (TextView) view2.findViewById(R.id.tv_gp_tips);
				// The group-buy tip is shown on every ware row of an entity whose IsGBuying is 1.
				if (list.get(position).IsGBuying == 1)
				{
					tv_tips.setVisibility(View.VISIBLE);
				}
				else
				{
					tv_tips.setVisibility(View.GONE);
				}
				holder.productlayout.addView(view2);

			}

		}

		switch (type)
		{

				case GetRtnsOrderList:
							// The count is the number of ware entries, not the sum of Qty; two
							// wares with Qty 3 and 1 give "共2件商品".
							holder.qty.setText("共" + (OrderWareList != null ? OrderWareList.size() : 0) + "件商品");
							holder.amt.setText("合计：" + list.get(position).SumAmt);
							holder.return_change_operation_layout.setVisibility(View.VISIBLE);
							// Both buttons share one listener type that carries this position and
							// branches on the clicked view's id.
							holder.change_service_button.setOnClickListener(new MyOnClick(position));
							holder.return_service_button.setOnClickListener(new MyOnClick(position));
	
							//当为团购单的时候，不显示该按钮
							if (list != null && list.get(position) != null && list.get(position).IsGBuying == 1)
							{
									holder.change_service_button.setVisibility(View.GONE);
							}
							else
							{
									holder.change_service_button.setVisibility(View.VISIBLE);
							}
				break;
				
				case GetSerivceList:
						// Change bills show the service code and creation date; other bills also
						// show the transaction and refund amounts.
						if (list.get(position).BillType == 2)
						{
								holder.qty.setText(Html.fromHtml("服务单号："
										+ list.get(position).ServiceCode
										+ "<br><font color='#B6B6B6'>制单日期："
										+ list.get(position).CreateTime
										+ "</font>"));
						}
						else
						{
								holder.qty.setText(Html.fromHtml("服务单号："
										+ list.get(position).ServiceCode
										+ "<br>交易金额：￥"
										+ list.get(position).NetAmt
										+ "\t\t\t\t退款金额：￥"
										+ list.get(position).RealRtnAmt
										+ "<br><font color='#B6B6B6'>制单日期："
										+ list.get(position).CreateTime
										+ "</font>"));
						}
						// Service rows have no total, so the amount text is blanked and the button
						// bar hidden.
						holder.amt.setText("");
						holder.return_change_operation_layout.setVisibility(View.GONE);
						// A new listener is set on every bind, so a recycled row opens the entity
						// it currently shows.
						convertView.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// 跳转到新的退换货服务单详情界面
								jumpToNewReturnChangeService(list.get(position).OrderCode, list.get(position).ServiceCode,
										list.get(position).BillType);
							}
						});
				break;
		}
		return convertView;
	}
	
	/**
	 * 跳转到退换货服务单详情
	 * @param orderCode
	 * @param serviceCode
	 * @param serviceType
	 */
	private void jumpToNewReturnChangeService(String orderCode, String serviceCode, int serviceType)
	{
		// The bill type is passed to the detail screen as the service type.
		ReturnOrChangeDetailActivity.launch(context, serviceType, orderCode, serviceCode);
	}

	/**
	 * Holds one row's child views so repeated binds skip findViewById.
	 */
	private static class ViewHolder
	{
		TextView shippername;

		TextView orderstate;

		TextView qty;

		TextView amt;

		LinearLayout productlayout;

		LinearLayout return_change_operation_layout;

		Button change_service_button;

		Button return_service_button;
	}

	private class MyOnClick implements OnClickListener
	{
		/**
		 * Fixed when the row is bound; the entity is read from list only when the button is
		 * clicked.
		 */
		private int position;

		public MyOnClick(int pos)
		{
			this.position = pos;
		}

		@Override
		public void onClick(View v)
		{
			// Both branches pass the order code as the "orderCode" extra and use request code 0,
			// so the result returns to the host activity.
			switch (v.getId())
			{
					case R.id.return_service_button:// 退货申请
						Intent intent1 = new Intent(context, ReturnServiceActivity.class);
						intent1.putExtra("orderCode", list.get(position).OrderCode);
						context.startActivityForResult(intent1, 0);
						break;
					case R.id.change_service_button:// 换货申请
						Intent intent2 = new Intent(context, ChangeServiceActivity.class);
						intent2.putExtra("orderCode", list.get(position).OrderCode);
						context.startActivityForResult(intent2, 0);
						break;
			}
		}

	}

}
