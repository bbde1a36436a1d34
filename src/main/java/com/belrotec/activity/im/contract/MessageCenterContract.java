/*
 * A minimal view and presenter pair. The view supplies a Context, progress calls and which
 * conversation types to fetch; PresenterImpl asks RongIMClient for those conversations and hands
 * back either the list or the error code. Nothing is cached, so each load is a fresh query.
 */
package com.belrotec.activity.im.contract;

import android.content.Context;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The message centre's customer-service conversations, read from the IM client.
 */
public interface MessageCenterContract {
    interface View {
        Context getContext();

        void showProgress();

        void hideProgress();

        Conversation.ConversationType[] getConversationTypes();

        void onSuccessIMCustomerServiceData(List<Conversation> conversations);

        void onFailIMCustomerServiceData(RongIMClient.ErrorCode errorCode);
    }

    interface Presenter {
        void loadIMCustomerServiceData();
    }

    final class PresenterImpl implements Presenter {
        private final View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        @Override
        public void loadIMCustomerServiceData() {
            // The types are read from the view at call time, so the view decides which
            // conversations are listed; the presenter itself never shows or hides progress.
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    mView.onSuccessIMCustomerServiceData(conversations);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    mView.onFailIMCustomerServiceData(errorCode);
                }
            }, mView.getConversationTypes());
        }
    }
}
