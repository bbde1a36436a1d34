/*
 * Shows outfit combinations with their like counts and lets the user like one. Images are sized
 * once in the constructor to fit three across the screen. Rows are bound in getView from mDatas. A
 * tap on the like area sends a request through the combination presenter. On a confirmed like the
 * bean is changed in place and notifyDataSetChanged redraws the row. addDatas replaces the whole
 * list, and the overridden clear empties mDatas, which getCount and getView read instead of
 * ArrayAdapter's own storage.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.net.BaseAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.combination.CombinationBean;
import com.belrotec.activity.combination.CombinationPresenter;
import com.belrotec.activity.combination.EnjoyBean;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class PopularFragmentAdapter extends ArrayAdapter<CombinationBean.BodyBean.DataBean> {

    /**
     * Backing list for getCount and getView; apart from the in-place like update, only addDatas
     * and clear change it.
     */
    private List<CombinationBean.BodyBean.DataBean> mDatas = new ArrayList<CombinationBean.BodyBean.DataBean>();
    private int width, height;
    private String cuscode;
    private String guid;
    private Context mContext;

    public PopularFragmentAdapter(Context context, int textViewResourceId, String cuscode, String guid) {
        super(context, textViewResourceId);
        this.cuscode = cuscode;
        this.guid = guid;
        mContext = context;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Width is the screen width less 16 dp, split three ways, and height is 1.35 times that;
        // with 1080 px and 16 dp as 48 px this gives (1080-48)/3 = 344 px wide and (int)(344*1.35)
        // = 464 px tall.
        width = dm.widthPixels - Tools.dp2px(mContext, 16);
        width = (width) / 3;
        height = (int) (width * 1.35);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public @NonNull
    View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popular_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.popular_item_image);
            // The size is set only when the row is first inflated; recycled rows keep it.
            holder.imageView.getLayoutParams().width = width;
            holder.imageView.getLayoutParams().height = height;
            holder.praise_icon = (ImageView) convertView.findViewById(R.id.praise_heart);
            holder.praise_number = (TextView) convertView.findViewById(R.id.praise_num);
            holder.pi_ll = (LinearLayout) convertView.findViewById(R.id.pi_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CombinationBean.BodyBean.DataBean collocationBean = mDatas.get(position);
        holder.praise_number.setText(collocationBean.EnjoyCount + "");
        UILApplication.mFinalBitmap.display(holder.imageView, collocationBean.ThemeUrl, UILApplication.defaulGrayBg, UILApplication.defaulGrayBg);
        // Status "0" leaves the like area tappable with a gray heart; any other status disables it
        // and shows the red heart, so a row can be liked only once from here.
        if (collocationBean.EnjoyStatus.equals("0")) {
            holder.pi_ll.setEnabled(true);
            holder.praise_icon.setImageResource(R.drawable.home_collocation_nice_gray);
        } else {
            holder.pi_ll.setEnabled(false);
            holder.praise_icon.setImageResource(R.drawable.home_collocation_nice_red);
        }
        // The listener looks up mDatas at this position when tapped, not the bean bound now, so it
        // acts on whatever the list holds at that index then.
        holder.pi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Praise(mDatas.get(position));
            }
        });

        return convertView;
    }

    /**
     * Shows a progress dialog, sends the like request and dismisses the dialog on both success and
     * failure; a success whose Data flag is false is reported with the same failure toast.
     */
    private void Praise(final CombinationBean.BodyBean.DataBean data) {
        Tools.dialog(mContext);
        CombinationPresenter presenter = new CombinationPresenter();
        presenter.getCombinEnjoy(mContext, cuscode, data.CombinCode, guid, new BaseAjaxCallBack<EnjoyBean.BodyBean>() {
            @Override
            public void onSuccess(EnjoyBean.BodyBean bean) {
                super.onSuccess(bean);
                if (bean.Data) {
                    // Changing the shared bean lets the redraw show the red, disabled heart and a
                    // count one higher without reloading the list.
                    data.EnjoyStatus = "1";
                    data.EnjoyCount++;
                    notifyDataSetChanged();
                } else {
                    ToastUtil.alert(mContext, "点赞失败！");
                }
                Tools.ablishDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.alert(mContext, "点赞失败！");
                Tools.ablishDialog();
            }
        });
    }

    public void addDatas(List<CombinationBean.BodyBean.DataBean> datas) {
        // Clearing first makes new data replace rather than append; a null or empty list leaves
        // the adapter empty.
        clear();
        if (mDatas != null && datas != null && !datas.isEmpty())
            mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView imageView, praise_icon;
        TextView praise_number;
        LinearLayout pi_ll;
    }

}
