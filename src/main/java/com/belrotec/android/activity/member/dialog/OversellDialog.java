/*
 * Shows a dialog about an order's sold-out wares, in one of two modes chosen by whether a
 * non-empty ware list was passed in. The launch methods pack the order code, the customer codes
 * from the "user" preferences and the list into the fragment arguments; onCreate copies them into
 * fields, and onCreateDialog inflates the layout and hands it to initView, which picks the title
 * and which buttons are visible. Pressing the enter button asks OrderOperationHttpHelper to add
 * the order to the cart; the other buttons only close the dialog.
 */
package com.belrotec.android.activity.member.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.activity.shopping.OrderOperationHttpHelper;
import com.belrotec.android.bll.MyOrderAnalysis;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class OversellDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by launch and read back in onCreate; both sides must use these same
     * constants.
     */
    public static final String ORDER_CODE = "OrderCode";
    public static final String CUS_CODE = "cusCode";
    public static final String CUS_CODE_DES = "cusCodeDes";
    public static final String OVERSELL_LIST = "oversell list";

    /**
     * TITLE1 is used when the sold-out list has at least one ware, TITLE2 when it is null or
     * empty.
     */
    public static final String TITLE1 = "以下商品已卖光啦，先将其他有货的商品加入购物车？";
    public static final String TITLE2 = "该订单中的商品都卖光啦~再看看其他商品吧~";

    private List<MyOrderAnalysis.Ware> mData;
    private String mCusCode;
    private String mCusCodeDes;
    private String mOrderCode;

    /**
     * Sets no arguments, so every field stays null and initView takes the TITLE2 branch with only
     * the OK button visible.
     */
    public static void launch(Activity activity) {
        OversellDialog dialog = new OversellDialog();
        dialog.show(activity.getFragmentManager(), dialog.getClass().getSimpleName());
    }

    public static void launch(Activity activity, String orderCode, ArrayList<MyOrderAnalysis.Ware> list) {
        // Customer code and description are read from the "user" preferences, falling back to an
        // empty string when absent, and travel to the dialog inside the arguments.
        SharedPreferences userinfo = activity.getSharedPreferences("user",
                Activity.MODE_PRIVATE);

        Bundle bundle = new Bundle();
        bundle.putString(ORDER_CODE, orderCode);
        bundle.putString(CUS_CODE, userinfo.getString("u_cuscode", ""));
        bundle.putString(CUS_CODE_DES, userinfo.getString("u_cusdes", ""));
        bundle.putParcelableArrayList(OVERSELL_LIST, list);
        OversellDialog dialog = new OversellDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guards the no-argument launch, which leaves getArguments() null.
        if (getArguments() != null) {
            Bundle args = getArguments();
            mData = args.getParcelableArrayList(OversellDialog.OVERSELL_LIST);
            mCusCode = args.getString(OversellDialog.CUS_CODE);
            mCusCodeDes = args.getString(OversellDialog.CUS_CODE_DES);
            mOrderCode = args.getString(OversellDialog.ORDER_CODE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog, not a view group, becomes the owner
        // of this content view.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_oversell, null);
        initView(contentView);
        return new AlertDialog.Builder(getActivity(), R.style.OversellDialog)
                .setView(contentView)
                .create();
    }

    private void initView(View contentView) {
        ListView contentListView = (ListView) contentView.findViewById(R.id.id_lv_content);
        TextView id_tv_title = (TextView) contentView.findViewById(R.id.id_tv_title);
        TextView id_btn_ok = (TextView) contentView.findViewById(R.id.id_btn_ok);
        TextView id_btn_cancel = (TextView) contentView.findViewById(R.id.id_btn_cancel);
        TextView id_btn_enter = (TextView) contentView.findViewById(R.id.id_btn_enter);
        id_btn_ok.setOnClickListener(this);
        id_btn_cancel.setOnClickListener(this);
        id_btn_enter.setOnClickListener(this);
        // A non-empty list shows the wares with cancel and enter buttons; otherwise only the OK
        // button is shown and the list gets no adapter.
        if (mData != null && mData.size() > 0) {
            id_tv_title.setText(TITLE1);
            contentListView.setAdapter(new WareAdapter(mData));
            id_btn_ok.setVisibility(View.GONE);
            id_btn_cancel.setVisibility(View.VISIBLE);
            id_btn_enter.setVisibility(View.VISIBLE);
        } else {
            id_tv_title.setText(TITLE2);
            id_btn_ok.setVisibility(View.VISIBLE);
            id_btn_cancel.setVisibility(View.GONE);
            id_btn_enter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the dialog first, then sends the order code with the stored customer codes to
            // the cart helper, using the clicked view's context as the Activity.
            case R.id.id_btn_enter:
                dismiss();
                new OrderOperationHttpHelper((Activity) v.getContext()).addOrderToCart(mCusCode, mCusCodeDes, mOrderCode);
                break;
            case R.id.id_btn_ok:
            case R.id.id_btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Static, so it keeps no reference to the dialog; it reads the ware at each position from the
     * list held by the base adapter.
     */
    private static final class WareAdapter extends ViewHolderAdapter<MyOrderAnalysis.Ware> {

        WareAdapter(List<MyOrderAnalysis.Ware> datas) {
            super(datas);
        }

        @Override
        public void bind(ViewHolder holder, int position, View convertView, ViewGroup parent) {
            ImageView id_iv_pic = (ImageView) holder.findById(convertView, R.id.id_iv_pic);
            TextView id_tv_content = (TextView) holder.findById(convertView, R.id.id_tv_content);
            MyOrderAnalysis.Ware ware = mDatas.get(position);
            // The image address is the ware's picture base path joined directly to its ware URL,
            // with no separator added.
            ImageLoaderHelper.setImageNoBg(id_iv_pic, ware.StylePicPath + ware.WareUrl);
            id_tv_content.setText(ware.StyleName);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_oversell;
        }
    }
}
