/*
 * Static logging facade: every v, i, d, w and e overload funnels into log with a level constant,
 * and the overloads differ only in whether the tag and message arrive as strings or as string
 * resource ids. Resource ids are resolved by getString against the Application stored by init, so
 * init must run before any int overload is used. When no tag is given, getDefaultTag names the
 * calling class and method from the current stack. log then passes the tag to formatTag, which
 * appends the caller's source file and line.
 */
package com.belrotec.utils;

import android.app.Application;
import android.support.annotation.StringRes;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Log日志工具类
 * <pre>
 * v -> VERBOSE
 * i -> INFO
 * d -> DEBUG
 * w -> WARM
 * e -> ERROR
 * </pre>
 * 未指定TAG时，使用调用处的类名和方法名作为默认TAG
 */
public class LogUtils {
    /**
     * Always throws, so the class is usable only through its static members, even if the
     * constructor is reached by reflection.
     */
    private LogUtils() {
        throw new Error("Do not need instantiate!!!");
    }

    /**
     * 初始化调用
     */
    public static void init(Application context, TAG level) {
        // Held weakly, so this class does not keep the Application alive; getString dereferences
        // it on each resource lookup.
        mContext = new WeakReference<>(context);
        mLogLevel = level;
    }

    private static WeakReference<Application> mContext;
    /**
     * Stays EVERYTHING when init is never called.
     */
    private static TAG mLogLevel = TAG.EVERYTHING;

    /**
     * The default tag is computed in this method's own frame, which is what the fixed stack depth
     * in getDefaultTag relies on; passing through another helper first would shift the frames and
     * name the wrong caller.
     */
    public static void v(final String msg) {
        v(getDefaultTag(), msg);
    }

    /**
     * The message resource is resolved before anything is logged, so calling this before init
     * throws NullPointerException from getString.
     */
    public static void v(final @StringRes int msgResId) {
        v(getDefaultTag(), getString(msgResId));
    }

    public static void v(final String msg, final Throwable throwable) {
        v(getDefaultTag(), msg, throwable);
    }

    public static void v(final @StringRes int msgResId, final Throwable throwable) {
        v(getDefaultTag(), getString(msgResId), throwable);
    }

    /**
     * Two-argument forms pass a null throwable on to the matching three-argument overload.
     */
    public static void v(final String tag, final String msg) {
        v(tag, msg, null);
    }

    /**
     * An int first argument is read as a tag resource id here, while v(int) and v(int, Throwable)
     * read it as a message id; the overload is chosen only by parameter types.
     */
    public static void v(final @StringRes int tagResId, final String msg) {
        v(getString(tagResId), msg, null);
    }

    public static void v(final String tag, final @StringRes int msgResId) {
        v(tag, getString(msgResId), null);
    }

    public static void v(final @StringRes int tagResId, final @StringRes int msgResId) {
        v(getString(tagResId), getString(msgResId), null);
    }

    /**
     * The four three-argument VERBOSE overloads are the only ones that call log directly; every
     * other v overload reaches log through one of them.
     */
    public static void v(final String tag, final String msg, final Throwable throwable) {
        log(TAG.VERBOSE, tag, msg, throwable);
    }

    public static void v(final @StringRes int tagResId, final String msg, final Throwable throwable) {
        log(TAG.VERBOSE, getString(tagResId), msg, throwable);
    }

