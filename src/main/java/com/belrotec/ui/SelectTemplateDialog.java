/*
 * A dialog 294dp high that pops up from the bottom and shows template thumbnails in a horizontal
 * grid two rows tall. updateData turns a list of strings, each used as a thumbnail source, into
 * Mbs8SelectedData entries, marks one entry as the default and attaches a new adapter. Tapping an
 * item records selectedPosition, marks only that entry as selected and redraws the grid. The
 * confirm button reports selectedPosition to OnDialogControllerClickListener and the back button
 * reports onDismiss; each then closes the dialog.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8SelectedData;
import com.belrotec.ui.recyclerview.CustomAdapter;
import com.belrotec.ui.recyclerview.CustomRecyclerView;
import com.belrotec.ui.recyclerview.RecyclerViewHolder;
import com.belrotec.ui.recyclerview.SpacesItemDecoration;
import com.belrotec.utils.BaseDialog;
import com.belrotec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTemplateDialog extends BaseDialog implements View.OnClickListener, CustomRecyclerView.OnItemClickListener {

    private CustomRecyclerView customRecyclerView;
    private OnDialogItemClickListener listener;
    private TemplateAdapter templateAdapter;
    /**
     * The backing list handed to each new adapter. updateData and onItemClick change its entries
     * in place.
     */
    private List<Mbs8SelectedData> strs;
    private ImageView dismissIv, confirmIv;
    private OnDialogControllerClickListener controllerClickListener;
    /**
     * Starts at 0, so confirming without tapping any item reports position 0.
     */
    private int selectedPosition;


    public SelectTemplateDialog(Context context, OnDialogControllerClickListener controllerClickListener) {
        super(context, R.style.CustomDialog);
        this.controllerClickListener = controllerClickListener;
        // Created here so updateData can fill it before any adapter exists.
        this.strs = new ArrayList<>();
    }

    public void setOnDialogBtnClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mbs8_dialog_select_template, null);
        setContentView(view);
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.dialog_select_template_crv);
        dismissIv = (ImageView) findViewById(R.id.dialog_template_iv_back);
        confirmIv = (ImageView) findViewById(R.id.dialog_template_iv_right);
        // With HORIZONTAL orientation the span count of 2 means two rows that scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        // 16dp, converted to pixels, is used as the spacing between items.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(getContext(), 16));
        customRecyclerView.setLayoutManager(manager);
        customRecyclerView.addItemDecoration(spacesItemDecoration);
        //获取当前Dialog所在的窗体
        Window dialogWindow = getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度充满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //固定高度 294dp
        lp.height = DensityUtil.dip2px(getContext(), 294);
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimViewShow);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void setOnListener() {
        customRecyclerView.setOnItemClickListener(this);
        dismissIv.setOnClickListener(this);
        confirmIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * With isReset false, new entries are appended to the old ones. defaultPosition counts within
     * this batch only: with 3 entries already present, defaultPosition 0 marks overall entry 3. An
     * out-of-range value marks none. Null content leaves the adapter as it was.
     */
    public void updateData(boolean isReset, List<String> content, int defaultPosition) {
        if (isReset) {
            strs.clear();
        }
        if (null != content) {
            for (int i = 0; i < content.size(); i++) {
                Mbs8SelectedData mbs8SelectedData = new Mbs8SelectedData();
                mbs8SelectedData.isDefault = (defaultPosition == i) ? true : false;
                // New entries start unselected, while entries kept from earlier calls keep their
                // selection flag.
                mbs8SelectedData.isSelected = false;
                mbs8SelectedData.name = content.get(i);
                strs.add(mbs8SelectedData);
            }
            // Every non-null call attaches a new adapter over the same list.
            templateAdapter = new TemplateAdapter(getContext(), strs);
            customRecyclerView.setAdapter(templateAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_template_iv_back:
                if (null != controllerClickListener) controllerClickListener.onDismiss();
                this.dismiss();
                break;
            case R.id.dialog_template_iv_right:
                if (null != controllerClickListener) controllerClickListener.onConfirm(selectedPosition);
                this.dismiss();
                break;
        }
        dismiss();
    }

    @Override
    public void onItemClick(View parent, View itemView, int position, int id) {
        if (null != listener) listener.onItemClick(parent, itemView, position, id);
        selectedPosition = position;
        for (int i = 0; i < strs.size(); i++) {
            strs.get(i).isSelected = (position == i) ? true : false;
        }
        // A full redraw so the previous selection loses its border as well.
        templateAdapter.notifyDataSetChanged();
    }

    public class TemplateAdapter extends CustomAdapter<Mbs8SelectedData> {

        public TemplateAdapter(Context context, List<Mbs8SelectedData> data) {
            super(context, data);
        }

        /**
         * Selected entries get the green dotted background on the line view, and others get
         * resource 0, which removes it. The default badge shows only on the entry flagged as
         * default.
         */
        @Override
        public void convertView(RecyclerViewHolder holder, Mbs8SelectedData data, int position) {
            holder.setImageViewNetRes(R.id.item_template_iv_thumbnail, data.name);
            //底部虚线边框
            holder.getView(R.id.item_template_v_dotted_line).setBackgroundResource(data.isSelected ? R.drawable.bg_dotted_line_green_tran : 0);
            //上方使用中
            holder.getView(R.id.item_template_iv_default).setVisibility(data.isDefault ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getLayoutIds(int position) {
            return R.layout.mbs8_item_template;
        }
    }

    public interface OnDialogItemClickListener {
        void onItemClick(View parent, View itemView, int position, int id);
    }

    public interface OnDialogControllerClickListener {
        void onDismiss();

        void onConfirm(int position);
    }


    /**
     * Replaces the listener given in the constructor; later back or confirm taps report to it.
     */
    public void setControllerClickListener(OnDialogControllerClickListener listener) {
        //控制dialog的
        this.controllerClickListener = listener;
    }
}
