/*
 * Retrofit interface for media endpoints: upload, fetch, edit, delete, search, likes, comments,
 * nominations, categories and release. Methods returning Call are paged lists, executed
 * synchronously by the TiledDataSource classes with 1-based page and page_size queries. Methods
 * returning LiveData<ApiResponse> are single requests that need a LiveData call adapter. Three
 * search methods post form data to the same media/search path and differ only in the fields they
 * send.
 */
package com.evdator.android.repository.api;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.Category;
import com.evdator.android.repository.data.Comment;
import com.evdator.android.repository.data.CommentDetails;
import com.evdator.android.repository.data.Keyword;
import com.evdator.android.repository.data.LikedUser;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.MediaData;
import com.evdator.android.repository.data.Store;
import com.evdator.android.util.network.ApiResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface MediaApi
{
    /**
     * Multipart upload; the caller builds the Part, including its form name and file body.
     */
    @Multipart
    @POST("media/store")
    LiveData<ApiResponse<Store>> uploadMedia(@Part MultipartBody.Part fileToUpload);

    @GET("media/{mediaId}")
    LiveData<ApiResponse<Media>> getMedia(@Path("mediaId") int mediaId);

    /**
     * Same GET path as getMedia; the only difference is that the body is parsed into MediaData.
     */
    @GET("media/{mediaId}")
    LiveData<ApiResponse<MediaData>> getMediaData(@Path("mediaId") int mediaId);

    @DELETE("media/{mediaId}")
    LiveData<ApiResponse<ResponseBody>> deleteMedia(@Path("mediaId") int mediaId);

    /**
     * PUT sends the whole Media object, serialized by the configured converter, as the request
     * body.
     */
    @PUT("media/{mediaId}")
    LiveData<ApiResponse<Media>> updateMedia(@Path("mediaId") int mediaId, @Body Media mediaUpdate);

    @GET("trending_keywords")
    LiveData<ApiResponse<List<Keyword>>> getTrendingKeywords();

    /**
     * Retrofit adds one category_ids[] field per list element, so an empty list sends no category
     * field; paged by CategoryMediaDataSource.
     */
    @FormUrlEncoded
    @POST("media/search")
    Call<List<Media> > searchMediaByCategories(@Field("category_ids[]") List<String> categoryIds, @Query("page") int pageNumber, @Query("page_size") int pageSize);

    /**
     * Each map entry becomes one form field, so the caller chooses the filter names and values.
     */
    @FormUrlEncoded
    @POST("media/search")
    Call<List<Media>> searchMediaByFilters(@FieldMap Map<String, String> filters, @Query("page") int page, @Query("page_size") int size);

    /**
     * Paged by MediaSearchDataSource, which also stores every returned page in MediaDao.
     */
    @FormUrlEncoded
    @POST("media/search")
    Call<List<Media>> searchMediaByState(@Field("state") String state, @Query("page") int page, @Query("page_size") int size);

    /**
     * The body is parsed into Category here, while GalleryApi reads the same path into
     * AllCategory.
     */
    @GET("categories")
    LiveData<ApiResponse<List<Category>> >  getCategories();

    @POST("release")
    LiveData<ApiResponse<ResponseBody>> createRelease();

    /**
     * Paged list of related media for one item, returned as a Call like the other paged endpoints.
     */
    @GET("media/{mediaId}/more_like_this")
    Call<List<Media>> getMoreLikeThis(@Path("mediaId") int mediaId, @Query("page") int page, @Query("page_size") int size);

    /**
     * Paged by MediaLikesDataSource.
     */
    @GET("media/{mediaId}/likes")
    Call<List<LikedUser>> getMediaLikes(@Path("mediaId") int mediaId, @Query("page") int page, @Query("page_size") int size);

    /**
     * Like and unlike share a path and differ only in HTTP method.
     */
    @POST("media/{mediaId}/likes")
    LiveData<ApiResponse<ResponseBody>> likeMedia(@Path("mediaId") int media_id);

    @DELETE("media/{mediaId}/likes")
    LiveData<ApiResponse<ResponseBody>> unlikeMedia(@Path("mediaId") int media_id);

    /**
     * Paged by MediaCommentsDataSource.
     */
    @GET("media/{mediaId}/comments")
    Call<List<CommentDetails> > getMediaComments(@Path("mediaId") int mediaId, @Query("page") int page, @Query("page_size") int size);

    /**
     * The Comment is serialized into the request body; the response is kept as a raw ResponseBody.
     */
    @POST("media/{media_id}/comments ")
    LiveData<ApiResponse<ResponseBody>>  postComment(@Path("media_id") int mediaId, @Body Comment comment);

    @POST("media/{media_id}/nominations")
    LiveData<ApiResponse<ResponseBody>> nominateMedia(@Path("media_id") int media_id);
}
