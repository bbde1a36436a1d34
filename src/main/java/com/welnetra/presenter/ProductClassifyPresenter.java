/*
 * Maintains a shop's product groups and the classifications nested under each group. Every request
 * carries the customer code from Tools and platForm "11". getProductClassifyList fetches the tree
 * through GetShopChannel and prepares each child list for display. The add and edit methods post
 * to AddChannel or EditChannel, where an empty parentCode addresses a group and a real one
 * addresses a child. All results go to the ProductClassifyManagerCallBack, and every network call
 * is null-guarded against it. productClassifyManger only routes dialog types to that callback and
 * does no network work.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.activity.mbs8.Mbs8ProductClassifyManagerActivity;
import com.belrotec.activity.mbs8.callback.ProductClassifyManagerCallBack;
import com.belrotec.android.entity.mbs8.ProductClassifyChildBean;
import com.belrotec.android.entity.mbs8.ProductClassifyEntity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 货品分类分组管理
 */

public class ProductClassifyPresenter extends BasePresenter {
    private Context mContext;
    private ProductClassifyManagerCallBack mProductClassifyManagerCallBack;
    /**
     * Replaced by each successful load, then changed in place by the placeholder step below before
     * being passed to the callback.
     */
    private List<ProductClassifyEntity> mProductRecycleBinBeanList;

    public ProductClassifyPresenter(Context context, ProductClassifyManagerCallBack productClassifyManagerCallBack) {
        mContext= context;
        mProductClassifyManagerCallBack = productClassifyManagerCallBack;
    }

    //获取货品分类分组列表
    public void getProductClassifyList() {
        // Each request opens the Tools dialog first, and every success handler closes it with
        // Tools.ablishDialog.
        Tools.dialog(mContext);
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("cusCode", Tools.getCuscode(mContext));
        // The fixed platForm value "11" is sent with every request in this class.
        mJSONObject.put("platForm", "11");
        ProductTradeOrderBusinessManager.GetShopChannel(mContext, mJSONObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();
                mProductRecycleBinBeanList = ProductTradeOrderParser.getProductClassifyList(s);
                if (mProductRecycleBinBeanList != null) {
                    // Inserts a blank ProductClassifyChildBean at index 0 of every non-null group,
                    // creating the list when it is null. For example, children [A, B] become
                    // [blank, A, B], and a null list becomes [blank]. Real children therefore
                    // start at index 1, and null group entries are left as they are.
                    for (int i = 0; i < mProductRecycleBinBeanList.size(); i++) {
                        if (mProductRecycleBinBeanList.get(i) != null && mProductRecycleBinBeanList.get(i).getChildChannel() != null) {
                            mProductRecycleBinBeanList.get(i).getChildChannel().add(0, new ProductClassifyChildBean());
                        } else if (mProductRecycleBinBeanList.get(i) != null && mProductRecycleBinBeanList.get(i).getChildChannel() == null) {
                            List<ProductClassifyChildBean> mList = new ArrayList<>();
                            mList.add(0, new ProductClassifyChildBean());
                            mProductRecycleBinBeanList.get(i).setChildChannel(mList);
                        }
                    }
                    if (mProductClassifyManagerCallBack != null) {
                        mProductClassifyManagerCallBack.loadListView(mProductRecycleBinBeanList);
                    }
                } else {
                    if (mProductClassifyManagerCallBack != null) {
                        mProductClassifyManagerCallBack.showNoDataView();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opFailure();
                }
            }
        });
    }

    /**
     * Chooses one callback method by dialog type. Nothing happens when the callback is null or the
     * type matches none of the four cases. parentEdit receives only the channel code and parent
     * position, while the other three also get the child position and the edit flag.
     */
    public void productClassifyManger(Mbs8ProductClassifyManagerActivity.DialogType type, String channelCode, int parentPosition,
                                 int childPosition, boolean isEdit) {
        if (mProductClassifyManagerCallBack != null) {
            if (type == Mbs8ProductClassifyManagerActivity.DialogType.parentEdit) {
                mProductClassifyManagerCallBack.parentEdit(channelCode,parentPosition);
            } else if (type == Mbs8ProductClassifyManagerActivity.DialogType.childEdit) {
                mProductClassifyManagerCallBack.childEdit(channelCode, parentPosition, childPosition, isEdit);
            } else if (type == Mbs8ProductClassifyManagerActivity.DialogType.childAdd) {
                mProductClassifyManagerCallBack.childAdd(channelCode, parentPosition, childPosition, isEdit);
            } else if (type == Mbs8ProductClassifyManagerActivity.DialogType.parentAdd) {
                mProductClassifyManagerCallBack.parentAdd(channelCode, parentPosition, childPosition, isEdit);
            }
        }
    }

    //增加货品分组
    public void addParentProductClassify(final String channelName) {
        Tools.dialog(mContext);
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("cusCode", Tools.getCuscode(mContext));
        mJSONObject.put("platForm", "11");
        mJSONObject.put("parentCode", "");
        mJSONObject.put("channelName", channelName);

        ProductTradeOrderBusinessManager.AddChannel(mContext, mJSONObject.toJSONString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();
                if (mProductClassifyManagerCallBack != null) {
                    // The parsed boolean, whether true or false, goes to opSuccess, so a request
                    // the server refused still arrives there; opFailure is used only for transport
                    // failures.
                    mProductClassifyManagerCallBack.opSuccess(ProductTradeOrderParser.getBooleanResult(mContext, s));
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opFailure();
                }
            }
        });
    }

    //新增分类挂靠某个分组
    public void addChildProductClassify(final String channelName, final String parentCode) {
        Tools.dialog(mContext);
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("cusCode", Tools.getCuscode(mContext));
        mJSONObject.put("platForm", "11");
        mJSONObject.put("parentCode", parentCode);
        mJSONObject.put("channelName", channelName);

        ProductTradeOrderBusinessManager.AddChannel(mContext, mJSONObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opSuccess(ProductTradeOrderParser.getBooleanResult(mContext, s));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opFailure();
                }
            }
        });
    }

    //编辑货品分组
    public void editParentProductClassify(final String channelName, final String channelCode) {
        Tools.dialog(mContext);
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("cusCode", Tools.getCuscode(mContext));
        mJSONObject.put("platForm", "11");
        mJSONObject.put("parentCode", "");
        mJSONObject.put("channelCode", channelCode);
        mJSONObject.put("channelName", channelName);

        ProductTradeOrderBusinessManager.EditChannel(mContext, mJSONObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opSuccess(ProductTradeOrderParser.getBooleanResult(mContext, s));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opFailure();
                }
            }
        });
    }

    //编辑某个分组下的分类
    public void editChildProductClassify(final String channelName, final String parentCode, final String channelCode) {
        Tools.dialog(mContext);
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("cusCode", Tools.getCuscode(mContext));
        mJSONObject.put("platForm", "11");
        mJSONObject.put("parentCode", parentCode);
        mJSONObject.put("channelCode", channelCode);
        mJSONObject.put("channelName", channelName);

        ProductTradeOrderBusinessManager.EditChannel(mContext, mJSONObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Tools.ablishDialog();
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opSuccess(ProductTradeOrderParser.getBooleanResult(mContext, s));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mProductClassifyManagerCallBack != null) {
                    mProductClassifyManagerCallBack.opFailure();
                }
            }
        });
    }

}
