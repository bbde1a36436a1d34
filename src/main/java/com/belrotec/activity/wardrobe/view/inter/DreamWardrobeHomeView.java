/*
 * Operations a caller can invoke on the wardrobe home view: screen width, container and guide
 * ViewPager visibility, current guide page, and a Context.
 */
package com.belrotec.activity.wardrobe.view.inter;

import android.content.Context;
import android.support.v4.view.ViewPager;

public interface DreamWardrobeHomeView {
    int getScreenWidth();

    void setLlConVisibility(int visibility);

    void setVpGuideVisibility(int visible);

    void setVpGuideCurrentItem(int position);

    ViewPager getVpGuide();

    Context getContexts();
}
