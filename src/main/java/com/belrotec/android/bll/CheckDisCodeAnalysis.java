package com.belrotec.android.bll;

/**
 * Result of a call that answers only Code and Message.
 */
public class CheckDisCodeAnalysis extends DefaultAppAnalysis {
}
