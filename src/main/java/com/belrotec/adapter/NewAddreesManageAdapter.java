/*
 * Displays a customer's saved addresses in a list and sends the set-default and delete requests
 * for them. Each row shows the recipient's name, a phone number, the joined address and whether
 * the address is the default. In select mode, tapping a row returns that address to the calling
 * activity. In manage mode, each row offers edit and delete, and tapping a row can return the
 * address when addAddressStayHere is false. Both network callbacks report their outcome as a
 * message code to handler, which closes the progress dialog, shows a toast and, on success,
 * broadcasts a refresh action.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.activity.address.Activity_Add_Or_Update_Address;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.android.entity.ware.DeleteCustAddrBean;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.Tools;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class NewAddreesManageAdapter extends BaseAdapter {

    public static final int MSG_NETWORK_NO_ACCESS = 130;// 无网络连接
    /**
     * 网络错误
     */
    public static final int MSG_NETWORK_FAIL = 131;
    /**
     * Private message codes for handler: REQUEST_OK and REQUEST_ERROR come from the set-default
     * callback, while DELETE_SUCCESS and MSG_NETWORK_FAILURE come from the delete callback.
     */
    private static final int REQUEST_OK = 111;
    private static final int REQUEST_ERROR = 114;
    private static final int MSG_NETWORK_FAILURE = 102;
    private static final int DELETE_SUCCESS = 105;
    /**
     * The caller's list is stored as passed, and getView reads it again on every bind.
     */
    private List<Address> data;
    private Context ctx;
    /**
     * True means select mode: edit and delete are hidden, and tapping a row returns the address
     * with result code 11.
     */
    private boolean isSelectFlag = true;
    private boolean addAddressStayHere = true;//添加地址的之后是否需要停留在本页面；true：停留在本页面，false：不停留
    /**
     * Sent as CusCode, together with encryptCusCode, in both the set-default and the delete
     * request bodies.
     */
    private String user_id;
    private String encryptCusCode;
    /**
     * Shared between the delete callback and handler: it is written just before
     * MSG_NETWORK_FAILURE is sent and read when that message is handled.
     */
    private String errorMessage;

    /**
     * When data is null no field is assigned, so getCount returns 0 and both flags keep their
     * default of true.
     */
    public NewAddreesManageAdapter(List<Address> data, Context ctx, String user_id, String encryptCusCode, boolean isSelectFlag, boolean addressStayHere) {
        if (data != null) {
            this.data = data;
            this.ctx = ctx;
            this.user_id = user_id;
            this.encryptCusCode = encryptCusCode;
            this.isSelectFlag = isSelectFlag;
            this.addAddressStayHere = addressStayHere;
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled view that carries no holder tag is inflated again instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();

            convertView = View.inflate(ctx, R.layout.new_more_address_item, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);

            holder.tv_phone = convertView.findViewById(R.id.tv_phone);

            holder.tv_address = convertView.findViewById(R.id.tv_address);

            holder.tv_default = convertView.findViewById(R.id.tv_default);

            holder.iv_default = convertView.findViewById(R.id.iv_default);

            holder.ll_default = convertView.findViewById(R.id.ll_default);

            holder.ll_edit = convertView.findViewById(R.id.ll_edit);

            holder.ll_delete = convertView.findViewById(R.id.ll_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default tag holds the id as a String, because its listener casts it to String. The
        // delete tag holds the boxed id, which the delete listener casts to Long.
        holder.ll_default.setTag(data.get(position).getID() + "");
        holder.ll_delete.setTag(data.get(position).getID());
        holder.tv_name.setText(data.get(position).getAccepterName());
        // The mobile number is shown first; the phone field is used only when the mobile number is
        // null or empty.
        if (!TextUtils.isEmpty(data.get(position).getMobile())) {
            holder.tv_phone.setText(data.get(position).getMobile());
        } else {
            holder.tv_phone.setText(data.get(position).getPhone());
        }
        // Only the district goes through getTextString. For example, with province "P", city "C",
        // district "null" and address "A", the row shows "PCA".
        String address = data.get(position).getProvince() + data.get(position).getCity()
                + getTextString(data.get(position).getDistrict()) + data.get(position).getAddress();
        holder.tv_address.setText(address);
		// Only the string "1" marks the default address. Any other value, null included, shows the
		// "set as default" prompt.
		if("1".equals(data.get(position).getIsDefault())){
			holder.iv_default.setBackgroundResource(R.drawable.address_selected);
			holder.tv_default.setText("默认地址");
		}else{
			holder.iv_default.setBackgroundResource(R.drawable.address_not_selected);
			holder.tv_default.setText("设为默认地址");
		}
		
        // Listeners are set again on every bind, so a recycled row acts on its current address
        // rather than the one it showed before.
        holder.ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addr_id = (String) v.getTag();
                setDefaultCustAddr(addr_id);
            }
        });
        // isSelectFlag is fixed for the adapter's lifetime, so every row takes the same branch.
        if (isSelectFlag) {
            holder.ll_edit.setVisibility(View.GONE);
            holder.ll_delete.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The address is wrapped in a Bundle under "addressStream"; Address must be
                    // Serializable for this cast to succeed.
                    bundle.putSerializable("addressStream", (Serializable) data.get(position));
                    intent.putExtra("bundle", bundle);
                    ((Activity) ctx).setResult(11, intent);
                    ((Activity) ctx).finish();
                }
            });
        } else {
            holder.ll_edit.setVisibility(View.VISIBLE);
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.ll_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the editor with type 1 and isAdd false; isInland is true only when
                    // getCtType() is 0.
                    Intent intent = new Intent(ctx, Activity_Add_Or_Update_Address.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("isAdd", false);
                    if (data.get(position).getCtType() == 0) {
                        intent.putExtra("isInland", true);
                    } else {
                        intent.putExtra("isInland", false);
                    }
                    intent.putExtra("address", (Serializable) data.get(position));
                    ((Activity) ctx).startActivity(intent);
                }
            });
            // Deletion runs only after the user presses the confirm button in showDeleteDialog.
            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog((Long) v.getTag());
                }
            });
            // When addAddressStayHere is true, tapping the row in manage mode sets no listener and
            // does nothing.
            if (!addAddressStayHere) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressStream", (Serializable) data.get(position));
                        intent.putExtra("bundle", bundle);
                        ((Activity) ctx).setResult(Activity.RESULT_OK, intent);
                        ((Activity) ctx).finish();
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Returns "" for null, for an empty string and for the literal text "null"; any other text is
     * returned unchanged.
     */
    private String getTextString(String text) {
        return (TextUtils.isEmpty(text) || text.equals("null")) ? "" : text;
    }

    /**
     * The progress dialog opens before the connectivity check. On the no-network path, handler
     * closes it when it processes MSG_NETWORK_NO_ACCESS.
     */
    private void setDefaultCustAddr(String addr_id) {
        Tools.dialog(ctx);
        if (!Tools.isAccessNetwork(ctx)) {
            handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
            return;
        }
        // The fastjson put declares no checked exception, so this body needs no try block.
        JSONObject json = new JSONObject();
        json.put("addrID", addr_id);
        json.put("CusCode", user_id);
        json.put("EncryptCusCode", encryptCusCode);

        String params = json.toString();

        WuHaoBusinessManager.SetDefaultCustAddr(ctx, params, mFinalAjaxCallBack);
    }

    /**
     * Builds the body with org.json, whose put declares JSONException, hence the try. No progress
     * dialog is opened and no connectivity check is made here.
     */
    private void deleteAddress(Long addrID) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("addrID", addrID);
            json.put("CusCode", user_id);
            json.put("EncryptCusCode", encryptCusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();

        WuHaoBusinessManager.DeleteCustAddr(ctx, params, mFinalAjaxCallBack1);
    }

    /**
     * Only the positive button is wired; addrID is final so the click listener can capture it.
     */
    private void showDeleteDialog(final Long addrID) {
        final MyAlertDialog dialog = new MyAlertDialog(ctx);
        dialog.setMessage("确定删除地址吗？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(addrID);
            }
        });
        dialog.show();
    }

    /**
     * 设置默认地址回调
     */
    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            handler.sendEmptyMessage(MSG_NETWORK_FAIL);
        }

        // setDefaultCustAddrData reduces the response to a boolean, which selects REQUEST_OK or
        // REQUEST_ERROR.
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Tools.ablishDialog();
            boolean requestResult = WuHaoDataParser.setDefaultCustAddrData(ctx, t);
            if (requestResult) {
                handler.sendMessage(handler.obtainMessage(REQUEST_OK));

            } else {
                handler.sendMessage(handler.obtainMessage(REQUEST_ERROR));
            }

        }
    };
    /**
     * 删除地址回调
     */
    FinalAjaxCallBack mFinalAjaxCallBack1 = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            handler.sendEmptyMessage(MSG_NETWORK_FAIL);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Tools.ablishDialog();
            // A null parse result counts as a network failure. A body code of "1" means the delete
            // succeeded. Any other code stores the server's error text for handler to show.
            DeleteCustAddrBean entity = WuHaoDataParser.setDeleteCddrData(ctx, t);
            if (entity != null) {
                if (entity.getBody().getCode().equals("1")) {
                    handler.sendEmptyMessage(DELETE_SUCCESS);
                } else {
                    errorMessage = entity.getErrorMsg();
                    handler.sendEmptyMessage(MSG_NETWORK_FAILURE);
                }
            } else {
                handler.sendEmptyMessage(MSG_NETWORK_FAIL);
            }

        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter. Every
     * message closes the progress dialog first, whichever path sent it.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Tools.ablishDialog();
            switch (msg.what) {
                case MSG_NETWORK_FAILURE:
                    // A null or blank errorMessage gives a generic toast; otherwise the server's
                    // text is appended to the prefix.
                    if (StringUtils.isNullOrBlank(errorMessage)) {
                        Toast.makeText(ctx, "T^T数据有错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ctx, "/(ㄒoㄒ)/~~" + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case DELETE_SUCCESS:
                    // Deleting does not change data here; the list is refreshed only by whatever
                    // receives this broadcast.
                    ctx.sendBroadcast(new Intent("com.belrotec.android.activity.member.NewMoreAddressManagerActivity.refresh"));
                    Toast.makeText(ctx, "o(>﹏<)o你已成功删除地址", Toast.LENGTH_SHORT).show();
                    break;

                case REQUEST_OK:
                    ctx.sendBroadcast(new Intent("com.belrotec.android.activity.member.NewMoreAddressManagerActivity.refresh"));
                    Toast.makeText(ctx, "棒棒滴O(∩_∩)O~，你已成功设置默认地址", Toast.LENGTH_SHORT).show();
                    break;

                case REQUEST_ERROR:
                    Toast.makeText(ctx, "出错了，小梦梦感谢十分抱歉，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;

                case MSG_NETWORK_NO_ACCESS:
                    Toast.makeText(ctx, "无网络链接，小梦梦做不到啊", Toast.LENGTH_SHORT).show();
                    break;

                case MSG_NETWORK_FAIL:
                    Toast.makeText(ctx, "T^T网络异常", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Caches the row's views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        TextView tv_default;
        ImageView iv_default;
        LinearLayout ll_default;
        LinearLayout ll_edit;
        LinearLayout ll_delete;
    }
}
