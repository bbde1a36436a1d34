/*
 * Loads a shop page layout from a remote service, shows its modules in a list, and lets the user
 * switch between edit and preview mode, add modules and publish the page. Loading starts in
 * onResume, when the preview toggle is pressed, or when a broadcast with Broadcast_Flag arrives;
 * each path calls toRequest, whose callback parses the reply into mDPZJData and builds a new
 * adapter. The shared flag isEdit decides the Preview argument sent, whether empty modules are
 * filtered out and whether the add-module button shows. Publishing sends the loaded page code and,
 * on success, finishes with RESULT_OK.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.MicroDistribution.Module.Activity_Add_Module;
import com.belrotec.android.entity.microdistribution.DPZJData;
import com.belrotec.android.entity.microdistribution.ModuleItem;
import com.belrotec.android.entity.microdistribution.MoudleShopData;
import com.belrotec.ui.ListViewForScrollView;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Shop_Decorate extends BaseActivity implements View.OnClickListener {
    private ImageView iv_goback,iv_see,iv_more;
    private TextView tv_title;
    public LinearLayout null_data_layout;
    private ListViewForScrollView listView;

    public MyShopLayoutAdapter  mMyShopLayoutAdapter;

    /**
     * Last parsed page; replaced on every successful reply, even when parsing yields null, and
     * read by the add-module and publish handlers.
     */
    public DPZJData mDPZJData;
    /**
     * True means edit mode: the request asks for non-preview data, no modules are filtered and the
     * add-module button is shown; false means preview mode.
     */
    public boolean isEdit=true;

    public LinearLayout add_new_module_layout;


    /**
     * Read once in onCreate from the "user" preferences and sent with both the load and publish
     * requests.
     */
    public String user_id,user_name,encryptCusCode;
    /**
     * Action the Receiver listens for; any sender broadcasting it makes this screen reload the
     * page.
     */
    public static final String Broadcast_Flag = "com.belrotec.update.shop.decorate.ui";

    private Receiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_decorate);
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id=sp.getString("u_cuscode", "");
        user_name=sp.getString("username", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Broadcast_Flag);
        mReceiver = new Receiver();
        registerReceiver(mReceiver, filter);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initView() {

        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_see = (ImageView) findViewById(R.id.iv_see);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        iv_goback.setOnClickListener(this);
        tv_title.setText(R.string.shop_decorate);
        iv_see.setOnClickListener(this);
        // Both header buttons stay hidden until a load succeeds, since publish and preview need a
        // loaded page.
        iv_more.setBackgroundResource(R.drawable.distribution_renovation_nav_complete);
        iv_more.setOnClickListener(this);
        iv_see.setVisibility(View.GONE);
        iv_more.setVisibility(View.GONE);

        listView = (ListViewForScrollView) findViewById(R.id.listView);

        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        add_new_module_layout = (LinearLayout) findViewById(R.id.add_new_module_layout);
        add_new_module_layout.setOnClickListener(this);
        // Hidden until a successful load in edit mode shows it.
        add_new_module_layout.setVisibility(View.GONE);

    }


    /**
     * Reloading on every resume makes modules added in Activity_Add_Module appear when the user
     * comes back.
     */
    protected void onResume() {
        super.onResume();

        toRequest();

    }


    private void toRequest(){
        // The progress dialog is dismissed by Tools.ablishDialog in the success callback or in
        // onLoadFail.
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject jo =
                new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject pa =
                new com.alibaba.fastjson.JSONObject();
        pa.put("CusCode", user_id);
        pa.put("CusName", user_name);
        pa.put("EncryptCusCode", encryptCusCode);//加密名称
        pa.put("Platform", 11);
        pa.put("BusinessType", 3);
        pa.put("BusinessCode", user_id);
        pa.put("EnterType", 2);

        // Preview is always the inverse of isEdit.
        if(isEdit){
            pa.put("Preview", false);
        }else {
            pa.put("Preview", true);
        }


        pa.put("RefreshCache", true);//是否刷新模板缓存

        jo.put("Args",pa);

        MicroDistributionBusinessManager.DECORATEGetData(
                this, jo.toJSONString(), mDECORATEGetDataCallBack);
    }



    FinalAjaxCallBack mDECORATEGetDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Only dismisses the dialog and shows an error; the views keep whatever the previous
            // load left.
            onLoadFail();
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Tools.ablishDialog();

            mDPZJData = MicroDistributionParser.GetData(Activity_Shop_Decorate.this,s);

            // Only the first layout is used anywhere in this screen; a reply counts as usable only
            // when that layout and its module list exist.
            if(mDPZJData!=null&&mDPZJData.Page!=null&&mDPZJData.Page.LayoutList!=null&&mDPZJData.Page.LayoutList .size()>0&&mDPZJData.Page.LayoutList.get(0).ModuleList!=null){
                //得到页面数据
                iv_see.setVisibility(View.VISIBLE);
                iv_more.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                if(isEdit){
                    add_new_module_layout.setVisibility(View.VISIBLE);
                }else {
                    add_new_module_layout.setVisibility(View.GONE);
                }
                null_data_layout.setVisibility(View.GONE);

                // Passed to the adapter as is unless a hidden shop-sign module is found below in
                // preview mode.
                MoudleShopData mm = new MoudleShopData();
                if(!isEdit) {
                    //移除没有内容的模版
                    List<ModuleItem> list = new ArrayList<ModuleItem>();
                    // Each module is kept only when its code is one of the listed ones and its
                    // type-specific content is present; codes not listed are dropped. Because the
                    // codes are exclusive, a module is added at most once; for example a "031"
                    // module with an empty LunBoEntity.ItemList is dropped.
                    for (int i = 0; i < mDPZJData.Page.LayoutList.get(0).ModuleList.size(); i++) {
                        ModuleItem m = mDPZJData.Page.LayoutList.get(0).ModuleList.get(i);

                        if ("100".equals(m.ModuleCode)) {
                            // An ID equal to the text "null" is treated the same as an empty one.
                            if (!TextUtils.isEmpty(m.ModuleDJData.get(0).ID) && !m.ModuleDJData.get(0).ID.equals("null")) {

                                list.add(m);
                            }
                        }
                        if ("101".equals(m.ModuleCode)) {
                            if (!TextUtils.isEmpty(m.MoudleShopData.get(0).ID) && !m.MoudleShopData.get(0).ID.equals("null")) {

                                list.add(m);
                            }
                        }
                        if ("020".equals(m.ModuleCode)) {
                            if (m.ProductLayout.ItemList != null && m.ProductLayout.ItemList.size() > 0) {

                                list.add(m);
                            }
                        }
                        if ("021".equals(m.ModuleCode)) {
                            if (m.ProductLayout.ItemList != null && m.ProductLayout.ItemList.size() > 0) {

                                list.add(m);
                            }
                        }
                        if ("022".equals(m.ModuleCode)) {
                            if (m.ProductLayout.ItemList != null && m.ProductLayout.ItemList.size() > 0) {

                                list.add(m);
                            }
                        }
                        if ("030".equals(m.ModuleCode)) {
                            if (m.DaTuGuangGaoEntity.ItemList != null && m.DaTuGuangGaoEntity.ItemList.size() > 0) {

                                list.add(m);
                            }
                        }
                        if ("031".equals(m.ModuleCode)) {
                            if (m.LunBoEntity.ItemList != null && m.LunBoEntity.ItemList.size() > 0) {

                                list.add(m);
                            }
                        }
                        if ("040".equals(m.ModuleCode)) {
                            if (!TextUtils.isEmpty(m.DianJiaShuoEntity.ID) && !m.DianJiaShuoEntity.ID.equals("null")) {

                                list.add(m);
                            }
                        }
                    }


                    // The filtered list replaces the original inside mDPZJData, so the adapter and
                    // later handlers see only kept modules.
                    mDPZJData.Page.LayoutList.get(0).ModuleList = list;


                    //移除不需要展示的店铺招募
                    int p = -1;
                    // p ends at the last module with ModuleDJData and IsShow 0, so at most one is
                    // removed; if indices 1 and 3 match, only index 3 goes.
                    for (int i = 0; i < mDPZJData.Page.LayoutList.get(0).ModuleList.size(); i++) {
                        if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).ModuleDJData != null) {
                            if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).IsShow == 0) {
                                p = i;
                            }

                        }
                    }
                    if (p != -1) {
                        mDPZJData.Page.LayoutList.get(0).ModuleList.remove(p);
                    }
                    //移除不需要展示的店铺招牌
                    int pp = -1;
                    // Runs after the previous removal, so indices refer to the already shortened
                    // list; again only the last match is taken.
                    for (int i = 0; i < mDPZJData.Page.LayoutList.get(0).ModuleList.size(); i++) {
                        if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).MoudleShopData != null) {
                            if (mDPZJData.Page.LayoutList.get(0).ModuleList.get(i).IsShow == 0) {
                                pp = i;
                            }

                        }
                    }
                    if (pp != -1) {
                        // The hidden module's first MoudleShopData is kept as mm and handed to the
                        // adapter although the module itself leaves the list.
                        mm = mDPZJData.Page.LayoutList.get(0).ModuleList.get(pp).MoudleShopData.get(0);

                        mDPZJData.Page.LayoutList.get(0).ModuleList.remove(pp);
                    }
                }
                // Filtering can leave nothing, in which case the empty-state view replaces the
                // list.
                if((mDPZJData.Page.LayoutList.get(0).ModuleList==null)||(mDPZJData.Page.LayoutList.get(0).ModuleList.size()==0)){

                    listView.setVisibility(View.GONE);
                    null_data_layout.setVisibility(View.VISIBLE);
                }else{

                    // A new adapter is built on each load with the current mode, so edit and
                    // preview rendering follow isEdit.
                    mMyShopLayoutAdapter = new MyShopLayoutAdapter(Activity_Shop_Decorate.this, mDPZJData,mm,isEdit);

                    listView.setAdapter(mMyShopLayoutAdapter);
                }

            }else{
                // Tries to show the server's Body.Message unless it is empty or the text "null"; a
                // malformed reply is only logged, and the empty state is shown either way.
                try {
                    JSONObject json = new JSONObject(s);
                    JSONObject bodyObj = json.getJSONObject("Body");
                    String message = bodyObj.getString("Message");
                    if(!TextUtils.isEmpty(message)&&!message.equals("null")){
                        Toast.makeText(Activity_Shop_Decorate.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                //异常或无数据
                iv_see.setVisibility(View.GONE);
                iv_more.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                add_new_module_layout.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Shared failure path for the load request.
     */
    public void onLoadFail(){
        Tools.ablishDialog();
        Toast.makeText(this, R.string.errorContent,
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.iv_more:
                toPagePublish();
                break;


            // Flips the mode, swaps the icon, and reloads so the Preview argument and filtering
            // match the new mode.
            case R.id.iv_see:
                if(isEdit){
                    isEdit = false;
                    iv_see.setBackgroundResource(R.drawable.distribution_renovation_nav_see_close);

                }else{
                    isEdit = true;
                    iv_see.setBackgroundResource(R.drawable.distribution_renovation_nav_see);

                }
                toRequest();
                break;

            case R.id.add_new_module_layout:

              // Launches the add screen with the page code and the first layout's content and
              // module codes; without a loaded page it shows an error instead.
              if(mDPZJData!=null&&mDPZJData.Page!=null&&mDPZJData.Page.LayoutList!=null){
                  Activity_Add_Module.launch(this,mDPZJData.Page.PageCode,mDPZJData.Page.LayoutList.get(0).ContentCode,mDPZJData.Page.LayoutList.get(0).ModuleCode);
              }else{
                  Toast.makeText(this, R.string.errorContent,
                          Toast.LENGTH_SHORT).show();
              }


                break;


        }
    }


    /**
     * Sends the same identity fields as toRequest plus the loaded PageCode, which is left out when
     * no page has been loaded.
     */
    private void toPagePublish(){
        Tools.dialog(this);
        com.alibaba.fastjson.JSONObject jo =
                new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject pa =
                new com.alibaba.fastjson.JSONObject();
        pa.put("CusCode", user_id);
        pa.put("CusName", user_name);
        pa.put("EncryptCusCode", encryptCusCode);//加密名称
        pa.put("Platform", 11);
        pa.put("BusinessType", 3);
        pa.put("BusinessCode", user_id);
        if(mDPZJData!=null&&mDPZJData.Page!=null&&mDPZJData.Page.PageCode!=null){
            pa.put("PageCode", mDPZJData.Page.PageCode);
        }

        jo.put("Args",pa);

        MicroDistributionBusinessManager.toPagePublish(
                this, jo.toJSONString(), mPagePublishCallBack);
    }


    FinalAjaxCallBack mPagePublishCallBack  = new FinalAjaxCallBack() {
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            Toast.makeText(Activity_Shop_Decorate.this, R.string.errorContent,
                    Toast.LENGTH_SHORT).show();
        }
        public void onSuccess(String s) {
            super.onSuccess(s);
            Tools.ablishDialog();
            // GetBooleanResult decides success; on success the result is set before finishing so
            // the calling screen can react.
            if(MicroDistributionParser.GetBooleanResult(Activity_Shop_Decorate.this, s)){
                Toast.makeText(Activity_Shop_Decorate.this, R.string.publish_success,
                        Toast.LENGTH_SHORT).show();

                setResult(Activity.RESULT_OK);
                finish();
            }else{
                Toast.makeText(Activity_Shop_Decorate.this, R.string.errorContent,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };








    /**
     * Inner receiver so it can call toRequest on this activity directly.
     */
    class Receiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, and the check repeats it before reloading.
            if(intent.getAction().equals(Broadcast_Flag)){

               toRequest();
            }

        }
    }


}
