package com.evdator.android.viewmodel.sales;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

import com.evdator.android.repository.SalesRepository;
import com.evdator.android.repository.data.DownloadToken;
import com.evdator.android.repository.data.Earnings;
import com.evdator.android.repository.data.Sales;
import com.evdator.android.util.network.Resource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Earnings, sales and invoice downloads of the signed-in user. salesRepository is set by
 * SalesViewModelMembersInjector; each call asks the repository anew.
 */
public final class SalesViewModel extends ViewModel {
    public SalesRepository salesRepository;

    public final SalesRepository getSalesRepository() {
        if (salesRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("salesRepository");
        }
        return salesRepository;
    }

    public final LiveData<Resource<Earnings>> getEarnings() {
        return getSalesRepository().getEarnings();
    }

    /** Either date may be null. */
    public final LiveData<Resource<PagedList<Sales>>> getSales(Integer startDate, Integer endDate) {
        return getSalesRepository().getSales(startDate, endDate);
    }

    /** The token that opens the invoice of sale id. */
    public final LiveData<Resource<DownloadToken>> getInvoice(int id) {
        return getSalesRepository().getDownloadToken(id);
    }
}
