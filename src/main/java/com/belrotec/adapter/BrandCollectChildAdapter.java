/*
 * Binds one saved product per item in a horizontal row: sale price, struck-through original price,
 * picture, promotion text and a price-reminder label. It also wires three clicks. The delete area
 * posts a cancel-collect request and, on code "1", removes the item from the shared list. The
 * reminder label hands the item's position and StyleCode to the listener registered through
 * setOnCutPictureListener. The row itself opens product details. The customer codes used in the
 * request are read once from the "user" preferences when the adapter is built.
 */
package com.belrotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.android.entity.BrandCollectStyleProductPicItemBean;
import com.belrotec.android.entity.CancelCollectedProductEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandCollectChildAdapter extends BaseQuickAdapter<BrandCollectStyleProductPicItemBean, BaseViewHolder> {

    /**
     * Reassigned on every bind and read by havSetSetPriceRemind, so at any moment it points at the
     * label of the most recently bound item, not at a particular row.
     */
    private TextView mTvPriceTips;

    /**
     * Receives reminder-label clicks with the adapter position captured at bind time and the
     * item's StyleCode.
     */
    public interface OnCutPictureListenerByChild{
        void setOnCutPictureClick(int position, String styleCode);
    }

    private Context mCtx;
    /**
     * Same list instance handed to the base adapter, so removing from it in the delete callback
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    @Nullable
    private List<BrandCollectStyleProductPicItemBean> mDataList;
    /**
     * Both codes come from the "user" preferences at construction and default to an empty string
     * when absent; later preference changes are not seen by this instance.
     */
    private final String mCusCode;
    private final String mEncryptCusCode;
    /**
     * Picture box is 95 dp wide and 1.35 times as tall; if dip2px returns 190 px, the height is
     * (int) 256.5 = 256 px.
     */
    private final FrameLayout.LayoutParams picParams;
    private final FrameLayout.LayoutParams mTvPromotesParams;
    private OnCutPictureListenerByChild mOnCutPictureListener;

    public BrandCollectChildAdapter(Context context, int layoutResId, @Nullable List<BrandCollectStyleProductPicItemBean> dataList) {
        super(layoutResId, dataList);
        this.mCtx = context;
        mDataList = dataList;
        SharedPreferences sp = mCtx.getSharedPreferences("user", Context.MODE_PRIVATE);
        mCusCode = sp.getString("u_cuscode", "");
        mEncryptCusCode = sp.getString("u_cusdes", "");
        int picBoxWidth = DensityUtil.dip2px(context, 95f);
        picParams = new FrameLayout.LayoutParams(picBoxWidth, (int) (picBoxWidth * 1.35));
        mTvPromotesParams = new FrameLayout.LayoutParams(picBoxWidth, DensityUtil.dip2px(mCtx, 18f));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final BrandCollectStyleProductPicItemBean item) {
        // Captured once per bind and reused by the delete and reminder click handlers below.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_brand_collect_child_product_sale_price,
                mCtx.getString(R.string.mbs8_money_hint) + item.Price);

        final TextView cost = (TextView) helper.getView(R.id.tv_brand_collect_child_product_original_price);
        // The original-price view appears only when it differs from the sale price, and then it
        // gets the strike-through paint flag.
        if (item.Price == item.OriginalPrice) {
            cost.setVisibility(View.GONE);
        } else {
            cost.setVisibility(View.VISIBLE);
            cost.setText(mCtx.getString(R.string.mbs8_money_hint) + item.OriginalPrice);
            cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        ImageView ivBrandCollectChildProductPic = (ImageView) helper.getView(R.id.iv_brand_collect_child_product_pic);
        // The image URL is the two fields joined with no separator, so both must be non-empty
        // before Glide is used.
        if (!TextUtils.isEmpty(item.StylePicPath) && !TextUtils.isEmpty(item.PicUrl)) {

            Glide.with(mCtx)
                    .load(item.StylePicPath + item.PicUrl)
                    .placeholder(mCtx.getResources()
                            .getDrawable(R.drawable.d90x122))
                    .error(mCtx.getResources()
                            .getDrawable(R.drawable.d90x122))
                    .into(ivBrandCollectChildProductPic);
            // The fixed 95 dp box is applied only on this branch; the fallback branch leaves the
            // view's layout params as they are.
            ivBrandCollectChildProductPic.setLayoutParams(picParams);
        } else {
            ImageLoaderHelper.setImageNoBg(ivBrandCollectChildProductPic, "");
        }

        RelativeLayout relativeDeletePic = (RelativeLayout) helper.getView(R.id.rl_brand_collect_child_product_deleted_pic);
        // The delete listener is attached only while the list has items; on an empty list the view
        // keeps whatever listener it already had.
        if (mDataList != null && mDataList.size() > 0) {
            relativeDeletePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request body for the cancel call; if put throws, the trace is printed and
                    // the request still goes out with the fields added so far.
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("EncryptCusCode", mEncryptCusCode);
                        jo.put("cusCode", mCusCode);
                        jo.put("styleCode", mDataList.get(position).StyleCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WuHaoBusinessManager.collectOrCancelCollectedProductRequest(mCtx, jo.toString(),
                            new FinalAjaxCallBack() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // The busy dialog opened here is closed in both onSuccess and
                                    // onFailure.
                                    Tools.dialog(mCtx);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                    Tools.ablishDialog();
                                    LogUtils.e(s);
                                    // A null parse result, or any Code other than "1", leaves the
                                    // list and display unchanged.
                                    CancelCollectedProductEntity entity = WuHaoDataParser.parseCancelCollectedProductData(s);
                                    if (entity != null) {
                                        if (entity.Code.equals("1")) {
                                            // Removes the entry at the position captured when this
                                            // row was bound, then redraws every row.
                                            mDataList.remove(position);
                                            notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                    Tools.ablishDialog();
                                }
                            });
                }
            });
        }

        TextView tvBrandCollectProductPromotes = (TextView) helper.getView(R.id.tv_brand_collect_discount);
        // The promotion label is shown only when CutPriceTip has text; otherwise it is hidden.
        if (item != null && !TextUtils.isEmpty(item.CutPriceTip)) {
            tvBrandCollectProductPromotes.setVisibility(View.VISIBLE);
            tvBrandCollectProductPromotes.setText("" + item.CutPriceTip);
        } else {
            tvBrandCollectProductPromotes.setVisibility(View.GONE);
        }

        // Must be assigned before havSetSetPriceRemind runs, because that method works on this
        // field rather than on a parameter.
        mTvPriceTips = (TextView) helper.getView(R.id.tv_brand_collect_cut_price_tips);
        // Only the value 1 shows the fixed, non-clickable "already set" state; any other value
        // shows the clickable label.
        if (item.IsSetPriceRemind == 1) {
            havSetSetPriceRemind();
        } else {

            mTvPriceTips.setText("降价通知");
            mTvPriceTips.setTextColor(ActivityCompat.getColor(mTvPriceTips.getContext(), R.color.c1));
            mTvPriceTips.setClickable(true);
            mTvPriceTips.setBackgroundResource(R.drawable.brand_collect_product_price_remind_set);
            mTvPriceTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so setOnCutPictureListener must be called before a
                    // user can tap this label.
                    mOnCutPictureListener.setOnCutPictureClick(position, item.StyleCode);
                }
            });
        }

        LinearLayout rootView = (LinearLayout) helper.getView(R.id.ll_brand_collected_shop_root_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到产品详情
                Intent intent = new Intent(mCtx, NewProductDetailsActivity.class);
                intent.putExtra("productcode", item.StyleCode);
                // This flag is required when mCtx is not an Activity, because startActivity from a
                // non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });
    }

    /**
     * Puts mTvPriceTips into the already-set state. It uses a fixed 72 by 17 dp size, the
     * set-state background, the c6 colour and no clickability. The layout params are changed in
     * place and then re-applied so the new size takes effect.
     */
    private void havSetSetPriceRemind() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvPriceTips.getLayoutParams();
        params.height = DensityUtil.dip2px(mCtx, 17.0f);
        params.width = DensityUtil.dip2px(mCtx, 72.0f);
        mTvPriceTips.setBackgroundResource(R.drawable.brand_collect__product_price_remind);
        mTvPriceTips.setText("已设降价通知");
        mTvPriceTips.setTextColor(ActivityCompat.getColor(mTvPriceTips.getContext(), R.color.c6));
        mTvPriceTips.setClickable(false);
        mTvPriceTips.setLayoutParams(params);
    }

    /**
     * Stores the single reminder-click receiver; a later call replaces the earlier one.
     */
    public void setOnCutPictureListener(OnCutPictureListenerByChild onCutPictureListener) {
        mOnCutPictureListener = onCutPictureListener;
    }

}
