/*
 * Builds the Dagger object graph once when the process starts and keeps it in a static field, then
 * watches the whole process's lifecycle to record in default shared preferences whether the app is
 * in the foreground. onCreate must run before getAppComponent is read, and it plants a debug
 * Timber tree so logging works from then on. The foreground flag is rewritten on every process
 * start and stop, so readers see the latest transition.
 */
package com.evdator.android;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evdator.android.di.ApiModule;
import com.evdator.android.di.AppComponent;
import com.evdator.android.di.AppModule;
import com.evdator.android.di.DaggerAppComponent;
import com.evdator.android.di.DatabaseModule;
import com.evdator.android.di.ImageModule;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class App extends Application
  implements LifecycleObserver
{
  /**
   * Static, so it outlives any one Application reference; null until onCreate assigns it.
   */
  public static AppComponent appComponent;
  public static final App.Companion Companion = new App.Companion(null);

  public final AppComponent getAppComponent()
  {
    AppComponent component = appComponent;
    // Fails when read before onCreate has built the component
    if (component == null)
      Intrinsics.throwUninitializedPropertyAccessException("appComponent");
    return component;
  }

  /**
   * ProcessLifecycleOwner sends ON_STOP only after the last activity stops, and with a short
   * delay, so a configuration change does not flip the flag to false.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public final void onAppBackgrounded()
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef…ltSharedPreferences(this)");
    // The key comes from a string resource, so any reader must look the flag up through the same
    // resource.
    preferences.edit().putBoolean(getString(R.string.pref_is_foreground_key), false).apply();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onAppForegrounded()
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef…ltSharedPreferences(this)");
    preferences.edit().putBoolean(getString(R.string.pref_is_foreground_key), true).apply();
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    Timber.plant(new Timber.DebugTree());
    AppComponent component = DaggerAppComponent.builder().appModule(new AppModule((Context)this)).databaseModule(new DatabaseModule()).networkModule(new ApiModule()).serviceModule(new ImageModule()).build();
    Intrinsics.checkExpressionValueIsNotNull(component, "DaggerAppComponent.build…\n                .build()");
    appComponent = component;
    LifecycleOwner owner = ProcessLifecycleOwner.get();
    Intrinsics.checkExpressionValueIsNotNull(owner, "ProcessLifecycleOwner.get()");
    // Adding the observer during onCreate means the process's first ON_START reaches
    // onAppForegrounded and sets the flag to true.
    owner.getLifecycle().addObserver((LifecycleObserver)this);
  }

  /**
   * Holds no members besides its constructors, and the public one taking a marker only delegates
   * to the private one.
   */
  public static final class Companion
  {
    private Companion()
    {
    }

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
