/*
 * Identifies a tapped second-level menu entry by its parent menu index and its own index within
 * that parent.
 */
package com.belrotec.event.shopdecoration;

/**
 * 点击菜单导航栏二级菜单事件
 * <p>
 *
 */
public class SubMenuNetAddressEvent {

    public int parentPosition;
    public int position;

    public SubMenuNetAddressEvent() {
    }

    public SubMenuNetAddressEvent(int parentPosition, int position) {
        this.parentPosition = parentPosition;
        this.position = position;

    }
}
