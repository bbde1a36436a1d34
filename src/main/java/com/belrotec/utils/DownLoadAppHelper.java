/*
 * Marked deprecated, and the class has no members.
 */
package com.belrotec.utils;

@Deprecated
public class DownLoadAppHelper {

}
