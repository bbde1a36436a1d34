/*
 * Single-method callback through which an implementation fills in the SwipeMenu it is given.
 */
package com.belrotec.ui.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
