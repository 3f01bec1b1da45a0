/*
 * Fetches media, likes, comments, categories and keywords from MediaApi and hands them to callers
 * as LiveData. Single calls are anonymous NetworkOnlyResource or NetworkBoundResource subclasses:
 * createCall issues one MediaApi request, and saveCallResult either does nothing or writes the
 * result to MediaDao. Paged lists come from private load helpers that build LivePagedListProvider
 * factories over API data sources or a DAO query. The public get methods wrap those factories in a
 * MediatorLiveData that starts as loading and switches to success on each new page list. Most
 * paged getters check connectivity first: offline they show a toast and return a LiveData that
 * stays loading, while getMediaByState reads from the local database instead.
 */
package com.evdator.android.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.paging.DataSource
import android.arch.paging.LivePagedListProvider
import android.arch.paging.PagedList
import android.content.Context
import android.widget.Toast
import com.evdator.android.R
import com.evdator.android.repository.api.CategoryMediaDataSource
import com.evdator.android.repository.api.GalleryMediaPagingSource
import com.evdator.android.repository.api.MediaApi
import com.evdator.android.repository.api.MediaCommentsDataSource
import com.evdator.android.repository.api.MediaLikesDataSource
import com.evdator.android.repository.api.MediaSearchDataSource
import com.evdator.android.repository.api.MediaSearchPagingSource
import com.evdator.android.repository.data.Category
import com.evdator.android.repository.data.Comment
import com.evdator.android.repository.data.CommentDetails
import com.evdator.android.repository.data.Keyword
import com.evdator.android.repository.data.LikedUser
import com.evdator.android.repository.data.Media
import com.evdator.android.repository.data.MediaData
import com.evdator.android.repository.data.Store
import com.evdator.android.repository.db.MediaDao
import com.evdator.android.util.AppUtils
import com.evdator.android.util.network.ApiResponse
import com.evdator.android.util.network.NetworkBoundResource
import com.evdator.android.util.network.NetworkOnlyResource
import com.evdator.android.util.network.Resource
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.jetbrains.anko.doAsync

/**
 * The context is used only for connectivity checks, string lookups and toasts; the API client and
 * DAO are shared by every resource and data source built here.
 */
class MediaRepository(private val mediaApi: MediaApi, private val mediaDao: MediaDao, private val context: Context) {

    /**
     * Passes state to the DAO's paged query and starts at key 0 with pages of 10. With
     * placeholders off, the list only grows as pages arrive. A prefetch distance of 10 requests
     * the next page when the user is within 10 items of the end. This is the offline path of
     * getMediaByState.
     */
    private fun loadMediaByState(state: String): LiveData<PagedList<Media>> {
        return mediaDao.getPagedMediaByQuery(state).create(0,
                PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .build()
        )
    }

    private fun loadMediaByCategories(categoryIds: List<String>): LiveData<PagedList<Media>> {
        // The paging library calls createDataSource whenever it needs a fresh source, such as
        // after the old one is invalidated, so every new CategoryMediaDataSource reuses the same
        // captured categoryIds.
        val dataSourceFactory: LivePagedListProvider<Int, Media> = object : LivePagedListProvider<Int, Media>() {
            override fun createDataSource(): DataSource<Int, Media> {
                return CategoryMediaDataSource(mediaApi, categoryIds)
            }
        }
        return dataSourceFactory.create(0,
                PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .build())
    }

    /**
     * The options map is captured once and passed unchanged to each MediaSearchPagingSource the
     * provider creates.
     */
    private fun loadMediaByOptions(options: Map<String, String>): LiveData<PagedList<Media>> {
        val dataSourceFactory: LivePagedListProvider<Int, Media> = object : LivePagedListProvider<Int, Media>() {
            override fun createDataSource(): DataSource<Int, Media> {
                return MediaSearchPagingSource(mediaApi, options)
            }
        }
        return dataSourceFactory.create(0,
                PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .build())
    }

    /**
     * Unlike the other API-backed sources, MediaSearchDataSource also receives the DAO.
     */
    private fun loadMediaBySearch(search: String): LiveData<PagedList<Media>> {
        val dataSourceFactory: LivePagedListProvider<Int, Media> = object : LivePagedListProvider<Int, Media>() {
            override fun createDataSource(): DataSource<Int, Media> {
                return MediaSearchDataSource(mediaApi, mediaDao, search)
            }
        }
        return dataSourceFactory.create(0,
                PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .build())
    }

