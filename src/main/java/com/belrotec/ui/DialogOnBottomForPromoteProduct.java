/*
 * Shows a bottom dialog where the user picks a color and a size of the first product in the given
 * detail analysis, then claims that item under a promotion. The constructor wires two chip lists
 * to MyCustomAdapter instances. Picking a color reloads the size list through changeSizeAdapter
 * and clears the size choice, and the confirm button only proceeds once a size is chosen.
 * getPromote sends a JSON request through DialogOnBottomManager.AddPromote, and AddPromoteCallBack
 * turns the response into message codes. The handler shows a toast for each code, or on success
 * dismisses the dialog and opens ChoiceDiscountActivity.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.welnetra.net.DialogOnBottomManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.adapter.FreeShippingProductListAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.activity.shopping.ChoiceDiscountActivity;
import com.belrotec.android.bll.NewProductDetailAnalysis;
import com.belrotec.android.entity.ware.ColorArr;
import com.belrotec.android.entity.ware.SpecArr;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogOnBottomForPromoteProduct extends DialogOnBottom {

	private View mMenuView;
	private TextView tv_sure, tv_color_size, tv_stock, tv_price, tv_number;
	private ImageView iv_close, iv_minus, iv_add, iv_product_img;
	private CustomListView color_layout, size_layout;
	/**
	 * Color entries of the first product, in the same order as color_list, so a position in the
	 * color chips is also an index into this list.
	 */
	private ArrayList<ColorArr> ColorArr;
	private List<String> color_list, size_list;
	/**
	 * Color position 0 is preselected; a size position of -1 means no size has been chosen yet.
	 */
	private int isColorCheckedPosition = 0;
	private int isSizeCheckedPosition = -1;
	private String str_color = "", str_size = "";
	private int number = 1;
	private Context context;
	private String cuscode;
	private String cartType;
	private String prmcode;
	private NewProductDetailAnalysis mNewProductDetailAnalysis;
	private MyCustomAdapter mColorAdapter, mSizeAdapter;

	public DialogOnBottomForPromoteProduct(Context context, NewProductDetailAnalysis mNewProductDetailAnalysis, String cuscode, String cartType, String prmcode) {
		super(context, R.layout.dialogonbottomforpromote_colorsize);
		this.context = context;
		this.cuscode = cuscode;
		this.cartType = cartType;
		this.prmcode = prmcode;
		this.mNewProductDetailAnalysis = mNewProductDetailAnalysis;
		ColorArr = mNewProductDetailAnalysis.getProductList().get(0).getColorArr();

		// 获取自定义Dialog布局中的控件
		mMenuView = super.mMenuView;
		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
		tv_sure.setVisibility(View.VISIBLE);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a chosen size matters here, because a color is always selected; after any
				// color change the size is reset to -1, so a size must be picked again.
				if (isSizeCheckedPosition != -1) {
					getPromote();
				} else {
					Toast.makeText(DialogOnBottomForPromoteProduct.this.context, "请选择颜色尺码！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tv_color_size = (TextView) mMenuView.findViewById(R.id.tv_color_size);
		tv_stock = (TextView) mMenuView.findViewById(R.id.tv_stock);
		tv_price = (TextView) mMenuView.findViewById(R.id.tv_price);
		tv_price.setText(mNewProductDetailAnalysis.getWareModel().getPrice() + "");
		color_layout = (CustomListView) mMenuView.findViewById(R.id.color_layout);
		size_layout = (CustomListView) mMenuView.findViewById(R.id.size_layout);

		iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		iv_minus = (ImageView) mMenuView.findViewById(R.id.iv_minus);
		iv_add = (ImageView) mMenuView.findViewById(R.id.iv_add);
		tv_number = (TextView) mMenuView.findViewById(R.id.tv_number);
		// The quantity shown comes from the analysis, and getPromote sends the same getQty value
		// as qty.
		tv_number.setText(mNewProductDetailAnalysis.getQty() + "");

		iv_minus.setEnabled(false);
		// Matches the preselected color position 0, so the label is right before any tap.
		str_color = ColorArr.get(0).getColorName();
		tv_stock.setText(mNewProductDetailAnalysis.getWareModel().getStyleName());
		iv_product_img = (ImageView) mMenuView.findViewById(R.id.iv_product_img);

		if (ColorArr != null && ColorArr.size() > 0) {
			UILApplication.mFinalBitmap.display(iv_product_img, mNewProductDetailAnalysis.getStylePicPath() + ColorArr.get(0).getColorPic());
		}

		// Spacing is given in dp and converted to pixels: 8dp between rows and 10dp between chips.
		color_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
		color_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
		if (ColorArr != null) {
			color_list = new ArrayList<String>();
			for (ColorArr arr : ColorArr)
				color_list.add(arr.getColorName());
			// Built in ColorArr order so a chip position maps directly to ColorArr.get(position).
			mColorAdapter = new MyCustomAdapter(this, color_list);
			mColorAdapter.setPosition(isColorCheckedPosition);
			color_layout.setAdapter(mColorAdapter);
			color_layout.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Store the new color, redraw the highlight, then rebuild the sizes for that
					// color; the rebuild also clears the chosen size, so the label is reset to a
					// prompt for a size.
					isColorCheckedPosition = position;
					str_color = DialogOnBottomForPromoteProduct.this.ColorArr.get(isColorCheckedPosition).getColorName();
					mColorAdapter.setPosition(isColorCheckedPosition);
					mColorAdapter.notifyDataSetChanged();

					changeSizeAdapter(isColorCheckedPosition);
					tv_color_size.setText("请选择  尺码");
				}
			});
		}

		size_layout.setDividerHeight(DensityUtil.dip2px(this.context, 8));
		size_layout.setDividerWidth(DensityUtil.dip2px(this.context, 10));
		if (ColorArr != null) {
			size_list = new ArrayList<String>();
			// Initial sizes come from color 0, in step with the preselected color position.
			for (SpecArr arr : ColorArr.get(0).getSpecArr())
				size_list.add(arr.getSpec());
			mSizeAdapter = new MyCustomAdapter(this, size_list);
			mSizeAdapter.setPosition(isSizeCheckedPosition);
			size_layout.setAdapter(mSizeAdapter);
			size_layout.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Tapping the already selected size keeps it selected; there is no toggle off.
					if (isSizeCheckedPosition != position) {
						isSizeCheckedPosition = position;
					}
					// The label quotes both choices, e.g. color Red and size M give "Red"  "M".
					if (isSizeCheckedPosition != -1) {
						str_size = DialogOnBottomForPromoteProduct.this.ColorArr.get(isColorCheckedPosition).getSpecArr().get(isSizeCheckedPosition).getSpec();
						tv_color_size.setText("\"" + str_color + "\"" + "  \"" + str_size + "\"");
					}
					mSizeAdapter.setPosition(isSizeCheckedPosition);
					mSizeAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Renders a list of strings as chips and highlights the one at position with border2 and white
	 * text, with all others using border and black text. The dialog is held weakly and only read
	 * in the constructor to get a Context.
	 */
	private static class MyCustomAdapter extends CustomAdapter {

		private List<String> list;
		private LayoutInflater inflater;
		private WeakReference<DialogOnBottomForPromoteProduct> mReference;
		private int position = -1;

		public MyCustomAdapter(DialogOnBottomForPromoteProduct dialog, List<String> list) {
			mReference = new WeakReference<DialogOnBottomForPromoteProduct>(dialog);
			this.list = list;
			// The reference is read at once while the caller still holds the dialog, so get()
			// returns it here.
			inflater = LayoutInflater.from(mReference.get().context);
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setList(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled rows by keeping the TextView in a ViewHolder stored as the view tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.assortment_colorsize_textitem, null);
				holder.tv = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String item = list.get(position);
			holder.tv.setText(item);
			// With position -1 no row matches, so nothing is highlighted.
			if (position == this.position) {
				holder.tv.setBackgroundResource(R.drawable.border2);
				holder.tv.setTextColor(Color.WHITE);
			} else {
				holder.tv.setBackgroundResource(R.drawable.border);
				holder.tv.setTextColor(Color.BLACK);
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView tv;
		}
	}

	/**
	 * Swaps the product image to the picture of the chosen color and replaces the size list with
	 * that color's specs. The size selection is reset to -1 so an old index is not applied to a
	 * different size list, where it could be out of range or mean another spec.
	 */
	private void changeSizeAdapter(int position) {
		if (ColorArr != null && ColorArr.size() > 0) {
			UILApplication.mFinalBitmap.display(iv_product_img, mNewProductDetailAnalysis.getStylePicPath() + ColorArr.get(position).getColorPic());
		}

		if (ColorArr != null) {
			// Guards the index before reading specs for the color.
			if (ColorArr.size() > 0 && position < ColorArr.size()) {
				size_list = new ArrayList<String>();
				for (SpecArr arr : ColorArr.get(position).getSpecArr())
					size_list.add(arr.getSpec());
				// The adapter is only created when ColorArr was non-null in the constructor.
				if (mSizeAdapter != null) {
					isSizeCheckedPosition = -1;
					mSizeAdapter.setPosition(isSizeCheckedPosition);
					mSizeAdapter.setList(size_list);
					mSizeAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void dismiss() {
		// Clears the static showing flags held by other screens before the base dismiss, so those
		// screens can open a dialog again.
		NewProductDetailsActivity.isColorSizeDialogShowing = false;
		NewProductDetailsActivity.isAddBuyDialogShowing = false;
		FreeShippingProductListAdapter.isColorSizeDialogShowing = false;
		super.dismiss();
	}

	private void getPromote() {

		Tools.dialog(context);
		// The ware code may hold several codes separated by commas, and only the first is sent:
		// "A1,A2" sends "A1". The lookup uses the same first product and the two chosen indexes.
		String[] wareCodeArr = mNewProductDetailAnalysis.getProductList().get(0).getColorArr().get(isColorCheckedPosition).getSpecArr().get(isSizeCheckedPosition).getWareCode().split(",");
		com.alibaba.fastjson.JSONObject promotionObj = new com.alibaba.fastjson.JSONObject();
		promotionObj.put("cuscode", cuscode);
		promotionObj.put("cartType", cartType);
		promotionObj.put("prmcode", prmcode);
		promotionObj.put("warecode", wareCodeArr[0]);
		promotionObj.put("qty", mNewProductDetailAnalysis.getQty() + "");
		promotionObj.put("ip", Tools.getLocalIpAddress(context));
		// The request runs asynchronously; the progress dialog opened above stays up until the
		// handler receives a result.
		DialogOnBottomManager.AddPromote(context, promotionObj.toJSONString(), AddPromoteCallBack);
	}

	/**
	 * IsError false with Body.Code 1 means success, and Code 104 shows the server's Body.Message.
	 * Any other code, IsError true, a JSON parse error or a network failure gives the generic
	 * toast.
	 */
	FinalAjaxCallBack AddPromoteCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject data = new JSONObject(t);
				if (!data.getBoolean("IsError")) {
					int code = data.getJSONObject("Body").getInt("Code");
					// Stored before the message is sent, so the handler can show it for code 104.
					message = data.getJSONObject("Body").getString("Message");
					if (code == 1) {
						handler.sendMessage(handler.obtainMessage(ADDPROMOTION_SECCUSS));
					} else if (code == 104) {
						handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_1));
					} else {
						handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
			}
		}
	};
	/**
	 * Message codes shared by the callback and the handler.
	 */
	private final int ADDPROMOTION_SECCUSS = 4;
	private final int GETDATA_ERREOR_ = 2;
	private final int GETDATA_ERREOR_1 = 3;
	private String message;

	/**
	 * A Handler built with no Looper is bound to the thread that creates the dialog. Posting
	 * results here makes the toasts, dismiss and activity start run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The progress dialog is closed first, whatever code arrives.
			Tools.ablishDialog();
			switch (msg.what) {
			case GETDATA_ERREOR_:
				Toast.makeText(context, "抱歉，无可参与的活动", Toast.LENGTH_SHORT).show();
				break;
			case GETDATA_ERREOR_1:
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				break;
			case ADDPROMOTION_SECCUSS:
				Toast.makeText(context, "已成功领取商品!", Toast.LENGTH_SHORT).show();
				// Dismiss runs before the activity starts, which also resets the showing flags.
				dismiss();
				context.startActivity(new Intent(context, ChoiceDiscountActivity.class));
				break;
			}
		}

	};

}
