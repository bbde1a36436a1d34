package com.belrotec.utils;

/**
 * Empty class.
 */
public class GlideUtil {
}
