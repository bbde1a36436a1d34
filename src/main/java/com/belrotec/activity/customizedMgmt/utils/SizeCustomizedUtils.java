/*
 * Builds the display text, optional photo set and extra fee for the chosen sizing option of a
 * style customization. parseData branches on the option code: body measurements (0), a home visit
 * address with booking time (1), an offline store (2), or a fixed or standardized size spec with
 * trim adjustments (3 and 4). Each branch formats its text with the default locale and takes its
 * fee from SizeOptionBean. For codes 3 and 4, checkTrimInfo decides whether the trimmed fee or the
 * standard fee applies. Any other code returns empty text, no photos and a fee of zero.
 */
package com.belrotec.activity.customizedMgmt.utils;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CustomizedSizeInfoBean;
import com.belrotec.android.entity.DefaultAddressBean;
import com.belrotec.android.entity.OffLineStoreBean;
import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.SizeCustomizedEntity;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleSpecListBean;
import com.belrotec.android.entity.StyleSpecSubBean;
import com.belrotec.android.entity.VolumeBodyEntity;
import com.belrotec.android.entity.VolumePicBean;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

/**
 * Description 尺码定制工具类
 */
public class SizeCustomizedUtils {

    /**
     * 解析并获取尺码选择项描述文案
     *
     * @param context
     * @param mStyleCustomizedConfigBean
     * @return
     */
    public static CustomizedSizeInfoBean parseData(Context context, StyleCustomizedConfigBean mStyleCustomizedConfigBean) {
        // These defaults are returned unchanged for an unrecognized option code: empty text, a
        // null photo bean and a fee of zero.
        String sizeItemName = "";
        double mExtraCost = 0.0d;
        VolumePicBean mVolumePicBean = null;
        // Inputs are read from this entity, the measured body from the bean's VolumeBodyEntity. The
        // context parameter is unused; strings come from the application instance.
        SizeCustomizedEntity sizeCustomizedEntity = mStyleCustomizedConfigBean.SizeCustomizedEntity;
        // Codes 3 and 4 share one branch. Only code 0 builds the photo bean, so the result of
        // every other code carries null pictures.
        switch (sizeCustomizedEntity.SizeOptionBean.OptionCode) {
            case 0:
                // 体量
                VolumeBodyEntity volumeBodyEntity = mStyleCustomizedConfigBean.VolumeBodyEntity;
                mVolumePicBean = new VolumePicBean(volumeBodyEntity.PositivePic, volumeBodyEntity.SidePic, volumeBodyEntity.BackPic);
                List<SelfHelpCourseListBean> selfHelpCourseList = mStyleCustomizedConfigBean.SelfHelpCourseList;
                StringBuilder reviseSize = new StringBuilder();
                // Each self-measured item with name N, value V and unit U appends N：VU；. An empty
                // list leaves only the height and weight in the text.
                for (SelfHelpCourseListBean selfHelpCourseListBean : selfHelpCourseList) {
                    reviseSize.append(String.format(Locale.getDefault(), "%s%s%s%s；", selfHelpCourseListBean.CSSHCName,
                            "：", selfHelpCourseListBean.Value, selfHelpCourseListBean.Unit));
                }
                // Height and weight are printed as they are, with fixed cm and kg suffixes,
                // followed by the joined measurement items.
                sizeItemName = String.format(Locale.getDefault(), "身高：%scm；体重：%skg；%s", volumeBodyEntity.Height, volumeBodyEntity.Weight, reviseSize);
                mExtraCost = sizeCustomizedEntity.SizeOptionBean.SiOpCost;
                break;
            case 1:
                // 地址
                DefaultAddressBean defaultAddressBean = sizeCustomizedEntity.DefaultAddressBean;
                // Produces four lines: the name, the phone, the province, city, district and
                // street joined without separators, and the booking time. Each label is read from
                // the application's string resources.
                sizeItemName = String.format(Locale.getDefault(), "%s%s\n%s%s\n%s%s%s%s%s\n%s%s",
                        UILApplication.application.getString(R.string.input_title_name), defaultAddressBean.AccepterName, UILApplication.application.getString(R.string.input_title_phone), defaultAddressBean.Phone,
                        UILApplication.application.getString(R.string.input_title_location), defaultAddressBean.Province, defaultAddressBean.City, defaultAddressBean.District, defaultAddressBean.Address,
                        UILApplication.application.getString(R.string.input_title_book_time), sizeCustomizedEntity.BookingTime);
                mExtraCost = sizeCustomizedEntity.SizeOptionBean.SiOpCost;
                break;
            case 2:
                // 门店
                OffLineStoreBean offLineStoreBean = sizeCustomizedEntity.OffLineStoreBean;
                // Produces three lines: the shop name, the address, and a phone number. The phone
                // falls back to Telephone2 when Tools.isNotNull rejects Telephone.
                sizeItemName = String.format(Locale.getDefault(), "%s\n%s%s\n%s%s", offLineStoreBean.ShopName,
                        UILApplication.application.getString(R.string.address_hint), offLineStoreBean.Address,
                        UILApplication.application.getString(R.string.telephone_hint), Tools.isNotNull(offLineStoreBean.Telephone) ?
                        offLineStoreBean.Telephone : offLineStoreBean.Telephone2);
                mExtraCost = sizeCustomizedEntity.SizeOptionBean.SiOpCost;
                break;
            case 3:
            case 4:
                // 已定好尺码 ||  尺码标准化
                StyleSpecListBean styleSpecListBean = sizeCustomizedEntity.StyleSpecListBean;

                List<StyleSpecSubBean> trimList = styleSpecListBean.StyleSpecSub;

                // 判断是否有修身 --> 拼接描述
                String trim = "";
                StringBuilder trimInfo = new StringBuilder();
                // A zero adjustment is skipped. A positive one gets a "+" prefix, and a negative
                // one gets none because its own minus sign is printed. trim is reassigned in both
                // cases because it keeps its value between iterations.
                for (StyleSpecSubBean styleSpecSubBean : trimList) {
                    if (styleSpecSubBean.AddOrSubtract == 0) {
                        continue;
                    }
                    if (styleSpecSubBean.AddOrSubtract > 0) {
                        trim = "+";
                    }
                    if (styleSpecSubBean.AddOrSubtract < 0) {
                        trim = "";
                    }
                    trimInfo.append(String.format(Locale.getDefault(), "%s%s%s%s；", styleSpecSubBean.Name, trim, styleSpecSubBean.AddOrSubtract, styleSpecSubBean.Unit));
                }
                // The spec name comes first, then the joined adjustments, so with no nonzero
                // entries the text ends at the bare separator. The fee that follows is SiOpCost
                // when any entry is nonzero, and StandardCost otherwise, including for an empty
                // list.
                sizeItemName = String.format(Locale.getDefault(), "%s；%s", styleSpecListBean.SpecName, trimInfo);
                // 判断是否有修身 --> 定义费用
                mExtraCost = checkTrimInfo(trimList) ? sizeCustomizedEntity.SizeOptionBean.SiOpCost : sizeCustomizedEntity.SizeOptionBean.StandardCost;
                break;
            default:
                break;
        }

        return new CustomizedSizeInfoBean(sizeItemName, mVolumePicBean, mExtraCost);
    }

    /**
     * 查验是否有修身
     *
     * @param styleSpecSubList
     * @return
     */
    private static boolean checkTrimInfo(List<StyleSpecSubBean> styleSpecSubList) {
        // Returns true at the first nonzero adjustment, so an empty list or a list of all zeros
        // gives false.
        for (StyleSpecSubBean bean : styleSpecSubList) {
            if (bean.AddOrSubtract != 0) return true;
        }
        return false;
    }
}
