/*
 * Checks passwords against two precompiled patterns; both methods return false for null.
 */
package com.priromex.common;

import java.util.regex.Pattern;

/**
 * 正则验证
 */
public class RegExpValidatorUtils {

    // 密码长度6-18位
    private static final Pattern PASSWORD_LENGTH = Pattern.compile("^.{6,18}$");
    // 密码同时有字母和数字
    private static final Pattern PASSWORD_NUMBER = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z]).*$");

    /**
     * 密码长度是否为6-18位
     */
    public static boolean IsPasswLength(String str) {
        // The whole string must be 6 to 18 characters, so "abc12" fails at 5.
        return str != null && PASSWORD_LENGTH.matcher(str).matches();
    }

    /**
     * 密码是否同时有字母和数字
     */
    public static boolean IsPasswordNumber(String str) {
        // Needs at least one digit and one ASCII letter anywhere in the string: "abc123" passes
        // and "abcdef" fails.
        return str != null && PASSWORD_NUMBER.matcher(str).matches();
    }
}
