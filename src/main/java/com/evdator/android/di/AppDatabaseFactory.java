/*
 * Adapts DatabaseModule.provideAppDatabase to a provider. Each get reads a Context from
 * contextProvider and calls the module again, so repeated calls build repeated databases unless
 * the caller caches, as DaggerAppComponent does with DoubleCheck.
 */
package com.evdator.android.di;

import android.content.Context;

import com.evdator.android.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public AppDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAppDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDatabase> create(DatabaseModule module, Provider<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }
}
