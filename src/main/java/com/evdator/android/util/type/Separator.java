/*
 * Space and comma separators as one-character strings; Delimiters builds its array from these.
 */
package com.evdator.android.util.type;

public enum Separator {

    Space(" "), Comma(",");

    private final String value;

    Separator(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
