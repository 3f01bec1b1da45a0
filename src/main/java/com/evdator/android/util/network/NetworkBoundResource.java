package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.p;

import com.evdator.android.util.error.WrappedException;

/**
 * A generic class that can provide a resource backed by both a local source and the network.
 *
 * @param <ResultType> the type of the locally loaded data
 * @param <RequestType> the type of the network response body
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final m<Resource<ResultType>> result = new m<>();

    public NetworkBoundResource() {
        // A loading Resource with null data is set first. loadFromDb is called during this
        // constructor, before any subclass constructor body has run.
        this.result.b(Resource.Companion.loading(null));
        final LiveData<ResultType> dbSource = loadFromDb();
        this.result.a(dbSource, new p<ResultType>() {
            @Override
            public final void a(ResultType data) {
                // shouldFetch sees only this first local value. Either branch then attaches
                // dbSource again with a new listener.
                result.d(dbSource);
                if (shouldFetch(data)) {
                    attachSources(dbSource);
                    return;
                }
                result.a(dbSource, new p<ResultType>() {
                    @Override
                    public final void a(ResultType newData) {
                        // Null local data never produces a success Resource.
                        if (newData != null) {
                            result.b(Resource.Companion.success(newData));
                        }
                    }
                });
            }
        });
    }

    private final void attachSources(final LiveData<ResultType> source) {
        // createCall runs once per fetch, when shouldFetch returns true.
        final LiveData<ApiResponse<RequestType>> call = createCall();
        // Re-emits the local data as loading while the network call runs
        this.result.a(source, new p<ResultType>() {
            @Override
            public final void a(ResultType newData) {
                result.b(Resource.Companion.loading(newData));
            }
        });
        this.result.a(call, new p<ApiResponse<RequestType>>() {
            @Override
            public final void a(final ApiResponse<RequestType> response) {
                // Both call and source are passed to result.d before the outcome is checked. Only
                // the failure branch attaches source again.
                result.d(call);
                result.d(source);
                // A null response counts as a failure, and the resulting WrappedException then has
                // a null cause.
                if (response != null && response.isSuccessful()) {
                    processFetch(response);
                    return;
                }
                onFetchFailed();
                result.a(source, new p<ResultType>() {
                    @Override
                    public final void a(ResultType data) {
                        // Each later local value is published as an error together with that data.
                        result.b(Resource.Companion.error(
                                new WrappedException(response != null ? response.getError() : null), data));
                    }
                });
            }
        });
    }

    // Saves the response in the background, then reloads the local data on the UI thread
    private final void processFetch(ApiResponse<RequestType> response) {
        org.a.a.f_2.a(this, null, (d.d.a.b_2) new SaveResultAndReload(response), 1, null);
    }

    final class SaveResultAndReload extends d.d.b.g_2 implements d.d.a.b_2 {
        private final ApiResponse<RequestType> response;

        @Override
        public Object a(Object obj) {
            a((org.a.a.e_2) obj);
            return d.i.a;
        }

        SaveResultAndReload(ApiResponse apiResponse) {
            super(1);
            this.response = apiResponse;
        }

        public final void a(org.a.a.e_2<NetworkBoundResource<ResultType, RequestType>> receiver) {
            // A null body skips saveCallResult, but ReloadAction still runs.
            if (this.response.getBody() != null) {
                saveCallResult(this.response.getBody());
            }
            org.a.a.f_2.a(receiver, (d.d.a.b_2) new ReloadAction());
        }
    }

    final class ReloadAction extends d.d.b.g_2 implements d.d.a.b_2 {

        @Override
        public Object a(Object obj) {
            a((NetworkBoundResource) obj);
            return d.i.a;
        }

        ReloadAction() {
            super(1);
        }

        public final void a(NetworkBoundResource<ResultType, RequestType> it) {
            // The reload uses a fresh loadFromDb(), not the source used during the fetch. Null
            // data yields no success Resource.
            result.a(loadFromDb(), new p<ResultType>() {
                @Override
                public final void a(ResultType newData) {
                    if (newData != null) {
                        result.b(Resource.Companion.success(newData));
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
