/*
 * Merges local data and a network fetch into one MediatorLiveData stream of Resource values. The
 * first local value decides, through shouldFetch, whether local data simply streams as success or
 * createCall runs while local data is re-emitted as loading. A successful response is saved on a
 * background thread, then a fresh loadFromDb source is attached on the main thread. A failure
 * emits errors carrying the current local data. Sources feed asLiveData only while it has an
 * active observer.
 */
package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.error.WrappedException;

/**
 * A generic class that can provide a resource backed by both a local source and the network.
 *
 * @param <ResultType> the type of the locally loaded data
 * @param <RequestType> the type of the network response body
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    public NetworkBoundResource() {
        // setValue must run on the main thread, so instances have to be built there; loadFromDb is
        // called here, before any subclass constructor body runs.
        this.result.setValue(Resource.Companion.loading(null));
        final LiveData<ResultType> dbSource = loadFromDb();
        this.result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public final void onChanged(ResultType data) {
                // Removing first makes this a one-shot check, and it is required because
                // MediatorLiveData rejects adding the same source again with a different observer.
                result.removeSource(dbSource);
                // shouldFetch sees the first local value, which may be null when nothing is stored
                // yet.
                if (shouldFetch(data)) {
                    attachSources(dbSource);
                    return;
                }
                result.addSource(dbSource, new Observer<ResultType>() {
                    @Override
                    public final void onChanged(ResultType newData) {
                        // Null local values are skipped, so the result stays loading until data
                        // exists.
                        if (newData != null) {
                            result.setValue(Resource.Companion.success(newData));
                        }
                    }
                });
            }
        });
    }

    private final void attachSources(final LiveData<ResultType> source) {
        final LiveData<ApiResponse<RequestType>> call = createCall();
        // Re-emits the local data as loading while the network call runs
        this.result.addSource(source, new Observer<ResultType>() {
            @Override
            public final void onChanged(ResultType newData) {
                result.setValue(Resource.Companion.loading(newData));
            }
        });
        this.result.addSource(call, new Observer<ApiResponse<RequestType>>() {
            @Override
            public final void onChanged(final ApiResponse<RequestType> response) {
                // Both sources are dropped once the call answers; the local source is then
                // re-added with an error observer, or replaced later by a fresh loadFromDb source.
                result.removeSource(call);
                result.removeSource(source);
                // A null response or any code outside 200-299 counts as failure; for example a 404
                // arrives as an ApiResponse whose IOException holds the error body text.
                if (response != null && response.isSuccessful()) {
                    processFetch(response);
                    return;
                }
                onFetchFailed();
                // This observer stays attached, so each later local change re-emits ERROR with
                // that data.
                result.addSource(source, new Observer<ResultType>() {
                    @Override
                    public final void onChanged(ResultType data) {
                        result.setValue(Resource.Companion.error(
                                new WrappedException(response != null ? response.getError() : null), data));
                    }
                });
            }
        });
    }

    // Saves the response in the background, then reloads the local data on the UI thread
    private final void processFetch(ApiResponse<RequestType> response) {
        org.jetbrains.anko.AsyncKt.doAsync(this, null, new SaveResultAndReload(response));
    }

    final class SaveResultAndReload extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        private final ApiResponse<RequestType> response;

        @Override
        public Object invoke(Object obj) {
            saveAndReload((org.jetbrains.anko.AnkoAsyncContext) obj);
            return kotlin.Unit.INSTANCE;
        }

        SaveResultAndReload(ApiResponse apiResponse) {
            super(1);
            this.response = apiResponse;
        }

        public final void saveAndReload(org.jetbrains.anko.AnkoAsyncContext<NetworkBoundResource<ResultType, RequestType>> receiver) {
            // Runs on the Anko background thread; a null body skips saving but still reloads.
            if (this.response.getBody() != null) {
                try {
                    saveCallResult(this.response.getBody());
                } catch (Exception e) {
                    // postValue is used because this runs off the main thread; the reload is
                    // skipped, so no success follows a failed save.
                    result.postValue(Resource.Companion.error(new WrappedException(e), null));
                    return;
                }
            }
            org.jetbrains.anko.AsyncKt.uiThread(receiver, new ReloadAction());
        }
    }

    final class ReloadAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

        @Override
        public Object invoke(Object obj) {
            reload((NetworkBoundResource) obj);
            return kotlin.Unit.INSTANCE;
        }

        ReloadAction() {
            super(1);
        }

        public final void reload(NetworkBoundResource<ResultType, RequestType> it) {
            // A new loadFromDb source rather than the removed dbSource, so the saved data is read
            // back; only non-null values become success.
            result.addSource(loadFromDb(), new Observer<ResultType>() {
                @Override
                public final void onChanged(ResultType newData) {
                    if (newData != null) {
                        result.setValue(Resource.Companion.success(newData));
                    }
                }
            });
        }
    }

    // Hook for failed fetches; does nothing at present
    private final void onFetchFailed(){}

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    protected abstract void saveCallResult(RequestType item);

    public final LiveData<Resource<ResultType>> asLiveData() {
        return this.result;
    }
}
