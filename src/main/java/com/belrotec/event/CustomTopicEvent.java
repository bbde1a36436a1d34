/*
 * An event with no fields; receivers react only to its type being posted.
 */
package com.belrotec.event;

/**
 * 定制专场信息已编辑完毕事件
 * <p>
 *
 */
public class CustomTopicEvent {

    public CustomTopicEvent() {
        super();
    }

}
