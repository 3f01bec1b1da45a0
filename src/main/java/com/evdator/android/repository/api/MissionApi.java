/*
 * Retrofit interface for missions and their participations. getMissions and
 * getMissionParticipations return Call for synchronous paging by MissionDataSource and
 * MissionMediaDataSource. The other methods return LiveData<ApiResponse> for single requests and
 * need a LiveData call adapter.
 */
package com.evdator.android.repository.api;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.MissionListHolder;
import com.evdator.android.repository.data.MissionObject;
import com.evdator.android.repository.data.Store;
import com.evdator.android.util.network.ApiResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface MissionApi
{
    /**
     * The path parameter follows the multipart part in the signature; Retrofit binds parameters by
     * annotation, not by position.
     */
    @Multipart
    @POST("missions/{missionId}/participations/upload")
    LiveData<ApiResponse<Store>> uploadMissionParticipation(@Part MultipartBody.Part fileToUpload, @Path("missionId") int missionId);

    @GET("missions/{missionId}")
    LiveData<ApiResponse<MissionObject>> getMission(@Path("missionId") int missionId);

    /**
     * The body is wrapped in MissionListHolder instead of a bare list; MissionDataSource unwraps
     * it through getMissions.
     */
    @GET("missions")
    Call<MissionListHolder> getMissions(@Query("type") String type, @Query("page") int page, @Query("page_size") int size);

    @GET("missions/{missionId}/participations")
    Call<List<Media> > getMissionParticipations(@Path("missionId") int missionId, @Query("type") String type, @Query("page") int page, @Query("page_size") int size);

    /**
     * The body map is serialized by the converter, so the caller decides the keys and values.
     */
    @POST("missions/{missionId}/participations/many")
    LiveData<ApiResponse<ResponseBody>>  participateInMissions(@Path("missionId") int missionId, @Body Map<String, Object> body);

    @HTTP(method = "DELETE", path = "missions/{missionId}/participations", hasBody = true)
    LiveData<ApiResponse<ResponseBody>>  deleteMissionParticipations(@Path("missionId") int missionId, @Body Map<String, Object> ids);
}
