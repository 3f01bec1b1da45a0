/*
 * Dagger factory that creates a new CameraManager from the provided Context on every get call,
 * each with its own photo path and URI state.
 */
package com.evdator.android.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CameraManager_Factory implements Factory<CameraManager> {
  private final Provider<Context> contextProvider;

  public CameraManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraManager get() {
    return new CameraManager(contextProvider.get());
  }

  public static Factory<CameraManager> create(Provider<Context> contextProvider) {
    return new CameraManager_Factory(contextProvider);
  }
}
