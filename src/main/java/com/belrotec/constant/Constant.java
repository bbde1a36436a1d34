/*
 * Public static fields that any code may read or overwrite. The mutable ones live as long as the
 * process, so a value set on one screen is still there on the next until some code resets it.
 */
package com.belrotec.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values and the state that screens share while the app runs.
 */
public class Constant {

    /** The app's version, as sent to the server. */
    public static final int APPVERSIONCODE = 1;
    /**
     * Text form of the version, kept next to the numeric code.
     */
    public static final String APPVERSIONVALUE = "1.0";

    /** Screen density, filled by the first screen that measures it. */
    public static float density = 0;

    /** Whether the moon-zone entry is shown. */
    public static boolean MOON_ZONE_SHOW = false;

    /** Where registration was entered from: "regist" or "binding". */
    public static String comeFrom = "";

    /** Third-party sign-in being bound: its type and the user id it gave. */
    public static String thirdType = "";
    /**
     * Shares the empty-string start value with thirdType, so an unset id reads as "".
     */
    public static String thirdLoginId = "";

    /** How often the verification code was asked for while registering / resetting the password. */
    public static int registTime = 0;
    /**
     * Plain counters that stay as they are until some code resets them.
     */
    public static int forgetTime = 0;

    /** Names of the home page's top tabs; none set means no tabs. */
    public static String[] home_top_nameList = null;

    /** Coupon codes already applied to the one order being paid: gift, account and free-shipping ones. */
    public static List<String> one_Order_LqList = new ArrayList<String>();
    /**
     * Starts as an empty list rather than null, so callers can add to it without a null check;
     * entries stay until some code clears it.
     */
    public static List<String> one_Order_AccList = new ArrayList<String>();
    /**
     * Same lifetime as the two lists above: shared by every screen until cleared.
     */
    public static List<String> one_Order_FreeList = new ArrayList<String>();
}
