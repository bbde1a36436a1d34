/*
 * Callback handing over the gift chosen in a send-gift action.
 */
package com.belrotec.activity.live.event;

import com.belrotec.activity.live.entity.LiveGiftBean;

public interface SendGiftListeren {

    void returnSendGift(LiveGiftBean.LiveGift.GiftList currentGift);


}
