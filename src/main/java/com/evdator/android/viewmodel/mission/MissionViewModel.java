/*
 * Gives a mission screen LiveData streams of Resource values built on MissionRepository calls:
 * mission details, a mission's paged media, paged missions of a type, a store submission, and
 * sending or removing participations. Each method asks the repository for a LiveData and wraps it
 * in a MediatorLiveData. The mediator re-wraps each non-null Resource by its status, and an ERROR
 * result keeps the error but carries null data. Mission details work differently: the missionId
 * input feeds a switchMap that is set up once when the object is built. The repo field must be
 * assigned before any stream is requested or before missionDetails is observed with an id set.
 */
package com.evdator.android.viewmodel.mission;

import android.arch.paging.PagedList;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.evdator.android.repository.MissionRepository;
import com.evdator.android.repository.data.Media;
import com.evdator.android.repository.data.Mission;
import com.evdator.android.repository.data.Store;
import com.evdator.android.util.network.Resource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import java.util.Map;

public final class MissionViewModel extends ViewModel {
   /**
    * Assigned from outside after construction. getRepo and every repository-backed method throw
    * UninitializedPropertyAccessException while it is still null.
    */
   public MissionRepository repo;
   /**
    * Input to missionDetails: each new value makes the switchMap swap to the repository stream for
    * that id.
    */
   private final MutableLiveData<Integer> missionId = new MutableLiveData();
   private final LiveData<Resource<Mission>> missionDetails;

   /**
    * Every call returns the same LiveData, so observers attached once follow later ids. For
    * example, calling with 5 and then 7 stops observing observeMission(5) and starts observing
    * observeMission(7). setValue has to run on the main thread.
    */
   public final LiveData<Resource<Mission>> loadMissionDetails(int id) {
      missionId.setValue(Integer.valueOf(id));
      return missionDetails;
   }

   public final LiveData<Resource<PagedList<Media>>> loadMedia(int missionId, final String type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      MissionRepository repository = this.repo;
      if(repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
      }

      // Each call asks the repository for a new source and returns a new mediator. Calling twice
      // gives two independent streams.
      final LiveData source = repository.observeMediaList(missionId, type);
      final MediatorLiveData<Resource<PagedList<Media>>> result = new MediatorLiveData();
      // Re-emits each repository resource with the same status and data
      result.addSource(source, (Observer)(new Observer<Resource<PagedList<Media>>>() {
         public final void onChanged(Resource<PagedList<Media>> it) {
            if(it != null) {
               PagedList data = (PagedList)it.getData();
               Resource mapped;
               switch (it.getStatus()) {
                  case LOADING:
                     mapped = Resource.Companion.loading(data);
                     break;
                  case SUCCESS:
                     mapped = Resource.Companion.success(data);
                     break;
                  case ERROR:
                     // In an error the data is replaced by null, so observers see only the error,
                     // not any partial page.
                     mapped = Resource.Companion.error(it.getError(), null);
                     break;
                  default:
                     // Reached only if the status enum gains a value that this switch does not
                     // list.
                     throw new NoWhenBranchMatchedException();
               }
               result.setValue(mapped);
            }
         }
      }));

      return (LiveData)result;
   }

