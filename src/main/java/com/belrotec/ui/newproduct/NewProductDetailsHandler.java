/*
 * Turns message codes posted by the product details screen into UI work: favorite icon state,
 * toasts, dialogs, cart counts kept in SharedPreferences, the seckill countdown and retries of
 * failed requests. It reads and writes the activity's package-visible fields directly, so fields
 * such as showErrorMsg, SizeInfoHTML, errorState, whertherbuynow and the cart counts must be set
 * before the matching message is sent. Case 217 and the cart-success case work as a pair through
 * whertherbuynow. After the switch, the progress indicator is hidden for every path except the
 * error dialog.
 */
package com.belrotec.ui.newproduct;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

class NewProductDetailsHandler extends Handler {
    /**
     * Every case reads its inputs from this activity and writes its results back to it.
     */
    private final NewProductDetailsActivity activity;

    NewProductDetailsHandler(NewProductDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Some codes are named constants on the activity and others, such as 216, 109, 110, 217 and
     * 218, are bare literals.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case NewProductDetailsActivity.DOWNLOAD_SUCCESS:
                try {
                    activity.initDownloadData();
                    // The success flag is set only if initDownloadData returns without throwing.
                    // An exception is logged and leaves the flag unchanged.
                    activity.isLoadDataSuccess = true;
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                break;
            case NewProductDetailsActivity.CANCEL_FAVORITE:
                activity.iv_collect.setSelected(false);
                activity.mProductDetailEntity.setIsFavorite(false);
                Toast.makeText(activity, "已将他移出收藏夹了哦", Toast.LENGTH_SHORT).show();
                activity.addOrCancelMsg();
                break;
            case 216:
                Toast.makeText(activity, "修改购物车失败！", Toast.LENGTH_SHORT).show();
                break;
            case NewProductDetailsActivity.ADDCARTSUCCESS: {//新增购物车
            	//是否为空购物车记录
            	activity.getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE).edit().putBoolean("is_empty_cart", false).apply();
            	
                //最新最全的购物车数量记录 
                SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                // Stored total is the sum of the two counts, so CartItemCount 3 and
                // CurrentItemCount 2 store 5 under "shopcartnum".
                int shopcartnum = activity.CartItemCount + activity.CurrentItemCount;
                sp.edit().putInt("shopcartnum", shopcartnum).apply();

                // Case 217 sets this flag before adding to the cart, so a successful add opens the
                // order screen instead of playing the cart animation. Both branches clear the flag
                // so a later plain add does not redirect.
                if (activity.whertherbuynow) {
                    activity.whertherbuynow = false;
                    //立即购买
                    Intent intent = new Intent(activity, ModifyOrderActivity.class);
                    // Only the action "MODIFYORDER" is passed on. Any other action, including
                    // null, becomes "SINGlEPAGE".
                    if ("MODIFYORDER".equals(activity.action)) {
                        intent.setAction("MODIFYORDER");
                    } else {
                        intent.setAction("SINGlEPAGE");
                    }
                    activity.startActivity(intent);
                } else {
                    activity.whertherbuynow = false;
                    activity.cart_anim_icon.setVisibility(View.VISIBLE);
                    activity.cart_anim_icon.startAnimation(activity.mAnimation);
                    
                }
                break;
            }
            case 109: {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("信息提示").setMessage("商品尺码数据为空，请联系客服").setPositiveButton("确定", null);
                // The dialog is skipped while the activity is finishing.
                if (!activity.isFinishing()) builder.show();
                break;
            }
            case 110:
                Toast.makeText(activity, activity.showErrorMsg, Toast.LENGTH_SHORT).show();
                break;
            case NewProductDetailsActivity.GETSIZEIMAGFAIL:
                Toast.makeText(activity, "获取产品尺码对照表失败！", Toast.LENGTH_LONG).show();
                break;
            case NewProductDetailsActivity.GETSIZEIMAGEOK: {
                try {
                    // Compares against the literal text "null" as well as empty. A
                    // NullPointerException raised anywhere in this block is caught below and shown
                    // as a "no size chart" toast.
                    if ("null".equals(activity.SizeInfoHTML) || "".equals(activity.SizeInfoHTML)) {
                        Toast.makeText(activity, "没有尺码对照表", Toast.LENGTH_LONG).show();
                        // Leaves the switch when the size chart HTML is the text "null" or empty.
                        break;
                    }
                    WebView webView = new WebView(activity);
                    webView.setKeepScreenOn(true);
                    // Loads the HTML string as UTF-8 with no base URL and no history URL.
                    webView.loadDataWithBaseURL(null, activity.SizeInfoHTML, "text/html", "utf-8", null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("尺码详情");
                    builder.setView(webView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    if (!activity.isFinishing())
                        builder.show();
                    webView.clearView();
                    // Clearing the HTML means a later GETSIZEIMAGEOK cannot show this chart again
                    // unless the activity refills it.
                    activity.SizeInfoHTML = null;
                } catch (NullPointerException e1) {
                    Toast.makeText(activity, "对不起，此商品没有尺码对照表!", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case NewProductDetailsActivity.ADDCARTERROR:
                Toast.makeText(activity, activity.showErrorMsg, Toast.LENGTH_SHORT).show();
                break;
            case NewProductDetailsActivity.ERROR: {
                MyAlertDialog dialog = new MyAlertDialog(activity);
                dialog.setMessage(activity.showErrorMsg);
                dialog.setPositiveButton("重试", v -> {

                    // With no network, the retry only reports the network error and requests
                    // nothing.
                    if (!Tools.isAccessNetwork(activity)) {
                        Tools.netError(activity);
                        return;
                    }

                    //重试失败请求
                    if (activity.errorState == 1) {
                        // errorState selects the retry: 1 reloads details through the presenter, 2
                        // adds the favorite again, and 3 adds to the cart again. Other values
                        // retry nothing.
                        activity.mPresenter.getAppStyleDetails();
                    } else if (activity.errorState == 2) {
                        //重试收藏失败
                        activity.addFavorite();
                    } else if (activity.errorState == 3) {
                        // Price types "6" and "7" go through addPromotions, and every other price
                        // type goes through newAddShopCar.
                        if ("6".equals(activity.mProductDetailEntity.getPriceType()) || "7".equals(activity.mProductDetailEntity.getPriceType())) {
                            activity.addPromotions();
                        } else {
                            activity.newAddShopCar();
                        }
                    }
                });
                dialog.setNegativeButton("我知道了", null);
                if (!activity.isFinishing()) dialog.show();
                // Returning here skips hideProgress below, so the indicator stays visible while
                // the dialog is open.
                return;
            }

            case NewProductDetailsActivity.FAVORITE_FAIL:
                Toast.makeText(activity, "商品已经加入收藏夹了哦！", Toast.LENGTH_LONG).show();
                break;
            case NewProductDetailsActivity.REFRESH_SECKILL_TIME:
                // Redraws the countdown text from activity.time each time this message arrives.
                activity.textView_tips.setText(activity.convertTime(activity.time));
                break;
            case NewProductDetailsActivity.REFRESH_SHOPCART_BTN:
                // Once the seckill ends, the buy-now and add-to-cart layouts are hidden and the
                // off-shelf layout is shown with its ended text.
                activity.textView_tips.setText("秒杀活动已结束");
                activity.ll_gift_offshelf.setVisibility(View.VISIBLE);
                activity.buynowLayout.setVisibility(View.GONE);
                activity.addShopCarLayout.setVisibility(View.GONE);
                activity.tv_gift_offshelf.setText("已结束");
                break;
            case 217:
                // Marks the add as buy-now before starting it. The ADDCARTSUCCESS case reads and
                // clears this flag.
                activity.whertherbuynow = true;
                activity.newAddShopCar();
                break;
            case 218:
                // Shown when no size has been chosen.
                NewProductDetailsActivity.alertDialog(activity, "提示信息", "请选择商品尺寸！");
                break;
            case NewProductDetailsActivity.GETWEIBOOK: {
                // Saves the activity's weiboContent under key "weibocontent" in the "weibo"
                // preferences.
                activity.getSharedPreferences("weibo", Context.MODE_PRIVATE)
                        .edit()
                        .putString("weibocontent", activity.weiboContent)
                        .apply();
                break;
            }
            case NewProductDetailsActivity.FAVORITE:
                // Unlike FAVORITENOTOAST, this case also shows a toast and calls addOrCancelMsg.
                activity.iv_collect.setSelected(true);
                activity.mProductDetailEntity.setIsFavorite(true);
                Toast.makeText(activity, "已加入收藏夹！", Toast.LENGTH_SHORT).show();
                activity.addOrCancelMsg();
                break;
            case NewProductDetailsActivity.FAVORITENOTOAST:
                // Only the icon and the entity flag are updated: no toast and no addOrCancelMsg
                // call.
                activity.iv_collect.setSelected(true);
                activity.mProductDetailEntity.setIsFavorite(true);
                break;
            case NewProductDetailsActivity.CANCEL_FAVORITENOTOAST:
                // Mirrors CANCEL_FAVORITE without its toast or its addOrCancelMsg call.
                activity.iv_collect.setSelected(false);
                activity.mProductDetailEntity.setIsFavorite(false);
                break;
        }
        // Reached by every case except 102, which leaves the progress indicator shown.
        activity.hideProgress();
    }
}
