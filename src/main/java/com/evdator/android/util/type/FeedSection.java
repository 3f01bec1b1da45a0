/*
 * Six feed sections, each mapped to a single lowercase letter code returned by getValue.
 */
package com.evdator.android.util.type;

public enum FeedSection {

    Trending("t"), Discover("d"), EditorsPick("e"), Galleries("g"), InReview("h"), Rejected("r");

    private final String value;

    FeedSection(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
