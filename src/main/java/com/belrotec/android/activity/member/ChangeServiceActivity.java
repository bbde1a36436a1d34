/*
 * Lets a logged-in customer request an exchange for items from one order. onCreate checks the
 * stored customer IDs and the order code, then DownLoadDataTask fetches the exchange data, parses
 * it into mReturnAndChangeServiceAnalysis and calls initLayout, which builds one row per
 * exchangeable item and wires up the pickers. Row listeners write into four parallel arrays
 * indexed by item position (quantity, reason text, reason code, replacement ware code), and the
 * return-method picker sets isDoor. AddChangeServiceTask checks those arrays, posts them as JSON
 * and, on success, opens the detail screen and finishes. The arrays exist only after initLayout
 * has run with a non-empty list, so submitting depends on that order.
 */
package com.belrotec.android.activity.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.returns.activity.ReturnOrChangeDetailActivity;
import com.belrotec.adapter.MyCustomAdapter;
import com.belrotec.android.bll.ReturnAndChangeServiceAnalysis;
import com.belrotec.android.entity.ProductDetail.ColorSizeEntity;
import com.belrotec.ui.DialogOnBottomForAssortment;
import com.belrotec.ui.DialogOnBottomForReturnChangeReason;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退换货 - 退货换货申请 - 申请换货
 */
public class ChangeServiceActivity extends BaseBlankActivity implements OnClickListener{
	private LinearLayout aftersaleList,refundType,returnType,address;
	/**
	 * Created on the main thread with the activity, so runnables posted here run on the UI thread;
	 * used to show toasts from the submit task's background work and to defer scrolling until
	 * after layout.
	 */
	private Handler			handler = new Handler();
	private TextView returnType_text,address_text;
	private View return_refund_type_layout;
	private ScrollView scrollView;

