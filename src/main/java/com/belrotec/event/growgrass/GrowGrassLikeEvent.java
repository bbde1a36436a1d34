/*
 * Carries a gAID and whether it was just liked (true) or unliked (false).
 */
package com.belrotec.event.growgrass;

/**
 * 种草喜欢事件/取消喜欢
 * <p>
 */
public class GrowGrassLikeEvent {
    public String gAID;
    public boolean isLike;
    public GrowGrassLikeEvent(String gAID, boolean isLike) {
        this.gAID = gAID;
        this.isLike = isLike;
    }
}
