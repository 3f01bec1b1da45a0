/*
 * Five sort fields, each holding the lowercase string returned by getValue; for example MegaPixels
 * gives "megapixels".
 */
package com.evdator.android.util.type;

public enum SortField {

    Username("username"), Orientation("orientation"), MegaPixels("megapixels"), License("license"), Keywords("keywords");

    private final String value;

    SortField(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
