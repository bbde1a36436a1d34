// Stand-in for Android-PullToRefresh (not served by any registry): passes label calls to several layouts.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

class LoadingLayoutProxy implements ILoadingLayout {
    final List<ILoadingLayout> layouts = new ArrayList<>();

    @Override
    public void setLastUpdatedLabel(CharSequence label) { for (ILoadingLayout l : layouts) l.setLastUpdatedLabel(label); }

    @Override
    public void setLoadingDrawable(Drawable drawable) { for (ILoadingLayout l : layouts) l.setLoadingDrawable(drawable); }

    @Override
    public void setPullLabel(CharSequence label) { for (ILoadingLayout l : layouts) l.setPullLabel(label); }

    @Override
    public void setRefreshingLabel(CharSequence label) { for (ILoadingLayout l : layouts) l.setRefreshingLabel(label); }

    @Override
    public void setReleaseLabel(CharSequence label) { for (ILoadingLayout l : layouts) l.setReleaseLabel(label); }
}
