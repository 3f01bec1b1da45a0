/*
 * Holds one static table, filled once when the class loads, that turns a ResourceStatus ordinal
 * into a case number a switch can test.
 */
package com.evdator.android.view.manage;

import com.evdator.android.util.network.ResourceStatus;

// Maps load states to switch case indexes.
public final class LoadStateOrdinalsA {
    /**
     * Sized from values() so every ordinal is a valid index; any status not set below keeps Java's
     * default of 0, which matches none of the cases 1 to 3.
     */
    public static final int[] LOAD_STATE_MAPPING = new int[ResourceStatus.values().length];

    static {
        LOAD_STATE_MAPPING[ResourceStatus.LOADING.ordinal()] = 1;
        LOAD_STATE_MAPPING[ResourceStatus.ERROR.ordinal()] = 2;
        LOAD_STATE_MAPPING[ResourceStatus.SUCCESS.ordinal()] = 3;
    }
}
