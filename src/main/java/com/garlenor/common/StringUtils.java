package com.garlenor.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description 字符串处理类
 *
 */
public final class StringUtils {
	
	private StringUtils () {
		super();
	}

	/**
	 * see {@link String#format(String, Object...)}
	 * @param format
	 * @param args
	 * @return
	 */
	public static String format(String format, Object ...args) {
		return String.format(Locale.getDefault(), format, args);
	}

	/**
	 * 获取数据，以","分割字符串，是否获取空数据
	 * @param string 需要分割的字符串
	 * @param isAppendEmpty 是否获取默认的空数据
	 * @return
	 */
	public static List<String> getSplit(final String string, final boolean isAppendEmpty) {
		return getSplit(string, isAppendEmpty, true, 0);
	}

	/**
	 * 获取数据，以","分割字符串，是否获取空数据，是否大写，最大可获取数据的个数
	 * @param string 需要分割的字符串
	 * @param isAppendEmpty 是否获取默认的空数据
	 * @param isLower 是否转换成大写
	 * @param size 最大获取数据的个数
	 * @return
	 */
	public static List<String> getSplit(final String string, 
			final boolean isAppendEmpty, final boolean isLower,
			final int size) {
		return getSplit(string, ",", isAppendEmpty, isLower, size);
	}
	
	/**
	 * (zh_CN) 获取数据，以regularExpression分割字符串，是否获取空数据，是否大写，最大可获取数据的个数
	 * (en) Obtain the data string which is seperated by the regular expression 
	 * and whether to convert to upper case and obtain the maximum 
	 * number of data
	 * @param string 需要分割的字符(en) The split string
	 * @param regularExpression 正则表达式(en) The regular expression
	 * @param isAppendEmpty 是否获取默认的空数据(en) Whether obtian the default empty data
	 * @param isLower 是否转换成大写(en) Whether to convert to the upper case
	 * @param size 最大获取数据的个数(en) The maximum number of obtaining data
	 * @return
	 */
	public static List<String> getSplit(final String string, final String regularExpression, 
			final boolean isAppendEmpty, final boolean isLower, final int size) {
		// Stays null for null input (per ObjectUtils.isNotNull), so callers must handle a null
		// list as well as an empty one.
		List<String> relatedIdList = null;
		String strings[];
		String id = null;
		if(ObjectUtils.isNotNull(string)) {
			// The separator is a regular expression, so "." or "|" must be escaped; trailing empty
			// pieces are dropped by String.split.
			strings = string.split(regularExpression);
			relatedIdList = new ArrayList<String>();
			for(int i = 0; i < strings.length; i++) {
				// With isAppendEmpty false, pieces failing isNotNull are skipped, e.g. "a,,b"
				// gives [a, b], while true gives [a, , b].
				if(isAppendEmpty || ObjectUtils.isNotNull(strings[i])) {
					id = strings[i];
					// Despite its name, isLower makes every piece upper case with the default
					// locale.
					if(isLower) {
						id = StringUtils.toUpperCase(id);
					}
					relatedIdList.add(id);
					// A size of zero or less means no limit; otherwise splitting stops once size
					// items are kept, e.g. size 2 on "a,b,c" gives [a, b].
					if(size > 0 && (relatedIdList.size() >= size)) {
						break;
					}
				}
			}
		}
		return relatedIdList;
	}
	
	/**
	 * 改小写
	 * @param string
	 * @return
	 */
	public static String toLowerCase(String string) {
		return string.toLowerCase(Locale.getDefault());
	}
	
	/**
	 * 改小写
	 * @param string
	 * @param locale
	 * @return
	 */
	public static String toLowerCase(String string, final Locale locale) {
		return string.toLowerCase(locale);
	}

	/**
	 * 改大写
	 * @param string
	 * @return
	 */
	public static String toUpperCase(String string) {
		return string.toUpperCase(Locale.getDefault());
	}

	/**
	 * 改大写
	 * @param string
	 * @param locale
	 * @return
	 */
	public static String toUpperCase(String string, final Locale locale) {
		return string.toUpperCase(locale);
	}
	
	/**
	 * (zh_CN) 合并数组成为字符串
	 * (en) Concat an array to string 
	 * @param strings 字符串数组(Original string array)
	 * @return
	 */
	public static String concatArray(String ...strings) {
		String result;
		// A single argument is returned as is, so a lone null stays null, while several are joined
		// and any null becomes "null".
		if(strings.length == 1) {
			result = strings[0];
		} else {
			StringBuffer stringBuffer = new StringBuffer();
			for(String str : strings) {
				stringBuffer.append(str);
			}
			result = stringBuffer.toString();
		}
		return result;
	}

	/**
	 * (zh_CN) 对原字符串数组添加分隔符
	 * (en) Add split sign to string array 
	 * @param strings 需要添加的字符串数组(原始字符串数组)
	 * @return
	 */
	public static String addSplit(String[] strings, String separator) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			// The separator goes only between items, so ["a","b"] with "-" gives "a-b" and an
			// empty array gives "".
			stringBuilder.append((i == 0) ? "" : separator).append(strings[i]);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * 文本框空字符串判断
	 * @param value
	 * @return
	 */
	public static boolean isBlank(final String value) {
		// Whitespace-only text counts as blank, because trim removes spaces, tabs and newlines.
		if (value == null || value.trim().equals("") || value.trim().equals("\n\t")) {
			return true;
		} else {
			return false;
		}
	}
}
