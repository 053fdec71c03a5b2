package com.minofen.papa.util;

/**
 * The checks of names and mobile numbers that the sign-up and profile screens make.
 */
public class NameValidator {

    /** Letters (Chinese ones too) and digits only. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }

    public static boolean isValid(String name) {
        return isValidName(name);
    }

    /** A mainland mobile number: 11 digits, the first a 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
