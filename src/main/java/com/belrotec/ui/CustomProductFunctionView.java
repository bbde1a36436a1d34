/*
 * Shows one product card: an image, the name, the sale price, a struck-through original price, and
 * a FrameLayout overlay holding a logo and a discount badge. initView inflates the layout and adds
 * both overlay views. setData sizes the card and fills the text, and it must run before
 * setDisCountStyle, because the badge is placed using the image height it stores in high.
 * setLogoStyle and setDisCountStyle choose the top-left or top-right corner from a position
 * string. The public size constants are in dp and are converted on each call.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.CustomHorizontalRecyclerViewUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

public class CustomProductFunctionView extends FrameLayout {

    /**
     * Public and not final, so changing one affects every card styled afterwards.
     */
    public static int MARGIN = 6;
    public static int LOGO_WIDTH = 50;
    public static int LOGO_HIGHT = 50;
    public static int DISCOUNT_WIDTH = 60;
    public static int DISCOUNT_HIGHT = 62;


	ImageView productimg;
    TextView productname;
    TextView price;
    TextView refprice;
    FrameLayout layoutContainer;//扩展Layout
    ImageView imgLogo;
    CustomDisCountView disCountView;
    LinearLayout layoutText;

    public CustomProductFunctionView(Context context) {
        super(context);
        initView(context);
    }

    public CustomProductFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomProductFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_product_function_2, this,true);
        productimg = (ImageView) findViewById(R.id.productimg);
        productname = (TextView) findViewById(R.id.productname);
        price = (TextView) findViewById(R.id.price);
        refprice = (TextView) findViewById(R.id.refprice);
        layoutContainer = (FrameLayout) findViewById(R.id.layoutContainer);
        layoutText = (LinearLayout) findViewById(R.id.layoutText);
        // Logo and badge are built in code and added in this order, so where they overlap the
        // badge draws over the logo.
        imgLogo = new ImageView(context);
        imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        disCountView = new CustomDisCountView(context, layoutContainer);

        layoutContainer.addView(imgLogo);
        layoutContainer.addView(disCountView.getView());

    }

    /**
     * Pixel size of the product image from the last setData; setDisCountStyle reads high to place
     * the badge.
     */
    private int columnWidth;
    private int high;

    public void setData(final ProductStyleDetail psd, boolean isCommonHomePage){

        Context context = getContext();
		// Off the common home page the card takes half the screen width at a 249:184 height ratio,
		// using integer math; e.g. a 1080 px screen gives 540 × 249 / 184 = 730 px high.
		if (!isCommonHomePage){
			columnWidth = Tools.getScreenResolution(context).widthPixels / 2;
			high = columnWidth * 249 / 184;

			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(productimg, psd.StylePicPath + psd.PicUrl, columnWidth, high, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, high);
			productimg.setLayoutParams(params );

			// The card always fills its parent's height; its params are built for a RelativeLayout
			// parent.
			setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		else{
            // On the home page both sizes come from CustomHorizontalRecyclerViewUtil, the same
            // image height CustomHorizontalRecyclerView adds its text area to.
            columnWidth = CustomHorizontalRecyclerViewUtil.getInstance().getWidth(context);
			high = CustomHorizontalRecyclerViewUtil.getInstance().getHigh(context);
			ImageLoaderHelper.setImageWithBgWithWidthAndHeight(productimg, psd.StylePicPath + psd.PicUrl, columnWidth, high, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, high);
			productimg.setLayoutParams(params );

            setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, RelativeLayout.LayoutParams.MATCH_PARENT));

        }

        //商品名称
        productname.setText(psd.StyleName);
        //售价
        price.setText("￥" + String.valueOf(psd.SalePrice));
        //原价
        if(0 != psd.MarketPrice && psd.SalePrice != psd.MarketPrice){
            // Reached only when a market price is set and differs from the sale price; e.g. sale
            // 99.0 with market 129.0 shows both, while equal prices hide this view.
            refprice.setVisibility(VISIBLE);
            refprice.setText("￥" + String.valueOf(psd.MarketPrice));
            // setFlags replaces the paint's whole flag set rather than adding strike-through to
            // it.
            refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else{
            refprice.setVisibility(GONE);
        }

        String discount = psd.ProductDiscount;
        disCountView.setDisCountText(discount);
        // A discount of exactly "10" hides the badge and any other value shows it; ProductDiscount
        // must not be null here.
        if(discount.equals("10")){
            disCountView.getView().setVisibility(GONE);
        }
        else {
            disCountView.getView().setVisibility(VISIBLE);
        }

    }

    private int parseColor(String color){
        return ColorUtil.parseColor(color);
    }

    /**
     * The logo is 50×50 dp. An empty or "1" position puts it top-left with a left margin, "2" puts
     * it top-right with a right margin, and any other value keeps its previous params. An empty
     * URL sets it to GONE, and nothing here makes it VISIBLE again.
     */
    public void setLogoStyle(String logoUrl, String position){
        Context context = getContext();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, LOGO_WIDTH), DensityUtil.dip2px(context, LOGO_HIGHT));
        if (TextUtils.isEmpty(logoUrl)){
            imgLogo.setVisibility(GONE);
        }
        ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgLogo, logoUrl, DensityUtil.dip2px(getContext(), LOGO_WIDTH), DensityUtil.dip2px(getContext(), LOGO_HIGHT), false);
        if (TextUtils.isEmpty(position)){
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = DensityUtil.dip2px(getContext(), MARGIN);
            imgLogo.setLayoutParams(params);
            return;
        }
        switch (position){
            case "1":
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.leftMargin = DensityUtil.dip2px(getContext(), MARGIN);
                imgLogo.setLayoutParams(params);
                break;
            case "2":
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                params.rightMargin = DensityUtil.dip2px(getContext(), MARGIN);
                imgLogo.setLayoutParams(params);
                break;
        }
    }

    /**
     * The badge's top is placed 2 × MARGIN (12 dp) above the stored image height. The text is
     * padded on the badge's side by DISCOUNT_WIDTH + 2 × MARGIN, which is 72 dp, so it clears the
     * badge.
     */
    public void setDisCountStyle(String imgCountUrl, String position, ProductStyleDetail psd ){
        Context context = getContext();
        disCountView.setDiscountImg(imgCountUrl);
        View rectView = disCountView.getView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, DISCOUNT_WIDTH), DensityUtil.dip2px(context,DISCOUNT_HIGHT));
        // A discount of "10" only hides the badge; its position and the text padding stay as they
        // were.
        if(psd.ProductDiscount.equals("10")){
            disCountView.getView().setVisibility(GONE);
        }
        else {
            if (TextUtils.isEmpty(position)){

                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.leftMargin = DensityUtil.dip2px(context, MARGIN);
                params.topMargin = high - DensityUtil.dip2px(context, MARGIN*2);
                layoutText.setPadding(DensityUtil.dip2px(context, DISCOUNT_WIDTH + MARGIN*2), 0, 0, 0);
                rectView.setLayoutParams(params);
                return;
            }
            // Positions other than "1" and "2" change neither the badge params nor the text
            // padding.
            switch (position){
                case "1":
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.leftMargin = DensityUtil.dip2px(context, MARGIN);
                    params.topMargin = high - DensityUtil.dip2px(context, MARGIN*2);
                    layoutText.setPadding(DensityUtil.dip2px(context, DISCOUNT_WIDTH + MARGIN*2), 0, 0, 0);
                    rectView.setLayoutParams(params);
                    break;
                case "2":
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    params.rightMargin = DensityUtil.dip2px(context, MARGIN);
                    params.topMargin = high - DensityUtil.dip2px(context, MARGIN*2);
                    layoutText.setPadding(0, 0, DensityUtil.dip2px(context, DISCOUNT_WIDTH + MARGIN*2), 0);
                    rectView.setLayoutParams(params);
                    break;
            }
        }

    }
    /**
     * Does nothing; both arguments are ignored.
     */
    @Deprecated
    public void setPriceStyle(float fontSize, String color){
    }
}
