/*
 * Carries the carousel index to move to and the kind of move that caused it.
 */
package com.belrotec.event.shopdecoration;

/**
 * 轮播图图片切换事件
 *
 */
public class MoveCarouselFigureEvent {

    public int position;
    //1、顺序滑动，2点击滑动
    public int moveType;
    
    public MoveCarouselFigureEvent(int position, int moveType) {
        super();
        this.position = position;
        this.moveType = moveType;
    }

}
