/*
 * Shows one promotion's kit of sub-styles in a grid, lets the user confirm a size for each picked
 * item, and adds all confirmed ware codes to the cart in a single request. onCreate reads prmCode
 * and action, then getMatchKitSubList fetches the kit; its success callback works out whether the
 * promotion has ended, installs the selection listener and fills the title, header image and
 * adapter. Picking an item opens the size dialog through confirmCarDialog, and a confirmed size is
 * stored in warecodeArrayMap under the item's grid position. setTips uses the adapter's selected
 * count to show or hide the ViewSwitcher. Tapping tv_add joins the stored codes and calls
 * addPromoteKit, whose success clears both selection stores and shows the go-to-cart dialog.
 */
package com.belrotec.android.activity.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.presenter.UniformZonePresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.activity.shopping.uniformzone.AddCarShopItemView;
import com.belrotec.android.activity.shopping.uniformzone.AddShopCarDialog;
import com.belrotec.android.activity.shopping.uniformzone.CusGridView;
import com.belrotec.android.activity.shopping.uniformzone.MatchKitAdapter;
import com.belrotec.android.activity.shopping.uniformzone.MatchKitDialog;
import com.belrotec.android.entity.BaseBody;
import com.belrotec.android.entity.MatchKitSubListBean;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.LoginUtil;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 校服专区
 *
 */
