/*
 * Holds one int table indexed by ResourceStatus ordinal that maps LOADING to 1, ERROR to 2 and
 * SUCCESS to 3, and constants not set below read 0.
 */
package com.evdator.android.view.missiondetail;

import com.evdator.android.util.network.ResourceStatus;

/** Maps {@link ResourceStatus} ordinals to switch case numbers. */
public final class LoadStateSwitchMapD {
   public static final int[] $SwitchMap$com$evdator$android$util$resource$Status = new int[ResourceStatus.values().length];

   static {
      $SwitchMap$com$evdator$android$util$resource$Status[ResourceStatus.LOADING.ordinal()] = 1;
      $SwitchMap$com$evdator$android$util$resource$Status[ResourceStatus.ERROR.ordinal()] = 2;
      $SwitchMap$com$evdator$android$util$resource$Status[ResourceStatus.SUCCESS.ordinal()] = 3;
   }
}
