/*
 * Binds returned products to rows that show the picture, name, price and a color, spec and
 * quantity line. When an exchange list is supplied, the row also shows the replacement item found
 * at the same position in that list. The constructor stores the exchange list beside the adapter's
 * own data, and convert reads both for each row.
 */
package com.belrotec.activity.returns.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.ui.SpannableTextView;
import com.belrotec.android.entity.ReturnOrChangeServiceDetailBean;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class ReturnProductDetailSubAdapter extends BaseQuickAdapter<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubRtnBean, BaseViewHolder> {

    /**
     * Exchange entries matched to the returned items by index; checked for null before use.
     */
    private List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubChgBean> mSubChgList;

    public ReturnProductDetailSubAdapter(@Nullable List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubRtnBean> data, List<ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubChgBean> subChg) {
        super(R.layout.adapter_return_product_detail_sub_layout, data);

        this.mSubChgList = subChg;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubRtnBean item) {


        ImageView mIv_product = helper.getView(R.id.iv_product);
        SpannableTextView mTv_spec = helper.getView(R.id.tv_spec);

        // Stays empty when there is no exchange list or the matching entry lacks a color or spec,
        // and then no exchange suffix is shown.
        String changeAfter = "";

        if (Tools.isNotNull(mSubChgList)) {
            // Matching is by adapter position, so this list must hold at least as many entries as
            // the return data.
            ReturnOrChangeServiceDetailBean.BodyBean.DataBean.SubChgBean bean = mSubChgList.get(helper.getAdapterPosition());

            if (Tools.isNotNull(bean.ColorName) && Tools.isNotNull(bean.SpecName)) {
                changeAfter = String.format(Locale.getDefault(), "%s\t\t%s\t\t*%s", bean.ColorName,bean.SpecName,bean.ChgQty);
            }
        }

        // The image address is the style path prefix joined directly to the small image name.
        ImageLoaderHelper.setImageWithBg(mIv_product, item.StylePicPath + item.WareSmallImageUrl, null);

        helper
                .setText(R.id.tv_product_name, item.StyleName)
                .setText(R.id.tv_product_price, String.format(Locale.getDefault(), "¥\t%.2f", item.Price));

        // Example: Red, M, quantity 2 with exchange Blue, L, 1 gives
        // "Red\t\tM\t\t*2\t【换后：Blue\t\tL\t\t*1】"; changeAfter is also passed to setColorText as
        // its second argument.
        mTv_spec.setColorText(String.format(Locale.getDefault(), "%s\t\t%s\t\t*%s\t%s", item.ColorName, item.SpecName, item.RtnQty, Tools.isNull(changeAfter) ? "" : String.format(
                Locale.getDefault(), "【换后：%s】", changeAfter)), changeAfter, "", "");
    }
}
