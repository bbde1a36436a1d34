/*
 * Carries a StyleCustomizedConfigBean, a list of SelfHelpCourseListBean and a VolumeBodyEntity in
 * public fields. There are two constructors: the full one and one that takes only the config.
 */
package com.belrotec.activity.customizedMgmt.event;

import com.belrotec.android.entity.SelfHelpCourseListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.VolumeBodyEntity;

import java.util.List;

public class VolumeBodyDataEvent {
    public StyleCustomizedConfigBean AllConfigBean;
    public List<SelfHelpCourseListBean> SelfHelpCourseList;
    public VolumeBodyEntity VolumeBodyEntity;

    public VolumeBodyDataEvent(StyleCustomizedConfigBean allConfigBean, List<SelfHelpCourseListBean> selfHelpCourseList, VolumeBodyEntity volumeBodyEntity) {
        AllConfigBean = allConfigBean;
        SelfHelpCourseList = selfHelpCourseList;
        VolumeBodyEntity = volumeBodyEntity;
    }

    /**
     * Only AllConfigBean is set here. SelfHelpCourseList and VolumeBodyEntity stay null, so code
     * that reads them from such an event must allow for null.
     */
    public VolumeBodyDataEvent(StyleCustomizedConfigBean allConfigBean) {
        AllConfigBean = allConfigBean;
    }
}
