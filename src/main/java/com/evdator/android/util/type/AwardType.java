/*
 * Three award kinds, each holding a short uppercase code returned by getValue.
 */
package com.evdator.android.util.type;

public enum AwardType {

    Mission("M"), MissionConsolation("MC"), EditorsPick("EP");

    private final String value;

    AwardType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
