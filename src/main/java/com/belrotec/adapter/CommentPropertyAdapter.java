/*
 * Builds the rows of a comment form from CommentAttrBean items, drawing each row according to its
 * show type. Type "3" shows five star images, "1" shows a free-text box, and "0" shows a row that
 * opens a single-choice dialog of inner values. Each row also has commentkey and commentvalue text
 * views, filled with the attribute id and a value taken from the chosen inner entry. Star taps and
 * dialog choices write into the on-screen row, which they reach through the ListView passed in, at
 * position minus the first visible position. Typed text is kept by position in the typed array,
 * linked to its EditText through the view's tag.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.CommentAttrBean;
import com.belrotec.android.entity.CommentAttrInnerBean;

import java.util.ArrayList;

public class CommentPropertyAdapter extends BaseAdapter {

	/**
	 * Taken from the context's layout inflater service and used only when a new row must be
	 * inflated.
	 */
	private LayoutInflater inflater;
	private ArrayList<CommentAttrBean> list;
	/**
	 * These public view fields are reassigned on each getView call, so they point at whichever row
	 * was bound last. The listeners therefore look their row up again through lv instead of using
	 * them.
	 */
	public TextView propertyName;
	public TextView propertyvalue;
	public RelativeLayout relate;
	public RelativeLayout sizerelate;
	public ImageView img;
	public EditText etcontent;
	public ImageView xing1;
	public ImageView xing2;
	public ImageView xing3;
	public ImageView xing4;
	public ImageView xing5;
	public int position = 0;
	/**
	 * Inner entries of the row being bound, reassigned for show types "3" and "0".
	 */
	private ArrayList<CommentAttrInnerBean> attrInnerList;
	/**
	 * The list view showing this adapter; click and dialog handlers use it to find the row
	 * currently on screen for a position.
	 */
	private ListView lv;
	private Activity activity;
	// What was typed in each free-text row, by position, so a row bound again shows it again.
	private String[] typed;

	public CommentPropertyAdapter(Context context, ListView lv,
			ArrayList<CommentAttrBean> list) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.lv = lv;
		// The cast throws ClassCastException unless the context is an Activity; the dialog builder
		// uses this activity.
		activity = (Activity) context;
		// Sized once from the list given here, with one slot per item. Each slot is null until
		// text is typed, and setText(null) shows an empty box.
		typed = new String[list.size()];
	}

	public int getCount() {
		return list.size();// 返回View的数量
	}

	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so each anonymous listener and dialog handler below captures this bind's
	 * position.
	 */
	public View getView(final int position, View v, ViewGroup p) {

		// The row's child views are stored in shared adapter fields, not on the row, so they are
		// looked up again on every bind: the setters and listeners below then go to the row being
		// bound, whether it is new or recycled.
		if (null == v) {
			v = inflater.inflate(R.layout.comment_write_item, null);
			// The watcher is attached once, on inflation, and stays with the EditText through
			// recycling. That is why it reads its slot from the tag when text changes instead of
			// capturing a position.
			final EditText et = (EditText) v.findViewById(R.id.etcontent);
			et.addTextChangedListener(new TextWatcher() {

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					// The tag is the position that the row is bound to now.
					typed[(Integer) et.getTag()] = s.toString();
				}
			});
		}
		propertyName = (TextView) v.findViewById(R.id.propertyName);
		propertyvalue = (TextView) v.findViewById(R.id.propertyvalue);
		relate = (RelativeLayout) v.findViewById(R.id.xingshow);
		sizerelate = (RelativeLayout) v.findViewById(R.id.sizerelate);
		xing1 = (ImageView) v.findViewById(R.id.xing1);
		xing2 = (ImageView) v.findViewById(R.id.xing2);
		xing3 = (ImageView) v.findViewById(R.id.xing3);
		xing4 = (ImageView) v.findViewById(R.id.xing4);
		xing5 = (ImageView) v.findViewById(R.id.xing5);
		img = (ImageView) v.findViewById(R.id.arrow);
		etcontent = (EditText) v.findViewById(R.id.etcontent);
		// The tag must be set before setText in the type "1" branch, because setText fires
		// afterTextChanged, which writes into the slot the tag names. With the old tag still in
		// place, this row's text would be copied into the slot of the position the view showed
		// before.
		etcontent.setTag(position);
		propertyName.setText(list.get(position).getAttrName());
		// The show type is compared with equals, so a null type throws. A type other than "3", "1"
		// or "0" sets no visibilities in this chain.
		if (list.get(position).getShowType().equals("3")) {
			relate.setVisibility(View.VISIBLE);
			sizerelate.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			etcontent.setVisibility(View.GONE);
			attrInnerList = list.get(position).getAttrInnerList();
			// Only the first inner entry with isDefault "1" is used, and break ends the search. If
			// no entry is default, none of the value texts or stars are written on this bind.
			for (int i = 0; i < attrInnerList.size(); i++) {
				if (attrInnerList.get(i).getIsDefault().equals("1")) {
					// commentvalue gets 6 minus the entry's attrValue, so "2" gives "4" and "5"
					// gives "1". parseInt throws NumberFormatException for a value that is not a
					// number.
					propertyvalue.setText(attrInnerList.get(i)
							.getAttrValueName());
					((TextView) v.findViewById(R.id.commentkey))
							.setText(list.get(position).getAttrId());
					((TextView) v.findViewById(R.id.commentvalue))
							.setText(""
									+ (6 - Integer.parseInt(list
											.get(position).getAttrInnerList()
											.get(i).getAttrValue())));
					// An attrValue n from "1" to "5" gives the xx1 drawable to the first n stars
					// and xx2 to the rest. For example, "3" sets xing1 to xing3 to xx1 and xing4
					// and xing5 to xx2; any other value leaves the star backgrounds unchanged.
					if (attrInnerList.get(i).getAttrValue().equals("1")) {
						xing1.setBackgroundResource(R.drawable.xx1);
						xing2.setBackgroundResource(R.drawable.xx2);
						xing3.setBackgroundResource(R.drawable.xx2);
						xing4.setBackgroundResource(R.drawable.xx2);
						xing5.setBackgroundResource(R.drawable.xx2);
					} else if (attrInnerList.get(i).getAttrValue().equals("2")) {
						xing1.setBackgroundResource(R.drawable.xx1);
						xing2.setBackgroundResource(R.drawable.xx1);
						xing3.setBackgroundResource(R.drawable.xx2);
						xing4.setBackgroundResource(R.drawable.xx2);
						xing5.setBackgroundResource(R.drawable.xx2);
					} else if (attrInnerList.get(i).getAttrValue().equals("3")) {
						xing1.setBackgroundResource(R.drawable.xx1);
						xing2.setBackgroundResource(R.drawable.xx1);
						xing3.setBackgroundResource(R.drawable.xx1);
						xing4.setBackgroundResource(R.drawable.xx2);
						xing5.setBackgroundResource(R.drawable.xx2);
					} else if (attrInnerList.get(i).getAttrValue().equals("4")) {
						xing1.setBackgroundResource(R.drawable.xx1);
						xing2.setBackgroundResource(R.drawable.xx1);
						xing3.setBackgroundResource(R.drawable.xx1);
						xing4.setBackgroundResource(R.drawable.xx1);
						xing5.setBackgroundResource(R.drawable.xx2);
					} else if (attrInnerList.get(i).getAttrValue().equals("5")) {
						xing1.setBackgroundResource(R.drawable.xx1);
						xing2.setBackgroundResource(R.drawable.xx1);
						xing3.setBackgroundResource(R.drawable.xx1);
						xing4.setBackgroundResource(R.drawable.xx1);
						xing5.setBackgroundResource(R.drawable.xx1);
					}

					break;
				}

			}

		} else if (list.get(position).getShowType().equals("1")) {
			// Hides stars, arrow and size area; propertyvalue shows the bean's remark rather than
			// an inner value.
			relate.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			sizerelate.setVisibility(View.GONE);
			// The text box shows what was typed for this row, also when the row scrolls away and
			// comes back.
			etcontent.setText(typed[position]);
			etcontent.setVisibility(View.VISIBLE);
			propertyvalue.setText(list.get(position).getRemark());
		} else if (list.get(position).getShowType().equals("0")) {

			relate.setVisibility(View.GONE);
			// Shows the arrow and the tappable size area and hides the stars and the text box.
			img.setVisibility(View.VISIBLE);
			sizerelate.setVisibility(View.VISIBLE);
			etcontent.setVisibility(View.GONE);
			// Same default search as type "3", but commentvalue gets the attrValue unchanged,
			// without the 6-minus step.
			attrInnerList = list.get(position).getAttrInnerList();
			for (int i = 0; i < attrInnerList.size(); i++) {
				if (attrInnerList.get(i).getIsDefault().equals("1")) {
					propertyvalue.setText(attrInnerList.get(i)
							.getAttrValueName());
					((TextView) v.findViewById(R.id.commentkey))
							.setText(list.get(position).getAttrId());
					((TextView) v.findViewById(R.id.commentvalue))
							.setText(list.get(position).getAttrInnerList().get(i)
									.getAttrValue());
					break;
				}

			}
		}

		// This listener and the five star listeners are set on every bind, whatever the show type,
		// replacing those a recycled row carried. A view hidden with GONE receives no taps, so
		// only the listeners matching the row's type ever fire.
		sizerelate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder billcheckaccount = new AlertDialog.Builder(activity);
				billcheckaccount.setTitle("尺码列表");
				// Dialog items are the names of all inner entries in list order, so the which
				// index below maps directly to getAttrInnerList().get(which).
				String[] arr = new String[list.get(position).getAttrInnerList().size()];
				for (int i = 0; i < list.get(position).getAttrInnerList()
						.size(); i++) {
					arr[i] = list.get(position).getAttrInnerList().get(i)
							.getAttrValueName();
				}

				// Item 0 starts checked regardless of what the row shows. Picking an item closes
				// the dialog and writes that entry into the on-screen row.
				billcheckaccount.setSingleChoiceItems(arr, 0,
						new DialogInterface.OnClickListener() {

							// Fills the same three texts a type "0" bind fills from the default
							// entry: the name, the attribute id and the raw attrValue. The choice
							// exists only in the row's views and the beans are not changed, so a
							// later bind of this position writes the default entry's values back.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// lv.getChildAt takes an index among the visible children, so the
								// row's adapter position is counted from the first visible one.
								dialog.cancel();
								((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition())
										.findViewById(R.id.propertyvalue))
										.setText(list.get(position)
												.getAttrInnerList().get(which)
												.getAttrValueName());
								((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition())
										.findViewById(R.id.commentkey))
										.setText(list.get(position).getAttrId());
								((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition())
										.findViewById(R.id.commentvalue))
										.setText(list.get(position)
												.getAttrInnerList().get(which)
												.getAttrValue());
							}
						});
				// The handler is empty; the dialog still closes on the tap, since AlertDialog
				// buttons dismiss it by default.
				billcheckaccount.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				// Cancelling runs this empty handler and leaves the row as it was.
				billcheckaccount
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
							}
						});
				// 点击后弹出窗口选择了
				billcheckaccount.show();
			}
		});

		// Star taps map onto the inner list in reverse: xing1 reads entry 4, xing2 entry 3, and so
		// on down to xing5 with entry 0, so the list needs at least five entries. Each handler
		// gives xx1 to the tapped star and those before it and xx2 to the rest. It then writes the
		// entry's name, the attribute id and 6 minus its attrValue into the row.
		xing1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The stars are fetched again from the row in lv rather than taken from the shared
				// fields, which may by now belong to another row.
				ImageView xing1 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing1);
				ImageView xing2 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing2);
				ImageView xing3 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing3);
				ImageView xing4 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing4);
				ImageView xing5 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing5);

				// One xx1 star, the same pattern a bind draws for attrValue "1".
				xing1.setBackgroundResource(R.drawable.xx1);
				xing2.setBackgroundResource(R.drawable.xx2);
				xing3.setBackgroundResource(R.drawable.xx2);
				xing4.setBackgroundResource(R.drawable.xx2);
				xing5.setBackgroundResource(R.drawable.xx2);

				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.propertyvalue)).setText(list.get(position)
						.getAttrInnerList().get(4).getAttrValueName());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentkey)).setText(list.get(position)
						.getAttrId());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentvalue))
						.setText(""
								+ (6 - Integer.parseInt(list.get(position)
										.getAttrInnerList().get(4)
										.getAttrValue())));

			}
		});

		// Works like xing1's handler, with two xx1 stars and inner entry 3. If entry 3 has
		// attrValue "2", for example, commentvalue shows "4".
		xing2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ImageView xing1 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing1);
				ImageView xing2 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing2);
				ImageView xing3 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing3);
				ImageView xing4 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing4);
				ImageView xing5 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing5);

				xing1.setBackgroundResource(R.drawable.xx1);
				xing2.setBackgroundResource(R.drawable.xx1);
				xing3.setBackgroundResource(R.drawable.xx2);
				xing4.setBackgroundResource(R.drawable.xx2);
				xing5.setBackgroundResource(R.drawable.xx2);

				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.propertyvalue)).setText(list.get(position)
						.getAttrInnerList().get(3).getAttrValueName());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentkey)).setText(list.get(position)
						.getAttrId());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentvalue))
						.setText(""
								+ (6 - Integer.parseInt(list.get(position)
										.getAttrInnerList().get(3)
										.getAttrValue())));

			}
		});

		// Three xx1 stars and inner entry 2; the rest matches xing1's handler.
		xing3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ImageView xing1 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing1);
				ImageView xing2 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing2);
				ImageView xing3 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing3);
				ImageView xing4 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing4);
				ImageView xing5 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing5);

				xing1.setBackgroundResource(R.drawable.xx1);
				xing2.setBackgroundResource(R.drawable.xx1);
				xing3.setBackgroundResource(R.drawable.xx1);
				xing4.setBackgroundResource(R.drawable.xx2);
				xing5.setBackgroundResource(R.drawable.xx2);

				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.propertyvalue)).setText(list.get(position)
						.getAttrInnerList().get(2).getAttrValueName());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentkey)).setText(list.get(position)
						.getAttrId());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentvalue))
						.setText(""
								+ (6 - Integer.parseInt(list.get(position)
										.getAttrInnerList().get(2)
										.getAttrValue())));

			}
		});

		// Four xx1 stars and inner entry 1; the rest matches xing1's handler.
		xing4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ImageView xing1 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing1);
				ImageView xing2 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing2);
				ImageView xing3 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing3);
				ImageView xing4 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing4);
				ImageView xing5 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing5);

				xing1.setBackgroundResource(R.drawable.xx1);
				xing2.setBackgroundResource(R.drawable.xx1);
				xing3.setBackgroundResource(R.drawable.xx1);
				xing4.setBackgroundResource(R.drawable.xx1);
				xing5.setBackgroundResource(R.drawable.xx2);

				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.propertyvalue)).setText(list.get(position)
						.getAttrInnerList().get(1).getAttrValueName());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentkey)).setText(list.get(position)
						.getAttrId());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentvalue))
						.setText(""
								+ (6 - Integer.parseInt(list.get(position)
										.getAttrInnerList().get(1)
										.getAttrValue())));

			}
		});

		// All five stars get xx1 and inner entry 0 is used, the opposite end of the reversed
		// mapping from xing1.
		xing5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ImageView xing1 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing1);
				ImageView xing2 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing2);
				ImageView xing3 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing3);
				ImageView xing4 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing4);
				ImageView xing5 = (ImageView) lv.getChildAt(position - lv.getFirstVisiblePosition())
						.findViewById(R.id.xing5);

				xing1.setBackgroundResource(R.drawable.xx1);
				xing2.setBackgroundResource(R.drawable.xx1);
				xing3.setBackgroundResource(R.drawable.xx1);
				xing4.setBackgroundResource(R.drawable.xx1);
				xing5.setBackgroundResource(R.drawable.xx1);

				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.propertyvalue)).setText(list.get(position)
						.getAttrInnerList().get(0).getAttrValueName());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentkey)).setText(list.get(position)
						.getAttrId());
				((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(
						R.id.commentvalue))
						.setText(""
								+ (6 - Integer.parseInt(list.get(position)
										.getAttrInnerList().get(0)
										.getAttrValue())));

			}
		});

		// Returns the same view, new or recycled, with texts, visibilities and listeners bound for
		// this position.
		return v;
	}

}