public class UniformZoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to LogUtils when a size is confirmed.
     */
    private static final String TAG = UniformZoneActivity.class.getSimpleName();
    private UniformZonePresenter presenter;
    private ImageView back;
    private CusGridView gridView;
    private TextView add;
    private TextView unAdd;
    private MatchKitAdapter adapter;
    private TextView title;
    /**
     * PRMCODE and ACTION are the keys used for both the launching Intent extras and the
     * saved-state Bundle, so onCreate reads either source the same way.
     */
    public static final String PRMCODE = "prmCode";
    public static final String ACTION = "action";
    private String prmCode;//活动编号
    private String cusCode;//客户编号
    /**
     * Set from the promotion's StartTime and EndTime when the list loads; setTips reads this
     * field, while the selection listener captures its value at install time.
     */
    private boolean isFuncitonEnd = false;//活动是否已结束
    private ImageView imgTop;//服饰专区中的大图区域
    private ViewSwitcher switcher;
    /**
     * Null until the list has loaded; the tv_add branch of onClick refuses to build a request
     * while it is null.
     */
    private List<MatchKitSubListBean.DataBean.StylesBean> stylesBeans; //子款列表
    private AddShopCarDialog carDialog;
    private MatchKitDialog kitDialog;
    /**
     * Decides which intent action go2ShopCar passes to ModifyOrderActivity.
     */
    private String action;
    /**
     * Maps grid position to the confirmed ware code for that item, and a non-empty value is what
     * marks an item as confirmed. Insertion order is kept, so codes are joined in the order they
     * were confirmed and the first confirmed code becomes logWareCode.
     */
    private LinkedHashMap<Integer, String> warecodeArrayMap = new LinkedHashMap<>();

    /**
     * Only prmCode is put in the Intent, so action stays null and go2ShopCar falls back to
     * "SINGlEPAGE".
     */
    public static void launche(Context context, String prmCode) {
        Intent intent = new Intent();
        intent.setClass(context, UniformZoneActivity.class);
        intent.putExtra(UniformZoneActivity.PRMCODE, prmCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uniformzone);
        // A re-created activity restores the same promotion and action from the Bundle written in
        // onSaveInstanceState, instead of from the Intent.
        if (savedInstanceState != null) {
            prmCode = savedInstanceState.getString(PRMCODE);
            action = savedInstanceState.getString(ACTION);
        } else {
            prmCode = getIntent().getStringExtra(PRMCODE);
            action = getIntent().getStringExtra(ACTION);
        }

        // cusCode is read once here and later sent with the add-to-cart request.
        cusCode = LoginUtil.getCusCode(this);
        presenter = new UniformZonePresenter();
        // initView must run before the list request, because the request's callbacks use adapter,
        // title, gridView, imgTop and switcher.
        initView();
        getMatchKitSubList(prmCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves exactly the two values that onCreate reads back.
        outState.putString(PRMCODE, prmCode);
        outState.putString(ACTION, action);

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The two dialogs are created once and reused for every item; the confirm listener set
        // here is replaced by confirmCarDialog each time an item is picked.
        carDialog = new AddShopCarDialog(this);
        carDialog.setConfirmOnClickListener(this);
        kitDialog = new MatchKitDialog(this);
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.back_arrow);
        back.setOnClickListener(this);
        gridView = (CusGridView) findViewById(R.id.gridView);
        switcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        // Child 1 of the switcher holds tv_add; setTips shows it once a full kit is selected.
        add = (TextView) switcher.findViewById(R.id.tv_add);//默认tv_add显示
        add.setOnClickListener(this);
        adapter = new MatchKitAdapter();
        // Created here but added as a grid header only when the promotion has a PrmUrl.
        imgTop = new ImageView(this);
        // 点击商品进入详情
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Context context = parent.getContext();
                MatchKitSubListBean.DataBean.StylesBean styles = adapter.getItem(position);
                // A null item is ignored, so no detail screen opens.
                if (styles == null) return;
                Intent intent = new Intent(context, NewProductDetailsActivity.class);
                intent.putExtra("productcode", styles.StyleCode);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 一键购买整套服务
     */
    private void addPromoteKit(final String cusCode, final String cartType, final String prmCode, final String wareCodes, final String qtys, final String logWareCode) {
        // The progress dialog is opened in onStart and closed in both onSuccess and onFailure.
        presenter.addPromoteKit(this, cusCode, cartType, prmCode, wareCodes, qtys, logWareCode, new BaseAjaxCallBack<BaseBody>() {
            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(UniformZoneActivity.this);
            }

            @Override
            public void onSuccess(BaseBody baseBody) {
                super.onSuccess(baseBody);
                Tools.ablishDialog();
                // The adapter's selected set and warecodeArrayMap are cleared together, so the
                // grid and the code map stay in step and a second tap cannot resend the same kit.
                adapter.clearSelected();
                warecodeArrayMap.clear();
                // The exit animation is played only when the switcher is currently on screen.
                if (switcher.isShown()) {
                    Animation animation = AnimationUtils.loadAnimation(UniformZoneActivity.this, R.anim.dialog_exit);
                    switcher.startAnimation(animation);
                    switcher.setVisibility(View.GONE);
                }

                // Writes false under "is_empty_cart" and then broadcasts
                // "action_shopcar_num_change" so listening screens refresh their cart count;
                // commit writes synchronously before the broadcast.
                SharedPreferences sp = getSharedPreferences("is_empty_cart", Context.MODE_PRIVATE);
                sp.edit().putBoolean("is_empty_cart", false).commit();
                // 更新首页购物数量
                Intent it = new Intent("action_shopcar_num_change");
                sendBroadcast(it);
                go2ShopCar();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                ToastUtil.alert(UniformZoneActivity.this, strMsg);
            }
        });
    }

    /**
     * 商品子款列表
     *
     * @param prmCode
     */
    private void getMatchKitSubList(String prmCode) {
        presenter.matchKitSubList(this, prmCode, new BaseAjaxCallBack<MatchKitSubListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                Tools.dialog(UniformZoneActivity.this);
            }

            @Override
            public void onSuccess(MatchKitSubListBean matchKitSubListBean) {
                super.onSuccess(matchKitSubListBean);
                Tools.ablishDialog();
                // With a null body nothing else happens; the progress dialog has already been
                // closed.
                if (matchKitSubListBean == null) return;
                if (!TextUtils.isEmpty(matchKitSubListBean.Message)) {
                    ToastUtil.alert(UniformZoneActivity.this, matchKitSubListBean.Message);
                }
                // Computed before initAdapterSelected, because the listener captures this value.
                isFuncitonEnd = presenter.isFuncitonEnd(matchKitSubListBean.Data.StartTime, matchKitSubListBean.Data.EndTime);
                //为每个子款设置选取监听
                initAdapterSelected(matchKitSubListBean.Data.KitWareQty, isFuncitonEnd);
                // 设置标题栏文本内容
                if (!TextUtils.isEmpty(matchKitSubListBean.Data.PrmName)) {
                    title.setText(matchKitSubListBean.Data.PrmName);
                }
                // 设置产品专区图片
                if (!TextUtils.isEmpty(matchKitSubListBean.Data.PrmUrl)) {
                    // The header is added before setAdapter is called. Its height is 140dp,
                    // converted to pixels by DensityUtil.
                    gridView.addHeaderView(imgTop);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(UniformZoneActivity.this, 140));
                    imgTop.setLayoutParams(params);
                    imgTop.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoaderHelper.setImageWithBg(imgTop, matchKitSubListBean.Data.PrmUrl);
                }
                // KitWareQty, the number of items making one kit, is handed to the adapter as its
                // selected count.
                stylesBeans = matchKitSubListBean.Data.Styles;
                if (stylesBeans != null) {
                    adapter.setData(stylesBeans);
                    adapter.setSelectedCount(matchKitSubListBean.Data.KitWareQty);
                }
                // setAdapter runs even when Styles is null, leaving the grid without data.
                gridView.setAdapter(adapter);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Tools.ablishDialog();
                ToastUtil.alert(UniformZoneActivity.this, strMsg);
            }
        });
    }

    /**
     * Installs a toggle on each item. For example, if position 3 already holds a code, tapping it
     * again removes 3 from the adapter's selection and from the map, then refreshes the tips. If
     * position 3 holds no code, the size dialog opens instead. When the promotion has ended, the
     * switcher is hidden and any selection also shows the ended dialog.
     */
    private void initAdapterSelected(final int kitWareQty, final boolean isEnd) {
        adapter.setOnItemSelectedListener(new MatchKitAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, final MatchKitSubListBean.DataBean.StylesBean item, final int position, boolean isSelected) {
                if (isEnd) switcher.setVisibility(View.GONE);
                if (isSelected) {
                    setDialogEndShow(isEnd);
                }
                if (!TextUtils.isEmpty(warecodeArrayMap.get(position))) {
                    // Boxing makes this call remove(Object), so the position value itself is
                    // removed rather than an element at that index when the collection is a List.
                    adapter.getSelectedItems().remove(Integer.valueOf(position));
                    adapter.notifyDataSetChanged();

                    if (warecodeArrayMap.containsKey(position))
                        warecodeArrayMap.remove(position);
                    setTips(kitWareQty);
                } else {
                    confirmCarDialog(item, position, kitWareQty);
                }
            }
        });
    }

    /**
     * 加入购物车Dialog
     */
    private void confirmCarDialog(final MatchKitSubListBean.DataBean.StylesBean item, final int position, final int kitWareQty) {
        // Holds the tentative size for this one opening of the dialog; it is committed to
        // warecodeArrayMap only on confirm.
        final HashMap<Integer, String> subWareCodeArrayMap = new HashMap<>();
        carDialog.setData(item, new AddCarShopItemView.OnProductSelectListener() {
            @Override
            public void onProductSizeSelect(String wareCode) {//选择的尺码
                subWareCodeArrayMap.put(position, wareCode);

            }

            @Override
            public void onProductColorSelect(String color) {//初始化的时候得到
                // Each colour selection blanks the entry, so a size picked before a colour change
                // does not count.
                subWareCodeArrayMap.put(position, "");
            }
        });
        carDialog.show();
        //pos 是选中的尺寸
        carDialog.setConfirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pos = subWareCodeArrayMap.get(position);
                if (!TextUtils.isEmpty(pos)) {
                    warecodeArrayMap.put(position, pos);
                    LogUtils.v(TAG, "carDialogConfirm");
                    carDialog.dismiss();
                } else {
                    ToastUtil.alert(v.getContext(), "请选择尺码");
                }
            }
        });
        // Every close goes through here. After a confirm the code exists and the selection is
        // kept. Any other close leaves no code, so it counts as a cancel and the item is
        // deselected. The tips are then recomputed either way.
        carDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (TextUtils.isEmpty(warecodeArrayMap.get(position))) {//说明取消
                    adapter.getSelectedItems().remove(Integer.valueOf(position));
                    adapter.notifyDataSetChanged();
                    if (warecodeArrayMap.containsKey(position))
                        warecodeArrayMap.remove(position);

                }

                subWareCodeArrayMap.clear();
                setTips(kitWareQty);

            }
        });

    }

    /**
     * 查看服饰是否凑齐一套活动显示tips，或者单个列表显示
     */
    private void setTips(int kitWareQty) {
        if (isFuncitonEnd || adapter.getSelectedItems().size() == 0) {
            switcher.setVisibility(View.GONE);
        } else if (adapter.getSelectedItems().size() % kitWareQty == 0) {//凑齐了一套之后
            switcher.setVisibility(View.VISIBLE);
            switcher.setDisplayedChild(1);
        } else if (adapter.getSelectedItems().size() % kitWareQty != 0) {//积攒部件，凑齐一套
            switcher.setVisibility(View.VISIBLE);
            switcher.setDisplayedChild(0);
        }
    }

    /**
     * 视图点击具体事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow://返回箭头
                finish();
                break;
            case R.id.tv_add://加入购物车

                StringBuilder wareCodes = new StringBuilder();
                StringBuilder qtys = new StringBuilder();
                if (stylesBeans == null) {
                    Toast.makeText(UniformZoneActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (warecodeArrayMap == null) {
                    Toast.makeText(UniformZoneActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Values are copied in the map's insertion order, which is the order of
                // confirmation.
                List<String> warecodeArrayList = new ArrayList<String>();
                Iterator iterator = warecodeArrayMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iterator.next();
                    warecodeArrayList.add(entry.getValue());
                }
                for (int i = 0; i < warecodeArrayList.size(); i++) {
                    if (i == 0) {
                        wareCodes.append(warecodeArrayList.get(i));
                        qtys.append("1");
                    } else {
                        wareCodes.append("|" + warecodeArrayList.get(i));
                        qtys.append("|1");
                    }
                }

                // The request is sent only when at least one code was collected.
                if (warecodeArrayList.size() > 0) {
                    addPromoteKit(cusCode, "11", prmCode, wareCodes.toString(), qtys.toString(), warecodeArrayList.get(0));
                } else {
                    Toast.makeText(UniformZoneActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                }
                // The size dialog is dismissed whether or not a request was sent.
                if (carDialog != null)
                    carDialog.dismiss();
                break;
        }
    }

    /**
     * 活动已结束时显示提示对话框
     *
     * @param isShow
     */
    private void setDialogEndShow(boolean isShow) {
        if (isShow) {
            kitDialog.setTitleText("活动已经结束啦！");
            kitDialog.setLeftText("返回上一级");
            kitDialog.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            kitDialog.setRightText("关闭");
            kitDialog.show();
            switcher.setVisibility(View.GONE);
        }

    }

    /**
     * 前去购物车
     */
    private void go2ShopCar() {
        kitDialog.setTitleText("成功加入购物车");
        kitDialog.setLeftText("去结算");
        kitDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ModifyOrderActivity.class);
                //------------区分不同key的buttonAction----------
                if ("MODIFYORDER".equals(action)) {
                    intent.setAction(action);
                } else {
                    intent.setAction("SINGlEPAGE");
                }
                startActivity(intent);
                finish();
            }
        });
        kitDialog.setRightText("关闭");
        kitDialog.show();
    }

}
