/*
 * Lists the shops the customer follows, loaded in one request, with a swipe action to unfollow, a
 * tap that opens the shop page and a share button on each row. The Activity saved in onAttach
 * serves as the context for the presenter, preferences, dialogs and sharing. The adapter is
 * created in onCreate, bound and given its listeners in onViewCreated, and filled in
 * onActivityCreated. Each request callback shows or dismisses the progress dialog, updates the
 * adapter and calls setDataView to switch between the list and the empty view.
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.ShopPresenter;
import com.belrotec.R;
import com.belrotec.android.activity.shopping.ShopV2Activity;
import com.belrotec.android.entity.GetCollectingShopList;
import com.belrotec.ui.MyCollectNoDataView;
import com.belrotec.ui.swipemenulistview.SwipeMenu;
import com.belrotec.ui.swipemenulistview.SwipeMenuCreator;
import com.belrotec.ui.swipemenulistview.SwipeMenuItem;
import com.belrotec.ui.swipemenulistview.SwipeMenuListView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

public class MyCollectShopFragment extends Fragment {
    private SwipeMenuListView listView;
    private MyCollectShopAdapter adapter;
    /**
     * Assigned in onAttach and used wherever a context is needed, instead of getContext.
     */
    private Activity activity;
    private MyCollectNoDataView noDataView;
    private ShopPresenter presenter;

    /**
     * The arguments bundle is empty, and the fragment never reads arguments.
     */
    public static MyCollectShopFragment newInstance() {
        MyCollectShopFragment fragment = new MyCollectShopFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it already exists when onViewCreated registers its share listener and
        // onActivityCreated fills it.
        adapter = new MyCollectShopAdapter();

        presenter = new ShopPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collect_shop2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataView = (MyCollectNoDataView) view.findViewById(R.id.view_noData);
        listView = (SwipeMenuListView) view.findViewById(R.id.listView);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    default:
                }
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setBackground(new ColorDrawable(0xFFE14744));
                item.setWidth(DensityUtil.dip2px(activity, 90));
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
                // Looks up the row's item first, because the unfollow call needs its shop code and
                // URL.
                final GetCollectingShopList.DataBean item = adapter.getItem(position);
                switch (index) {
                    case 0:
                        String shopCode = item.ShopCode;
                        // The unfollow request always sends isBuy as true.
                        boolean isBuy = true;
                        SharedPreferences preferences = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                        // Falls back to a fixed placeholder name when no username is stored.
                        String username = preferences.getString("username", "用户名");
                        collectShop(position, shopCode, item.Url, isBuy, username);
                        break;
                }
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetCollectingShopList.DataBean item = adapter.getItem(position);
                Intent intent = new Intent(view.getContext(), ShopV2Activity.class);
                intent.putExtra("shopCode", item.ShopCode);
                startActivity(intent);
            }
        });

        adapter.setOnClickShareListener(new MyCollectShopAdapter.OnClickShareListener() {

            @Override
            public void clickShare(View view, GetCollectingShopList.DataBean item) {
                String imgurl = item.ShopLogo;
                String link = item.Url;

                // A shop without a link produces no share at all.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                String normalText = "";
                // When the user is logged in, the customer code is added as a recomcode parameter.
                // For example, link L and code C give L?recomcode=C at the end of the text.
                if (LoginUtil.isLogin(activity)) {
                    normalText = "我在云裳坊上关注了" + item.ShopName + "，" + "现在分享给你们，大家跟我一起来！" + link + "?recomcode=" + LoginUtil.getCusCode(activity);
                } else {
                    normalText = "我在云裳坊上关注了" + item.ShopName + "，" + "现在分享给你们，大家跟我一起来！" + link;
                }
                // With no logo, the share uses the local default image path. Otherwise the file
                // name is the last segment of the logo URL, so a URL ending in a/b/logo.png gives
                // "logo.png". That name builds the local path under which saveImagesAndShare
                // stores the downloaded logo.
                if (TextUtils.isEmpty(imgurl)) {
                    Tools.copyImage2DataAndShare(normalText, "d90x122",
                            Tools.createImagePath("default.jpg"), getActivity(), "8",
                            false);
                } else {
                    String[] imgs = imgurl.split("/");
                    String imgpath = Tools.createImagePath(imgs[imgs.length - 1]);
                    Tools.saveImagesAndShare(imgpath, item.ShopLogo, normalText, activity, "8", false);
                }
            }

        });

        noDataView.goHome(activity);
    }

    /**
     * Sends the unfollow operation for one shop. On success only the row at position is removed
     * from the adapter, with no reload, and the empty view is refreshed. On failure the server
     * message is shown as a toast and the list stays unchanged. Both paths dismiss the progress
     * dialog.
     */
    private void collectShop(final int position, String shopCode, String shopUrl, boolean isBuy, String userName) {
        presenter.collectingShopOper(activity, "1", shopCode, shopUrl, LoginUtil.getCusCode(activity), userName, String.valueOf(isBuy), new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                adapter.removeData(position);
                setDataView();
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.alert(activity, strMsg);
                Tools.ablishDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads here, after onViewCreated has set listView and noDataView, because the callbacks
        // use them.
        getCollectingShopList();
    }

    private void getCollectingShopList() {
        // Requests only the first page and never asks for more. A successful response replaces the
        // whole adapter list.
        presenter.getCollectingShopList(activity, "1", "1", LoginUtil.getCusCode(activity), new BaseAjaxCallBack<GetCollectingShopList>() {
            @Override
            public void onSuccess(GetCollectingShopList result) {
                super.onSuccess(result);
                Tools.ablishDialog();
                adapter.setData(result.Data);
                setDataView();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                showErrorDialog(strMsg);
                // Called after a failure too, so a list that never loaded falls back to the empty
                // view.
                setDataView();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(activity);
            }
        });
    }

    /**
     * Builds and shows a one-button message dialog, replacing an empty message with a fixed
     * fallback. Any exception while building or showing it is logged and not rethrown.
     */
    private void showErrorDialog(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                content = "发生未知错误，取消失败";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 3);
            builder.setTitle("来自云裳坊的消息");
            builder.setMessage(content);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * Switches between the list and the no-data view based on the adapter's row count. It runs
     * after every load, removal and failure.
     */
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
