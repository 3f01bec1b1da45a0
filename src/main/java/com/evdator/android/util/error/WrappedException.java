/*
 * Checked exception that only wraps another Throwable as its cause.
 */
package com.evdator.android.util.error;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
