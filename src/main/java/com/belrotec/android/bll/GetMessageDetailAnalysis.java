package com.belrotec.android.bll;

/**
 * One member message, in the same shape as a notice.
 */
public class GetMessageDetailAnalysis extends GetTextInfoAnalysis {
}
