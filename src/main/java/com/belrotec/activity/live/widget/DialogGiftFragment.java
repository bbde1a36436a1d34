/*
 * Presents the gift picker as a bottom sheet and acts as the view for the send-gift presenter.
 * newInstance stores the anchor code and room id as arguments; initView reads them and sets up a
 * four-column grid where a tap selects one gift. Each onStart asks the presenter for the gift
 * list, which returns through onReturnGiftList to fill the grid and the balance label. Sending
 * needs a selected gift, and the getters supply the room, gift, anchor and user values. A result
 * code of "1" hands the gift to the host activity and closes.
 */
package com.belrotec.activity.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.live.adapter.giftAdapter;
import com.belrotec.activity.live.contract.SendGiftContract;
import com.belrotec.activity.live.entity.LiveGiftBean;
import com.belrotec.activity.live.entity.LiveReturnBean;
import com.belrotec.activity.live.event.SendGiftListeren;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

/**
 * 礼物列表DialogFragment
 */
public class DialogGiftFragment extends DialogFragment implements SendGiftContract.View {
    /**
     * Set to the host activity in onCreateDialog; the grid, toasts and getContexts use it.
     */
    private Context mContext;
    private View mContentView;
    /**
     * Kept so onResume can size the dialog's window.
     */
    private Dialog dialog;

    private giftAdapter adapter;
    private RecyclerView gift_list;
    private TextView submit;
    private TextView integral;

    /**
     * Host activity, cast in onAttach; it receives the gift after a successful send.
     */
    private SendGiftListeren mListener;

    /**
     * Created lazily on the first onStart and reused on later starts.
     */
    private SendGiftContract.PresenterImpl mPresenter;

    /**
     * Last gift tapped in the grid. Null means nothing is picked, which blocks sending; it is
     * cleared again after a successful send.
     */
    private LiveGiftBean.LiveGift.GiftList bean;

    private String rooID;
    private String anchorCusCode;

    /**
     * Arguments survive fragment re-creation, unlike constructor parameters; these keys must match
     * the ones initView reads.
     */
    @SuppressLint("ValidFragment")
    public static DialogGiftFragment newInstance(String AnchorCusCode,String room_id) {
        DialogGiftFragment f = new DialogGiftFragment ();

        Bundle args = new Bundle();
        args.putString ("AnchorCusCode",AnchorCusCode);
        args.putString ("room_id",room_id);
        f.setArguments(args);

        return f;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement SendGiftListeren fails here at attach time, not later
            // when a gift is sent.
            mListener = (SendGiftListeren) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndexListener");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        dialog = new Dialog(mContext, R.style.ShopListDialog);
        // 设置Content前设定
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.windowAnimations = R.style.bottomSheet_animation;//设置窗口打开动画
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);//外部是否可点击 true：外部可点击,false：不可点击

        //设置dialog的背景颜色
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_live_gift, container, false);
        initView();
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list and balance reload each time the dialog comes back.
        initDate();
    }

    private void initDate() {
        if(mPresenter == null){
            mPresenter = new SendGiftContract.PresenterImpl(this);
        }
        mPresenter.getGiftList();
    }

    private void initView() {
        submit = (TextView) mContentView.findViewById(R.id.tv_live_play_ds);
        integral = (TextView) mContentView.findViewById(R.id.tv_live_play_integral);
        gift_list = (RecyclerView) mContentView.findViewById(R.id.rcv_live_play_gift);
        rooID = getArguments().getString("room_id");
        anchorCusCode = getArguments().getString("AnchorCusCode");
        //设置网格布局
        GridLayoutManager layout = new GridLayoutManager(mContext, 4);
        gift_list.setLayoutManager(layout);
        gift_list.setEnabled(false);
        // Starts empty; onReturnGiftList swaps in the loaded list.
        ArrayList<LiveGiftBean.LiveGift.GiftList> arrayList = new ArrayList<>();
        adapter = new giftAdapter(mContext,arrayList);
        gift_list.setAdapter(adapter);
        // Marks only the tapped gift: its pbox becomes 1 and every other pbox becomes 0. For
        // example, tapping position 2 of 8 leaves exactly one flag set, and then the grid redraws.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            bean = (LiveGiftBean.LiveGift.GiftList) adapter1.getItem(position);
            LogUtils.d("DialogGiftFragment",bean.GiftName);
            for(int i=0;i<adapter1.getData().size(); i++){
                if(i == position){
                    ((LiveGiftBean.LiveGift.GiftList) adapter1.getData().get(i)).pbox = 1;
                }else {
                    ((LiveGiftBean.LiveGift.GiftList) adapter1.getData().get(i)).pbox = 0;
                }
            }
            adapter1.notifyDataSetChanged();
        });
        submit.setOnClickListener(v -> {
            adapter.setInitdata();
            // Without a picked gift, only a hint toast appears.
            if(bean != null) {
                mPresenter.SendGift();
            }else {
                ToastUtil.alert(getContexts(), UILApplication.application.getString(R.string.select_gift));
            }
        });
    }


    @Override
    public Context getContexts() {
        return mContext;
    }

    @Override
    public String getRoomId() {
        return rooID;
    }

    @Override
    public String getVirtualGiftID() {
        // Empty when nothing is picked; otherwise the gift ID converted to text.
        if(bean != null) {
            return bean.ID + "";
        }
        return "";
    }

    @Override
    public String getAnchorCuscode() {
        return anchorCusCode;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(mContext);
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(mContext,mContext.getResources().getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(mContext);
    }

    @Override
    public void onReturnGiftList(LiveGiftBean liveGiftBean) {
        // A null result leaves the grid and the balance label unchanged.
        if(liveGiftBean != null) {
            integral.setText(liveGiftBean.Data.Accgpbal);
            adapter.setNewData(liveGiftBean.Data.VirtualGiftList);
        }
    }

    @Override
    public void onReturnGiveGift(LiveReturnBean liveReturnBean) {
        // Only code "1" counts as success; any other code, or a null result, leaves the dialog
        // open and keeps the pick.
        if(liveReturnBean != null && "1".equals(liveReturnBean.Code)){
            mListener.returnSendGift(bean);
            dismiss();
            // Cleared after the host has received it, so the next send needs a new pick.
            bean = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: full screen width by 320 dp, converted to pixels for the
        // device density.
        dialog.getWindow().setLayout(DensityUtil.getWidth(mContext), DensityUtil.dip2px(mContext,320)); //自己设置宽高

    }
}
