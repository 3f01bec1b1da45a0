/*
 * Two audience constants, Self and Others, each exposing a lowercase string value.
 */
package com.evdator.android.util.type;

public enum Audience {

    Self("self"), Others("others");

    private final String value;

    Audience(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
