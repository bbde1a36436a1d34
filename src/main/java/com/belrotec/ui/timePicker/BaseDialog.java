/*
 * Base class for dialogs whose content is a single inflated layout. Each constructor inflates the
 * layout (from getLayoutId or an explicit id), installs it as the content view and keeps it as the
 * root. It then calls the subclass hooks in a fixed order: initView, setOnListener, initData,
 * initConfig. getChildView caches view lookups under the root, and two public listener fields let
 * callers receive confirm and cancel clicks.
 */
package com.belrotec.ui.timePicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog extends Dialog {

    private View rootView;
    private Context context;

    public View getRootView() {
        return rootView;
    }

    public Context getContexts(){
        return context;
    }

    /**
     * Map from view id to the view found under rootView, filled lazily by getChildView.
     */
    private SparseArray<View> viewSparseArray;

    /**
     * The hooks run inside the constructor, before any subclass field initializers execute. A
     * subclass field given an initializer would overwrite whatever initView or the other hooks
     * stored in it.
     */
    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Inflating with a null parent means layout_* attributes on the layout's root element are
        // not applied.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        viewSparseArray = new SparseArray();
        setContentView(view);
        this.rootView = view;
        // Order matters: views must be found in initView before setOnListener attaches listeners
        // to them.
        initView();
        setOnListener();
        initData();
        initConfig();
    }

    public BaseDialog(int res, Context context) {
        super(context, res);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        viewSparseArray = new SparseArray();
        setContentView(view);
        this.rootView = view;
        initView();
        setOnListener();
        initData();
        initConfig();
    }

    /**
     * The layout-id constructors never call getLayoutId, though subclasses must still implement
     * it.
     */
    public BaseDialog(Context context, @LayoutRes int layoutId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        viewSparseArray = new SparseArray();
        setContentView(view);
        this.rootView = view;
        initView();
        setOnListener();
        initData();
        initConfig();
    }


    public BaseDialog(Context context, int res, @LayoutRes int layoutId) {
        super(context, res);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        viewSparseArray = new SparseArray();
        setContentView(view);
        this.rootView = view;
        initView();
        setOnListener();
        initData();
        initConfig();
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener
            , @LayoutRes int layoutId) {
        super(context, cancelable, cancelListener);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        viewSparseArray = new SparseArray();
        setContentView(view);
        this.rootView = view;
        initView();
        setOnListener();
        initData();
        initConfig();
    }

    /**
     * Returns the view with the given id, looking it up once and serving later calls from the
     * cache. A lookup that finds nothing stores null, so it is repeated on the next call. The
     * result is cast unchecked to the caller's type, so a mismatch throws ClassCastException at
     * the call site.
     */
    public <V extends View> V getChildView(@IdRes int id) {

        if (this.rootView != null) {

            if (viewSparseArray.get(id) != null) {
                return (V) viewSparseArray.get(id);
            }

            viewSparseArray.put(id, this.rootView.findViewById(id));
            return (V) viewSparseArray.get(id);
        }
        return null;
    }

    public abstract void initView();

    public abstract void setOnListener();

    public abstract void initData();

    public abstract void initConfig();

    public abstract int getLayoutId();

    /**
     * Both stay null until the matching setter is called, so a subclass must check before invoking
     * them.
     */
    public OnConfirmClickListener mOnConfirmClickListener;
    public OnCancelClickListener mOnCancelClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mOnConfirmClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    public interface OnConfirmClickListener {
        public void onConfirmClick(View v, int position);
    }

    public interface OnCancelClickListener {
        public void onCancelClick(View v, int position);
    }

}
