package com.minofen.papa.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks on what the user types: names, phone and ID numbers, emoji.
 */
public class StringUtils {
    // Chinese characters, letters and digits, e.g. "小明", "Mom", "Li2"
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    // letters of any script, digits, blanks and . ' - e.g. "Anne-Marie O'Neil"
    private static final Pattern OVERSEAS_NAME = Pattern.compile("^[\\p{L}\\p{N} .'\\-]+$");
    // Chinese characters, parts may be joined by a middle dot, e.g. "张三", "阿依古丽·买买提"
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    // Latin letters with blanks and . ' - e.g. "John A. Smith"
    private static final Pattern ENGLISH_NAME = Pattern.compile("^[A-Za-z][A-Za-z .'\\-]*$");
    // mainland mobile numbers: 11 digits starting with 1
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidOverseasName(String name) {
        return name != null && name.trim().length() > 0 && OVERSEAS_NAME.matcher(name).matches();
    }

    public static boolean isValidChineseName(String name) {
        return name != null && CHINESE_NAME.matcher(name).matches();
    }

    public static boolean isValidEnglishName(String name) {
        return name != null && ENGLISH_NAME.matcher(name).matches();
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** A 15-digit ID card number, or an 18-character one whose last character checks out. */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2190 && cp <= 0x21FF)
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D;
    }

    /** Keeps emoji out of an input field, in addition to the filters it has. */
    public static void applyInputFilter(EditText editText) {
        InputFilter noEmoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return containsEmoji(source.subSequence(start, end).toString()) ? "" : null;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noEmoji;
        editText.setFilters(filters);
    }
}
