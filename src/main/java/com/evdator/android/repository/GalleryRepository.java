/*
 * Turns GalleryApi calls into LiveData of Resource. Paged lists of galleries or media come from a
 * LivePagedListProvider feeding a MediatorLiveData; the mediator starts at loading and
 * GalleryObserver or MediaObserver sets it to success once a list arrives. With no network, a
 * toast is shown instead and the result stays at loading. The other public methods are one-shot
 * NetworkOnlyResource calls whose saveCallResult is empty, so this code stores nothing. The
 * context serves both the connectivity check and the toast text.
 */
package com.evdator.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.widget.Toast;

import com.evdator.android.repository.api.GalleryApi;
import com.evdator.android.repository.api.GalleryDataSource;
import com.evdator.android.repository.api.GalleryMediaDataSource;
import com.evdator.android.repository.data.AllCategory;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.repository.data.Media;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.network.ApiResponse;
import com.evdator.android.util.network.NetworkOnlyResource;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.type.Branding;

import okhttp3.ResponseBody;

import java.util.List;

public final class GalleryRepository {
    private final GalleryApi galleryApi;
    private final Context context;
    public GalleryRepository(GalleryApi galleryApi, Context context) {
        this.galleryApi = galleryApi;
        this.context = context;
    }

    /**
     * Every DataSource the provider creates is a new GalleryDataSource over the same api and
     * branding, so a replacement after invalidation loads the same feed. Paging starts at key 0,
     * with pages of 10, an initial load of 10 and no placeholders, so the list holds only loaded
     * items.
     */
    private final LiveData<android.arch.paging.PagedList<Gallery>> pagedGalleries(final Branding Type) {
        LiveData<android.arch.paging.PagedList<Gallery>> pagedGalleries = new android.arch.paging.LivePagedListProvider<Integer, Gallery>() {
            @Override
            protected android.arch.paging.DataSource<Integer, Gallery> createDataSource() {
                return (android.arch.paging.DataSource) (new GalleryDataSource(GalleryRepository.this.galleryApi, Type));
            }
        }.create(java.lang.Integer.valueOf(0), new android.arch.paging.PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setInitialLoadSizeHint(10).build());
        return pagedGalleries;
    }

    /**
     * Same paging setup as pagedGalleries, except that each GalleryMediaDataSource is bound to
     * galleryId.
     */
    private final LiveData<android.arch.paging.PagedList<Media>> pagedMedia(final int galleryId) {
        LiveData<android.arch.paging.PagedList<Media>> pagedMedia = new android.arch.paging.LivePagedListProvider<Integer, Media>() {
            @Override
            protected android.arch.paging.DataSource<Integer, Media> createDataSource() {
                return (android.arch.paging.DataSource) (new GalleryMediaDataSource(GalleryRepository.this.galleryApi, galleryId));
            }
        }.create(java.lang.Integer.valueOf(0), new android.arch.paging.PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setInitialLoadSizeHint(10).build());
        return pagedMedia;
    }

    /**
     * One-shot fetch of all categories. The empty saveCallResult means this code keeps no copy of
     * the response.
     */
    public final LiveData<Resource<List<AllCategory>>> getCategories() {
        return (new NetworkOnlyResource<List<AllCategory>>() {
            @Override
            protected void saveCallResult(List<AllCategory> item) {
            }

            @Override
            protected LiveData<ApiResponse<List<AllCategory>>> createCall() {
                return GalleryRepository.this.galleryApi.getCategories();
            }
        }).asLiveData();
    }

    public final LiveData<Resource<android.arch.paging.PagedList<Media>>> getMedia(int galleryId) {
        // The loading value is set before any source is added, so an observer sees loading first
        // and keeps seeing it if no list ever comes.
        final MediatorLiveData result = new MediatorLiveData();
        result.setValue(Resource.Companion.loading(null));
        // On the offline path the toast text is built as "<title>. <desc>." from the two
        // no-internet strings. No source is attached, so the returned LiveData stays at loading.
        if (!AppUtils.Companion.isNetworkConnected(context)) {
            String message = context.getString(com.evdator.android.R.string.no_internet_title)
                    + ". "
                    + context.getString(com.evdator.android.R.string.no_internet_desc) + ".";
            Toast.makeText(context, (CharSequence) message, Toast.LENGTH_SHORT).show();
        } else {
            // The mediator observes the paged source only while it has active observers itself.
            result.addSource(pagedMedia(galleryId), (Observer) (new MediaObserver(result)));
        }
        return (LiveData) result;
    }

    /**
     * Same flow as getMedia, but over galleries for the given branding, with GalleryObserver doing
     * the wrapping.
     */
    public final LiveData<Resource<android.arch.paging.PagedList<Gallery>>> getGalleries(final Branding Type) {
        final MediatorLiveData result = new MediatorLiveData();
        result.setValue(Resource.Companion.loading(null));
        if (!AppUtils.Companion.isNetworkConnected(context)) {
            String message = context.getString(com.evdator.android.R.string.no_internet_title)
                    + ". "
                    + context.getString(com.evdator.android.R.string.no_internet_desc) + ".";
            Toast.makeText(context, (CharSequence) message, Toast.LENGTH_SHORT).show();
        } else {
            result.addSource(pagedGalleries(Type), (Observer) (new GalleryObserver(result)));
        }
        return (LiveData) result;
    }

    /**
     * Non-paged alternative that requests one page directly. page and pageSize go to the API
     * unchanged, and the branding is passed as Type.getValue().
     */
    public final LiveData<Resource<List<Gallery>>> getGalleriesPage(final Branding Type,
                                            final int page, final int pageSize) {
        return (new NetworkOnlyResource<List<Gallery>>() {
            @Override
            protected void saveCallResult(List<Gallery> item) {
            }

            @Override
            protected LiveData<ApiResponse<List<Gallery>>> createCall() {
                return GalleryRepository.this.galleryApi.getGalleriesLive(Type.getValue(), page, pageSize);
            }
        }).asLiveData();
    }

    /**
     * Network-only call to galleryApi.deleteGallery for galleryId. The raw ResponseBody is exposed
     * and nothing is saved.
     */
    public final LiveData<Resource<ResponseBody>> getImages(final int galleryId) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                return GalleryRepository.this.galleryApi.deleteGallery(galleryId);
            }
        }).asLiveData();
    }

    /**
     * Network-only call to galleryApi.followGallery for galleryId, with the same raw-body handling
     * as getImages.
     */
    public final LiveData<Resource<ResponseBody>> getVideos(final int galleryId) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                return GalleryRepository.this.galleryApi.followGallery(galleryId);
            }
        }).asLiveData();
    }

    /**
     * Network-only call to galleryApi.unfollowGallery for galleryId, also left unsaved.
     */
    public final LiveData<Resource<ResponseBody>> getThumbnails(final int galleryId) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                return GalleryRepository.this.galleryApi.unfollowGallery(galleryId);
            }
        }).asLiveData();
    }

    /**
     * Fetches a single gallery by id over the network, with no local copy kept.
     */
    public final LiveData<Resource<Gallery>> getGallery(final int galleryId) {
        return (new NetworkOnlyResource<Gallery>() {
            @Override
            protected void saveCallResult(Gallery item) {
            }

            @Override
            protected LiveData<ApiResponse<Gallery>> createCall() {
                return GalleryRepository.this.galleryApi.getGallery(galleryId);
            }
        }).asLiveData();
    }

    /**
     * Static accessor for galleryApi that takes the repository as an argument.
     */
    public static final GalleryApi access$getGalleryApi$p(GalleryRepository $this) {
        return $this.galleryApi;
    }
}
