package com.belrotec.event.shopdecoration;

/**
 * 二级菜单名称修改事件
 */
public class SubMenuNameChangeEvent {

    public String name;
    public int parentPosition;
    public int position;

    public SubMenuNameChangeEvent(String name, int parentPosition, int position) {
        this.name = name;
        this.parentPosition = parentPosition;
        this.position = position;
    }
}
