/*
 * Extends the afinal AjaxCallBack with a code-and-message onFailure and an onFinish, both empty,
 * so subclasses override only what they need.
 */
package com.welnetra.net;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class BaseAjaxCallBack<T> extends AjaxCallBack<T> {

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
    }

    /**
     * 解析数据失败或服务器返回失败了，回调此方法
     */
    public void onFailure(int errorNo, String errorMsg) {
    }

    public void onFinish() {


    }
}
