/*
 * Two prize kinds whose getValue strings are uppercase, unlike most enums here.
 */
package com.evdator.android.util.type;

public enum PrizeType {

    Winner("WINNER"), Consolation("CONSOLATION");

    private final String value;

    PrizeType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
