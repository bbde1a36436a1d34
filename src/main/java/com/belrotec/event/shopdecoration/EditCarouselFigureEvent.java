package com.belrotec.event.shopdecoration;

/**
 * 编辑轮播图事件
 */
public class EditCarouselFigureEvent {

    public int position;

    public EditCarouselFigureEvent(int position) {
        this.position = position;
    }
}
