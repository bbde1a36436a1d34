package com.belrotec.ui.newproduct;

/**
 * Adapter of the pages of a VerticalViewPager (the same contract as the support PagerAdapter).
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
