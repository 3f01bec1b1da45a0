/*
 * Two branding options, each exposing its fixed lowercase string through getValue.
 */
package com.evdator.android.util.type;

public enum Branding {

    Evdator("evdator"), Signature("signature");

    private final String value;

    Branding(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
