/*
 * Lets the user pick one parent category and, optionally, one of its child categories, then
 * returns both keys and indexes to the caller. The caller supplies both lists and the earlier
 * indexes in a bundle named "bundle", where -1 means no choice. Picking a parent collapses the top
 * grid to that one item and asks the presenter for its children, which appear once loadDataSuccess
 * receives them. Int flag arrays run parallel to the lists, with 1 marking the selected entry, and
 * every tap rebuilds the grid adapter from them. Confirm packs the result; back or tapping the
 * empty area closes without one.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.presenter.MyProductPresenter;
import com.belrotec.R;
import com.belrotec.adapter.TypeSelectAdapter;
import com.belrotec.android.entity.microdistribution.MyProductCategory;
import com.belrotec.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

//分类
public class Activity_Type_Selector extends SwipeBackActivity {

    private GridView gv_supper_category;//一级分类GridView
    private GridView gv_child_category;//二级分类GridView

    private LinearLayout ll_child_category;//二级分类布局

    private TextView tv_sure;
    private ImageView iv_more_category;//更多按钮

    private TypeSelectAdapter supperCategoryAdapter;
    private TypeSelectAdapter childCategoryAdapter;

    private List<MyProductCategory> SupperCategoryList = new ArrayList<MyProductCategory>();
    private List<MyProductCategory> ChildCategoryList = new ArrayList<MyProductCategory>();

    /**
     * Parallel to SupperCategoryList, 0 unselected and 1 selected; at most one entry is 1, since
     * every selecting tap clears the array first.
     */
    private int[] supperCategorySelectFlag;//一级分类记录选择情况
    /**
     * Must be recreated whenever ChildCategoryList is replaced, as loadDataSuccess does, so flag
     * positions match list positions.
     */
    private int[] childCategorySelectFlag;//二级分类记录选择情况

    private MyProductPresenter myProductPresenter;

    private String supperCategoryKey = "";//一级节点taxKey
    private String childCategoryKey = "";//二级节点taxKey

    /**
     * Indexes received from the caller; childIndex is consumed once by loadDataSuccess and then
     * reset to -1.
     */
    private int supperIndex = -1;//存入的一级index
    private int childIndex = -1;//存入的二级index

    /**
     * Indexes returned on confirm; they start equal to the received ones and follow each tap, with
     * -1 meaning no selection.
     */
    private int resultSupperIndex = -1;//最终存储一级index
    private int resultChildIndex = -1;//最终存储二级index

    /**
     * Holds only the selected parent so the top grid can show it alone; oneItemFlag draws that
     * single entry as selected.
     */
    private List<MyProductCategory> oneItemList = new ArrayList<MyProductCategory>();
    private int[] oneItemFlag = {1};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_selector);

        myProductPresenter = new MyProductPresenter(Activity_Type_Selector.this);

        initValue();

        initView();


    }

    private void initValue() {
        // Precondition: the bundle must hold both lists, and supperIndex must be -1 or a valid
        // position in SupperCategoryList.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        supperIndex = bundle.getInt("supperIndex");
        childIndex = bundle.getInt("childIndex");

        resultSupperIndex = supperIndex;
        resultChildIndex = childIndex;

        SupperCategoryList = (List<MyProductCategory>) bundle.get("SupperCategoryList");
        ChildCategoryList = (List<MyProductCategory>) bundle.get("ChildCategoryList");

        supperCategorySelectFlag = new int[SupperCategoryList.size()];
        childCategorySelectFlag = new int[ChildCategoryList.size()];

        //一级分类初始化默认状态未选取状态
        for (int i = 0; i < SupperCategoryList.size(); i++) {
            supperCategorySelectFlag[i] = 0;
        }
        //二级分类初始化默认状态未选取状态
        for (int i = 0; i < ChildCategoryList.size(); i++) {
            childCategorySelectFlag[i] = 0;
        }

        //有选取一级的状态
        if (supperIndex != -1) {
            supperCategorySelectFlag[supperIndex] = 1;
            supperCategoryKey = SupperCategoryList.get(supperIndex).getKey();
        }
    }

    /**
     * Zeroes every entry without changing the array length; callers then mark the new selection.
     */
    private void initSelectFlag(int[] i) {
        for (int j = 0; j < i.length; j++) {
            i[j] = 0;
        }
    }

    private void initView() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        ll_child_category = (LinearLayout) findViewById(R.id.ll_child_category);
        // Remains hidden until loadDataSuccess has a child list to show.
        ll_child_category.setVisibility(View.GONE);//初始状态隐藏

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        iv_more_category = (ImageView) findViewById(R.id.iv_more_category);
        // Expands the collapsed top grid to all parents, keeping the current one highlighted
        // through supperCategorySelectFlag; hiding the button also switches the item-click handler
        // to full-list mode.
        iv_more_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supperCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, SupperCategoryList, supperCategorySelectFlag);
                gv_supper_category.setAdapter(supperCategoryAdapter);
                iv_more_category.setVisibility(View.GONE);
            }
        });

        gv_supper_category = (GridView) findViewById(R.id.gv_supper_category);
        gv_child_category = (GridView) findViewById(R.id.gv_child_category);

        // With a preselected parent, the grid starts collapsed to that item, More appears only if
        // other parents exist, and children are requested for the key set in initValue.
        if (supperIndex != -1) {
            oneItemList.clear();
            oneItemList.add(SupperCategoryList.get(supperIndex));
            supperCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, oneItemList, oneItemFlag);
            if (SupperCategoryList != null && SupperCategoryList.size() > 1) {
                iv_more_category.setVisibility(View.VISIBLE);
            } else {
                iv_more_category.setVisibility(View.GONE);
            }
            initSelectFlag(childCategorySelectFlag);
            loadChildCatagory();
        } else {
            supperCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, SupperCategoryList, supperCategorySelectFlag);
        }
        gv_supper_category.setAdapter(supperCategoryAdapter);

        gv_supper_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The More button shows which list is bound: gone means the full parent list (or a
                // lone parent), so position indexes SupperCategoryList; visible means only the
                // collapsed single item is shown.
                if (iv_more_category.getVisibility() == View.GONE) {
                    // A new parent drops any child choice, collapses the grid and reloads
                    // children. Example: with 5 parents, tapping position 2 sets resultSupperIndex
                    // to 2, shows one item and makes More visible.
                    if (supperCategorySelectFlag[position] == 0) {
                        supperCategoryKey = SupperCategoryList.get(position).getKey();
                        resultSupperIndex = position;
                        childCategoryKey = "";
                        resultChildIndex = -1;
                        initSelectFlag(supperCategorySelectFlag);
                        supperCategorySelectFlag[position] = 1;
                        oneItemList.clear();
                        oneItemList.add(SupperCategoryList.get(position));
                        supperCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, oneItemList, oneItemFlag);
                        if (SupperCategoryList.size() > 1) {
                            iv_more_category.setVisibility(View.VISIBLE);
                        } else {
                            iv_more_category.setVisibility(View.GONE);
                        }
                        initSelectFlag(childCategorySelectFlag);
                        loadChildCatagory();
                    } else {
                        // Tapping the selected parent again deselects it and hides the child grid.
                        // The parent and child results are cleared.
                        supperCategoryKey = "";
                        childCategoryKey = "";
                        resultSupperIndex = -1;
                        resultChildIndex = -1;
                        supperCategorySelectFlag[position] = 0;
                        ll_child_category.setVisibility(View.GONE);
                        initSelectFlag(childCategorySelectFlag);
                        supperCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, SupperCategoryList, supperCategorySelectFlag);
                    }
                } else {
                    // Tapping the collapsed item clears the whole selection and re-expands to the
                    // full, unselected parent list.
                    supperCategoryKey = "";
                    childCategoryKey = "";
                    resultSupperIndex = -1;
                    resultChildIndex = -1;
                    ll_child_category.setVisibility(View.GONE);
                    iv_more_category.setVisibility(View.GONE);
                    initSelectFlag(supperCategorySelectFlag);
                    initSelectFlag(childCategorySelectFlag);
                    supperCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, SupperCategoryList, supperCategorySelectFlag);
                }
                // Rebinding in every branch makes the grid pick up the adapter built above.
                gv_supper_category.setAdapter(supperCategoryAdapter);
            }
        });

        gv_child_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Child taps toggle: a new child replaces any earlier one, and tapping the
                // selected child clears only the child result while the parent stays chosen.
                if (childCategorySelectFlag[position] == 0) {
                    resultChildIndex = position;
                    childCategoryKey = ChildCategoryList.get(position).getKey();
                    initSelectFlag(childCategorySelectFlag);
                    childCategorySelectFlag[position] = 1;
                } else {
                    childCategoryKey = "";
                    resultChildIndex = -1;
                    childCategorySelectFlag[position] = 0;
                }
                childCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, ChildCategoryList, childCategorySelectFlag);
                gv_child_category.setAdapter(childCategoryAdapter);
            }
        });

    }

    private void loadData() {
        Intent intent = new Intent();

        // A key can be empty while its index is set, as with a child restored from childIndex.
        // Example: resultChildIndex 3 with an empty childCategoryKey yields
        // ChildCategoryList.get(3).getKey().
        if (supperCategoryKey.equals("") && resultSupperIndex != -1) {
            if (SupperCategoryList != null && SupperCategoryList.size() > 0) {
                supperCategoryKey = SupperCategoryList.get(resultSupperIndex).getKey();
            }
        }
        if (childCategoryKey.equals("") && resultChildIndex != -1) {
            if (ChildCategoryList != null && ChildCategoryList.size() > 0) {
                childCategoryKey = ChildCategoryList.get(resultChildIndex).getKey();
            }
        }
        intent.putExtra("supperCategoryKey", supperCategoryKey);
        intent.putExtra("childCategoryKey", childCategoryKey);
        intent.putExtra("supperIndex", resultSupperIndex);
        intent.putExtra("childIndex", resultChildIndex);
        // Result code 1 carries empty keys and -1 indexes when nothing is chosen; the caller reads
        // the four extras by these names.
        setResult(1, intent);
        finish();
    }

    /**
     * 加载二级分类
     */
    public void loadChildCatagory() {
        // Requests children for the current supperCategoryKey; the child grid is filled only when
        // loadDataSuccess receives the list.
        myProductPresenter.loadCatagoryData(supperCategoryKey);
    }

    /**
     * Swaps in the received list and recreates the flag array at its length, keeping flags and
     * list in step.
     */
    public void loadDataSuccess(List<MyProductCategory> childCatagoryList) {
        if (ChildCategoryList != null) {
            ChildCategoryList.clear();
        }
        ll_child_category.setVisibility(View.VISIBLE);
        ChildCategoryList = childCatagoryList;
        childCategorySelectFlag = new int[childCatagoryList.size()];
        //二级分类初始化默认状态未选取状态
        for (int i = 0; i < ChildCategoryList.size(); i++) {
            childCategorySelectFlag[i] = 0;
        }

        //有选取二级的状态
        if (childIndex != -1) {
            childCategorySelectFlag[childIndex] = 1;
            childIndex = -1;
        }

        childCategoryAdapter = new TypeSelectAdapter(Activity_Type_Selector.this, ChildCategoryList, childCategorySelectFlag);
        gv_child_category.setAdapter(childCategoryAdapter);
    }

    public void loadDataFailure(String message) {
        // Empty messages are skipped; the child grid keeps its previous state either way.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(Activity_Type_Selector.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
