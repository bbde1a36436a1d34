/*
 * Shows a two-column grid of products related to one source product, with that product's code,
 * image, name and price as a header row. launch copies those four values from any of six product
 * entity types into Intent extras. onCreate reads them back in initValue, builds the grid in
 * initView, then requests data in initData; the order matters because the adapter choice and the
 * header depend on the extras. In find-similar mode, getSimilarItem fetches one page at a time as
 * the list reaches its bottom; otherwise a single recommendation request fills mList.
 */
package com.belrotec.android.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.RecommendProductListPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MoreRecommendProductAdapter;
import com.belrotec.adapter.SimilarItemAdapter;
import com.belrotec.android.bll.BrowseHistoryAnalysis;
import com.belrotec.android.entity.MyProductCollect;
import com.belrotec.android.entity.ProductDetail.Recommend;
import com.belrotec.android.entity.ProductItem;
import com.belrotec.android.entity.SimilarItem;
import com.belrotec.android.entity.homepage.GuessYouLikeData;
import com.belrotec.android.entity.homepage.GuessYouLikeProductData;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.MyOnScrollListener;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**猜你喜欢列表---查看更多
 */
public class MoreRecommendProductActivity extends BaseBlankActivity {

    /**
     * Created only outside find-similar mode and null otherwise, which the scroll listener tests
     * to pick the active adapter.
     */
    private MoreRecommendProductAdapter mAdapter;
    private TextView tvTitle;
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list shared with mAdapter, filled once by the recommendation listener.
     */
    private ArrayList<ProductItem> mList = new ArrayList<>();
    private ImageView btn_toTop;

    private String styleCode, productPic, productName;
    private double productPrice;

    private RecommendProductListPresenter mPresenter;

    private RecyclerView mRecyclerView;
    /**
     * Chooses between the similar-items grid and the recommendation grid; read from the
     * "FindSimilar" extra in initValue.
     */
    private boolean FindSimilar;
    private SimilarItemAdapter adapter;
    /**
     * Backing list shared with adapter; each successful non-empty page is appended here.
     */
    private ArrayList<SimilarItem.DataBean> similarItems = new ArrayList<>();
    /**
     * Number of the next similar-items page to request; starts at 1 and advances only after a
     * non-empty page arrives.
     */
    private int pageIndex = 1;

