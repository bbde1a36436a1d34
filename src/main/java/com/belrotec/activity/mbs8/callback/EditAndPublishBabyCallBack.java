/*
 * Groups the callback interfaces a product editing and publishing screen uses to pass on events.
 * Bar code and stock count edits or fetches report the view and a row position. Adding a picture
 * reports the LinearLayout tapped, and viewing a picture reports its position.
 * OnGetPhotoDataListener declares no methods.
 */
package com.belrotec.activity.mbs8.callback;

import android.view.View;
import android.widget.LinearLayout;

public class EditAndPublishBabyCallBack {

    /**
     * 创建宝贝-获取条形码接口回调
     */
    public interface OnGetEditBarCodeListener {
        void onGetEditBarCodeClick(View v, int postition);
    }

    /**
     * 创建宝贝-修改条形码接口回调
     */
    public interface OnEditBarCodeListener {
        void onEditBarCodeClick(View view, int postition);
    }

    /**
     * 创建宝贝-修改库存数量接口回调
     */
    public interface OnEditNumListener {
        void onEditNumClick(View v, int postition);
    }

    /**
     * 创建宝贝-获取库存数量接口回调
     */
    public interface OnGetEditNumListener {
        void onGetEditNumClick(View v, int postition);
    }

    /**
     * 创建宝贝-添加图片的回调接口
     */
    public interface OnAddPictureListener {
        void OnAddPictureClick(LinearLayout v);
    }

    /**
     * 宝贝详情-查看图片接口回调
     */
    public interface OnLookPictureListener {
        void OnLookPictureClick(int position);
    }

    /**
     * 吊牌图-获取吊牌图的回调接口
     */
    public interface OnGetPhotoDataListener {
    }

}