	/** 换货服务数据 */
	private ReturnAndChangeServiceAnalysis mReturnAndChangeServiceAnalysis;
	/** 申请原因 */
	private String[] reasonGroup,reasonCodeGroup,
	/** 换货商品 */
	chgWareCodeGroup;
	private LinearLayout condition;
	private TextView condition_text,shouqi;
	private TextView submit;
	/** 售后编号  */
	private String mServiceCode;
	/**
	 * A second submit view; its clicks go through this activity's onClick(View), which starts the
	 * same submit task.
	 */
	private TextView mTvSubmitTransferNum;
	/** 数量 */
	private int[]qtyGroup;
	/** 上门取货(0-否 1-是) */
	private int isDoor;
	/** 订单编号  */
	private String orderCode;
	/** 客户ID  */
	private String cuscode;
	/** 加密客户ID  */
	private String cuscodeDes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_service);

		aftersaleList = (LinearLayout) findViewById(R.id.aftersaleList);
		refundType=(LinearLayout)findViewById(R.id.refundType);
		returnType=(LinearLayout)findViewById(R.id.returnType);
		returnType_text=(TextView)findViewById(R.id.returnType_text);
		return_refund_type_layout=findViewById(R.id.return_refund_type_layout);
		address=(LinearLayout)findViewById(R.id.address);
		address_text=(TextView) findViewById(R.id.address_text);
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		condition_text=(TextView) findViewById(R.id.condition_text);
		condition=(LinearLayout)findViewById(R.id.condition);
		shouqi=(TextView)findViewById(R.id.shouqi);
		submit=(TextView) findViewById(R.id.submit);
		mTvSubmitTransferNum = (TextView) findViewById(R.id.tv_submit_transfer_num);
		//返回
		findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The order code must come from the launching intent; a null or empty value stops the
		// screen before any network call.
		orderCode=getIntent().getStringExtra("orderCode");
		
		//获取本地Sp文件存储
		SharedPreferences sp = getSharedPreferences("user",Context.MODE_PRIVATE);
		//客户ID诶
		cuscode = sp.getString("u_cuscode", "");
		//加密客户ID诶
		cuscodeDes=sp.getString("u_cusdes", "");
		// Both the plain and the encrypted customer ID are sent with every request, so either one
		// missing counts as not logged in and the dialog closes the screen.
		if(TextUtils.isEmpty(cuscode)||TextUtils.isEmpty(cuscodeDes)){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
			dialog.setTitle("来自示例商城的消息");
			dialog.setMessage("您尚未登录，请先登录");

			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			dialog.show();				
		}else{
			if(orderCode==null||"".equals(orderCode)){
				AlertDialog.Builder dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
				dialog.setTitle("来自示例商城的消息");
				dialog.setMessage("缺少订单号");
	
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				dialog.show();	
			}else{
				/** 下载数据 */
				new DownLoadDataTask(ChangeServiceActivity.this).execute();
			}
		}
	}

	/**
	 * 根据获取的数据渲染视图
	 */
	private void initLayout(){
		// All later state depends on this list: when it is null or empty no arrays are created and
		// no submit listener is set, so the only way out is the dialog below.
		if(mReturnAndChangeServiceAnalysis.CanChgWareList!=null&&mReturnAndChangeServiceAnalysis.CanChgWareList.size()>0){

			// Each array is sized to the item list so that index i always refers to row i; for
			// example, with 3 items, qtyGroup is {0,0,0} and the other arrays hold nulls until the
			// user makes choices.
			reasonGroup=new String[mReturnAndChangeServiceAnalysis.CanChgWareList.size()];
			reasonCodeGroup=new String[mReturnAndChangeServiceAnalysis.CanChgWareList.size()];
			chgWareCodeGroup=new String[mReturnAndChangeServiceAnalysis.CanChgWareList.size()];
			// Defaults to self-return (0) until the return-method picker chooses door pickup.
			isDoor=0;
			qtyGroup=new int[mReturnAndChangeServiceAnalysis.CanChgWareList.size()];

			return_refund_type_layout.setVisibility(View.VISIBLE);
			refundType.setVisibility(View.GONE);

			//售后服务单列表
			setAdapter(new Myadapter(ChangeServiceActivity.this));

			//退货方式
			if(mReturnAndChangeServiceAnalysis.CanDoorChange){
				String[] str=new String[]{"自行寄回","上门取货"};
				returnType.setOnClickListener(new MyOnClick(str,returnType_text,1));
			}else{
				String[] str=new String[]{"自行寄回"};
				returnType.setOnClickListener(new MyOnClick(str,returnType_text,1));
			}

			//退货条件
			condition_text. setText(mReturnAndChangeServiceAnalysis.RtnsCondition);
			// The conditions text starts hidden; tapping the conditions row shows it together with
			// the collapse control, and tapping the collapse control hides both again.
			condition_text.setVisibility(View.GONE);
			condition.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					condition_text.setVisibility(View.VISIBLE);

					shouqi.setVisibility(View.VISIBLE);


					// Posted rather than called directly so the scroll runs after the newly
					// visible text has been laid out; otherwise fullScroll would use the old
					// content height.
					handler.post(new Runnable(){
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}

					});

				}
			});
			shouqi.setVisibility(View.GONE);
			shouqi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					condition_text.setVisibility(View.GONE);
					shouqi.setVisibility(View.GONE);
				}
			});
			submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Blocks repeated taps while the request is in flight;
					// AddChangeServiceTask.onPostExecute makes it clickable again on every
					// outcome, including failed checks.
					v.setClickable(false);
					/** 添加换货单服务 */
					new AddChangeServiceTask(ChangeServiceActivity.this).execute();

				}
			});
			//换货提交按钮
			mTvSubmitTransferNum.setOnClickListener(this);
		}else{
			AlertDialog.Builder dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
			dialog.setTitle("来自示例商城的消息");
			dialog.setMessage("该订单没有可换货的商品");

			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			// The download can finish after the user has left, so the dialog is shown only while
			// the activity is still live.
			if(!isFinishing())
				dialog.show();	
		}
	}

	/**
	 * Inflates every row at once into a plain LinearLayout inside the ScrollView instead of using
	 * a list view; passing a null convertView makes getView build a fresh view and ViewHolder for
	 * each row, so row state in the holders is never shared.
	 */
	private void setAdapter(Myadapter	adapter){
		aftersaleList.removeAllViews();
		if(adapter!=null){
			for(int i=0;i<adapter.getCount();i++){
				View view=adapter.getView(i, null, null);
				aftersaleList.addView(view,i);
			}
		}
	}

	/**
	 * Builds item rows from the outer activity's parsed data through a weak reference and installs
	 * per-row listeners that write the user's choices into the activity's parallel arrays at the
	 * row's position.
	 */
	private static class Myadapter extends BaseAdapter{
		private  WeakReference<ChangeServiceActivity> wr;
		public Myadapter(ChangeServiceActivity activity) {
			super();
			wr = new WeakReference<ChangeServiceActivity>(activity);
			ImageLoaderHelper.createFB(wr.get());
		}

		@Override
		public int getCount() {
			// Returns 0 when the list is null, so setAdapter then adds no rows.
			if(wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList!=null)
				return wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			if(convertView==null){
				holder=new ViewHolder();
				view=LayoutInflater.from(wr.get()).inflate(R.layout.change_service_ware_layout, null);
				holder.label=(TextView)view.findViewById(R.id.label);
				holder.ware_image=(ImageView)view.findViewById(R.id.ware_image);
				holder.ware_name=(TextView)view.findViewById(R.id.ware_name);
				holder.ware_attribute=(TextView)view.findViewById(R.id.ware_attribute);
				holder.price=(TextView)view.findViewById(R.id.price);
				holder.decrementbutton=(TextView)view.findViewById(R.id.decrementbutton);
				holder.addbutton=(TextView)view.findViewById(R.id.addbutton);
				holder.numText=(TextView)view.findViewById(R.id.numText);
				holder.color_layout=(CustomListView)view.findViewById(R.id.color_layout);
				holder.size_layout=(CustomListView)view.findViewById(R.id.size_layout);
				holder.reason=(LinearLayout)view.findViewById(R.id.reason);
				holder.reason_text=(TextView)view.findViewById(R.id.reason_text);
				view.setTag(holder);
			}else{
				view=convertView;
				holder=(ViewHolder)view.getTag();
			}

			if(view!=null){
				//换货商品图片
				String url=wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).StylePicPath+wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).WareUrl;

				ImageLoaderHelper.setImageWithBg(holder.ware_image, url);
				//换货商品名称
				holder.ware_name.setText(wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).StyleName);
				//换货商品属性-->颜色分类 、尺寸、数量
				holder.ware_attribute.setText(wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ColorName
						+"	"+wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).SpecName
						+"	*"+wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).Qty);
				//商品价格
				holder.price.setText("￥"+wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).Price);
				// Every row starts at quantity 0, matching the zeroed qtyGroup entry, so an
				// untouched row is skipped by submit validation.
				holder.numText.setText("0");
				// The minus and plus buttons share one listener class and differ only by type (0
				// decreases, 1 increases); both cap the count at the item's ordered Qty.
				holder.decrementbutton.setOnClickListener(new MyOnClicked(
						holder.numText, wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).Qty, 0,position));
				holder.addbutton.setOnClickListener(new MyOnClicked(
						holder.numText, wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).Qty, 1,position));

				//商品标签，GiftType为1或2时显示
				switch (wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).GiftType) {
				case 1:
					holder.label.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.label.setVisibility(View.VISIBLE);
					break;
				case 0:
					holder.label.setVisibility(View.GONE);
					break;

				default:
					break;
				}

				holder.color_layout.setDividerHeight(DensityUtil.dip2px(wr.get(), 8));
				holder.color_layout.setDividerWidth(DensityUtil.dip2px(wr.get(), 10));
				if(wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList!=null&&
						wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList.size()>0){

					List<String> strlist=new ArrayList<String>();
					for(ColorSizeEntity detail:wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList){
						strlist.add(detail.ColorName);	
					}
					MyCustomAdapter colorAdapter=new MyCustomAdapter(wr.get(),strlist);
					// ColorPosition starts at 0, so the first color is passed as the selected one
					// and its sizes fill the size list below.
					colorAdapter.setPosition(holder.ColorPosition);
					holder.color_layout.setAdapter(colorAdapter);
					holder.size_layout.setDividerHeight(DensityUtil.dip2px(wr.get(), 8));
					holder.size_layout.setDividerWidth(DensityUtil.dip2px(wr.get(), 10));


					// Without a size list for the current color no size adapter or click listeners
					// are installed, so that row can never get a replacement ware code.
					if(wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList
							.get(holder.ColorPosition).SizeList!=null){

						List<String> StrList=new ArrayList<String>();
						List<Integer> clickableIndexs = new ArrayList<Integer>();
						for(int w=0;w<wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList
								.get(holder.ColorPosition).SizeList.size();w++){
							ColorSizeEntity.Size ds=wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList
									.get(holder.ColorPosition).SizeList.get(w);
							StrList.add(ds.SpecName);

							//不可点击的尺码
							if(0==ds.IsWebSale){
								// Despite the list's name, it collects the indices of sizes with
								// IsWebSale equal to 0; size clicks at these indices are ignored
								// by the size listener.
								clickableIndexs.add(w);
							}
						}	

						MyCustomAdapter sizeAdapter=new MyCustomAdapter(wr.get(),StrList,clickableIndexs);
						sizeAdapter.setPosition(holder.SizePosition);
						holder.size_layout.setAdapter(sizeAdapter);

						// The color and size listeners receive the same clickableIndexs list
						// object, so when a color click clears and refills it in place, the size
						// listener checks against the new color's blocked sizes.
						OnColorItemClicked colorlistener=new OnColorItemClicked(
								colorAdapter,sizeAdapter, position, wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList,
								clickableIndexs,holder, 0);
						holder.color_layout.setOnItemClickListener(colorlistener);

						OnColorItemClicked sizelistener=new OnColorItemClicked(
								sizeAdapter,position, wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).ChgColorList,
								clickableIndexs,holder, 1);
						holder.size_layout.setOnItemClickListener(sizelistener);
					}
				}

				String wareType = wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).WareType;
				String styleClassCode = wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(position).StyleClassCode;
				// The reason picker gets this row's quantity view so it can refuse to open while
				// the quantity is still 0.
				holder.reason.setOnClickListener(new OnReasonClicked(wr.get(), wareType, styleClassCode, holder.reason_text, position, holder.numText));
			}

			return view;
		}

		/**
		 * Opens the bottom reason dialog for one row and stores the chosen reason text and code at
		 * that row's index in reasonGroup and reasonCodeGroup.
		 */
		private class OnReasonClicked implements OnClickListener{
			private Context context;
			private TextView reason_text;
			private DialogOnBottomForReturnChangeReason dialog;
			private String wareTypeCode,styleClassCode;
			private int position;
			private TextView numText;

			public OnReasonClicked(Context context,String wareTypeCode,String styleClassCode,TextView reason_text,int position, TextView numText) {
				this.reason_text=reason_text;
				this.context=context;
				this.wareTypeCode=wareTypeCode;
				this.styleClassCode=styleClassCode;
				this.position=position;
				this.numText = numText;
			}

			public void onClick(View v) {
				try {
					// If the quantity text cannot be parsed, the exception is swallowed and the
					// dialog still opens; only a parsed value of 0 or less stops it.
					int quentity = Integer.valueOf(numText.getText().toString());
					if(quentity <= 0){
						ToastUtil.alert(context, "请先选择该商品换货数量");
						return;
					}
				} catch (Exception e) {
				}
				
				// The dialog is created once per row listener, for this row's ware type and style
				// class, and reused on later taps.
				if(dialog==null)
					dialog=new DialogOnBottomForReturnChangeReason(context, wareTypeCode, styleClassCode);
				//服务原因
				if(dialog!=null){
					dialog.showAtLocation((View) wr.get().findViewById(R.id.body),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					// The selection callback is installed again on every tap; the newest one
					// replaces the earlier one, and it writes the row's reason text and code and
					// then closes the dialog.
					dialog.setOnReasonListClickListener(new DialogOnBottomForReturnChangeReason.OnReasonListClickListener() {
						public void OnReasonListClick(String ReasonCode, String Reason) {
							reason_text.setText(Reason);
							wr.get().reasonGroup[position]=Reason;
							wr.get().reasonCodeGroup[position]=ReasonCode;
							dialog.dismiss();
						}
					});
				}
			}
		}

		/**
		 * Handles taps in one row's color list (type 0) and size list (type 1); the size
		 * constructor has no second adapter, so only a type 0 listener may use adapter2.
		 */
		private class OnColorItemClicked implements OnItemClickListener{

			private MyCustomAdapter adapter,adapter2;
			private ViewHolder view;
			private int type,wareIndex;
			private List<ColorSizeEntity>	list;
			private List<Integer> clickableIndexs;

			//尺寸
			public OnColorItemClicked(MyCustomAdapter adapter,int wareIndex, List<ColorSizeEntity> list,
									  List<Integer> clickableIndexs,ViewHolder view, int type){
				this.adapter=adapter;
				this.view=view;
				this.type=type;
				this.list=list;
				this.wareIndex = wareIndex;
				this.clickableIndexs = clickableIndexs;
			}
			//颜色
			public OnColorItemClicked(MyCustomAdapter adapter,MyCustomAdapter adapter2,int wareIndex, List<ColorSizeEntity> list,
									  List<Integer> clickableIndexs,ViewHolder view, int type){
				this.adapter=adapter;
				this.view=view;
				this.type=type;
				this.list=list;
				this.wareIndex = wareIndex;
				this.adapter2=adapter2;
				this.clickableIndexs = clickableIndexs;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				switch (type){
				case 0:
					// Choosing a color rebuilds the size list for that color and clears any
					// earlier size choice, since the old size's ware code belongs to a different
					// color.
					this.view.ColorPosition=position;
					adapter.setPosition(position);
					adapter.notifyDataSetChanged();

					List<String> StrList=new ArrayList<String>();
					if(clickableIndexs == null) {
						clickableIndexs = new ArrayList<Integer>();
					} else {
						clickableIndexs.clear();
					}
					for(int w=0;list.get(position).SizeList!=null&&w<list.get(position).SizeList.size();w++){
						ColorSizeEntity.Size ds=list.get(position).SizeList.get(w);
						StrList.add(ds.SpecName);
						//不可点击的尺码
						if(0==ds.IsWebSale){
							clickableIndexs.add(w);
						}
					}
					// Resets the size highlight to -1 and refills the size adapter with the new
					// color's sizes and blocked indices.
					adapter2.setPosition(-1);
					adapter2.setList(StrList);
					adapter2.setClickableIndexs(clickableIndexs);
					adapter2.notifyDataSetChanged();
					
					// Emptied rather than kept so that submit validation requires a new size to be
					// picked for this color whenever the quantity is non-zero.
					wr.get().chgWareCodeGroup[wareIndex] = "";
					break;
				case 1:
					// If no blocked-index list was given, size taps do nothing; a size at a
					// blocked index is also ignored.
					if(clickableIndexs != null){
						if(clickableIndexs.contains(position)){
							return;
						}else{
							this.view.SizePosition=position;
							adapter.setPosition(position);
							adapter.notifyDataSetChanged();
							// 换货WareCode
							wr.get().chgWareCodeGroup[wareIndex] = list.get(this.view.ColorPosition).SizeList.get(position).WareCode;
						}
					}
					break;
				}
			}
		}

		/**
		 * Steps a row's quantity text between 0 and the ordered Qty and mirrors the resulting
		 * value into qtyGroup at the row's position.
		 */
		private class MyOnClicked implements OnClickListener{
			private int qty,type;
			private TextView tv;
			private int position;

			public MyOnClicked(TextView tv,int qty,int type, int position) {
				this.qty=qty;
				this.type=type;
				this.tv=tv;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Works from the displayed text, so the view and qtyGroup stay equal; e.g. with
				// Qty 2 and text "2", a plus tap leaves num at 2 and writes 2 again, and a minus
				// tap at "0" writes 0.
				int num=Integer.valueOf(tv.getText().toString());
				switch (type) {
				case 0:
					if(num>0)
						tv.setText(""+(--num));
					break;
				case 1:
					if(num<qty)
						tv.setText(""+(++num));
					break;
				}

				wr.get().qtyGroup[position] = num;
			}
		}

		/**
		 * Holds one row's views plus its current color and size selections; ColorPosition starts
		 * at 0 (first color) and SizePosition at -1.
		 */
		private static class ViewHolder{
			private TextView label,ware_name,ware_attribute,price,decrementbutton,addbutton,numText,reason_text;
			private ImageView ware_image;
			private CustomListView color_layout,size_layout;
			private int ColorPosition,SizePosition=-1;
			private LinearLayout reason;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on the second submit view start the submit task here; this path does not make the
		// view unclickable first.
		if(v.getId() == R.id.tv_submit_transfer_num)
		{
			/** 提交换货申请*/
			new AddChangeServiceTask(ChangeServiceActivity.this).execute();
		}
	}

	/**
	 * Shows the return-method picker in a bottom dialog built once per listener, writes the chosen
	 * label into tv and sets isDoor and the address row to match the choice.
	 */
	private class MyOnClick implements OnClickListener{
		private String[] 	strItemList;
		private DialogOnBottomForAssortment dialog;
		private TextView tv;
		private int type;
		public MyOnClick(String[] strItemList,TextView tv,int type){
			this.strItemList=strItemList;
			this.tv=tv;
			this.type=type;
		}
		@Override
		public void onClick(View v) {
			if(dialog==null){
				dialog=new DialogOnBottomForAssortment(ChangeServiceActivity.this,strItemList,"选择退货方式");
				dialog.noOKButton();
			}
			if(dialog!=null){
				dialog.showAtLocation((View) findViewById(R.id.body),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				dialog.setOnListItemClick(new DialogOnBottomForAssortment.OnListItemClickListener() {
					@Override
					public void OnListItemClick(int position) {
						tv.setText(strItemList[position]);
						dialog.dismiss();
						// The mode is chosen by comparing label text: the door-pickup label sets
						// isDoor to 1 and shows the order's delivery address; any other label sets
						// it to 0 and hides the address.
						if(strItemList[position].equals("上门取货")){
							isDoor=1;
							address.setVisibility(View.VISIBLE);
							StringBuilder builder = new StringBuilder();
							// When province and city are equal it is written once; e.g. Province
							// "A", City "A", District "B", Address "C" gives "ABC", while City "D"
							// would give "ADBC".
							if(mReturnAndChangeServiceAnalysis.OrderPsInfo.Province.equals(mReturnAndChangeServiceAnalysis.OrderPsInfo.City)){
								builder.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.Province);
							}else{
								builder.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.Province);
								builder.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.City);
							}
							builder.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.District)
							.append(mReturnAndChangeServiceAnalysis.OrderPsInfo.Address);
							address_text.setText(builder.toString());
							// Deferred so the scroll takes the newly shown address row into
							// account.
							handler.post(new Runnable(){
								public void run() {
									scrollView.fullScroll(ScrollView.FOCUS_DOWN);
								}

							});
						}else{
							isDoor=0;
							address.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	}
	/**
	 * Static, holding the activity only through a weak reference, so an unfinished download does
	 * not keep a closed screen in memory.
	 */
	private static class DownLoadDataTask  extends AsyncTask<Void, Void, JSONObject>{
		private WeakReference<ChangeServiceActivity> wr;
		public DownLoadDataTask(ChangeServiceActivity context) {
			wr = new WeakReference<ChangeServiceActivity>(context);
		}
		@Override
		protected JSONObject doInBackground(Void... params) {
			// Returns null without a request when the activity has gone or there is no network;
			// onPostExecute treats that like a failed call.
			if(wr.get() != null && Tools.isAccessNetwork(wr.get())){
				Map<String,String> map = new HashMap<String,String>();
				map.put("cuscode", wr.get().cuscode);
				map.put("EncryptCusCode", wr.get().cuscodeDes);
				map.put("orderCode", wr.get().orderCode);

				// Sends the customer ID, encrypted customer ID and order code with the
				// GetChgAssisInfo method name; the API user, password and service name come from
				// string resources.
				return AccessServer.postapi7(wr.get(), "https://api.shop.example/service/invoke/", map, wr.get().getString(R.string.spapiuser), wr.get().getString(R.string.spapipwd), wr.get().getString(R.string.RtnServiceApi), "GetChgAssisInfo");
			}

			return null;

		}
		@Override
		protected void onPostExecute(JSONObject bounds) {
			if(bounds != null && wr.get() != null){
				// A new analysis object replaces any old one before parsing, and initLayout is
				// called only after parse has filled it.
				wr.get().mReturnAndChangeServiceAnalysis = new ReturnAndChangeServiceAnalysis();
				wr.get().mReturnAndChangeServiceAnalysis.parse(bounds);
				wr.get().initLayout();
			}else{
				// If the activity is gone there is nothing to show; otherwise a null result shows
				// a service error dialog whose button closes the screen.
				if(wr.get() == null){
					return;
				}
				AlertDialog.Builder dialog = new AlertDialog.Builder(wr.get(),AlertDialog.THEME_HOLO_LIGHT);
				dialog.setTitle("来自示例商城的消息");
				dialog.setMessage("服务异常，请稍后再试");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						wr.get().finish();
					}
				});
				if(wr.get() != null && !wr.get().isFinishing()){
					dialog.show();
				}
			}
		}
	}

	/**
	 * Checks the user's choices, sends the exchange request and handles the server reply; the
	 * progress dialog opened in onPreExecute is closed first thing in onPostExecute.
	 */
	private class AddChangeServiceTask	extends AsyncTask<Void, Void, JSONObject> {

		
		/**
		 * 弱引用持有当前Activity
		 */
		private WeakReference<ChangeServiceActivity> wr;

		public AddChangeServiceTask(ChangeServiceActivity activity) {
			wr = new WeakReference<ChangeServiceActivity>(activity);
		}

		@Override
		protected void onPreExecute() {
			Tools.dialog(wr.get(), true);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			//若无网络，直接返回
			if(!Tools.isAccessNetwork(wr.get())) {
				return null;
			}
			
			// A row with a non-zero quantity needs both a reason and a replacement ware code; the
			// first row missing either posts a toast to the main thread and stops the request, and
			// rows with quantity 0 pass without checks.
			for(int i=0;i<wr.get().reasonGroup.length;i++){
				if((wr.get().reasonGroup[i]==null||"".equals(wr.get().reasonGroup[i]))&&wr.get().qtyGroup[i]!=0){
					wr.get().handler.post(new MyRunable(i,1));
					return null;
				}
				if((wr.get().chgWareCodeGroup[i] == null || "".equals(wr.get().chgWareCodeGroup[i])) && wr.get().qtyGroup[i] != 0){
					wr.get().handler.post(new MyRunable(i,2));
					return null;
				}
			}

			// Each array is sent whole and in row order, including rows with quantity 0, so the
			// server can match entries across the arrays by index.
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("cusCode", wr.get().cuscode);
				jsonObject.put("EncryptCusCode", wr.get().cuscodeDes);
				jsonObject.put("orderCode", wr.get().orderCode);

				JSONArray qtyGroup=new JSONArray();
				for(int qty:wr.get().qtyGroup){
					qtyGroup.put(qty);
				}
				jsonObject.put("qtyGroup", qtyGroup);

				JSONArray reasonGroup=new JSONArray();
				for(String reason:wr.get().reasonGroup){
					reasonGroup.put(reason);
				}
				jsonObject.put("reasonGroup", reasonGroup);

				JSONArray reasonCodeGroup=new JSONArray();
				for(String reasonCode:wr.get().reasonCodeGroup){
					reasonCodeGroup.put(reasonCode);
				}
				jsonObject.put("reasonCodeGroup", reasonCodeGroup);

				JSONArray chgWareCodeGroup=new JSONArray();
				for(String chgWareCode:wr.get().chgWareCodeGroup){
					chgWareCodeGroup.put(chgWareCode);
				}
				jsonObject.put("chgWareCodeGroup", chgWareCodeGroup);

				jsonObject.put("isDoor", wr.get().isDoor);
				// The request always uses the order's existing address and an empty service-info
				// object; only isDoor changes with the user's choice.
				jsonObject.put("isNewAddr", "0");

				jsonObject.put("svrInfo", new JSONObject());

				// Posts the JSON body with the ChgWare method name to the same service as the
				// download.
				return AccessServer.postJsonAPI7(wr.get(), "https://api.shop.example/service/invoke/",
						jsonObject.toString(), wr.get().getString(R.string.spapiuser),
						wr.get().getString(R.string.spapipwd), wr.get().getString(R.string.RtnServiceApi),
						"ChgWare");
			} catch (JSONException e) {
				// A JSON building error falls through to the null return, which onPostExecute
				// treats as nothing to show.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			Tools.ablishDialog();
			// Re-enables the submit view before any result check, so a failed check or an empty
			// reply still lets the user try again.
			wr.get().submit.setClickable(true);
			if(result == null){
				return;
			}

			try {
				// A reply without Body or Code is ignored silently; Code "1" counts as success,
				// and any other code shows the server's Message in a dialog whose button only
				// closes it.
				if(result.isNull("Body")){
					return;
				}
				JSONObject object = result.getJSONObject("Body");
				if(object.isNull("Code")){
					return;
				}

				String Code = object.getString("Code");
				if("1".equals(Code)){
					wr.get().onSuccessOperation(object);
				}else{
					String Message = object.getString("Message");
					AlertDialog.Builder dialog = new AlertDialog.Builder(wr.get(),AlertDialog.THEME_HOLO_LIGHT);
					dialog.setTitle("来自示例商城的消息");
					dialog.setMessage(Message);
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					dialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs on the main thread through the activity's handler to tell the user which item
		 * failed the check; type 1 asks for a reason and type 2 for a color and size, naming the
		 * item by its StyleName.
		 */
		private class MyRunable implements Runnable{
			private int index,type;

			public MyRunable(int index,int type) {
				this.index=index;
				this.type=type;
			}
			public void run() {
				String msg="";
				switch (type) {
				case 1:
					msg="请选择 "+wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(index).StyleName+" 的换货原因";
					break;
				case 2:
					msg="请选择 "+wr.get().mReturnAndChangeServiceAnalysis.CanChgWareList.get(index).StyleName+" 需换货的颜色尺码";
					break;
				}
				Toast.makeText(wr.get(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Success replies carry the new service number in Data; it is stored before moving to the
	 * detail screen because that launch needs it.
	 */
	private void onSuccessOperation(JSONObject object) throws JSONException {

		String Message = object.getString("Message");
		mServiceCode = object.getString("Data");
		ToastUtil.showMsgAlert(this, Message, this.getString(R.string.operation_success));

		sureBtnToNewPage();
	}
	
	
	private void sureBtnToNewPage() {

		// Opens the detail screen with 2, the order code and the new service number, then finishes
		// so that Back does not return to the submitted form.
		ReturnOrChangeDetailActivity.launch(this, 2, orderCode, mServiceCode);

		finish();
	}
}
