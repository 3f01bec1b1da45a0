/*
 * Runs one network request and exposes its outcome as a MediatorLiveData of Resource values, with
 * no local source. The constructor emits loading and immediately calls createCall. A 2xx response
 * goes to saveCallResult on a background thread and is then published as success on the main
 * thread. Any other outcome becomes an error with null data.
 */
package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.evdator.android.util.error.WrappedException;

public abstract class NetworkOnlyResource<RequestType> {

    private final MediatorLiveData<Resource<RequestType>> result = new MediatorLiveData<>();

    public NetworkOnlyResource() {
        this.result.setValue(Resource.Companion.loading(null));
        // setValue above requires the main thread; createCall runs here, before any subclass
        // constructor body.
        fetchFromNetwork();
    }

    private final void fetchFromNetwork() {
        final LiveData<ApiResponse<RequestType>> call = createCall();
        this.result.addSource(call, new Observer<ApiResponse<RequestType>>() {
            @Override
            public final void onChanged(ApiResponse<RequestType> response) {
                // One-shot: the call's single result is consumed and the source detached.
                result.removeSource(call);
                // Null responses and codes outside 200-299 fall to the error branch, which wraps
                // the ApiResponse error, or null when the response itself is null.
                if (response != null && response.isSuccessful()) {
                    processFetch(response);
                    return;
                }
                onFetchFailed();
                result.setValue(Resource.Companion.error(
                        new WrappedException(response != null ? response.getError() : null), null));
            }
        });
    }

    // Saves the response in the background, then publishes it on the UI thread
    private final void processFetch(ApiResponse<RequestType> response) {
        org.jetbrains.anko.AsyncKt.doAsync(this, null, new ProcessResultAction(response));
    }

    final class ProcessResultAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        private final ApiResponse<RequestType> response;

        @Override
        public Object invoke(Object obj) {
            saveAndPublish((org.jetbrains.anko.AnkoAsyncContext) obj);
            return kotlin.Unit.INSTANCE;
        }

        ProcessResultAction(ApiResponse apiResponse) {
            super(1);
            this.response = apiResponse;
        }

        public final void saveAndPublish(org.jetbrains.anko.AnkoAsyncContext<NetworkOnlyResource<RequestType>> receiver) {
            try {
                // Unlike NetworkBoundResource, this passes the body even when it is null, so
                // overrides must accept null.
                saveCallResult(this.response.getBody());
            } catch (Exception e) {
                // postValue is used because this runs on the background thread; no success is
                // published after a failed save.
                result.postValue(Resource.Companion.error(new WrappedException(e), null));
                return;
            }
            org.jetbrains.anko.AsyncKt.uiThread(receiver, new ResultListener(this));
        }
    }

    final class ResultListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        private final ProcessResultAction processResultAction;

        @Override
        public Object invoke(Object obj) {
            publish((NetworkOnlyResource) obj);
            return kotlin.Unit.INSTANCE;
        }

        ResultListener(ProcessResultAction processResultAction) {
            super(1);
            this.processResultAction = processResultAction;
        }

        public final void publish(NetworkOnlyResource<RequestType> it) {
            // Success carries the response body itself, reached through the stored
            // ProcessResultAction, and may be null.
            result.setValue(Resource.Companion.success(
                    this.processResultAction.response.getBody()));
        }
    }

    // Hook for failed fetches; does nothing at present
    private final void onFetchFailed(){}

    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    protected abstract void saveCallResult(RequestType item);

    public final LiveData<Resource<RequestType>> asLiveData() {
        return this.result;
    }
}
