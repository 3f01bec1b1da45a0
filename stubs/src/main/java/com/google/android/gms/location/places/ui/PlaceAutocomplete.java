// Stand-in for Google Play services Places (com.google.android.gms.location.places.ui), which no
// registry serves: only the members of PlaceAutocomplete that the app calls. Instead of Google's
// place search, the intent opens PlaceAutocompleteActivity, where the user types the place name.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/** Starts the place picker and reads its result. */
public class PlaceAutocomplete {

    /** The picker covers the whole screen. */
    public static final int MODE_FULLSCREEN = 1;

    /** Result code of a picker that failed; {@link #getStatus} tells why. */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    static final String EXTRA_PLACE_NAME = "place_name";
    static final String EXTRA_STATUS = "status";
    static final String EXTRA_MODE = "mode";

    /** Builds the intent that starts the picker for a result. */
    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceAutocompleteActivity.class).putExtra(EXTRA_MODE, mode);
        }
    }

    /** The place in a picker's RESULT_OK data, or null when it holds none. */
    public static Place getPlace(Context context, Intent intent) {
        final String name = intent != null ? intent.getStringExtra(EXTRA_PLACE_NAME) : null;
        if (name == null) {
            return null;
        }
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }
        };
    }

    /** Why a picker ended: the status in its data, success when it holds a place, else an error. */
    public static Status getStatus(Context context, Intent intent) {
        if (intent != null) {
            Status status = intent.getParcelableExtra(EXTRA_STATUS);
            if (status != null) {
                return status;
            }
            if (intent.hasExtra(EXTRA_PLACE_NAME)) {
                return Status.RESULT_SUCCESS;
            }
        }
        return new Status(CommonStatusCodes.ERROR);
    }
}
