/*
 * Dagger-style factory that keeps one Provider for each AppRepository dependency and builds a
 * repository when asked. The constructor and the static create method only store the providers.
 * Nothing is resolved until createDataSource or get runs. At that point each provider's get is
 * called in the order context, userApi, galleryDao, mediaDao, and the results go to the
 * AppRepository constructor. Each call constructs a new AppRepository, so any sharing of instances
 * must come from the providers or the caller.
 */
package com.evdator.android.repository;

import android.content.Context;

import com.evdator.android.repository.api.UserApi;
import com.evdator.android.repository.db.MediaDao;
import com.evdator.android.repository.db.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSourceFactory implements Factory {
    private static final boolean $assertionsDisabled = true;
    private final Provider<Context> context;
    private final Provider<UserApi> userApi;
    private final Provider<UserDao> galleryDao;
    private final Provider<MediaDao> mediaDao;

    public DataSourceFactory(final Provider<Context> context, final Provider<UserApi> userApi, final Provider<UserDao> galleryDao, final Provider<MediaDao> mediaDao) {
        if (!$assertionsDisabled && context == null) {
            throw new AssertionError();
        }
        this.context = context;
        if (!$assertionsDisabled && userApi == null) {
            throw new AssertionError();
        }
        this.userApi = userApi;
        if (!$assertionsDisabled && galleryDao == null) {
            throw new AssertionError();
        }
        this.galleryDao = galleryDao;
        if (!$assertionsDisabled && mediaDao == null) {
            throw new AssertionError();
        }
        this.mediaDao = mediaDao;
    }

    /**
     * Static entry point for generated wiring; it only wraps the four providers in a new factory
     * and resolves none of them.
     */
    public static Factory<AppRepository> create(final Provider<Context> context, final Provider<UserApi> userApi, final Provider<UserDao> galleryDao, final Provider<MediaDao> mediaDao) {
        return new DataSourceFactory(context, userApi, galleryDao, mediaDao);
    }
    
    /**
     * Resolves every provider on each call; if one provider throws, the ones before it have
     * already been resolved and no repository is built.
     */
    public AppRepository createDataSource() {
        return new AppRepository(this.context.get(), this.userApi.get(), this.galleryDao.get(), this.mediaDao.get());
    }

	@Override
	public Object get() {
		return createDataSource();
	}
}
