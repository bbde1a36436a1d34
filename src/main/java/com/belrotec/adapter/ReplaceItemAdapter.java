/*
 * Backs a list of exchangeable order lines. Each row shows the item's name and message, and lets
 * the user pick a quantity, a replacement color and size, and a first- and second-level reason,
 * each through a single-choice AlertDialog. Each choice is written into public per-row arrays
 * indexed by list position, and getView restores the row's labels from them when a row is bound
 * again. Color must be picked before size because the color dialog fills that row's sizeList, and
 * the first-level reason must be picked before the second. Reasons load on demand: the first click
 * asks the activity to download them, and a later getView for that row opens the reason dialog
 * through performClick, coordinated by pos, saveposition and returnFlag1.
 */
package com.belrotec.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.android.activity.member.ReplaceListActivity;
import com.belrotec.android.entity.ChildReason;
import com.belrotec.android.entity.Color;
import com.belrotec.android.entity.FatherReason;
import com.belrotec.android.entity.OrderSub;
import com.belrotec.android.entity.Size;
import com.belrotec.ui.MoreOrderListView;

import java.util.ArrayList;

/**
 * One instance serves one orderList. The holder field and the dialog arrays num, reason_1,
 * colorList, reasonList and childReasonList are shared by all rows and are overwritten on each
 * bind or click, so only the per-position arrays keep a row's state.
 */
public class ReplaceItemAdapter extends BaseAdapter {
	private ReplaceListActivity context;
	private ArrayList<OrderSub> orderList;
	/**
	 * Holds the views of the row bound most recently. Click handlers reach their views through the
	 * clicked View or listView rather than through this field.
	 */
	private ViewHolder holder;
	/**
	 * Quantity labels from "0" up to the row's canrtnqty, so "3" gives 0, 1, 2, 3. It is rebuilt
	 * on each bind and each dialog.
	 */
	public String[] num;
	public String[] reason_1;
	/**
	 * Per-row combined reason key. It is set only when a second-level reason is picked and is
	 * cleared to empty when the first-level dialog opens.
	 */
	public String[] skus;
	/**
	 * Per-row SKU of the chosen size. It is cleared when the color dialog opens, so a row has a
	 * SKU only after a color and then a size are picked.
	 */
	public String[] sku;
	/**
	 * Per-row id of the chosen color, empty until a color is picked.
	 */
	public String[] color_;
	/**
	 * Per-row id of the chosen size. It is set to null as soon as the size dialog opens and holds
	 * an id only after a size is picked there.
	 */
	public String[] size_;
	private ArrayList<Color> colorList;
	private ArrayList<FatherReason> reasonList;
	private ArrayList<ChildReason> childReasonList;
	private MoreOrderListView listView;
	private String sku_;
	private int whitch = 0;
	/**
	 * False while a reason download for a row is awaited, so the next bind of that row can reopen
	 * the dialog. getView sets it back to true.
	 */
	private boolean returnFlag1 = true;
	/**
	 * Row whose reason download is pending. While it is nonzero, a first-level click opens the
	 * dialog for this row instead of the clicked one. The dialog resets it to 0 on a choice, on
	 * the cancel button or on cancel.
	 */
	private int saveposition = 0;
	/**
	 * Per-row chosen quantity as text, "0" until one is picked.
	 */
	public String[] rtnqty;
	/**
	 * pos[i] equals i once row i has requested its reasons, and -1 before that. So the first click
	 * downloads the data and later clicks open the dialog.
	 */
	private int[] pos;
	/**
	 * Index of the chosen first-level reason per row. It is also the preselected item when the
	 * first-level dialog reopens.
	 */
	private int[] reasonIndex;
	public String[] saveNum;
	/**
	 * Display text of the chosen color and size, which getView uses to restore row labels after a
	 * view is recycled.
	 */
	public String[] saveColor;
	public String[] saveSize;
	/**
	 * Code of the chosen second-level reason, cleared whenever a new first-level reason is picked.
	 */
	public String[] childrenReasonCode;
	/**
	 * Display text of the chosen first- and second-level reasons, from which getView restores the
	 * reason labels.
	 */
	public String[] reasonString;
	public String[] chiledrenReason;

