package com.evdator.android.view.manage;

import com.evdator.android.util.state.LoadState;

// Maps load states to switch case indexes.
public final class LoadStateOrdinalsA {
    /**
     * Indexed by ordinal. Any state not listed keeps 0, which matches no case.
     */
    public static final int[] LOAD_STATE_MAPPING = new int[LoadState.values().length];

    static {
        LOAD_STATE_MAPPING[LoadState.LOADING.ordinal()] = 1;
        LOAD_STATE_MAPPING[LoadState.ERROR.ordinal()] = 2;
        LOAD_STATE_MAPPING[LoadState.SUCCESS.ordinal()] = 3;
    }
}
