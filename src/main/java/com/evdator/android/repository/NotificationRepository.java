/*
 * Exposes notifications as a paged LiveData of Resource, plus device registration.
 * getNotifications wraps a LivePagedListProvider in a MediatorLiveData that starts at loading and
 * that NotificationObserver sets to success. Unlike the gallery and sales repositories it does no
 * connectivity check, so the paged source is always attached. registerDevice hands back a Retrofit
 * call that has not been run.
 */
package com.evdator.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;

import com.evdator.android.repository.api.NotificationApi;
import com.evdator.android.repository.api.NotificationDataSource;
import com.evdator.android.repository.data.Notification;
import com.evdator.android.util.network.ApiResponse;
import com.evdator.android.util.network.Resource;

import okhttp3.ResponseBody;

public final class NotificationRepository {
    private final NotificationApi notificationApi;
    private final Context context;
    public NotificationRepository(NotificationApi notificationApi, Context context) {
        this.notificationApi = notificationApi;
        this.context = context;
    }

    /**
     * Every new NotificationDataSource gets the same api and type string. Paging starts at key 0,
     * with 10 items per page and per initial load and no placeholders.
     */
    private final LiveData<android.arch.paging.PagedList<Notification>> pagedNotifications(final String type) {
        LiveData<android.arch.paging.PagedList<Notification>> pagedNotifications = new android.arch.paging.LivePagedListProvider<Integer, Notification>() {
            @Override
            protected android.arch.paging.DataSource<Integer, Notification> createDataSource() {
                return (android.arch.paging.DataSource) (new NotificationDataSource(NotificationRepository.this.notificationApi, type));
            }
        }.create(java.lang.Integer.valueOf(0), new android.arch.paging.PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setInitialLoadSizeHint(10).build());
        return pagedNotifications;
    }

    public final LiveData<Resource<android.arch.paging.PagedList<Notification>>> getNotifications(String type) {
        final MediatorLiveData result = new MediatorLiveData();
        result.setValue(Resource.Companion.loading(null));
        result.addSource(pagedNotifications(type), (Observer) (new NotificationObserver(result)));
        return (LiveData) result;
    }

    /**
     * Returns the Retrofit Call without running it. The caller must execute or enqueue it, and a
     * Call can run only once.
     */
    public final retrofit2.Call<ApiResponse<ResponseBody>> registerDevice(String registrationId) {
        return this.notificationApi.registerDevice(registrationId);
    }

    /**
     * Static accessor for notificationApi that takes the repository as an argument.
     */
    public static final NotificationApi access$getNotificationApi$p(NotificationRepository $this) {
        return $this.notificationApi;
    }
}
