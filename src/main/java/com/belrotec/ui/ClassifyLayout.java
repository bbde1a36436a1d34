/*
 * Shows one category as a title row above a two-column grid of its subcategories, with each cell
 * half the screen width wide. The constructor works out the cell size and inflates the template
 * into this layout. setClassifyData then fills the title and grid and sets the click handlers.
 * Tapping a cell opens ShopSearchResultActivity with that subcategory's name and category code;
 * tapping the title row opens it with the parent category's name and type code. Both launches also
 * pass the shop and brand codes.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.shopping.ShopSearchResultActivity;
import com.belrotec.android.entity.ClassifyBody;
import com.belrotec.utils.Tools;

import java.util.List;

public class ClassifyLayout extends FrameLayout{
    private Context mContext;
    private TextView className;
    private TextView allCheck;
    private ImageView arrowRight;
    private GridLayout mGridLayout;
    private RelativeLayout mLayout;
    private int mWidth;
    private int mHeight;
    private int mPaddiing;
    private static final String BRAND_CODE = "brandCode";
    private static final String KEYWORD = "keyword";

    public ClassifyLayout(Context context) {
        this(context, null);
    }

    public ClassifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // The 18dp of spacing is taken off before halving. For example, a 1080 px screen where
        // dp2px gives 54 px yields cells 513 px wide and (int)(513 * 0.26) = 133 px tall.
        mWidth = (displayMetrics.widthPixels - Tools.dp2px(mContext, 18))/2;
        mHeight = (int) (mWidth * 0.26);
        mPaddiing = Tools.dp2px(context, 6) ;
        initView();
    }

    private void initView(){
        // With attachToRoot true, the returned view is this layout itself, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.classify_item, ClassifyLayout.this, true);
        className = (TextView) view.findViewById(R.id.class_name);
        allCheck = (TextView) view.findViewById(R.id.allcheck);
        arrowRight = (ImageView) view.findViewById(R.id.arrow_toRight);
        mGridLayout = (GridLayout) view.findViewById(R.id.gridlayout);
        mLayout = (RelativeLayout) view.findViewById(R.id.ll_layout);
    }

    public void setClassifyData(final ClassifyBody.ClassifyData data , final String shopcode, final String brandCode){
        className.setText(data.StyleClassName);
        List<ClassifyBody.ClassifyData.ClassilfyDetail> detail = data.Detail;
        // A null list returns after only the title is set, leaving the indicator visibility and
        // the title-row click handler untouched.
        if ( detail == null )
            return;
        // A non-empty list shows the all-check label; an empty one shows the arrow instead.
        if ( detail.size() > 0 ) {
            allCheck.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.GONE);
        }else {
            allCheck.setVisibility(View.GONE);
            arrowRight.setVisibility(View.VISIBLE);
        }
        int size = detail.size();
        // Rounds up so an odd count gets a final half row; for example, 5 items give 3 rows.
        int rowCount = (int) Math.ceil(size/2.0);
        mGridLayout.setRowCount(rowCount);
        mGridLayout.setColumnCount(2);
        for ( int i = 0; i < size ; i++ ){
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_classify_item, null);
            TextView textView = (TextView) view.findViewById(R.id.small_classify);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth, mHeight);
            // Copies the fixed width and height into grid params, then adds left and bottom
            // margins of mPaddiing.
            GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(params);
            params1.leftMargin = mPaddiing;
            params1.bottomMargin = mPaddiing;
            textView.setLayoutParams(params1);
            // Held in a final local so each click listener opens the subcategory of its own cell.
            final ClassifyBody.ClassifyData.ClassilfyDetail classilfyDetail = detail.get(i);
            textView.setText(classilfyDetail.StyleClassName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchTo(classilfyDetail, shopcode, brandCode);
                }
            });
            mGridLayout.addView(view);
        }
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlllaunchTo(data, shopcode, brandCode);
            }
        });

    }


    private void launchTo(ClassifyBody.ClassifyData.ClassilfyDetail classilfyDetail, String shopCode, String brandcode){
        Intent intent = new Intent(mContext, ShopSearchResultActivity.class);
        // String.valueOf turns a null brand code into the string "null" rather than leaving the
        // extra null.
        intent.putExtra(BRAND_CODE, String.valueOf(brandcode));
        // A null detail sends an empty keyword and no category extra.
        if ( classilfyDetail != null) {
            intent.putExtra(KEYWORD, classilfyDetail.StyleClassName);
            intent.putExtra("category", classilfyDetail.WareCategoryCode);
        }else {
            intent.putExtra(KEYWORD, "");
        }
        intent.putExtra("shopCode", shopCode);
        mContext.startActivity(intent);
    }
    private void AlllaunchTo(ClassifyBody.ClassifyData classilfyDetail, String shopCode, String brandcode){
        Intent intent = new Intent(mContext, ShopSearchResultActivity.class);
        intent.putExtra(BRAND_CODE, String.valueOf(brandcode));
        if ( classilfyDetail != null) {
            intent.putExtra(KEYWORD, classilfyDetail.StyleClassName);
            // Unlike launchTo, this passes the parent's type code under supercategory rather than
            // a category code.
            intent.putExtra("supercategory", classilfyDetail.WareTypeCode);
        }else {
            intent.putExtra(KEYWORD, "");
        }
        intent.putExtra("shopCode", shopCode);
        mContext.startActivity(intent);
    }

}
