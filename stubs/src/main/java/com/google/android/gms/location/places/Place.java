// Stand-in for Google Play services Places (com.google.android.gms.location.places), which no
// registry serves: only the member of Place that the app calls.
package com.google.android.gms.location.places;

/** A place chosen by the user. */
public interface Place {

    /** The place's name as the user chose it. */
    CharSequence getName();
}
