/*
 * Two account kinds, each carrying the lowercase string its getValue returns.
 */
package com.evdator.android.util.type;

public enum AccountType {

    Personal("personal"), Business("business");

    private final String value;

    AccountType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
