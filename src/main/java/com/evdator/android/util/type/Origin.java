/*
 * Two origins, system and user, each exposing a lowercase string value.
 */
package com.evdator.android.util.type;

public enum Origin {

    System("system"), User("user");

    private final String value;

    Origin(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
