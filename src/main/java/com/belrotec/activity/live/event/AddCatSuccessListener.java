/*
 * Callback fired to report that an add-to-cart action has completed.
 */
package com.belrotec.activity.live.event;

public interface AddCatSuccessListener {
    void returnAddCat();
}
