/*
 * Builds two static tables, both filled once when the class loads, that turn a ResourceStatus
 * ordinal into a case number: LOADING gives 1, ERROR gives 2 and SUCCESS gives 3. They are
 * separate arrays, so a write to one leaves the other unchanged.
 */
package com.evdator.android.view.manage;

import com.evdator.android.util.network.ResourceStatus;

// Maps load states to switch case indexes for two separate switches.
public final class LoadStateOrdinalsD {
    public static final int[] LOAD_STATE_MAPPING = new int[ResourceStatus.values().length];
    public static final int[] SECOND_LOAD_STATE_MAPPING;

    static {
        LOAD_STATE_MAPPING[ResourceStatus.LOADING.ordinal()] = 1;
        LOAD_STATE_MAPPING[ResourceStatus.ERROR.ordinal()] = 2;
        LOAD_STATE_MAPPING[ResourceStatus.SUCCESS.ordinal()] = 3;
        // This table is created inside the static block rather than at its declaration, so this
        // line must stay ahead of the three writes below it.
        SECOND_LOAD_STATE_MAPPING = new int[ResourceStatus.values().length];
        SECOND_LOAD_STATE_MAPPING[ResourceStatus.LOADING.ordinal()] = 1;
        SECOND_LOAD_STATE_MAPPING[ResourceStatus.ERROR.ordinal()] = 2;
        SECOND_LOAD_STATE_MAPPING[ResourceStatus.SUCCESS.ordinal()] = 3;
    }
}
