/*
 * Declares the injection entry points of the app's dependency graph: each inject overload takes
 * one activity, fragment or view model and fills its injected fields from the graph.
 * DaggerAppComponent implements it by passing each object to a members injector that is built
 * once, when the component is made. For MediaDetailActivity, SignUpActivity and SettingsFragment
 * that injector does nothing. Callers reach an overload only through the object's declared type,
 * so a reference typed as a plain Activity or Fragment matches none of them.
 */
package com.evdator.android.di;

import com.evdator.android.drawer.DrawerActivity;
import com.evdator.android.view.mediadetail.ImageViewActivity;
import com.evdator.android.view.mediadetail.MediaDetailActivity;
import com.evdator.android.view.missiondetail.MissionAwardsFragment;
import com.evdator.android.view.missiondetail.MissionBriefFragment;
import com.evdator.android.view.missiondetail.MissionDetailActivity;
import com.evdator.android.view.missiondetail.MissionSubmissionsFragment;
import com.evdator.android.view.onboarding.AddPersonalActivity;
import com.evdator.android.view.onboarding.ForgetPwdActivity;
import com.evdator.android.view.onboarding.LoginActivity;
import com.evdator.android.view.onboarding.OnboardingActivity;
import com.evdator.android.view.onboarding.SignUpActivity;
import com.evdator.android.view.profile.EditProfileActivity;
import com.evdator.android.view.profile.ProfileActivity;
import com.evdator.android.view.profile.ProfileInfoActivity;
import com.evdator.android.view.settings.SettingsFragment;
import com.evdator.android.view.upload.UploadActivity;
import com.evdator.android.viewmodel.NotificationViewModel;
import com.evdator.android.viewmodel.gallery.GalleryViewModel;
import com.evdator.android.viewmodel.media.MediaViewModel;
import com.evdator.android.viewmodel.mission.MissionViewModel;
import com.evdator.android.viewmodel.profile.UserViewModel;
import com.evdator.android.viewmodel.sales.SalesViewModel;

public interface AppComponent {

    void inject(DrawerActivity activity);

    /**
     * Parameter names here do not follow the parameter types; only the type selects the overload.
     */
    void inject(ImageViewActivity mediaFetcherActivity);

    void inject(MediaDetailActivity imageActivity);

    void inject(MissionDetailActivity activity);

    void inject(MissionAwardsFragment fragment);

    void inject(MissionBriefFragment fragment);

    void inject(MissionSubmissionsFragment fragment);

    void inject(AddPersonalActivity addPersonalActivity);

    void inject(ForgetPwdActivity forgetPwdActivity);

    void inject(LoginActivity loginActivity);

    void inject(OnboardingActivity onboardingActivity);

    void inject(SignUpActivity signUpActivity);

    void inject(EditProfileActivity editProfileActivity);

    void inject(ProfileActivity profileActivity);

    void inject(ProfileInfoActivity profileInfoActivity);

    void inject(SettingsFragment settingsFragment);

    void inject(UploadActivity uploadActivity);

    /**
     * View models are filled through this same component, so each must be passed to inject before
     * its injected fields are read.
     */
    void inject(NotificationViewModel viewModel);

    void inject(GalleryViewModel viewModel);

    void inject(MediaViewModel viewModel);

    void inject(MissionViewModel viewModel);

    void inject(UserViewModel viewModel);

    void inject(SalesViewModel viewModel);
}
