/*
 * Exposes mission and media data as LiveData by combining the remote MissionApi with the local
 * MissionDao. Mission lists page from the API through MissionDataSource when the network is
 * connected, and from the DAO otherwise. Media lists page only from the API, so offline they stay
 * in the loading state. A single mission goes through a NetworkBoundResource whose shouldFetch
 * always returns true. Participation and submission calls are network-only, and on success they
 * adjust the cached mission's submission counters. Private forwarder observers wrap each PagedList
 * emission in Resource.success on a MediatorLiveData that starts as Resource.loading(null).
 */
package com.evdator.android.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.arch.paging.DataSource
import android.arch.paging.LivePagedListProvider
import android.arch.paging.PagedList
import android.content.Context
import com.evdator.android.repository.api.MissionApi
import com.evdator.android.repository.api.MissionDataSource
import com.evdator.android.repository.api.MissionMediaDataSource
import com.evdator.android.repository.data.Media
import com.evdator.android.repository.data.Mission
import com.evdator.android.repository.data.MissionObject
import com.evdator.android.repository.data.Store
import com.evdator.android.repository.db.MissionDao
import com.evdator.android.util.AppUtils
import com.evdator.android.util.network.ApiResponse
import com.evdator.android.util.network.NetworkBoundResource
import com.evdator.android.util.network.NetworkOnlyResource
import com.evdator.android.util.network.Resource
import com.evdator.android.util.type.ContestStatus
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class MissionRepository(
    private val missionApi: MissionApi,
    private val missionDao: MissionDao, private val context: Context
) {
    /**
     * Offline source for the Open and Closed tabs: it pages cached missions filtered by isClosed
     * from the DAO factory, starting at key 0, with pages of 10 and no placeholders.
     */
    private fun loadOpenClosedMissions(isClosed: Boolean): LiveData<PagedList<Mission>> {
        return missionDao.getPagedMissions(isClosed).create(
            0, PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(10)
                .setInitialLoadSizeHint(10).build()
        )
    }

    /**
     * The provider builds a new MissionMediaDataSource each time it needs one, so a rebuilt list
     * queries the API again with the same missionId and objectType.
     */
    private fun loadMedia(missionId: Int, objectType: String): LiveData<PagedList<Media>> {
        return object : LivePagedListProvider<Int, Media>() {
            override fun createDataSource(): DataSource<Int, Media> {
                return MissionMediaDataSource(
                    missionApi,
                    missionDao,
                    missionId,
                    objectType
                )
            }
        }.create(
            0, PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(10)
                .setInitialLoadSizeHint(10).build()
        )
    }

    /**
     * This follows the same pattern as loadMedia, but the API-backed MissionDataSource is keyed
     * only by the tab type string.
     */
    private fun loadMissionsByType(type: String): LiveData<PagedList<Mission>> {
        return object : LivePagedListProvider<Int, Mission>() {
            override fun createDataSource(): DataSource<Int, Mission> {
                return MissionDataSource(
                    missionApi,
                    missionDao,
                    type
                )
            }
        }.create(
            0, PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(10)
                .setInitialLoadSizeHint(10).build()
        )
    }

    /**
     * Offline source for the Joined tab; observeMissions only ever passes true here.
     */
    private fun loadJoinedMissions(isOpen: Boolean): LiveData<PagedList<Mission>> {
        return missionDao.getPagedOpenMissions(isOpen).create(
            0, PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(10)
                .setInitialLoadSizeHint(10).build()
        )
    }

    fun observeMission(missionId: Int): LiveData<Resource<Mission>> {
        return object : NetworkBoundResource<Mission, MissionObject>(){
            override fun loadFromDb(): LiveData<Mission> {
                return missionDao.getLiveMission(missionId)
            }

            /**
             * Only the nested mission is cached, so a response with a null mission leaves the
             * database unchanged.
             */
            override fun saveCallResult(item: MissionObject) {
                item.mission?.let {
                    missionDao.insert(it)
                }
            }

            /**
             * This always returns true, so every observation calls getMission even when a cached
             * row exists.
             */
            override fun shouldFetch(data: Mission?): Boolean {
                return true
            }

            override fun createCall(): LiveData<ApiResponse<MissionObject>> {
                return missionApi.getMission(missionId)
            }

        }.asLiveData()
    }

    fun observeMediaList(missionId: Int, type: String): LiveData<Resource<PagedList<Media>>> {
        val result = MediatorLiveData<Resource<PagedList<Media>>>()
        result.value = Resource.loading(null)
        // When offline, no source is attached, and the result stays at Resource.loading(null) with
        // no further emission.
        if (AppUtils.isNetworkConnected(context)) {
            val source = loadMedia(missionId, type)

            // Null page lists are dropped rather than sent on as a null success.
            result.addSource(source, NonNullPagedListForwarder(result))
        }
        return result
    }

    fun observeMissions(type: String): LiveData<Resource<PagedList<Mission>>> {
        val result = MediatorLiveData<Resource<PagedList<Mission>>>()
        result.value = Resource.loading(null)
        val source: LiveData<PagedList<Mission>>
        val pagedListForwarder: Observer<PagedList<Mission>>
        val isJoined = type == ContestStatus.Joined.value
        // isClosed is read only in the offline non-Joined branch, for example type Closed gives
        // loadOpenClosedMissions(true).
        var isClosed = type == ContestStatus.Closed.value

        if (isJoined) {
            isClosed = false
        }

        // Online: page from the API; offline: page from the local database
        if (AppUtils.isNetworkConnected(context)) {
            source = loadMissionsByType(type)

            // The switch forwarder detaches the API source after its first list, so later lists
            // built by that provider never reach result.
            pagedListForwarder = PagedListSwitchForwarder(result, source)

        } else {
            // Offline Joined reads only open joined missions; Closed and every other type go to
            // the open/closed DAO query.
            source = if (isJoined) loadJoinedMissions(true)
            else loadOpenClosedMissions(isClosed)

            // The plain forwarder stays attached, so each later list the DAO source emits is also
            // passed on.
            pagedListForwarder = PagedListForwarder(result)
        }

        result.addSource(source, pagedListForwarder)

        return result
    }

    fun addParticipations(
        missionId: Int,
        participations: Map<String, Any>
    ): LiveData<Resource<ResponseBody?>> {
        return object : NetworkOnlyResource<ResponseBody?>() {
            override fun createCall(): LiveData<ApiResponse<ResponseBody?>> {
                return missionApi.participateInMissions(missionId, participations)
            }

            override fun saveCallResult(item: ResponseBody?) {
                var mission = missionDao.getMission(missionId)
                // This expects participations["participations"] to be a List; a missing key or
                // another type throws here. For example, three entries add 3 to both submissions
                // and mySubmissions.
                val size = (participations["participations"] as List<*>).size
                mission.submissions += size
                mission.mySubmissions += size
                missionDao.update(mission)
            }

        }.asLiveData()
    }

    fun addSubmission(
        body: MultipartBody.Part,
        missionId: Int
    ): LiveData<Resource<Store>> {
        return object :NetworkOnlyResource<Store>(){
            override fun createCall(): LiveData<ApiResponse<Store>> {
                return missionApi.uploadMissionParticipation(body, missionId)
            }

            /**
             * Each successful upload counts as exactly one submission, whatever Store is returned.
             */
            override fun saveCallResult(item: Store?) {
                var mission = missionDao.getMission(missionId)
                mission.submissions++
                mission.mySubmissions++
                missionDao.update(mission)
            }

        }.asLiveData()
    }

    fun removeParticipations(
        missionId: Int,
        participations: Map<String, Any>
    ): LiveData<Resource<ResponseBody?>> {
        return object : NetworkOnlyResource<ResponseBody?>() {
            override fun createCall(): LiveData<ApiResponse<ResponseBody?>> {
                return missionApi.deleteMissionParticipations(missionId, participations)
            }

            override fun saveCallResult(item: ResponseBody?) {
                var mission = missionDao.getMission(missionId)
                // The same List cast as in addParticipations applies here.
                val size = (participations["participations"] as List<*>).size
                // The count is clamped at zero: 2 submissions minus 3 removed gives 0, not -1.
                mission.submissions = (mission.submissions - size).let {
                    if (it < 0) 0 else it
                }
                mission.mySubmissions = (mission.mySubmissions - size).let {
                    if (it < 0) 0 else it
                }
                missionDao.update(mission)
            }

        }.asLiveData()
    }

    /**
     * Forwards every value as a success to the MediatorLiveData it is constructed with.
     *
     * @param T The type of the values in the [PagedList].
     */
    private class PagedListForwarder<T> constructor(private val result: MediatorLiveData<Resource<PagedList<T>>>) :
        Observer<PagedList<T>> {
        /**
         * A null list is also forwarded, as Resource.success(null).
         */
        override fun onChanged(t: PagedList<T>?) {
            result.value = Resource.success(t)
        }
    }

    /**
     * Detaches the given source and forwards its value as a success.
     */
    private class PagedListSwitchForwarder<T> constructor(
        private val result: MediatorLiveData<Resource<PagedList<T>>>,
        private val data: LiveData<PagedList<T>>
    ) :
        Observer<PagedList<T>> {
        override fun onChanged(t: PagedList<T>?) {
            // The source is removed before the value is set, which makes this a one-shot forward
            // of the first emission.
            result.removeSource(data)
            result.value = Resource.success(t)
        }
    }

    /**
     * Forwards only non-null values as a success.
     */
    private class NonNullPagedListForwarder<T> constructor(private val result: MediatorLiveData<Resource<PagedList<T>>>) :
        Observer<PagedList<T>> {
        override fun onChanged(t: PagedList<T>?) {
            t?.let {
                result.value = Resource.success(it)
            }
        }
    }
}
