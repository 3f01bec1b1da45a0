/*
 * Holds two identical int tables, indexed by ResourceStatus ordinal, that turn LOADING into 1,
 * ERROR into 2 and SUCCESS into 3 so a load state can be branched on.
 */
package com.evdator.android.view.missiondetail;

import com.evdator.android.util.network.ResourceStatus;

/** Maps {@link ResourceStatus} ordinals to switch case numbers. */
public final class LoadStateSwitchMapC {
   /**
    * One slot per ResourceStatus constant, and a constant with no assignment below reads 0.
    */
   public static final int[] $SwitchMap$com$evdator$android$util$resource$Status = new int[ResourceStatus.values().length];
   public static final int[] $SwitchMap$com$evdator$android$util$resource$Status$;

   static {
      $SwitchMap$com$evdator$android$util$resource$Status[ResourceStatus.LOADING.ordinal()] = 1;
      $SwitchMap$com$evdator$android$util$resource$Status[ResourceStatus.ERROR.ordinal()] = 2;
      $SwitchMap$com$evdator$android$util$resource$Status[ResourceStatus.SUCCESS.ordinal()] = 3;
      // Created and filled in the static block with the same values as the first table.
      $SwitchMap$com$evdator$android$util$resource$Status$ = new int[ResourceStatus.values().length];
      $SwitchMap$com$evdator$android$util$resource$Status$[ResourceStatus.LOADING.ordinal()] = 1;
      $SwitchMap$com$evdator$android$util$resource$Status$[ResourceStatus.ERROR.ordinal()] = 2;
      $SwitchMap$com$evdator$android$util$resource$Status$[ResourceStatus.SUCCESS.ordinal()] = 3;
   }
}
