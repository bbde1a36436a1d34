/*
 * Shows the signed-in customer's favourited products in a paged swipe-menu list, which can be
 * limited to cut-price items through the fragment's argument. onCreate reads that flag and the two
 * customer codes saved in the "user" preferences. onViewCreated binds the adapter and wires the
 * swipe delete, tapping a row to open its details, and loading the next page when the list is
 * scrolled to the end. onActivityCreated then loads page 1. Each presenter callback shows or
 * dismisses the progress dialog, updates the adapter and calls setDataView to switch between the
 * list and the empty view. A successful delete also posts an EventBus message.
 */
package com.belrotec.android.activity.member.mycollect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welnetra.net.BaseAjaxCallBack;
import com.belrotec.R;
import com.belrotec.android.entity.MyProductCollect;
import com.belrotec.ui.MyCollectNoDataView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.swipemenulistview.SwipeMenu;
import com.belrotec.ui.swipemenulistview.SwipeMenuCreator;
import com.belrotec.ui.swipemenulistview.SwipeMenuItem;
import com.belrotec.ui.swipemenulistview.SwipeMenuListView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class MyCollectProductFragment extends Fragment {
    /**
     * Bundle key for the boolean argument that newInstance writes and onCreate reads.
     */
    public static final String CUT_PRICE_ONLY = "cut price only";
    private boolean isCutPriceOnly = false;

    private SwipeMenuListView listView;
    private MyCollectProductAdapter adapter;
    private MyCollectNoDataView noDataView;
    private String cusCode, encryptCusCode;
    private MyCollectPresenter presenter;
    /**
     * pageCount is the total page count, taken only from a page-1 response; curPage is the last
     * page requested. With pageCount 3, each scroll to the bottom loads page "2" and then "3";
     * after that 3 < 3 is false, so the no-more-data toast appears instead.
     */
    private int pageCount = 0;
    private int curPage = 1;

    /**
     * Puts the flag in the arguments bundle instead of a field, so it is read again in onCreate
     * whenever the fragment is created.
     */
    public static MyCollectProductFragment newInstance(boolean isCutPriceOnly) {
        MyCollectProductFragment fragment = new MyCollectProductFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CUT_PRICE_ONLY, isCutPriceOnly);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MyCollectProductFragment newInstance() {
        return newInstance(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The bundle is read without a null check, so the fragment must be built through
        // newInstance.
        isCutPriceOnly = bundle.getBoolean(CUT_PRICE_ONLY, false);

        // Both codes default to an empty string when nothing is saved, and every presenter call
        // sends both.
        SharedPreferences preferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        cusCode = preferences.getString("u_cuscode", "");
        encryptCusCode = preferences.getString("u_cusdes", "");

        presenter = new MyCollectPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collect_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataView = (MyCollectNoDataView) view.findViewById(R.id.view_noData);
        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        adapter = new MyCollectProductAdapter(getActivity());
        listView.setAdapter(adapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets a menu, and it holds one item, so swiping rows of any
                // other type shows nothing.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    default:
                }
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(getContext());
                item.setBackground(new ColorDrawable(0xFFE14744));
                // Converts 90 dp to pixels, so the button is the same physical width on every
                // screen density.
                item.setWidth(DensityUtil.dip2px(getContext(), 90));
                item.setTitle("取消收藏");
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single item added by createMenu1, so it is the only action.
                switch (index) {
                    case 0:
                        deleteFavoriteV2(position);
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), NewProductDetailsActivity.class);
                // The detail screen receives the row's StyleCode under the "productcode" extra.
                intent.putExtra("productcode", adapter.getItem(position).StyleCode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set once the toast has been shown and never cleared, so the no-more-data toast
            // appears at most once for each listener.
            private boolean isShow = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible, not on every scroll
                // frame.
                if ((scrollState == SCROLL_STATE_IDLE) && view.getLastVisiblePosition() == view.getCount() - 1) {// 定位到最后
                    if (curPage < pageCount) {
                        curPage++;
                        getFavoriteListV2(String.valueOf(curPage));
                    } else if (!isShow) {
                        isShow = true;
                        Toast.makeText(view.getContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The cast requires the hosting context to be an Activity.
        noDataView.goHome((Activity) getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onViewCreated has set listView, adapter and noDataView,
        // because the callbacks use all three.
        getFavoriteListV2("1");
    }

    /**
     * An empty message is replaced with a fixed fallback text. Nothing is shown once the fragment
     * has no context, which can happen if a callback arrives after it detaches.
     */
    private void showErrorDialog(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "发生未知错误，取消失败";
        }
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 3);
            builder.setTitle("来自云裳坊的消息");
            builder.setMessage(content);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    /**
     * Sends the delete for the row's StyleCode. On success only that row is removed from the
     * adapter, with no reload, and the empty view is refreshed. On failure the list is left as it
     * was and the server message is shown.
     */
    private void deleteFavoriteV2(final int position) {
        presenter.deleteFavoriteV2(getContext(), cusCode, encryptCusCode, adapter.getItem(position).StyleCode, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Tools.ablishDialog();
                adapter.removeItem(position);
                setDataView();
                sendMessageSignal();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                showErrorDialog(strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(getContext());
            }
        });
    }

    /**
     * Posts a Message with what 23 and obj "1" on the default EventBus, so any subscriber can
     * react to the removal.
     */
    private void sendMessageSignal() {
        Message message = new Message();
        message.what = 23;
        message.obj = "1";
        EventBus.getDefault().post(message);
    }

    /**
     * Loads one page and either replaces or extends the list. On failure, curPage is rolled back
     * only when the failed request is the page it had moved to. For example, if curPage is 2 and
     * page "2" fails, curPage becomes 1 and the next scroll to the end requests page 2 again.
     */
    private void getFavoriteListV2(final String pageIdx) {
        presenter.getFavoriteListV2(getContext(), cusCode, encryptCusCode, pageIdx, isCutPriceOnly, new BaseAjaxCallBack<MyProductCollect>() {
            @Override
            public void onSuccess(MyProductCollect result) {
                super.onSuccess(result);
                Tools.ablishDialog();
                // The choice to replace or append depends on the page index in the response, not
                // on pageIdx. Only a page-1 response resets pageCount.
                if (result.PageIndex == 1) {
                    pageCount = result.PageCount;
                    adapter.setData(result.Data);
                    adapter.getCount();
                } else {
                    adapter.addData(result.Data);
                }
                setDataView();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                if (curPage > 1 && curPage == Integer.parseInt(pageIdx)) {
                    curPage--;
                }
                setDataView();
                showErrorDialog(strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(getContext());
            }
        });
    }

    private void setDataView() {
        if (adapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

    }
}
