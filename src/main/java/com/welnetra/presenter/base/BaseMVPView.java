/*
 * Base view contract: expose a Context and switch a loading indicator on or off.
 */
package com.welnetra.presenter.base;

import android.content.Context;

/**
 * @describe mbs模块的base类
 */
public interface BaseMVPView<T> {
    Context getContext();
    void loading(boolean b);
}
