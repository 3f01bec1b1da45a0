/*
 * Builds the app's dependency graph and uses it to fill the fields of screens and view models.
 * Builder collects four modules, of which only AppModule is required, and build runs initialize
 * once. initialize creates every provider and members injector and stores them in fields; the
 * inject overrides then pass each object to its stored injector. Providers wrapped in
 * DoubleCheck.provider make their value on the first get and return that same object afterwards.
 * So each component has one Context, Auth0Manager, OkHttpClient, Gson, Retrofit, ConnectionState
 * and AppDatabase, and one of each API and DAO. Network objects flow from the interceptors to
 * OkHttpClient, then with Gson to Retrofit, then to each API. Database objects flow from the
 * context to AppDatabase and then to each DAO. Repositories combine an API and the context, and
 * the media, user and mission repositories also take DAOs.
 */
package com.evdator.android.di;

import android.content.Context;

import com.google.gson.Gson;
import com.evdator.android.interceptor.AuthInterceptor;
import com.evdator.android.auth.Auth0Manager;
import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.drawer.DrawerActivity_MembersInjector;
import com.evdator.android.drawer.DrawerViewModel;
import com.evdator.android.drawer.DrawerViewModel_Factory;
import com.evdator.android.network.BitmapManager;
import com.evdator.android.network.BitmapManager_Factory;
import com.evdator.android.network.CameraManager;
import com.evdator.android.network.CameraManager_Factory;
import com.evdator.android.network.PhotoGalleryManager_Factory;
import com.evdator.android.repository.DataSourceFactory;
import com.evdator.android.repository.DownloadRepositoryFactory;
import com.evdator.android.repository.EarningsRepositoryFactory;
import com.evdator.android.repository.GalleryRepositoryFactory;
import com.evdator.android.repository.NotificationRepositoryFactory;
import com.evdator.android.repository.AppRepository;
import com.evdator.android.repository.SalesRepositoryFactory;
import com.evdator.android.repository.GalleryRepository;
import com.evdator.android.repository.MediaRepository;
import com.evdator.android.repository.MissionRepository;
import com.evdator.android.repository.NotificationRepository;
import com.evdator.android.repository.SalesRepository;
import com.evdator.android.repository.api.GalleryApi;
import com.evdator.android.repository.api.MediaApi;
import com.evdator.android.repository.api.MissionApi;
import com.evdator.android.repository.api.NotificationApi;
import com.evdator.android.repository.api.SalesApi;
import com.evdator.android.repository.api.UserApi;
import com.evdator.android.repository.db.AppDatabase;
import com.evdator.android.repository.db.MediaDao;
import com.evdator.android.repository.db.MissionDao;
import com.evdator.android.repository.db.UserDao;
import com.evdator.android.viewmodel2.ImageSourceViewModel;
import com.evdator.android.viewmodel2.ImageSourceViewModelFactory;
import com.evdator.android.mission.viewmodel.MissionInfoViewModel;
import com.evdator.android.mission.viewmodel.MissionInfoViewModel_Factory;
import com.evdator.android.cache.DiskCacheFactory;
import com.evdator.android.cache.UserEditViewModel;
import com.evdator.android.cache.UserEditViewModelFactory;
import com.evdator.android.cache.UserProfileViewModel;
import com.evdator.android.util.network.ConnectionState;
import com.evdator.android.view.mediadetail.ImageViewActivity;
import com.evdator.android.view.mediadetail.ImageViewActivityMembersInjector;
import com.evdator.android.view.mediadetail.MediaDetailActivity;
import com.evdator.android.view.missiondetail.DetailRepositoryMembersInjector;
import com.evdator.android.view.missiondetail.MissionAwardsFragment;
import com.evdator.android.view.missiondetail.MissionBriefFragment;
import com.evdator.android.view.missiondetail.MissionDetailActivity;
import com.evdator.android.view.missiondetail.MissionDetailActivityMembersInjector;
import com.evdator.android.view.missiondetail.MissionSubmissionsFragment;
import com.evdator.android.view.missiondetail.RepositoryMembersInjector;
import com.evdator.android.view.missiondetail.SingleRepositoryMembersInjector;
import com.evdator.android.view.onboarding.AddPersonalActivity;
import com.evdator.android.view.onboarding.AddPersonalActivityMembersInjector;
import com.evdator.android.view.onboarding.ForgetPwdActivity;
import com.evdator.android.view.onboarding.ForgetPwdActivityMembersInjector;
import com.evdator.android.view.onboarding.LoginActivity;
import com.evdator.android.view.onboarding.LoginActivityMembersInjector;
import com.evdator.android.view.onboarding.OnboardingActivity;
import com.evdator.android.view.onboarding.OnboardingActivityMembersInjector;
import com.evdator.android.view.onboarding.SignUpActivity;
import com.evdator.android.view.profile.EditProfileActivity;
import com.evdator.android.view.profile.EditProfileActivityInjector;
import com.evdator.android.view.profile.ProfileActivity;
import com.evdator.android.view.profile.ProfileActivityInjector;
import com.evdator.android.view.profile.ProfileInfoActivity;
import com.evdator.android.view.profile.ProfileInfoActivityInjector;
import com.evdator.android.view.settings.SettingsFragment;
import com.evdator.android.view.upload.UploadActivity;
import com.evdator.android.view.upload.UploadActivity_MembersInjector;
import com.evdator.android.viewmodel.NotificationViewModel;
import com.evdator.android.viewmodel.NotificationViewModel_MembersInjector;
import com.evdator.android.viewmodel.gallery.GalleryViewModel;
import com.evdator.android.viewmodel.gallery.GalleryViewModelMembersInjector;
import com.evdator.android.viewmodel.media.MediaViewModel;
import com.evdator.android.viewmodel.media.MediaViewModelMembersInjector;
import com.evdator.android.viewmodel.mission.MissionViewModel;
import com.evdator.android.viewmodel.mission.MissionViewModelMembersInjector;
import com.evdator.android.viewmodel.profile.UserViewModel;
import com.evdator.android.viewmodel.profile.UserViewModelMembersInjector;
import com.evdator.android.viewmodel.sales.SalesViewModel;
import com.evdator.android.viewmodel.sales.SalesViewModelMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Go by each field's type parameter: networkProvider, for one, supplies Auth0Manager.
   */
  private Provider<Auth0Manager> networkProvider;

  private Provider<AuthInterceptor> apiFactoryProvider;

  private Provider<Interceptor> loggingInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<UserApi> accountApiProvider;

  private Provider<CameraManager> prefsProvider;

  private Provider<DrawerViewModel> drawerProvider;

  private MembersInjector<DrawerActivity> drawerActivityInjector;

  private Provider<BitmapManager> preferencesProvider;

  private Provider<ConnectionState> uploadServiceProvider;

  private Provider<ImageSourceViewModel> mediaFetcherProvider;

  private MembersInjector<ImageViewActivity> imageViewActivityInjector;

  private Provider<MissionInfoViewModel> missionFetcherProvider;

  private MembersInjector<ForgetPwdActivity> forgetPwdActivityInjector;

  private MembersInjector<LoginActivity> loginActivityInjector;

  private MembersInjector<AddPersonalActivity> addPersonalActivityInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityInjector;

  private Provider<Context> appContextProvider;

  private Provider<UserProfileViewModel> profileRepositoryProvider;

  private MembersInjector<ProfileActivity> profileActivityInjector;

  private MembersInjector<ProfileInfoActivity> profileInfoActivityInjector;

  private Provider<MediaApi> apiServiceProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<MediaDao> userDaoProvider;

  private Provider<MediaRepository> mediaRepositoryProvider;

  private MembersInjector<MediaViewModel> mediaViewModelInjector;

  private Provider<UserDao> profileDaoProvider;

  private Provider<AppRepository> userRepositoryProvider;

  private MembersInjector<UserViewModel> userViewModelInjector;

  private Provider<SalesApi> salesApiProvider;

  private Provider<SalesRepository> salesRepositoryProvider;

  private MembersInjector<SalesViewModel> salesViewModelInjector;

  private Provider<MissionApi> missionApiProvider;

  private Provider<MissionDao> missionDaoProvider;

  private Provider<MissionRepository> missionRepositoryProvider;

  private MembersInjector<MissionViewModel> missionViewModelInjector;

  private Provider<NotificationApi> notificationApiProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private MembersInjector<NotificationViewModel> notificationViewModelInjector;

  private Provider<GalleryApi> galleryApiProvider;

  private Provider<GalleryRepository> galleryRepositoryProvider;

  private MembersInjector<GalleryViewModel> galleryViewModelInjector;

  private Provider<UserEditViewModel> profileEditorProvider;

  private MembersInjector<EditProfileActivity> editProfileActivityInjector;

  private MembersInjector<UploadActivity> uploadActivityInjector;

  private MembersInjector<MissionDetailActivity> missionDetailActivityInjector;

  private MembersInjector<MissionBriefFragment> missionDetailFragmentInjector;

  private MembersInjector<MissionSubmissionsFragment> missionInjector;

  private MembersInjector<MissionAwardsFragment> missionCommentInjector;

  /**
   * Private, so only Builder.build calls it, after every module field has been set or defaulted.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
      return new Builder();
  }

  /**
   * Order matters. Each provider field must be assigned before a later line passes it to a
   * factory, because Java passes the field's current value; a null passed there would trip the
   * factory's assert or fail on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Assigned first because most factories below take the context.
    this.appContextProvider = DoubleCheck.provider(AppModuleContextFactory.create(builder.appModule));
    this.networkProvider = DoubleCheck.provider(AppStorageFactory.create(builder.networkModule, appContextProvider));
    // The cached Auth0Manager from networkProvider and this cached AuthInterceptor are the same
    // objects that go to the onboarding, login and add-personal injectors; the interceptor also
    // goes into the OkHttpClient.
    this.apiFactoryProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(builder.networkModule));
    this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(builder.networkModule));
    // The client is built once from both interceptors; their order is decided inside
    // OkHttpClientFactory.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, apiFactoryProvider, loggingInterceptorProvider));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.networkModule));
    // Every API provider below is built from this one Retrofit, so all of them share its client
    // and Gson.
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, okHttpClientProvider, gsonProvider));
    // This one UserApi goes to the onboarding and login injectors and to the user repository.
    this.accountApiProvider = DoubleCheck.provider(UserApiFactory.create(builder.networkModule, retrofitProvider));
    this.onboardingActivityInjector = OnboardingActivityMembersInjector.create(networkProvider, apiFactoryProvider, accountApiProvider);
    // Not wrapped in DoubleCheck, so whether CameraManager instances are reused is up to
    // CameraManager_Factory. This provider object is shared by the drawer, mission detail and edit
    // profile injectors.
    this.prefsProvider = CameraManager_Factory.create(appContextProvider);
    // The no-op members injector means this factory, like the other view-model factories given
    // noOp below, adds no field injection of its own to the object it makes.
    this.drawerProvider = DrawerViewModel_Factory.create(MembersInjectors.<DrawerViewModel>noOp(), appContextProvider);
    // PhotoGalleryManager_Factory.create() is called anew for each injector that takes it, so each gets its
    // own factory object.
    this.drawerActivityInjector = DrawerActivity_MembersInjector.create(prefsProvider, PhotoGalleryManager_Factory.create(), drawerProvider);
    this.loginActivityInjector = LoginActivityMembersInjector.create(networkProvider, apiFactoryProvider, accountApiProvider);
    // Takes the same Auth0Manager and interceptor as the login injector, but no UserApi.
    this.addPersonalActivityInjector = AddPersonalActivityMembersInjector.create(networkProvider, apiFactoryProvider);
    this.preferencesProvider = BitmapManager_Factory.create(appContextProvider);
    // ConnectionState comes from serviceModule and is cached, and it is shared by the upload,
    // image view and forgot-password injectors.
    this.uploadServiceProvider = DoubleCheck.provider(ImageLoaderFactory.create(builder.serviceModule, appContextProvider));
    this.uploadActivityInjector = UploadActivity_MembersInjector.create(preferencesProvider, uploadServiceProvider);
    this.mediaFetcherProvider = ImageSourceViewModelFactory.create(MembersInjectors.<ImageSourceViewModel>noOp(), appContextProvider);
    // The image view injector gets BitmapManager, the ImageSourceViewModel provider and the cached
    // ConnectionState.
    this.imageViewActivityInjector = ImageViewActivityMembersInjector.create(preferencesProvider, mediaFetcherProvider, uploadServiceProvider);
    // One provider feeds the mission detail activity and its three fragments. It is not cached
    // here, so whether they share one view model depends on MissionInfoViewModel_Factory.
    this.missionFetcherProvider = MissionInfoViewModel_Factory.create(MembersInjectors.<MissionInfoViewModel>noOp(), appContextProvider);
    this.missionDetailActivityInjector = MissionDetailActivityMembersInjector.create(missionFetcherProvider, prefsProvider, PhotoGalleryManager_Factory.create());
    this.missionDetailFragmentInjector = DetailRepositoryMembersInjector.create(missionFetcherProvider);
    this.missionInjector = SingleRepositoryMembersInjector.create(missionFetcherProvider);
    this.missionCommentInjector = RepositoryMembersInjector.create(missionFetcherProvider);
    // One provider shared by the profile and profile info injectors.
    this.profileRepositoryProvider = DiskCacheFactory.create(MembersInjectors.<UserProfileViewModel>noOp(), appContextProvider);
    this.profileActivityInjector = ProfileActivityInjector.create(profileRepositoryProvider);
    this.profileInfoActivityInjector = ProfileInfoActivityInjector.create(profileRepositoryProvider);
    this.apiServiceProvider = DoubleCheck.provider(MediaApiFactory.create(builder.networkModule, retrofitProvider));
    // Cached so that every DAO comes from one database; without it, each get would reach
    // AppDatabaseFactory.get, which calls provideAppDatabase and builds a new database.
    this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(builder.databaseModule, appContextProvider));
    // The DAOs are cached too, so every repository that asks for the same DAO receives the same
    // object.
    this.userDaoProvider = DoubleCheck.provider(UserDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    // The media repository gets the cached MediaApi, the MediaDao from userDaoProvider and the
    // context; the repository provider itself is not cached here.
    this.mediaRepositoryProvider = DownloadRepositoryFactory.create(apiServiceProvider, userDaoProvider, appContextProvider);
    this.mediaViewModelInjector = MediaViewModelMembersInjector.create(mediaRepositoryProvider);
    this.profileDaoProvider = DoubleCheck.provider(ProfileDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    // The user repository draws on the context, the UserApi, the UserDao from profileDaoProvider
    // and the MediaDao from userDaoProvider.
    this.userRepositoryProvider = DataSourceFactory.create(appContextProvider, accountApiProvider, profileDaoProvider, userDaoProvider);
    this.userViewModelInjector = UserViewModelMembersInjector.create(userRepositoryProvider);
    // The sales, mission, notification and gallery chains follow one pattern: a cached API from
    // the shared Retrofit feeds an uncached repository provider, which feeds the view model
    // injector.
    this.salesApiProvider = DoubleCheck.provider(SalesApiFactory.create(builder.networkModule, retrofitProvider));
    this.salesRepositoryProvider = SalesRepositoryFactory.create(salesApiProvider, appContextProvider);
    this.salesViewModelInjector = SalesViewModelMembersInjector.create(salesRepositoryProvider);
    this.missionApiProvider = DoubleCheck.provider(MissionApiFactory.create(builder.networkModule, retrofitProvider));
    this.missionDaoProvider = DoubleCheck.provider(MissionDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    // The mission repository comes from EarningsRepositoryFactory and uses the mission API, the
    // mission DAO and the context.
    this.missionRepositoryProvider = EarningsRepositoryFactory.create(missionApiProvider, missionDaoProvider, appContextProvider);
    this.missionViewModelInjector = MissionViewModelMembersInjector.create(missionRepositoryProvider);
    this.notificationApiProvider = DoubleCheck.provider(NotificationApiFactory.create(builder.networkModule, retrofitProvider));
    this.notificationRepositoryProvider = NotificationRepositoryFactory.create(notificationApiProvider, appContextProvider);
    this.notificationViewModelInjector = NotificationViewModel_MembersInjector.create(notificationRepositoryProvider);
    this.galleryApiProvider = DoubleCheck.provider(GalleryApiFactory.create(builder.networkModule, retrofitProvider));
    this.galleryRepositoryProvider = GalleryRepositoryFactory.create(galleryApiProvider, appContextProvider);
    this.galleryViewModelInjector = GalleryViewModelMembersInjector.create(galleryRepositoryProvider);
    this.profileEditorProvider = UserEditViewModelFactory.create(MembersInjectors.<UserEditViewModel>noOp(), appContextProvider);
    this.editProfileActivityInjector = EditProfileActivityInjector.create(profileEditorProvider, prefsProvider, PhotoGalleryManager_Factory.create());
    // Assigned last, although only uploadServiceProvider has to precede it.
    this.forgetPwdActivityInjector = ForgetPwdActivityMembersInjector.create(uploadServiceProvider);
  }

  @Override
  public void inject(MediaDetailActivity imageActivity) {  
    // MembersInjectors.noOp does nothing, so this type and the next two receive no fields; the
    // call completes and changes nothing.
    MembersInjectors.<MediaDetailActivity>noOp().injectMembers(imageActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {  
    MembersInjectors.<SignUpActivity>noOp().injectMembers(signUpActivity);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {  
    MembersInjectors.<SettingsFragment>noOp().injectMembers(settingsFragment);
  }

  @Override
  public void inject(NotificationViewModel viewModel) {  
    // Like every override below, this passes the object to the injector stored by initialize, so
    // each call reuses the same injector and the same providers.
    notificationViewModelInjector.injectMembers(viewModel);
  }

  @Override
  public void inject(GalleryViewModel viewModel) {  
    galleryViewModelInjector.injectMembers(viewModel);
  }

  @Override
  public void inject(SalesViewModel viewModel) {  
    salesViewModelInjector.injectMembers(viewModel);
  }

  @Override
  public void inject(UserViewModel viewModel) {  
    userViewModelInjector.injectMembers(viewModel);
  }

  @Override
  public void inject(MissionViewModel viewModel) {  
    missionViewModelInjector.injectMembers(viewModel);
  }

  @Override
  public void inject(MediaViewModel viewModel) {  
    mediaViewModelInjector.injectMembers(viewModel);
  }

  @Override
  public void inject(LoginActivity loginActivity) {  
    loginActivityInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {  
    onboardingActivityInjector.injectMembers(onboardingActivity);
  }

  @Override
  public void inject(ForgetPwdActivity forgetPwdActivity) {  
    forgetPwdActivityInjector.injectMembers(forgetPwdActivity);
  }

  @Override
  public void inject(ProfileInfoActivity profileInfoActivity) {  
    profileInfoActivityInjector.injectMembers(profileInfoActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {  
    profileActivityInjector.injectMembers(profileActivity);
  }

  @Override
  public void inject(EditProfileActivity editProfileActivity) {  
    editProfileActivityInjector.injectMembers(editProfileActivity);
  }

  @Override
  public void inject(MissionBriefFragment fragment) {  
    // The three mission fragments each have their own injector, but all three are built from the
    // one missionFetcherProvider.
    missionDetailFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MissionSubmissionsFragment fragment) {  
    missionInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MissionAwardsFragment fragment) {  
    missionCommentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MissionDetailActivity activity) {  
    missionDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddPersonalActivity addPersonalActivity) {  
    addPersonalActivityInjector.injectMembers(addPersonalActivity);
  }

  @Override
  public void inject(ImageViewActivity mediaFetcherActivity) {  
    imageViewActivityInjector.injectMembers(mediaFetcherActivity);
  }

  @Override
  public void inject(UploadActivity uploadActivity) {  
    uploadActivityInjector.injectMembers(uploadActivity);
  }

  @Override
  public void inject(DrawerActivity activity) {  
    drawerActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the four modules. Each setter rejects null with a NullPointerException and returns
   * the builder, so calls can be chained.
   */
  public static final class Builder {
    private ApiModule networkModule;

    private ImageModule serviceModule;

    private AppModule appModule;

    private DatabaseModule databaseModule;

    private Builder() {  
    }

    public AppComponent build() {  
      // AppModule has no default, since it carries the Context that most of the graph depends on.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The other three modules are created with no arguments when they were not set.
      if (networkModule == null) {
        this.networkModule = new ApiModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ImageModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // Calling build again reuses these same module objects but makes a new component whose
      // DoubleCheck providers start empty, so cached objects are not shared between components.
      return new DaggerAppComponent(this);
    }

    public Builder networkModule(ApiModule networkModule) {  
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder serviceModule(ImageModule serviceModule) {  
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {  
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
