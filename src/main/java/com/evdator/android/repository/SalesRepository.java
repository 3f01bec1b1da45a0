/*
 * Loads sales data over SalesApi and exposes it as LiveData of Resource. getSales pages sales
 * between optional start and end dates through a MediatorLiveData that starts at loading and that
 * SalesObserver sets to success. When offline it shows a no-internet toast instead and stays at
 * loading. getEarnings and getDownloadToken are one-shot NetworkOnlyResource calls whose empty
 * saveCallResult stores nothing here.
 */
package com.evdator.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.widget.Toast;

import com.evdator.android.repository.api.SalesApi;
import com.evdator.android.repository.api.SalesDataSource;
import com.evdator.android.repository.data.DownloadToken;
import com.evdator.android.repository.data.Earnings;
import com.evdator.android.repository.data.Sales;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.network.ApiResponse;
import com.evdator.android.util.network.NetworkOnlyResource;
import com.evdator.android.util.network.Resource;

public final class SalesRepository {
    private final SalesApi salesApi;
    private final Context context;

    public SalesRepository(SalesApi salesApi, Context context) {
        this.salesApi = salesApi;
        this.context = context;
    }

    /**
     * The nullable startDate and endDate are handed unchanged to every SalesDataSource the
     * provider creates, so a source rebuilt after invalidation queries the same range. Paging
     * starts at key 0, with 10 items per page and per initial load and no placeholders.
     */
    private final LiveData<android.arch.paging.PagedList<Sales>> pagedSales(final Integer startDate, final Integer endDate) {
        LiveData<android.arch.paging.PagedList<Sales>> pagedSales = new android.arch.paging.LivePagedListProvider<Integer, Sales>() {
            @Override
            protected android.arch.paging.DataSource<Integer, Sales> createDataSource() {
                return (android.arch.paging.DataSource) (new SalesDataSource(SalesRepository.this.salesApi, startDate, endDate));
            }
        }.create(java.lang.Integer.valueOf(0), new android.arch.paging.PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setInitialLoadSizeHint(10).build());
        return pagedSales;
    }

    public final LiveData<Resource<Earnings>> getEarnings() {
        return (new NetworkOnlyResource<Earnings>() {
            @Override
            protected void saveCallResult(Earnings item) {
            }

            @Override
            protected LiveData<ApiResponse<Earnings>> createCall() {
                return salesApi.getEarnings();
            }
        }).asLiveData();
    }

    /**
     * Runs salesApi.prepareDownload for the given id and exposes the resulting DownloadToken;
     * nothing is kept locally.
     */
    public final LiveData<Resource<DownloadToken>> getDownloadToken(final int id) {
        return (new NetworkOnlyResource<DownloadToken>() {
            @Override
            protected void saveCallResult(DownloadToken item) {
            }

            @Override
            protected LiveData<ApiResponse<DownloadToken>> createCall() {
                return salesApi.prepareDownload(id);
            }
        }).asLiveData();
    }

    public final LiveData<Resource<android.arch.paging.PagedList<Sales>>> getSales(final Integer startDate, final Integer endDate) {
        final MediatorLiveData result = new MediatorLiveData();
        result.setValue(Resource.Companion.loading(null));
        // On the offline path the toast text is "<title>. <desc>." from the two no-internet
        // strings. No source is added, so the returned LiveData stays at loading.
        if (!AppUtils.Companion.isNetworkConnected(this.context)) {
            String message = this.context.getString(com.evdator.android.R.string.no_internet_title)
                    + ". "
                    + this.context.getString(com.evdator.android.R.string.no_internet_desc) + ".";
            Toast.makeText(this.context, (CharSequence) message, Toast.LENGTH_SHORT).show();
        } else {
            result.addSource(this.pagedSales(startDate, endDate), (Observer) (new SalesObserver(result)));
        }
        return (LiveData) result;
    }

    /**
     * Static accessor for salesApi that takes the repository as an argument.
     */
    public static final SalesApi access$getSalesApi$p(SalesRepository $this) {
        return $this.salesApi;
    }
}