    /**
     * Accepts any object but recognizes only six entity types. Every recognized branch sets
     * "FindSimilar" to true, so only an unmatched or null obj starts recommendation mode, with
     * empty strings and a price of 0 as extras.
     */
    public static <T> void launch(Context mContext, T obj) {
        Intent mIntent = new Intent(mContext, MoreRecommendProductActivity.class);
        String StyleCode = "";
        String ProductPic = "";
        String ProductName = "";
        double ProductPrice = 0;
        if (obj instanceof GuessYouLikeProductData) {
            GuessYouLikeProductData Obj = (GuessYouLikeProductData) obj;
            StyleCode = Obj.StyleCode;
            // The image path joins the style picture path prefix with the file part, while the
            // DetailBean and Recommend branches use PicUrl as is.
            ProductPic = Obj.StylePicPath + Obj.FullPath;
            ProductName = Obj.StyleName;
            ProductPrice = Obj.SalePrice;
            mIntent.putExtra("FindSimilar", true);
        } else if (obj instanceof MyProductCollect.DataBean) {
            MyProductCollect.DataBean Obj = (MyProductCollect.DataBean) obj;
            StyleCode = Obj.StyleCode;
            ProductPic = Obj.StylePicPath + Obj.PicUrl;
            ProductName = Obj.StyleName;
            ProductPrice = Obj.Price;
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity;
            // only this branch and the browse-history branch set it.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("FindSimilar", true);
        } else if (obj instanceof BrowseHistoryAnalysis.BrowseHistoryEntity) {
            BrowseHistoryAnalysis.BrowseHistoryEntity Obj = (BrowseHistoryAnalysis.BrowseHistoryEntity) obj;
            StyleCode = Obj.StyleCode;
            ProductPic = Obj.StylePicPath + Obj.PicUrl;
            ProductName = Obj.StyleName;
            ProductPrice = Obj.SalePrice;
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("FindSimilar", true);
        } else if (obj instanceof GuessYouLikeData.DetailBean) {
            GuessYouLikeData.DetailBean Obj = (GuessYouLikeData.DetailBean) obj;
            StyleCode = Obj.StyleCode;
            ProductPic = Obj.PicUrl;
            ProductName = Obj.StyleName;
            ProductPrice = Obj.SalePrice;
            mIntent.putExtra("FindSimilar", true);
        } else if (obj instanceof Recommend) {
            Recommend Obj = (Recommend) obj;
            StyleCode = Obj.StyleCode;
            ProductPic = Obj.PicUrl;
            ProductName = Obj.StyleName;
            ProductPrice = Obj.SalePrice;
            mIntent.putExtra("FindSimilar", true);
        } else if (obj instanceof ProductStyleDetail) {
            ProductStyleDetail Obj = (ProductStyleDetail) obj;
            StyleCode = Obj.StyleCode;
            ProductPic = Obj.StylePicPath + Obj.PicUrl;
            ProductName = Obj.StyleName;
            ProductPrice = Obj.SalePrice;
            mIntent.putExtra("FindSimilar", true);
        }
        // These four keys are read back by initValue, so the names must match there exactly.
        mIntent.putExtra("StyleCode", StyleCode);
        mIntent.putExtra("productPic", ProductPic);
        mIntent.putExtra("productName", ProductName);
        mIntent.putExtra("productPrice", ProductPrice);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_recommend_product);
        // initValue must run before initView, because the mode flag and header values it reads
        // decide which adapter initView creates.
        initValue();
        initView();
        initData();
    }

    private void initValue() {
        FindSimilar = getIntent().getBooleanExtra("FindSimilar", false);

        styleCode = getIntent().getStringExtra("StyleCode");
        productPic = getIntent().getStringExtra("productPic");
        productName = getIntent().getStringExtra("productName");
        productPrice = getIntent().getDoubleExtra("productPrice", 0);
        // If the caller stored the price as a float, getDoubleExtra returns the default 0, so the
        // float extra is tried next; a real price of 0 just reads 0 again.
        if (productPrice == 0)
            productPrice = getIntent().getFloatExtra("productPrice", 0f);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreRecommendProductActivity.this.onBackPressed();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(MoreRecommendProductActivity.this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        if (FindSimilar) {
            tvTitle.setText("找相似");
            adapter = new SimilarItemAdapter(MoreRecommendProductActivity.this, similarItems);
            adapter.setHeaderData(styleCode, productPic, productName, productPrice);
            mRecyclerView.setAdapter(adapter);
        } else {
            mAdapter = new MoreRecommendProductAdapter(MoreRecommendProductActivity.this, mList);
            mAdapter.setHeaderData(styleCode, productPic, productName, productPrice);
            mRecyclerView.setAdapter(mAdapter);
        }
        btn_toTop = (ImageView) findViewById(R.id.btn_toTop);
        // The button is one eighth of the screen width, e.g. 1080 px gives 135 px by integer
        // division.
        btn_toTop.getLayoutParams().width = HomeActivityV2.ScreenWidth / 8;
        btn_toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_toTop.setVisibility(View.GONE);
                mRecyclerView.scrollToPosition(0);
            }
        });

        mRecyclerView.addOnScrollListener(new MyOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int CurrentPosition;
                // initView creates exactly one of the two adapters, so a null mAdapter means the
                // similar-items adapter is active.
                if (mAdapter != null)
                    CurrentPosition = mAdapter.getCurrentPosition();
                else
                    CurrentPosition = adapter.getCurrentPosition();

                // The back-to-top button appears once the adapter reports a position of 6 or more
                // and hides again below that.
                if (CurrentPosition >= 6) {
                    btn_toTop.setVisibility(View.VISIBLE);
                } else {
                    btn_toTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Each time the list reaches its bottom, the page numbered pageIndex is requested;
                // an empty or failed page leaves pageIndex unchanged, so the next bottom scroll
                // asks for the same page.
                getSimilarItem();
            }
        });
    }

    private void initData() {
        // Shows the loading dialog, which the callbacks below close with Tools.ablishDialog.
        Tools.dialog(MoreRecommendProductActivity.this);
        // The presenter is created here, after initView, so the bottom-scroll handler depends on
        // this having run before any scroll.
        mPresenter = new RecommendProductListPresenter(MoreRecommendProductActivity.this, null);
        if (FindSimilar) {
            getSimilarItem();
        } else {
            // 90 is passed to the presenter as given; results arrive through the listener
            // registered next.
            mPresenter.getRecommendProductList(styleCode, 90);
            mPresenter.setRecommendProductListener(new RecommendProductListPresenter.RecommendProductListener() {
                @Override
                public void initData(ArrayList Data, int PageCount) {
                    // Results are appended without clearing, since this mode issues a single
                    // request.
                    mList.addAll(Data);
                    mAdapter.notifyDataSetChanged();
                    Tools.ablishDialog();
                }
            });
        }
    }


    private void getSimilarItem() {
        // The page number is sent as a string, and onStart shows the loading dialog before each
        // request.
        mPresenter.getSimilarItem(styleCode, String.valueOf(pageIndex), new BaseAjaxCallBack<SimilarItem>() {
            @Override
            public void onSuccess(SimilarItem t) {
                super.onSuccess(t);
                // A null or empty page neither advances pageIndex nor changes the list; e.g. with
                // pageIndex at 3, an empty reply keeps it at 3.
                if (t.Data != null && t.Data.size() > 0) {
                    pageIndex++;
                    similarItems.addAll(t.Data);
                }
                // Refreshes the grid even when nothing was added, then closes the dialog.
                adapter.notifyDataSetChanged();
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                // Only the dialog is closed; pageIndex and the list stay as they were, so the same
                // page can be requested again.
                Tools.ablishDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(MoreRecommendProductActivity.this);
            }
        });
    }


}
