/*
 * Lists one row per entry of mStyleInfoMap, the stock-in specs of a product, each with a colour +
 * size label and editable bar code and quantity fields. getView reuses rows through
 * ChildViewHolder. It fills colorList and sizeList from the map's values in insertion order and
 * labels the row from both lists at its position. Two TextWatchers write each edit straight into
 * the StyleInfo at that position, so the caller that passed in the map reads the entered bar codes
 * and counts from its own map. The map's order therefore decides which row edits which entry.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.callback.EditAndPublishBabyCallBack;
import com.belrotec.android.entity.mbs8.StyleInfo;
import com.belrotec.android.entity.mbs8.StyleInfoByColor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商品入库 - 商品编码数据
 */
public class ProductSpecsAdapter extends BaseAdapter {
    private Context context;
    private StyleInfo styleInfo;
    private String addColorName;
    /**
     * Row data: row N maps to the N-th value in insertion order, which both the labels and the
     * watchers rely on.
     */
    private LinkedHashMap<String, StyleInfo> mStyleInfoMap;//子
    private LinkedHashMap<String, StyleInfoByColor> mStyleInfoByColorMap;//子
    private EditAndPublishBabyCallBack.OnEditBarCodeListener onEditBarCodeListener;
    private EditAndPublishBabyCallBack.OnEditNumListener onEditNumListener;
    /**
     * Colour and size names per entry, filled in getView and read by row index for the label.
     */
    ArrayList<String> sizeList = new ArrayList<>();
    ArrayList<String> colorList = new ArrayList<>();

    public ProductSpecsAdapter(Context context,
                               LinkedHashMap<String, StyleInfo> mStyleInfoMap,
                               LinkedHashMap<String, StyleInfoByColor> mStyleInfoByColorMap) {
        super();
        this.context = context;
        this.mStyleInfoMap = mStyleInfoMap;
        this.mStyleInfoByColorMap = mStyleInfoByColorMap;
    }

    @Override
    public int getCount() {
        // Zero rows when the map is null or empty, otherwise one row per entry.
        return mStyleInfoMap != null && mStyleInfoMap.size() > 0 ? mStyleInfoMap.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mStyleInfoMap != null && mStyleInfoMap.size() > 0 ? mStyleInfoMap.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ChildViewHolder childViewHolder;
        // A row is inflated and its three views looked up only when no recycled view is offered; a
        // recycled row brings its holder back through getTag.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            view = View.inflate(context, R.layout.mbs8_product_store_encode_child_item, null);
            childViewHolder.tvSize = (TextView) view.findViewById(R.id.mbs8_store_encode_tv_size);//颜色-尺寸
            childViewHolder.ShopsCode = (EditText) view.findViewById(R.id.mbs8_storage_code);//商户编码
            childViewHolder.StorageNum = (EditText) view.findViewById(R.id.mbs8_storage_num);//入库数量
            view.setTag(childViewHolder);
        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // colorList gets the colorName of each entry of mStyleInfoMap (this colour's sizes), in the
        // map's insertion order.
        Iterator<String> color = mStyleInfoMap.keySet().iterator();
        while (color.hasNext()) {
            addColorName = mStyleInfoMap.get(color.next()).colorName;
            colorList.add(addColorName);
        }
        // sizeList is filled the same way from sizeName, so index N of both lists describes the
        // same entry.
        Iterator<String> it = mStyleInfoMap.keySet().iterator();
        while (it.hasNext()) {
            styleInfo = mStyleInfoMap.get(it.next());
            sizeList.add(styleInfo.sizeName);
        }

        // 监听条码输入改变
        TextWatcher barCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the trimmed bar code in this row's StyleInfo of mStyleInfoMap, the spec data
                // that the screen hands back, and prints it.
                List<StyleInfo> list = new ArrayList<>();
                final String barCode = childViewHolder.ShopsCode.getText().toString().trim();
                // Copies the map's values into a list on each change to reach the entry by index;
                // with three specs in the map, position 2 edits the third inserted entry.
                StyleInfo s = new ArrayList<>(mStyleInfoMap.values()).get(position);
                s.barCode = barCode;
                list.add(s);
                System.out.println(barCode);
                System.out.println(list.size()); 
            }
        };
        childViewHolder.ShopsCode.addTextChangedListener(barCodeWatcher);
        childViewHolder.ShopsCode.setTag(barCodeWatcher);

        // 监听入库数量改变
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed quantity is kept as a string in this row's StyleInfo of mStyleInfoMap.
                StyleInfo s = new ArrayList<>(mStyleInfoMap.values()).get(position);
                // A cleared field stores an empty string, not null.
                final String stockNum = childViewHolder.StorageNum.getText().toString().trim();
                s.stockCount = stockNum;
            }
        };
        childViewHolder.StorageNum.addTextChangedListener(numWatcher);
        childViewHolder.StorageNum.setTag(numWatcher);


        // 颜色 + 尺寸
        childViewHolder.tvSize.setText(colorList.get(position) + " + " + sizeList.get(position));

        return view;
    }


    public void setOnEditBarCodeListener(EditAndPublishBabyCallBack.OnEditBarCodeListener listener) {
        this.onEditBarCodeListener = listener;
    }

    public void setOnEditNumListener(EditAndPublishBabyCallBack.OnEditNumListener listener) {
        this.onEditNumListener = listener;
    }

    /**
     * Holds the three views found once per inflated row and attached as that row's tag, so
     * recycled rows skip the lookups.
     */
    public static class ChildViewHolder {
        TextView tvSize;
        EditText ShopsCode;
        EditText StorageNum;
    }
}
