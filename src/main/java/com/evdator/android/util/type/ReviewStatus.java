/*
 * Four review states, None through Rejected, each exposing the lowercase string returned by
 * getValue.
 */
package com.evdator.android.util.type;

public enum ReviewStatus {

    None("none"), Pending("pending"), Approved("approved"), Rejected("rejected");

    private final String value;

    ReviewStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
