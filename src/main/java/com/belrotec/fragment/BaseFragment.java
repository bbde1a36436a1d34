/*
 * Base for fragments that inflate the layout named by getLayoutResId and hand it to init. onCreate
 * keeps the context and the arguments Bundle in fields before calling initCreate, so both are
 * ready in every later hook. The getIntent*Data helpers read typed values from those arguments and
 * return a fixed fallback when there are no arguments or the key is absent.
 */
package com.belrotec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Fragment基类
 * <p>
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public Bundle mBundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        mBundle = getArguments();
        // Runs after context and mBundle are set, and before any view exists.
        initCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(getLayoutResId(), container, false);
        // init runs before this view is returned, so getView() is still null inside it. Within
        // init, use findById(view, id) rather than findById(id).
        init(inflate, savedInstanceState);
        return inflate;
    }

    /**
     * 初始化Fragment
     */
    protected void initCreate() {
    }

    /**
     * 关闭Fragment所在Activity
     */
    public void doFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 初始化视图数据
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    protected abstract void init(View view, @Nullable Bundle savedInstanceState);

    /**
     * 获取视图ID
     *
     * @return int
     */
    protected abstract int getLayoutResId();

    /**
     * 提供根据ID查询控件的接口
     *
     * @param id ID资源编号
     * @param <V> View
     * @return View
     */
    public <V extends View> V findById(@IdRes int id) {
        // Returns null until onCreateView has returned, and again after the view is destroyed.
        return findById(getView(), id);
    }

    /**
     * 提供根据ID查询控件的接口
     *
     * @param rootView 根目录View
     * @param id       ID资源编号
     * @param <V>      View
     * @return View
     */
    public <V extends View> V findById(View rootView, @IdRes int id) {
        // The cast is unchecked, so a wrong V shows up as a ClassCastException where the result is
        // assigned.
        return rootView != null ? (V) rootView.findViewById(id) : null;
    }

    public int getIntentIntData(String key) {
        // Returns -1 when the key is absent and also when it holds a non-int, so a stored -1 looks
        // the same as a missing key.
        return mBundle != null && mBundle.containsKey(key) ? mBundle.getInt(key, -1) : -1;
    }

    public int[] getIntentIntArrData(String key) {
        return mBundle != null && mBundle.containsKey(key) ? mBundle.getIntArray(key) : null;
    }

    public String getIntentStringData(String key) {
        return mBundle != null && mBundle.containsKey(key) ? mBundle.getString(key, "") : "";
    }

    public boolean getIntentBooleanData(String key, boolean defaultData) {
        return mBundle != null && mBundle.containsKey(key) ? mBundle.getBoolean(key, defaultData) : defaultData;
    }


    public <T extends Parcelable> T getIntentParcelableData(String key, T defaultData) {
        // If the key exists but maps to null, null is returned rather than defaultData; the same
        // holds for the list helper below.
        return mBundle != null && mBundle.containsKey(key) ? mBundle.getParcelable(key) : defaultData;
    }

    public <T extends Parcelable> ArrayList<T> getIntentArrayListData(String key, ArrayList<T> defaultData) {
        return mBundle != null && mBundle.containsKey(key) ? mBundle.<T>getParcelableArrayList(key) : defaultData;
    }
}
