/*
 * Two filter scopes, Me and Following, each exposing a lowercase string.
 */
package com.evdator.android.util.type;

public enum FilterScope {

    Me("me"), Following("following");

    private final String value;

    FilterScope(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
