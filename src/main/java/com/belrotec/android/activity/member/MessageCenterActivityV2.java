/*
 * Shows the message center in two parts: a list of message categories loaded through
 * MessageCenterPresenter and, when a stored setting allows, a list of instant-messaging
 * conversations loaded through the contract presenter. Loading starts on resume. The first resume
 * starts the pull-down refresh after a short delay, and later resumes call loadData directly.
 * While a category request is running, requestIng blocks a second one until loadDataSuccess or
 * loadDataFailure clears it. Tapping a conversation opens it, and long-pressing offers to delete
 * it. Deletion is followed by clearing its unread state and posting an UnreadMessageEvent, which
 * this screen also receives and uses to reload its conversations.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnetra.presenter.MessageCenterPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.im.ImBean;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.activity.im.LastMessage;
import com.belrotec.activity.im.SaveInfoHelper;
import com.belrotec.activity.im.adapter.IMCustomerServiceAdapter;
import com.belrotec.activity.im.contract.MessageCenterContract;
import com.belrotec.adapter.MessageCenterAdapterV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.MessageTypeBean;
import com.belrotec.event.im.UnreadMessageEvent;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.ui.RecyclerViewItemDivider;
import com.belrotec.ui.SoftWarningTextDialog;
import com.belrotec.utils.SharePreferenceUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivityV2 extends BaseActivity implements
		BaseQuickAdapter.OnItemClickListener,
		MessageCenterContract.View, BaseQuickAdapter.OnItemLongClickListener,
		SoftWarningTextDialog.OnConfirmListener {
	private ImageView iv_back;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private LinearLayout null_data_layout;
	private ListViewForScrollView lv_message;
	private MessageCenterAdapterV2 mAdapter;
	private List<MessageTypeBean> list;

	private RecyclerView mRcv_im;
	private IMCustomerServiceAdapter mImAdapter;
	private MessageCenterPresenter mPresenter;
	/**
	 * Set when loadData starts a category request; only loadDataSuccess and loadDataFailure set it
	 * back to false.
	 */
	private boolean requestIng = false;

	private int unreadServiceMessageNum;
	private LastMessage unReadLastMessage;
	private Conversation mItemConversation;
	private MessageCenterContract.PresenterImpl mPresenterImpl;
	/**
	 * Tells the first onResume, which goes through the refresh animation, apart from later ones.
	 */
	private boolean firstLoad = true;
	/**
	 * The four conversation types handed out through getConversationTypes.
	 */
	private final Conversation.ConversationType[] conversationTypes = {
			Conversation.ConversationType.PRIVATE,
			Conversation.ConversationType.GROUP,
			Conversation.ConversationType.CUSTOMER_SERVICE,
			Conversation.ConversationType.SYSTEM};

	public static void launche(Context context) {
		Intent intent = new Intent(context, MessageCenterActivityV2.class);
		// The new-task flag lets callers start this screen from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_center_v2);
		// Registered here and unregistered in onDestroy; in between, onUnreadMessageEvent receives
		// events on the main thread.
		EventBus.getDefault().register(this);
		// Created once for the conversation list, unlike mPresenter, which loadData creates anew
		// on each load.
		mPresenterImpl = new MessageCenterContract.PresenterImpl(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 进入时检查登录状态
		checkLogin(true);

		if (firstLoad) {
			firstLoad = false;
			// After 300 ms, setRefreshing puts the scroll view into its refreshing state and the
			// pull-down listener then calls loadData, so the first load shows the indicator.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullRefreshScrollView.setRefreshing();
				}
			}, 300);
		} else
			loadData();
	}


	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_message_center_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		lv_message = (ListViewForScrollView) findViewById(R.id.lv_message);
		initRecyclerView();
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// The header labels are set through getLoadingLayoutProxy(true, false) and the footer
		// labels through getLoadingLayoutProxy(false, true).
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新...");
		mPullRefreshScrollView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开以刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		mPullRefreshScrollView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开以加载");
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Only a header pull loads data; a footer pull shows its labels but runs
						// nothing here.
						if (refreshView.isHeaderShown()) {
							loadData();
						}
					}
				});
	}

	private void initRecyclerView() {
		mRcv_im = (RecyclerView) findViewById(R.id.rcv_im);

		RecyclerViewItemDivider itemDecoration = new RecyclerViewItemDivider(this, 0, 0.5f, R.color.c8);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRcv_im.addItemDecoration(itemDecoration);
		mRcv_im.setLayoutManager(layoutManager);

		mImAdapter = new IMCustomerServiceAdapter(new ArrayList<Conversation>());
		mRcv_im.setAdapter(mImAdapter);
		mImAdapter.setOnItemClickListener(this);
		mImAdapter.setOnItemLongClickListener(this);

	}

	private void doShowRecyclerView() {
		// The conversation list is shown only when the stored "AllCustomerServiceV2" value is "1";
		// a missing value defaults to "0" and hides it. This is rechecked on every conversation
		// reload.
		mRcv_im.setVisibility("1".equals(SharePreferenceUtil.getString(this, "shop_service", "AllCustomerServiceV2", "0")) ? View.VISIBLE : View.GONE);
	}


	private void loadData() {
		// Without a login the refresh started from onResume would keep spinning, so it is ended
		// here before returning.
		if (!isUserLogin()) {
			if (mPullRefreshScrollView != null) {
				mPullRefreshScrollView.onRefreshComplete();
			}
			return;
		}

		// The flag is set even when a request is already running and only the toast follows.
		this.alreadyLoadData = true;
		if (requestIng) {
			Toast.makeText(this, R.string.loading_data, Toast.LENGTH_SHORT).show();
		} else {
			requestIng = true;
			// Only the category request is guarded by requestIng; the conversation reload that
			// follows also runs from events and deletions without that guard.
			mPresenter = new MessageCenterPresenter(this);
			mPresenter.getMessageType();
			doLoadDataIMCustomerService();
		}
	}

	private void doLoadDataIMCustomerService() {
		doShowRecyclerView();
		mPresenterImpl.loadIMCustomerServiceData();
	}

	/**
	 * Clears the busy flag and ends the refresh before looking at the data. A null or empty list
	 * shows the empty layout; otherwise a new adapter replaces the old one.
	 */
	public void loadDataSuccess(List<MessageTypeBean> list) {
		requestIng = false;
		mPullRefreshScrollView.onRefreshComplete();
		this.list = list;
		if (this.list == null || this.list.size() == 0) {
			null_data_layout.setVisibility(View.VISIBLE);
			lv_message.setVisibility(View.GONE);
		} else {
			lv_message.setVisibility(View.VISIBLE);
			null_data_layout.setVisibility(View.GONE);
			mAdapter = new MessageCenterAdapterV2(this, this.list);
			lv_message.setAdapter(mAdapter);
		}
	}

	/**
	 * Keeps the previous categories on screen and only shows an error toast.
	 */
	public void loadDataFailure() {
		requestIng = false;
		mPullRefreshScrollView.onRefreshComplete();
		ToastUtil.alert(this, getString(R.string.errorContent));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUnreadMessageEvent(UnreadMessageEvent event) {
		// Reloads the conversations only, without the login check or the category request.
		doLoadDataIMCustomerService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Positions past the end of the adapter's data are ignored.
		if (position >= adapter.getData().size()) {
			return;
		}
		Conversation conversation = (Conversation) adapter.getData().get(position);
		String targetId = conversation.getTargetId();
		// The conversation is opened by its target id, with a name looked up through
		// SaveInfoHelper.
		ImUtils.getInstance().startConversation(getContext(), new ImBean(targetId, SaveInfoHelper.getCustomerServiceName(getContext(), targetId)));
	}

	@Override
	public void showProgress() {
		Tools.dialog(getContext());
	}

	@Override
	public void hideProgress() {
		Tools.ablishDialog();
	}

	/**
	 * A failed conversation load leaves the current list unchanged.
	 */
	@Override
	public void onFailIMCustomerServiceData(RongIMClient.ErrorCode errorCode) {

	}

	@Override
	public Conversation.ConversationType[] getConversationTypes() {
		return conversationTypes;
	}

	@Override
	public void onSuccessIMCustomerServiceData(List<Conversation> homeIMMessageBeanList) {
		mImAdapter.setNewData(homeIMMessageBeanList);
	}

	@Override
	public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
		// Returning true consumes the long press, so no click follows, even for an out-of-range
		// position.
		if (position >= adapter.getData().size()) {
			return true;
		}
		// Kept in a field because the dialog's confirm callback receives only the view.
		mItemConversation = (Conversation) adapter.getData().get(position);
		new SoftWarningTextDialog(getContext())
				.setTitleVisibility(View.GONE)
				.setWarningText(UILApplication.application.getString(R.string.delete_im_item))
				.setAutoDialogWidth(0.8f, 0.5f)
				.setOnConfirmListener(this)
				.onShow();
		return true;
	}

	@Override
	public void onConfirm(View view) {
		// Does nothing if no conversation was picked by a long press.
		if (Tools.isNull(mItemConversation))
			return;
		final String targetId = mItemConversation.getTargetId();
		// 删除整个会话，成功后再清除该会话的未读状态
		RongIMClient.getInstance().removeConversation(mItemConversation.getConversationType(), targetId, new RongIMClient.ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				if (aBoolean) {
					// The list is reloaded as soon as removal succeeds, without waiting for the
					// unread clearing below.
					doLoadDataIMCustomerService();
					RongIMClient.getInstance().clearMessagesUnreadStatus(mItemConversation.getConversationType(), targetId, new RongIMClient.ResultCallback<Boolean>() {
						@Override
						public void onSuccess(Boolean aBoolean) {
							if (aBoolean) {
								// This event also reaches onUnreadMessageEvent here, so the
								// conversations reload a second time; the stored unread count is
								// reset to 0 as well.
								EventBus.getDefault().post(new UnreadMessageEvent(0));
								SharePreferenceUtil.editInt(MessageCenterActivityV2.this, R.string.unread_service_message_num, 0);
							}
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
				} else
					ToastUtil.alert(getContext(), UILApplication.application.getString(R.string.delete_error));
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// Both a false result and an error from the removal show the same delete-error
				// toast.
				ToastUtil.alert(getContext(), UILApplication.application.getString(R.string.delete_error));
			}
		});
	}
}
