package com.evdator.android.util.type;

public enum ExtraKey {

    /**
     * Intent extra that carries a user's username.
     */
    Username("username");

    private final String value;

    ExtraKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
