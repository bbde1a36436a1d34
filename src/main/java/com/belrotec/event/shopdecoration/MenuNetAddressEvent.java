/*
 * Carries the index of the navigation menu entry that was tapped.
 */
package com.belrotec.event.shopdecoration;

/**
 * 点击菜单导航栏菜单事件
 * <p>
 *
 */
public class MenuNetAddressEvent {
    public int position;

    public MenuNetAddressEvent() {
    }

    public MenuNetAddressEvent(int position) {
        this.position = position;

    }
}
