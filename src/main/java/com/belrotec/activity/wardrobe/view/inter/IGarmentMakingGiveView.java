/*
 * Declares no methods; implementing types take on no obligations.
 */
package com.belrotec.activity.wardrobe.view.inter;

public interface IGarmentMakingGiveView {
}
