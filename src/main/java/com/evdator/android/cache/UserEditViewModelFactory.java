/*
 * Dagger factory that builds a UserEditViewModel from a Context supplied by the provider. It runs
 * the members injector on each new instance, and every get returns a fresh view model.
 */
package com.evdator.android.cache;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class UserEditViewModelFactory implements Factory<UserEditViewModel> {
   private final MembersInjector<UserEditViewModel> membersInjector;
   private final Provider<Context> contextProvider;

   @Override
   public UserEditViewModel get() {
      // Fetches the Context on every call, constructs the view model, then passes it through
      // injectMembers, which returns the injected instance.
      return MembersInjectors.injectMembers(this.membersInjector, new UserEditViewModel(this.contextProvider.get()));
   }

   public UserEditViewModelFactory(MembersInjector<UserEditViewModel> membersInjector, Provider<Context> contextProvider) {
      assert membersInjector != null;
      this.membersInjector = membersInjector;
      assert contextProvider != null;
      this.contextProvider = contextProvider;
   }

   /**
    * Static entry point that only wraps the two arguments in a new factory.
    */
   public static Factory<UserEditViewModel> create(MembersInjector<UserEditViewModel> membersInjector, Provider<Context> contextProvider) {
      return new UserEditViewModelFactory(membersInjector, contextProvider);
   }

}
