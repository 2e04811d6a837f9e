/*
 * Swaps each ASCII digit in place and keeps every other character, so length and positions are
 * unchanged. Null passes through.
 */
package org.syrenia.sdk.core.util;

/**
 * Localizes texts for display: Latin digits become Persian digits.
 */
public class DateFormatter {

    public static String format(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.setCharAt(i, (char) ('\u06f0' + (c - '0')));
            }
        }
        return sb.toString();
    }
}
