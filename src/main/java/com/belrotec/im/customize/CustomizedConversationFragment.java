/*
 * Extends the customized conversation screen so that it registers for human customer-service
 * evaluation events and can scroll its message list to the end. The list is never looked up
 * directly: onScroll stores the first AbsListView it reports, so scrollToBottom works only after
 * the list has scrolled at least once.
 */
package com.belrotec.im.customize;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.cs.CustomServiceManager;

import org.json.JSONObject;

/**
 * 自定义聊天界面，监听人工客服评价
 */
public class CustomizedConversationFragment extends CustomizeRcConvesationFragment implements CustomServiceManager.OnHumanEvaluateListener {
    private AbsListView absListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the parent has built the view.
        RongIMClient.getInstance().setCustomServiceHumanEvaluateListener(this);
        return view;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        super.onScroll(absListView, i, i1, i2);
        // Only the first list seen is kept; later calls do not replace it.
        if (this.absListView == null) this.absListView = absListView;
    }

    //延迟 500 毫秒后平滑滚动到最后一条消息
    public void scrollToBottom() {
        if (absListView != null) {
            absListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A missing adapter or a failed scroll is caught and printed; an empty list
                    // asks for position -1.
                    try {
                        absListView.smoothScrollToPosition(absListView.getAdapter().getCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    @Override
    public boolean onCustomServiceEvaluation(boolean b, String s, boolean b1, boolean b2) {
        return super.onCustomServiceEvaluation(b, s, b1, b2);
    }

    @Override
    public void onShowAnnounceView(String s, String s1) {
        super.onShowAnnounceView(s, s1);
    }

    @Override
    public void onHumanEvaluate(JSONObject jsonObject) {
        // Null evaluations are ignored; all others are only logged.
        if (jsonObject != null)
            Log.i("CustomizedConversation", "onHumanEvaluate -- " + jsonObject.toString());
    }
}
