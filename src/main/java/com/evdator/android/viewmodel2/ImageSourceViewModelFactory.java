/*
 * Builds an ImageSourceViewModel for Dagger. It creates the instance from the provided Context,
 * then runs the members injector on it before handing it out. create and the constructor only
 * store the two dependencies, and each get or provide call makes a new instance.
 */
package com.evdator.android.viewmodel2;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ImageSourceViewModelFactory implements Factory {
    private static final boolean $assertionsDisabled;
    private final MembersInjector<ImageSourceViewModel> lazyViewModel;
    private final Provider<Context> contextProvider;

    public ImageSourceViewModelFactory(MembersInjector<ImageSourceViewModel> lazyViewModel, Provider<Context> contextProvider) {
        // The static block sets $assertionsDisabled to true, so these two null checks never throw.
        if (!$assertionsDisabled && lazyViewModel == null) {
            throw new AssertionError();
        }
        this.lazyViewModel = lazyViewModel;
        if (!$assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    public ImageSourceViewModel provide() {
        // injectMembers passes the new instance through lazyViewModel and returns it.
        return MembersInjectors.injectMembers(this.lazyViewModel, new ImageSourceViewModel(this.contextProvider.get()));
    }

    @Override
    public Object get() {
        return provide();
    }

    public static Factory<ImageSourceViewModel> create(MembersInjector<ImageSourceViewModel> lazyViewModel, Provider<Context> contextProvider) {
        return new ImageSourceViewModelFactory(lazyViewModel, contextProvider);
    }

    static {
        $assertionsDisabled = true;
    }
}
