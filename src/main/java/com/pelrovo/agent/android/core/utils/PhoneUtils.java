/*
 * The file name is a fixed prefix plus the package name; a null package appends the text "null".
 */
package com.pelrovo.agent.android.core.utils;

/**
 * Device and package helpers of the agent.
 */
public class PhoneUtils {

    /** The agent's own preferences file for the given package. */
    public static String getPreferenceFileName(String packageName) {
        return "pelrovo_agent_" + packageName;
    }
}
