/*
 * Exposes gallery, category and media data from a GalleryRepository to the UI as LiveData of
 * Resource values. Each public getter wraps one repository call in a MediatorLiveData that
 * rebuilds success, error and loading updates as new Resources of the same status. Success and
 * loading updates keep their data, and error updates drop it. Seven of the eight getters put their
 * argument into a one-shot MutableLiveData and pass it through Transformations.switchMap, so the
 * repository is asked only once the returned LiveData is observed. The repo field is shared by all
 * getters and must be filled by GalleryViewModelMembersInjector before any getter is used.
 */
package com.evdator.android.viewmodel.gallery;

import android.arch.core.util.Function;
import android.arch.paging.PagedList;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.evdator.android.repository.GalleryRepository;
import com.evdator.android.repository.data.AllCategory;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.repository.data.Media;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.type.Branding;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import java.util.List;

/**
 * Holds no state besides the repository, and every getter builds a new LiveData chain on each
 * call. Calling a getter twice therefore gives two independent chains, and each makes its own
 * repository request once observed.
 */
public final class GalleryViewModel extends ViewModel {
    /**
     * Null after construction and set by GalleryViewModelMembersInjector.injectMembers; every
     * getter dereferences it, so a getter used before injection fails with a NullPointerException.
     */
    public GalleryRepository repo;

    public GalleryRepository getRepo() {
        return repo;
    }

    /**
     * Unlike the other getters, this calls the repository at once rather than inside switchMap.
     * The repository updates reach the mediator only while the mediator itself has an active
     * observer.
     */
    public LiveData<Resource<List<AllCategory>>> getAllCategories() {
        MediatorLiveData<Resource<List<AllCategory>>> mediator = new MediatorLiveData<>();
        LiveData<Resource<List<AllCategory>>> liveData = repo.getCategories();
        mediator.addSource(liveData, new Observer<Resource<List<AllCategory>>>() {
            @Override
            public void onChanged(Resource<List<AllCategory>> input) {
                // A null update is dropped, so the mediator keeps its previous value instead of
                // emitting null.
                if (null == input) return;
                List<AllCategory> data = input.getData();
                Resource<List<AllCategory>> output = null;
                switch (input.getStatus()) {
                    case SUCCESS:
                        output = Resource.Companion.success(data);
                        break;
                    case ERROR:
                        // Error results carry only the error; any partial data in the input is
                        // replaced with null.
                        output = Resource.Companion.error(input.getError(), null);
                        break;

                    case LOADING:
                        output = Resource.Companion.loading(data);
                        break;
                }
                // A status outside the three cases leaves output null, and that null is then
                // emitted.
                mediator.setValue(output);
            }
        });
        // No switchMap is used here, so each call pairs a new mediator with a new repository
        // LiveData.
        return mediator;
    }

    /**
     * Relays the response of getRepo().getThumbnails(categoryId) as a raw ResponseBody, using the
     * same status mapping as getAllCategories.
     */
    public LiveData<Resource<ResponseBody>> getMediaSummary(final int categoryId) {
        MutableLiveData<Integer> publisher = new MutableLiveData<>();
        // LiveData.setValue only accepts calls on the main thread, so this getter must be called
        // from there; the id stays fixed for the life of the returned LiveData.
        publisher.setValue(categoryId);
        // switchMap calls apply with the publisher's value only when the returned LiveData gains
        // an active observer, not when this getter is called.
        return Transformations.switchMap(publisher, new Function<Integer, LiveData<Resource<ResponseBody>>>() {
            @Override
            public MediatorLiveData<Resource<ResponseBody>> apply(Integer input) {
                LiveData<Resource<ResponseBody>> liveData = getRepo().getThumbnails(input);
                MediatorLiveData<Resource<ResponseBody>> mediator = new MediatorLiveData<>();
                mediator.addSource(liveData, new Observer<Resource<ResponseBody>>() {
                    @Override
                    public void onChanged(Resource<ResponseBody> input) {
                        // Here input is the repository update, which shadows apply's id parameter
                        // of the same name.
                        if (null == input) return;
                        ResponseBody data = input.getData();
                        Resource<ResponseBody> output = null;
                        switch (input.getStatus()) {
                            case SUCCESS:
                                output = Resource.Companion.success(data);
                                break;

                            case ERROR:
                                output = Resource.Companion.error(input.getError(), null);
                                break;

                            case LOADING:
                                output = Resource.Companion.loading(data);
                                break;
                        }
                        mediator.setValue(output);
                    }
                });
                return mediator;
            }
        });
    }

