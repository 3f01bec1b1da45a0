/*
 * Two listing modes, default and curated, each exposing a lowercase string value.
 */
package com.evdator.android.util.type;

public enum ListingType {

    Default("default"), Curated("curated");

    private final String value;

    ListingType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
