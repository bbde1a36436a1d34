/*
 * Holds the view a presenter drives, plus a log tag taken from the runtime subclass's simple name.
 */
package com.welnetra.presenter.base;

public class MbsBasePresenter<T> {
    public String TAG;
    public T mMVPView;

    public MbsBasePresenter(T mMVPView) {
        this.mMVPView = mMVPView;
        this.TAG = getClass().getSimpleName();
    }
}
