/*
 * Tells listeners whether the home top tab should open or close, which page class sent the event,
 * and whether to switch the background to white.
 */
package com.belrotec.event;

/**
 * 首页顶部动画切换事件
 *
 */
public class TopTabAnimEvent {

    public boolean isOpen=true;
    public String pageActClassName;
    
    //获得是否改变背景，0：不改，1：改为白色
    public int isBackgroundWhite=0;

    /**
     * Leaves isBackgroundWhite at 0, so the background stays unchanged.
     */
    public TopTabAnimEvent(boolean isOpen, String pageActClassName) {
        this.isOpen = isOpen;
        this.pageActClassName=pageActClassName;
    }
    
    /**
     * 
     * @param isOpen
     * @param pageActClassName
     * @param isBackgroundWhite 0:不改,1:改为白色
     */
    public TopTabAnimEvent(boolean isOpen, String pageActClassName,int isBackgroundWhite) {
        this.isOpen = isOpen;
        this.pageActClassName=pageActClassName;
        this.isBackgroundWhite = isBackgroundWhite;
    }
}
