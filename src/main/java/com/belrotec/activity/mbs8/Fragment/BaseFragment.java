/*
 * Subclasses supply initView and initData. onCreateView only delegates to initView, and initData
 * runs from onActivityCreated, after the view exists. Registering on the default EventBus in
 * onCreate and unregistering in onDestroy bracket the fragment's lifetime, so every subclass needs
 * at least one subscriber method or registration fails.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base of the product management pages (on sale, in storage): context is the host
 * activity, initView builds the view, initData loads once the view is in place, and the page
 * receives the events (Message) that the pages post to one another while it exists.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, so it is null before then.
        context = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; without it the default bus would keep holding the
        // destroyed fragment and delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can rely on the views initView built.
        initData();
    }
}
