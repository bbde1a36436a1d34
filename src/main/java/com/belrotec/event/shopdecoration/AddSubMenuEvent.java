package com.belrotec.event.shopdecoration;

/**
 * 添加二级菜单事件
 */
public class AddSubMenuEvent {

    public int position;

    public AddSubMenuEvent(int position) {
        this.position = position;
    }
}
