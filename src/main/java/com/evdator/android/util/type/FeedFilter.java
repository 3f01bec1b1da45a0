/*
 * Three feed filters, each holding a lowercase string matching its name, returned by getValue.
 */
package com.evdator.android.util.type;

public enum FeedFilter {

    Default("default"), Curated("curated"), Following("following");

    private final String value;

    FeedFilter(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
