/*
 * Two membership levels, pro and maestro, each exposing a lowercase string value.
 */
package com.evdator.android.util.type;

public enum MembershipLevel {

    Pro("pro"), Maestro("maestro");

    private final String value;

    MembershipLevel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
