/*
 * Supplies UserDao. On every get it reads an AppDatabase from databaseProvider and calls
 * DatabaseModule.provideProfileDao; DaggerAppComponent wraps this factory in DoubleCheck, so the
 * DAO is fetched once per component.
 */
package com.evdator.android.di;

import com.evdator.android.repository.db.AppDatabase;
import com.evdator.android.repository.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ProfileDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    // A null DAO throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideProfileDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDao> create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    return new ProfileDaoFactory(module, databaseProvider);
  }
}