    public static void v(final String tag, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.VERBOSE, tag, getString(msgResId), throwable);
    }

    public static void v(final @StringRes int tagResId, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.VERBOSE, getString(tagResId), getString(msgResId), throwable);
    }

    /**
     * INFO overloads mirror the VERBOSE set one for one and end in log with TAG.INFO.
     */
    public static void i(final String msg) {
        i(getDefaultTag(), msg);
    }

    public static void i(final @StringRes int msgResId) {
        i(getDefaultTag(), getString(msgResId));
    }

    public static void i(final String msg, final Throwable throwable) {
        i(getDefaultTag(), msg, throwable);
    }

    public static void i(final @StringRes int msgResId, final Throwable throwable) {
        i(getDefaultTag(), getString(msgResId), throwable);
    }

    public static void i(final String tag, final String msg) {
        i(tag, msg, null);
    }

    public static void i(final @StringRes int tagResId, final String msg) {
        i(getString(tagResId), msg, null);
    }

    public static void i(final String tag, final @StringRes int msgResId) {
        i(tag, getString(msgResId), null);
    }

    public static void i(final @StringRes int tagResId, final @StringRes int msgResId) {
        i(getString(tagResId), getString(msgResId), null);
    }

    public static void i(final String tag, final String msg, final Throwable throwable) {
        log(TAG.INFO, tag, msg, throwable);
    }

    public static void i(final @StringRes int tagResId, final String msg, final Throwable throwable) {
        log(TAG.INFO, getString(tagResId), msg, throwable);
    }

    public static void i(final String tag, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.INFO, tag, getString(msgResId), throwable);
    }

    public static void i(final @StringRes int tagResId, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.INFO, getString(tagResId), getString(msgResId), throwable);
    }

    /**
     * DEBUG overloads follow the same pattern; MiPushUtil's SDK logger calls d with the fixed tag
     * MITAG.
     */
    public static void d(final String msg) {
        d(getDefaultTag(), msg);
    }

    public static void d(final @StringRes int msgResId) {
        d(getDefaultTag(), getString(msgResId));
    }

    public static void d(final String msg, final Throwable throwable) {
        d(getDefaultTag(), msg, throwable);
    }

    public static void d(final @StringRes int msgResId, final Throwable throwable) {
        d(getDefaultTag(), getString(msgResId), throwable);
    }

    public static void d(final String tag, final String msg) {
        d(tag, msg, null);
    }

    public static void d(final @StringRes int tagResId, final String msg) {
        d(getString(tagResId), msg, null);
    }

    public static void d(final String tag, final @StringRes int msgResId) {
        d(tag, getString(msgResId), null);
    }

    public static void d(final @StringRes int tagResId, final @StringRes int msgResId) {
        d(getString(tagResId), getString(msgResId), null);
    }

    public static void d(final String tag, final String msg, final Throwable throwable) {
        log(TAG.DEBUG, tag, msg, throwable);
    }

    public static void d(final @StringRes int tagResId, final String msg, final Throwable throwable) {
        log(TAG.DEBUG, getString(tagResId), msg, throwable);
    }

    public static void d(final String tag, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.DEBUG, tag, getString(msgResId), throwable);
    }

    public static void d(final @StringRes int tagResId, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.DEBUG, getString(tagResId), getString(msgResId), throwable);
    }

    /**
     * Warning overloads pass TAG.WARM, the enum constant as spelled.
     */
    public static void w(final String msg) {
        w(getDefaultTag(), msg);
    }

    public static void w(final @StringRes int msgResId) {
        w(getDefaultTag(), getString(msgResId));
    }

    public static void w(final String msg, final Throwable throwable) {
        w(getDefaultTag(), msg, throwable);
    }

    public static void w(final @StringRes int msgResId, final Throwable throwable) {
        w(getDefaultTag(), getString(msgResId), throwable);
    }

    public static void w(final String tag, final String msg) {
        w(tag, msg, null);
    }

    public static void w(final @StringRes int tagResId, final String msg) {
        w(getString(tagResId), msg, null);
    }

    public static void w(final String tag, final @StringRes int msgResId) {
        w(tag, getString(msgResId), null);
    }

    public static void w(final @StringRes int tagResId, final @StringRes int msgResId) {
        w(getString(tagResId), getString(msgResId), null);
    }

    public static void w(final String tag, final String msg, final Throwable throwable) {
        log(TAG.WARM, tag, msg, throwable);
    }

    public static void w(final @StringRes int tagResId, final String msg, final Throwable throwable) {
        log(TAG.WARM, getString(tagResId), msg, throwable);
    }

    public static void w(final String tag, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.WARM, tag, getString(msgResId), throwable);
    }

    public static void w(final @StringRes int tagResId, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.WARM, getString(tagResId), getString(msgResId), throwable);
    }

    /**
     * ERROR overloads follow the same pattern, with the extra e(Throwable) form below.
     */
    public static void e(final String msg) {
        e(getDefaultTag(), msg);
    }

    public static void e(final @StringRes int msgResId) {
        e(getDefaultTag(), getString(msgResId));
    }

    /**
     * Logs only the throwable's message under the default tag, not the throwable itself; a null
     * throwable throws NullPointerException here, and a throwable without a message logs a null
     * message.
     */
    public static void e(final Throwable throwable) {
        e(getDefaultTag(), throwable.getMessage());
    }

    public static void e(final String msg, final Throwable throwable) {
        e(getDefaultTag(), msg, throwable);
    }

    public static void e(final @StringRes int msgResId, final Throwable throwable) {
        e(getDefaultTag(), getString(msgResId), throwable);
    }

    public static void e(final String tag, final String msg) {
        e(tag, msg, null);
    }

    public static void e(final @StringRes int tagResId, final String msg) {
        e(getString(tagResId), msg, null);
    }

    public static void e(final String tag, final @StringRes int msgResId) {
        e(tag, getString(msgResId), null);
    }

    public static void e(final @StringRes int tagResId, final @StringRes int msgResId) {
        e(getString(tagResId), getString(msgResId), null);
    }

    public static void e(final String tag, final String msg, final Throwable throwable) {
        log(TAG.ERROR, tag, msg, throwable);
    }

    public static void e(final @StringRes int tagResId, final String msg, final Throwable throwable) {
        log(TAG.ERROR, getString(tagResId), msg, throwable);
    }

    public static void e(final String tag, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.ERROR, tag, getString(msgResId), throwable);
    }

    public static void e(final @StringRes int tagResId, final @StringRes int msgResId, final Throwable throwable) {
        log(TAG.ERROR, getString(tagResId), getString(msgResId), throwable);
    }

    // 只格式化TAG，不输出日志
    private static void log(final TAG level, final String tagStr, String msg, final Throwable throwable) {
        // The formatted tag is kept in a local named TAG, which shadows the enum inside this
        // method.
        final String TAG = formatTag(tagStr);
    }

    private static String getDefaultTag() {
        // Index 4 counts past two runtime frames (the dalvik.system.VMStack and
        // Thread.getStackTrace frames that formatTag also skips), then this method, then the
        // public overload that evaluated it, and lands on that overload's caller. The result is
        // therefore right only when this is called directly inside a one-step public overload.
        final StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // For example, d("x") called from MainActivity.onCreate yields the full class name
        // followed by ".onCreate".
        return String.format(Locale.getDefault(), "%s.%s", caller.getClassName(), caller.getMethodName());
    }

    private static String formatTag(String tagStr) {
        // Walks the frames from the innermost outward and stops at the first frame that belongs
        // neither to the runtime's stack helpers nor to this class.
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (final StackTraceElement element : elements) {
            // Called from here, getDefaultTag sees formatTag at depth 3 and log at depth 4, so it
            // returns "com.belrotec.utils.LogUtils.log". A frame is skipped when its class name is
            // a substring of that string, which covers the LogUtils frames.
            if (element.getClassName().contains("dalvik.system.VMStack")
                    || element.getClassName().equals(Thread.class.getName())
                    || getDefaultTag().contains(element.getClassName())) {
                continue;
            } else {
                tagStr = String.format(Locale.getDefault(), "%s(%s:%s)", tagStr, element.getFileName(), element.getLineNumber());
                break;
            }
        }
        return tagStr;
    }

    private static String getString(@StringRes int resId) {
        // Only checks that init ran; the message says where init should be called.
        if (mContext == null) {
            throw new NullPointerException("please call init() in the Application class");
        }
        // Looked up through the Application's resources, so the text follows the app's current
        // configuration.
        return mContext.get().getString(resId);
    }

    /**
     * Levels are ordered from EVERYTHING to NOTHING. log receives one of the middle five, and init
     * stores one in mLogLevel.
     */
    public static enum TAG {
        EVERYTHING, VERBOSE, INFO, DEBUG, WARM, ERROR, NOTHING
    }
}
