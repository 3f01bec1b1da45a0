/*
 * Exposes a MediaRepository's media operations to the UI as LiveData of Resource. Most actions
 * write a request into a trigger MutableLiveData, whose switchMap calls the repository once the
 * result is observed; the others call the repository directly. Every repository result passes
 * through mediate, which rewraps each state and keeps only the message on error. The shared id
 * trigger ties details, similar media, comments and media data together, so one id change
 * refreshes whichever of them are observed.
 */
package com.evdator.android.viewmodel.media

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.arch.paging.PagedList
import com.evdator.android.repository.MediaRepository
import com.evdator.android.repository.data.Category
import com.evdator.android.repository.data.CommentDetails
import com.evdator.android.repository.data.Keyword
import com.evdator.android.repository.data.LikedUser
import com.evdator.android.repository.data.Media
import com.evdator.android.repository.data.MediaData
import com.evdator.android.repository.data.Store
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class MediaViewModel : ViewModel() {
    /**
     * Must be assigned before any switchMap result is observed or a direct-call method such as
     * createStore runs; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repo: MediaRepository

    /**
     * One trigger feeds mediaDetails, similarList, commentList and every getMediaData
     * result, so setting it re-runs the repo call of each of those that is being observed.
     */
    private val mediaIdTrigger = MutableLiveData<Int>()
    private val deleteTrigger = MutableLiveData<Int>()
    private val mediaUpdateTrigger = MutableLiveData<Media>()
    private val likeTrigger = MutableLiveData<RequestLike>()
    private val commentTrigger = MutableLiveData<RequestAddComment>()
    private val userIdTrigger = MutableLiveData<Int>()

    private val mediaDetails = Transformations.switchMap(mediaIdTrigger) { mediate(repo.getMedia(it)) }
    private val commentAdded = Transformations.switchMap(commentTrigger) { mediate(repo.postComment(it.mediaId, it.commentText)) }
    /**
     * switchMap drops the previous source when a new request arrives, so observers only see
     * resources from the latest like or unlike call.
     */
    private val likeMedia = Transformations.switchMap(likeTrigger) {
        mediate(when (it.shouldLike) {
            // Both branches are cast to one type, so mediate gets a single source type whichever
            // call is chosen.
            true -> repo.likeMedia(it.mediaId) as MutableLiveData<Resource<Media>>
            false -> repo.unlikeMedia(it.mediaId) as MutableLiveData<Resource<Media>>
        })
    }
    private val deleteMedia = Transformations.switchMap(deleteTrigger) { mediate(repo.deleteMedia(it)) }
    private val mediaUpdate = Transformations.switchMap(mediaUpdateTrigger) { mediate(repo.updateMedia(it)) }
    private val similarList = Transformations.switchMap(mediaIdTrigger) { mediate(repo.getMediaPage(it)) }
    private val commentList = Transformations.switchMap(mediaIdTrigger) { mediate(repo.getComments(it)) }

    // Re-emits each resource of the source; on error the payload is dropped and only the message is kept.
    private fun <T> mediate(source: LiveData<Resource<T>>): LiveData<Resource<T>> {
        val mediator = MediatorLiveData<Resource<T>>()
        // The source is only collected while the mediator itself is observed, and null resources
        // emit nothing.
        mediator.addSource(source) { resource ->
            if (resource != null) {
                val data = resource.data
                mediator.value = when (resource.status) {
                    ResourceStatus.LOADING -> Resource.loading(data)
                    ResourceStatus.SUCCESS -> Resource.success(data)
                    ResourceStatus.ERROR -> Resource.error(resource.error, null)
                }
            }
        }
        return mediator
    }

    fun fetchMediaDetails(id: Int): LiveData<Resource<Media>> {
        // setValue must run on the main thread; it also fires the similarList
        // source if it is observed.
        mediaIdTrigger.value = id
        return mediaDetails
    }

    fun addComment(mediaId: Int, commentText: String): LiveData<Resource<ResponseBody>> {
        commentTrigger.value = RequestAddComment(mediaId, commentText)
        return commentAdded
    }

    fun setMediaLiked(mediaId: Int, shouldLike: Boolean): LiveData<Resource<Media>> {
        likeTrigger.value = RequestLike(mediaId, shouldLike)
        return likeMedia
    }

    fun updateMedia(media: Media): LiveData<Resource<Media>> {
        mediaUpdateTrigger.value = media
        return mediaUpdate
    }

    /**
     * No trigger is used: each call runs the repository request at once and returns a fresh
     * LiveData.
     */
    fun createStore(body: MultipartBody.Part): LiveData<Resource<Store>> = mediate(repo.createStore(body))

    fun nominateMedia(id: Int?): LiveData<Resource<ResponseBody>> =
            MutableLiveData<Int>().let { trigger ->
                trigger.value = id
                // The trigger is created per call and already holds its value, so the switchMap
                // runs the request as soon as the returned LiveData gains an observer; results of
                // earlier calls stay independent.
                Transformations.switchMap(trigger) { mediate(repo.nominateMedia(it)) }
            }

    /**
     * These carry the arguments of one request through a single-value trigger.
     */
    data class RequestLike(val mediaId: Int, val shouldLike: Boolean)
    data class RequestAddComment(val mediaId: Int, val commentText: String)

    fun filterByCategories(
        categoryIds: List<String>
    ): LiveData<Resource<PagedList<Media>>> =
            MutableLiveData<List<String>>().let { trigger ->
                trigger.value = categoryIds
                /**
                 * Each call builds its own trigger and switchMap, so two filters with different
                 * category lists can be observed side by side.
                 */
                Transformations.switchMap(trigger) { mediate(repo.getMediaByCategories(it)) }
            }

    fun searchWithOptions(options: Map<String, String>): LiveData<Resource<PagedList<Media>>> =
            MutableLiveData<Map<String, String>>().let { trigger ->
                trigger.value = options
                Transformations.switchMap(trigger) { mediate(repo.getMediaByOptions(it)) }
            }

    fun searchByState(state: String): LiveData<Resource<PagedList<Media>>> =
            MutableLiveData<String>().let { trigger ->
                trigger.value = state
                Transformations.switchMap(trigger) { mediate(repo.getMediaByState(it)) }
            }

    fun deleteMedia(id: Int): LiveData<Resource<ResponseBody>> {
        // The delete has its own trigger, so it re-runs no other result.
        deleteTrigger.value = id
        return deleteMedia
    }

    fun getCategories(): LiveData<Resource<List<Category>>> =
            mediate(repo.getCategories())

    /**
     * For example, getSimilarList(3) followed by fetchMediaDetails(8) makes an observed
     * similarList load again for id 8.
     */
    fun getSimilarList(id: Int): LiveData<Resource<PagedList<Media>>> {
        // Setting the shared id also re-runs the other results built on it for active observers.
        mediaIdTrigger.value = id
        return similarList
    }

    fun getKeywords(): LiveData<Resource<List<Keyword>>> = mediate(repo.getKeywords())

    fun getLikedUsers(id: Int): LiveData<Resource<PagedList<LikedUser>>> =
            MutableLiveData<Int>().let { trigger ->
                trigger.value = id
                Transformations.switchMap(trigger) { mediate(repo.getLikedUsers(it)) }
            }

    /**
     * Like the other direct calls, this sends one status request per call and does not share its
     * result.
     */
    fun syncData(): LiveData<Resource<ResponseBody>> = mediate(repo.getStatus())

    fun getComments(id: Int): LiveData<Resource<PagedList<CommentDetails>>> =
            MutableLiveData<Int>().let { trigger ->
                trigger.value = id
                Transformations.switchMap(trigger) { mediate(repo.getComments(it)) }
            }

    /**
     * Unlike the other per-call helpers, this reuses the shared trigger and builds a new switchMap
     * on it each time. Every returned LiveData stays linked to that trigger. After
     * getMediaData(5), a later fetchMediaDetails(9) makes the first result fetch media data for 9
     * while it is observed.
     */
    fun getMediaData(id: Int): LiveData<Resource<MediaData>> =
            mediaIdTrigger.let { trigger ->
                trigger.value = id
                Transformations.switchMap(trigger) { mediate(repo.getMediaData(it)) }
            }
}
