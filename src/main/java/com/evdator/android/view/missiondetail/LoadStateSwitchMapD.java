package com.evdator.android.view.missiondetail;

import com.evdator.android.util.resource.Status;

/** Maps {@link Status} ordinals to switch case numbers. */
public final class LoadStateSwitchMapD {
   /**
    * Indexed by Status.ordinal(): 1 for LOADING, 2 for ERROR, 3 for SUCCESS, and 0 for any other
    * constant.
    */
   public static final int[] $SwitchMap$com$evdator$android$util$resource$Status = new int[Status.values().length];

   static {
      $SwitchMap$com$evdator$android$util$resource$Status[Status.LOADING.ordinal()] = 1;
      $SwitchMap$com$evdator$android$util$resource$Status[Status.ERROR.ordinal()] = 2;
      $SwitchMap$com$evdator$android$util$resource$Status[Status.SUCCESS.ordinal()] = 3;
   }
}
