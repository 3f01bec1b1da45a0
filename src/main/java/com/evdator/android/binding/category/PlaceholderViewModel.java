/*
 * Declares an observable type with no fields or getters of its own.
 */
package com.evdator.android.binding.category;

import android.databinding.BaseObservable;

public final class PlaceholderViewModel extends BaseObservable {
}
