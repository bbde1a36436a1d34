/*
 * Limits a text field to a decimal number with a bounded count of integer and fraction digits. The
 * constructor builds one regular expression, and filter checks the text as it would read after
 * each edit.
 */
package com.belrotec.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框数字过滤
 *
 */
public class DecimalDigitsInputFilter implements InputFilter {


    private String mRegex = "";

    /**
     * 构造函数 初始一个过滤器限定整数位和小数位的大小 参数只可为整数 1~inf
     *
     * @param allDigits     整数位的限定
     * @param decimalDigits 小数位的限定
     */
    public DecimalDigitsInputFilter(int allDigits, int decimalDigits) {

        // 计算首位以外的整数位数是多少
        allDigits = allDigits - 1;
        allDigits = allDigits <= 0 ? 0 : allDigits;

        // 初始化正则，最多N位小数 为0时只可输入整数
        decimalDigits = decimalDigits <= 0 ? 0 : decimalDigits;
        // Example: (3, 2) allows one leading digit plus up to two more, then an optional dot with
        // up to two digits, so 123.45 matches and 1234 does not.
        mRegex = String.format(Locale.US, "(([0-9]{1})([0-9]{0,%d})?)?(\\.[0-9]{0,%d})?", allDigits, decimalDigits);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 保存输入后的文本
        StringBuilder input = new StringBuilder(dest);

        // 清除掉被替换的文本
        input.replace(dstart, dend, source.subSequence(start, end).toString());

        // 和正则比对
        Matcher matcher = Pattern.compile(mRegex).matcher(input.toString());
        if (!matcher.matches()) {
            // When a deletion (empty source) would leave invalid text, returning the removed span
            // keeps that text in place.
            if (source.length() == 0)
                return dest.subSequence(dstart, dend);
            return "";
        }

        // Returning null tells the framework to accept the edit unchanged.
        return null;
    }

}
