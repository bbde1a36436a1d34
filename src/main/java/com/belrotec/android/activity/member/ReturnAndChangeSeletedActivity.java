/*
 * Lists the two after-sale choices held in aftersaleTypes and opens either the return flow or the
 * exchange flow for the order passed in under "orderCode". The label of a tapped row is read back
 * from the adapter and matched against the same two literals, so the array and the switch must
 * keep identical strings. Either choice starts the next screen and then closes this one, and the
 * back arrow just closes it.
 */
package com.belrotec.android.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;

/**
 * Lets the user choose between a return and an exchange for an order.
 */

public class ReturnAndChangeSeletedActivity extends BaseBlankActivity {
    private ListView aftersaleList;
    /**
     * Row order and row text come from this array, and the click handler compares labels against
     * these same literals.
     */
    private String[] aftersaleTypes = new String[]{"\u9000\u8d27\u7533\u8bf7", "\u6362\u8d27\u5904\u7406"};
    private String orderCode;
    private ImageView back_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_and_change_seleted);
        aftersaleList = (ListView) findViewById(R.id.aftersaleList);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        orderCode = getIntent().getStringExtra("orderCode");
        aftersaleList.setAdapter(new MyAdapter());
        aftersaleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the array entry, so the row label also serves as the key for the
                // choice.
                String typeName = (String) aftersaleList.getAdapter().getItem(position);
                Intent intent = new Intent();
                switch (typeName) {
                    case "\u9000\u8d27\u7533\u8bf7":
                        intent.setClass(ReturnAndChangeSeletedActivity.this, ReturnServiceActivity.class);
                        intent.putExtra("orderCode", orderCode);
                        startActivity(intent);
                        finish();
                        break;
                    case "\u6362\u8d27\u5904\u7406":
                        intent.setClass(ReturnAndChangeSeletedActivity.this, ChangeServiceActivity.class);
                        intent.putExtra("orderCode", orderCode);
                        startActivity(intent);
                        finish();
                        break;
                    // A label that matches neither case does nothing.
                    default:
                        break;
                }
            }
        });
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnAndChangeSeletedActivity.this.finish();
            }
        });


    }


    /**
     * Two-row adapter over aftersaleTypes, where each item id is its position.
     */
    private class MyAdapter extends BaseAdapter {
        private TextView typeName;

        @Override
        public int getCount() {
            return aftersaleTypes.length;
        }

        @Override
        public Object getItem(int position) {
            return aftersaleTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            // A recycled row is reused when one is passed in, otherwise a new one is inflated. In
            // both cases the text view is looked up again and its label is set from the array.
            if (convertView == null) {
                v = LayoutInflater.from(ReturnAndChangeSeletedActivity.this).inflate(R.layout.return_and_change_seleted_item, null);
                typeName = (TextView) v.findViewById(R.id.typeName);
            } else {
                v = convertView;
                typeName = (TextView) v.findViewById(R.id.typeName);
            }

            typeName.setText(aftersaleTypes[position]);
            return v;
        }
    }
}