    /**
     * Same chain as getMediaSummary, but it passes categoryId to getRepo().getVideos.
     */
    public LiveData<Resource<ResponseBody>> getMediaDetail(int categoryId) {
        MutableLiveData<Integer> publisher = new MutableLiveData<>();
        publisher.setValue(categoryId);
        return Transformations.switchMap(publisher, new Function<Integer, LiveData<Resource<ResponseBody>>>() {
            @Override
            public MediatorLiveData<Resource<ResponseBody>> apply(Integer input) {
                LiveData<Resource<ResponseBody>> liveData = getRepo().getVideos(input);
                MediatorLiveData<Resource<ResponseBody>> mediator = new MediatorLiveData<>();
                mediator.addSource(liveData, new Observer<Resource<ResponseBody>>() {
                    @Override
                    public void onChanged(Resource<ResponseBody> input) {
                        if (null == input) return;
                        ResponseBody data = input.getData();
                        Resource<ResponseBody> output = null;
                        switch (input.getStatus()) {
                            case SUCCESS:
                                output = Resource.Companion.success(data);
                                break;

                            case ERROR:
                                output = Resource.Companion.error(input.getError(), null);
                                break;

                            case LOADING:
                                output = Resource.Companion.loading(data);
                                break;
                        }
                        mediator.setValue(output);
                    }
                });
                return mediator;
            }
        });
    }

    /**
     * Same chain as getMediaSummary, backed by getRepo().getImages(categoryId).
     */
    public LiveData<Resource<ResponseBody>> getMediaInfo(final int categoryId) {
        MutableLiveData<Integer> publisher = new MutableLiveData<>();
        publisher.setValue(categoryId);
        return Transformations.switchMap(publisher, new Function<Integer, LiveData<Resource<ResponseBody>>>() {
            @Override
            public MediatorLiveData<Resource<ResponseBody>> apply(Integer input) {
                LiveData<Resource<ResponseBody>> liveData = getRepo().getImages(input);
                MediatorLiveData<Resource<ResponseBody>> mediator = new MediatorLiveData<>();
                mediator.addSource(liveData, new Observer<Resource<ResponseBody>>() {
                    @Override
                    public void onChanged(Resource<ResponseBody> input) {
                        if (null == input) return;
                        ResponseBody data = input.getData();
                        Resource<ResponseBody> output = null;
                        switch (input.getStatus()) {
                            case SUCCESS:
                                output = Resource.Companion.success(data);
                                break;

                            case ERROR:
                                output = Resource.Companion.error(input.getError(), null);
                                break;

                            case LOADING:
                                output = Resource.Companion.loading(data);
                                break;
                        }
                        mediator.setValue(output);
                    }
                });
                return mediator;
            }
        });
    }

    /**
     * Relays one page of galleries for a branding type, with the type, page and pageSize packed
     * into a GalleryRequest that switchMap hands to apply.
     */
    public LiveData<Resource<List<Gallery>>> getGalleries(Branding type, int page, int pageSize) {
        MutableLiveData<GalleryRequest> publisher = new MutableLiveData<>();
        // The request is built once from the arguments and nothing replaces it later, so the page
        // of a returned LiveData cannot be changed afterwards.
        publisher.setValue(new GalleryRequest(type, page, pageSize));
        return Transformations.switchMap(publisher, new Function<GalleryRequest, LiveData<Resource<List<Gallery>>>>() {
            @Override
            public MediatorLiveData<Resource<List<Gallery>>> apply(GalleryRequest input) {
                // Only the type is read from the request. page and pageSize come from this
                // method's parameters, captured by the anonymous class, and they hold the same
                // values because the publisher is set once from them.
                LiveData<Resource<List<Gallery>>> liveData = getRepo().getGalleriesPage(input.getType(),
                        page, pageSize);
                MediatorLiveData<Resource<List<Gallery>>> mediator = new MediatorLiveData<>();
                mediator.addSource(liveData, new Observer<Resource<List<Gallery>>>() {
                    @Override
                    public void onChanged(Resource<List<Gallery>> input) {
                        if (null == input) return;
                        List<Gallery> data = input.getData();
                        Resource<List<Gallery>> output = null;
                        switch (input.getStatus()) {
                            case SUCCESS:
                                output = Resource.Companion.success(data);
                                break;

                            case ERROR:
                                output = Resource.Companion.error(input.getError(), null);
                                break;

                            case LOADING:
                                output = Resource.Companion.loading(data);
                                break;
                        }
                        mediator.setValue(output);
                    }
                });
                return mediator;
            }
        });
    }

    /**
     * Relays the repository's PagedList of galleries for a branding type, wrapping the type in an
     * AllGalleryRequest for switchMap.
     */
    public LiveData<Resource<PagedList<Gallery>>> getGalleryPagedList(Branding type) {
        MutableLiveData<AllGalleryRequest> publisher = new MutableLiveData<>();
        publisher.setValue(new AllGalleryRequest(type));
        return Transformations.switchMap(publisher, new Function<AllGalleryRequest,
                LiveData<Resource<PagedList<Gallery>>>>() {
            @Override
            public MediatorLiveData<Resource<PagedList<Gallery>>> apply(AllGalleryRequest input) {
                // This repository method takes only the type, unlike getGalleriesPage used by
                // getGalleries.
                LiveData<Resource<PagedList<Gallery>>> liveData = getRepo().getGalleries(input.getType());
                MediatorLiveData<Resource<PagedList<Gallery>>> mediator = new MediatorLiveData<>();
                mediator.addSource(liveData, new Observer<Resource<PagedList<Gallery>>>() {
                    @Override
                    public void onChanged(Resource<PagedList<Gallery>> input) {
                        if (null == input) return;
                        PagedList<Gallery> data = input.getData();
                        Resource<PagedList<Gallery>> output = null;
                        switch (input.getStatus()) {
                            case SUCCESS:
                                output = Resource.Companion.success(data);
                                break;

                            case ERROR:
                                output = Resource.Companion.error(input.getError(), null);
                                break;

                            case LOADING:
                                output = Resource.Companion.loading(data);
                                break;
                        }
                        mediator.setValue(output);
                    }
                });
                return mediator;
            }
        });
    }

