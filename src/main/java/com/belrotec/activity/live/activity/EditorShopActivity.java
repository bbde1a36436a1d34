/*
 * The chosen goods live in one list, mChosen, shown by EditorShopAdapter. The upper RecyclerView,
 * mFound, is reused for either search hits or the member's goods, and its rows are marked chosen
 * by style code. The activity is the view for three presenters: one loads the room's current goods
 * at start, one runs the keyword search and the save, and one lists the member's goods. Each
 * presenter pulls what it needs through the getters here. A successful save posts
 * SaveShopSuccessEvent and closes the screen.
 */
package com.belrotec.activity.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.live.adapter.EditorShopAdapter;
import com.belrotec.activity.live.adapter.LiveMyShopAdapter;
import com.belrotec.activity.live.adapter.LiveSearchResultAdapter;
import com.belrotec.activity.live.contract.LiveSearchShopContract;
import com.belrotec.activity.live.contract.LiveSelectShopContract;
import com.belrotec.activity.live.contract.PurchaseProductListContract;
import com.belrotec.activity.live.entity.LiveResult;
import com.belrotec.activity.live.entity.LiveSearchScreen;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.event.SaveShopSuccessEvent;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.utils.DelayProgressDialog;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The goods chosen for one room (room_id) before it goes live: found by a search or among the
 * member's cart and bought goods (a tap adds or takes out), ordered and deleted in the list, saved.
 */
