/*
 * Marker event with no data, so receivers react only to its type.
 */
package com.belrotec.activity.live.event;

/**
 * 更新直播引导图
 */
public class UpdateGuidEvent {
    public UpdateGuidEvent() {
    }
}