   /**
    * Sends the multipart body through addSubmission and maps the returned Store resource the same
    * way as the other methods.
    */
   public final LiveData<Resource<Store>> fetchStore(MultipartBody.Part body, int missionId) {
      Intrinsics.checkParameterIsNotNull(body, "body");
      MissionRepository repository = this.repo;
      if(repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
      }

      final LiveData liveData = repository.addSubmission(body, missionId);
      final MediatorLiveData<Resource<Store>> result = new MediatorLiveData();
      result.addSource(liveData, (Observer)(new Observer<Resource<Store>>() {
         public final void onChanged(Resource<Store> resource) {
            if(resource != null) {
               Store store = (Store)resource.getData();
               Resource mapped;
               switch (resource.getStatus()) {
                  case LOADING:
                     mapped = Resource.Companion.loading(store);
                     break;
                  case SUCCESS:
                     mapped = Resource.Companion.success(store);
                     break;
                  case ERROR:
                     mapped = Resource.Companion.error(resource.getError(), null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               result.setValue(mapped);
            }
         }
      }));

      return (LiveData)result;
   }

   /**
    * Uses addParticipations, while updateParticipations uses removeParticipations with the same
    * arguments.
    */
   public final LiveData<Resource<ResponseBody>> sendParticipations(int missionId, Map<String, ?> participations) {
      Intrinsics.checkParameterIsNotNull(participations, "participations");
      MissionRepository repository = this.repo;
      if(repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
      }

      final LiveData liveData = repository.addParticipations(missionId, participations);
      final MediatorLiveData<Resource<ResponseBody>> result = new MediatorLiveData();
      result.addSource(liveData, (Observer)(new Observer<Resource<ResponseBody>>() {
         public final void onChanged(Resource<ResponseBody> it) {
            if(it != null) {
               ResponseBody data = (ResponseBody)it.getData();
               Resource mapped;
               switch (it.getStatus()) {
                  case LOADING:
                     mapped = Resource.Companion.loading(data);
                     break;
                  case SUCCESS:
                     mapped = Resource.Companion.success(data);
                     break;
                  case ERROR:
                     mapped = Resource.Companion.error(it.getError(), null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               result.setValue(mapped);
            }
         }
      }));

      return (LiveData)result;
   }

   public final LiveData<Resource<ResponseBody>> updateParticipations(int missionId, Map<String, ?> participations) {
      Intrinsics.checkParameterIsNotNull(participations, "participations");
      MissionRepository repository = this.repo;
      if(repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
      }

      // The repository's removeParticipations call supplies this stream, so the result depends on
      // that call and not on any add.
      final LiveData liveData = repository.removeParticipations(missionId, participations);
      final MediatorLiveData<Resource<ResponseBody>> result = new MediatorLiveData();
      result.addSource(liveData, (Observer)(new Observer<Resource<ResponseBody>>() {
         public final void onChanged(Resource<ResponseBody> it) {
            if(it != null) {
               ResponseBody data = (ResponseBody)it.getData();
               Resource mapped;
               switch (it.getStatus()) {
                  case LOADING:
                     mapped = Resource.Companion.loading(data);
                     break;
                  case SUCCESS:
                     mapped = Resource.Companion.success(data);
                     break;
                  case ERROR:
                     mapped = Resource.Companion.error(it.getError(), null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               result.setValue(mapped);
            }
         }
      }));

      return (LiveData)result;
   }

   public final LiveData<Resource<PagedList<Mission>>> loadMissionsByType(final String type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      // The trigger is local and set exactly once, so the switchMap below runs its function at
      // most once, when the returned LiveData first becomes active.
      MutableLiveData trigger = new MutableLiveData();
      trigger.setValue(type);
      LiveData missions = Transformations.switchMap((LiveData)trigger, (Function)(new Function<String, MediatorLiveData<Resource<PagedList<Mission>>>>() {
         public final MediatorLiveData<Resource<PagedList<Mission>>> apply(String input) {
            // The captured type parameter is used here rather than the switchMap input, and both
            // hold the same string. getRepo throws if repo is not yet assigned when observation
            // starts.
            final LiveData liveData = MissionViewModel.this.getRepo().observeMissions(type);
            final MediatorLiveData result = new MediatorLiveData();
            result.addSource(liveData, (Observer)(new Observer<Resource<PagedList<Mission>>>() {
               public final void onChanged(Resource<PagedList<Mission>> resource) {
                  if(resource != null) {
                     PagedList data = (PagedList)resource.getData();
                     Resource mapped;
                     switch (resource.getStatus()) {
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
                           throw new NoWhenBranchMatchedException();
                     }
                     result.setValue(mapped);
                  }
               }
            }));

            return result;
         }
      }));
      // Throws with this message if switchMap returned null, so callers receive a non-null
      // LiveData.
      Intrinsics.checkExpressionValueIsNotNull(missions, "Transformations.switchMa…       mediator\n        }");
      return missions;
   }

   public final MissionRepository getRepo() {
      MissionRepository repository = this.repo;
      if(repository == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
      }

      return repository;
   }

   {
      // Built in the instance initializer, before repo can be assigned. This is only safe because
      // the function runs lazily, once missionId has a value and missionDetails is observed.
      this.missionDetails = Transformations.switchMap((LiveData)this.missionId, (Function)(new Function<Integer, MediatorLiveData<Resource<Mission>>>() {
         public final MediatorLiveData<Resource<Mission>> apply(Integer it) {
            MissionRepository repository = MissionViewModel.this.getRepo();
            // The missionId value could only be null if setValue(null) were called. Unboxing it on
            // the next line needs a value, so this throws first.
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // switchMap removes the previous mission's mediator as a source, so only the latest
            // id's updates reach missionDetails.
            final LiveData source = repository.observeMission(it.intValue());
            final MediatorLiveData result = new MediatorLiveData();
            result.addSource(source, (Observer)(new Observer<Resource<Mission>>() {
               public final void onChanged(Resource<Mission> it) {
                  if(it != null) {
                     Mission mission = (Mission)it.getData();
                     Resource mapped;
                     switch (it.getStatus()) {
                        case LOADING:
                           mapped = Resource.Companion.loading(mission);
                           break;
                        case SUCCESS:
                           mapped = Resource.Companion.success(mission);
                           break;
                        case ERROR:
                           mapped = Resource.Companion.error(it.getError(), null);
                           break;
                        default:
                           throw new NoWhenBranchMatchedException();
                     }
                     // Null resources from the repository are skipped, so missionDetails keeps its
                     // last value rather than being cleared.
                     result.setValue(mapped);
                  }
               }
            }));

            return result;
         }
      }));
   }
}
