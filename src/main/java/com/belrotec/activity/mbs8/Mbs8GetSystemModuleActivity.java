/*
 * Shows, in an animated grid, the modules returned by a single server request, and hands the
 * tapped one back to the caller. launch passes three flags as extras, initDate reads them, and
 * onResume sends the request once. The callback parses the JSON into mDatas and filters the list
 * by those flags before refreshing the adapter. Picking an item sets RESULT_CODE with the module
 * in the DATA extra, and every finish plays the slide-out animation.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8BaseBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.SystemModule;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Mbs8GetSystemModuleActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener {

    private TextView        mTvTitle;
    private ImageView       mImageView;
    private GridView        mGridView;
    private ModuleAdapter   mAdapter;
    private List<SystemModule.DataBean> mDatas;
    private MyProgressDialog mDialog;

    public static final int REQUEST_CODE = 0x111;
    public static final int RESULT_CODE = 0x222;
    public static final String DATA      = "data";
    public static final String DIANZHAO = "dian_zhao";
    public static final String SHOW_NAV = "show_nav";
    public static final String IS_DECORATION = "IS_DECORATION";

    private boolean mShowDianZhao;
    private boolean mShowNav;
    private boolean mIsDecoration;

    private boolean isLoad;

    /**
     * Results arrive here from the request started in search(); on failure only the dialog is
     * dismissed, and the grid keeps what it had.
     */
    private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            MyProgressDialog.dismiss(mDialog);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            MyProgressDialog.dismiss(mDialog);

            try {
                // Parsing happens before mDatas is cleared, so malformed JSON leaves the previous
                // list in place and only shows the parser's message.
                SystemModule module = new Gson().fromJson(t, SystemModule.class);
                mDatas.clear();
                if(null != module.Data && module.Data.size() > 0) {
                    mDatas.addAll(module.Data);
                }
                if(mIsDecoration) {
                    // 确定店招和导航栏的位置
                    if (!mShowDianZhao || !mShowNav) {
                        if (mDatas.size() > 0) {
                            int navIndex = -1;
                            int dianZhaoIndex = -1;
                            for (int index = 0; index < mDatas.size(); index++) {
                                if (!mShowDianZhao) {
                                    if (mDatas.get(index).ModuleCode.equals("001")) {
                                        dianZhaoIndex = index;
                                    }
                                }

                                if (!mShowNav) {
                                    if (mDatas.get(index).ModuleCode.equals("015")) {
                                        navIndex = index;
                                    }
                                }
                            }

                            // The larger index is removed first so the smaller one still points at
                            // the same element; e.g. 001 at 0 and 015 at 4 removes 4, then 0. With
                            // both at -1 neither branch runs, and with one at -1 only the other is
                            // removed.
                            if (navIndex > dianZhaoIndex) {
                                if (navIndex != -1) {
                                    mDatas.remove(navIndex);
                                }
                                if (dianZhaoIndex != -1) {
                                    mDatas.remove(dianZhaoIndex);
                                }
                            } else if (dianZhaoIndex > navIndex) {
                                if (dianZhaoIndex != -1) {
                                    mDatas.remove(dianZhaoIndex);
                                }
                                if (navIndex != -1) {
                                    mDatas.remove(navIndex);
                                }
                            }
                        }
                    }
                } else {
                    // 非装修进入时去掉店招、导航栏等模块
                    List<SystemModule.DataBean> listDatas = new ArrayList<>();
                    for (int index = 0; index < mDatas.size(); index++) {
                        if(!mDatas.get(index).ModuleCode.equals("001")
                                && !mDatas.get(index).ModuleCode.equals("015")
                                && !mDatas.get(index).ModuleCode.equals("002")
                                && !mDatas.get(index).ModuleCode.equals("013")
                                && !mDatas.get(index).ModuleCode.equals("014")) {
                            listDatas.add(mDatas.get(index));
                        }
                    }
                    mDatas.clear();
                    mDatas.addAll(listDatas);
                }
                mAdapter.notifyDataSetChanged();

            } catch (JsonSyntaxException e) {
                Toast.makeText(Mbs8GetSystemModuleActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * 启动方式
     *
     * @param activity activity
     */
    public static void launch(Activity activity, boolean showDianZhao, boolean showNav, boolean isDecoration) {
        Intent intent = new Intent(activity, Mbs8GetSystemModuleActivity.class);
        // 进入的来源,是否是装修进入的.
        intent.putExtra(IS_DECORATION , isDecoration);
        intent.putExtra(DIANZHAO, showDianZhao);
        intent.putExtra(SHOW_NAV, showNav);
        // The result comes back under REQUEST_CODE, and the grid slides up from the bottom.
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.pop_bottom_in,0);
    }

    /**
     * Opens outside decoration mode, where the two show flags have no effect.
     */
    public static void launch(Activity activity) {
        launch(activity,true,true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbs8_activity_get_system_module);

        initView(savedInstanceState);
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isLoad) {
            // Guarded by isLoad so returning to the activity does not repeat the request.
            mDialog.show();
            search();
            isLoad = true;
        }
    }

    private void initView(Bundle savedInstanceState) {
        mTvTitle = (TextView) findById(R.id.id_tv_title);
        mTvTitle.setOnClickListener(this);
        mImageView = (ImageView) findById(R.id.id_iv_close);
        mImageView.setOnClickListener(this);

        mGridView = (GridView) findById(R.id.id_gv_content);
    }

    private void initDate() {
        mDatas = new ArrayList<>();
        mAdapter = new ModuleAdapter(mDatas);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.from_bottom_to_top);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim);
        // Grid items play the bottom-to-top animation when they are laid out.
        mGridView.setLayoutAnimation(controller);
        mDialog = MyProgressDialog.getInstance(this);

        // Missing extras default to true, but launch always sets all three.
        mShowDianZhao = getIntent().getBooleanExtra(DIANZHAO, true);
        mShowNav = getIntent().getBooleanExtra(SHOW_NAV, true);
        mIsDecoration = getIntent().getBooleanExtra(IS_DECORATION , true);
    }

    private void search() {
        Mbs8BaseBusinessManager.ptrBaseRequest(this, Urls.GetModuleMobileUrl, Urls.POPDecorateApi, "GetModuleMobile",
                "", mCallBack);
    }

    /**
     * Overridden so the slide-out animation plays on every exit, including close, title tap, back
     * and item pick.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,R.anim.pop_bottom_out);
    }

    /**
     * Only the title and the close icon register this listener, and both just close the picker.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e("onAddModule","onAddModuleResult>>>" + System.currentTimeMillis());
        // A GridView has no header rows, so position indexes mDatas directly. The module is
        // attached to the launching intent and returned with the custom RESULT_CODE rather than
        // RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra(DATA, mDatas.get(position));
        setResult(RESULT_CODE, intent);
        finish();
    }

    private final class ModuleAdapter extends ViewHolderAdapter<SystemModule.DataBean> {

        ModuleAdapter(List<SystemModule.DataBean> datas) {
            super(datas);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.mbs8_item_module;
        }

        @Override
        public void bind(ViewHolderAdapter<SystemModule.DataBean>.ViewHolder holder, int position, View convertView,
                ViewGroup parent) {
            ImageView iv = (ImageView) holder.findById(convertView, R.id.id_iv_icon);
            // Reads from mDatas, the same list passed to the constructor, so the grid shows the
            // list as the callback filtered it.
            UILApplication.mFinalBitmap.display(iv, mDatas.get(position).PopIconUrl);
            ((TextView) holder.findById(convertView, R.id.id_tv_name)).setText(mDatas.get(position).ModuleName);
        }
    }
}