    /**
     * Pages through a single gallery's media, 10 per page, starting at key 0.
     */
    private fun loadMediaPage(galleryId: Int): LiveData<PagedList<Media>> {
        val dataSourceFactory: LivePagedListProvider<Int, Media> = object : LivePagedListProvider<Int, Media>() {
            override fun createDataSource(): DataSource<Int, Media> {
                return GalleryMediaPagingSource(mediaApi, galleryId)
            }
        }
        return dataSourceFactory.create(0,
                PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .build())
    }

    private fun loadLikedUsers(mediaId: Int): LiveData<PagedList<LikedUser>> {
        val dataSourceFactory: LivePagedListProvider<Int, LikedUser> = object : LivePagedListProvider<Int, LikedUser>() {
            override fun createDataSource(): DataSource<Int, LikedUser> {
                return MediaLikesDataSource(mediaApi, mediaId)
            }
        }
        return dataSourceFactory.create(0,
                PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(10)
                        .setPrefetchDistance(10)
                        .build())
    }

    /**
     * Comments use pages of 15 and a prefetch distance of 15, while every other list here uses 10.
     */
    private fun loadComments(mediaId: Int): LiveData<PagedList<CommentDetails>> {
        val dataSourceFactory: LivePagedListProvider<Int, CommentDetails> = object : LivePagedListProvider<Int, CommentDetails>() {
            override fun createDataSource(): DataSource<Int, CommentDetails> {
                return MediaCommentsDataSource(mediaApi, mediaId)
            }
        }
        return dataSourceFactory.create(0,
                PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(15)
                        .setPrefetchDistance(15)
                        .build())
    }

