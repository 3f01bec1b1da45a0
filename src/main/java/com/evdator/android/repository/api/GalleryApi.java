/*
 * Retrofit interface for gallery, gallery-media and category endpoints, using two return styles.
 * Call methods are paged lists that the TiledDataSource classes execute synchronously, with page
 * and page_size query parameters and pages counted from 1. LiveData<ApiResponse> methods are
 * single requests, which need a LiveData-capable call adapter registered on the Retrofit instance.
 */
package com.evdator.android.repository.api;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.AllCategory;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.repository.data.Media;
import com.evdator.android.util.network.ApiResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface GalleryApi
{
    /**
     * Paged by GalleryDataSource, which sends a Branding value as type.
     */
    @GET("galleries")
    Call<List<Gallery>> getGalleries(@Query("type") String type, @Query("page") int page, @Query("page_size") int size);

    /**
     * Same request as getGalleries, delivered as observable LiveData instead of a blocking Call.
     */
    @GET("galleries")
    LiveData<ApiResponse<List<Gallery>>> getGalleriesLive(@Query("type") String type, @Query("page") int page, @Query("page_size") int size);

    @GET("galleries/{id}")
    LiveData<ApiResponse<Gallery>> getGallery(@Path("id") int galleryId);

    @DELETE("galleries/{id} ")
    LiveData<ApiResponse<ResponseBody>> deleteGallery(@Path("id") int galleryId);

    /**
     * Follow and unfollow use the same path and differ only in HTTP method, POST versus DELETE.
     */
    @POST("galleries/{gallery_id}/followings")
    LiveData<ApiResponse<ResponseBody>> followGallery(@Path("gallery_id") int gallery_id);

    @DELETE("galleries/{gallery_id}/followings")
    LiveData<ApiResponse<ResponseBody>> unfollowGallery(@Path("gallery_id") int gallery_id);


    /**
     * Paged by GalleryMediaDataSource through execute().
     */
    @GET("galleries/{gallery_id}/media")
    Call<List<Media>> getGalleryMedia(@Path("gallery_id") int galleryId, @Query("page") int page, @Query("page_size") int size);

    /**
     * Same categories path as MediaApi.getCategories, but the body is parsed into AllCategory
     * instead of Category.
     */
    @GET("categories")
    LiveData<ApiResponse<List<AllCategory>>> getCategories();
}
