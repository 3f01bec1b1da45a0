/*
 * Copies a SalesRepository from a Provider into a SalesViewModel's public field once the view
 * model exists. The constructor and create only capture the provider. injectMembers must run
 * before any SalesViewModel method that goes through getSalesRepository, which otherwise throws
 * for the uninitialized property.
 */
package com.evdator.android.viewmodel.sales;

import dagger.MembersInjector;

import com.evdator.android.repository.SalesRepository;

import javax.inject.Provider;

/**
 * Fills SalesViewModel.salesRepository from a Provider after the instance is built.
 */
public final class SalesViewModelMembersInjector implements MembersInjector<SalesViewModel> {
    private final Provider<SalesRepository> salesRepositoryProvider;

    public SalesViewModelMembersInjector(Provider<SalesRepository> salesRepositoryProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert salesRepositoryProvider != null;
        this.salesRepositoryProvider = salesRepositoryProvider;
    }

    public static MembersInjector<SalesViewModel> create(Provider<SalesRepository> salesRepositoryProvider) {
        return new SalesViewModelMembersInjector(salesRepositoryProvider);
    }

    @Override
    public void injectMembers(SalesViewModel instance) {
        if (null == instance) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so whether two view models share one repository
        // depends on how the Provider is scoped.
        instance.salesRepository = salesRepositoryProvider.get();
    }
}
