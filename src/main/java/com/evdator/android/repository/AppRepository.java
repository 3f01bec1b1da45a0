/*
 * Builds LiveData streams of Resource for the user and gallery screens from UserApi calls and the
 * UserDao cache. One-shot requests go through NetworkOnlyResource, and updateUser is the only one
 * of them whose saveCallResult stores anything. getCurrentUser goes through NetworkBoundResource,
 * pairing the cached row with a fresh request. Each list screen builds a LivePagedListProvider
 * around a paging source over userApi, starting at key 0 with pageConfig, and wraps the LiveData
 * it creates in pagedResource, which adds the loading and success states and the connectivity
 * check. The cache is written only by getCurrentUser, saveUser and updateUser.
 */
package com.evdator.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListProvider;
import android.arch.paging.PagedList;
import android.content.Context;
import android.widget.Toast;

import com.evdator.android.repository.api.FilteredUserMediaPagingSource;
import com.evdator.android.repository.api.FollowersPagingSource;
import com.evdator.android.repository.api.FollowingsPagingSource;
import com.evdator.android.repository.api.SuggestedUsersPagingSource;
import com.evdator.android.repository.api.UserApi;
import com.evdator.android.repository.api.UserGalleriesDataSource;
import com.evdator.android.repository.api.UserMediaPagingSource;
import com.evdator.android.repository.api.UserTypedGalleriesDataSource;
import com.evdator.android.repository.data.AddGallery;
import com.evdator.android.repository.data.Gallery;
import com.evdator.android.repository.data.Gid;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.Password;
import com.evdator.android.repository.data.Store;
import com.evdator.android.repository.data.UpdateMediaToGallery;
import com.evdator.android.repository.data.User;
import com.evdator.android.repository.db.MediaDao;
import com.evdator.android.repository.db.UserDao;
import com.evdator.android.network.UserSession;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.network.ApiResponse;
import com.evdator.android.util.network.NetworkBoundResource;
import com.evdator.android.util.network.NetworkOnlyResource;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.type.FeedFilter;
import com.evdator.android.util.type.ListingType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

import java.util.ArrayList;
import java.util.List;

/**
 * User repository: joins UserApi calls and the UserDao cache of the signed-in user into LiveData
 * of Resource. Lists are paged from the API; the context is used for the signed-in user's id,
 * connectivity checks and toasts.
 */
public final class AppRepository {
    /**
     * Used by getCurrentUser for the signed-in user's id, and by pagedResource for the
     * connectivity check, the message strings and the toast.
     */
    private final Context context;
    private final UserApi userApi;
    private final UserDao userDao;
    private final MediaDao mediaDao;

    public AppRepository(Context context, UserApi userApi, UserDao userDao, MediaDao mediaDao) {
        this.context = context;
        this.userApi = userApi;
        this.userDao = userDao;
        this.mediaDao = mediaDao;
    }

    /**
     * Every paged list here shares this setup: pages of 10 items and a first load sized for one
     * page. Placeholders are off, so a list's size grows only as pages arrive instead of counting
     * unloaded rows as nulls.
     */
    private static PagedList.Config pageConfig() {
        return new PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setInitialLoadSizeHint(10).build();
    }

