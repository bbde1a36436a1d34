/*
 * Callback that hands the view a FrendsBean list together with the int stuts value.
 */
package com.belrotec.activity.wardrobe.view.inter;

import com.belrotec.activity.wardrobe.data.FrendsBean;

import java.util.List;

public interface IAddFrendsView {
    void onSuccess(List<FrendsBean> list, int stuts);
}
