/*
 * Contest filters whose strings differ from their names: Ongoing gives "current" and Closed gives
 * "past".
 */
package com.evdator.android.util.type;

public enum ContestStatus {

    Ongoing("current"), Joined("joined"), Closed("past");

    private final String value;

    ContestStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
