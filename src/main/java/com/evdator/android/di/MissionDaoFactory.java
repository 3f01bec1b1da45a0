/*
 * Supplies MissionDao. On every get it reads an AppDatabase from databaseProvider and asks
 * DatabaseModule.provideMissionDao for the DAO; DaggerAppComponent wraps this factory in
 * DoubleCheck, so that happens once per component.
 */
package com.evdator.android.di;

import com.evdator.android.repository.db.AppDatabase;
import com.evdator.android.repository.db.MissionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MissionDaoFactory implements Factory<MissionDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public MissionDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MissionDao get() {
    // A null DAO throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMissionDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MissionDao> create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    return new MissionDaoFactory(module, databaseProvider);
  }
}