    /**
     * Starts as loading(null). Offline, only a toast is shown and the result stays loading;
     * otherwise each non-null paged list is posted as success.
     */
    private <T> LiveData<Resource<PagedList<T>>> pagedResource(LiveData<PagedList<T>> pagedList) {
        // A MediatorLiveData lets the paged list be attached as a source only when online. Both
        // setValue here and the toast need the main thread, so this method, and every paged method
        // that calls it, must be called from there.
        final MediatorLiveData<Resource<PagedList<T>>> result = new MediatorLiveData<>();
        result.setValue(Resource.Companion.<PagedList<T>>loading(null));
        // Connectivity is checked once, when the list is requested. Offline, the paged list is
        // never attached, so a later reconnection does not change this result and the list has to
        // be requested again.
        if (!AppUtils.Companion.isNetworkConnected(context)) {
            // Example: with title T and description D, the toast reads "T. D.".
            String message = context.getString(com.evdator.android.R.string.no_internet_title)
                    + ". "
                    + context.getString(com.evdator.android.R.string.no_internet_desc) + ".";
            Toast.makeText(context, (CharSequence) message, Toast.LENGTH_SHORT).show();
        } else {
            result.addSource(pagedList, new Observer<PagedList<T>>() {
                @Override
                public void onChanged(PagedList<T> list) {
                    // Null values are skipped, so the result keeps its last state, either the
                    // initial loading or the previous success.
                    if (list != null) {
                        // Each new PagedList, such as one the provider builds after its data
                        // source is invalidated, replaces the previous success.
                        result.setValue(Resource.Companion.success(list));
                    }
                }
            });
        }
        // The caller gets the mediator at once; its first value is already loading, so observers
        // never see an empty state.
        return result;
    }

