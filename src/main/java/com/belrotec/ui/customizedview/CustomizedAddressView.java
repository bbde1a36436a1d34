/*
 * Shows a shipping address card: setData fills in the recipient name, one phone number and a
 * two-line block of address and postcode. A tap on the address layout is passed to the inherited
 * callback listener if one is set. setData writes through views of the inflated layout, so
 * createView and viewCreate must have run before it.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.ShoppingCart.Address;

/**
 * 定制 收货地址
 *
 */
public class CustomizedAddressView extends AbstractCustomView implements View.OnClickListener {
    private View rootView;

    public CustomizedAddressView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        getChildView(R.id.layout_gp_address).setOnClickListener(this);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_address, null);

        return rootView;
    }

    public void setData(Address address){
        // A null address leaves whatever text was shown before unchanged.
        if (address==null){
            return;
        }

        try {
            setTextViewText(R.id.layout_gp_order_address_name,address.getAccepterName());

            // The mobile number wins over the landline: an empty mobile with phone "555" gives
            // "555", and both empty give an empty string.
            String phoneNum=TextUtils.isEmpty(address.getMobile())?(TextUtils.isEmpty(address.getPhone())?"":address.getPhone()):address.getMobile();
            setTextViewText(R.id.layout_gp_order_address_phone,phoneNum);

            StringBuilder str=new StringBuilder();
            // The parts are joined with no separator and null parts are skipped, so only the
            // postcode goes on the second line after the newline.
            str.append((address.getCountry()==null?"":address.getCountry()));
            str.append((address.getProvince()==null?"":address.getProvince()));
            str.append((address.getCity()==null?"":address.getCity()));
            str.append((address.getDistrict()==null?"":address.getDistrict()));
            str.append((address.getAddress()==null?"":address.getAddress()));
            str.append("\n");
            str.append(address.getPostCode()==null?"":address.getPostCode());


            setTextViewText(R.id.layout_gp_order_address_and_postcode,str.toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_gp_address:
                if (mOnCallBackListener!=null){
                    mOnCallBackListener.onCallBack(v);
                }
                break;
            default:
                break;
        }
    }
}
