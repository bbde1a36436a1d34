/*
 * Chooses the single list item to activate by measuring what share of each visible child's height
 * is on screen. Both scroll callbacks run the same calculation. The chosen position and view are
 * remembered, so the previous item is deactivated before the new one is activated, and nothing is
 * called when the choice is unchanged.
 */
package com.belrotec.utils.video.calculator;

import android.graphics.Rect;
import android.view.View;

import com.belrotec.utils.video.items.ListItem;
import com.belrotec.utils.video.scroll.ItemsPositionGetter;
import com.belrotec.utils.video.scroll.ItemsProvider;

/**
 * Keeps exactly one list item active: the visible one that shows the largest share of its
 * height. When another item becomes the most visible, the old one is deactivated and the new one
 * activated.
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    private final ItemsProvider mItemsProvider;
    private final ItemsPositionGetter mPositionGetter;
    /**
     * -1 means no item is active.
     */
    private int mActivePosition = -1;
    private View mActiveView;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, ItemsPositionGetter positionGetter) {
        mItemsProvider = itemsProvider;
        mPositionGetter = positionGetter;
    }

    @Override
    public void onScrollStateIdle() {
        calculate();
    }

    @Override
    public void onScrolled(int scrollState) {
        calculate();
    }

    private void calculate() {
        int first = mPositionGetter.getFirstVisiblePosition();
        // Starting at 0 means a child with nothing visible is never chosen. Because the test is
        // strict, a tie keeps the earlier child.
        int bestPosition = -1, bestPercent = 0;
        View bestView = null;
        for (int i = 0; i < mPositionGetter.getChildCount(); i++) {
            View child = mPositionGetter.getChildAt(i);
            // The child index plus the first visible position gives the item's position in the
            // list.
            int position = first + i;
            // Children past the provider's item count are skipped.
            if (child == null || position >= mItemsProvider.listItemSize()) continue;
            int percent = visiblePercent(child);
            if (percent > bestPercent) {
                bestPercent = percent;
                bestPosition = position;
                bestView = child;
            }
        }
        // Comparing the view as well catches a different view now showing the same position.
        if (bestPosition == mActivePosition && bestView == mActiveView) return;
        // For example, first visible 3 and last visible 6 give 4 visible items.
        int visible = mPositionGetter.getLastVisiblePosition() - first + 1;
        // The bounds check guards against an item count that has shrunk since activation.
        if (mActivePosition >= 0 && mActivePosition < mItemsProvider.listItemSize()) {
            ListItem old = mItemsProvider.getListItem(mActivePosition);
            if (old != null) old.deactivate(mActiveView, visible);
        }
        mActivePosition = bestPosition;
        mActiveView = bestView;
        // With no visible child, bestPosition stays -1, so only the deactivation happens.
        if (bestPosition >= 0) {
            ListItem item = mItemsProvider.getListItem(bestPosition);
            if (item != null) item.setActive(bestView, visible);
        }
    }

    private static int visiblePercent(View view) {
        Rect rect = new Rect();
        // A view with zero height, or one that getLocalVisibleRect reports as not visible, counts
        // as 0%, which also avoids dividing by zero.
        if (view.getHeight() == 0 || !view.getLocalVisibleRect(rect)) return 0;
        // For example, a 300 px tall view with 150 px showing gives 50.
        return rect.height() * 100 / view.getHeight();
    }
}