    /**
     * Relays a single gallery from getRepo().getGallery(galleryId) through the same switchMap and
     * status mapping.
     */
    public LiveData<Resource<Gallery>> getGalleryById(int galleryId) {
        MutableLiveData<Integer> publisher = new MutableLiveData<>();
        publisher.setValue(galleryId);
        return Transformations.switchMap(publisher, new Function<Integer, LiveData<Resource<Gallery>>>() {
            @Override
            public MediatorLiveData<Resource<Gallery>> apply(Integer input) {
                LiveData<Resource<Gallery>> liveData = getRepo().getGallery(input);
                MediatorLiveData<Resource<Gallery>> mediator = new MediatorLiveData<>();
                mediator.addSource(liveData, new Observer<Resource<Gallery>>() {
                    @Override
                    public void onChanged(Resource<Gallery> input) {
                        if (null == input) return;
                        Gallery data = input.getData();
                        Resource<Gallery> output = null;
                        switch (input.getStatus()) {
                            case SUCCESS:
                                output = Resource.Companion.success(data);
                                break;

                            case ERROR:
                                output = Resource.Companion.error(input.getError(), null);
                                break;

                            case LOADING:
                                output = Resource.Companion.loading(data);
                                break;
                        }
                        mediator.setValue(output);
                    }
                });
                return mediator;
            }
        });
    }

    /**
     * Relays the PagedList of media that getRepo().getMedia returns for gid.
     */
    public LiveData<Resource<PagedList<Media>>> getMediaList(int gid){
        MutableLiveData<Integer> publisher = new MutableLiveData<>();
        publisher.setValue(gid);
        return Transformations.switchMap(publisher, new Function<Integer, LiveData<Resource<PagedList<Media>>>>() {
            @Override
            public MediatorLiveData<Resource<PagedList<Media>>> apply(Integer input) {
                LiveData<Resource<PagedList<Media>>> liveData = getRepo().getMedia(input);
                MediatorLiveData<Resource<PagedList<Media>>> mediator = new MediatorLiveData<>();
                mediator.addSource(liveData, new Observer<Resource<PagedList<Media>>>() {
                    @Override
                    public void onChanged(Resource<PagedList<Media>> input) {
                        if (null == input) return;
                        PagedList<Media> data = input.getData();
                        Resource<PagedList<Media>> output = null;
                        switch (input.getStatus()) {
                            case SUCCESS:
                                output = Resource.Companion.success(data);
                                break;

                            case ERROR:
                                output = Resource.Companion.error(input.getError(), null);
                                break;

                            case LOADING:
                                output = Resource.Companion.loading(data);
                                break;
                        }
                        mediator.setValue(output);
                    }
                });
                return mediator;
            }
        });
    }

    /**
     * Immutable key made of type, page and page size; equals and hashCode compare all three fields
     * and accept a null type.
     */
    public static final class GalleryRequest{
        private final Branding type;
        private final int page;
        private final int pagesize;

        public GalleryRequest(Branding type, int page, int pagesize) {
            this.type = type;
            this.page = page;
            this.pagesize = pagesize;
        }

        public Branding getType() {
            return type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            if (obj instanceof GalleryRequest){
                GalleryRequest temp = (GalleryRequest) obj;
                // Intrinsics.areEqual is Kotlin's null-safe equality, so two requests with null
                // types compare equal when their page and pagesize also match.
                return Intrinsics.areEqual(type, temp.type) &&
                        (page == temp.page) &&
                        (pagesize == temp.pagesize);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null type hashes to 0. For example, a null type with page 2 and pagesize 20 gives
            // 31*(31*0+2)+20 = 82.
            int result = null != type ? type.hashCode() : 0;
            result = 31 * result + page;
            result = 31 * result + pagesize;
            return result;
        }

        @Override
        public String toString() {
            return "GalleryRequestDataClass(type=" + type
                    + ", page=" + page + ", pagesize=" + pagesize + ")";
        }
    }

    /**
     * Key holding only the branding type; equality and hash depend on the type alone, and two null
     * types count as equal.
     */
    public static final class AllGalleryRequest{
        private final Branding type;

        public AllGalleryRequest(Branding type) {
            this.type = type;
        }

        public Branding getType() {
            return type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            if (obj instanceof AllGalleryRequest){
                AllGalleryRequest temp = (AllGalleryRequest) obj;
                return Intrinsics.areEqual(type, temp.type);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same type hash that seeds GalleryRequest.hashCode; a null type gives 0.
            return null != type ? type.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ALlGalleryRequestDataClass(type=" + type + ")";
        }
    }
}
