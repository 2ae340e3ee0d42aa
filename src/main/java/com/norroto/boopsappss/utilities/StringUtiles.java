/*
 * Upper-cases only the first character, in the default locale, and keeps the rest, so "hello"
 * becomes "Hello"; null or empty input comes back unchanged.
 */
package com.norroto.boopsappss.utilities;

public class StringUtiles {
    public static String capitalizeFirstLetter(String original) {
            if (original == null || original.length() == 0) {
                return original;
            }
            else
                return original.substring(0, 1).toUpperCase() + original.substring(1);
    }
}
