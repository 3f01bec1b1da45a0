/*
 * Wraps either a Retrofit response or a thrown failure into one immutable value holding a status
 * code, a body and an error. The response constructor keeps the body on success and otherwise
 * builds an IOException from the error text. The Throwable constructor records the failure under
 * code 500, so isSuccessful reports false. CallLiveData creates these in its callbacks, and the
 * resource classes branch on isSuccessful.
 */
package com.evdator.android.util.network;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.IOException;

/**
 * Common class used by API responses.
 *
 * @param <T> the type of the response object
 */
public final class ApiResponse<T> {

    private final int code;
    private final T body;
    private final Throwable error;

    public ApiResponse(Response<T> response) {
        int statusCode = response.code();
        this.code = statusCode;
        String str = null;
        // On success the error stays null, though the body itself may still be null.
        if (response.isSuccessful()) {
            this.body = response.body();
            this.error = null;
            return;
        }
        this.body = null;
        if (response.errorBody() != null) {
            try {
                ResponseBody errorBody = response.errorBody();
                // If reading the body throws, the exception is dropped and str stays null, so the
                // response message is used below.
                str = errorBody.string();
            } catch (IOException ignored) {
            }
        } else {
            str = response.message();
        }
        // Falls back to the response message when the error body is missing or blank
        CharSequence charSequence = (CharSequence) str;
        boolean blank = true;
        if (charSequence != null) {
            // Computes the trimmed range: i advances past leading chars at or below ' ' (spaces
            // and control characters), then length moves back past trailing ones. Example: "
            // {}\n" gives i=2 and length=3, so the range is "{}" and the original untrimmed str is
            // kept.
            int length = charSequence.length() - 1;
            boolean startFound = false;
            int i = 0;
            while (true) {
                if (i > length) {
                    break;
                }
                char charAt = charSequence.charAt(!startFound ? i : length);
                boolean whitespace = charAt <= ' ';
                if (startFound) {
                    if (!whitespace) {
                        break;
                    }
                    length--;
                } else if (whitespace) {
                    i++;
                } else {
                    startFound = true;
                }
            }
            if (charSequence.subSequence(i, length + 1).toString().length() != 0) {
                blank = false;
            }
            if (blank) {
                str = response.message();
            }
        } else {
            str = response.message();
        }
        this.error = new IOException(str);
    }

    public ApiResponse(Throwable error) {
        this.code = 500;
        this.body = null;
        this.error = error;
    }

    public final T getBody() {
        return body;
    }

    public final Throwable getError() {
        return error;
    }

    public final boolean isSuccessful() {
        int i = this.code;
        return 200 <= i && 299 >= i;
    }
}
