/*
 * An empty interface that declares no methods, so implementing it requires nothing.
 */
package com.belrotec.activity.wardrobe.presenter.inter;

public interface ILoveHeartGridFragmentPresenter {
}
