/*
 * Binds each tab entry to a row holding a radio button labeled with the entry's title, and checks
 * only the row whose position equals the stored selected index.
 */
package com.belrotec.ui.find.adapter;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.ui.find.Bean.DressCollocationTabBean;

import java.util.List;

public class DressBarRecyclerViewAdapter extends BaseQuickAdapter<DressCollocationTabBean.BodyBean.DataBean,BaseViewHolder> {

    private int currentSelectItem;

    /**
     * Only stores the index; rows already bound keep their check state until the adapter rebinds
     * them.
     */
    public void setCurrentSelectItem(int currentSelectItem) {
        this.currentSelectItem = currentSelectItem;
    }


    public DressBarRecyclerViewAdapter(int layoutResId, @Nullable List<DressCollocationTabBean.BodyBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DressCollocationTabBean.BodyBean.DataBean item) {
        RadioButton rb = helper.getView(R.id.button);
        // Both branches are needed because rows are recycled, and a reused button may still be
        // checked from an earlier binding.
        if(currentSelectItem == helper.getPosition()){
            rb.setChecked(true);
        }else{
            rb.setChecked(false);
        }
        helper.setText(R.id.button,item.getTitle());

    }
}
