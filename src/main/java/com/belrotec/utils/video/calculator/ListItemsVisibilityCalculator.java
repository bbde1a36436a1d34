/*
 * Scroll callbacks: one for scrolling stopping, one for each scroll with its state.
 */
package com.belrotec.utils.video.calculator;

public interface ListItemsVisibilityCalculator {

    void onScrollStateIdle();

    void onScrolled(int scrollState);

}
