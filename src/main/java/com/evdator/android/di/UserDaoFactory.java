/*
 * Supplies MediaDao. On every get it reads an AppDatabase from databaseProvider and calls
 * DatabaseModule.provideUserDao; DaggerAppComponent wraps this factory in DoubleCheck, so the DAO
 * is fetched once per component.
 */
package com.evdator.android.di;

import com.evdator.android.repository.db.AppDatabase;
import com.evdator.android.repository.db.MediaDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDaoFactory implements Factory<MediaDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public UserDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MediaDao get() {
    // A null DAO throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaDao> create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }
}
