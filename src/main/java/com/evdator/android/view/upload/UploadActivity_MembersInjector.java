/*
 * Dagger member injector for UploadActivity. It is built by create or the constructor with two
 * providers. injectMembers assigns one BitmapManager to bitmapManager and one ConnectionState to
 * connectionObserver. Each call asks both providers again, so the providers' own scoping decides
 * whether instances are shared.
 */
package com.evdator.android.view.upload;

import com.evdator.android.network.BitmapManager;
import com.evdator.android.util.network.ConnectionState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadActivity_MembersInjector implements MembersInjector<UploadActivity> {
  private final Provider<BitmapManager> serviceProvider;
  private final Provider<ConnectionState> resultProvider;


  @Override
  public void injectMembers(UploadActivity activity) {
    // A null activity is rejected before either provider is touched.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      activity.bitmapManager = this.serviceProvider.get();
      activity.connectionObserver = this.resultProvider.get();
    }
  }

  public UploadActivity_MembersInjector(Provider<BitmapManager> serviceProvider, Provider<ConnectionState> resultProvider) {
    // Java assertions run only when enabled, so otherwise a null provider is stored and fails only
    // at injection.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert resultProvider != null;
    this.resultProvider = resultProvider;
  }

  public static MembersInjector<UploadActivity> create(Provider<BitmapManager> serviceProvider, Provider<ConnectionState> resultProvider) {
    return new UploadActivity_MembersInjector(serviceProvider, resultProvider);
  }
}
