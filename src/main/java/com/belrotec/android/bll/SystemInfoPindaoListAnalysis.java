package com.belrotec.android.bll;

/**
 * The home channel's message list, in the same shape as the member's.
 */
public class SystemInfoPindaoListAnalysis extends SystemInfoListAnalysis {
}
