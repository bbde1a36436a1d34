package com.belrotec.event.shopdecoration;

/**
 * 菜单名称修改事件
 */
public class MenuNameChangeEvent {

    public String name;
    public int position;

    public MenuNameChangeEvent(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
