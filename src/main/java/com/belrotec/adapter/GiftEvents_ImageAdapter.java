/*
 * Shows a clickable image for each CMS entry. Tapping one sends a claim request for that entry's
 * goto code on behalf of the customer code given at construction. The request body is a fastjson
 * object holding cuscode and prmcode, posted through AddPromoteCustomer2 while a progress dialog
 * is open. The shared mFinalAjaxCallBack closes that dialog on both success and failure. On
 * success the reply is parsed by DefaultAnalysis, mapped to a fixed message and shown as a short
 * Toast.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.bll.DefaultAnalysis;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftEvents_ImageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<com.belrotec.android.entity.CMSEntity> cmslist;
    private String cuscode;

    public GiftEvents_ImageAdapter(Context context,
                                   ArrayList<CMSEntity> cmslist, String cuscode) {
        this.context = context;
        this.cmslist = cmslist;
        this.cuscode = cuscode;

    }

    @Override
    public int getCount() {

        return cmslist.size();
    }

    @Override
    public Object getItem(int position) {
        return cmslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = null;
        final ImageView focusimage;
        ViewHolder holder;

        inflater = LayoutInflater.from(context);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gift_events_image, null);
            // The image is looked up only when the row is inflated. The holder receives it below,
            // so reused rows read it from the holder instead.
            focusimage = (ImageView) convertView.findViewById(R.id.youhuiflag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

            focusimage = holder.focusimage;
        }

        UILApplication.mFinalBitmap.display(focusimage, cmslist.get(position)
                .getImage());
        // For new rows this fills the holder, and for reused rows it writes back the same view.
        holder.focusimage = focusimage;

        // A new listener is set on each bind so the captured position matches the item the row now
        // shows.
        holder.focusimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getMassgeListData(cmslist.get(position).getGotoCode());

            }
        });
        return convertView;
    }

    ViewHolder holder = null;

    public class ViewHolder {
        protected ImageView focusimage;
    }

    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            // Failure only closes the dialog, and no message reaches the user.
            Tools.ablishDialog();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Tools.ablishDialog();
            JSONObject jsonObject;
            // A reply that is not valid JSON is only logged, so no Toast appears.
            try {
                jsonObject = new JSONObject(t);
                DefaultAnalysis ad = new DefaultAnalysis();
                String showMessage = showMessage(ad, jsonObject);

                ToastMassge(showMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void ToastMassge(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the Toast text. A parse error gives one fixed message. Otherwise the integer Code in
     * the parsed body picks the text: codes 101, 102 and 1 each have their own, and any other
     * value gets the default.
     */
    private String showMessage(DefaultAnalysis ad, JSONObject jsonObject) {
        String msg = "";
        ad.parse(jsonObject);

        if (ad.getIsError()) {
            msg = "\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
        } else {
            int code = 0;
            // A missing body or Code field leaves code at 0, which falls to the default case.
            try {
                JSONObject json = ad.getJsonBody();
                code = json.getInt("Code");
            } catch (Exception e) {

            }
            switch (code) {
                case 101:
                    msg = "\u60a8\u5df2\u4f7f\u7528\u8be5\u6d3b\u52a8\uff0c\u4e0d\u80fd\u518d\u9886\u53d6\u4e86\uff01";
                    break;
                case 102:
                    msg = "\u4f60\u5df2\u62e5\u6709\u8be5\u6d3b\u52a8\uff0c\u4e0d\u80fd\u518d\u9886\u53d6\u4e86\uff01";
                    break;
                case 1:
                    msg = "\u4f60\u5df2\u9886\u53d6\u6210\u529f\uff0c\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u6d3b\u52a8\u89c4\u5219\uff01\uff01";
                    break;
                default:
                    msg = "\u9886\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                    break;
            }
        }

        return msg;
    }

    /**
     * Opens the progress dialog before sending; the callback is what closes it.
     */
    private void getMassgeListData(String prmcode) {
        Tools.dialog(context);
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

        jsonObject.put("cuscode", cuscode);
        jsonObject.put("prmcode", prmcode);

        String jsonStr = jsonObject.toJSONString();

        WuHaoBusinessManager.AddPromoteCustomer2(context, jsonStr, mFinalAjaxCallBack);
    }
}
