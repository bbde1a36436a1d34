/*
 * Lets a user browse and edit a two-level product category tree in an ExpandableListView, with
 * parent channels as groups and child channels as their children. mList is shared with the adapter
 * and refilled in place from presenter results through loadListView. Add and edit actions come
 * from the adapter or the add-category row and open an EditTwoBtnDialog. The dialog's confirmed
 * text goes to the presenter together with a DialogType and positions. The callback methods
 * parentAdd, childAdd, parentEdit and childEdit take text and positions and look up the channel
 * codes in mList before calling the presenter. Child deletion skips the presenter, posts directly
 * to ProductTradeOrderBusinessManager and reloads the list on success.
 */
package com.belrotec.activity.mbs8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.welnetra.presenter.ProductClassifyPresenter;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.activity.mbs8.Fragment.Mbs8ProductClassifyChoseActivity;
import com.belrotec.activity.mbs8.callback.ProductClassifyManagerCallBack;
import com.belrotec.adapter.helper.ProductClassifyAdapterHelper;
import com.belrotec.adapter.mbs8.Mbs8LvProductClassifyAdapter;
import com.belrotec.android.entity.mbs8.DeleteChannelEntity;
import com.belrotec.android.entity.mbs8.ProductClassifyChildBean;
import com.belrotec.android.entity.mbs8.ProductClassifyEntity;
import com.belrotec.ui.EditTwoBtnDialog;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class Mbs8ProductClassifyManagerActivity extends BaseFragmentActivity implements
    ProductClassifyManagerCallBack,
    ProductClassifyAdapterHelper.OnParentEditListener,
    ProductClassifyAdapterHelper.OnChildEditListener,
    ProductClassifyAdapterHelper.OnChildAddListener,
    View.OnClickListener,
    ProductClassifyAdapterHelper.OnChildDeleteListener {

  private ExpandableListView mExpandableLv;
  /**
   * Backing data for the adapter; the same instance is handed to the adapter in initData, so it is
   * only cleared and refilled, never reassigned, and each index is a group position in the list
   * view.
   */
  private List<ProductClassifyEntity> mList;
  /**
   * Group last expanded by the group click handler; -1 until a group is first expanded, and left
   * unchanged when that group is collapsed again.
   */
  private int selectPosition = -1;
  private Mbs8LvProductClassifyAdapter mbs8LvProductClassifyAdapter;

  private LinearLayout mAddProductClassifyLlyt;

  private ImageView backIv;
  private TextView titleView;

  private EditTwoBtnDialog mEditProductDialog;
  /**
   * Screen size in pixels, written by getDisplayPixel in every onCreate; being static, it holds
   * the values from the most recently created instance.
   */
  public static int ScreenWidth;
  private ProductClassifyPresenter mProductClassifyPresenter;
  public static int ScreenHeight;
  private LinearLayout mEmptyView;
  private TextView mRefresh;
  private TextView mTextTips;
  /**
   * Read from the launching intent in getIntentResult; when true, the back button returns
   * RESULT_OK instead of only finishing.
   */
  private boolean isProductCategoryChose; //是否是在商品详情中，选择商品分类

  /**
   * Tells the presenter which operation a confirmed dialog's text is for, passed along with the
   * group and child positions.
   */
  public enum DialogType {
    parentEdit,
    parentAdd,
    childEdit,
    childAdd,
    childDelete
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mbs8_act_product_classify);
    // initView must run first so the views exist, and initData must run before setOnListener
    // because the adapter is created there.
    initView();
    initData();
    setOnListener();
    getDisplayPixel();
    setELvOpenOrClose();

    // Runs after initData, so the first list request is already under way; the flag is only read
    // later, when back is pressed.
    getIntentResult();
  }

  private void getIntentResult() {
    Intent intent = getIntent();
    isProductCategoryChose = intent.getBooleanExtra("isProductCategoryChose", false);
  }

  private void initView() {
    mExpandableLv = (ExpandableListView) findViewById(R.id.act_product_classify_list);
    mAddProductClassifyLlyt = (LinearLayout) findViewById(R.id.act_product_classify_llyt_add_classify);

    backIv = (ImageView) findViewById(R.id.top_bar_iv_back);
    titleView = (TextView) findViewById(R.id.top_bar_tv_title);
    titleView.setText(getString(R.string.product_classify_manager));

    mEmptyView = (LinearLayout) findViewById(R.id.mbs8_act_product_empty_view);
    mRefresh = (TextView) findViewById(R.id.mbs8_baby_manage_refresh);
    mTextTips = (TextView) findViewById(R.id.mbs8_baby_manage_tips);
  }

  private void initData() {
    mList = new ArrayList<>();
    mbs8LvProductClassifyAdapter = new Mbs8LvProductClassifyAdapter(this, mList);
    mExpandableLv.setAdapter(mbs8LvProductClassifyAdapter);
    mProductClassifyPresenter = new ProductClassifyPresenter(this, this);
    getListData();
  }

  private void getListData() {
    // With no network the request is skipped and the empty view is shown with its refresh button;
    // otherwise the presenter fetches the list.
    if (!Tools.isAccessNetwork(this)) {
      showNoNetEmptyView();
    } else {
      mProductClassifyPresenter.getProductClassifyList();
    }
  }


  private void showNoNetEmptyView() {
    mEmptyView.setVisibility(View.VISIBLE);
    mTextTips.setText(getString(R.string.baby_no_net_tips));
    mRefresh.setVisibility(View.VISIBLE);
    // Registered here, so refresh clicks reach onClick only after the no-network view has been
    // shown at least once.
    mRefresh.setOnClickListener(this);
  }

  public void showNoDataEmptyView() {
    mEmptyView.setVisibility(View.VISIBLE);
    mTextTips.setText(getString(R.string.baby_choice_and_manage_no_data_tips));
    // INVISIBLE hides the refresh button but keeps its space in the layout.
    mRefresh.setVisibility(View.INVISIBLE);
  }

  public void hideNoNetAndNoDataEmptyView() {
    mEmptyView.setVisibility(View.GONE);
  }

  private void setExLvDataList(List<ProductClassifyEntity> data) {
    // A null result leaves the current list and adapter untouched.
    if (data == null) {
      return;
    }
    // Clearing and refilling the same list keeps the adapter's reference valid;
    // notifyDataSetChanged then redraws from it.
    mList.clear();
    mList.addAll(data);
    mbs8LvProductClassifyAdapter.notifyDataSetChanged();
  }

  /**
   * Starts the screen without the isProductCategoryChose extra, so getIntentResult reads false and
   * back simply finishes.
   */
  public static void launche(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, Mbs8ProductClassifyManagerActivity.class);
    context.startActivity(intent);

  }

  private void setELvOpenOrClose() {
    mExpandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v,
                                  int groupPosition,
                                  long id) {
        // Expansion is handled by hand: clicking an open group closes it, and clicking another
        // closes the group at selectPosition and expands the new one. For example, with group 2
        // open, clicking group 5 collapses 2, expands 5, calls setSelection(5) and sets
        // selectPosition to 5.
        if (mExpandableLv.isGroupExpanded(groupPosition)) {
          mExpandableLv.collapseGroup(groupPosition);
        } else {
          mExpandableLv.collapseGroup(selectPosition);
          mExpandableLv.expandGroup(groupPosition);
          mExpandableLv.setSelection(groupPosition);
          selectPosition = groupPosition;
        }
        // Returning true consumes the click, so the list's built-in expand and collapse toggling
        // does not run on top of this.
        return true;
      }
    });

  }

  private void getDisplayPixel() {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Both values are in pixels for the current orientation and overwrite those from any earlier
    // instance.
    ScreenWidth = getResources().getDisplayMetrics().widthPixels;
    ScreenHeight = getResources().getDisplayMetrics().heightPixels;

  }

  private void setOnListener() {
    // The adapter forwards parent edit, child add, child edit and child delete clicks to this
    // activity's listener methods.
    mbs8LvProductClassifyAdapter.setOnParentEditListener(this);
    mbs8LvProductClassifyAdapter.setOnChildAddListener(this);
    mbs8LvProductClassifyAdapter.setOnChildEditListener(this);
    mbs8LvProductClassifyAdapter.setOnChildDeleteListener(this);

    mAddProductClassifyLlyt.setOnClickListener(this);
    backIv.setOnClickListener(this);
  }

  @Override
  public void loadListView(List<ProductClassifyEntity> result) {
    // A null result is ignored and any empty view stays as it was; a non-null but empty list still
    // clears the list and hides the empty view.
    if (result != null) {
      setExLvDataList(result);
      hideNoNetAndNoDataEmptyView();
    }
  }


  @Override
  public void onParentEditClick(int parentPosition) {
    // The index check keeps a stale position from failing; the parent's current name pre-fills the
    // dialog, and childPosition -1 marks that no child is involved.
    if (mList != null && mList.size() > parentPosition) {
      pickUpDialog(DialogType.parentEdit, mList.get(parentPosition).getParentChannel().getWebChannelName(), parentPosition, -1, false);
    }
  }

  @Override
  public void onChildEditClick(int parentPosition, int childPosition, boolean isLastChild) {
    // Both the group index and the child index are checked before the child's name is used to
    // pre-fill the edit dialog.
    if (mList != null && mList.size() > parentPosition
        && mList.get(parentPosition).getChildChannel() != null
        && mList.get(parentPosition).getChildChannel().size() > childPosition) {
      pickUpDialog(DialogType.childEdit, mList.get(parentPosition).getChildChannel().get(childPosition).WebChannelName, parentPosition, childPosition, isLastChild);
    }
  }

  @Override
  public void onChildAddClick(int parentPosition, int childPosition, boolean isLastChild) {
    // Opens an empty dialog without checking positions; childAdd checks the group index when it
    // resolves the parent code.
    pickUpDialog(DialogType.childAdd, "", parentPosition, childPosition, isLastChild);
  }

  /**
   * Builds a new dialog on every call and keeps it in mEditProductDialog so the anonymous listener
   * can dismiss it; the type and positions are captured and passed unchanged to
   * productClassifyManger on confirm.
   */
  private void pickUpDialog(final DialogType mDialogType, String editText, final int groupPosition, final int childPosition, final boolean isLastChild) {

    mEditProductDialog = new EditTwoBtnDialog(Mbs8ProductClassifyManagerActivity.this,
        new EditTwoBtnDialog.OnDialogBtnClickListener() {
          @Override
          public void sureClick(String text) {
            // Empty text shows a toast and closes the dialog without any request; text made only
            // of spaces does not count as empty here.
            if ("".equals(text)) {
              ToastUtil.alert(Mbs8ProductClassifyManagerActivity.this, "未编辑商品名称");
              mEditProductDialog.dismiss();
            } else if (mProductClassifyPresenter != null) {

              mProductClassifyPresenter.productClassifyManger(mDialogType, text, groupPosition, childPosition, isLastChild);
              mEditProductDialog.dismiss();
            }

          }

          @Override
          public void cancelClick() {
            mEditProductDialog.dismiss();
          }
        });
    mEditProductDialog.setEditTextStr(editText);
    mEditProductDialog.show(Mbs8ProductClassifyManagerActivity.this);
  }

  @Override
  public void parentAdd(String text, final int groupPosition, final int childPosition, final boolean isLastChild) {
    // Adding a parent needs no position, so only the text is passed on and the positions are
    // ignored.
    mProductClassifyPresenter.addParentProductClassify(text);
  }

  @Override
  public void opSuccess(boolean isNeedRefresh) {
    if (isNeedRefresh) {//操作成功重新刷新列表
      mProductClassifyPresenter.getProductClassifyList();
    }

  }

  @Override
  public void opFailure() {
    // Closes the shared progress dialog before showing the generic error toast.
    Tools.ablishDialog();
    ToastUtil.alert(this, getString(R.string.errorContent));
  }

  @Override
  public void showNoDataView() {
    showNoDataEmptyView();
  }


  @Override
  public void childAdd(String text, final int groupPosition, final int childPosition, final boolean isLastChild) {
    // The new child is attached by the parent's WebChannelCode; if the group index is out of range
    // or the group has no parent channel, the add is dropped without any message.
    if (mList != null && mList.size() > groupPosition && mList.get(groupPosition).getParentChannel() != null) {
      mProductClassifyPresenter.addChildProductClassify(text, mList.get(groupPosition).getParentChannel().getWebChannelCode());
    }
  }

  @Override
  public void parentEdit(String text, final int groupPosition) {
    // Edits are keyed by channel code, so the position only serves to look the code up in mList.
    if (mList != null && mList.size() > groupPosition
        && mList.get(groupPosition).getParentChannel() != null
        && mProductClassifyPresenter != null) {
      mProductClassifyPresenter.editParentProductClassify(text, mList.get(groupPosition).getParentChannel().getWebChannelCode());
    }
  }

  @Override
  public void childEdit(String text, final int groupPosition, final int childPosition, final boolean isLastChild) {
    if (mList != null && mList.size() > groupPosition
        && mList.get(groupPosition).getParentChannel() != null
        && mList.get(groupPosition).getChildChannel() != null
        && mList.get(groupPosition).getChildChannel().size() > 0) {
      // Sends both the parent's code and the child's WebChannelCode to the presenter.
      mProductClassifyPresenter.editChildProductClassify(text, mList.get(groupPosition).getParentChannel().getWebChannelCode(),
          mList.get(groupPosition).getChildChannel().get(childPosition).WebChannelCode);
    }
  }


  @Override
  public void onChildDeleteClick(final int groupPosition, final int childPosition, final boolean isLastChild, final Mbs8LvProductClassifyAdapter.Mbs8SwipeLayoutStatusChangeHelper onStatusChangeListener) {
    if (mList != null && mList.size() > groupPosition
        && mList.get(groupPosition) != null
        && mList.get(groupPosition).getChildChannel() != null
        && mList.get(groupPosition).getChildChannel().size() > 0) {

      // A progress dialog covers the delete request and is closed in both onSuccess and onFailure.
      Tools.dialog(this);
      JSONObject object = new JSONObject();
      object.put("cusCode", Tools.getCuscode(this));
      // The request body carries the customer code, the fixed platform value "11" and the child's
      // channel code.
      object.put("platForm", "11");
      object.put("channelCode", mList.get(groupPosition).getChildChannel().get(childPosition).WebChannelCode);
      ProductTradeOrderBusinessManager.DeleteChannel(this, object.toString(), new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String s) {
          super.onSuccess(s);
          Tools.ablishDialog();
          DeleteChannelEntity entity = ProductTradeOrderParser.parserDeleteProductClasifyDataEntity(s);
          // A parsed Code of "1" counts as success: the list is reloaded from the presenter and
          // all swipe rows are closed. Any other code shows the server's Message, and an
          // unparsable response shows the generic error.
          if (entity != null && entity.Code.equals("1")) {
            mList.remove(mList.get(groupPosition).getChildChannel().get(childPosition));
            mProductClassifyPresenter.getProductClassifyList();

            onStatusChangeListener.closeAll();
            mbs8LvProductClassifyAdapter.notifyDataSetChanged();
          } else {
            onStatusChangeListener.closeAll();
            ToastUtil.alert(Mbs8ProductClassifyManagerActivity.this, entity != null ? entity.Message : getString(R.string.errorContent));
            mbs8LvProductClassifyAdapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
          // On a network failure the swipe rows stay as they were; only the progress dialog is
          // closed and an error toast is shown.
          super.onFailure(t, errorNo, strMsg);
          Tools.ablishDialog();
          ToastUtil.alert(Mbs8ProductClassifyManagerActivity.this, getString(R.string.errorContent));
        }
      });
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.top_bar_iv_back:
        // When the screen was opened to pick a category, back reports RESULT_OK with an intent
        // aimed at Mbs8ProductClassifyChoseActivity; otherwise it finishes with the default
        // result.
        if (isProductCategoryChose) {
          Intent intent = new Intent(this, Mbs8ProductClassifyChoseActivity.class);
          setResult(Activity.RESULT_OK, intent);
          finish();
        } else {
          finish();
        }
        break;
      case R.id.act_product_classify_llyt_add_classify:
        // Both positions are -1 because a parent add has no group or child.
        pickUpDialog(DialogType.parentAdd, "", -1, -1, false);
        break;
      case R.id.mbs8_baby_manage_refresh:
        refresh();
        break;
    }
  }

  private void refresh() {
    // With network the list is reloaded; without it a progress dialog stays for 2000 ms and is
    // then replaced by a toast, so the click still gives visible feedback.
    if (Tools.isAccessNetwork(this)) {
      mProductClassifyPresenter.getProductClassifyList();
    } else {
      Tools.dialog(this);
      mRefresh.postDelayed(new Runnable() {
        @Override
        public void run() {
          Tools.ablishDialog();
          ToastUtil.alert(Mbs8ProductClassifyManagerActivity.this, getString(R.string.baby_manager_refresh_net_tips));
        }
      }, 2000);
    }
  }
}
