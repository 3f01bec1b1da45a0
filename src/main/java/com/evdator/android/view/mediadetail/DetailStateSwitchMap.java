/*
 * Maps each ResourceStatus constant to a small case number for switch statements: LOADING to 1,
 * ERROR to 2, SUCCESS to 3, and any other constant to the array default 0. Five public tables hold
 * that mapping, and a switch reads table[status.ordinal()] and branches on the number it gets. All
 * five are filled together in the static initializer, so the first use of any field loads the
 * class and makes every table ready.
 */
package com.evdator.android.view.mediadetail;

import com.evdator.android.util.network.ResourceStatus;

/**
 * Ordinal lookup tables used by switches over {@link ResourceStatus}.
 */
public final class DetailStateSwitchMap {
    /**
     * This table is allocated by its own field initializer, which runs before the static block in
     * textual order, so the block can write into it straight away.
     */
    public static final int[] $SwitchMap$com$evdator$android$util$network$Status = new int[ResourceStatus.values().length];
    public static final int[] $SwitchMap$com$evdator$android$util$network$Status$;
    public static final int[] $SwitchMap$com$evdator$android$util$network$Status$$;
    public static final int[] $SwitchMap$com$evdator$android$util$network$Status$$$;
    public static final int[] $SwitchMap$com$evdator$android$util$network$Status$$$$;

    static {
        // Each table is sized from ResourceStatus.values().length. A constant added to Status later keeps
        // slot 0, which matches no case and falls to the default branch. Reordering constants does
        // no harm because slots are filled by ordinal() when the class loads.
        $SwitchMap$com$evdator$android$util$network$Status[ResourceStatus.LOADING.ordinal()] = 1;
        // Example: if ERROR's ordinal were 1, slot 1 would hold 2, and a switch on ERROR would
        // take case 2.
        $SwitchMap$com$evdator$android$util$network$Status[ResourceStatus.ERROR.ordinal()] = 2;
        $SwitchMap$com$evdator$android$util$network$Status[ResourceStatus.SUCCESS.ordinal()] = 3;
        // The other four fields are blank finals, so each one is allocated here exactly once,
        // before any of its slots are written.
        $SwitchMap$com$evdator$android$util$network$Status$ = new int[ResourceStatus.values().length];
        $SwitchMap$com$evdator$android$util$network$Status$[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$com$evdator$android$util$network$Status$[ResourceStatus.ERROR.ordinal()] = 2;
        $SwitchMap$com$evdator$android$util$network$Status$[ResourceStatus.SUCCESS.ordinal()] = 3;
        $SwitchMap$com$evdator$android$util$network$Status$$ = new int[ResourceStatus.values().length];
        $SwitchMap$com$evdator$android$util$network$Status$$[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$com$evdator$android$util$network$Status$$[ResourceStatus.ERROR.ordinal()] = 2;
        $SwitchMap$com$evdator$android$util$network$Status$$[ResourceStatus.SUCCESS.ordinal()] = 3;
        $SwitchMap$com$evdator$android$util$network$Status$$$ = new int[ResourceStatus.values().length];
        $SwitchMap$com$evdator$android$util$network$Status$$$[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$com$evdator$android$util$network$Status$$$[ResourceStatus.ERROR.ordinal()] = 2;
        $SwitchMap$com$evdator$android$util$network$Status$$$[ResourceStatus.SUCCESS.ordinal()] = 3;
        $SwitchMap$com$evdator$android$util$network$Status$$$$ = new int[ResourceStatus.values().length];
        $SwitchMap$com$evdator$android$util$network$Status$$$$[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$com$evdator$android$util$network$Status$$$$[ResourceStatus.ERROR.ordinal()] = 2;
        $SwitchMap$com$evdator$android$util$network$Status$$$$[ResourceStatus.SUCCESS.ordinal()] = 3;
    }
}
