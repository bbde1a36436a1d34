package com.belrotec.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Confirmation to delete a cart item, with a check box to also remove the other items of the same
 * style.
 */
public class CustomDialog {

	public static class Builder {
		private final Context context;
		private final CheckBox checkBox;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
			checkBox = new CheckBox(context);
			checkBox.setText("同时删除该款式的其他商品");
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

		public AlertDialog create() {
			return new AlertDialog.Builder(context)
					.setMessage("确定要删除该商品吗？")
					.setView(checkBox)
					.setPositiveButton("确定", positiveListener)
					.setNegativeButton("取消", null)
					.create();
		}
	}
}
