/*
 * Retrofit interface for registering a device token and reading activity feeds; both methods
 * return Call, so callers choose between synchronous and asynchronous execution.
 */
package com.evdator.android.repository.api;

import com.evdator.android.repository.data.NotificationHolder;
import com.evdator.android.util.network.ApiResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NotificationApi
{
    /**
     * Form-encoded PUT carrying the token in the registration_id field.
     */
    @FormUrlEncoded
    @PUT("devices")
    Call<ApiResponse<ResponseBody>> registerDevice(@Field("registration_id") String registrationToken);

    /**
     * The type string becomes a path segment, and the paged body is wrapped in NotificationHolder.
     */
    @GET("activities/{type}")
    Call<NotificationHolder> getActivities(@Path("type") String type, @Query("page") int page, @Query("page_size") int size);
}
