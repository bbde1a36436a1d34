/*
 * Lets a member rate one purchased item of an order: it fetches the comment attributes for the
 * item's category and style, builds one input row per attribute (value picker, validated text box
 * or star rating), lets the user attach up to five photos, and then posts the comment. onCreate
 * reads the item and order code from the intent and the user codes from preferences, then starts
 * downloadTask, whose result feeds InitUI. InitUI builds the rows and a CmtRstList entry at the
 * same index as each attribute, and the row listeners write the user's choices into those entries.
 * Submit either starts AddComment directly or first uploads the resized photos, and the upload
 * callback starts AddComment with the returned image paths. Photo state lives in the static Bimp
 * lists, which finish and onDestroy clear.
 */
package com.belrotec.android.activity.member;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.evalution.photo.Bimp;
import com.belrotec.activity.evalution.photo.ChoosePicActivity;
import com.belrotec.activity.evalution.photo.FileUtils;
import com.belrotec.android.bll.EvaluationAttrAnalysis;
import com.belrotec.android.bll.MyOrderAnalysis;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.ui.DialogOnBottomForAssortment;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.JsonTool;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EvalutionAttrListActivity extends BaseBlankActivity {
    /**
     * Holds the rows for every attribute except the seller and logistics service ratings.
     */
    private LinearLayout evalution_attr_list;

    /**
     * Holds the seller-service and logistics-service rating rows, which are added after the loop
     * in InitUI, seller first.
     */
    private LinearLayout evalution_attr_list2;
    private EditText comment_title;
    private EditText comment_content;
    private TextView submit;
    private MyOrderAnalysis.Ware mWare;        //关联的商品信息
    private String OrderCode;                   //订单编号

    private TextView mTvStore;
    private TextView mTvTips;

    /**
     * Filled by downloadTask; index i here matches index i of CmtRstList and the index given to
     * each row builder.
     */
    private List<EvaluationAttrAnalysis.EvaluationAttrEntity> EvalutionAttrList; // 评论属性列表

    private ImageView image;
    private TextView productname;
    private TextView productattr;
    private TextView productprice;
    private GridAdapter adapter;
    private CustomListView photo_layout;
    /**
     * Request code for the gallery picker; it differs from TAKE_PICTURE so onActivityResult can
     * tell the two results apart.
     */
    public static final int CHOOSE_PICTURE = 0x2000;
    /**
     * Sent as Star; InitUI sets it to 5, and only the rating row built for attribute index 0
     * changes it.
     */
    private long star;
    private String CategoryCode;
    private String StyleCode;

    private String ShopName;
    private String CommentDesc;

    /**
     * One answer per attribute, in attribute order; row listeners overwrite entries in place and
     * AddComment serializes them all.
     */
    private List<CmtRst> CmtRstList;
    private RelativeLayout rl_add_to_mzone;
    private CheckBox cb_add_to_mzone;
    /**
     * Static, so its value is shared by all instances and outlives the activity; the checkbox
     * listener flips it.
     */
    private static boolean AddToMZone = true;

    /**
     * Both codes come from the "user" preferences with "" when absent, and both go into the
     * AddComment request.
     */
    private String CusCode;
    private String EncryptCusCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_evalution_attr_list);

        rl_add_to_mzone = (RelativeLayout) findViewById(R.id.rl_add_to_mzone);
        cb_add_to_mzone = (CheckBox) findViewById(R.id.cb_add_to_mzone);

        cb_add_to_mzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddToMZone = !cb_add_to_mzone.isChecked();
            }
        });

        comment_title = (EditText) findViewById(R.id.comment_title);
        comment_content = (EditText) findViewById(R.id.comment_content);
        evalution_attr_list = (LinearLayout) findViewById(R.id.evalution_attr_list);
        evalution_attr_list2 = (LinearLayout) findViewById(R.id.evalution_attr_list2);
        mTvStore = (TextView) findById(R.id.id_tv_store);
        mTvTips = (TextView) findById(R.id.tips);

        // Created before any photo callback can run; holds the paths of the resized copies, which
        // are the files that get uploaded.
        zoomPath = new ArrayList<>();
        submit = (TextView) findViewById(R.id.submit);
        // The click listener for submit is attached only in InitUI, once the attribute list has
        // arrived.
        submit.setText("提交评价");
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // If no "ware" extra is present, the product header stays unbound and CategoryCode and
        // StyleCode stay null for the download request.
        mWare = getIntent().getParcelableExtra("ware");
        OrderCode = getIntent().getStringExtra("OrderCode");

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        CusCode = sp.getString("u_cuscode", "");
        EncryptCusCode = sp.getString("u_cusdes", "");

        ImageLoaderHelper.createFB(this);
        if (mWare != null) {
            CategoryCode = mWare.CategoryCode;
            StyleCode = mWare.StyleCode;
            image = (ImageView) findViewById(R.id.image);
            productname = (TextView) findViewById(R.id.productname);
            productattr = (TextView) findViewById(R.id.productattr);
            productprice = (TextView) findViewById(R.id.productprice);
            // The image address is the base picture path followed by the item's own path.
            ImageLoaderHelper.setImageWithBg(image, mWare.StylePicPath + mWare.WareUrl);
            productname.setText(mWare.StyleName);
            // For example colour "Red", spec "XL" and quantity 2 give "Red XL *2".
            productattr.setText(mWare.ColorName + " " + mWare.SpecName + " *" + mWare.Qty);
            productprice.setText("￥" + mWare.Amt);
        }
        adapter = new GridAdapter(this);
        photo_layout = (CustomListView) findViewById(R.id.photo_layout);
        // Cell spacing is given in dp and converted to pixels for this screen's density.
        photo_layout.setDividerHeight(DensityUtil.dip2px(this, 8));
        photo_layout.setDividerWidth(DensityUtil.dip2px(this, 10));
        photo_layout.setAdapter(adapter);
        photo_layout.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                try {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(comment_title.getWindowToken(), 0);
                    // The adapter reports one more cell than there are bitmaps, so the position
                    // equal to Bimp.bmp.size() is the trailing add cell. The dispatcher calls
                    // doPermissionUploadPic once camera and storage access are granted.
                    if (position == Bimp.bmp.size()) {
                        EvalutionAttrListActivityPermissionsDispatcher.doPermissionUploadPicWithPermissionCheck(EvalutionAttrListActivity.this);
                    } else {
                        // Any other position is an existing photo, so the tap offers to delete it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(EvalutionAttrListActivity.this,
                                AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("删除图片");
                        builder.setMessage("确定删除选中的图片吗?");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After removing the path, bmp and zoomPath are rebuilt from drr
                                // so that all three lists follow the same order, and max is reset
                                // to the new count.
                                Bimp.drr.remove(position);
                                Bimp.bmp.clear();
                                zoomPath.clear();
                                Bimp.max = Bimp.drr.size();
                                for (int i = 0; i < Bimp.drr.size(); i++) {
                                    try {
                                        String path = Bimp.drr.get(i);
                                        Bitmap bm = Bimp.revitionImageSize(path);
                                        Bimp.bmp.add(bm);
                                        // Keeps the file name without folder and extension, for
                                        // example ".../clip_temp3.jpg" gives "clip_temp3", and
                                        // uses it to name the saved resized copy.
                                        String newStr = path.substring(path.lastIndexOf("/") + 1,
                                                path.lastIndexOf("."));
                                        zoomPath.add(FileUtils.saveBitmap(bm, "" + newStr));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The attribute rows and the submit handler appear only after this task returns.
        new downloadTask(this).execute();
    }

    /**
     * Full-screen bottom sheet offering camera, gallery or cancel; constructing it is enough to
     * show it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with outside-touchable lets taps outside the sheet
            // dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Shown before the buttons are wired; no tap can arrive in between because all of this
            // runs on the UI thread.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            view.findViewById(R.id.rl_top).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured picture comes back in onActivityResult under TAKE_PICTURE.
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EvalutionAttrListActivity.this, ChoosePicActivity.class);
                    // The picker's result comes back in onActivityResult under CHOOSE_PICTURE.
                    startActivityForResult(intent, CHOOSE_PICTURE);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so a pending request does not
     * keep a closed screen in memory; onPostExecute skips UI work if the activity is gone.
     */
    private static class downloadTask extends AsyncTask<Void, Void, JSONObject> {

        private WeakReference<EvalutionAttrListActivity> wr;

        public downloadTask(EvalutionAttrListActivity activity) {
            wr = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            // Progress dialog; onPostExecute closes it with Tools.ablishDialog.
            Tools.dialog(wr.get());
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Without network the result is null, so onPostExecute only closes the dialog and no
            // attribute rows are built.
            if (!Tools.isAccessNetwork(wr.get()))
                return null;
            Map<String, String> map = new HashMap<>();
            map.put("categoryCode", wr.get().CategoryCode);
            map.put("styleCode", wr.get().StyleCode);
            // Calls the GetCmtAttrList2 method with the category and style codes and the API
            // credentials stored in string resources.
            return AccessServer.postapi7(wr.get(), "https://mobileapi.store.example/service/invoke/",
                    map, wr.get().getString(R.string.spapiuser), wr.get().getString(R.string.spapipwd), wr.get().getString(R.string.sporderapikey), "GetCmtAttrList2");
        }

        @Override
        protected void onPostExecute(JSONObject object) {

            Tools.ablishDialog();
            EvalutionAttrListActivity activity = wr.get();
            if (object != null && activity != null) {
                // Parsing provides the attribute list, the shop name and the hint text that InitUI
                // shows.
                EvaluationAttrAnalysis analysis = new EvaluationAttrAnalysis();
                analysis.parse(object);
                activity.EvalutionAttrList = analysis.EvaluationAttrList;
                activity.ShopName = analysis.ShopName;
                activity.CommentDesc = analysis.CommentDesc;
                activity.InitUI();
            }
        }

    }

    /**
     * 初始化UI
     */
    private void InitUI() {


        // With a null list nothing is built and submit never gets its listener.
        if (EvalutionAttrList != null) {
            View logisticsServiceView = null;
            View shopServiceView = null;
            // Rebuilt on each call so that entry i answers attribute i.
            CmtRstList = new ArrayList<>();
            // Default overall rating; it changes only if attribute 0 is shown as a star row.
            star = 5; // 默认5星好评
            for (int i = 0; i < EvalutionAttrList.size(); i++) {
                EvaluationAttrAnalysis.EvaluationAttrEntity entity = EvalutionAttrList.get(i);
                CmtRst rst = new CmtRst();
                rst.AttrID = entity.AttrID;// 属性标识
                // Preselects the first value so every attribute has an answer even when the user
                // never touches its row; an attribute with an empty value list fails here.
                rst.AttrValueID = entity.CmtAttrValueList.get(0).AttrValueID; // 默认取第一个属性值
                rst.AttrText = ""; // 文字内容
                CmtRstList.add(rst);
                // These two names always become star rows whatever their ShowType, and they are
                // held back to go in the second container; if a name repeats, only the last such
                // row is kept.
                if (entity.AttrName.equals("卖家服务")) {
                    shopServiceView = setType3(entity, i);
                } else if (entity.AttrName.equals("物流服务")) {
                    logisticsServiceView = setType3(entity, i);
                } else {
                    // 0 is a picker, 1 a text box, 3 a star rating; any other ShowType gets no
                    // row, but its CmtRst entry with the first value is still sent.
                    switch (entity.ShowType) {
                        case 0:
                            View v = setType0(entity, i);
                            evalution_attr_list.addView(v);
                            break;
                        case 1:
                            View v1 = setType1(entity, i);
                            evalution_attr_list.addView(v1);
                            break;
                        case 3:
                            View v2 = setType3(entity, i);
                            evalution_attr_list.addView(v2);
                            break;
                    }
                }
            }
            // When the server gives no shop name or hint, the layout's own text stays.
            if (!TextUtils.isEmpty(ShopName)) {
                mTvStore.setText(ShopName);
            }

            if (!TextUtils.isEmpty(CommentDesc)) {
                mTvTips.setText(CommentDesc);
            }
            if (shopServiceView != null) {
                evalution_attr_list2.addView(shopServiceView);
            }
            if (logisticsServiceView != null) {
                evalution_attr_list2.addView(logisticsServiceView);
            }
            submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without photos the comment is posted at once; otherwise the resized files
                    // are uploaded first and mUploadImageCallBack starts AddComment when the
                    // server returns the image paths.
                    if (zoomPath.size() == 0) {
                        new AddComment(EvalutionAttrListActivity.this).execute();
                    } else {
                        Tools.dialog(EvalutionAttrListActivity.this);
                        FinalHttpClient.ImageFileUpload(EvalutionAttrListActivity.this,
                                Urls.UploadEvalutionImageUrl,
                                zoomPath, getString(R.string.spapiuser), getString(R.string.spapipwd), Urls.APPMemberApi, Urls.UploadEvalutionImageMethod, mUploadImageCallBack);
                    }
                }
            });
        }
    }

    /**
     * Checks the text rows, builds the comment JSON from the activity's state, calls the
     * AddComment method, and on Body.Code 1 clears the photo state and closes the screen.
     */
    private static class AddComment extends AsyncTask<Void, Void, JSONObject> {

        private WeakReference<EvalutionAttrListActivity> wr;

        /**
         * Bound to the looper of the thread that creates the task, so messages posted from
         * doInBackground show their alert there rather than on the worker thread.
         */
        private Handler handler;
        private String Title;
        private String Content;

        public AddComment(EvalutionAttrListActivity activity) {
            wr = new WeakReference<>(activity);
            handler = new Handler();
            Title = "";
            Content = "";
        }

        @Override
        protected void onPreExecute() {
            Tools.dialog(wr.get());
            // Read here because view state must be read on the UI thread, not in doInBackground.
            Content = wr.get().comment_content.getText().toString();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            if (!Tools.isAccessNetwork(wr.get()))
                return null;
            // 对属性判断
            for (int i = 0; i < wr.get().EvalutionAttrList.size(); i++) {
                // For a text row, the first value's AttrValue is used as a regular expression that
                // the whole typed text must match; for example a pattern "\\d{3}" accepts "123"
                // and rejects "" or "12a". On the first mismatch an alert names the attribute and
                // null is returned, so nothing is posted.
                if (wr.get().EvalutionAttrList.get(i).ShowType == 1) { // 文本编辑框
                    if (!Pattern.compile(wr.get().EvalutionAttrList.get(i).CmtAttrValueList.get(0).AttrValue).matcher(wr.get().CmtRstList.get(i).AttrText).matches()) {
                        handler.post(new MyRunalbe(wr.get().EvalutionAttrList.get(i).AttrName + "\t填写有误,请检查后重新提交"));
                        return null;
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            JSONObject cmtEntity = new JSONObject(); // 评论实体
            JSONArray cmtRstList = new JSONArray(); // 评论细节属性结果集合
            try {
                // Title is a fixed string; the comment_title field's text is not read.
                cmtEntity.put("Title", "评论标题");
                cmtEntity.put("Content", Content);
                cmtEntity.put("CusCode", wr.get().CusCode);
                cmtEntity.put("StyleCode", wr.get().mWare.StyleCode);
                cmtEntity.put("WareCode", wr.get().mWare.WareCode);
                // Either the rating from attribute 0's star row or the default 5.
                cmtEntity.put("Star", wr.get().star);
                cmtEntity.put("CommentType", "3"); // 评论类型
                cmtEntity.put("Qty", wr.get().mWare.Qty);
                cmtEntity.put("OrderCode", wr.get().OrderCode);
                cmtEntity.put("Ip", Tools.getLocalIpAddress(wr.get()));
                cmtEntity.put("ColorName", wr.get().mWare.ColorName);
                cmtEntity.put("SpecName", wr.get().mWare.SpecName);
                // uploadPathList holds the strings the upload call returned; each one becomes the
                // Remark of a CommentImages entry, and the key is left out when there are none.
                if (wr.get().uploadPathList.size() != 0) {
                    JSONArray cmtImageArray = new JSONArray();
                    for (int i = 0; i < wr.get().uploadPathList.size(); i++) {
                        JSONObject cmtImageObject = new JSONObject();
                        cmtImageObject.put("Remark", wr.get().uploadPathList.get(i));
                        cmtImageArray.put(cmtImageObject);
                    }
                    cmtEntity.put("CommentImages", cmtImageArray);
                }
                // One object per attribute, in the same order as EvalutionAttrList.
                for (CmtRst rst : wr.get().CmtRstList) {
                    JSONObject rstObject = new JSONObject();
                    rstObject.put("AttrID", rst.AttrID);
                    rstObject.put("AttrValueID", rst.AttrValueID);
                    rstObject.put("AttrText", rst.AttrText);
                    cmtRstList.put(rstObject);
                }
                // The envelope carries both user codes beside the comment and its attribute
                // results.
                jsonObject.put("CusCode", wr.get().CusCode);
                jsonObject.put("EncryptCusCode", wr.get().EncryptCusCode);
                jsonObject.put("cmtEntity", cmtEntity);
                jsonObject.put("cmtRstList", cmtRstList);

                return AccessServer.postJsonAPI7(wr.get(), "https://mobileapi.store.example/service/invoke/",
                        jsonObject.toString(), wr.get().getString(R.string.spapiuser), wr.get().getString(R.string.spapipwd), wr.get().getString(R.string.sporderapikey), "AddComment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            Tools.ablishDialog();
            EvalutionAttrListActivity activity = wr.get();
            if (jsonObject != null && activity != null) {
                // Only Body.Code equal to 1 counts as success; any other code shows the server's
                // Message or a default text, and a missing Body or Code shows nothing.
                if (!jsonObject.isNull("Body")) {
                    try {
                        JSONObject obj = jsonObject.getJSONObject("Body");
                        if (!obj.isNull("Code")) {
                            if (obj.getInt("Code") == 1) {

                                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.putExtra("OrderCode", activity.OrderCode);
                                intent.putExtra("WareCode", activity.mWare.WareCode);
                                // Clears the static photo lists so the next comment starts empty;
                                // finish() clears them again.
                                if (null != Bimp.bmp) {
                                    Bimp.bmp.clear();
                                }
                                if (null != Bimp.drr) {
                                    Bimp.drr.clear();
                                }
                                Bimp.max = 0;

                                if (activity.zoomPath != null) {
                                    activity.zoomPath.clear();
                                }

                                activity.finish();
                            } else {
                                String message = JsonTool.getString(obj, "Message");
                                if ("".equals(message))
                                    message = "发生未知错误，提交失败";
                                handler.post(new MyRunalbe(message));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Shows a message in an alert whose only button just closes it.
         */
        private class MyRunalbe implements Runnable {
            private String msg;

            public MyRunalbe(String msg) {
                this.msg = msg;
            }

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(wr.get(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("来自示例商城的消息");
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        }

    }


    /**
     * Click handler for a picker row: it builds the bottom list dialog on the first click and
     * reuses it afterward.
     */
    private class OnClickType0 implements OnClickListener {
        private List<EvaluationAttrAnalysis.EvaluationAttrValue> cmtAttrValueList;

        private TextView tv;
        private DialogOnBottomForAssortment dialog;
        private int index;

        public OnClickType0(List<EvaluationAttrAnalysis.EvaluationAttrValue> cmtAttrValueList, TextView tv, int index) {
            this.cmtAttrValueList = cmtAttrValueList;
            this.tv = tv;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (dialog == null) {
                // Labels keep the order of the value list, so a selected index maps to the same
                // entry of cmtAttrValueList.
                String[] size = new String[cmtAttrValueList.size()];
                for (int i = 0; i < cmtAttrValueList.size(); i++) {
                    size[i] = cmtAttrValueList.get(i).AttrValueName;
                }
                dialog = new DialogOnBottomForAssortment(EvalutionAttrListActivity.this, size, "请选择");
                dialog.noOKButton();

            }
            if (dialog != null) {
                dialog.showAtLocation((View) findViewById(R.id.body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Set again on each click; the choice updates the row label and writes the value's
                // ID into this row's CmtRstList entry.
                dialog.setOnListItemClick(new DialogOnBottomForAssortment.OnListItemClickListener() {

                    @Override
                    public void OnListItemClick(int select) {
                        tv.setText(cmtAttrValueList.get(select).AttrValueName);
                        CmtRstList.get(index).AttrValueID = cmtAttrValueList.get(select).AttrValueID;
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    // 点击后从底部弹出属性值列表供选择
    private View setType0(final EvaluationAttrAnalysis.EvaluationAttrEntity entity, final int index) {
        // The label starts at the first value, matching the AttrValueID that InitUI preselects.
        View view = LayoutInflater.from(this).inflate(R.layout.evalution_attr_item2, null);
        TextView attrname = (TextView) view.findViewById(R.id.attrname);
        attrname.setText(entity.AttrName);
        TextView attrValueName = (TextView) view.findViewById(R.id.attrValueName);
        attrValueName.setText(entity.CmtAttrValueList.get(0).AttrValueName);
        view.setOnClickListener(new OnClickType0(entity.CmtAttrValueList, attrValueName, index));
        return view;
    }

    // 文本编辑框
    private View setType1(final EvaluationAttrAnalysis.EvaluationAttrEntity entity, final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.evalution_attr_item3, null);
        TextView attrname = (TextView) view.findViewById(R.id.attrname);
        attrname.setText(entity.AttrName);
        TextView remark = (TextView) view.findViewById(R.id.remark);
        EditText editText = (EditText) view.findViewById(R.id.editText);
        // The hint uses the first value's name, while the same value's AttrValue is the validation
        // pattern in AddComment.
        editText.setHint("请输入" + entity.CmtAttrValueList.get(0).AttrValueName);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is stored at once, so AddComment always sees the latest text without
                // reading the view.
                CmtRstList.get(index).AttrText = s.toString();
            }
        });
        remark.setText(entity.CmtAttrValueList.get(0).Remark);
        return view;
    }

    // 星级评分，星数越高对应的属性值越靠前；第一项的评分同时作为总评星级
    private View setType3(final EvaluationAttrAnalysis.EvaluationAttrEntity entity, final int index) {
        // The label starts at the first value, which is the value the top rating maps to.
        View view = LayoutInflater.from(this).inflate(R.layout.evalution_attr_item1, null);
        TextView attrname = (TextView) view.findViewById(R.id.attrname);
        attrname.setText(entity.AttrName);
        RatingBar rb = (RatingBar) view.findViewById(R.id.rb);
        final TextView attrValueName = (TextView) view.findViewById(R.id.attrValueName);
        attrValueName.setText(entity.CmtAttrValueList.get(0).AttrValueName);
        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Maps higher ratings to earlier values and clamps into range; with 5 values, 5
                // stars give index 0 and 1 star gives index 4, 0 stars give 5 clamped to 4, and
                // with 3 values 5 stars give -2 clamped to 0. Casting to int drops any half star,
                // so 3.5 counts as 3.
                int valueIndex = (entity.CmtAttrValueList.size()) - ((int) rating);
                if (valueIndex < 0) {
                    valueIndex = 0;
                }
                if (valueIndex > (entity.CmtAttrValueList.size() - 1)) {
                    valueIndex = entity.CmtAttrValueList.size() - 1;
                }
                attrValueName.setText(entity.CmtAttrValueList.get(valueIndex).AttrValueName);
                CmtRstList.get(index).AttrValueID = entity.CmtAttrValueList.get(valueIndex).AttrValueID;

                // Only the attribute at index 0 sets the overall star count sent as Star.
                if (index == 0) {
                    star = (long) rating;
                }
            }
        });
        return view;
    }

    /**
     * Numbers each capture so successive photos get new files: clip_temp1.jpg, clip_temp2.jpg and
     * so on; it restarts at 0 for each new activity.
     */
    public int take_time = 0;

    public void photo() {
        take_time++;
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Keeps the absolute path of the file the camera will write, for onActivityResult to add;
        // the Uri below names the same file.
        path = TMP_PATH + take_time + ".jpg";
        path = Environment.getExternalStorageDirectory() + "/" + path;
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_PATH + take_time
                + ".jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * A file name prefix, not a folder, so captures land directly under the external storage root.
     */
    public static final String TMP_PATH = "clip_temp";
    private static final int TAKE_PICTURE = 0x1000;
    /**
     * Valid only for the most recent photo() call.
     */
    private String path = "";
    private ArrayList<String> zoomPath;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher calls doPermissionUploadPic or
        // doNeverRequestPermissionUploadPic depending on the grant result.
        EvalutionAttrListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Not private, because the generated dispatcher class calls it.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doPermissionUploadPic() {
        onShowPicPopupWindows();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doNeverRequestPermissionUploadPic() {
        ToastUtil.alert(this, "已拒绝开启存储空间、相机权限，无法使用此功能");
    }

    private void onShowPicPopupWindows() {
        // The constructor shows the sheet at the bottom of photo_layout's window.
        new PopupWindows(this, photo_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PICTURE) { // 拍照
            // A capture is added only with fewer than 5 photos and an OK result, so a cancelled
            // shot changes nothing; then all bitmaps and resized copies are rebuilt in drr order.
            if (Bimp.drr.size() < 5 && resultCode == RESULT_OK) {
                Bimp.drr.add(path);
                Bimp.bmp.clear();
                zoomPath.clear();
                Bimp.max = Bimp.drr.size();
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    try {
                        String path = Bimp.drr.get(i);
                        Bitmap bm = Bimp.revitionImageSize(path);
                        Bimp.bmp.add(bm);
                        String newStr = path.substring(path.lastIndexOf("/") + 1,
                                path.lastIndexOf("."));
                        zoomPath.add(FileUtils.saveBitmap(bm, "" + newStr));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == CHOOSE_PICTURE) {
            // No result-code check and nothing added here; the bitmaps and resized copies are
            // rebuilt from whatever Bimp.drr holds now.
            Bimp.bmp.clear();
            zoomPath.clear();
            Bimp.max = Bimp.drr.size();
            for (int i = 0; i < Bimp.drr.size(); i++) {
                try {
                    String path = Bimp.drr.get(i);
                    Bitmap bm = Bimp.revitionImageSize(path);
                    Bimp.bmp.add(bm);
                    String newStr = path.substring(path.lastIndexOf("/") + 1,
                            path.lastIndexOf("."));
                    zoomPath.add(FileUtils.saveBitmap(bm, "" + newStr));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The answer to one attribute: its ID, the chosen value ID and any typed text, which stays ""
     * for non-text rows.
     */
    private static class CmtRst {
        public int AttrID;
        public int AttrValueID;
        public String AttrText;
    }

    /**
     * Shows one cell per bitmap in Bimp.bmp followed by the add cell.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends CustomAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Plus one for the trailing add cell; with 5 photos the count is 6.
            return Bimp.bmp.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return Bimp.bmp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled cells keep their ViewHolder in the tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // The add cell sits at position 5 only when five photos exist, the same limit the
                // camera branch enforces, so it is hidden there.
                if (position == 5) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    private boolean hasPhotoUpload() {
        // True once any photo path is held.
        return Bimp.drr.size() > 0;
    }

    @Override
    protected void onDestroy() {
        // Bimp's lists are static and outlive this activity, so they are cleared here as well as
        // in finish.
        if (null != Bimp.bmp) {
            Bimp.bmp.clear();
        }
        if (null != Bimp.drr) {
            Bimp.drr.clear();
        }
        Bimp.max = 0;

        if (zoomPath != null) {
            zoomPath.clear();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clears the shared photo state on every finish, including the back arrow and a successful
        // submit.
        if (null != Bimp.bmp) {
            Bimp.bmp.clear();
        }
        if (null != Bimp.drr) {
            Bimp.drr.clear();
        }
        Bimp.max = 0;

        if (zoomPath != null) {
            zoomPath.clear();
        }

        super.finish();
    }

    /**
     * Filled from the upload response and read by AddComment.
     */
    private ArrayList<String> uploadPathList = new ArrayList<String>();
    public List<Mbs8ImageItem> mPicList = new ArrayList<>();

    FinalAjaxCallBack mUploadImageCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // On failure only the progress dialog closes; no comment is posted.
            Tools.ablishDialog();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Toast.makeText(EvalutionAttrListActivity.this, "上传图片成功!", Toast.LENGTH_SHORT).show();
            // Cleared and then refilled from Body.Data; a parse error or an empty array leaves it
            // empty, and then AddComment is not started.
            uploadPathList.clear();
            try {
                JSONObject object = new JSONObject(t);
                JSONObject bodyobject = object.getJSONObject("Body");
                JSONArray mArray = bodyobject.getJSONArray("Data");
                for (int i = 0; i < mArray.length(); i++) {
                    uploadPathList.add(mArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (uploadPathList.size() != 0) {
                new AddComment(EvalutionAttrListActivity.this).execute();
            }
        }
    };
}
