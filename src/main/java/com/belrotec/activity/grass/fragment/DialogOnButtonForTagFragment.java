/*
 * A bottom-sheet dialog where the user types a tag name, optionally picks a product, and hands the
 * result to the host activity as a TagGroupModel. The host must implement
 * OnTagDialogClickListener, which onAttach enforces. onCreateDialog styles the window,
 * onCreateView inflates and wires the views, and onResume sizes the window. Picking a product
 * starts AddShopInfoActivity; its result sets styleCode and the shown product name, and saving
 * passes the name and styleCode to the listener, then clears both.
 */
package com.belrotec.activity.grass.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.grass.activity.AddShopInfoActivity;
import com.belrotec.activity.grass.beautify.tag.DIRECTION;
import com.belrotec.activity.grass.beautify.tag.model.TagGroupModel;
import com.belrotec.activity.grass.net.GrassConstant;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.StringUtils;

@SuppressLint("ValidFragment")
public class DialogOnButtonForTagFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private TextView tv_sure,tv_cancel,tv_shop;
    private LinearLayout rl_shop ;
    private EditText et_shop;
    private Dialog dialog;
    /**
     * Empty until a product is chosen in onActivityResult; reset after each successful save.
     */
    private String styleCode = "" ;
    private OnTagDialogClickListener listener;
    private View mMenuView;
    private String ed_str;

    public DialogOnButtonForTagFragment() {

    }


    @SuppressLint("ValidFragment")
    public static DialogOnButtonForTagFragment newInstance() {
        DialogOnButtonForTagFragment fragment = new DialogOnButtonForTagFragment();

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the callback fails here with a ClassCastException
            // carrying a descriptive message.
            listener = (OnTagDialogClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndexListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // The window sits at the bottom, centred horizontally, with the bottom-sheet animation and
        // no title. Its transparent background leaves the layout's own background visible, and
        // touching outside cancels the dialog.
        dialog = new Dialog(mContext, R.style.ShopListDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.windowAnimations = R.style.bottomSheet_animation;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        mMenuView = inflater.inflate(R.layout.dialog_set_tag,container,false);
        initView();
        return mMenuView;
    }

    private void initView(){
        tv_cancel = (TextView)mMenuView.findViewById(R.id.tv_set_tag_cancel);
        tv_sure = (TextView)mMenuView.findViewById(R.id.tv_set_tag_save);
        et_shop = (EditText) mMenuView.findViewById(R.id.et_set_tag);
        tv_shop = (TextView) mMenuView.findViewById(R.id.tv_tag_set_shop);
        rl_shop = (LinearLayout) mMenuView.findViewById(R.id.rl_select_shop_code) ;

        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        et_shop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables the save button and uses colour c4; clearing the text
                // disables it and uses c6. Whitespace-only text still enables it, but onClick then
                // ignores the save.
                if(editable.length()>0){
                    tv_sure.setClickable(true);
                    tv_sure.setTextColor(mContext.getResources().getColor(R.color.c4));
                }else{
                    tv_sure.setClickable(false);
                    tv_sure.setTextColor(mContext.getResources().getColor(R.color.c6));
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The window gets the full screen width and a height of 320 dp converted to pixels.
        dialog.getWindow().setLayout(DensityUtil.getWidth(mContext), DensityUtil.dip2px(mContext,320));
    }

    /**
     * Builds a tag anchored at the centre of the image (0.5, 0.5) pointing RIGHT_CENTER, named
     * after the typed text and linked to the given style code.
     */
    public TagGroupModel createTagGroup(String styleCode, String name) {

        TagGroupModel item = new TagGroupModel();
        item.Goodsmarkname = name;
        item.direction = DIRECTION.RIGHT_CENTER .getValue();
        item.Stylecode = styleCode;
        item.setPercentX(0.5f);
        item.setPercentY(0.5f);


        return item ;
    }

    /**
     * The style code is stored at once, while the product name is posted through a Handler on the
     * calling thread's looper and shown after the current work finishes.
     */
    public void setSelectTag(final LiveShopBean.LiveShopList bean){
        styleCode = bean.StyleCode ;
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_shop.setText(bean.StyleName);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_set_tag_cancel:
                // The dialog is not dismissed here; closing is left to the listener.
                listener.onCancel();
                break;
            case R.id.tv_set_tag_save:
                // The trimmed text is used, so whitespace-only input saves nothing. After a save,
                // styleCode and the input are cleared for the next tag, but the shown product name
                // is kept.
                ed_str = et_shop.getText().toString().trim();
                if(!StringUtils.isEmpty(ed_str)){
                    listener.onSaveTag(createTagGroup(styleCode,ed_str));
                    styleCode = "" ;
                    et_shop.getText().clear();
                }
                break;
            case R.id.rl_select_shop_code:
                Intent intent = new Intent(mContext, AddShopInfoActivity.class);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult.
                startActivityForResult(intent,GrassConstant.SELECT_SHOP_REQUESTCODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shop request answered with GRASS_SHOP_NAME carries the chosen product under
        // "GRASS_SHOP". It is applied only while the dialog is visible.
        if(requestCode == GrassConstant.SELECT_SHOP_REQUESTCODE && resultCode == GrassConstant.GRASS_SHOP_NAME && isVisible()){
            LiveShopBean.LiveShopList bean = data.getParcelableExtra("GRASS_SHOP");
            setSelectTag(bean);
        }
    }

    /**
     * Callback for Activities to retrieve some events
     */
    public interface OnTagDialogClickListener {
        /**
         * onCancel fires on the cancel tap; onSaveTag receives the tag built by createTagGroup.
         */
        void onCancel();
        void onSaveTag(TagGroupModel tagGroup);
    }

}
