/*
 * A field-free event; posting it is the whole signal.
 */
package com.belrotec.event.customized;

/**
 * 资料确认处理完毕事件
 * <p>
 *
 */
public class InfoConfirmFinishEvent {

    public InfoConfirmFinishEvent() {
    }
}
