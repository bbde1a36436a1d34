/*
 * Bottom-anchored list dialog with a title, built on BaseDialog's hooks. createView inflates the
 * layout and styles the window, initView finds the list and the title, and setOnListener wires
 * item clicks. A chosen item is passed to the click listener, and then the dialog closes. Callers
 * supply the adapter and the title after the views exist.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.utils.BaseDialog;

public class Mbs8ListViewDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private OnDialogItemClickListener onDialogItemClickListener; // 列表项点击回调
    private TextView titleTv;

    public Mbs8ListViewDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Unlike the other two constructors, this one passes no style and sets no item listener.
     */
    public Mbs8ListViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Mbs8ListViewDialog(Context context, OnDialogItemClickListener onDialogItemClickListener) {
        super(context, R.style.CustomDialog);
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mbs8_dialog_listview, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is full width, as tall as its content, docked at the bottom, and uses the
        // AnimViewShow window animation.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewShow);
        window.setAttributes(params);
        //点击外部时取消弹窗
        setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        listView = (ListView) findById(R.id.dialog_listview_lv);
        titleTv = (TextView) findById(R.id.dialog_list_view_tv_title);
    }

    @Override
    public void setOnListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * This and both setTitle methods use views found in initView, so they work only after that
     * hook has run.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        listView.setAdapter(baseAdapter);
    }

    public void setTitle(String title) {
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setTitle(String title1, String title2) {
        // Shows title1 unless it is empty; otherwise it shows title2 as given.
        titleTv.setText(TextUtils.isEmpty(title1) ? title2 : title1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, a tap neither reports nor closes the dialog. With one, the listener
        // runs before dismiss.
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onItemClick(parent, view, position, id);
            dismiss();
        }
    }

    /**
     * Replaces any listener given in the constructor. Passing null stops taps from closing the
     * dialog.
     */
    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    /**
     * 列表项点击回调
     */
    public interface OnDialogItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

    }

}
