/*
 * Groups three pieces: a marker presenter interface, a generic view that receives either parsed
 * data or a failure message, and an abstract presenter that keeps the view passed to its
 * constructor. Subclasses must implement onSuccess and onFailure with the same signatures as the
 * network callback.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.net.FinalAjaxCallBack;

public interface BaseMVPContract {

    interface BasePresenter {

    }

    interface BaseView<D> {
        void onSuccess(D data);
        void onFailure(String message);
    }


    abstract class PresenterImpl<V extends BaseView> implements BasePresenter {

        private String TAG = getClass().getSimpleName();
        private V mView;

        /**
         * Each override only calls the parent implementation and does not call the presenter's
         * abstract onSuccess or onFailure.
         */
        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
            }
        };

        public abstract void onSuccess(String t);
        public abstract void onFailure(Throwable t, int errorNo, String strMsg);

        public PresenterImpl(V view) {
            mView = view;
        }
    }

}
