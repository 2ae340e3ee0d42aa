/*
 * Checks an email address against one precompiled pattern: a local part, an @, then a domain with
 * at least one dotted label.
 */
package com.norroto.boopsappss.utilities;

import java.util.regex.Pattern;

public class Validation {

    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    public static boolean isValidEmail(String email) {
        // A null address is invalid rather than an error, and matches() needs the whole string to
        // fit, so "a@b" or surrounding spaces fail.
        return email != null && EMAIL.matcher(email).matches();
    }
}
