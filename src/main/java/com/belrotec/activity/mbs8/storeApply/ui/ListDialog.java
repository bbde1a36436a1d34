/*
 * Shows one list of choices built from one of several bean types. setDataList turns each bean into
 * a triple of kind, code and name. The list shows the names, and a click reports the triple at the
 * clicked position. Data and title may be given before or after the dialog is first shown. Before
 * onCreate they are only stored, and onCreate uses them. After it, they go straight into the
 * adapter and the text views.
 */
package com.belrotec.activity.mbs8.storeApply.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.android.entity.mbs8.BusiApplyBankBean;
import com.belrotec.android.entity.mbs8.BusiApplyCategoryBean;
import com.belrotec.android.entity.mbs8.BusiApplyProceduceLineBean;
import com.belrotec.android.entity.mbs8.BusiTypeBean;
import com.belrotec.android.entity.mbs8.GetProvincesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice list of the store application. Each item is reported with its kind ("BType1".."BType3" as
 * the business type's KeyType, "Category", "Province", "Proceduceline", "OpenBank"), code and name.
 */
public class ListDialog extends Dialog {

    public interface OnDialogItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, String bType, String TypeCode, String TypeName);
    }

    /**
     * Parallel to the adapter's names: index i here is list position i, which is how a click finds
     * its kind and code.
     */
    private final List<String[]> mItems = new ArrayList<>();
    private OnDialogItemClickListener mListener;
    private TextView mTitle;
    private TextView mHint;
    private String mTitleText;
    private String mHintText;
    private ArrayAdapter<String> mAdapter;

    public ListDialog(Context context) {
        super(context);
    }

    /**
     * Beans of other types are skipped, so positions count only the kept items. For example, three
     * provinces and one unknown object give three rows.
     */
    public void setDataList(List<?> list) {
        mItems.clear();
        for (Object o : list) {
            if (o instanceof BusiTypeBean) {
                BusiTypeBean b = (BusiTypeBean) o;
                mItems.add(new String[]{b.KeyType, b.KeyCode, b.KeyValue});
            } else if (o instanceof BusiApplyCategoryBean) {
                BusiApplyCategoryBean b = (BusiApplyCategoryBean) o;
                mItems.add(new String[]{"Category", b.WareTypeCode, b.WareTypeName});
            } else if (o instanceof GetProvincesBean) {
                GetProvincesBean b = (GetProvincesBean) o;
                mItems.add(new String[]{"Province", b.AreaCode, b.AreaName});
            } else if (o instanceof BusiApplyProceduceLineBean) {
                BusiApplyProceduceLineBean b = (BusiApplyProceduceLineBean) o;
                mItems.add(new String[]{"Proceduceline", b.ProdLineCode, b.ProdLineName});
            } else if (o instanceof BusiApplyBankBean) {
                BusiApplyBankBean b = (BusiApplyBankBean) o;
                mItems.add(new String[]{"OpenBank", b.Bankcode, b.Bankname});
            }
        }
        // The adapter exists only after onCreate. Earlier, mItems alone is filled, and onCreate
        // builds the names from it.
        if (mAdapter != null) {
            mAdapter.clear();
            for (String[] item : mItems) {
                mAdapter.add(item[2]);
            }
        }
    }

    public void setDialogItemClickListener(OnDialogItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title, String hint) {
        mTitleText = title;
        mHintText = hint;
        // Both text views are made together in onCreate, so checking one covers both.
        if (mTitle != null) {
            mTitle.setText(title);
            mHint.setText(hint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(getContext());
        mHint = new TextView(getContext());
        // Applies a title and hint that setTitle stored before the dialog was created.
        mTitle.setText(mTitleText);
        mHint.setText(mHintText);
        root.addView(mTitle);
        root.addView(mHint);
        List<String> names = new ArrayList<>();
        for (String[] item : mItems) {
            names.add(item[2]);
        }
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a click does nothing. This code does not dismiss the dialog on
                // a click either.
                if (mListener != null) {
                    String[] item = mItems.get(position);
                    mListener.onItemClick(parent, view, position, id, item[0], item[1], item[2]);
                }
            }
        });
        root.addView(listView);
        setContentView(root);
    }
}
