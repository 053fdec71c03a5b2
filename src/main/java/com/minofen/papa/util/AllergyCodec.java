package com.minofen.papa.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the health data kept in the settings and sent to the server into the text the profile
 * screens show, and back. Decoding text that is already decoded leaves it as it is.
 */
public class AllergyCodec {
    // the preset allergens; an allergen's code is its place in this list, counted from 1
    private static final int[] ALLERGENS = {
            R.string.allergy_dust, R.string.allergy_mites, R.string.allergy_seafood,
            R.string.allergy_milk, R.string.allergy_drug, R.string.allergy_egg,
            R.string.allergy_pollen, R.string.allergy_meat, R.string.allergy_soy,
            R.string.allergy_nut, R.string.allergy_fruit};
    // a height or weight as kept: a number or a range, e.g. "170" or "165-170"
    private static final Pattern AMOUNT = Pattern.compile("^[0-9.]+([-~][0-9.]+)?");
    // a blood group letter standing alone, e.g. in "AB型" or "Type O"
    private static final Pattern BLOOD_GROUP = Pattern.compile("(?<![A-Za-z])(AB|A|B|O)(?![A-Za-z])");

    // ---- allergies: "1,5,pets" <-> "Dust,Drugs,pets" ----

    public static String decodeAllergies(Context context, String codes) {
        if (TextUtils.isEmpty(codes)) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        for (String code : codes.split(",")) {
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(nameOf(context, code));
        }
        return names.toString();
    }

    public static String encodeAllergies(Context context, String names) {
        if (TextUtils.isEmpty(names)) {
            return "";
        }
        StringBuilder codes = new StringBuilder();
        for (String name : names.split(",")) {
            if (codes.length() > 0) {
                codes.append(",");
            }
            codes.append(codeOf(context, name));
        }
        return codes.toString();
    }

    /** The code of one preset allergen's name; other text comes back as it is. */
    public static String nameToCode(String name) {
        return codeOf(BaseApplication.getInstance(), name);
    }

    private static String nameOf(Context context, String code) {
        try {
            int n = Integer.parseInt(code.trim());
            if (n >= 1 && n <= ALLERGENS.length) {
                return context.getString(ALLERGENS[n - 1]);
            }
        } catch (NumberFormatException e) {
            // typed by the user, not a code
        }
        return code;
    }

    private static String codeOf(Context context, String name) {
        for (int i = 0; i < ALLERGENS.length; i++) {
            if (context.getString(ALLERGENS[i]).equals(name)) {
                return String.valueOf(i + 1);
            }
        }
        return name;
    }

    // ---- special cases: kept as the user typed them ----

    public static String decodeSpecialCases(Context context, String text) {
        return text == null ? "" : text;
    }

    public static String encodeSpecialCases(Context context, String text) {
        return text == null ? "" : text;
    }

    // ---- height and weight: "170" <-> "170cm", "55-60" <-> "55-60kg" ----

    public static String decodeHeight(Context context, String value) {
        return withUnit(value, "cm");
    }

    public static String encodeHeight(Context context, String text) {
        return amountOf(text);
    }

    public static String decodeWeight(Context context, String value) {
        return withUnit(value, "kg");
    }

    public static String encodeWeight(Context context, String text) {
        return amountOf(text);
    }

    private static String withUnit(String value, String unit) {
        if (value == null) {
            return "";
        }
        Matcher m = AMOUNT.matcher(value);
        return m.find() && m.end() == value.length() ? value + unit : value;
    }

    private static String amountOf(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = AMOUNT.matcher(text.trim());
        return m.find() ? m.group() : text;
    }

    // ---- blood group: "AB" <-> the blood type list's item, e.g. "AB型" ----

    public static String decodeBlood(Context context, String group) {
        if (TextUtils.isEmpty(group)) {
            return "";
        }
        try {
            for (String item : context.getResources().getStringArray(R.array.registBloodType)) {
                if (group.equals(encodeBlood(context, item))) {
                    return item;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return group;
    }

    public static String encodeBlood(Context context, String text) {
        if (text == null) {
            return "";
        }
        Matcher m = BLOOD_GROUP.matcher(text);
        return m.find() ? m.group(1) : text;
    }

    // ---- sex: kept as "男" / "女"; shown in Chinese as kept, else as "male" / "Female" ----

    public static String decodeSex(Context context, String sex) {
        if (AppHelper.isChineseEnv()) {
            return sex == null ? "" : sex;
        }
        return "男".equals(sex) ? "male" : "Female";
    }
}
