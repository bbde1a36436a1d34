/*
 * Shows one article's detail screen: an image banner with tappable tags, author info, follow,
 * praise and collect toggles, the latest three comments and a two-column grid of recommended
 * articles. The article id arrives as an intent extra and is kept in gID. initView binds views and
 * builds the adapters, then initData asks the presenter for details, comments and recommendations,
 * and the results come back through the onReturn methods. Those methods set the isAttention,
 * isPraise and isCollect flags and post codes to mHandler, which restyles the toggles. EventBus is
 * registered in onCreate and unregistered in onDestroy, and this screen also receives the events
 * it posts itself.
 */
package com.belrotec.activity.grass.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.grass.adapter.CollectionGrassAdapter;
import com.belrotec.activity.grass.adapter.InfoMessageCommentAdapter;
import com.belrotec.activity.grass.beautify.tag.TagViewGroup;
import com.belrotec.activity.grass.beautify.tag.views.ITagView;
import com.belrotec.activity.grass.beautify.view.BLBeautifyImageView;
import com.belrotec.activity.grass.contract.GrassArtDetailsContract;
import com.belrotec.activity.grass.entity.AttentionOrCancelBean;
import com.belrotec.activity.grass.entity.CollectOrGrassListBean;
import com.belrotec.activity.grass.entity.GrassArtDetailsBean;
import com.belrotec.activity.grass.entity.GrassCommentListBean;
import com.belrotec.activity.grass.event.SendGrassSuccessListener;
import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.event.growgrass.GrowGrassLikeEvent;
import com.belrotec.ui.CircleImageView;
import com.belrotec.ui.TopBarCustomView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleOneActivity extends BaseBlankActivity implements TopBarCustomView.OnBackListener, View.OnClickListener, GrassArtDetailsContract.View {

    /**
     * Message codes read by mHandler, in pairs: an even code draws the active state and the next
     * odd code draws the inactive state of the same toggle.
     */
    private static final int IS_ATTENTION = 2;
    private static final int NO_ATTENTION = 3;
    private static final int IS_PRAISE = 4;
    private static final int NO_PRAISE = 5;
    private static final int IS_COLLECT = 6;
    private static final int NO_COLLECT = 7;
    private TopBarCustomView topBarCustomView;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private BGABanner mBanner;
    private TextView tv_page;
    private TextView tv_total;
    private TextView tv_name;
    private CircleImageView iv_head;
    private TextView tv_attention;
    private TextView tv_content;
    private TextView tv_time;
    private TextView tv_comment;
    private TextView tv_praise;
    private RecyclerView rv_comment;
    private TextView tv_total_comment;
    private RelativeLayout rl_all_comment;
    private RecyclerView rv_grass;
    /**
     * These three flags hold the current server state of follow, praise and collect. A click reads
     * them to choose the "0" or "1" code sent, and a successful reply reads them to choose the
     * toast and the new state.
     */
    private boolean isAttention = false;
    private boolean isPraise = false;
    private boolean isCollect = false;
    private LinearLayout ll_comment;
    private LinearLayout ll_praise;
    private ImageView iv_praise;
    private ImageView iv_collect;
    private LinearLayout ll_collect;
    private InfoMessageCommentAdapter mCommentAdapter;
    /**
     * Id of the article on screen. onNewIntent and a click on a recommended item replace it,
     * getreid hands it to the presenter, and the comment screens are opened with it.
     */
    private String gID = "";
    private TextView tv_comment_num;
    private TextView tv_praise_num;
    private TextView tv_collect_num;
    /**
     * Width-to-height ratio of the banner. The height is width / 0.75, so a 1080 px wide screen
     * gives a 1440 px tall banner.
     */
    private float scale = .75f;
    private LinearLayout ll_tagNum;
    private GrassArtDetailsContract.PresenterImpl mPresenter;
    private GrassArtDetailsBean mArtDetailsBean;
    private CollectionGrassAdapter mGrassAdapter;
    /**
     * mPosition, praiseType and isLike together say which praise a reply belongs to. praiseType 0
     * means the article itself; 1 means the grid item at mPosition, whose Isliked value at click
     * time is kept in isLike.
     */
    private int mPosition = 0;
    private int praiseType = 0;
    /**
     * Counts are kept as strings copied from the details reply and changed locally by plus or
     * minus one after a successful toggle. mHandler reads them when it redraws.
     */
    private String collectNum;
    private String praiseNum;
    private String isLike = "";

    /**
     * Puts the article id under GrassConstant.GRASS_GAID, the same key that onCreate and
     * onNewIntent read back.
     */
    public static void launch(Context context, String gaid) {
        Intent intent = new Intent(context, ArticleOneActivity.class);
        intent.putExtra(GrassConstant.GRASS_GAID, gaid);
        context.startActivity(intent);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_one);
        // gID must be set before initData, because the presenter's requests take the id from
        // getreid.
        gID = getIntent().getStringExtra(GrassConstant.GRASS_GAID);

        // Registration comes before any request is sent, so events posted from the first replies
        // already reach onFinishEvent.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * When this activity is reused for a new intent, the views and adapters are built again, which
     * empties both lists until the new replies arrive. The existing presenter is kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            gID = intent.getStringExtra(GrassConstant.GRASS_GAID);
            initView();
            initData();
        }
    }

    /**
     * The presenter is created once and reused for every later load. Each call below starts one
     * request, and its result comes back through the matching onReturn method.
     */
    private void initData() {
        if (mPresenter == null) mPresenter = new GrassArtDetailsContract.PresenterImpl(this);
        mPresenter.getArtDetailsData();

        mPresenter.getCommentList();
        mPresenter.GetRecommendArticleListRequest();

    }


    /**
     * Looks up every view, builds the lists and banner, then wires click handling to this
     * activity's onClick.
     */
    private void initView() {
        topBarCustomView = (TopBarCustomView) findById(R.id.top_article_one_comment);
        mPullRefreshScrollView = (PullToRefreshScrollView) findById(R.id.pull_article_refresh_scrollview);
        mBanner = (BGABanner) findById(R.id.id_cb_top_gallery);
        tv_page = (TextView) findById(R.id.tv_article_current_page);
        tv_total = (TextView) findById(R.id.tv_article_total_page);
        tv_name = (TextView) findById(R.id.iv_article_one_name);
        iv_head = (CircleImageView) findById(R.id.iv_article_one_head);
        tv_attention = (TextView) findById(R.id.tv_article_one_attention);
        tv_content = (TextView) findById(R.id.tv_article_one_content);
        tv_time = (TextView) findById(R.id.tv_article_one_time);
        tv_comment = (TextView) findById(R.id.tv_article_one_comment);
        tv_praise = (TextView) findById(R.id.tv_article_one_praise);
        rv_comment = (RecyclerView) findById(R.id.rv_article_grass_comment);
        tv_total_comment = (TextView) findById(R.id.tv_grass_comment_total);
        rl_all_comment = (RelativeLayout) findById(R.id.rl_grass_details_comment);
        rv_grass = (RecyclerView) findById(R.id.rv_aricle_grass_related);
        ll_comment = (LinearLayout) findById(R.id.ll_article_one_comment);
        ll_praise = (LinearLayout) findById(R.id.ll_article_one_praise);
        iv_praise = (ImageView) findById(R.id.iv_grass_details_praise);
        iv_collect = (ImageView) findById(R.id.iv_article_one_collect);
        ll_collect = (LinearLayout) findById(R.id.ll_article_one_collect);
        tv_comment_num = (TextView) findById(R.id.tv_article_comment_num);
        tv_praise_num = (TextView) findById(R.id.tv_article_praise_num);
        tv_collect_num = (TextView) findById(R.id.tv_article_collect_num);
        ll_tagNum = (LinearLayout) findById(R.id.ll_select_page);
        initRecyclerView();
        // The scroll view allows pull-up only and blocks scrolling while a refresh is running.
        mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(false);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        topBarCustomView.setOnBackListener(this);
        tv_attention.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        ll_praise.setOnClickListener(this);
        rl_all_comment.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // Computed once and captured by the banner adapter, so every page is sized from the same
        // width.
        final int screenWidth = DensityUtil.getWidth(this);

        // Both lists sit inside the outer scroll view. Vertical scrolling is turned off through
        // the layout manager and nested scrolling is disabled, so the outer view does all the
        // scrolling.
        rv_grass.setEnabled(false);
        rv_grass.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_grass.setNestedScrollingEnabled(false);
        rv_grass.setHasFixedSize(true);
        rv_grass.setFocusable(false);
        List<CollectOrGrassListBean.CollectOrGrassBean> grassList = new ArrayList<>();
        mGrassAdapter = new CollectionGrassAdapter(this, grassList, 1);
        rv_grass.setAdapter(mGrassAdapter);
        // Opens a recommended article in place: only gID changes and initData runs again, so the
        // adapters and listeners stay. The grid keeps its old items if the new recommendation list
        // comes back empty.
        mGrassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectOrGrassListBean.CollectOrGrassBean item = (CollectOrGrassListBean.CollectOrGrassBean) adapter.getItem(position);
                if (item != null) {
                    gID = item.Gaid;
                    initData();
                }
            }
        });
        mGrassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Heart on a grid item. praiseType, mPosition and isLike are recorded before the
                // request, because the reply handler uses them to find and update that item. The
                // code sent is the item's current state: "1" when already liked, "0" otherwise.
                if (view.getId() == R.id.iv_grass_home_item_heart) {
                    praiseType = 1;
                    mPosition = position;
                    CollectOrGrassListBean.CollectOrGrassBean item = (CollectOrGrassListBean.CollectOrGrassBean) adapter.getItem(position);

                    isLike = item.Isliked;
                    if ("1".equals(item.Isliked)) {
                        mPresenter.SendPraise("1", item.Gaid);
                    } else {
                        mPresenter.SendPraise("0", item.Gaid);
                    }
                } else if (view.getId() == R.id.iv_grass_home_item_head) {
                    // Avatar on a grid item opens that author's page by Cuscode.
                    CollectOrGrassListBean.CollectOrGrassBean item = (CollectOrGrassListBean.CollectOrGrassBean) adapter.getItem(position);
                    PersonPageActivity.launch(ArticleOneActivity.this, item.Cuscode);
                }
            }
        });


        rv_comment.setEnabled(false);
        rv_comment.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_comment.setNestedScrollingEnabled(false);
        rv_comment.setHasFixedSize(true);
        rv_comment.setFocusable(false);
        List<GrassCommentListBean.GrassCommentList> commentList = new ArrayList<>();
        mCommentAdapter = new InfoMessageCommentAdapter(this, commentList);
        rv_comment.setAdapter(mCommentAdapter);
        // This view is shown while the comment adapter has no items.
        mCommentAdapter.setEmptyView(getEmptyView());
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GrassCommentListBean.GrassCommentList item = (GrassCommentListBean.GrassCommentList) adapter
                        .getItem(position);

                switch (view.getId()) {
                    case R.id.iv_info_comment_head: {
                        if (item != null) {
                            PersonPageActivity.launch(ArticleOneActivity.this, item.Cuscode);
                        }
                        break;
                    }
                    // Reply opens the same comment screen as the comment bar, for the current
                    // article with "0".
                    case R.id.tv_grass_comment_reply: {
                        InfoCommentActivity.launch(ArticleOneActivity.this, gID, "0");
                        break;
                    }
                }
            }
        });


        // For each page, the banner is resized to screenWidth by round(screenWidth / scale); a 720
        // px screen gives 720 x 960. The image URL and its tag list come from that picture's
        // entry.
        mBanner.setAdapter(new BGABanner.Adapter<View, GrassArtDetailsBean.ArtDetailsBean.PicList>() {
            @Override
            public void fillBannerItem(BGABanner banner, View model, final GrassArtDetailsBean.ArtDetailsBean.PicList picModel, int position) {
                int imageHeight = Math.round(screenWidth / scale);
                ViewGroup.LayoutParams params = banner.getLayoutParams();
                params.width = screenWidth;
                params.height = imageHeight;
                banner.setLayoutParams(params);
                BLBeautifyImageView iv_content = (BLBeautifyImageView) model.findViewById(R.id.result_vp_image);
                iv_content.setImageUrl(picModel.Picurl);
                iv_content.setTagModelList(picModel.PicMarkList, new TagViewGroup.OnTagGroupClickListener() {
                    @Override
                    public void onTagClick(TagViewGroup container, ITagView view, int index) {
                        // The tag container's tag holds the index of its mark in PicMarkList. A
                        // mark with a Stylecode opens that product's page; otherwise a toast says
                        // the tag has no product.
                        if (!StringUtils.isEmpty(picModel.PicMarkList.get((Integer) container.getTag()).Stylecode)) {
                            NewProductDetailsActivity.launch(ArticleOneActivity.this, picModel.PicMarkList.get((Integer) container.getTag()).Stylecode);
                        } else {
                            ToastUtil.shortAlert(ArticleOneActivity.this, "标签暂无商品信息~");
                        }
                    }

                    @Override
                    public void onLongPress(TagViewGroup container) {

                    }

                    @Override
                    public void onCircleClick(TagViewGroup container) {

                    }

                    @Override
                    public void onScroll(TagViewGroup container, float x, float y) {

                    }
                });
            }
        });
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Shows the 1-based page number, so page 0 reads "1", next to the "/total" label
                // set in ShowDetails.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_page.setText(position + 1 + "");
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds the comment list's empty view with the image and refresh button hidden. The tip text
     * depends on whether the network was reachable when this ran, and it runs once per
     * initRecyclerView.
     */
    @SuppressLint("WrongConstant")
    private View getEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.mbs8_baby_manage_show_layout, (ViewGroup) rv_comment
                .getParent(), false);
        TextView tv_tips = (TextView) view.findViewById(R.id.mbs8_baby_manage_tips);
        TextView tv_refresh = (TextView) view.findViewById(R.id.mbs8_baby_manage_refresh);
        ImageView iv_girl = (ImageView) view.findViewById(R.id.mbs8_baby_manage_iv_girl);
        iv_girl.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.GONE);
        if (!Tools.isAccessNetwork(this)) {
            tv_tips.setText(getString(R.string.baby_no_net_tips));
        } else {
            tv_tips.setText("暂无评论~");
        }
        return view;
    }


    /**
     * Every toggle redraw goes through this handler. The praise and collect cases read praiseNum
     * and collectNum when the message is handled, so callers update those fields before sending
     * the code.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IS_ATTENTION:
                    tv_attention.setText("已关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.eb1597));
                    tv_attention.setBackgroundResource(R.drawable.shape_grass_attention);
                    break;
                case NO_ATTENTION:
                    tv_attention.setText("关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.c10));
                    tv_attention.setBackgroundResource(R.drawable.shape_photo_next);

                    break;
                case IS_PRAISE:
                    tv_praise.setText(praiseNum + "次点赞");
                    iv_praise.setImageResource(R.drawable.grass_praisesed);
                    tv_praise_num.setText(" · " + praiseNum);

                    break;
                case NO_PRAISE:
                    tv_praise.setText(praiseNum + "次点赞");
                    tv_praise_num.setText(" · " + praiseNum);

                    iv_praise.setImageResource(R.drawable.grass_praises);

                    break;
                case IS_COLLECT:
                    tv_collect_num.setText(" · " + collectNum);
                    iv_collect.setImageResource(R.drawable.grass_collected);
                    break;
                case NO_COLLECT:
                    tv_collect_num.setText(" · " + collectNum);
                    iv_collect.setImageResource(R.drawable.grass_collect);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Any GrowGrassLikeEvent with a non-empty gAID reloads the comment list. This includes the
     * events this activity posts after follow and praise replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(GrowGrassLikeEvent event) {
        if (!StringUtils.isEmpty(event.gAID)) {
            mPresenter.getCommentList();
        }

    }


    @Override
    public void onBackListener(View view) {
        finish();
    }

    /**
     * Each toggle sends its current state, "1" when active and "0" when not, and waits for the
     * matching onReturn method to flip the flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_article_one_head: {
                if (mArtDetailsBean != null && mArtDetailsBean.Data != null) {
                    PersonPageActivity.launch(this, mArtDetailsBean.Data.Cuscode);
                }
                break;
            }
            case R.id.tv_article_one_attention: {//关注
                if (!isAttention) {
                    mPresenter.SendAttention("0");
                } else {
                    mPresenter.SendAttention("1");
                }
                break;
            }
            case R.id.rl_grass_details_comment: {
                InfoCommentActivity.launch(this, gID, "0");
                break;
            }

            case R.id.ll_article_one_praise: {//点赞
                // Marks the coming praise reply as belonging to the article rather than a grid
                // item.
                praiseType = 0;
                if (!isPraise) {
                    mPresenter.SendPraise("0", gID);
                } else {
                    mPresenter.SendPraise("1", gID);
                }
                break;
            }
            case R.id.ll_article_one_comment:{
                InfoCommentActivity.launch(this, gID, "0");
                break;
            }
            case R.id.ll_article_one_collect: {//收藏
                if (isCollect) {
                    mPresenter.getCollect("1");
                } else {
                    mPresenter.getCollect("0");
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    /**
     * Reads the author code from the stored details, so it expects onReturnArtDetails to have
     * stored a bean whose Data is set.
     */
    @Override
    public String getToCusCode() {
        return mArtDetailsBean.Data.Cuscode;
    }

    @Override
    public String getreid() {
        return gID;
    }

    @Override
    public String gettype() {
        return "0";
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onReturnArtDetails(GrassArtDetailsBean mArtDetailsBean) {
        // A null reply leaves all earlier state and views unchanged.
        if (mArtDetailsBean == null) return;
        this.mArtDetailsBean = mArtDetailsBean;
        if (mArtDetailsBean.Data != null) {
            if (mArtDetailsBean.Data.Cuscode != null) {
                // The follow button is hidden when the author's code equals the signed-in user's
                // code. Any Isfans, IsLike or IsCollect value other than "1", including null,
                // counts as false.
                if (mArtDetailsBean.Data.Cuscode.equals(Tools.getCuscode(this))) {
                    tv_attention.setVisibility(View.GONE);
                } else {
                    tv_attention.setVisibility(View.VISIBLE);
                    if ("1".equals(mArtDetailsBean.Data.Isfans)) {//是否关注作者0：不关注，1：关注
                        isAttention = true;
                        mHandler.sendEmptyMessage(IS_ATTENTION);
                    } else {
                        isAttention = false;
                        mHandler.sendEmptyMessage(NO_ATTENTION);
                    }
                }
            }
            // The redraw messages are only queued here. When this runs on the main thread,
            // ShowDetails below sets praiseNum and collectNum before the handler reads them.
            if ("1".equals(mArtDetailsBean.Data.IsLike)) {//是否点赞，0：未，1：点赞
                isPraise = true;
                mHandler.sendEmptyMessage(IS_PRAISE);
            } else {
                isPraise = false;
                mHandler.sendEmptyMessage(NO_PRAISE);

            }
            if ("1".equals(mArtDetailsBean.Data.IsCollect)) {//是否收藏，0：未，1：收藏
                isCollect = true;
                mHandler.sendEmptyMessage(IS_COLLECT);
            } else {
                isCollect = false;
                mHandler.sendEmptyMessage(NO_COLLECT);

            }
        }
        ShowDetails(mArtDetailsBean);
    }


    private void ShowDetails(GrassArtDetailsBean result) {
        // Nothing is drawn unless the picture list is present, so a reply without Piclist leaves
        // name, text and counts as they were.
        if (result == null || result.Data == null || result.Data.Piclist == null) return;
        tv_collect_num.setText(" · " + result.Data.Collectcount);
        tv_praise_num.setText(" · " + result.Data.Likecount);
        collectNum = result.Data.Collectcount;
        praiseNum = result.Data.Likecount;
        mBanner.setData(R.layout.item_result_view_pager, result.Data.Piclist, null);
        // The offscreen limit equals the picture count, so every banner page stays built once
        // created.
        mBanner.getViewPager().setOffscreenPageLimit(result.Data.Piclist.size());
        // The page indicator is hidden for a single picture.
        if (result.Data.Piclist.size() == 1)
            ll_tagNum.setVisibility(View.GONE);
        else {
            ll_tagNum.setVisibility(View.VISIBLE);
        }
        tv_name.setText(result.Data.Cusname);
        tv_time.setText(result.Data.Createtime);
        tv_content.setText(result.Data.Content);
        tv_total.setText("/" + result.Data.Piclist.size());
        tv_praise.setText(result.Data.Likecount + "次点赞");

        // Loads the author avatar with the application context, using the default user icon while
        // loading and on error.
        Glide.with(getApplication())
                .load(result.Data.Headpicpath)
                .error(R.drawable.new_user_icon)
                .placeholder(R.drawable.new_user_icon)
                .centerCrop()
                .crossFade()
                .dontAnimate().into(iv_head);
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getResources().getString(R.string.
                mbs8_check_network_retry_hint));
    }

    @Override
    public void onReturnAttentionResult(AttentionOrCancelBean result) {
        // Only Code "1" counts as success; other replies change nothing. The new state is the
        // opposite of the flag before the request.
        if (Tools.isNotNull(result) && Tools.isNotNull(result.Code) && "1".equals(result.Code)) {
            if (isAttention) {
                ToastUtil.shortAlert(this, "取消关注成功");
                isAttention = false;
                mHandler.sendEmptyMessage(NO_ATTENTION);
            } else {
                ToastUtil.shortAlert(this, "关注成功");
                isAttention = true;
                mHandler.sendEmptyMessage(IS_ATTENTION);
            }

            // Tells other subscribers, and this screen's onFinishEvent, the article id and the new
            // follow state.
            EventBus.getDefault().post(new GrowGrassLikeEvent(gID, isAttention));
        }
    }

    @Override
    public void onReturnCollectResult(AttentionOrCancelBean result) {
        // On success the local count moves by one in the direction of the toggle, so "12" becomes
        // "11" on uncollect. An empty count is left alone, and a non-numeric one is logged and
        // kept.
        if (Tools.isNotNull(result) && Tools.isNotNull(result.Code) && "1".equals(result.Code)) {
            if (isCollect) {
                ToastUtil.shortAlert(this, "取消收藏成功");
                if(!StringUtils.isEmpty(collectNum)){
                    try {
                        int count = Integer.parseInt(collectNum);
                        collectNum = (count-1) + "";
                    }catch (Exception e){
                        LogUtils.e(e);
                    }
                }
                isCollect = false;
                mHandler.sendEmptyMessage(NO_COLLECT);
            } else {
                ToastUtil.shortAlert(this, "收藏成功");
                isCollect = true;
                if(!StringUtils.isEmpty(collectNum)){
                    try {
                        int count = Integer.parseInt(collectNum);
                        collectNum = (count+1) + "";
                    }catch (Exception e){
                        LogUtils.e(e);
                    }
                }
                mHandler.sendEmptyMessage(IS_COLLECT);
            }
            // Announces the collect change to other screens with a true flag.
            EventBus.getDefault().post(new SendGrassSuccessListener(true));
        }
    }


    @Override
    public void onReturnCommentList(GrassCommentListBean result) {
        // A reply whose Data is null leaves the comments shown before.
        if (result != null && result.Data != null) {
            // Only the last three comments are listed: with 5 items, subList(2, 5) keeps indices
            // 2, 3 and 4. The three totals below still use the full size.
            if (result.Data.size() > 3) {
                mCommentAdapter.setNewData(result.Data.subList(result.Data.size() - 3, result.Data.size()));
            } else {
                mCommentAdapter.setNewData(result.Data);
            }
            tv_total_comment.setText("共" + result.Data.size() + "条");
            tv_comment_num.setText(" · " + result.Data.size());
            tv_comment.setText(result.Data.size() + "次评论");
        }
    }

    @Override
    public void onReturnSendPraiseResult(AttentionOrCancelBean result) {
        // Success needs Code "1". praiseType decides whether the reply updates the article's own
        // praise or the grid item recorded at click time.
        if (Tools.isNotNull(result) && Tools.isNotNull(result.Code) && "1".equals(result.Code)) {
            if (praiseType == 0) {
                if (isPraise) {
                    ToastUtil.shortAlert(this, "取消点赞成功");
                    isPraise = false;
                    // Article praise count moves by one, e.g. "7" to "8" on praise. An empty count
                    // is skipped, and a non-numeric one is logged and left unchanged.
                    if(!StringUtils.isEmpty(praiseNum)){
                        try {
                            int Num = Integer.parseInt(praiseNum);
                            Num -= 1;
                            praiseNum = Num + "";
                        }catch (Exception e){
                            LogUtils.e(e);
                        }

                    }
                    mHandler.sendEmptyMessage(NO_PRAISE);
                } else {
                    ToastUtil.shortAlert(this, "点赞成功");
                    isPraise = true;
                    if(!StringUtils.isEmpty(praiseNum)){
                        try {
                            int praiseCount = Integer.parseInt(praiseNum);
                            praiseCount += 1;
                            praiseNum = praiseCount + "";
                        }catch (Exception e){
                            LogUtils.e(e);
                        }

                    }

                    mHandler.sendEmptyMessage(IS_PRAISE);
                }
                EventBus.getDefault().post(new GrowGrassLikeEvent(gID, isPraise));

            } else {
                // The grid item is updated from isLike, its state captured at click time, not from
                // its current field.
                if ("1".equals(isLike)) {
                    mGrassAdapter.getData().get(mPosition).Isliked = "0";
                    try {
                        // A count of "0" is not decremented. Otherwise it is parsed as a Long, so
                        // "3" becomes "2"; a parse failure is logged and the count kept.
                        if (!"0".equals(mGrassAdapter.getData().get(mPosition).Likecount))
                            mGrassAdapter.getData().get(mPosition).Likecount = (Long
                                    .valueOf(mGrassAdapter.getData().get(mPosition).Likecount)
                                    - 1) + "";
                    } catch (Exception e) {
                        LogUtils.e(e);

                    }
                    EventBus.getDefault().post(new GrowGrassLikeEvent(mGrassAdapter.getData()
                            .get(mPosition).Gaid, false));
                    ToastUtil.shortAlert(this, "取消点赞成功");
                } else {
                    mGrassAdapter.getData().get(mPosition).Isliked = "1";
                    try {
                        mGrassAdapter.getData().get(mPosition).Likecount = (Long
                                .valueOf(mGrassAdapter.getData().get(mPosition).Likecount)
                                + 1) + "";
                    } catch (Exception e) {
                        LogUtils.e(e);

                    }
                    EventBus.getDefault().post(new GrowGrassLikeEvent(mGrassAdapter.getData()
                            .get(mPosition).Gaid, true));
                    ToastUtil.shortAlert(this, "点赞成功");
                }
                // Redraws only the changed grid cell.
                mGrassAdapter.notifyItemChanged(mPosition);
            }


        }
    }

    @Override
    public void onReturnRecommendArticleList(CollectOrGrassListBean result) {
        // A null or empty list keeps the recommendations already shown.
        if (result != null && result.Data != null && result.Data.size() > 0) {
            List<CollectOrGrassListBean.CollectOrGrassBean> grassList = result.Data;
            mGrassAdapter.setNewData(grassList);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate, so no events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContexts() {
        return this;
    }
}
