/*
 * Declares the Retrofit endpoints for users, profiles, follows, galleries and media. The paging
 * sources execute the Call methods synchronously, passing a 1-based page and a page_size. The
 * other methods return LiveData<ApiResponse> or, for getCurrentUser, an RxJava Observable, so the
 * Retrofit instance needs call adapters for both of those types.
 */
package com.evdator.android.repository.api;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.AddGallery;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.Password;
import com.evdator.android.repository.data.Store;
import com.evdator.android.repository.data.UpdateMediaToGallery;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.ApiResponse;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * This is a multipart upload, and the part's name and content type come from the
     * MultipartBody.Part the caller builds.
     */
    @POST("users/profile")
    @Multipart
    LiveData<ApiResponse<Store>> updateProfileImage(@Part okhttp3.MultipartBody.Part imageFile);

    @POST("users/cover")
    @Multipart
    LiveData<ApiResponse<Store>> uploadCover(@Part okhttp3.MultipartBody.Part imageFile);


    @GET("users/{userId}/profile")
    LiveData<ApiResponse<User>> getUserProfile(@Path("userId") int userId);

    @PUT("users")
    LiveData<ApiResponse<User>> updateUser(@Body User user);

    @PUT("change_password")
    LiveData<ApiResponse<ResponseBody>> changePassword(@Body Password password);

    /**
     * FormUrlEncoded sends the email as a form field in the request body rather than as JSON.
     */
    @FormUrlEncoded
    @PUT("reset_password")
    LiveData<ApiResponse<ResponseBody>> resetPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("send_email_verification")
    LiveData<ApiResponse<ResponseBody>> sendEmailVerification(@Field("email") String email);

    @GET("users/exists")
    LiveData<ApiResponse<ResponseBody>> checkEmailExists(@Query("email") String email);

    /**
     * getCurrentUser and getCurrentUserResource hit the same me endpoint and differ only in the
     * returned wrapper type.
     */
    @GET("me")
    io.reactivex.Observable<User> getCurrentUser();

    @GET("me")
    LiveData<ApiResponse<User>> getCurrentUserResource();

    @GET("suggested_profiles")
    Call<List<User>> getSuggestedProfiles(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("users/{userId}/followers")
    Call<List<User>> getFollowers(@Path("userId") int userId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("users/{userId}/followings")
    Call<List<User>> getFollowings(@Path("userId") int userId, @Query("page") int page, @Query("page_size") int pageSize);

    @POST("users/{userId}/followings")
    LiveData<ApiResponse<User>> followUser(@Path("userId") int userId);

    /**
     * Follow and unfollow use the same path and are distinguished only by POST versus DELETE.
     */
    @DELETE("users/{userId}/followings")
    LiveData<ApiResponse<User>> unfollowUser(@Path("userId") int userId);

    /**
     * This POST takes only the path id and query parameters. getFilteredUserMedia reaches the same
     * path with form fields added.
     */
    @POST("users/{userId}/media")
    Call<List<Media>> getUserMedia(@Path("userId") int userId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * getUserGalleries, getUserGalleryList and getUserGalleriesResource all request the same path
     * with the same parameters. The first two are identical, and the third differs only in
     * returning LiveData.
     */
    @GET("users/{userId}/galleries")
    Call<List<Gallery>> getUserGalleries(
            @Path("userId") int userId, @Query("type") String type,
            @Query("page") int page, @Query("page_size") int pageSize);

    @GET("users/{userId}/galleries")
    Call<List<Gallery>> getUserGalleryList(
            @Path("userId") int userId, @Query("type") String type,
            @Query("page") int page, @Query("page_size") int pageSize);


    @GET("users/{userId}/galleries")
    LiveData<ApiResponse<List<Gallery>>> getUserGalleriesResource(
            @Path("userId") int userId, @Query("type") String type,
            @Query("page") int page, @Query("page_size") int pageSize);


    /**
     * Retrofit repeats a List field once per element, so states [a, b] are sent as
     * state[]=a&state[]=b, and an empty list sends no state field.
     */
    @FormUrlEncoded
    @POST("users/{userId}/media")
    Call<List<Media>> getFilteredUserMedia(
            @Path("userId") int userId,
            @Field("state[]") List<String> state,
            @Field("sort[]") List<String> sort,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    @POST("galleries")
    LiveData<ApiResponse<ResponseBody>> createGallery(@Body AddGallery newGallery);

    @PUT("galleries/{id}")
    LiveData<ApiResponse<ResponseBody>> updateGallery(@Path("id") int id, @Body AddGallery newGallery);

    @PUT("media/{id}")
    LiveData<ApiResponse<ResponseBody>> updateMedia(@Path("id") int id, @Body UpdateMediaToGallery media);

    /**
     * Both values are path segments: media_id fills the media segment, and id fills the segment
     * after remove_from_gallery.
     */
    @DELETE("media/{media_id}/remove_from_gallery/{id}")
    LiveData<ApiResponse<ResponseBody>> removeMediaFromGallery(@Path("media_id") int mediaId, @Path("id") int id);


}
