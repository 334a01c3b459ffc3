package com.garlenor.common.pinyin;

import java.nio.charset.Charset;

/**
 * 汉字拼音首字母
 * <p>
 * The first-level characters of GB2312 (0xB0A1-0xD7F9) are ordered by pinyin, so the initial of such
 * a character is found from the code range it falls in.
 */
public class PinYin {

    /**
     * GB2312 code at which each initial starts; the last value ends the first level.
     */
    private static final int[] GB_START = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    /**
     * Pairs by index with GB_START, which has one more entry, so the range ends at GB_START[i + 1]
     * and never run out of bounds.
     */
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * 获取拼音首字母
     *
     * @param c 字符
     * @return 汉字的拼音首字母（小写）；不是一级汉字时返回字符本身
     */
    public static Character getFirstLetter(char c) {
        // ASCII is returned unchanged.
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // A character GB2312 cannot encode becomes a replacement of another length, so it is
        // returned as is.
        if (bytes.length != 2) {
            return c;
        }
        // & 0xFF undoes Java's signed bytes. For example, byte -80 becomes 0xB0 rather than a
        // negative int.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= GB_START[i] && code < GB_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