	/**
	 * Sizes of the chosen color per row, filled by the color dialog and null until then.
	 */
	public ArrayList<Size>[] sizeList;

	/**
	 * Every per-row array is sized from orderList at construction. The list must not change size
	 * afterwards, or position indexes will run past the arrays. Each entry starts empty, except
	 * that rtnqty starts at "0", pos at -1 and reasonIndex at 0.
	 */
	public ReplaceItemAdapter(ReplaceListActivity context,
			ArrayList<OrderSub> orderList, MoreOrderListView listView) {
		this.context = context;
		this.orderList = orderList;

		rtnqty = new String[orderList.size()];
		pos = new int[orderList.size()];
		reasonIndex = new int[orderList.size()];
		saveNum = new String[orderList.size()];
		saveColor = new String[orderList.size()];
		saveSize = new String[orderList.size()];
		childrenReasonCode = new String[orderList.size()];
		reasonString = new String[orderList.size()];
		chiledrenReason = new String[orderList.size()];
		sizeList = new ArrayList[orderList.size()];

		for (int j = 0; j < orderList.size(); j++) {
			rtnqty[j] = "0";
			pos[j] = -1;
			saveNum[j] = "";
			saveColor[j] = "";
			saveSize[j] = "";
			childrenReasonCode[j] = "";
			reasonString[j] = "";
			chiledrenReason[j] = "";
		}

		skus = new String[orderList.size()];
		for (int j = 0; j < orderList.size(); j++) {
			skus[j] = "";
		}

		sku = new String[orderList.size()];
		for (int j = 0; j < orderList.size(); j++) {
			sku[j] = "";
		}

		color_ = new String[orderList.size()];
		for (int j = 0; j < orderList.size(); j++) {
			color_[j] = "";
		}

		size_ = new String[orderList.size()];
		for (int j = 0; j < orderList.size(); j++) {
			size_[j] = "";
		}

		this.listView = listView;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	/**
	 * Returns the position itself, not the OrderSub, so callers that need the data must index
	 * orderList.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's TextViews. The spinner_ fields are plain TextViews that open dialogs when
	 * clicked.
	 */
	public class ViewHolder {
		public TextView spinner_num;
		public TextView spinner_reson_1;
		public TextView spinner_reson_2;
		public TextView spinner_color;
		public TextView spinner_size;
		public TextView return_product_name;
		public TextView return_product_price_value;

	}

	/**
	 * Binds one row. It fills name and message, restores the saved quantity, color, size and
	 * reason labels, and attaches click handlers that each capture this position. Every bind
	 * replaces the view's listeners, so a recycled view's handlers always write to the arrays of
	 * the row it now shows.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		if (view == null) {
			// A row view is inflated only when none is recycled. Its views are looked up once and
			// cached in a ViewHolder stored as the view's tag.
			view = inflater.inflate(R.layout.replace_product_item, null);
			holder = new ViewHolder();
			holder.return_product_name = (TextView) view
					.findViewById(R.id.return_product_name);
			holder.return_product_price_value = (TextView) view
					.findViewById(R.id.return_product_price_value);
			holder.spinner_num = (TextView) view.findViewById(R.id.spinner_num);
			holder.spinner_reson_1 = (TextView) view
					.findViewById(R.id.spinner_reson_1);
			holder.spinner_reson_2 = (TextView) view
					.findViewById(R.id.spinner_reson_2);
			holder.spinner_color = (TextView) view
					.findViewById(R.id.spinner_color);
			holder.spinner_size = (TextView) view
					.findViewById(R.id.spinner_size);

			view.setTag(holder);

		} else {
			// A recycled view brings its ViewHolder through the tag, so the lookups are skipped.
			holder = (ViewHolder) view.getTag();
		}

		holder.return_product_name.setText(orderList.get(position)
				.getWarename());
		// The size dialog later replaces this text with the chosen size's message, but each rebind
		// sets it back to the order line's message.
		holder.return_product_price_value.setText(orderList.get(position)
				.getMessage());

		// canrtnqty must be an integer string, since a NumberFormatException from parseInt is not
		// caught here.
		num = new String[Integer.parseInt(orderList.get(position).getCanrtnqty()) + 1];
		for (int j = 0; j < num.length; j++) {
			num[j] = j + "";
		}
		// rtnqty starts at "0", so the placeholder shows only if that entry is set to empty.
		if (rtnqty[position].equals("")) {
			holder.spinner_num.setText("请选择...");
		} else {
			holder.spinner_num.setText(rtnqty[position]);
		}
		holder.spinner_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked view is this row's quantity label, so the choice is shown there and
				// not through the shared holder.
				final TextView textView = (TextView) v;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle("请选择数量");
				try {
					// Rebuilt at click time because num is shared and a later bind of another row
					// may have filled it with that row's labels.
					num = new String[Integer.parseInt(orderList.get(position)
							.getCanrtnqty()) + 1];
					for (int j = 0; j < num.length; j++) {
						num[j] = j + "";
					}
					// The dialog preselects item 0, and a pick stores that label in rtnqty for
					// this row.
					builder.setSingleChoiceItems(num, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									// Rebuilt again because another row's bind or click may have
									// replaced num while this dialog was open.
									num = new String[Integer
											.parseInt(orderList.get(position)
													.getCanrtnqty()) + 1];
									for (int j = 0; j < num.length; j++) {
										num[j] = j + "";
									}
									rtnqty[position] = num[which];
									textView.setText(num[which]);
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
					Toast toast = Toast.makeText(context, "请选择颜色", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});

		/**
		 * 显示第一个可选颜色，无颜色时禁用颜色和尺码选择
		 */
		if (orderList != null) {
			if (orderList.size() > 0) {
				// Whether a color list exists decides if the row can be exchanged. The enabled
				// state set here is read just below to choose which labels to restore.
				if (orderList.get(position).getColorList() != null
						&& orderList.get(position).getColorList().size() > 0) {
					holder.spinner_color.setText(""
							+ orderList.get(position).getColorList().get(0)
									.getValue());
					holder.spinner_color.setEnabled(true);
					holder.spinner_size.setEnabled(true);
				} else {
					holder.spinner_color.setText("此产品缺货，暂时不能换货。");
					holder.spinner_color.setEnabled(false);
					holder.spinner_size.setEnabled(false);
				}
			}
		}

		/**
		 * 恢复已保存的颜色和尺码
		 */
		if (!holder.spinner_color.isEnabled()) {
			// A disabled color label keeps the out-of-stock text, and only the size label gets the
			// placeholder.
			holder.spinner_size.setText("请选择...");
		} else if (saveColor[position].equals("")) {
			holder.spinner_color.setText("请选择...");
			holder.spinner_size.setText("请选择...");
		} else {
			// The size label is set only if a size was saved as well.
			holder.spinner_color.setText(saveColor[position]);
			if (!saveSize[position].equals("")) {
				holder.spinner_size.setText(saveSize[position]);
			}
		}
		holder.spinner_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TextView textView = (TextView) v;
				try {
					// colorList is shared and reassigned on every color click from this row's
					// data.
					colorList = orderList.get(position).getColorList();
					final String[] color = new String[colorList.size()];
					for (int j = 0; j < colorList.size(); j++) {
						color[j] = colorList.get(j).getValue();
					}
					// Opening the color dialog already clears this row's SKU and color id and
					// resets the visible size label, even if the dialog is then cancelled.
					// saveColor and saveSize are left as they were.
					sku[position] = "";
					color_[position] = "";
					// 清空尺码数据
					TextView spinner_size = (TextView) listView
							.getChildAt(position).findViewById(
									R.id.spinner_size);
					spinner_size.setText("请选择...");

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("需换颜色...");
					builder.setSingleChoiceItems(
							color,
							0,
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									textView.setText(color[which]);

									// The picked color's sizes become this row's sizeList for the
									// size dialog. Index which matches the color list because the
									// labels were built from it in the same order.
									sizeList[position] = orderList
											.get(position).getColorList()
											.get(which).getSizeList();

									color_[position] = orderList.get(position)
											.getColorList().get(which).getId();

									// 保存选中的颜色信息
									saveColor[position] = color[which];
								}
							});
					builder.setPositiveButton("取消",
							new android.content.DialogInterface.OnClickListener() {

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
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		holder.spinner_size.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared on opening, so size_ holds an id only after a pick in this dialog.
				size_[position] = null;
				final TextView textView = (TextView) v;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle("请选择尺码");
				try {
					// sizeList for this row is null until a color is picked, so size() throws
					// NullPointerException here, which the catch below shows as a prompt to pick a
					// color.
					final String[] ss = new String[sizeList[position].size()];
					for (int j = 0; j < sizeList[position].size(); j++) {
						ss[j] = sizeList[position].get(j).getValue();
					}

					builder.setSingleChoiceItems(ss, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									TextView spinner_price_ = (TextView) listView
											.getChildAt(position)
											.findViewById(
													R.id.return_product_price_value);
									// The row's price line shows the message of the picked size.
									spinner_price_.setText(sizeList[position]
											.get(which).getMessage());
									textView.setText(sizeList[position]
											.get(which).getValue());
									// A pick records the size's SKU, id and display value for this
									// row. Together with color_ this gives the row's full
									// replacement choice.
									sku[position] = sizeList[position]
											.get(which).getSku();
									size_[position] = sizeList[position]
											.get(which).getId();

									saveSize[position] = sizeList[position]
											.get(which).getValue();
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
					Toast toast = Toast.makeText(context, "请选择颜色", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});

		// The reason labels are restored the same way as color and size: the second level is shown
		// only when a first level was saved.
		if (reasonString[position].equals("")) {
			holder.spinner_reson_1.setText("请选择...");
			holder.spinner_reson_2.setText("请选择...");
		} else {
			holder.spinner_reson_1.setText(reasonString[position]);
			if (!chiledrenReason[position].equals("")) {
				holder.spinner_reson_2.setText(chiledrenReason[position]);
			}
		}
		// Three cases. If no download is pending and this row already requested reasons, the row's
		// dialog opens. If none is pending and this is the row's first click, a download starts.
		// If a download is pending, the dialog opens for row saveposition.
		holder.spinner_reson_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TextView textView = (TextView) v;
				if (saveposition == 0) {
					try {
						if (pos[position] == position) {
							reasonList = orderList.get(position)
									.getFatherList();
							reason_1 = new String[reasonList.size()];
							for (int j = 0; j < reasonList.size(); j++) {
								reason_1[j] = reasonList.get(j).getReason();
							}
							// Opening the dialog clears the row's combined key, so skus stays
							// empty until a second-level reason is picked again.
							skus[position] = "";
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle("请选择原因");
							builder.setSingleChoiceItems(
									reason_1,
									reasonIndex[position],
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											TextView spinner_reson_1_ = (TextView) listView
													.getChildAt(position)
													.findViewById(
															R.id.spinner_reson_1);
											spinner_reson_1_.setText(reason_1[which]);

											// 保存1级原因
											reasonString[position] = reason_1[which];
											// A new first-level reason clears the saved
											// second-level text and code, since they belonged to
											// the previous parent.
											chiledrenReason[position] = "";
											childrenReasonCode[position] = "";

											TextView spinner_reson_2_ = (TextView) listView
													.getChildAt(position)
													.findViewById(
															R.id.spinner_reson_2);
											spinner_reson_2_.setText("请选择...");
											// Here sku_ holds only the first reason and "$$". The
											// second-level pick rebuilds it in full.
											sku_ = reason_1[which] + "$$";
											childReasonList = reasonList
													.get(which)
													.getChildReasonList();
											String[] ss = new String[childReasonList
													.size()];
											for (int j = 0; j < childReasonList
													.size(); j++) {
												ss[j] = childReasonList.get(j)
														.getReason();
											}
											// The chosen first-level index is stored per row. The
											// second-level click reads it back to find its child
											// reasons.
											reasonIndex[position] = which;

											ArrayAdapter<String> adapter = new ArrayAdapter<String>(
													context,
													android.R.layout.simple_spinner_item,
													ss);

											adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										}
									});

							builder.setPositiveButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
							builder.show();

						} else {
							// 首次点击时先加载原因数据，加载后刷新时再弹出选择框
							pos[position] = position;
							// Marks the download as pending. The check at the end of getView turns
							// it back into a click once data is there.
							returnFlag1 = false;
							saveposition = position;
							// The activity downloads reasons for this position. The dialog opens
							// only when a later getView binds this row with a non-null father
							// list.
							context.downloadReturnReasonData(position);
						}

					} catch (NullPointerException e) {
						Toast toast = Toast.makeText(context, "请选择上一级原因",
								Toast.LENGTH_LONG);
						toast.show();
					}
				} else {
					// In the pending case the row comes from saveposition rather than from the
					// clicked position. This lets the click fired at bind time show the downloaded
					// reasons.
					reasonList = orderList.get(saveposition).getFatherList();
					reason_1 = new String[reasonList.size()];
					for (int j = 0; j < reasonList.size(); j++) {
						reason_1[j] = reasonList.get(j).getReason();
					}
					skus[saveposition] = "";

					// Unlike the other branch, this one resets the second-level label as soon as
					// the dialog opens.
					TextView spinner_size = (TextView) listView.getChildAt(
							saveposition).findViewById(R.id.spinner_reson_2);
					spinner_size.setText("请选择...");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle("请选择原因");
					builder.setSingleChoiceItems(reason_1, reasonIndex[saveposition],
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									TextView spinner_reson_1_ = (TextView) listView
											.getChildAt(saveposition)
											.findViewById(R.id.spinner_reson_1);
									spinner_reson_1_.setText(reason_1[which]);

									// 保存1级原因
									reasonString[saveposition] = reason_1[which];
									chiledrenReason[saveposition] = "";
									childrenReasonCode[saveposition] = "";

									TextView spinner_reson_2_ = (TextView) listView
											.getChildAt(saveposition)
											.findViewById(R.id.spinner_reson_2);
									spinner_reson_2_.setText("请选择...");
									sku_ = reason_1[which] + "$$";
									childReasonList = reasonList.get(which)
											.getChildReasonList();
									String[] ss = new String[childReasonList
											.size()];
									for (int j = 0; j < childReasonList.size(); j++) {
										ss[j] = childReasonList.get(j)
												.getReason();
									}
									reasonIndex[saveposition] = which;
									// Ends the pending state, so later first-level clicks use
									// their own row again. The cancel button and cancel do the
									// same below.
									saveposition = 0;
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(
											context,
											android.R.layout.simple_spinner_item,
											ss);

									adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								}
							});
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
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
				}
			}
		});

		// Lists the child reasons of the first-level index saved for this row, and preselects item
		// 0 rather than any earlier pick.
		holder.spinner_reson_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TextView textView = (TextView) v;

				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle("请选择原因");
				try {
					// The father list stays null until this row has loaded its reasons. The resulting
					// NullPointerException is caught below and shown as a prompt to pick the
					// first-level reason.
					childReasonList = orderList.get(position).getFatherList()
							.get(reasonIndex[position]).getChildReasonList();
					String[] ss = new String[childReasonList.size()];
					for (int j = 0; j < childReasonList.size(); j++) {
						ss[j] = childReasonList.get(j).getReason();
					}
					builder.setSingleChoiceItems(ss, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									textView.setText(childReasonList
											.get(which).getReason());

									// 保存2级原因
									chiledrenReason[position] = childReasonList
											.get(which).getReason();
									// sku_ is built as first reason, then "$$", then second
									// reason, for example "A" and "B" give "A$$B". It is rebuilt
									// from this row's saved first reason on every choice.
									sku_ = reasonString[position] + "$$"
											+ childReasonList.get(which)
													.getReason();
									// skus holds the combined key only after this pick. For a row
									// it stays empty while only a first-level reason is chosen.
									skus[position] = sku_;

									// The reason code is saved next to the display text. A new
									// first-level pick clears both.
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
					Toast toast = Toast.makeText(context, "请选择上一级原因", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
		// A first click on the first-level reason only requests data and sets returnFlag1 to
		// false. The next getView call for that row, once its reasons have arrived, simulates that
		// click to open the dialog with the loaded data. The flag is reset at once so the dialog
		// opens a single time.
		if (returnFlag1 == false && position == saveposition
				&& orderList.get(position).getFatherList() != null) {
			holder.spinner_reson_1.performClick();
			returnFlag1 = true;
		}
		return view;
	}
}