public class EditorShopActivity extends BaseFragmentActivity implements LiveSelectShopContract.View, LiveSearchShopContract.View,
        PurchaseProductListContract.View, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Read from the "room_id" extra; null when the activity was started without it.
     */
    private String mRoomId;
    private EditorShopAdapter mAdapter;
    /**
     * The room's goods in their shown order; the chosen-list adapter, toggle, the delete and move
     * buttons and the style-code getters all work on this one list.
     */
    private final List<LiveShopBean.LiveShopList> mChosen = new ArrayList<>();
    private EditText mKeyword;
    private RecyclerView mFound;
    private DelayProgressDialog mProgressDialog;

    public static void launch(Context context, String roomId) {
        context.startActivity(new Intent(context, EditorShopActivity.class).putExtra("room_id", roomId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getIntent().getStringExtra("room_id");
        setContentView(R.layout.activity_editor_shop);
        mKeyword = (EditText) findViewById(R.id.et_editor_search);
        mFound = (RecyclerView) findViewById(R.id.rv_editor_found);
        mFound.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_editor_chosen);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EditorShopAdapter(this, mChosen);
        mAdapter.setOnItemChildClickListener(this);
        list.setAdapter(mAdapter);
        final LiveSearchShopContract.PresenterImpl search = new LiveSearchShopContract.PresenterImpl(this);
        // One search presenter serves both the search and the save buttons, so both read the same
        // getters.
        findViewById(R.id.tv_editor_search).setOnClickListener(v -> search.getSearchProductList());
        // A new presenter on each tap; its result arrives in onReturnPurchaseProductList.
        findViewById(R.id.tv_editor_purchase).setOnClickListener(v -> new PurchaseProductListContract.PresenterImpl(this).getPurchaseProductList());
        findViewById(R.id.tv_editor_save).setOnClickListener(v -> search.SaveGoodsList());
        // Loads the room's already chosen goods; onReturnSelectedProductList replaces mChosen with
        // them.
        new LiveSelectShopContract.PresenterImpl(this).getSelectedProductList();
    }

    /** Adds the product to the room's goods, or takes it out when it is there; true when it is there now. */
    private boolean toggle(LiveShopBean.LiveShopList product) {
        for (int i = 0; i < mChosen.size(); i++) {
            // Matches by style code, not by object, so a search hit and a bought product of the
            // same style count as one.
            if (mChosen.get(i).StyleCode.equals(product.StyleCode)) {
                mChosen.remove(i);
                mAdapter.notifyDataSetChanged();
                return false;
            }
        }
        // Appended at the end, so newly added goods go to the bottom of the order.
        mChosen.add(product);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Linear scan by style code, used to pre-mark rows when a found list arrives.
     */
    private boolean chosen(String styleCode) {
        for (LiveShopBean.LiveShopList item : mChosen) {
            if (item.StyleCode.equals(styleCode)) return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Delete, up and down act on mChosen by position. Up on the first row and down on the last
        // do nothing: with three goods, down on position 2 is skipped because 2 is not below 2.
        if (view.getId() == R.id.iv_editor_delete_shop)
            mChosen.remove(position);
        else if (view.getId() == R.id.iv_editor_move_up && position > 0)
            Collections.swap(mChosen, position, position - 1);
        else if (view.getId() == R.id.iv_editor_move_down && position < mChosen.size() - 1)
            Collections.swap(mChosen, position, position + 1);
        // The whole list is redrawn, even when nothing moved.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReturnSearchProductList(LiveSearchScreen data) {
        // The toast tells the member nothing was found; an empty adapter is still set, so the
        // previous hits disappear.
        if (data.Result == null || data.Result.isEmpty())
            ToastUtil.shortAlert(this, "没有找到相关商品");
        List<LiveResult> found = data.Result == null ? new ArrayList<LiveResult>() : data.Result;
        // Marks each hit already among the chosen goods so its row starts selected.
        for (LiveResult item : found) item.isChoose = chosen(item.StyleCode);
        LiveSearchResultAdapter adapter = new LiveSearchResultAdapter(this, found);
        adapter.setOnItemClickListener((a, view, position) -> {
            LiveResult item = found.get(position);
            // A hit becomes a new LiveShopList built from its name, code, price and picture;
            // toggle's result sets the mark, and only that row is redrawn.
            item.isChoose = toggle(new LiveShopBean.LiveShopList(item.StyleName, item.StyleCode, item.SalePrice, item.PicUrl));
            a.notifyItemChanged(position);
        });
        mFound.setAdapter(adapter);
    }

    @Override
    public void onReturnPurchaseProductList(LiveShopBean bean) {
        // A null bean or Data gives an empty list instead of keeping the old rows.
        List<LiveShopBean.LiveShopList> found = bean == null || bean.Data == null ? new ArrayList<LiveShopBean.LiveShopList>() : bean.Data;
        for (LiveShopBean.LiveShopList item : found) item.isChoose = chosen(item.StyleCode);
        LiveMyShopAdapter adapter = new LiveMyShopAdapter(this, found, 1);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Here the found item itself is added, so the chosen list and the found list share
            // that object.
            found.get(position).isChoose = toggle(found.get(position));
            a.notifyItemChanged(position);
        });
        mFound.setAdapter(adapter);
    }

    @Override
    public void returnSaveGoodsList(CancelOrderBean bean) {
        // Only a bean whose Data is true counts as saved; anything else, including null, shows the
        // failure toast and keeps the screen open.
        if (bean != null && bean.Data) {
            ToastUtil.shortAlert(this, "保存成功");
            EventBus.getDefault().post(new SaveShopSuccessEvent(true));
            finish();
        } else {
            ToastUtil.shortAlert(this, "保存失败");
        }
    }

    @Override
    public List<String> getStyleCodeList() {
        List<String> codes = new ArrayList<>();
        for (LiveShopBean.LiveShopList item : mChosen) codes.add(item.StyleCode);
        return codes;
    }

    @Override
    public List<String> getStyleCode() {
        return getStyleCodeList();
    }

    @Override
    public String getKeyword() {
        // Trimmed, so a keyword of only spaces becomes empty.
        return mKeyword.getText().toString().trim();
    }

    @Override
    public JSONObject GetQuery() {
        // The query carries only the keyword.
        JSONObject query = new JSONObject();
        try {
            query.put("keyword", getKeyword());
        } catch (Exception ignored) {
        }
        return query;
    }

    @Override
    public String getNetwork() {
        return Tools.getNetworkType(this);
    }

    @Override
    public void showLoading(long time) {
        // The dialog is created on first use and reused after that.
        if (mProgressDialog == null)
            mProgressDialog = DelayProgressDialog.getInstance(this);
        mProgressDialog.show(time);
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    public Context getContexts() {
        return this;
    }

    @Override
    public void getJsonFailure() {
        ToastUtil.shortAlert(this, getString(R.string.mbs8_check_network_retry_hint));
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getRoomID() {
        return mRoomId;
    }

    @Override
    public String getCusCode() {
        return Tools.getCuscode(this);
    }

    @Override
    public String getEncryptCusCode() {
        return Tools.getEnCuscode(this);
    }

    @Override
    public void onReturnSelectedProductList(LiveShopBean liveShopBean) {
        // A null answer keeps the goods already chosen; otherwise the server's goods replace the
        // list.
        if (liveShopBean != null && liveShopBean.Data != null) {
            mChosen.clear();
            mChosen.addAll(liveShopBean.Data);
            mAdapter.notifyDataSetChanged();
        }
    }
}
