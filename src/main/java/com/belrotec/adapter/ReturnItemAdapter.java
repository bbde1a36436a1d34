/*
 * Backs a list of returnable order lines, one row per OrderSub, and keeps the user's choices in
 * parallel per-row arrays indexed by list position. Each row shows name, price and a gift label,
 * plus three clickable labels that open single-choice dialogs: return quantity, top-level reason
 * and sub-reason. The sub-reason dialog reads the top-level reason index stored for the row, so
 * the top-level pick comes first. When a row's reasons are not loaded yet, the click asks the
 * activity to download them. A pending-row field and a flag then make a later getView reopen the
 * dialog.
 */
package com.belrotec.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.android.activity.member.ReturnListActivity;
import com.belrotec.android.entity.ChildReason;
import com.belrotec.android.entity.FatherReason;
import com.belrotec.android.entity.OrderSub;

import java.util.ArrayList;

/**
 * Row state lives in the arrays below rather than in the views, because recycled row views are
 * rebound from those arrays on every getView call.
 */
public class ReturnItemAdapter extends BaseAdapter {

	private ReturnListActivity context;
	private ArrayList<OrderSub> orderList;
	private boolean flag = true;

	/**
	 * Quantity choices for the row most recently bound or clicked; rebuilt from canrtnqty each
	 * time, so it only ever holds one row's values.
	 */
	public String[] num;
	private ArrayList<FatherReason> reasonList;
	private String[] reason_1;
	private ArrayList<ChildReason> childReasonList;
	/**
	 * Scratch key built during reason picks; only its value after a sub-reason pick is copied into
	 * skus.
	 */
	private String sku_;
	/**
	 * Chosen return quantity per row, kept as text; each entry starts at "0".
	 */
	public String[] rtnqty;
	/**
	 * Top-level reason text per row; an empty entry makes getView show the placeholder on both
	 * reason labels.
	 */
	public String[] reasonString;
	public String[] chiledrenReason;
	/**
	 * Per row, the top reason text plus "$$" plus the sub-reason text; set only by a sub-reason
	 * pick and emptied whenever the top-level dialog opens.
	 */
	public String[] skus;
	/**
	 * Code of the chosen sub-reason per row; emptied when a new top-level reason is picked.
	 */
	public String[] childrenReasonCode;
	private ListView listView;
	/**
	 * Holder of the row bound last; the click listeners use their captured view and position
	 * instead of this field.
	 */
	private ViewHolder holder;
	
	/**
	 * Per row, -1 until a reason download is requested for it, then equal to the row's own
	 * position; the top-level click compares the two to choose between downloading and showing the
	 * dialog.
	 */
	private int[] pos;
	/**
	 * Per row, the index of the top-level reason last picked.
	 */
	private int[] reasonIndex;

