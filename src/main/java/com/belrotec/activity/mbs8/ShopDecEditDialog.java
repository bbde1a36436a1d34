/*
 * Builds a title-less dialog whose row of text buttons comes from one of two fixed action sets,
 * chosen by which public constructor is used. Both public constructors delegate to the private
 * one, which tags each button with its index in the action array; onClick maps that index back to
 * a listener call. The bottom-bar form sets mTabListener and reports the module code with a
 * content code. The list-module form sets mItemListener and reports the stored list position.
 * showOp sizes and positions the window over a module.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Actions on one module of the decorated page, shown over the module. For the bottom bar: edit and
 * delete (by content code); for a list module: add a module, edit, delete, move up and move down
 * (by list position).
 */
public class ShopDecEditDialog extends Dialog implements View.OnClickListener {

    public interface OnBottomTabClickListener {
        void onEdit(String type, String contentCode);

        void onDelete(String type, String contentCode);
    }

    public interface OnItemClickListener {
        void onAddItem(int position);

        void onEditItem(int position);

        void onDeleteItem(int position);

        void onUpItem(int position);

        void onDownItem(int position);
    }

    /**
     * Order matters: onClick dispatches by index, so 0 is add, 1 edit, 2 delete, 3 up, and any
     * other index down.
     */
    private static final String[] ITEM_ACTIONS = {"添加模块", "编辑", "删除", "上移", "下移"};
    /**
     * Index 0 maps to onEdit and any other index to onDelete.
     */
    private static final String[] TAB_ACTIONS = {"编辑", "删除"};

    /**
     * Only one of the two listeners is ever set; a non-null mTabListener is what makes onClick use
     * the bottom-bar mapping.
     */
    private OnBottomTabClickListener mTabListener;
    private OnItemClickListener mItemListener;
    private String mContentCode;
    private final String mModuleCode;
    private int mPosition;
    private final LinearLayout mContent;

    public ShopDecEditDialog(Context context, OnBottomTabClickListener listener, String contentCode, String moduleCode) {
        this(context, moduleCode, TAB_ACTIONS);
        mTabListener = listener;
        mContentCode = contentCode;
    }

    public ShopDecEditDialog(Context context, OnItemClickListener listener, int position, String moduleCode) {
        this(context, moduleCode, ITEM_ACTIONS);
        mItemListener = listener;
        mPosition = position;
    }

    /**
     * Reached through this(...), so the listener and the code or position are assigned only after
     * the views are built; no click can arrive before construction finishes, so the order is
     * harmless.
     */
    private ShopDecEditDialog(Context context, String moduleCode, String[] actions) {
        super(context);
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mModuleCode = moduleCode;
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        // 10 dp in pixels, e.g. 30 px at density 3.0.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 10);
        for (int i = 0; i < actions.length; i++) {
            TextView action = new TextView(context);
            action.setText(actions[i]);
            // The tag is the index into the action array and is read back in onClick.
            action.setTag(i);
            action.setPadding(pad, pad, pad, pad);
            action.setOnClickListener(this);
            mContent.addView(action);
        }
        setContentView(mContent);
    }

    /**
     * Places the dialog over the module: full width, from top (window coordinates) with the given
     * height.
     */
    public void showOp(Activity activity, int height, int top) {
        Window window = getWindow();
        // Without a window there is nothing to position, so the call does nothing.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        // With TOP gravity, y is a pixel offset from the top, so top is expected in window
        // coordinates of the module.
        params.y = top;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A height of 0 or less falls back to wrapping the buttons; e.g. a height of 300 makes the
        // dialog cover a 300 px module exactly.
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Every action view carries the Integer tag set in the constructor, so this cast holds.
        int index = (Integer) v.getTag();
        if (mTabListener != null) {
            if (index == 0) {
                mTabListener.onEdit(mModuleCode, mContentCode);
            } else {
                mTabListener.onDelete(mModuleCode, mContentCode);
            }
            return;
        }
        switch (index) {
            case 0:
                mItemListener.onAddItem(mPosition);
                break;
            case 1:
                mItemListener.onEditItem(mPosition);
                break;
            case 2:
                mItemListener.onDeleteItem(mPosition);
                break;
            case 3:
                mItemListener.onUpItem(mPosition);
                break;
            default:
                mItemListener.onDownItem(mPosition);
                break;
        }
    }
}
