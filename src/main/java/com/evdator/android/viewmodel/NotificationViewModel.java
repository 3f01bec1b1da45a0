/*
 * Exposes notifications from NotificationRepository as LiveData of Resource-wrapped paged lists,
 * and passes device registration through to the repository. loadNotifications puts the type into a
 * MutableLiveData and switch-maps it to a MediatorLiveData. That mediator mirrors the repository
 * stream and rebuilds each Resource by its status. The repo field must be set, normally by
 * NotificationViewModel_MembersInjector, before either method is called.
 */
package com.evdator.android.viewmodel;

import android.arch.paging.PagedList;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.evdator.android.repository.NotificationRepository;
import com.evdator.android.repository.data.Notification;
import com.evdator.android.util.network.ApiResponse;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.network.ResourceStatus;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;

public final class NotificationViewModel extends ViewModel {
  public NotificationRepository repo;

  /** 指定した種別の通知を取得し、状態ごとにResourceへ詰め替えたLiveDataを返す */
  public final LiveData<Resource<PagedList<Notification>>> loadNotifications(final String type) {
    MutableLiveData<String> typeInput = new MutableLiveData<>();
    typeInput.setValue(type);
    // switchMap only runs this function once the returned LiveData is observed, so the repository
    // is not queried until then.
    LiveData notifications = Transformations.switchMap((LiveData)typeInput, (Function)(new Function<String, MediatorLiveData<Resource<PagedList<Notification>>>>() {
      @Override
      public MediatorLiveData<Resource<PagedList<Notification>>> apply(String value) {
        // Passes the captured type rather than value; they are equal because typeInput is set
        // once, just above.
        LiveData source = NotificationViewModel.this.getRepo().getNotifications(type);
        final MediatorLiveData<Resource<PagedList<Notification>>> mediator = new MediatorLiveData<>();
        mediator.addSource(source, new Observer<Resource<PagedList<Notification>>>() {
          @Override
          public void onChanged(Resource<PagedList<Notification>> resource) {
            // Null emissions are skipped, so the mediator keeps its previous value.
            if(resource != null) {
              PagedList data = (PagedList)resource.getData();
              ResourceStatus status = resource.getStatus();
              Resource mapped;
              // LOADING and SUCCESS carry the page data across, while ERROR keeps only the error.
              // For example, an ERROR resource holding a 20-item list becomes error(e, null) with
              // no list.
              switch(status) {
              case LOADING:
                mapped = Resource.Companion.loading(data);
                break;
              case SUCCESS:
                mapped = Resource.Companion.success(data);
                break;
              case ERROR:
                mapped = Resource.Companion.error(resource.getError(), null);
                break;
              default:
                // Any status other than the three handled ones throws.
                throw new NoWhenBranchMatchedException();
              }

              mediator.setValue(mapped);
            }

          }
        });
        return mediator;
      }
    }));
    return notifications;
  }

  public final NotificationRepository getRepo() {
    return this.repo;
  }

  /**
   * Returns the repository's Retrofit Call as is; nothing here executes it, so the caller must.
   */
  public final retrofit2.Call<ApiResponse<ResponseBody>> getRegistrationResult(String registrationId) {
    return this.repo.registerDevice(registrationId);
  }
}
