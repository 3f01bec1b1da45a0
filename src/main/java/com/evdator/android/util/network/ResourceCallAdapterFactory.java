/*
 * Retrofit factory that accepts only methods returning LiveData<ApiResponse<X>> and hands back a
 * LiveDataCallAdapter for X.
 */
package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse<R>.
 */
public final class ResourceCallAdapterFactory extends retrofit2.CallAdapter.Factory {

    /**
     * Public static wrappers over the protected Factory helpers.
     */
    public static final Class getRawType(Type type) {
        return retrofit2.CallAdapter.Factory.getRawType(type);
    }

    public static final Type getParameterUpperBound(int index, ParameterizedType type) {
        return retrofit2.CallAdapter.Factory.getParameterUpperBound(index, type);
    }

    @Override
    public retrofit2.CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try the next registered factory for other return types.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // Upper bounds make ? extends X count as X. Example: LiveData<ApiResponse<User>> yields
        // ApiResponse<User>, then User. LiveData<User> throws "type must be a resource", and
        // LiveData<ApiResponse> throws "resource must be parameterized".
        Type parameterUpperBound = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(parameterUpperBound) != ApiResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
        } else if (parameterUpperBound instanceof ParameterizedType) {
            Type parameterUpperBound2 = getParameterUpperBound(0, (ParameterizedType) parameterUpperBound);
            return new LiveDataCallAdapter(parameterUpperBound2);
        } else {
            throw new IllegalArgumentException("resource must be parameterized");
        }
    }
}
