package com.evdator.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.p;
import android.content.Context;

import com.evdator.android.repository.api.NotificationApi;
import com.evdator.android.repository.api.NotificationDataSource;
import com.evdator.android.repository.data.Notification;
import com.evdator.android.util.network.ApiResponse;
import com.evdator.android.util.network.Resource;

import e.ad;

public final class NotificationRepository {
    private final NotificationApi notificationApi;
    private final Context context;
    public NotificationRepository(NotificationApi notificationApi, Context context) {
        this.notificationApi = notificationApi;
        this.context = context;
    }

    /**
     * a() creates a new NotificationDataSource on every call, and all of them share
     * notificationApi and type.
     */
    private final LiveData<android.arch.b.i<Notification>> pagedNotifications(final String type) {
        LiveData<android.arch.b.i<Notification>> pagedNotifications = new android.arch.b.f_2<Integer, Notification>() {
            @Override
            protected android.arch.b.e_2<Integer, Notification> a() {
                return (android.arch.b.e_2) (new NotificationDataSource(NotificationRepository.this.notificationApi, type));
            }
        }.a(java.lang.Integer.valueOf(0), new android.arch.b.i.c_2.a_2().a(false).b(10).a(10).a());
        return pagedNotifications;
    }

    /**
     * Unlike the gallery and sales repositories, this makes no connectivity check. The paged
     * source is attached right after the loading value is posted.
     */
    public final LiveData<Resource<android.arch.b.i<Notification>>> getNotifications(String type) {
        final m result = new m();
        result.b(Resource.Companion.loading(null));
        result.a(pagedNotifications(type), (p) (new NotificationObserver(result)));
        return (LiveData) result;
    }

    /**
     * Returns the API's object unchanged, with no Resource wrapping and no request state tracked
     * here.
     */
    public final g.b_2<ApiResponse<ad>> registerDevice(String registrationId) {
        return this.notificationApi.registerDevice(registrationId);
    }

    /**
     * Static accessor that exposes the private notificationApi.
     */
    public static final NotificationApi access$getNotificationApi$p(NotificationRepository $this) {
        return $this.notificationApi;
    }
}
