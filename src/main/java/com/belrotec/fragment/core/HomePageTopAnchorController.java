/*
 * Drives the home page's sticky anchor navigation bar. topAnchorLoadData finds the anchor module
 * (ModuleCode "052") in the module list, then sizes, fills and wires the horizontal tab strip.
 * onScroll is fed by the host list's scroll callbacks; it pins or releases the bar and moves the
 * strip's highlight to the anchor that matches the first visible module. Taps on the strip or on
 * the expanded grid are turned into a module index by getItemPosition and passed to
 * OnTopAnchorItemClickListener. The click handlers and onScroll share state through focusPosition,
 * titleStripClickPosition and pageAnchorMore, and initView must run first because the other
 * methods use the views it looks up.
 */
package com.belrotec.fragment.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.presenter.home.HomeActivityPresenter;
import com.belrotec.R;
import com.belrotec.adapter.mbs8.HomePageAnchorAdapter;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.ui.TabAnchorHorizontalScrollView;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;

import java.util.List;

//主页锚点导航栏有关控制器
public class HomePageTopAnchorController {
    private HomePageAnchorAdapter homePageAnchorAdapter;//锚点导航栏适配器
    private View rootView;
    private TabAnchorHorizontalScrollView anchorHorizontalScrollView;//横向移动柱
    private RelativeLayout anchorTopScrollView;//顶部锚点导航栏
    private LinearLayout anchorTopMoreLy;//整个锚点导航栏
    private LinearLayout anchorRootView;
    private ImageView moreIv;//更多按钮
    private ImageView hideIv;//收回按钮
    private boolean hasAnchor = false;//是否有锚点导航栏
    /**
     * Set as a side effect of getHomeAnchorData; while it is -1, onScroll only records the first
     * visible item.
     */
    private int anchorIndex = -1;//锚点模块在列表中的位置
    private int lastPosition = 0;
    /**
     * Index into homeAnchors of the highlighted tab; clicks and onScroll update it, and
     * clickAnchorMore uses it as the grid's checked cell.
     */
    private int focusPosition = 0;
    private GridView anchorMoreGv;
    private List<HomeAnchor> homeAnchors;
    private HomeActivityPresenter presenter;
    /**
     * firstVisibleItem from the previous onScroll call; the highlight is recomputed only when this
     * changes.
     */
    private int lastFirstPosition = 0;
    private int mScrollState;
    private List<Module> mModuleList;
    private OnTopAnchorItemClickListener mOnTopAnchorItemClickListener;
    /**
     * Stays set after a strip or grid click, so the next pinned onScroll keeps the clicked tab
     * instead of deriving one from the scroll position; onScroll then resets it to -1.
     */
    private int titleStripClickPosition = -1;//标签点击位置
    /**
     * Module index of the last anchor's ContentCode; once the first visible module reaches it,
     * onScroll moves the strip to the final tab.
     */
    private int lastAnchorsPosition = -1;//最后一个锚点位置
    /**
     * Added to the bar height passed to the presenter's animation, but only when isHomePageComeIn
     * is true.
     */
    private int topTabHeight = 0;//顶部标签高度
    /**
     * Armed by getSelection for the eighth of more than eight tabs; the next onScroll past the
     * anchor opens the expanded grid instead of pinning, then clears it.
     */
    private boolean pageAnchorMore = false;
    private boolean isHomePageComeIn = false;

