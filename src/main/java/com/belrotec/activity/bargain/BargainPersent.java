/*
 * Fetches a bargain order for BargainActivity and feeds the result back to it. getMessage posts
 * through BargainManager to Urls.BargainAddress, and the shared callback parses the reply into
 * BargainBean and calls Success when a body is present. Either outcome ends the pull-to-refresh
 * animation and dismisses the dialog. formatSecond turns a count of remaining seconds into the
 * HTML time text the activity displays.
 */
package com.belrotec.activity.bargain;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.utils.Tools;

public class BargainPersent {

	private BargainActivity mBargainActivity;

	/**
	 * PullToRefreshScrollView
	 */
	private PullToRefreshScrollView mRefreshScrollView;

	/**
	 * Leaves mRefreshScrollView null, but both callbacks and setOnRefresh call into it, so any
	 * request needs the two-argument constructor.
	 */
	public BargainPersent(BargainActivity bargainActivity) {
		this.mBargainActivity = bargainActivity;
	}

	public BargainPersent(BargainActivity bargainActivity, PullToRefreshScrollView refreshScrollView) {
		this.mBargainActivity = bargainActivity;
		this.mRefreshScrollView = refreshScrollView;
	}

	/**
	 * 获取
	 */
	public void getMessage(Context context,String orderCode,String cusCode,String EncryptCusCode) {
		BargainManager.getBargainMessage(context,Urls.BargainAddress,orderCode, cusCode, EncryptCusCode, mFinalAjaxCallBack);
	}

	/**
	 * 请求网络返回数据
	 */
	private FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mRefreshScrollView.onRefreshComplete();//关闭刷新动画
			Tools.ablishDialog();
			Toast.makeText(mBargainActivity, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			if (t != null) {
				// Success runs only when the text, the bean and the body are all non-null; in
				// every other case the reply is dropped, but the refresh still ends below.
				BargainBean mBargainBean = GsonTools.getGoods(t, BargainBean.class);
				if (mBargainBean != null) {
					BargainBean.BargainCode data =	mBargainBean.getBody();
					if(data != null){
						mBargainActivity.Success(data);
					}
				}
			}
			mRefreshScrollView.onRefreshComplete();
			Tools.ablishDialog();
		}
	};


	/**
	 * 设置刷新
	 */
	public void setOnRefresh(String orderCode,String cusCode,String EncryptCusCode) {
		mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Every pull resends the codes captured when the listener was registered.
				getMessage(mBargainActivity, orderCode,cusCode,EncryptCusCode);
			}
		});

	}

	public static String formatSecond(Object second) {
		// 定义time的初始化值
		String time = "0秒";
		// A null argument yields the plain "0秒"; any other value must be a Double, or the cast
		// throws ClassCastException.
		if (second != null) {
			// 总共有多少秒
			Double TimeSeconds = (Double) second;
			// Days, hours and minutes are each truncated and leftover seconds are dropped: 90061 s
			// gives 1 day, 1 hour, 1 minute.
			Integer day = (int) (TimeSeconds / 86400.0); // 得到总天数
			Integer hour = (int) (TimeSeconds / 3600 - day * 24);
			Integer minute = (int) (TimeSeconds / 60 - (hour * 60 + day * 24 * 60));
			time = "<font size=\"14\" color=\"black\">剩余时间  </font><font size=\"16\" color=\"white\">" 
					+ day 
					+ "</font><font size=\"14\" color=\"black\"> 天 </font><font size=\"16\" color=\"white\">"
					+ hour 
					+ "</font><font size=\"14\" color=\"black\"> 时 </font><font size=\"16\" color=\"white\">"
					+ minute 
					+ "</font><font size=\"14\" color=\"black\"> 分";
		}
		return time;
	}
}