	/**
	 * Sizes every per-row array from the order list here, and getView indexes them by position, so
	 * the list is expected to keep this length.
	 */
	public ReturnItemAdapter(ReturnListActivity context,
			ArrayList<OrderSub> orderList, ListView listView) {
		this.context = context;
		this.orderList = orderList;
		rtnqty = new String[orderList.size()];
		reasonString = new String[orderList.size()];
		chiledrenReason = new String[orderList.size()];
		for (int i = 0; i < orderList.size(); i++) {
			rtnqty[i] = "0";
			reasonString[i] = "";
			chiledrenReason[i] = "";
		}
		skus = new String[orderList.size()];
		childrenReasonCode = new String[orderList.size()];
		pos = new int[orderList.size()];
		reasonIndex = new int[orderList.size()];
		for (int i = 0;i < orderList.size(); i++) {
			skus[i] = "";
			childrenReasonCode[i] = "";
			// reasonIndex keeps Java's default 0, so a row's first reason dialog preselects the
			// first entry.
			pos[i] = -1;
		}
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return this.orderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the OrderSub at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Only a new view is inflated and its six labels looked up; a recycled view carries its
		// holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.return_product_item, null);
			holder = new ViewHolder();
			holder.return_product_name = (TextView) convertView
					.findViewById(R.id.return_product_name);
			holder.return_product_price_value = (TextView) convertView
					.findViewById(R.id.return_product_price_value);
			holder.spinner_num = (TextView) convertView
					.findViewById(R.id.spinner_num);
			holder.spinner_reson_1 = (TextView) convertView
					.findViewById(R.id.spinner_reson_1);
			holder.spinner_reson_2 = (TextView) convertView
					.findViewById(R.id.spinner_reson_2);
			holder.return_product_gift_value = (TextView) convertView
					.findViewById(R.id.return_product_gift_value);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// One label for an isgift of exactly "1", the other for any other value, null included.
		holder.return_product_gift_value
				.setText("1".equals(orderList.get(position).getIsgift()) ? "是"
						: "否");
		holder.return_product_name.setText(orderList.get(position).getWarename());
		
		holder.return_product_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
				
		holder.return_product_price_value.setText("￥"
				+ orderList.get(position).getFxcantrnprice());
		
		// Choices run from 0 to canrtnqty inclusive, so a picked index equals the quantity: for
		// canrtnqty "3", num is {"0","1","2","3"}. parseInt throws NumberFormatException on a
		// non-numeric count.
		num = new String[Integer.parseInt(orderList.get(position)
				.getCanrtnqty()) + 1];

		for (int i = 0; i < num.length; i++) {
			num[i] = i + "";
		}
		
		if (rtnqty[position].equals(""))
			holder.spinner_num.setText("请选择...");
		else
			holder.spinner_num.setText(rtnqty[position]);

		holder.spinner_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final TextView textView = (TextView) v;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("请选择数量");

				try {
					num = new String[Integer.parseInt(orderList.get(position)
							.getCanrtnqty()) + 1];
					for (int i = 0; i < num.length; i++) {
						num[i] = i + "";
					}
					// Preselects index 0 whatever quantity is stored for the row.
					builder.setSingleChoiceItems(num, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int index) {
									dialog.cancel();
									// Rebuilt here because getView for another row may have
									// replaced the shared num while the dialog was open.
									num = new String[Integer
											.parseInt(orderList.get(position)
													.getCanrtnqty()) + 1];

									for (int i = 0; i < num.length; i++) {
										num[i] = i + "";
									}
									// Stored in the per-row array so the quantity survives view
									// recycling and rebinding.
									rtnqty[position] = num[index];
									textView.setText(num[index]);

								}
							});
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					builder.show();
				} catch (NullPointerException e) {
					Toast.makeText(context, "请选择颜色", Toast.LENGTH_LONG).show();
				}
			}

		});

		if (orderList != null) {
			if (orderList.size() > 0) {

			}
		}
		// Reason labels are restored from the arrays, since a recycled view may still show another
		// row's text.
		if (reasonString[position].equals("")) {
			holder.spinner_reson_1.setText("请选择...");
			holder.spinner_reson_2.setText("请选择...");
		} else {
			holder.spinner_reson_1.setText(reasonString[position]);
			if (!chiledrenReason[position].equals("")) {
				holder.spinner_reson_2.setText(chiledrenReason[position]);
			}
		}

		holder.spinner_reson_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// A nonzero saveposition means a download is pending for that row, and the dialog
				// lists that row's reasons whichever row's label fired the click. Because 0 also
				// stands for none pending, row 0 never takes this path.
				if(saveposition != 0){
					try {
						reasonList = orderList.get(saveposition).getFatherList();
						reason_1 = new String[reasonList.size()];
						for (int i = 0; i < reasonList.size(); i++) {
							reason_1[i] = reasonList.get(i).getReason();
						}
						// The stored key is emptied as soon as the dialog opens, even if the user
						// then cancels.
						skus[saveposition] = "";
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle("请选择原因");
						builder.setSingleChoiceItems(reason_1,
								reasonIndex[saveposition],
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										// getChildAt counts only the attached children, so the
										// row is looked up relative to the first visible position
										// and its labels are skipped while it is off screen.
										View row = listView.getChildAt(saveposition
												- listView.getFirstVisiblePosition());
										if (row != null) {
											TextView tv = (TextView) row.findViewById(
													R.id.spinner_reson_1);
											tv.setText(reason_1[which]);
											TextView tv1 = (TextView) row.findViewById(
													R.id.spinner_reson_2);
											tv1.setText("请选择...");
										}
										reasonString[saveposition] = reason_1[which];
										chiledrenReason[saveposition] = "";
										childrenReasonCode[saveposition] = "";

										// Starts the composite key as the reason text plus "$$";
										// the sub-reason dialog rebuilds it from reasonString and
										// adds the chosen sub-reason text.
										sku_ = reason_1[which] + "$$";
										childReasonList = reasonList.get(which)
												.getChildReasonList();
										String[] childReason_1 = new String[childReasonList
												.size()];
										for (int i = 0; i < childReasonList
												.size(); i++) {
											childReason_1[i] = childReasonList
													.get(i).getReason();
										}
										// The selected index is kept per row, and the
										// sub-reason dialog reads it back the same way.
										reasonIndex[saveposition] = which;
										// Clears the pending row so later clicks take the normal
										// path.
										saveposition = 0;
										ArrayAdapter<String> adapter_2 = new ArrayAdapter<String>(
												context,
												android.R.layout.simple_spinner_item,
												childReason_1);
										adapter_2
												.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									}
								});
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Cancelling also clears the pending row; otherwise every
										// later top-level click would keep showing that row's
										// reasons.
										saveposition = 0;
									}
								});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								saveposition = 0;
							}
						});
						builder.show();
					} catch (NullPointerException e) {
						Toast.makeText(context, "请选择上一级原因",
								Toast.LENGTH_LONG).show();
					}
				}else{
					// Only the first click on a row requests its download, because pos is then set
					// to the row's position and not reset here.
					if(pos[position] != position){
						// reasons for this row not loaded yet: fetch them, the dialog opens on the next refresh
						pos[position] = position;
						flag = false;
						// A false returnFlag1 makes the next getView click a reason label by code
						// to open the dialog once data may be there, and saveposition tells that
						// click which row to use.
						returnFlag1 = false;
						saveposition = position;
						context.downloadReturnReasonData(position);
					}else{
					final TextView textView = (TextView) v;
					
					try {
						reasonList = orderList.get(position).getFatherList();
						reason_1 = new String[reasonList.size()];
						for (int i = 0; i < reasonList.size(); i++) {
							reason_1[i] = reasonList.get(i).getReason();
						}
						// Opening the dialog empties this row's key before any choice is made.
						skus[position] = "";
						System.out.println("请选择" + position);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle("请选择原因");
						builder.setSingleChoiceItems(reason_1,
								reasonIndex[position],
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										View row = listView.getChildAt(position
												- listView.getFirstVisiblePosition());
										if (row != null) {
											TextView tv = (TextView) row
													.findViewById(
															R.id.spinner_reson_1);
											tv.setText(reason_1[which]);
											TextView tv1 = (TextView) row
													.findViewById(
															R.id.spinner_reson_2);
											tv1.setText("请选择...");
										}
										reasonString[position] = reason_1[which];
										chiledrenReason[position] = "";
										childrenReasonCode[position] = "";

										sku_ = reason_1[which] + "$$";
										childReasonList = reasonList.get(which)
												.getChildReasonList();
										String[] childReason_1 = new String[childReasonList
												.size()];
										for (int i = 0; i < childReasonList
												.size(); i++) {
											childReason_1[i] = childReasonList
													.get(i).getReason();
										}
										// Saved per row so the sub-reason dialog looks up the
										// children of this top-level reason.
										reasonIndex[position] = which;
										ArrayAdapter<String> adapter_2 = new ArrayAdapter<String>(
												context,
												android.R.layout.simple_spinner_item,
												childReason_1);
										adapter_2
												.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									}
								});
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
							}
						});
						builder.show();
					} catch (NullPointerException e) {
						Toast.makeText(context, "请选择上一级原因",
								Toast.LENGTH_LONG).show();
					}
				}}
			}
		});

		holder.spinner_reson_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final TextView textView = (TextView) v;

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("请选择原因");

				try {
					// Relies on this row's reasons having been downloaded; if they were not, the
					// NullPointerException is caught and the user is asked to choose the parent
					// reason first.
					childReasonList = orderList.get(position).getFatherList()
							.get(reasonIndex[position]).getChildReasonList();
					String[] childReason_1 = new String[childReasonList
							.size()];

					for (int i = 0; i < childReasonList.size(); i++) {
						childReason_1[i] = childReasonList.get(i).getReason();
					}

					// Preselects the first sub-reason, not the one stored for the row.
					builder.setSingleChoiceItems(childReason_1, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									textView.setText(childReasonList
											.get(which).getReason());
									// The key is rebuilt from this row's top-level reason.
									sku_ = reasonString[position] + "$$"
											+ childReasonList.get(which).getReason();
									// Text, key and code are all written together, so the three
									// per-row arrays stay in step for this row.
									chiledrenReason[position] = childReasonList
											.get(which).getReason();
									skus[position] = sku_;
									childrenReasonCode[position] = childReasonList
											.get(which).getReasonCode();
								}
							});
					
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					builder.show();
				} catch (NullPointerException e) {
					Toast.makeText(context, "请选择上一级原因",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// Fires once after a download request. The click lands on the label of the row being
		// bound, and with saveposition set it opens the pending row's dialog.
		if (!returnFlag1) {
			holder.spinner_reson_1.performClick();
			returnFlag1 = true;
		}
		return convertView;
	}

	/**
	 * 0 means no reason download is pending; otherwise it is the row position the next top-level
	 * dialog belongs to.
	 */
	private int saveposition = 0;
	/**
	 * False only between a download request and the next getView, which resets it after its
	 * programmatic click.
	 */
	private boolean returnFlag1 = true;
	private boolean returnFlag2 = true;

	/**
	 * Caches the six labels of one row layout and is stored as the view's tag so recycled rows
	 * skip findViewById.
	 */
	public class ViewHolder {
		public TextView return_product_name;
		public TextView return_product_price_value;
		public TextView spinner_num;
		public TextView spinner_reson_1;
		public TextView spinner_reson_2;
		public TextView return_product_gift_value;
	}

}