    /**
     * Looks up the bar's views inside rootView, creates the presenter used for the bar animation
     * and installs the three click handlers.
     */
    public void initView(View rootView, boolean isHomePageComeIn) {
        presenter = new HomeActivityPresenter();
        this.rootView = rootView;
        this.isHomePageComeIn = isHomePageComeIn;
        anchorHorizontalScrollView = (TabAnchorHorizontalScrollView) rootView.findViewById(R.id.layout_homepage_anchor_tab_hsl);
        anchorTopScrollView = (RelativeLayout) rootView.findViewById(R.id.layout_homepage_anchor_tab_rl_hide);
        anchorTopMoreLy = (LinearLayout) rootView.findViewById(R.id.layout_homepage_anchor_tab_ly_more);
        anchorRootView = (LinearLayout) rootView.findViewById(R.id.layout_homepage_anchor_tab_ly_root);
        moreIv = (ImageView) rootView.findViewById(R.id.layout_homepage_anchor_tab_tv_more);
        hideIv = (ImageView) rootView.findViewById(R.id.layout_homepage_anchor_tab_tv_hide);
        anchorMoreGv = (GridView) rootView.findViewById(R.id.layout_homepage_anchor_tab_gv_anchor);
        // A grid tap maps the anchor to its module index, notifies the listener, checks that cell
        // and scrolls the strip to the same tab, so both views agree; errors such as an index past
        // homeAnchors are logged and swallowed.
        anchorMoreGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mModuleList != null) {
                    try {
                        int position2 = getItemPosition(mModuleList, homeAnchors.get(position).ContentCode);
                        if (mOnTopAnchorItemClickListener != null) {
                            mOnTopAnchorItemClickListener.onTopAnchorItemClick(position, position2);
                        }
                        if (homePageAnchorAdapter != null) {
                            homePageAnchorAdapter.setCheckedPosition(position);
                            homePageAnchorAdapter.notifyDataSetChanged();
                        }
                        lastPosition = position;
                        focusPosition = position;
                        anchorHorizontalScrollView.scrollToChild(focusPosition, 20);
                        titleStripClickPosition = position;
                    } catch (Exception ee) {
                        LogUtils.e(ee.toString());
                        ee.printStackTrace();
                    }
                }
            }
        });
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAnchorMore();
            }
        });
        hideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//收回锚点导航栏
                // Collapsing restores the transparent background that clickAnchorMore replaced
                // with the dim dialog colour and brings back the single-row strip.
                anchorRootView.setBackgroundColor(v.getResources().getColor(R.color.tran));
                anchorTopMoreLy.setVisibility(View.GONE);
                anchorTopScrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Takes a new module list and extracts its anchors, then either shows and fills the strip or
     * hides the whole bar when there are none; index is not read.
     */
    public void topAnchorLoadData(List<Module> mModuleList, int index) {
        this.mModuleList = mModuleList;
        // Makes the bar's root fill its FrameLayout parent on every load.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        anchorRootView.setLayoutParams(layoutParams);
        homeAnchors = getHomeAnchorData(this.mModuleList);
        anchorIndex = getAnchorIndex();
        if (homeAnchors != null && homeAnchors.size() > 0) {
            //标签栏显示
            anchorRootView.setVisibility(View.VISIBLE);
            anchorHorizontalScrollView.setVisibility(View.VISIBLE);
            //通过锚点标签个数来设置每个标签的宽度
            int itemWith = (DensityUtil.getWidth(rootView.getContext()) - DensityUtil.dip2px(rootView.getContext(), 35f))
                    / (homeAnchors.size() < 4 ? homeAnchors.size() : 4);
            anchorHorizontalScrollView.setItemWidth(itemWith);
            //底部移动横条标签组数据初始化
            anchorHorizontalScrollView.setTitleStripData(homeAnchors);

            // Strip taps use the same anchor-to-module mapping as grid taps, but they do not touch
            // the grid adapter.
            anchorHorizontalScrollView.setOnTitleStripListener(new TabAnchorHorizontalScrollView.OnTitleStripListener() {
                @Override
                public void titleStripClick(int selectPosition) {
                    if (homeAnchors != null && HomePageTopAnchorController.this.mModuleList != null) {
                        try {
                            int position = getItemPosition(HomePageTopAnchorController.this.mModuleList, homeAnchors.get(selectPosition).ContentCode);
                            if (mOnTopAnchorItemClickListener != null) {
                                mOnTopAnchorItemClickListener.onTopAnchorItemClick(selectPosition, position);
                            }
                            titleStripClickPosition = selectPosition;
                            focusPosition = selectPosition;
                            lastPosition = focusPosition;
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });

            try {
                // If this lookup throws, lastAnchorsPosition keeps its earlier value.
                lastAnchorsPosition = getItemPosition(this.mModuleList, homeAnchors.get(homeAnchors.size() - 1).ContentCode);
            } catch (Exception eee) {
                eee.printStackTrace();
            }
        } else {
            anchorHorizontalScrollView.setVisibility(View.GONE);
            anchorTopMoreLy.setVisibility(View.GONE);
            anchorRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts a tab index into the list position to move to; it returns 0 when there are no
     * anchors or the lookup fails.
     */
    public int getSelection(int position) {
        if (homeAnchors != null) {
            // With more than eight anchors, tab 7 (the eighth) returns the row right after the
            // anchor module, anchorIndex + 1 (for example 5 when anchorIndex is 4), and arms
            // pageAnchorMore.
            if (homeAnchors.size() > 8) {//当锚点值大于8时，锚点标签第八项跳转到第九项，在下面的onscroll中起作用
                if (position == 7) {
                    int value = anchorIndex + 1;
                    pageAnchorMore = true;
                    return value;
                }
            }
            if (mModuleList != null) {
                try {
                    return getItemPosition(mModuleList, homeAnchors.get(position).ContentCode);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the one-row strip with the full grid: it builds a fresh adapter on each call,
     * checks focusPosition, uses up to four columns and dims the bar's background; with no anchors
     * it hides the bar instead.
     */
    private void clickAnchorMore() {
        if (homeAnchors == null || homeAnchors.size() == 0) {
            anchorRootView.setVisibility(View.GONE);
            return;
        }
        //显示锚点全导航栏
        anchorTopMoreLy.setVisibility(View.VISIBLE);
        //隐藏锚点导航栏
        anchorTopScrollView.setVisibility(View.GONE);
        homePageAnchorAdapter = new HomePageAnchorAdapter(rootView.getContext(), homeAnchors, R.layout.item_text_min);
        homePageAnchorAdapter.setCheckedPosition(focusPosition);
        lastPosition = focusPosition;
        homePageAnchorAdapter.setBgCheckedColor(R.color.tran_belrotec);
        homePageAnchorAdapter.setTestBgColor(R.color.tran);
        anchorMoreGv.setNumColumns(homeAnchors.size() < 4 ? homeAnchors.size() : 4);
        anchorMoreGv.setAdapter(homePageAnchorAdapter);
        anchorRootView.setBackgroundColor(rootView.getResources().getColor(R.color.dialog_bg));
    }


    /**
     * Scans every module and compares ModuleCode with "052" as a string. The loop never breaks, so
     * if several modules match, the last one's anchors and index win. It returns null and resets
     * anchorIndex to -1 when nothing matches, and a null ModuleCode throws inside the try, which
     * ends the scan with whatever was found so far.
     */
    public List<HomeAnchor> getHomeAnchorData(List<Module> mModuleList) {
        hasAnchor = false;
        List<HomeAnchor> list = null;
        if (mModuleList != null) {
            try {
                for (int i = 0; i < mModuleList.size(); i++) {
                    Module bean = mModuleList.get(i);
                    if (bean.ModuleCode.equals("052")) {//如果是锚点模块，则模块标号ModuleCode = 052
                        hasAnchor = true;
                        list = bean.homeAnchors;
                        anchorIndex = i;
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        if (!hasAnchor) {
            anchorIndex = -1;
        }
        return list;
    }

    /**
     * This returns the index of the first module whose ContentCode equals code. It returns 0, not
     * -1, when there is no match or the data is null, so callers
     * cannot tell "not found" apart from the first module.
     */
    public int getItemPosition(List<Module> data, String code) {
        if (data != null) {
            try {
                for (int i = 0; i < data.size(); i++) {
                    Module bean = data.get(i);
                    if (code != null && code.equals(bean.ContentCode)) {
                        return i;
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return 0;
    }

    public int getAnchorIndex() {
        return anchorIndex;
    }


    /**
     * Compares the first visible row with anchorIndex + headers - 1 to choose between the pinned
     * branch and the unpinned branch.
     */
    public void onScroll(int firstVisibleItem, ListView scrollView) {
        if (anchorIndex != -1) {
            // With one header and anchorIndex 2 the threshold is 2: firstVisibleItem 3 or more
            // takes the pinned branch, exactly 2 hides the strip, and 0 or 1 shows it unpinned.
            if (firstVisibleItem > anchorIndex + scrollView.getHeaderViewsCount() - 1) {
                if (!pageAnchorMore) {
                    if (anchorTopMoreLy.getVisibility() == View.VISIBLE) {//处于锚点全导航栏显示时
                        anchorTopMoreLy.setVisibility(View.GONE);
                    }
                    anchorTopScrollView.setVisibility(View.VISIBLE);
                    anchorRootView.setBackgroundColor(rootView.getResources().getColor(R.color.tran));
                    //滑动到吸顶状态
                    presenter.topTabAnimOpt(anchorRootView, anchorRootView.getWidth(), anchorRootView.getHeight() + (isHomePageComeIn ? topTabHeight : 0), true);
                    int firstPosition = 0;
                    if (firstVisibleItem > 0) {
                        // Subtracts one less than the header count; for example, firstVisibleItem
                        // 6 gives 6 with one header and 4 with three headers, and the result
                        // indexes mModuleList below.
                        firstPosition = firstVisibleItem - (scrollView.getHeaderViewsCount() - 1);
                    }
                    //开始通过第一个可见列表项来通知锚点滑条变化
                    if (lastFirstPosition != firstVisibleItem && titleStripClickPosition == -1
                            && mModuleList != null && firstPosition < mModuleList.size() && mModuleList.get(firstPosition) != null) {
                        try {
                            String anchorValue = mModuleList.get(firstPosition).ContentCode;
                            if (!TextUtils.isEmpty(anchorValue) && homeAnchors != null) {
                                boolean isCheck = false;
                                // Stops at the first anchor whose ContentCode equals the visible
                                // module's; if none matches, focusPosition keeps its previous
                                // value.
                                for (int i = 0; i < homeAnchors.size(); i++) {
                                    if (homeAnchors.get(i) != null) {
                                        if (anchorValue.equals(homeAnchors.get(i).ContentCode)) {
                                            focusPosition = i;
                                            isCheck = true;
                                        }
                                    }
                                    if (isCheck) {
                                        break;
                                    }
                                }
                                // Before the last anchor's module, the strip follows
                                // focusPosition; at or past it, or when lastAnchorsPosition is -1
                                // or 0, the strip goes to the final tab (tab 5 for six anchors).
                                if (firstPosition < lastAnchorsPosition && lastAnchorsPosition != -1 && lastAnchorsPosition != 0) {
                                    anchorHorizontalScrollView.scrollToChild(focusPosition, 20);//锚点标签选项对应于移动至滑动列表对应位置
                                } else {
                                    anchorHorizontalScrollView.scrollToChild(homeAnchors.size() - 1, 20);
                                }

                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                    // Clearing the click marker here means a click suppresses auto-highlighting
                    // for only one pinned callback.
                    titleStripClickPosition = -1;
                } else {
                    // Carries out the action deferred by getSelection: it shows the bar and opens
                    // the expanded grid instead of pinning, then disarms the flag.
                    anchorRootView.setVisibility(View.VISIBLE);
                    clickAnchorMore();
                    pageAnchorMore = false;
                }
            } else {
                if (firstVisibleItem == anchorIndex + scrollView.getHeaderViewsCount() - 1) {//锚点显示出来，而且刚好在顶部
                    anchorTopScrollView.setVisibility(View.GONE);
                    titleStripClickPosition = -1;
                } else {
                    anchorTopScrollView.setVisibility(View.VISIBLE);
                }
                anchorTopMoreLy.setVisibility(View.GONE);
                presenter.topTabAnimOpt(anchorRootView, anchorRootView.getWidth(), anchorRootView.getHeight() + (isHomePageComeIn ? topTabHeight : 0), false);
                anchorRootView.setBackgroundColor(rootView.getResources().getColor(R.color.tran));
            }
        }
        // Recorded on every call, even when there is no anchor module.
        lastFirstPosition = firstVisibleItem;
    }

    public void onTouch(PullToRefreshListView pullToRefreshListView) {
    }

    //设置锚点一级接口
    public interface OnTopAnchorItemClickListener {
        /**
         * anchorPosition is the tab index in the anchor list; itemPosition is the matching module
         * index from getItemPosition, which is 0 when there is no match.
         */
        void onTopAnchorItemClick(int anchorPosition, int itemPosition);
    }

    public void setOnTopAnchorItemClickListener(OnTopAnchorItemClickListener mOnTopAnchorItemClickListener) {
        this.mOnTopAnchorItemClickListener = mOnTopAnchorItemClickListener;
    }

    public int getLastFirstPosition() {
        return lastFirstPosition;
    }
}
