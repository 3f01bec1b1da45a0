/*
 * Three badge kinds, each holding a short uppercase code returned by getValue.
 */
package com.evdator.android.util.type;

public enum BadgeType {

    Pro("ABP"), Maestro("ABM"), PixerferChoice("PC");

    private final String value;

    BadgeType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
