/*
 * Retrofit interface for download preparation, an earnings summary and paged sales; only getSales
 * returns a Call, for synchronous paging by SalesDataSource.
 */
package com.evdator.android.repository.api;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.DownloadToken;
import com.evdator.android.repository.data.Earnings;
import com.evdator.android.repository.data.Sales;
import com.evdator.android.util.network.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface SalesApi
{
    @GET("prepare_download")
    LiveData<ApiResponse<DownloadToken>> prepareDownload(@Query("id") int mediaId);

    @GET("earnings")
    LiveData<ApiResponse<Earnings>> getEarnings();

    @FormUrlEncoded
    @POST("sales")
    Call<List<Sales> > getSales(@Field("start_date") Integer startDate, @Field("end_date") Integer endDate, @Query("page") int pageNumber, @Query("page_size") int pageSize);
}
