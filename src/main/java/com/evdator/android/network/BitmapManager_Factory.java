/*
 * Dagger factory that creates a new BitmapManager on every get call, passing it the Context from
 * the held provider; create only wraps that provider.
 */
package com.evdator.android.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BitmapManager_Factory implements Factory<BitmapManager> {
  private final Provider<Context> contextProvider;

  public BitmapManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BitmapManager get() {
    return new BitmapManager(contextProvider.get());
  }

  public static Factory<BitmapManager> create(Provider<Context> contextProvider) {
    return new BitmapManager_Factory(contextProvider);
  }
}
