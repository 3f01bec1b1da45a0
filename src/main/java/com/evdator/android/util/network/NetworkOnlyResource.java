package com.evdator.android.util.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.p;

import com.evdator.android.util.error.WrappedException;

public abstract class NetworkOnlyResource<RequestType> {

    private final m<Resource<RequestType>> result = new m<>();

    public NetworkOnlyResource() {
        // createCall is called during this constructor, before any subclass constructor body has
        // run.
        this.result.b(Resource.Companion.loading(null));
        fetchFromNetwork();
    }

    private final void fetchFromNetwork() {
        final LiveData<ApiResponse<RequestType>> call = createCall();
        this.result.a(call, new p<ApiResponse<RequestType>>() {
            @Override
            public final void a(ApiResponse<RequestType> response) {
                // Only the first response is handled. The call is passed to result.d before
                // anything else happens.
                result.d(call);
                if (response != null && response.isSuccessful()) {
                    processFetch(response);
                    return;
                }
                onFetchFailed();
                // Failures carry null data. A null response gives a WrappedException with a null
                // cause.
                result.b(Resource.Companion.error(
                        new WrappedException(response != null ? response.getError() : null), null));
            }
        });
    }

    // Saves the response in the background, then publishes it on the UI thread
    private final void processFetch(ApiResponse<RequestType> response) {
        org.a.a.f_2.a(this, null, (d.d.a.b_2) new ProcessResultAction(response), 1, null);
    }

    final class ProcessResultAction extends d.d.b.g_2 implements d.d.a.b_2 {
        private final ApiResponse<RequestType> response;

        @Override
        public Object a(Object obj) {
            a((org.a.a.e_2) obj);
            return d.i.a;
        }

        ProcessResultAction(ApiResponse apiResponse) {
            super(1);
            this.response = apiResponse;
        }

        public final void a(org.a.a.e_2<NetworkOnlyResource<RequestType>> receiver) {
            // Unlike NetworkBoundResource, a null body is still passed to saveCallResult and then
            // published as success.
            saveCallResult(this.response.getBody());
            org.a.a.f_2.a(receiver, (d.d.a.b_2) new ResultListener(this));
        }
    }

    final class ResultListener extends d.d.b.g_2 implements d.d.a.b_2 {
        private final ProcessResultAction processResultAction;

        @Override
        public Object a(Object obj) {
            a((NetworkOnlyResource) obj);
            return d.i.a;
        }

        ResultListener(ProcessResultAction processResultAction) {
            super(1);
            this.processResultAction = processResultAction;
        }

        public final void a(NetworkOnlyResource<RequestType> it) {
            // This publishes the response body itself, not data read back after saving.
            result.b(Resource.Companion.success(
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
