/*
 * Dagger members injector for ImageViewActivity that keeps three providers. Each injectMembers
 * call sets bitmapManager from a BitmapManager provider, dataBinding from an ImageSourceViewModel
 * provider and connectionObserver from a ConnectionState provider. The static create method and
 * the constructor build the same object. Every call asks each provider afresh, so whether two
 * activities share an instance depends on how the providers are scoped.
 */
package com.evdator.android.view.mediadetail;

import com.evdator.android.network.BitmapManager;
import com.evdator.android.util.network.ConnectionState;
import com.evdator.android.viewmodel2.ImageSourceViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageViewActivityMembersInjector implements MembersInjector<ImageViewActivity> {
    private static final boolean assertionsOff;
    private final Provider<BitmapManager> photoRepositoryProvider;
    private final Provider<ImageSourceViewModel> detailViewModelProvider;
    private final Provider<ConnectionState> imageLoaderProvider;

    static {
        assertionsOff = true;
    }

    /**
     * Null providers are accepted here, and a null one surfaces as a NullPointerException only
     * when injectMembers calls get() on it.
     */
    public ImageViewActivityMembersInjector(Provider<BitmapManager> photoRepositoryProvider, Provider<ImageSourceViewModel> detailViewModelProvider, Provider<ConnectionState> imageLoaderProvider) {

        if (!assertionsOff && photoRepositoryProvider == null) {
            throw new AssertionError();
        } else {
            this.photoRepositoryProvider = photoRepositoryProvider;
            if (!assertionsOff && detailViewModelProvider == null) {
                throw new AssertionError();
            } else {
                this.detailViewModelProvider = detailViewModelProvider;
                if (!assertionsOff && imageLoaderProvider == null) {
                    throw new AssertionError();
                } else {
                    this.imageLoaderProvider = imageLoaderProvider;
                }
            }
        }
    }

    public static MembersInjector<ImageViewActivity> create(Provider<BitmapManager> photoRepositoryProvider, Provider<ImageSourceViewModel> detailViewModelProvider, Provider<ConnectionState> imageLoaderProvider) {
        return new ImageViewActivityMembersInjector(photoRepositoryProvider, detailViewModelProvider, imageLoaderProvider);
    }

    @Override
    public void injectMembers(ImageViewActivity instance) {
        // A null activity is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are filled in this order, so if one provider's get() throws, the fields after
            // it stay unset.
            instance.bitmapManager = photoRepositoryProvider.get();
            instance.dataBinding = detailViewModelProvider.get();
            instance.connectionObserver = imageLoaderProvider.get();
        }
    }
}