    /**
     * The comment text is wrapped in a Comment body. saveCallResult is empty, so nothing is
     * cached, and a caller that wants to see the new comment has to reload the comment list.
     */
    fun postComment(id: Int, commentText: String): LiveData<Resource<ResponseBody>> {
        return object : NetworkOnlyResource<ResponseBody>() {
            override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
                return mediaApi.postComment(id, Comment(commentText))
            }

            override fun saveCallResult(item: ResponseBody) {
            }
        }.asLiveData()
    }

    /**
     * The resource observes the cached row for id while the unlike request is sent. shouldFetch
     * returns true, so the request is made even when the row is already cached.
     */
    fun unlikeMedia(id: Int): LiveData<Resource<Media>> {
        return object : NetworkBoundResource<Media, ResponseBody>() {
            override fun loadFromDb(): LiveData<Media> {
                return mediaDao.getLiveMedia(id)
            }

            override fun shouldFetch(data: Media?): Boolean {
                return true
            }

            override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
                return mediaApi.unlikeMedia(id)
            }

            /**
             * Reads the response body once as text. The body must be a JSON object whose count
             * field parses as an integer, or the cast throws. The cached row then takes the
             * server's count and isLiked=false. For example, {"count": 4} leaves likeCount at 4
             * and not liked, and observers of loadFromDb see the change.
             */
            override fun saveCallResult(item: ResponseBody) {
                val data =  JSONObject(item.string())
                val likeCount = data.get("count") as Int
                val media: Media = mediaDao.getMedia(id)
                media.likeCount = likeCount
                media.isLiked = false
                mediaDao.update(media)
            }
        }.asLiveData()
    }

    /**
     * Sends the whole media object to the endpoint for media.id. The returned Media is not written
     * to the DAO, so the cached row keeps its old values.
     */
    fun updateMedia(media: Media): LiveData<Resource<Media>> {
        return object : NetworkOnlyResource<Media>() {
            override fun createCall(): LiveData<ApiResponse<Media>> {
                return mediaApi.updateMedia(media.id, media)
            }

            override fun saveCallResult(item: Media) {
            }
        }.asLiveData()
    }

    /**
     * Uploads a single multipart part; the returned Store is handed back to the caller but not
     * stored.
     */
    fun createStore(body: MultipartBody.Part): LiveData<Resource<Store>> {
        return object : NetworkOnlyResource<Store>() {
            override fun createCall(): LiveData<ApiResponse<Store>> {
                return mediaApi.uploadMedia(body)
            }

            override fun saveCallResult(item: Store) {
            }
        }.asLiveData()
    }

    /**
     * Issues mediaApi.createRelease; the response body is passed to the caller and otherwise
     * discarded.
     */
    fun getStatus(): LiveData<Resource<ResponseBody>> {
        return object : NetworkOnlyResource<ResponseBody>() {
            override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
                return mediaApi.createRelease()
            }

            override fun saveCallResult(item: ResponseBody) {
            }
        }.asLiveData()
    }

    fun getCategories(): LiveData<Resource<List<Category>>> {
        return object : NetworkOnlyResource<List<Category>>() {
            override fun createCall(): LiveData<ApiResponse<List<Category>>> {
                return mediaApi.getCategories()
            }

            override fun saveCallResult(item: List<Category>) {
            }
        }.asLiveData()
    }

    /**
     * The cached row is observed through loadFromDb. Because shouldFetch is always true, the media
     * is requested again on every call, and the response is inserted into the DAO, where it
     * reaches the UI through the observed row.
     */
    fun getMedia(id: Int): LiveData<Resource<Media>> {
        return object : NetworkBoundResource<Media, Media>() {
            override fun loadFromDb(): LiveData<Media> {
                return mediaDao.getLiveMedia(id)
            }

            override fun shouldFetch(data: Media?): Boolean {
                return true
            }

            override fun createCall(): LiveData<ApiResponse<Media>> {
                return mediaApi.getMedia(id)
            }

            override fun saveCallResult(item: Media) {
                mediaDao.insert(item)
            }
        }.asLiveData()
    }

    /**
     * The local row is removed only in saveCallResult, that is, only once the base class hands
     * over a response body; otherwise the cached row stays.
     */
    fun deleteMedia(id: Int): LiveData<Resource<ResponseBody>> {
        return object : NetworkOnlyResource<ResponseBody>() {
            override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
                return mediaApi.deleteMedia(id)
            }

            override fun saveCallResult(item: ResponseBody) {
                mediaDao.deleteMedia(id)
            }
        }.asLiveData()
    }

    /**
     * Mirrors unlikeMedia: the same count parsing and cast rule apply, but the row is marked
     * isLiked=true.
     */
    fun likeMedia(id: Int): LiveData<Resource<Media>> {
        return object : NetworkBoundResource<Media, ResponseBody>() {
            override fun loadFromDb(): LiveData<Media> {
                return mediaDao.getLiveMedia(id)
            }

            override fun shouldFetch(data: Media?): Boolean {
                return true
            }

            override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
                return mediaApi.likeMedia(id)
            }

            override fun saveCallResult(item: ResponseBody) {
                val data =  JSONObject(item.string())
                val likeCount = data.get("count") as Int
                val media: Media = mediaDao.getMedia(id)
                media.likeCount = likeCount
                media.isLiked = true
                mediaDao.update(media)
            }
        }.asLiveData()
    }

    fun getKeywords() : LiveData<Resource<List<Keyword>>> {
        return object : NetworkOnlyResource<List<Keyword>>() {
            override fun createCall(): LiveData<ApiResponse<List<Keyword>>> {
                return mediaApi.getTrendingKeywords()
            }

            override fun saveCallResult(item: List<Keyword>) {
            }
        }.asLiveData()
    }

    /**
     * The MediaData result is returned as is and never cached.
     */
    fun getMediaData(id: Int): LiveData<Resource<MediaData>> {
        return object : NetworkOnlyResource<MediaData>() {
            override fun createCall(): LiveData<ApiResponse<MediaData>> {
                return mediaApi.getMediaData(id)
            }

            override fun saveCallResult(item: MediaData) {
            }
        }.asLiveData()
    }

    /**
     * The response of the nominate call is discarded after being passed to the caller.
     */
    fun nominateMedia(id: Int): LiveData<Resource<ResponseBody>> {
        return object : NetworkOnlyResource<ResponseBody>() {
            override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
                return mediaApi.nominateMedia(id)
            }

            override fun saveCallResult(item: ResponseBody) {
            }
        }.asLiveData()
    }

    /**
     * Assigning value uses LiveData.setValue, so this method, like the other paged getters, must
     * be called on the main thread. Offline, a toast is shown and the returned LiveData keeps its
     * loading(null) value, with no error state emitted.
     */
    fun getMediaByCategories(categoryIds: List<String>): LiveData<Resource<PagedList<Media>>> {

        val result = MediatorLiveData<Resource<PagedList<Media>>>()
        result.value = Resource.loading(null)

        if (!AppUtils.isNetworkConnected(context)) {
            // The message joins the title and description with a period and space and appends a
            // final period. With title T and description D, the text is "T. D.".
            val msg = context.getString(R.string.no_internet_title) +
                    ". " + context.getString(R.string.no_internet_desc) + "."
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {

            // The mediator observes the paged list only while the result itself has active
            // observers. Null emissions are skipped, so the result keeps its last value.
            val pagedSource = loadMediaByCategories(categoryIds)

            // get result from api
            result.addSource(pagedSource) { pages ->
                if (pages != null) result.setValue(Resource.success(pages))
            }

        }

        return result
    }

    /**
     * Same flow as getMediaByCategories, except that the API source is MediaSearchPagingSource
     * driven by the options map.
     */
    fun getMediaByOptions(options: Map<String, String>): LiveData<Resource<PagedList<Media>>> {

        val result = MediatorLiveData<Resource<PagedList<Media>>>()
        result.value = Resource.loading(null)

        if (!AppUtils.isNetworkConnected(context)) {
            val msg = context.getString(R.string.no_internet_title) +
                    ". " + context.getString(R.string.no_internet_desc) + "."
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {

            val pagedSource = loadMediaByOptions(options)

            // get result from api
            result.addSource(pagedSource) { pages ->
                if (pages != null) result.setValue(Resource.success(pages))
            }

        }

        return result
    }

    /**
     * Unlike the other paged getters, this one has an offline fallback: without a network it pages
     * through the DAO, and with one it pages through the API and caches what arrives.
     */
    fun getMediaByState(state: String): LiveData<Resource<PagedList<Media>>> {

        val result = MediatorLiveData<Resource<PagedList<Media>>>()
        result.value = Resource.loading(null)

        if (!AppUtils.isNetworkConnected(context)) {
            val pagedSource = loadMediaByState(state)
            // get result from db
            result.addSource(pagedSource) { pages ->
                if (pages != null) {
                    result.setValue(Resource.success(pages))
                }
            }
        }
        else {
            // Online, the state string is passed to MediaSearchDataSource as its search term, not
            // used as a DAO filter.
            val pagedSource = loadMediaBySearch(state)
            // get result from api
            result.addSource(pagedSource) { pages ->
                if (pages != null) {
                    result.setValue(Resource.success(pages))
                    // Each emitted PagedList is written on a background thread with Anko's
                    // doAsync, keeping the main-thread observer from blocking on the DAO. Every
                    // emission inserts the whole currently loaded list, and this is what the
                    // offline branch later reads.
                    doAsync {
                        mediaDao.insertAll(pages)
                    }
                }
            }
        }

        return result
    }

    /**
     * There is no connectivity check here. The gallery pages always come from the API, and a
     * network failure shows up only in how GalleryMediaPagingSource handles it.
     */
    fun getMediaPage(galleryId: Int): LiveData<Resource<PagedList<Media>>> {

        val result = MediatorLiveData<Resource<PagedList<Media>>>()
        result.value = Resource.loading(null)

        val pagedSource = loadMediaPage(galleryId)

        // get result from api
        result.addSource(pagedSource) { pages ->
            if (pages != null) result.setValue(Resource.success(pages))
        }

        return result
    }

    /**
     * Online only: offline, a toast is shown and the result stays loading(null). Otherwise it
     * emits success for each page list of users who liked mediaId.
     */
    fun getLikedUsers(mediaId: Int): LiveData<Resource<PagedList<LikedUser>>> {

        val result = MediatorLiveData<Resource<PagedList<LikedUser>>>()
        result.value = Resource.loading(null)

        if (!AppUtils.isNetworkConnected(context)) {
            val msg = context.getString(R.string.no_internet_title) +
                    ". " + context.getString(R.string.no_internet_desc) + "."
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {

            val pagedSource = loadLikedUsers(mediaId)

            // get result from api
            result.addSource(pagedSource) { pages ->
                if (pages != null) result.setValue(Resource.success(pages))
            }
        }

        return result
    }

    /**
     * Same flow as getLikedUsers, but over comment pages of 15 from MediaCommentsDataSource.
     */
    fun getComments(mediaId: Int): LiveData<Resource<PagedList<CommentDetails>>> {

        val result = MediatorLiveData<Resource<PagedList<CommentDetails>>>()
        result.value = Resource.loading(null)

        if (!AppUtils.isNetworkConnected(context)) {
            val msg = context.getString(R.string.no_internet_title) +
                    ". " + context.getString(R.string.no_internet_desc) + "."
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {

            val pagedSource = loadComments(mediaId)

            // get result from api
            result.addSource(pagedSource) { pages ->
                if (pages != null) result.setValue(Resource.success(pages))
            }
        }

        return result
    }
}
