/*
 * Builds and shows a dropdown menu of MoreBean entries under an anchor view. init turns each entry
 * into a clickable row that runs the entry's action and then closes the window. It also fixes the
 * window at 102 dp wide, inside a transparent, focusable, outside-touchable frame. Every
 * showDefault overload creates a new window and shows it as a dropdown, using either the entries
 * it is given or the list from getDefaultMoreBeans. That list holds four fixed navigation entries
 * and adds a customer-service entry when a stored preference flag is on.
 */
package com.belrotec.ui.MorePopupWindwo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.im.ImUtils;
import com.belrotec.android.activity.member.HelpAndFeedbackActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.shopping.ModifyOrderActivity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MorePopupWindow extends PopupWindow {


    public MorePopupWindow(Context context, MoreBean... moreBeans) {
        super(context);
        // The varargs are copied into an ArrayList so both constructors share the list-based init.
        init(context, new ArrayList<>(Arrays.asList(moreBeans)));
    }

    public MorePopupWindow(Context context, List<MoreBean> moreBeans) {
        super(context);
        init(context, moreBeans);
    }

    /**
     * 更多菜单初始化
     *
     * @param context
     * @param moreBeans
     */
    private void init(Context context, List<MoreBean> moreBeans) {
        LinearLayout root = (LinearLayout) View.inflate(context, R.layout.popup_windown_more, null);
        this.setContentView(root);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) root.findViewById(R.id.id_layout);
        // 8 dp in pixels, used both as each row's left margin and as its padding on all four
        // sides.
        int pd = Tools.dp2px(context, 8);
        for (MoreBean moreBean : moreBeans) {
            TextView textView = new TextView(context);
            // Each row is 40 dp tall and as wide as its text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Tools.dp2px(context, 40));
            params.leftMargin = pd;
            textView.setLayoutParams(params);
            textView.setText(moreBean.mText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.F3));
            textView.setTextColor(context.getResources().getColor(R.color.c10));
            // Runs the entry's action first, then closes the menu.
            textView.setOnClickListener(v -> {
                moreBean.mAction.action();
                dismiss();
            });
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(pd, pd, pd, pd);
            // An icon id of 0, the int default for an unset entry, means no icon; otherwise the
            // drawable sits left of the text with 6 dp between them.
            if (moreBean.mIcon > 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(moreBean.mIcon, 0, 0, 0);
                textView.setCompoundDrawablePadding(Tools.dp2px(context, 6));
            }
            layout.addView(textView);
        }
        root.requestLayout();
        // Replaces the WRAP_CONTENT width set above, so the menu is a fixed 102 dp wide.
        this.setWidth(Tools.dp2px(context, 102));

        this.update();
        // With a background set and focus and outside touches enabled, touching outside the popup
        // dismisses it; the transparent color leaves the look to the inflated layout.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }


    /**
     * 显示更多菜单
     *
     * @param context
     * @param anchor
     * @param moreBeans
     */
    public static void showDefault(Context context, View anchor, List<MoreBean> moreBeans) {
        // Uses the given entries with no offset from the anchor.
        showDefault(context, anchor, 0, 0, moreBeans);
    }


    /**
     * 显示默认更多菜单
     *
     * @param context
     * @param anchor
     */
    public static void showDefault(Context context, View anchor) {
        // Builds the default entries and shows them with zero offsets.
        showDefault(context, anchor, 0, 0, getDefaultMoreBeans(context));
    }

    /**
     * 显示默认更多菜单
     *
     * @param context
     * @param anchor
     */
    public static void showDefault(Context context, View anchor, int xoff, int yoff) {
        // Offsets are in pixels from the anchor's bottom-left corner, as showAsDropDown takes
        // them.
        new MorePopupWindow(context, getDefaultMoreBeans(context)).showAsDropDown(anchor, xoff, yoff);
    }

    public static void showDefault(Context context, View anchor, int xoff, int yoff, List<MoreBean> moreBeans) {
        new MorePopupWindow(context, moreBeans).showAsDropDown(anchor, xoff, yoff);
    }

    public static List<MoreBean> getDefaultMoreBeans(Context context) {
        // A new list is built on each call, so callers may add or remove entries before showing
        // it.
        List<MoreBean> moreBeans = new ArrayList<>();
        moreBeans.add(new MoreBean()
                .setText("首页")
                .setIcon(R.drawable.public_nav_menu_home)
                .setAction(() -> {
                    // The home entry and the "我的" entry both go to MainActivityGroup with
                    // CLEAR_TOP and SINGLE_TOP, differing only in the intent action string.
                    Intent intent = new Intent(context, MainActivityGroup.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("NAVIGATOR_HOME");
                    context.startActivity(intent);
                }));
        moreBeans.add(new MoreBean()
                .setText("购物车")
                .setIcon(R.drawable.public_nav_menu_cart)
                .setAction(() -> context.startActivity(new Intent(context, ModifyOrderActivity.class))));
        moreBeans.add(new MoreBean()
                .setText("我的")
                .setIcon(R.drawable.public_nav_menu_mine)
                .setAction(() -> {
                    Intent intent = new Intent(context, MainActivityGroup.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("NAVIGATOR_USERCENTER");
                    context.startActivity(intent);
                }));
        moreBeans.add(new MoreBean()
                .setText("帮助")
                .setIcon(R.drawable.public_nav_menu_help)
                .setAction(() -> context.startActivity(new Intent(context, HelpAndFeedbackActivity.class))));
        // The customer-service entry depends on "AllCustomerServiceV2" in the "shop_service"
        // preferences; a missing value reads as "0", so the entry is added only when the stored
        // value is exactly "1".
        String customer = context.getSharedPreferences("shop_service", Context.MODE_PRIVATE).getString("AllCustomerServiceV2", "0");
        if ("1".equals(customer)) {
            moreBeans.add(new MoreBean()
                    .setText("客服")
                    .setIcon(R.drawable.public_nav_menu_customer_service)
                    .setAction(() -> ImUtils.getInstance().startConversation(context, null)));
        }
        return moreBeans;
    }


}
