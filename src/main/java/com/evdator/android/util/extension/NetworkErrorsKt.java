/*
 * Reports true only for UnknownHostException or SocketTimeoutException, including their
 * subclasses; null and all other throwables give false.
 */
package com.evdator.android.util.extension;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class NetworkErrorsKt {

    public static final boolean isNetworkError(Throwable $receiver) {
        if ($receiver instanceof UnknownHostException || $receiver instanceof SocketTimeoutException) {
            return true;
        }
        return false;
    }
}
