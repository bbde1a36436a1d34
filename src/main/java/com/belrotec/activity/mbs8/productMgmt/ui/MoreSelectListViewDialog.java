/*
 * Shows a list as a full-width dialog anchored to the bottom of the screen, with a title, a cancel
 * button and a confirm button. Each item tap is forwarded to the optional item listener and then
 * toggles that position in isSelectSet, while the confirm label shows the count. Confirm hands the
 * selected positions to the ensure listener and closes the dialog, but only when a listener is set
 * and at least one position is selected. setTitle and setAdapter use views found in initView, so
 * they must run after initView has filled them.
 */
package com.belrotec.activity.mbs8.productMgmt.ui;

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

import java.util.ArrayList;
import java.util.List;

public class MoreSelectListViewDialog extends BaseDialog implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private TextView tv_selectAttr;
    private ListView listView;
    private TextView tv_cancel;
    private TextView tv_ensure;
    /**
     * Selected list positions in the order they were first tapped; a second tap removes one, and
     * nothing clears the list when the dialog closes.
     */
    private List<Integer> isSelectSet = new ArrayList<>();
    private OnEnsureClickListener onEnsureClickListener;
    // 是否可以多选
    private boolean isMoreSelect;
    private OnDialogItemClickListener onDialogItemClickListener;
    private Context mContext;

    public MoreSelectListViewDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public MoreSelectListViewDialog(Context context, OnDialogItemClickListener onDialogItemClickListener, boolean isMoreSelect) {
        super(context, R.style.CustomDialog);
        this.onDialogItemClickListener = onDialogItemClickListener;
        this.isMoreSelect = isMoreSelect;
        this.mContext = context;
    }
    /**
     * This constructor and setOnEnsureClickListener are the only places the ensure listener is
     * set; without it, confirm does nothing.
     */
    public MoreSelectListViewDialog(Context context,OnEnsureClickListener onEnsureClickListener) {
        super(context, R.style.CustomDialog);
        this.onEnsureClickListener = onEnsureClickListener;
    }

    public MoreSelectListViewDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.mbs8_more_select_listview_dialog, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        // Width MATCH_PARENT and height WRAP_CONTENT are written into the window's attributes,
        // which setAttributes applies below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimViewShow);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        return inflate;
    }

    @Override
    public void initView() {
        super.initView();
        tv_cancel = findById(R.id.tv_cancel);
        tv_ensure = findById(R.id.tv_ensure);
        tv_selectAttr = findById(R.id.tv_selectAttr);
        listView = findById(R.id.listview_select);
    }

    public void setTitle(String title, String defTitle) {
        tv_selectAttr.setText(TextUtils.isEmpty(title) ? defTitle : title);
    }

    @Override
    public void setOnListener() {
        tv_cancel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onItemClick(parent,view,position,id);
        }
        // 多选
        if (isSelectSet.contains(position)) {
            // The Object cast picks List.remove(Object) and removes the value; remove(int) would
            // treat position as an index, so with only [5] selected, tapping 5 would throw instead
            // of deselecting.
            isSelectSet.remove((Object) position);
        } else {
            isSelectSet.add(position);
        }
        // Shows the count, e.g. 确定(2) after two distinct positions are tapped.
        tv_ensure.setText("确定(" + isSelectSet.size() + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ensure:
                if (onEnsureClickListener != null) {
                    // With nothing selected the tap is ignored and the dialog stays open.
                    if (!isSelectSet.isEmpty()) {
                        // The listener receives the dialog's own list object, not a copy.
                        onEnsureClickListener.onEnsureClick(v, isSelectSet);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface OnEnsureClickListener {
        void onEnsureClick(View view, List<Integer> selectSet);
    }

    public void setOnEnsureClickListener(OnEnsureClickListener onEnsureClickListener) {
        this.onEnsureClickListener = onEnsureClickListener;
    }

    public interface OnDialogItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }
}
