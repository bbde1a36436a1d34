/*
 * A field-free event; receivers act on its type alone.
 */
package com.belrotec.event.shopdecoration;

/**
 * 退出店铺装修页面事件
 * <p>
 *
 */
public class ExitShopDecorationEvent {

    public ExitShopDecorationEvent() {
        super();
    }
}
