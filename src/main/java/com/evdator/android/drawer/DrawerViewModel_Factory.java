/*
 * Dagger factory that builds a new DrawerViewModel from the provided Context each time get is
 * called.
 */
package com.evdator.android.drawer;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DrawerViewModel_Factory implements Factory<DrawerViewModel> {
  private final MembersInjector<DrawerViewModel> membersInjector;

  private final Provider<Context> contextProvider;

  public DrawerViewModel_Factory(
      MembersInjector<DrawerViewModel> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DrawerViewModel get() {
    // The constructor takes the context, and the members injector then runs on the new object
    // before it is returned, so any injected members are set by the time callers receive it.
    return MembersInjectors.injectMembers(
        membersInjector, new DrawerViewModel(contextProvider.get()));
  }

  public static Factory<DrawerViewModel> create(
      MembersInjector<DrawerViewModel> membersInjector, Provider<Context> contextProvider) {
    return new DrawerViewModel_Factory(membersInjector, contextProvider);
  }
}
