package com.belrotec.event.shopdecoration;

/**
 * 删除二级菜单事件
 */
public class SubMenuDeleteEvent {

    public int parentPosition;
    public int position;

    public SubMenuDeleteEvent(int parentPosition, int position) {
        this.parentPosition = parentPosition;
        this.position = position;
    }
}
