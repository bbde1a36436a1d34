/*
 * Reads a parcelable list of AttrValuesBean from the intent, shows their texts in a
 * multiple-choice ListView with a confirm button below it, and on confirm returns the values whose
 * rows are checked. Rows start unchecked, so earlier choices are not shown again. The caller's
 * "position" is sent back unchanged, or -1 if it was missing, so the caller can tell which
 * attribute the answer belongs to.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.android.entity.mbs8.CategoryAttrEntity.CategoryAttrDataList.AttrValuesBean;

import java.util.ArrayList;

/**
 * Multiple choice among the values of a category attribute ("multiAttrValues"); confirm returns the
 * ticked values as "mMultiValueList" with the caller's "position".
 */
public class Mbs8MultiChoicesActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ArrayList<AttrValuesBean> mValues;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mValues = getIntent().getParcelableArrayListExtra("multiAttrValues");
        // A missing extra gives an empty list; the screen is empty and confirm returns an empty
        // selection.
        if (mValues == null) {
            mValues = new ArrayList<>();
        }
        // names is built in mValues order, so a row position is also the index into mValues.
        ArrayList<String> names = new ArrayList<>();
        for (AttrValuesBean value : mValues) {
            names.add(value.getAttrValue());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Height 0 with weight 1 lets the list take the remaining space, so the button below
        // always stays on screen.
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(this);
        root.addView(confirm);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        ArrayList<AttrValuesBean> selected = new ArrayList<>();
        // Keyed by row position; get returns false for rows never touched, so those are skipped.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mValues.size(); i++) {
            if (checked.get(i)) {
                selected.add(mValues.get(i));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("mMultiValueList", selected);
        data.putExtra("position", getIntent().getIntExtra("position", -1));
        // Pressing back finishes without setResult, so the caller then receives RESULT_CANCELED
        // and no data.
        setResult(RESULT_OK, data);
        finish();
    }
}
