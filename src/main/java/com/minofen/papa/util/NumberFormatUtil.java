package com.minofen.papa.util;

/**
 * Writes a number in Chinese numerals, e.g. "1" as "一", "12" as "十二", "25" as "二十五".
 */
public class NumberFormatUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Numbers from 0 to 99; anything else comes back as given. */
    public static String format(String number) {
        int n;
        try {
            n = Integer.parseInt(number.trim());
        } catch (Exception e) {
            return number;
        }
        if (n < 0 || n > 99) {
            return number;
        }
        if (n < 10) {
            return DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
