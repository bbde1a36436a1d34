package com.belrotec.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Confirmation to delete a cart item, with a check box to also move the item's style into the
 * favourites.
 */
public class CustomDialog extends AlertDialog {

	private CustomDialog(Context context) {
		super(context);
	}


	public static class Builder {
		private final Context context;
		private final CheckBox checkBox;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
			checkBox = new CheckBox(context);
			checkBox.setText("同时将该款式移入收藏夹");
		}

		public void setCheckBoxVisibility(int visibility) {
			checkBox.setVisibility(visibility);
		}

		public void setCheckboxChecked(boolean checked) {
			checkBox.setChecked(checked);
		}

		public boolean getCheckBoxCheck() {
			return checkBox.isChecked();
		}

		public void setPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
			positiveListener = listener;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			dialog.setMessage("确定要删除该商品吗？");
			dialog.setView(checkBox);
			dialog.setButton(BUTTON_POSITIVE, "确定", positiveListener);
			dialog.setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
			return dialog;
		}
	}
}
