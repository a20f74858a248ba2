package com.wellevia.global.base.utils;

public class StringUtils {

    /** Null-safe trim: null becomes an empty string. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * The keys are stored encoded in the settings. No decoder is written here: the value is
     * returned as given.
     */
    public static String decode(String value) {
        return value;
    }
}
