/*
 * Binds a list of MessageDetail records to list rows, choosing between two row layouts by the type
 * fixed at construction: TYPE_CUXIAO rows use the promotion layout with a screen-width-scaled
 * image, and every other type uses the shared layout. A row click sends its msg string to
 * GoToActivity or shows it as a toast. A long press asks for confirmation and then starts a delete
 * through MessageListPresenter, which is built with this adapter. loadSuccessDelete and
 * loadFailureDelete are the public result entry points. On success the entry at currentPosition is
 * removed, so that field must still hold the long-pressed row when the result arrives.
 */
package com.belrotec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.MessageListPresenter;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.MessageDetail;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.TimeUtils;
import com.belrotec.utils.ToastUtil;

import java.util.List;

public class MessageDetailListAdapter extends BaseAdapter {

	private Context context;
	private List<MessageDetail> list;
	/**
	 * Set once in the constructor; it decides both the layout and the holder class for every row,
	 * so a recycled view's tag always matches the holder kind cast here.
	 */
	private int type;// 1：促销，2：物流，3：资产，4：售后
	private static final int TYPE_CUXIAO = 1;
	private static final int TYPE_WULIU = 2;
	private static final int TYPE_ZICHAN = 3;
	private static final int TYPE_SHOUHOU = 4;
	/**
	 * Index of the row most recently long-pressed; loadSuccessDelete removes this index rather
	 * than looking up the deleted id.
	 */
	private int currentPosition = 0;
	/**
	 * Replaced with a fresh instance on every delete request.
	 */
	private MessageListPresenter mPresenter;
	
