/*
 * Reads the outcome of a place picker from its result intent. The chosen place comes from the
 * "selected_place" extra and the result status from the "status" extra, each rebuilt with its
 * type's CREATOR. Both methods reject a null intent or context before reading.
 */
package com.google.android.gms.location.places.picker;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.safeparcel.SafeParcelableSerializer;

class PlaceIntentHelper {
    public static Place getPlace(Context context, Intent intent) {
        Preconditions.checkNotNull(intent, "intent must not be null");
        Preconditions.checkNotNull(context, "context must not be null");
        return SafeParcelableSerializer.deserializeFromIntentExtra(intent, "selected_place", PlaceEntity.CREATOR);
    }

    public static Status getStatus(Context context, Intent intent) {
        Preconditions.checkNotNull(intent, "intent must not be null");
        Preconditions.checkNotNull(context, "context must not be null");
        return SafeParcelableSerializer.deserializeFromIntentExtra(intent, "status", Status.CREATOR);
    }
}
