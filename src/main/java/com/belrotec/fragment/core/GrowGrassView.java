/*
 * Shows a homepage section as a two-column staggered grid of grass articles, opens an article when
 * a card is tapped, and toggles a card's like through a network request. viewCreate finds the
 * recycler view and gives it its layout manager, so it must run before setData, which uses that
 * view. setData copies the module's detail list and binds a new adapter and both click listeners
 * to it. The like handler builds a request from the item's current state, shows a dialog, flips
 * the state locally when the server confirms, and closes the dialog when the request finishes.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.grass.activity.ArticleOneActivity;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.adapter.homapage.GrowGrassListAdapter;
import com.belrotec.android.entity.homepage.GrowGrassBean;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.request.grow.GrowLikeRequest;
import com.belrotec.ui.recyclerview.CustomRecyclerView;
import com.belrotec.utils.JsonUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页成长草
 */

public class GrowGrassView extends AbstractCustomView implements
        CustomRecyclerView.OnItemClickListener,GrowGrassListAdapter.OnClickLikeListener{

    private CustomRecyclerView growGrassCrv;
    private GrowGrassListAdapter growGrassListAdapter;
    /**
     * Shared by the adapter, the item click handler and the like callback, so positions always
     * index the list from the latest setData call.
     */
    private List<GrowGrassBean> growGrassBeanList;

    public GrowGrassView(Context context) {
        super(context);
    }

    public GrowGrassView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.layout_homepage_grow_grass, viewGroup, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        growGrassCrv = (CustomRecyclerView) getChildView(R.id.layout_homepage_grow_grass_lv);
        initView();
    }

    public void setData(Module module){
        // A null module or missing grass data returns early and keeps any previous adapter, while
        // a null Detail still produces an empty list.
        if(module==null || module.mGrowGrassData==null){return;}
        growGrassBeanList = new ArrayList<>();
        if(module.mGrowGrassData.Detail!=null){
            growGrassBeanList.addAll(module.mGrowGrassData.Detail);
        }
        // A fresh adapter is built on every call instead of updating the old one, and the
        // listeners are attached to it again.
        growGrassListAdapter = new GrowGrassListAdapter(getContext(), growGrassBeanList);
        growGrassCrv.setAdapter(growGrassListAdapter);
        growGrassCrv.setOnItemClickListener(this);
        growGrassListAdapter.setOnClickLikeListener(this);
    }

    private void initView() {
        // Turning off nested scrolling keeps this grid from joining its parent's nested scrolling.
        growGrassCrv.setNestedScrollingEnabled(false);
        // Two columns, laid out vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        growGrassCrv.setLayoutManager(staggeredGridLayoutManager);

    }

    @Override
    public void onItemClick(View view, View view1, int i, int i1) {
        try {
            // The first int is used as the list position, and a bad index or unset list throws,
            // which is caught here so nothing is launched.
            ArticleOneActivity.launch(getContext(),growGrassBeanList.get(i).GAID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view, final int position) {
        // The parameters are built from the like state at tap time, before the request is sent.
        String param = getLikeParam(position);
        Tools.dialog(getContext());
        GrassManager.SubLikeRequest(getContext(), param, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    // The response body's Data is read as a Boolean, and only true changes local
                    // state.
                    boolean isLike = (Boolean) JsonUtil.parser(s, Boolean.class, JsonUtil.tType_Object).Body.Data;
                    if(isLike){
                        // Flips the like flag, so 0 becomes 1 and any other value becomes 0.
                        growGrassBeanList.get(position).ISLIKE = growGrassBeanList.get(position).ISLIKE == 0 ? 1 : 0;
                        // Adjusts the count to match the new flag, so ISLIKE 0 with 5 likes
                        // becomes 1 with 6, and the reverse goes back to 5.
                        growGrassBeanList.get(position).ArticleLike = growGrassBeanList.get(position).ISLIKE == 1 ? growGrassBeanList.get(position).ArticleLike + 1 : growGrassBeanList.get(position).ArticleLike - 1;
                        growGrassListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened before the request.
                Tools.ablishDialog();
            }
        });

    }

    /**
     * 拼接点赞参数
     */
    private String getLikeParam(int position) {
        // Type is 0 when the item is not yet liked and 1 otherwise, so the request carries the
        // current state, not the target state.
        GrowLikeRequest growLikeRequest = new GrowLikeRequest();
        growLikeRequest.setCusCode(Tools.getCuscode(getContext()))
                .setGaid(growGrassBeanList.get(position).GAID)
                .setType(growGrassBeanList.get(position).ISLIKE == 0 ? 0 : 1);
        return growLikeRequest.toString();
    }


}