	public MessageDetailListAdapter(Context context, List<MessageDetail> list, int type) {
		this.list = list;
		this.type = type;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions and shift when an entry is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		// A view is reused only when it carries a holder tag; otherwise the layout is inflated and
		// its child views are looked up once and cached on the tag.
		if (convertView != null && (convertView.getTag() != null)) {
			if (type == TYPE_CUXIAO) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
		} else {
			if(type == TYPE_CUXIAO) {
				holder1 = new ViewHolder1();
				convertView = View.inflate(context,	R.layout.promotion_message_detail, null);
				holder1.tv_message_detail_time = (TextView) convertView.findViewById(R.id.tv_message_detail_time);
				holder1.tv_message_detail_title = (TextView) convertView.findViewById(R.id.tv_message_detail_title);
				holder1.tv_message_detail_desc = (TextView) convertView.findViewById(R.id.tv_message_detail_desc);
				holder1.iv_message_detail_photo = (ImageView) convertView.findViewById(R.id.iv_message_detail_photo);
				holder1.divider = convertView.findViewById(R.id.check_detail_divider);	
				holder1.rl_check_detail = (RelativeLayout) convertView.findViewById(R.id.rl_check_detail);
				convertView.setTag(holder1);
			} else {
				holder2 = new ViewHolder2();
				convertView = View.inflate(context,	R.layout.other_message_detail, null);
				holder2.tv_message_detail_time = (TextView) convertView.findViewById(R.id.tv_message_detail_time);
				holder2.tv_message_detail_title = (TextView) convertView.findViewById(R.id.tv_message_detail_title);
				holder2.tv_message_detail_desc = (TextView) convertView.findViewById(R.id.tv_message_detail_desc);
				holder2.iv_message_detail_photo = (ImageView) convertView.findViewById(R.id.iv_message_detail_photo);
				holder2.divider = convertView.findViewById(R.id.check_detail_divider);
				holder2.rl_check_detail = (RelativeLayout) convertView.findViewById(R.id.rl_check_detail);
				convertView.setTag(holder2);
			}
			
		}
		// Reads the list directly, so position must be within getCount.
		MessageDetail messageDetail = list.get(position);
		if(type == TYPE_CUXIAO) {
			// Both branches set visibility explicitly because a recycled row keeps whatever the
			// previous item left; getIsAppPush must be non-null for equals.
			if(messageDetail.getIsAppPush().equals("0")){
				holder1.divider.setVisibility(View.GONE);
				holder1.rl_check_detail.setVisibility(View.GONE);
			}else{
				holder1.divider.setVisibility(View.VISIBLE);
				holder1.rl_check_detail.setVisibility(View.VISIBLE);
			}
			holder1.tv_message_detail_time.setText(TimeUtils.formatDisplayTime(messageDetail.getCreateDate()));
			holder1.tv_message_detail_title.setText(messageDetail.getMsgName());
			holder1.tv_message_detail_desc.setText(messageDetail.getTitle());
			// 加载图片
			if(TextUtils.isEmpty(messageDetail.getImgUrl())) {
				holder1.iv_message_detail_photo.setVisibility(View.GONE);
			} else {
				holder1.iv_message_detail_photo.setVisibility(View.VISIBLE);
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				// Image height is half the screen width minus 40dp; e.g. 1080px wide at density 3
				// gives (1080 - 120) / 2 = 480px.
				holder1.iv_message_detail_photo.getLayoutParams().height = (width - dp2px(context, 40)) / 2;
				UILApplication.mFinalBitmap.display(holder1.iv_message_detail_photo, messageDetail.getImgUrl());
			}
		} else {
			if(messageDetail.getIsAppPush().equals("0")){
				holder2.divider.setVisibility(View.GONE);
				holder2.rl_check_detail.setVisibility(View.GONE);
			}else{
				holder2.divider.setVisibility(View.VISIBLE);
				holder2.rl_check_detail.setVisibility(View.VISIBLE);
			}
			
			holder2.tv_message_detail_time.setText(TimeUtils.formatDisplayTime(messageDetail.getCreateDate()));
			holder2.tv_message_detail_title.setText(messageDetail.getMsgName());
			holder2.tv_message_detail_desc.setText(messageDetail.getTitle());
			if(TextUtils.isEmpty(messageDetail.getImgUrl())) {
				holder2.iv_message_detail_photo.setVisibility(View.GONE);
			} else {
				// 资产类型隐藏图片
				if(type != TYPE_ZICHAN) {
					holder2.iv_message_detail_photo.setVisibility(View.VISIBLE);
					UILApplication.mFinalBitmap.display(holder2.iv_message_detail_photo, messageDetail.getImgUrl());
				} else {
					holder2.iv_message_detail_photo.setVisibility(View.GONE);
				}
			}
		}
		// Listeners are reattached on every bind so the captured position matches the item now
		// shown, not the one the recycled view held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows flagged "0" ignore taps, matching their hidden check-detail strip.
				if(list.get(position).getIsAppPush().equals("0")){
					return;
				}
				String urlParams = list.get(position).getMsg();
				// A msg without "type=" is treated as plain text and shown as a long toast.
				if (urlParams.contains("type=")) {
					// 去过渡类型
					GoToActivity goToActivity = new GoToActivity(context);
					// 资产需要判断是否是为我（资产）
					if (type == TYPE_ZICHAN && !urlParams.contains("||")) {
						// Takes the piece after the first "=": "type=7" gives "7", and "a=b=c"
						// gives "b"; the two extra arguments are passed empty.
						goToActivity.goTo(urlParams.split("=", -1)[1], "", "");
					} else {
						// 其他情况统一过渡处理
						goToActivity.delSearchClickParamsAction(urlParams);
					}
				} else {
					Toast.makeText(context, urlParams, Toast.LENGTH_LONG).show();
				}
			}
		});
		// Returning true consumes the long press so the click listener does not also fire.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				currentPosition = position;
				showAlertDialog(list.get(position).getId(), position);
				return true;
			}
		});
		return convertView;
	}
	
	/**
	 * Nothing is deleted unless the positive button is pressed; cancel only dismisses the dialog.
	 */
	private void showAlertDialog(final String id, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认删除这条消息？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteItem(id);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	private void deleteItem(String id) {
		// The presenter receives this adapter, giving it access to the load* result methods below.
		mPresenter = new MessageListPresenter(this);
		mPresenter.deleteMessageItem(context, id);
	}
	
	/**
	 * Removes the entry and refreshes the list before the optional toast; any exception during
	 * removal is printed and skipped, so no toast appears then. An empty message also skips the
	 * toast.
	 */
	public void loadSuccessDelete(String message) {
		try {
			list.remove(currentPosition);
			notifyDataSetChanged();
			if (!TextUtils.isEmpty(message)) {
				ToastUtil.alert(context, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadFailureDelete() {
		// Shows the generic error string from resources; the list is left unchanged.
		ToastUtil.alert(context, context.getString(R.string.errorContent));
	}
	
	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	public  int dp2px(Context context, int dp) {
		// The cast truncates toward zero: 40dp at density 2.625 gives exactly 105px, while 41dp
		// (107.625) gives 107px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context
						.getResources().getDisplayMetrics());
	}
	
	/**
	 * ViewHolder1 and ViewHolder2 hold the same fields; each caches the lookups for one of the two
	 * layouts.
	 */
	class ViewHolder1 {
		public TextView tv_message_detail_time;
		public TextView tv_message_detail_title;
		public TextView tv_message_detail_desc;
		public ImageView iv_message_detail_photo;
		public View divider;
		public RelativeLayout rl_check_detail;
	}
	
	class ViewHolder2 {
		public TextView tv_message_detail_time;
		public TextView tv_message_detail_title;
		public TextView tv_message_detail_desc;
		public ImageView iv_message_detail_photo;
		public View divider;
		public RelativeLayout rl_check_detail;
	}
}
