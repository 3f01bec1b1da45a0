/*
 * Five size tiers, each holding a fixed comma-separated string that getValue returns unchanged.
 */
package com.evdator.android.util.type;

public enum ImageSize {
    Small("gte-1,lte-3"),
    Medium("gte-3,lte-4"),
    Large("gte-4,lte-12"),
    XLarge("gte-12,lte-24"),
    XXLarge("gte-24");

    private final String value;

    ImageSize(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
