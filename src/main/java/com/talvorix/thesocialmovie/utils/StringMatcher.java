package com.talvorix.thesocialmovie.utils;

/**
 * 索引列表的匹配：判断文字是否以某个索引开头
 */
public class StringMatcher {

    /**
     * True when value starts with keyword, letters compared without case; e.g. "beijing" matches
     * "B". Null or empty text never matches.
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null || value.length() == 0 || keyword.length() == 0) {
            return false;
        }
        return value.toUpperCase().startsWith(keyword.toUpperCase());
    }
}