    /**
     * The signed-in user: the cached row first (as loading), then GET me, saved to the cache and
     * read back from it.
     */
    public final LiveData<Resource<User>> getCurrentUser() {
        // shouldFetch is true whatever the cache holds, including no row, so every call makes the
        // network request. The sequence of states the caller sees comes from NetworkBoundResource.
        return (new NetworkBoundResource<User, User>() {
            @Override
            protected LiveData<User> loadFromDb() {
                // The id is read from the session each time loadFromDb runs, so the row followed
                // belongs to whoever is signed in at that moment.
                return userDao.getLiveUser(UserSession.Companion.getLoggedInUserId(context));
            }

            @Override
            protected boolean shouldFetch(User data) {
                return true;
            }

            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                return userApi.getCurrentUserResource();
            }

            @Override
            protected void saveCallResult(User item) {
                // The user returned by the server replaces the cached row; nothing else in this
                // method writes to userDao.
                userDao.insert(item);
            }
        }).asLiveData();
    }

    /**
     * Writes the user to the cache off the main thread.
     */
    public final void saveUser(final User user) {
        // doAsync runs the insert on a background thread and returns at once. Nothing is reported
        // back, so callers see the write only through observers of the cached row, such as
        // observeUser.
        AsyncKt.doAsync(this, null, new Function1<AnkoAsyncContext<AppRepository>, Unit>() {
            @Override
            public Unit invoke(AnkoAsyncContext<AppRepository> receiver) {
                userDao.insert(user);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Reads only the cache and makes no request. The row for userId is written by this class only
     * in getCurrentUser, saveUser and updateUser.
     */
    public final LiveData<User> observeUser(int userId) {
        return userDao.getLiveUser(userId);
    }

    /** Uploads the profile image. */
    public final LiveData<Resource<Store>> saveStore(final MultipartBody.Part body) {
        // saveCallResult is empty, so the returned Store reaches the caller only through the
        // Resource and nothing is cached. The same holds for every NetworkOnlyResource below
        // except updateUser.
        return (new NetworkOnlyResource<Store>() {
            @Override
            protected void saveCallResult(Store item) {
            }

            @Override
            protected LiveData<ApiResponse<Store>> createCall() {
                return userApi.updateProfileImage(body);
            }
        }).asLiveData();
    }

    /** Uploads the cover image. */
    public final LiveData<Resource<Store>> updateStore(final MultipartBody.Part body) {
        // Same shape as saveStore, but the part is sent to uploadCover.
        return (new NetworkOnlyResource<Store>() {
            @Override
            protected void saveCallResult(Store item) {
            }

            @Override
            protected LiveData<ApiResponse<Store>> createCall() {
                return userApi.uploadCover(body);
            }
        }).asLiveData();
    }

    /** One page of a user's galleries of the given type. */
    public final LiveData<Resource<List<Gallery>>> getUserGalleryList(final int userId, final FeedFilter type,
                                                                      final int page, final int pageSize) {
        // Unlike the PagedList methods, the caller picks page and pageSize and gets a plain list
        // for that one page.
        return (new NetworkOnlyResource<List<Gallery>>() {
            @Override
            protected void saveCallResult(List<Gallery> item) {
            }

            @Override
            protected LiveData<ApiResponse<List<Gallery>>> createCall() {
                // type.getValue() is evaluated inside createCall, so a null type fails when the
                // request is built, not when this method is called.
                return userApi.getUserGalleriesResource(userId, type.getValue(), page, pageSize);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<PagedList<Gallery>>> getUserGalleries(final int userId, final FeedFilter type) {
        // The provider builds a new UserTypedGalleriesDataSource for each PagedList it creates, so
        // an invalidated source is replaced, not reused. 0 is the key of the first page loaded.
        return pagedResource(new LivePagedListProvider<Integer, Gallery>() {
            @Override
            protected DataSource<Integer, Gallery> createDataSource() {
                return new UserTypedGalleriesDataSource(userApi, userId, type);
            }
        }.create(0, pageConfig()));
    }

    /**
     * Same pattern as getUserGalleries; galleryType picks the listing that UserGalleriesDataSource
     * pages.
     */
    public final LiveData<Resource<PagedList<Gallery>>> getGalleries(final int userId, final ListingType galleryType) {
        return pagedResource(new LivePagedListProvider<Integer, Gallery>() {
            @Override
            protected DataSource<Integer, Gallery> createDataSource() {
                return new UserGalleriesDataSource(userApi, userId, galleryType);
            }
        }.create(0, pageConfig()));
    }

    /**
     * Both flags and the description are packed into one AddGallery body. The reply comes back as
     * a raw ResponseBody, left unparsed.
     */
    public final LiveData<Resource<ResponseBody>> createGallery(final String title, final boolean isPrivate,
                                                                final boolean isCurated, final String description) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                return userApi.createGallery(new AddGallery(title, isPrivate, isCurated, description));
            }
        }).asLiveData();
    }

    public final LiveData<Resource<ResponseBody>> updateGallery(final String title, final boolean isPrivate,
                                                                final boolean isCurated, final String description,
                                                                final int galleryId) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                // Uses the same AddGallery body as createGallery, with galleryId passed alongside
                // it.
                return userApi.updateGallery(galleryId, new AddGallery(title, isPrivate, isCurated, description));
            }
        }).asLiveData();
    }

    public final LiveData<Resource<ResponseBody>> deleteMediaFromGallery(final int mediaId, final int galleryId) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                // removeMediaFromGallery takes mediaId first, then galleryId, the same order as
                // this method's parameters.
                return userApi.removeMediaFromGallery(mediaId, galleryId);
            }
        }).asLiveData();
    }

    /** The body is {"existing": true|false}. */
    public final LiveData<Resource<ResponseBody>> checkEmailExists(final String email) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                // Only the raw body is carried in the Resource; reading the flag out of it is up
                // to the caller.
                return userApi.checkEmailExists(email);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<ResponseBody>> resetPassword(final String email) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                return userApi.resetPassword(email);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<ResponseBody>> changePassword(final Password password) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                // The Password object is sent as given; nothing about the signed-in user is read
                // or cached here.
                return userApi.changePassword(password);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<ResponseBody>> sendVerificationEmail(final String email) {
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                // Like resetPassword, only the email is sent and the raw body is passed back.
                return userApi.sendEmailVerification(email);
            }
        }).asLiveData();
    }

    /** Another user's profile, as seen by the signed-in user; not cached. */
    public final LiveData<Resource<User>> getUserInfo(final int userId) {
        return (new NetworkOnlyResource<User>() {
            @Override
            protected void saveCallResult(User item) {
            }

            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                return userApi.getUserProfile(userId);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<PagedList<User>>> getFollowers(final int userId) {
        return pagedResource(new LivePagedListProvider<Integer, User>() {
            @Override
            protected DataSource<Integer, User> createDataSource() {
                // Pages the followers of userId. A new source is built for each PagedList,
                // starting at key 0.
                return new FollowersPagingSource(userApi, userId);
            }
        }.create(0, pageConfig()));
    }

    public final LiveData<Resource<PagedList<User>>> getFollowing(final int userId) {
        return pagedResource(new LivePagedListProvider<Integer, User>() {
            @Override
            protected DataSource<Integer, User> createDataSource() {
                // Same setup as getFollowers, but the list paged is the users that userId follows.
                return new FollowingsPagingSource(userApi, userId);
            }
        }.create(0, pageConfig()));
    }

    /** Suggested profiles. */
    public final LiveData<Resource<PagedList<User>>> getUsers() {
        return pagedResource(new LivePagedListProvider<Integer, User>() {
            @Override
            protected DataSource<Integer, User> createDataSource() {
                // Unlike the other paged lists, this source is given no user id.
                return new SuggestedUsersPagingSource(userApi);
            }
        }.create(0, pageConfig()));
    }

    public final LiveData<Resource<PagedList<Media>>> getMediaByStateSort(final int userId, final List<String> state,
                                                                         final List<String> sort) {
        return pagedResource(new LivePagedListProvider<Integer, Media>() {
            @Override
            protected DataSource<Integer, Media> createDataSource() {
                // state and sort are passed on as given, with no check here; the first page starts
                // at key 0.
                return new FilteredUserMediaPagingSource(userApi, userId, state, sort);
            }
        }.create(0, pageConfig()));
    }

    /** The result is the followed user, with its fresh is_followed and stats. */
    public final LiveData<Resource<User>> followUser(final int userId) {
        // The returned user is not written to the cache, so the cached signed-in user's stats stay
        // as they were until getCurrentUser runs again.
        return (new NetworkOnlyResource<User>() {
            @Override
            protected void saveCallResult(User item) {
            }

            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                return userApi.followUser(userId);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<User>> unfollowUser(final int userId) {
        // Same as followUser but with the unfollow endpoint; nothing is cached here either.
        return (new NetworkOnlyResource<User>() {
            @Override
            protected void saveCallResult(User item) {
            }

            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                return userApi.unfollowUser(userId);
            }
        }).asLiveData();
    }

    /** Sends the signed-in user's changes; the user returned is written to the cache. */
    public final LiveData<Resource<User>> updateUser(final User user) {
        return (new NetworkOnlyResource<User>() {
            @Override
            protected void saveCallResult(User item) {
                // A success with no body skips the write, so null never reaches userDao.insert.
                // The cache gets the server's version of the user, not the one passed in.
                if (item != null) {
                    userDao.insert(item);
                }
            }

            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                return userApi.updateUser(user);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<PagedList<Media>>> getUserMedia(final int userId) {
        return pagedResource(new LivePagedListProvider<Integer, Media>() {
            @Override
            protected DataSource<Integer, Media> createDataSource() {
                // Pages userId's media with no state or sort arguments, unlike
                // getMediaByStateSort.
                return new UserMediaPagingSource(userApi, userId);
            }
        }.create(0, pageConfig()));
    }

    /** Adds the media to each gallery in gids. */
    public final LiveData<Resource<ResponseBody>> updateMediaGalleries(final int mediaId, List<Integer> gids) {
        // The ids are wrapped when this method is called, so later changes to gids do not reach
        // the request. For example, [3, 7] becomes [Gid(3), Gid(7)]. An empty list sends an empty
        // list, and a null list throws here.
        final List<Gid> galleryIds = new ArrayList<>();
        for (Integer gid : gids) {
            galleryIds.add(new Gid(gid));
        }
        return (new NetworkOnlyResource<ResponseBody>() {
            @Override
            protected void saveCallResult(ResponseBody item) {
            }

            @Override
            protected LiveData<ApiResponse<ResponseBody>> createCall() {
                return userApi.updateMedia(mediaId, new UpdateMediaToGallery(galleryIds));
            }
        }).asLiveData();
    }
}
