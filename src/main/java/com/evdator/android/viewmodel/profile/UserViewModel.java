/*
 * Exposes an AppRepository's profile, gallery, store, media, follow and account calls as LiveData
 * streams of Resource values. Per-call methods build a fresh MediatorLiveData, either directly
 * over a repository source or behind a switchMap over a trigger local to the call that already
 * holds one request object. Shared streams are final fields built at construction as switchMaps
 * over private MutableLiveData triggers, and their methods push a value into the trigger and
 * return the same field every time. In each case a small observer class relays the repository's
 * Resource into the mediator. The repository must be assigned before any stream runs, and methods
 * that call setValue must run on the main thread.
 */
package com.evdator.android.viewmodel.profile;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

import com.evdator.android.repository.AppRepository;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.Password;
import com.evdator.android.repository.data.Store;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.type.FeedFilter;
import com.evdator.android.util.type.ListingType;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.util.List;

/**
 * Shared stream fields live as long as this ViewModel. The mediators made per call belong to
 * whoever observes them.
 */
public final class UserViewModel extends ViewModel {

    /**
     * Used inside every switchMap function. While repository is null it throws the
     * uninitialized-property exception with the name "repo", so a stream fails when its function
     * first runs, not when the ViewModel is built.
     */
    public final AppRepository getRepository() {
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }
        return repository;
    }

    /**
     * Must be assigned from outside, since no constructor sets it. Field initializers only build
     * switchMaps, and those reach this field lazily through getRepository.
     */
    public AppRepository repository;

    /**
     * Triggers for emailExist, resetPassword and sendVerificationEmail, one source each. They must
     * stay declared above them, because instance field initializers run in textual
     * order and a later declaration would still be null when switchMap reads it.
     */
    private  final  MutableLiveData<String> email=new MutableLiveData<>();
    private  final  MutableLiveData<String> resetEmail=new MutableLiveData<>();
    private  final  MutableLiveData<String> verificationEmail=new MutableLiveData<>();
    /**
     * Each call asks the repository for a new current-user source and wraps it in a new mediator,
     * so two calls give two independent streams.
     */
    public final  LiveData<Resource<User>> getCurrentUser() {

        AppRepository appRepository=repository;
        if (appRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }
        final LiveData user = appRepository.getCurrentUser();
        MediatorLiveData mediator = new MediatorLiveData();


        // The observer gets the mediator before registration, so every change it sees is written
        // back into this same mediator.
        mediator.addSource(user,new CurrentUserObserver(mediator));


        return mediator;

    }

    /**
     * Hands the user straight to the repository and returns nothing to observe. A null user fails
     * the Kotlin parameter check before the repository is touched.
     */
    public final void saveUser(User user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        AppRepository appRepository=repository;
        if (appRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }
        appRepository.saveUser(user);
    }



    /**
     * Returns the repository's observed user as is, without a Resource wrapper or a mediator.
     */
    public final LiveData<User> getUser(int userId) {
        AppRepository appRepository=repository;
        if (appRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }
        return appRepository.observeUser(userId);
    }


    /**
     * Trigger behind the changePassword field further down. It sits above that field because the
     * field's switchMap needs it non-null during construction.
     */
    private  final  MutableLiveData<Password> password=new MutableLiveData<>();
    /**
     * Each call replaces the trigger's value and returns the one shared stream. While that stream
     * is observed, setValue runs the switchMap function at once, and switchMap drops the previous
     * request's mediator. An equal Password sent twice still starts a second repository call,
     * because setValue dispatches every value.
     */
    public final LiveData<Resource<ResponseBody>> changePassword(Password password) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        this.password.setValue(password);
        Intrinsics.checkExpressionValueIsNotNull(changePassword, "changePassword");
        return changePassword;
    }



    /**
     * Sends the multipart part through the repository's saveStore and wraps the resulting source
     * in a mediator that belongs to this call only.
     */
    public final LiveData<Resource<Store>> createStore(MultipartBody.Part body) {
        Intrinsics.checkParameterIsNotNull(body, "body");
        AppRepository appRepository=repository;
        if (appRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }
        final LiveData stlat=appRepository.saveStore(body);

        MediatorLiveData mediator = new MediatorLiveData();


        // The same mediator is both the registration point and the observer's write target, which
        // is what makes the relay visible to the caller.
        mediator.addSource(stlat,new CreateStoreObserver(mediator));

        return mediator;
    }

    /**
     * Same shape as createStore, except the repository call is updateStore and UpdateStoreObserver
     * does the relaying.
     */
    public final LiveData<Resource<Store>> updateStore(MultipartBody.Part body) {
        Intrinsics.checkParameterIsNotNull(body, "body");
        AppRepository appRepository=repository;
        if (appRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }
        final LiveData store=appRepository.updateStore(body);

        MediatorLiveData mediator = new MediatorLiveData();

        mediator.addSource(store,new UpdateStoreObserver(mediator));

        return mediator;
    }

    /**
     * Value object pairing a user id with a feed filter. It is the single value held by the local
     * trigger in loadUserGalleries and in getUserGalleries.
     */
    public static final class ProfileRequest {

        private  final int userId;
        private  final FeedFilter type;

        public final int getUserId() {
            return userId;
        }

        public final FeedFilter getType() {
            return type;
        }

        /**
         * The filter must be non-null; the Kotlin check throws before any field is set.
         */
        public ProfileRequest(int userId, FeedFilter type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.userId = userId;
            this.type = type;
        }


        /**
         * Treats the same reference, or another ProfileRequest with equal userId and type, as
         * equal. Intrinsics.areEqual counts two nulls as equal and calls equals otherwise.
         */
        @Override
        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof UserViewModel.ProfileRequest)) {
                    return false;
                }

                UserViewModel.ProfileRequest request = (UserViewModel.ProfileRequest)other;
                if(this.userId != request.userId) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.type, request.type)) {
                    return false;
                }
            }

            return true;
        }


        /**
         * Computed as userId * 31 plus the filter's hash, so userId 5 with a filter hashing to 7
         * gives 162. Large ids overflow and wrap silently.
         */
        @Override
        public int hashCode() {
            int userId = this.userId;
            FeedFilter type = this.type;
            int typeHash = type != null?type.hashCode():0;
            return (userId * 31 + typeHash);
        }


        @Override
        public String toString() {
            return "ProfileRequestDataClass(userId=" + this.userId + ", type=" + this.type + ")";
        }
    }

    /**
     * Creates a trigger local to this call and fills it before switchMap is built. The request
     * therefore runs as soon as the returned LiveData gets an active observer, and nothing can
     * push a second request into that trigger later.
     */
    public final LiveData<Resource<List<Gallery>>>
    loadUserGalleries(int userId, FeedFilter type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        MutableLiveData<ProfileRequest> userGalleries = new MutableLiveData<>();
        userGalleries.setValue(new ProfileRequest(userId, type));
        final LiveData<Resource<List<Gallery>>> userAllGalleries = Transformations.switchMap(userGalleries,
                new Function<ProfileRequest, LiveData<Resource<List<Gallery>>>>() {
                    @Override
                    public LiveData<Resource<List<Gallery>>> apply(ProfileRequest request) {
                        // Asks the repository for the non-paged gallery list, with the literal
                        // values 1 and 1 after the id and filter.
                        LiveData source = getRepository().getUserGalleryList(request.getUserId(), request.getType(), 1, 1);
                        MediatorLiveData mediator = new MediatorLiveData();
                        mediator.addSource(source, new UserGalleryListObserver(mediator));
                        return mediator;
                    }
                });
        // Kotlin-style non-null assertion on the switchMap result; on failure it throws with the
        // given text.
        Intrinsics.checkExpressionValueIsNotNull(userAllGalleries, "Transformations.switchMa\u2026      mediator\n\n        }");

        return userAllGalleries;
    }
    /**
     * Paged counterpart of loadUserGalleries. It uses the same one-off trigger, but its source is
     * the repository's getUserGalleries and UserGalleryObserver relays the pages.
     */
    public final LiveData<Resource<PagedList<Gallery>>>
    getUserGalleries(int userId, FeedFilter type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        MutableLiveData<ProfileRequest> userGalleries = new MutableLiveData<>();
        userGalleries.setValue(new ProfileRequest(userId, type));
        final LiveData<Resource<PagedList<Gallery>>> userGalleryList = Transformations.switchMap(userGalleries,
                new Function<ProfileRequest, LiveData<Resource<PagedList<Gallery>>>>() {
                    @Override
                    public LiveData<Resource<PagedList<Gallery>>> apply(ProfileRequest request) {
                        LiveData source = getRepository().getUserGalleries(request.getUserId(), request.getType());
                        MediatorLiveData mediator = new MediatorLiveData();
                        mediator.addSource(source, new UserGalleryObserver(mediator));
                        return mediator;
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(userGalleryList, "Transformations.switchMa\u2026       mediator\n        }");
        return userGalleryList;
    }






    /**
     * The same one-off trigger pattern, keyed by an AddToGalleryRequest. The repository's
     * getGalleries receives the id and the listing type.
     */
    public final LiveData<Resource<PagedList<Gallery>>>
    getAddToGalleryList(int userId, ListingType galleryType) {
        Intrinsics.checkParameterIsNotNull(galleryType, "galleryType");
        MutableLiveData<AddToGalleryRequest> addToGallery = new MutableLiveData<>();
        addToGallery.setValue(new AddToGalleryRequest(userId,galleryType));
        final LiveData<Resource<PagedList<Gallery>>> galleryList = Transformations.switchMap(addToGallery,
                new Function<AddToGalleryRequest, LiveData<Resource<PagedList<Gallery>>>>() {
                    @Override
                    public LiveData<Resource<PagedList<Gallery>>> apply(AddToGalleryRequest request) {
                        // getRepository is called only when the function runs, so an unset
                        // repository surfaces here on first observation.
                        LiveData source = getRepository().getGalleries(request.getUserId(), request.getGalleryType());
                        MediatorLiveData mediator = new MediatorLiveData();
                        mediator.addSource(source, new AddToGalleryObserver(mediator));
                        return mediator;
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(galleryList, "Transformations.switchMa\u2026       mediator\n        }");
        return galleryList;
    }
    /**
     * Value object for getAddToGalleryList. Equality and hashing cover userId and galleryType the
     * way ProfileRequest does; for example, userId 2 with a type hashing to 10 gives a hash of 72.
     */
    public static final class AddToGalleryRequest {


        private  final int userId;
        private  final ListingType galleryType;

        public final int getUserId() {
            return userId;
        }

        public final ListingType getGalleryType() {
            return galleryType;
        }

        /**
         * galleryType must be non-null, or the parameter check throws before the fields are set.
         */
        public AddToGalleryRequest(int userId, ListingType galleryType) {
            Intrinsics.checkParameterIsNotNull(galleryType, "galleryType");
            this.userId = userId;
            this.galleryType = galleryType;
        }


        @Override
        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof AddToGalleryRequest)) {
                    return false;
                }

                AddToGalleryRequest request = (AddToGalleryRequest)other;
                if(this.userId != request.userId) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.galleryType, request.galleryType)) {
                    return false;
                }
            }

            return true;
        }


        @Override
        public int hashCode() {
            int userId = this.userId;
            ListingType galleryType = this.galleryType;
            int typeHash = galleryType != null?galleryType.hashCode():0;
            return (userId * 31 + typeHash);
        }


        @Override
        public String toString() {
            return "RequestAddToGalleryInput(userId=" + this.userId + ", galleryType=" + this.galleryType + ")";
        }
    }

    /**
     * Wraps the texts and the listing type in a CreateGalleryRequest and returns a new switchMap
     * over a trigger local to the call.
     */
    public final LiveData<Resource<ResponseBody>>
    createGallery(String tileText, String descriptionText,
                  ListingType addToGalleriesType) {
        Intrinsics.checkParameterIsNotNull(tileText, "tileText");
        Intrinsics.checkParameterIsNotNull(descriptionText, "descriptionText");
        Intrinsics.checkParameterIsNotNull(addToGalleriesType, "addToGalleriesType");
        MutableLiveData<CreateGalleryRequest> createGallery = new MutableLiveData<>();
        // The listing type turns into two flags. Default gives isPrivate true and isCurated false,
        // Curated gives false and true, and any other ListingType leaves both false.
        createGallery.setValue(new CreateGalleryRequest(tileText, addToGalleriesType==ListingType.Default, addToGalleriesType==ListingType.Curated, descriptionText));
        LiveData<Resource<ResponseBody>> data = Transformations.switchMap
                (createGallery, new Function<CreateGalleryRequest, LiveData<Resource<ResponseBody>>>() {
                    @Override
                    public LiveData<Resource<ResponseBody>> apply(CreateGalleryRequest request) {
                        // The repository receives title, privacy flag, curated flag and
                        // description, in that order, all read back from the request.
                        LiveData source = getRepository().createGallery(request.getTitle(), request.isPrivate(),
                                request.isCurated(), request.getDescription());
                        MediatorLiveData mediator = new MediatorLiveData();
                        mediator.addSource(source, new CreateGalleryObserver(mediator));
                        return mediator;
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.switchMa\u2026      mediator\n\n        }");
        return data;
    }
    /**
     * Value object for one createGallery request. Title and description are checked non-null in
     * the constructor, and the two flags come from the listing type mapping.
     */
    public static final class CreateGalleryRequest {
        private  final String title;
        private  final boolean isPrivate;
        private  final boolean isCurated;
        private  final String description;

        public final String getTitle() {
            return title;
        }

        public final boolean isPrivate() {
            return isPrivate;
        }

        public final boolean isCurated() {
            return isCurated;
        }

        public final String getDescription() {
            return description;
        }

        public CreateGalleryRequest(String title, boolean isPrivate, boolean isCurated, String description) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(description, "description");
            this.title = title;
            this.isPrivate = isPrivate;
            this.isCurated = isCurated;
            this.description = description;
        }


        /**
         * Fields are compared in declaration order, and the comparison stops at the first
         * mismatch. Strings go through Intrinsics.areEqual, booleans through !=.
         */
        @Override
        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof CreateGalleryRequest)) {
                    return false;
                }

                CreateGalleryRequest request = (CreateGalleryRequest)other;
                if(!Intrinsics.areEqual(this.title, request.title)) {
                    return false;
                }

                if(this.isPrivate != request.isPrivate) {
                    return false;
                }

                if(this.isCurated != request.isCurated) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.description, request.description)) {
                    return false;
                }
            }

            return true;
        }


        /**
         * Folds the fields in order with factor 31, counting a boolean as 1 or 0. Title hash 2,
         * private true, curated false and description hash 3 give ((2*31+1)*31+0)*31+3 = 60546.
         */
        @Override
        public int hashCode() {
            String title = this.title;
            int result = (title != null?title.hashCode():0) * 31;
            result = (result + (this.isPrivate?1:0)) * 31;
            result = (result + (this.isCurated?1:0)) * 31;

            String description = this.description;
            return result + (description != null?description.hashCode():0);
        }


        @Override
        public String toString() {
            return "RequestCreateGallery(title=" + this.title + ", is_private=" + this.isPrivate + ", is_curated=" + this.isCurated + ", description=" + this.description + ")";
        }
    }
    /**
     * Uses the same flag mapping and one-off trigger as createGallery, and also carries the
     * gallery id through to the repository's updateGallery.
     */
    public final LiveData<Resource<ResponseBody>>
    updateGallery(String tileText, String descriptionText, int  galleryId, ListingType addToGalleriesType) {
        Intrinsics.checkParameterIsNotNull(tileText, "tileText");
        Intrinsics.checkParameterIsNotNull(descriptionText, "descriptionText");
        Intrinsics.checkParameterIsNotNull(addToGalleriesType, "addToGalleriesType");
        MutableLiveData<UpdateGalleryRequest> updateGallery = new MutableLiveData<>();
        updateGallery.setValue(new UpdateGalleryRequest(tileText, addToGalleriesType==ListingType.Default,
                addToGalleriesType==ListingType.Curated, descriptionText, galleryId));
        // The trigger already holds its one request, so the switchMap function runs once, when the
        // result is first observed.
        LiveData<Resource<ResponseBody>> data = Transformations.switchMap
                (updateGallery, new Function<UpdateGalleryRequest, LiveData<Resource<ResponseBody>>>() {
                    @Override
                    public LiveData<Resource<ResponseBody>> apply(UpdateGalleryRequest request) {
                        LiveData source = getRepository().updateGallery(request.getTitle(), request.isPrivate(),
                                request.isCurated(), request.getDescription(), request.getGalleryId());
                        MediatorLiveData mediator = new MediatorLiveData();
                        mediator.addSource(source, new UpdateGalleryObserver(mediator));
                        return mediator;
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.switchMa\u2026      mediator\n\n        }");

        return data;
    }



    /**
     * Value object for updateGallery: the CreateGalleryRequest fields plus galleryId, which also
     * takes part in equals, hashCode and toString.
     */
    public static final class UpdateGalleryRequest {
        private  final String title;
        private  final boolean isPrivate;
        private  final boolean isCurated;
        private  final String description;
        private  final int galleryId;

        public final String getTitle() {
            return title;
        }

        public final boolean isPrivate() {
            return isPrivate;
        }

        public final boolean isCurated() {
            return isCurated;
        }

        public final String getDescription() {
            return description;
        }

        public final int getGalleryId() {
            return galleryId;
        }


        @Override
        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof UpdateGalleryRequest)) {
                    return false;
                }

                UpdateGalleryRequest request = (UpdateGalleryRequest)other;
                if(!Intrinsics.areEqual(this.title, request.title)) {
                    return false;
                }

                if(this.isPrivate != request.isPrivate) {
                    return false;
                }

                if(this.isCurated != request.isCurated) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.description, request.description)) {
                    return false;
                }

                if(this.galleryId != request.galleryId) {
                    return false;
                }
            }

            return true;
        }


        /**
         * Repeats the CreateGalleryRequest fold, then multiplies by 31 and adds galleryId. With
         * the numbers from that example and galleryId 4, 60546 * 31 + 4 = 1876930.
         */
        @Override
        public int hashCode() {
            String title = this.title;
            int result = (title != null?title.hashCode():0) * 31;
            result = (result + (this.isPrivate?1:0)) * 31;
            result = (result + (this.isCurated?1:0)) * 31;

            String description = this.description;
            return (result + (description != null?description.hashCode():0)) * 31 + this.galleryId;
        }


        @Override
        public String toString() {
            return "RequestUpdateGallery(title=" + this.title + ", is_private=" + this.isPrivate + ", is_curated=" + this.isCurated + ", description=" + this.description + ", galleryId=" + this.galleryId + ")";
        }

        public UpdateGalleryRequest(String title, boolean isPrivate, boolean isCurated, String description, int galleryId) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(description, "description");
            this.title = title;
            this.isPrivate = isPrivate;
            this.isCurated = isCurated;
            this.description = description;
            this.galleryId = galleryId;
        }
    }


    /**
     * Takes only ints, so there are no null checks. A one-off trigger carries both ids to the
     * repository's deleteMediaFromGallery.
     */
    public final LiveData<Resource<ResponseBody>> deleteMediaFromGallery(int mediaId, int galleryId) {
        MutableLiveData<DeleteFromGalleryRequest> deleteMediaFromGallery = new MutableLiveData<>();
        deleteMediaFromGallery.setValue(new DeleteFromGalleryRequest(mediaId, galleryId));
        LiveData<Resource<ResponseBody>> data = Transformations.switchMap
                (deleteMediaFromGallery, new Function<DeleteFromGalleryRequest, LiveData<Resource<ResponseBody>>>() {
                    @Override
                    public LiveData<Resource<ResponseBody>> apply(DeleteFromGalleryRequest request) {
                        LiveData source = getRepository().deleteMediaFromGallery(request.getMediaId(), request.getGalleryId());
                        MediatorLiveData mediator = new MediatorLiveData();
                        mediator.addSource(source, new DeleteFromGalleryObserver(mediator));
                        return mediator;
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.switchMa\u2026       mediator\n        }");
        return data;
    }
    /**
     * Value object holding the media id and gallery id for one delete. Its hashCode is mediaId *
     * 31 + galleryId, so ids 4 and 9 give 133.
     */
    public static final class DeleteFromGalleryRequest {
        private  final int mediaId;
        private  final int galleryId;

        public final int getMediaId() {
            return mediaId;
        }

        public final int getGalleryId() {
            return galleryId;
        }

        public DeleteFromGalleryRequest(int mediaId, int galleryId) {
            this.mediaId = mediaId;
            this.galleryId = galleryId;
        }


        @Override
        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof DeleteFromGalleryRequest)) {
                    return false;
                }

                DeleteFromGalleryRequest request = (DeleteFromGalleryRequest)other;
                if(this.mediaId != request.mediaId) {
                    return false;
                }

                if(this.galleryId != request.galleryId) {
                    return false;
                }
            }

            return true;
        }


        @Override
        public int hashCode() {
            int mediaId = this.mediaId;
            return (mediaId * 31 + this.galleryId);
        }


        @Override
        public String toString() {
            return "RequestDeleteFromGallery(mediaId=" + this.mediaId + ", galleryId=" + this.galleryId + ")";
        }
    }


    /**
     * Shared source for userInfo, followUser and unfollowUser; followerList, followingList and
     * userMediaList each have their own source below. All these sources are declared above their
     * streams because field initializers run in textual order.
     */
    private  final  MutableLiveData<Integer> userId=new MutableLiveData<>();
    private  final  MutableLiveData<Integer> followerUserId=new MutableLiveData<>();
    private  final  MutableLiveData<Integer> followingUserId=new MutableLiveData<>();
    private  final  MutableLiveData<Integer> mediaUserId=new MutableLiveData<>();
    /**
     * Trigger for the updateUser stream. It holds the last User passed to updateUser.
     */
    private  final  MutableLiveData<User> user=new MutableLiveData<>();

    /**
     * Built during construction but idle until observed. Each address applied while it is observed
     * creates a fresh mediator, and switchMap detaches the old one, so only the latest check
     * reports.
     */
    private  final  LiveData<Resource<ResponseBody>> emailExist= Transformations.switchMap
            (email, new Function<String, LiveData<Resource<ResponseBody>>>() {
                @Override
                public LiveData<Resource<ResponseBody>> apply(String it) {
                    AppRepository appRepository = getRepository();
                    // Only checkEmailExists sets this trigger, and it rejects null first, so this
                    // assertion guards the lambda argument.
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.checkEmailExists(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new EmailExistObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Returns the same emailExist field on every call. The address reaches it only through the
     * email source.
     */
    public final LiveData<Resource<ResponseBody>> checkEmailExists(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        // setValue needs the main thread. When emailExist has an observer, this line runs the
        // switchMap function synchronously and starts the repository check.
        this.email.setValue(email);
        Intrinsics.checkExpressionValueIsNotNull(emailExist, "emailExist");
        return emailExist;
    }

    /**
     * Stream on the resetEmail source. Java allows the field and the method below to
     * share a name because fields and methods are looked up separately.
     */
    private  final  LiveData<Resource<ResponseBody>> resetPassword = Transformations.switchMap
            (resetEmail, new Function<String, LiveData<Resource<ResponseBody>>>() {
                @Override
                public LiveData<Resource<ResponseBody>> apply(String it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.resetPassword(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new ResetPasswordObserver(mediator));
                    return mediator;
                }
            });
    /**
     * Pushes the address into resetEmail and returns the shared resetPassword field. A later call
     * with another address, while observed, moves the stream to the new request.
     */
    public final LiveData<Resource<ResponseBody>> resetPassword(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        this.resetEmail.setValue(email);
        Intrinsics.checkExpressionValueIsNotNull(resetPassword, "resetPassword");
        return resetPassword;
    }

    /**
     * Declared after the password trigger it switches on. Each Password applied calls the
     * repository's changePassword, and ChangePasswordObserver relays the result.
     */
    private  final  LiveData<Resource<ResponseBody>> changePassword = Transformations.switchMap
            (password, new Function<Password, LiveData<Resource<ResponseBody>>>() {
                @Override
                public LiveData<Resource<ResponseBody>> apply(Password it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.changePassword(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new ChangePasswordObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Stream on the verificationEmail source.
     */
    private  final  LiveData<Resource<ResponseBody>> sendVerificationEmail = Transformations.switchMap
            (verificationEmail, new Function<String, LiveData<Resource<ResponseBody>>>() {
                @Override
                public LiveData<Resource<ResponseBody>> apply(String it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.sendVerificationEmail(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new SendVerificationObserver(mediator));
                    return mediator;
                }
            });
    /**
     * Same pattern as resetPassword, but on the verificationEmail trigger and the
     * sendVerificationEmail stream.
     */
    public final LiveData<Resource<ResponseBody>> sendVerificationEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        this.verificationEmail.setValue(email);
        Intrinsics.checkExpressionValueIsNotNull(this.sendVerificationEmail, "sendVerifificationEmail");
        return this.sendVerificationEmail;
    }
    /**
     * Switches on the shared userId trigger. Each id applied fetches getUserInfo for that id.
     */
    private  final  LiveData<Resource<User>> userInfo= Transformations.switchMap
            (userId, new Function<Integer, LiveData<Resource<User>>>() {
                @Override
                public LiveData<Resource<User>> apply(Integer it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    // The trigger only ever receives boxed ints from loadUserInfo, so unboxing
                    // here does not meet null.
                    LiveData source = appRepository.getUserInfo(it.intValue());
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new UserInfoObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Returns the shared userInfo field. The id travels through the userId source, which the
     * followUser and unfollowUser fields also switch on.
     */
    public final LiveData<Resource<User>> loadUserInfo(int userId) {
        this.userId.setValue(userId);
        Intrinsics.checkExpressionValueIsNotNull(userInfo, "userInfo");
        return userInfo;
    }


    /**
     * Stream on the followerUserId source; followers are fetched for whatever id that
     * source holds.
     */
    private  final  LiveData<Resource<PagedList<User>>> followerList= Transformations.switchMap
            (followerUserId, new Function<Integer, LiveData<Resource<PagedList<User>>>>() {
                @Override
                public LiveData<Resource<PagedList<User>>> apply(Integer it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.getFollowers(it.intValue());
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new FollowerListObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Pushes the id into followerUserId and returns the one followerList stream, so only the
     * followers of the latest id are relayed.
     */
    public final LiveData<Resource<PagedList<User>>> loadFollowers(int userId) {
        this.followerUserId.setValue(userId);
        Intrinsics.checkExpressionValueIsNotNull(this.followerList, "followerList");
        return this.followerList;
    }
    /**
     * Stream on the followingUserId source.
     */
    private  final  LiveData<Resource<PagedList<User>>> followingList= Transformations.switchMap
            (followingUserId, new Function<Integer, LiveData<Resource<PagedList<User>>>>() {
                @Override
                public LiveData<Resource<PagedList<User>>> apply(Integer it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.getFollowing(it.intValue());
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new FollowingListObserver(mediator));
                    return mediator;
                }
            });
    /**
     * Pushes the id into followingUserId and returns the shared followingList stream; a second
     * call with another id replaces the first one's source.
     */
    public final LiveData<Resource<PagedList<User>>> loadFollowing(int userId) {
        this.followingUserId.setValue(userId);
        Intrinsics.checkExpressionValueIsNotNull(followingList, "followingList");
        return followingList;

    }






    /**
     * Builds a mediator for this call over the repository's paged user list, with no parameters.
     */
    public final LiveData<Resource<PagedList<User>>> getUsers() {
        AppRepository appRepository=repository;
        if (appRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }



        final LiveData user = appRepository.getUsers();
        MediatorLiveData mediator = new MediatorLiveData();






        mediator.addSource(user,new UserListObserver(mediator));


        return mediator;
    }

    /**
     * Builds a mediator for this call over getMediaByStateSort. The state and sort lists go to the
     * repository as given and must be non-null, and UserMediaPageObserver relays the pages.
     */
    public final LiveData<Resource<PagedList<Media>>> getUserMedia(int userId, List<String> state, List<String> sort) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        Intrinsics.checkParameterIsNotNull(sort, "sort");
        AppRepository appRepository=repository;
        if (appRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
        }
        final LiveData user = appRepository.getMediaByStateSort(userId,state, sort);
        MediatorLiveData mediator = new MediatorLiveData();

        mediator.addSource(user,new UserMediaPageObserver(mediator));


        return mediator;
    }

    /**
     * A second switchMap on the userId trigger. Whenever this stream is observed, each id
     * loadUserInfo sets also goes to the repository's followUser.
     */
    private  final  LiveData<Resource<User>> followUser= Transformations.switchMap
            (userId, new Function<Integer, LiveData<Resource<User>>>() {
                @Override
                public LiveData<Resource<User>> apply(Integer it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.followUser(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new FollowUserObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Calls the repository directly and wraps the result in a mediator for this call, leaving the
     * userId trigger alone, so following someone does not re-run the userInfo stream.
     */
    public final LiveData<Resource<User>> followUser(int userId) {
        MediatorLiveData mediator = new MediatorLiveData();
        mediator.addSource(getRepository().followUser(userId), new FollowUserObserver(mediator));
        return mediator;
    }

    /**
     * A third switchMap on the userId trigger. Whenever this stream is observed, each id from
     * loadUserInfo goes to the repository's unfollowUser.
     */
    private  final  LiveData<Resource<User>> unfollowUser= Transformations.switchMap
            (userId, new Function<Integer, LiveData<Resource<User>>>() {
                @Override
                public LiveData<Resource<User>> apply(Integer it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.unfollowUser(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new UnfollowUserObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Mirrors followUser. It makes a direct repository call with a mediator for this call, and
     * does not touch the userId trigger.
     */
    public final LiveData<Resource<User>> unfollowUser(int userId) {
        MediatorLiveData mediator = new MediatorLiveData();
        mediator.addSource(getRepository().unfollowUser(userId), new UnfollowUserObserver(mediator));
        return mediator;
    }


    /**
     * Switches on the user trigger. Each User applied is sent through the repository's updateUser,
     * and UpdateUserObserver relays the answer.
     */
    private  final  LiveData<Resource<User>> updateUser= Transformations.switchMap
            (user, new Function<User, LiveData<Resource<User>>>() {
                @Override
                public LiveData<Resource<User>> apply(User it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.updateUser(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new UpdateUserObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Pushes the user into the trigger and returns the shared updateUser stream. The same User
     * sent twice still starts a second update while the stream is observed, since setValue
     * dispatches every value.
     */
    public final LiveData<Resource<User>> updateUser(User user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        this.user.setValue(user);
        Intrinsics.checkExpressionValueIsNotNull(updateUser, "updateUser");
        return updateUser;
    }


    /**
     * Trigger for the updateMedia stream further down. It is declared above that stream so the
     * stream's switchMap gets a non-null source.
     */
    private  final  MutableLiveData<UpdateMediaToGalleryRequest> updateMediaGalleries=new MutableLiveData<>();

    /**
     * Stream on the mediaUserId source.
     */
    private  final  LiveData<Resource<PagedList<Media>>> userMediaList= Transformations.switchMap
            (mediaUserId, new Function<Integer, LiveData<Resource<PagedList<Media>>>>() {
                @Override
                public LiveData<Resource<PagedList<Media>>> apply(Integer it) {
                    AppRepository appRepository = getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    LiveData source = appRepository.getUserMedia(it);
                    MediatorLiveData mediator = new MediatorLiveData();
                    mediator.addSource(source, new UserMediaListObserver(mediator));
                    return mediator;
                }
            });

    /**
     * Pushes the id into mediaUserId and returns the shared userMediaList stream; only the latest
     * id's pages reach observers.
     */
    public final LiveData<Resource<PagedList<Media>>> loadUserMedia(int userId) {
        this.mediaUserId.setValue(userId);
        Intrinsics.checkExpressionValueIsNotNull(userMediaList, "userMediaList");
        return userMediaList;
    }


    /**
     * Value object for updateMediaGalleries. It keeps the list reference passed in, so if that
     * list is later modified, this request's equals and hashCode change with it.
     */
    public static final class UpdateMediaToGalleryRequest {
        private  final int mediaId;
        private  final List<Integer> gids;

        public final int getMediaId() {
            return mediaId;
        }

        public final List<Integer> getGids() {
            return gids;
        }

        /**
         * gids must be non-null; the mediaId int needs no check.
         */
        public UpdateMediaToGalleryRequest(int mediaId, List<Integer> gids) {
            Intrinsics.checkParameterIsNotNull(gids, "gids");
            this.mediaId = mediaId;
            this.gids = gids;
        }


        @Override
        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof UpdateMediaToGalleryRequest)) {
                    return false;
                }

                UpdateMediaToGalleryRequest request = (UpdateMediaToGalleryRequest)other;
                if(this.mediaId != request.mediaId) {
                    return false;
                }

                if(!Intrinsics.areEqual(this.gids, request.gids)) {
                    return false;
                }
            }

            return true;
        }


        /**
         * mediaId * 31 plus the list's hash. For mediaId 2 and gids [5], the List hash is 31 + 5 =
         * 36, giving 62 + 36 = 98.
         */
        @Override
        public int hashCode() {
            int mediaId = this.mediaId;
            List<Integer> gids = this.gids;
            int gidsHash = gids != null?gids.hashCode():0;
            return (mediaId * 31 + gidsHash);
        }


        @Override
        public String toString() {
            return "RequestUpdateMediaToGallery(mediaId=" + this.mediaId + ", gids=" + this.gids + ")";
        }
    }
    /**
     * Switches on updateMediaGalleries. Each request sends its media id and gallery id list to the
     * repository, and UpdateMediaObserver relays the response.
     */
    private  final  LiveData<Resource<ResponseBody>> updateMedia= Transformations.switchMap
    (updateMediaGalleries, new Function<UpdateMediaToGalleryRequest, LiveData<Resource<ResponseBody>>>() {
        @Override
        public LiveData<Resource<ResponseBody>> apply(UpdateMediaToGalleryRequest request) {
            LiveData source = getRepository().updateMediaGalleries(request.getMediaId(), request.getGids());
            MediatorLiveData mediator = new MediatorLiveData();
            mediator.addSource(source, new UpdateMediaObserver(mediator));
            return mediator;
        }
    });

    /**
     * Wraps the arguments in a request, sets it on the trigger on the main thread, and returns the
     * shared updateMedia stream, so a later call replaces the earlier request's source.
     */
    public final LiveData<Resource<ResponseBody>> updateMediaGalleries(int mediaId, List<Integer> gids) {
        Intrinsics.checkParameterIsNotNull(gids, "gids");
        this.updateMediaGalleries.setValue(new UpdateMediaToGalleryRequest(mediaId, gids));
        Intrinsics.checkExpressionValueIsNotNull(this.updateMedia, "updateMedia");
        return this.updateMedia;
    }
}
