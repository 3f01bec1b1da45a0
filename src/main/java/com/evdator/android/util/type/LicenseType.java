/*
 * Two license kinds, editorial and commercial, each exposing a lowercase string value.
 */
package com.evdator.android.util.type;

public enum LicenseType {

    Editorial("editorial"), Commercial("commercial");

    private final String value;

    LicenseType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
