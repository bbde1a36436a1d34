package com.belrotec.event.shopdecoration;

/**
 * 删除轮播图事件
 */
public class DeleteCarouselFigureEvent {

    public int position;

    public DeleteCarouselFigureEvent(int position) {
        this.position = position;
    }
}
