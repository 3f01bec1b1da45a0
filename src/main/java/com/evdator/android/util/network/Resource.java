/*
 * Immutable carrier of a status, optional data and an optional WrappedException. Instances come
 * only from factory methods, because the constructor is private. success sets no error, error
 * keeps both the cause and any data passed, and loading carries data that may be null.
 */
package com.evdator.android.util.network;

import com.evdator.android.util.error.WrappedException;

public final class Resource<T> {
    private final T data;
    private final WrappedException error;
    private final ResourceStatus status;

    public static final Companion Companion = new Companion();

    // Static views of the Companion members (what @JvmStatic gives), so that Kotlin callers reach them.
    public static <T> Resource<T> success(T data) { return Companion.success(data); }
    public static <T> Resource<T> error(WrappedException error, T data) { return Companion.error(error, data); }
    public static <T> Resource<T> loading(T data) { return Companion.loading(data); }

    public final ResourceStatus getStatus() {
        return this.status;
    }

    public final T getData() {
        return this.data;
    }

    public final WrappedException getError() {
        return this.error;
    }

    private Resource(ResourceStatus status, T data, WrappedException error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static final class Companion {
        private Companion() {
        }

        public final <T> Resource<T> success(T data) {
            return new Resource(ResourceStatus.SUCCESS, data, null);
        }

        /**
         * Data is kept alongside the error so observers can still show cached values;
         * NetworkBoundResource passes the current local data here.
         */
        public final <T> Resource<T> error(WrappedException error, T data) {
            return new Resource(ResourceStatus.ERROR, data, error);
        }

        public final <T> Resource<T> loading(T data) {
            return new Resource(ResourceStatus.LOADING, data, null);
        }

    }
}
