/*
 * Builds a product filter screen and returns the chosen brand, category, gender and price range to
 * the screen that opened it. onCreate reads the allowed brand, category and gender codes from the
 * launching intent. It fills the brand and gender lists at once and starts a background request
 * that fills the category list with either top-level types or sub-categories. Tapping a header row
 * shows only that header's panel, and tapping a list row selects or clears a code. The three code
 * fields hold the current selection, with "-1" meaning none, and issuperclass, set by whichever
 * category task ran, decides which result key carries classcode. Confirm packs everything into a
 * Bundle, returns it with result code 1000 and finishes.
 */
package com.belrotec.android.activity.product;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.SearchSelectorAdapter;
import com.belrotec.android.bll.BrandAnalysis;
import com.belrotec.android.bll.SubClassAnalysis;
import com.belrotec.android.bll.SuperClassAnalysis;
import com.belrotec.android.entity.WareBrandEntity;
import com.belrotec.ui.RangeSeekBar;
import com.belrotec.ui.RangeSeekBar.OnRangeSeekBarChangeListener;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchSelectorActivity extends BaseBlankActivity {

    /**
     * "-1" means nothing is selected in this list. The item click handlers toggle between "-1" and
     * a row's code, and confirm sends "-1" as "".
     */
    private String                              brandcode         = "-1";                  //品牌code
    private String                              classcode         = "-1";                  //分类code
    private String                              gendercode        = "-1";                  //性别code
    private ListView                            lvbrandlist;                               //品牌列表
    /**
     * Rebuilt whenever brandlist is rebuilt; the brand click handler calls setIsselected,
     * setSelectItem and notifyDataSetInvalidated on whichever instance is current.
     */
    private SearchSelectorAdapter               brandadapter                                //品牌适配器
    ;
    private SearchSelectorAdapter               genderadapter                               //性别适配器
    ;
    /**
     * Panel with the price inputs and seek bar, shown only after the price header is tapped; the
     * other header handlers hide it.
     */
    private LinearLayout                        pricelinearlayout;                         //申明商品价格区间队形
    private LinearLayout                        priceseekbarlayout;                        //商品价格区间
    /**
     * Arrow icons for the brand, category, gender and price headers, in that order. The tapped
     * header's arrow is set to bottom_jiantou and the other three are reset to jiantou.
     */
    private ImageView                           changeshow;                                //显示选择箭头
    private ImageView                           nvzhuangjiantou;
    private ImageView                           sexjiantou;
    private ImageView                           pricejiantou;
    private RelativeLayout                      brand;
    private RelativeLayout                      superclass;
    private RelativeLayout                      gender;
    private RelativeLayout                      price;
    private ListView                            lvclasslist;                               //分类列表
    private SearchSelectorAdapter               classadapter;                              //分类适配器
    private ListView                            lvgenderlist;                              //性别列表
    private EditText                            minprice;                                  //商品最小价格
    private EditText                            maxprice;                                  //商品最大价格
    private TextView                            comfirm;
    private ArrayList<WareBrandEntity>          brandlist;                                 //品牌列表
    private ArrayList<WareBrandEntity>          superclasslist;                            //商品分类列表
    private ArrayList<WareBrandEntity>          genderlist;                                //代表性别
    /**
     * Maps a brand code, as decimal text, to its display name. initAllSiteList fills it, and
     * onCreate reads it to name the brand rows.
     */
    private Map<String, String>                 allbrandlist;                              //所有的商品品牌,初始化调用
    /**
     * Brand codes from the intent extra "sitelist"; they are sorted in place before the brand rows
     * are built.
     */
    private ArrayList<Integer>                  inputbrandlist;
    /**
     * Top-level category codes from "superclasslist"; only these are kept from the server's full
     * type list.
     */
    private ArrayList<String>                   inputsuperclasslist;
    /**
     * Sub-category codes from "middleclasslist"; a non-empty list together with exactly one
     * top-level code switches the category list to sub-categories.
     */
    private ArrayList<String>                   inputmiddleclasslist;
    private ArrayList<String>                   inputgenderlist;
    private TextView                            back;
    /**
     * True when the category list holds top-level types and false when it holds sub-categories.
     * The last category task to publish sets it, and confirm reads it to choose between
     * "superclasscode" and "middleclasscode".
     */
    private Boolean                             issuperclass      = true;
    /**
     * The task references are kept so that a new download starts only when there is no earlier
     * task or the earlier one has FINISHED.
     */
    private downloadClassTask                   classTask;
    private downloadMiddleClassTask             middleclassTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchselector);

        // The lists are read only when extras exist, yet the code below iterates all four. The
        // launching intent is therefore expected to carry all four keys.
        if (getIntent().getExtras() != null) {
            inputbrandlist = getIntent().getExtras().getIntegerArrayList("sitelist");
            inputsuperclasslist = getIntent().getExtras().getStringArrayList("superclasslist");
            inputmiddleclasslist = getIntent().getExtras().getStringArrayList("middleclasslist");
            inputgenderlist = getIntent().getExtras().getStringArrayList("genderlist");
        }
        // Must run before the list-building code below because it binds lvbrandlist, lvgenderlist
        // and the other views that receive adapters.
        initPages();
        //初始化所有的商品品牌
        initAllSiteList();
        //初始化品牌列表
        brandlist = new ArrayList<WareBrandEntity>();
        // Sorts by Integer value, so the rows follow numeric code order: [10, 2] becomes [2, 10],
        // where text order would keep "10" first.
        Collections.sort(inputbrandlist);
        //如果品牌只有一个则默认品牌填充为空
        if (inputbrandlist.size() == 1) {
            WareBrandEntity tempentity = new WareBrandEntity();
            tempentity.setBrandCode("");
            tempentity.setBrandName("所有品牌");
            brandlist.add(tempentity);
        }
        // Codes with no entry in allbrandlist are skipped. For example, 5 is not in the table, so
        // input [1, 5] yields rows for 1 only.
        for (Integer number : inputbrandlist) {
            WareBrandEntity entity = new WareBrandEntity();
            if (allbrandlist.containsKey(number.toString())) {
                entity.setBrandCode(number.toString());
                entity.setBrandName(allbrandlist.get(number.toString()));
                brandlist.add(entity);
            }
        }
        //此处执行品牌的适配
        brandadapter = new SearchSelectorAdapter(getApplicationContext(), brandlist, 1);
        lvbrandlist.setAdapter(brandadapter);

        //初始化性别列表
        genderlist = new ArrayList<WareBrandEntity>();
        // Codes "0" to "3" and "" get fixed display names. Any other code is still added as a row
        // but gets no gender name.
        for (String code : inputgenderlist) {
            WareBrandEntity entity = new WareBrandEntity();
            entity.setGenderCode(code);
            if (code.equals("0")) {
                entity.setGenderName("男");
            } else if (code.equals("1")) {
                entity.setGenderName("女");
            } else if (code.equals("2")) {
                entity.setGenderName("男童");
            } else if (code.equals("3")) {
                entity.setGenderName("女童");
            } else if (code.equals("")) {
                entity.setGenderName("所有");
            }
            genderlist.add(entity);
            // Each pass builds an adapter over the rows added so far, so after the final pass the
            // list shows every gender row. An empty inputgenderlist leaves lvgenderlist with no
            // adapter.
            genderadapter = new SearchSelectorAdapter(getApplicationContext(), genderlist, 3);
            lvgenderlist.setAdapter(genderadapter);
        }
        //请求服务器返回商品分类
        if (inputsuperclasslist.size() == 1 && inputmiddleclasslist.size() > 0) {
            if (middleclassTask == null || middleclassTask.getStatus() == AsyncTask.Status.FINISHED) {
                middleclassTask = new downloadMiddleClassTask();
                middleclassTask.execute(inputsuperclasslist.get(0));
            }
        } else {
            if (classTask == null || classTask.getStatus() == AsyncTask.Status.FINISHED) {
                classTask = new downloadClassTask();
                classTask.execute();
            }
        }

        //记录搜索页面的访问量
        SaveAppLog.saveVisit(this, "SearchSelectorActivity", "", "");
    }

    /**
     * Binds every view and wires the list, header, seek bar, confirm and back listeners. onCreate
     * calls it before any adapter is set.
     */
    private void initPages() {
        lvbrandlist = (ListView) findViewById(R.id.brandlist);
        lvclasslist = (ListView) findViewById(R.id.classlist);
        lvgenderlist = (ListView) findViewById(R.id.genderlist);
        pricelinearlayout = (LinearLayout) findViewById(R.id.pricelinearlayout); //最小值最大值
        // The selected code is read from the row's R.id.code TextView rather than from brandlist
        // by position. Tapping the selected row again resets brandcode to "-1" and calls
        // setIsselected(1), and any other row calls setIsselected(0). The adapter is then redrawn
        // with the tapped position.
        lvbrandlist.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.code);
                if (brandcode.equals(textView.getText().toString())) {
                    //再次点击已选中的项目则取消选择
                    brandcode = "-1";
                    brandadapter.setIsselected(1);
                } else {
                    brandcode = textView.getText().toString();
                    brandadapter.setIsselected(0);
                }
                brandadapter.setSelectItem(position);
                brandadapter.notifyDataSetInvalidated();

            }

        });

        // Uses the same toggle as the brand list, against classcode. classadapter exists only
        // after a category task has published, because until then the list has no rows to tap.
        lvclasslist.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.code);
                if (classcode.equals(textView.getText().toString())) {
                    //再次点击已选中的项目则取消选择
                    classcode = "-1";
                    classadapter.setIsselected(1);
                } else {
                    classcode = textView.getText().toString();
                    classadapter.setIsselected(0);
                }
                classadapter.setSelectItem(position);
                classadapter.notifyDataSetInvalidated();
            }

        });

        // Uses the same toggle as the brand list, against gendercode and genderadapter.
        lvgenderlist.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.code);
                if (gendercode.equals(textView.getText().toString())) {
                    //再次点击已选中的项目则取消选择
                    gendercode = "-1";
                    genderadapter.setIsselected(1);
                } else {
                    gendercode = textView.getText().toString();
                    genderadapter.setIsselected(0);
                }
                genderadapter.setSelectItem(position);
                genderadapter.notifyDataSetInvalidated();
            }
        });

        changeshow = (ImageView) findViewById(R.id.changeshow);
        nvzhuangjiantou = (ImageView) findViewById(R.id.nvzhuangjiantou);
        sexjiantou = (ImageView) findViewById(R.id.sexjiantou);
        pricejiantou = (ImageView) findViewById(R.id.pricejiantou);

        brand = (RelativeLayout) findViewById(R.id.brand);
        superclass = (RelativeLayout) findViewById(R.id.superclass);
        gender = (RelativeLayout) findViewById(R.id.gender);
        price = (RelativeLayout) findViewById(R.id.price);

        // Each of the four header handlers shows exactly one panel and hides the other three, and
        // it moves the down-arrow icon to its own header.
        brand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lvbrandlist.setVisibility(View.VISIBLE);
                lvclasslist.setVisibility(View.GONE);
                lvgenderlist.setVisibility(View.GONE);
                pricelinearlayout.setVisibility(View.GONE);

                changeshow.setBackgroundResource(R.drawable.bottom_jiantou);
                nvzhuangjiantou.setBackgroundResource(R.drawable.jiantou);
                sexjiantou.setBackgroundResource(R.drawable.jiantou);
                pricejiantou.setBackgroundResource(R.drawable.jiantou);

            }
        });
        superclass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lvbrandlist.setVisibility(View.GONE);
                lvclasslist.setVisibility(View.VISIBLE);
                lvgenderlist.setVisibility(View.GONE);
                pricelinearlayout.setVisibility(View.GONE);

                changeshow.setBackgroundResource(R.drawable.jiantou);
                nvzhuangjiantou.setBackgroundResource(R.drawable.bottom_jiantou);
                sexjiantou.setBackgroundResource(R.drawable.jiantou);
                pricejiantou.setBackgroundResource(R.drawable.jiantou);
            }
        });
        gender.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lvbrandlist.setVisibility(View.GONE);
                lvclasslist.setVisibility(View.GONE);
                lvgenderlist.setVisibility(View.VISIBLE);
                pricelinearlayout.setVisibility(View.GONE);

                changeshow.setBackgroundResource(R.drawable.jiantou);
                nvzhuangjiantou.setBackgroundResource(R.drawable.jiantou);
                sexjiantou.setBackgroundResource(R.drawable.bottom_jiantou);
                pricejiantou.setBackgroundResource(R.drawable.jiantou);
            }
        });

        price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lvbrandlist.setVisibility(View.GONE);
                lvclasslist.setVisibility(View.GONE);
                lvgenderlist.setVisibility(View.GONE);
                pricelinearlayout.setVisibility(View.VISIBLE);

                changeshow.setBackgroundResource(R.drawable.jiantou);
                nvzhuangjiantou.setBackgroundResource(R.drawable.jiantou);
                sexjiantou.setBackgroundResource(R.drawable.jiantou);
                pricejiantou.setBackgroundResource(R.drawable.bottom_jiantou);

            }
        });
        minprice = (EditText) findViewById(R.id.minprice);
        maxprice = (EditText) findViewById(R.id.maxprice);
        // The seek bar spans 0 to 1000 and is created in code rather than in the layout. Its
        // listener writes both ends into the EditText fields as text.
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 1000, this);
        seekBar.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                minprice.setText("" + minValue);
                // The top of the range is shown as "∞" instead of "1000"; confirm later maps "∞"
                // to "10000".
                if (maxValue == 1000) {
                    maxprice.setText("∞");
                } else {
                    maxprice.setText("" + maxValue);
                }
            }
        });
        // The seek bar is added to this placeholder layout inside the price panel.
        priceseekbarlayout = (LinearLayout) findViewById(R.id.priceseekbarlayout);
        priceseekbarlayout.addView(seekBar);
        comfirm = (TextView) findViewById(R.id.confirm);
        // Builds the result Bundle from the three code fields, issuperclass and the two price
        // fields, then returns it to the caller and closes the screen.
        comfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                minprice = (EditText) findViewById(R.id.minprice);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Turns each "-1" into "", and the converted values are written back into the
                // fields themselves. An unselected list is therefore sent as an empty string.
                brandcode = brandcode.equals("-1") ? "" : brandcode;
                classcode = classcode.equals("-1") ? "" : classcode;
                gendercode = gendercode.equals("-1") ? "" : gendercode;
                //传品牌code
                bundle.putString("brandcode", brandcode);
                //如果是大分类，传大分类
                if (issuperclass) {
                    bundle.putString("superclasscode", classcode);
                    bundle.putString("middleclasscode", "");
                } else {
                    //如果传中分类，传中分类
                    bundle.putString("superclasscode", "");
                    bundle.putString("middleclasscode", classcode);
                }
                bundle.putString("gendercode", gendercode);
                //传价格
                bundle.putString("minprice", minprice.getText().toString().trim().equals("∞") ? "10000" : minprice.getText().toString().trim());
                bundle.putString("maxprice", maxprice.getText().toString().trim().equals("∞") ? "10000" : maxprice.getText().toString().trim());

                intent.putExtras(bundle);
                // Result code 1000 comes with the Bundle, and finish() then returns control to the
                // calling activity.
                SearchSelectorActivity.this.setResult(1000, intent);
                finish();
            }
        });
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen without calling setResult, so the caller receives the default
                // canceled result and no Bundle.
                finish();
            }
        });
    }


    /**
     * Fills a fixed table of brand codes to display names. Codes missing from it, such as 5 or 7,
     * produce no brand row in onCreate.
     */
    private void initAllSiteList() {
        allbrandlist = new HashMap<String, String>();
        allbrandlist.put("1", "梦芭莎");
        allbrandlist.put("2", "若缇诗");
        allbrandlist.put("3", "蒙蒂埃莫");
        allbrandlist.put("4", "宝耶");
        allbrandlist.put("6", "梦芭莎内衣");
        allbrandlist.put("8", "梦芭莎优雅女装");
        allbrandlist.put("9", "Ing2Ing");
        allbrandlist.put("10", "所然");
        allbrandlist.put("11", "千金本草");
        allbrandlist.put("15", "樱桃派");
        allbrandlist.put("23", "法式童装");
        allbrandlist.put("25", "梦芭莎");
        allbrandlist.put("26", "梦芭莎鞋包");
        allbrandlist.put("27", "艾莱维");
        allbrandlist.put("28", "韩伊儿");
        allbrandlist.put("30", "梦芭莎时尚休闲女装");

    }


    //该请求只在有子分类的时候会去执行
    class downloadMiddleClassTask extends AsyncTask<String, Map<String, String>, Map<String, String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Map<String, String> doInBackground(String... params) {
            // Without network access nothing is requested or published, and lvclasslist keeps no
            // adapter.
            if (Tools.isAccessNetwork(SearchSelectorActivity.this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("waretypecode", params[0]);
                map.put("fields", "WareCategoryCode,WareCategoryName,WareTypeCode,ParentCode");
                JSONObject obj = AccessServer.postapi7(SearchSelectorActivity.this, "http://api7.shop.example/Service/Invoke/", map, getString(R.string.productapiuser), getString(R.string.productapipwd), getString(R.string.productapikey), "GetWareCategoryList");
                if (obj != null) {
                    SubClassAnalysis analysis = new SubClassAnalysis();
                    analysis.parse(obj);
                    // The map is published only when getResult() returns the string "false". A
                    // null reply or any other result leaves the category list unchanged.
                    if (analysis.getResult().equals("false")) {
                        publishProgress(analysis.getMap());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Map<String, String>... values) {
            // Rebuilds superclasslist from scratch, so rows from an earlier load are replaced, not
            // appended.
            if (values.length > 0 && values[0] != null) {
                superclasslist = new ArrayList<WareBrandEntity>();
                //所有分类
                if (inputmiddleclasslist.size() == 1) {
                    WareBrandEntity alltempentity = new WareBrandEntity();
                    alltempentity.setClassCode("");
                    alltempentity.setClassName("所有分类");
                    superclasslist.add(alltempentity);
                }

                // Rows follow the order of inputmiddleclasslist. Codes that the server map lacks
                // are dropped, so the list can end up shorter than the input or even empty.
                for (String code : inputmiddleclasslist) {
                    WareBrandEntity entity = new WareBrandEntity();
                    if (values[0].containsKey(code)) {
                        entity.setClassCode(code);
                        entity.setClassName(values[0].get(code));
                        superclasslist.add(entity);
                    }
                }

                // Set only after a successful publish, so confirm sends the selection as
                // middleclasscode.
                issuperclass = false;
                classadapter = new SearchSelectorAdapter(
                        getApplicationContext(), superclasslist, 2);

                lvclasslist.setAdapter(classadapter);

            }
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Used whenever the sub-category condition in onCreate fails. It posts GetWareTypeList with
     * isstop "0", parses the reply with SuperClassAnalysis and publishes the map only when
     * getResult() is "false".
     */
    class downloadClassTask extends
            AsyncTask<Void, Map<String, String>, Map<String, String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Map<String, String> doInBackground(Void... arg0) {

            if (Tools.isAccessNetwork(SearchSelectorActivity.this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("isstop", "0");
                map.put("fields", "WareTypeCode,WareTypeName");
                JSONObject jsonObject = AccessServer.postapi7(SearchSelectorActivity.this,
                        "http://api7.shop.example/Service/Invoke/", map, getString(R.string.productapiuser), getString(R.string.productapipwd),
                        getString(R.string.productapikey), "GetWareTypeList");

                if (jsonObject != null) {
                    SuperClassAnalysis analysis = new SuperClassAnalysis();
                    analysis.parse(jsonObject);
                    if (analysis.getResult().equals("false")) {
                        publishProgress(analysis.getMap());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Map<String, String>... values) {

            if (values.length > 0 && values[0] != null) {
                superclasslist = new ArrayList<WareBrandEntity>();
                // Only types named in inputsuperclasslist are kept, in input order. Unlike the
                // sub-category path, no catch-all row is added even when there is just one code.
                for (String code : inputsuperclasslist) {
                    WareBrandEntity entity = new WareBrandEntity();
                    if (values[0].containsKey(code)) {
                        entity.setClassCode(code);
                        entity.setClassName(values[0].get(code));
                        superclasslist.add(entity);
                    }
                }

                // Set only after a successful publish, so confirm sends the selection as
                // superclasscode.
                issuperclass = true;
                classadapter = new SearchSelectorAdapter(
                        getApplicationContext(), superclasslist, 2);

                lvclasslist.setAdapter(classadapter);

            }
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
        }

    }


    // 请求品牌列表
    class downloadBrandTask extends
            AsyncTask<Void, Map<String, String>, Map<String, String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Posts GetWareBrandList with isstop "0" and the BrandCode and BrandName fields, then
         * publishes the parsed code-to-name map only when getResult() is "false". Without network
         * access or a reply, nothing is published.
         */
        @Override
        protected Map<String, String> doInBackground(Void... params) {
            if (Tools.isAccessNetwork(SearchSelectorActivity.this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("isstop", "0");
                map.put("fields", "BrandCode,BrandName");
                JSONObject jsonObject = AccessServer.postapi7(SearchSelectorActivity.this, "http://api7.shop.example/Service/Invoke/", map, getString(R.string.productapiuser), getString(R.string.productapipwd), getString(R.string.productapikey), "GetWareBrandList");
                if (jsonObject != null) {
                    BrandAnalysis analysis = new BrandAnalysis();
                    analysis.parse(jsonObject);
                    if (analysis.getResult().equals("false")) {
                        publishProgress(analysis.getMap());
                    }
                }
            }
            return null;
        }

        /**
         * Rebuilds brandlist like onCreate does but takes names from the server map instead of
         * allbrandlist. It sorts inputbrandlist again and adds the catch-all row for a single
         * brand, then swaps in a new brandadapter, which replaces the one the brand click handler
         * uses.
         */
        @Override
        protected void onProgressUpdate(Map<String, String>... values) {

            if (values.length > 0 && values[0] != null) {
                brandlist = new ArrayList<WareBrandEntity>();
                Collections.sort(inputbrandlist);
                if (inputbrandlist.size() == 1) {
                    WareBrandEntity tempentity = new WareBrandEntity();
                    tempentity.setBrandCode("");
                    tempentity.setBrandName("所有品牌");
                    brandlist.add(tempentity);
                }
                for (Integer number : inputbrandlist) {
                    WareBrandEntity entity = new WareBrandEntity();
                    if (values[0].containsKey(number.toString())) {
                        entity.setBrandCode(number.toString());
                        entity.setBrandName(values[0].get(number.toString()));
                        brandlist.add(entity);
                    }
                }
                brandadapter = new SearchSelectorAdapter(getApplicationContext(), brandlist, 1);
                lvbrandlist.setAdapter(brandadapter);
            }
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
        }

    }

}
