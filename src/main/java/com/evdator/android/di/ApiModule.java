/*
 * Assembles the app's HTTP stack for injection. The logging interceptor and the shared auth
 * interceptor go into provideOkHttpClient. That client and the Gson from provideGson go into
 * provideRetrofit, and the resulting Retrofit generates each API interface. It also builds an
 * Auth0Manager from a Context. The module holds no fields, so construction order comes only from
 * which provider results are passed in.
 */
package com.evdator.android.di;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evdator.android.auth.Auth0Manager;
import com.evdator.android.interceptor.AuthInterceptor;
import com.evdator.android.repository.api.GalleryApi;
import com.evdator.android.repository.api.MediaApi;
import com.evdator.android.repository.api.MissionApi;
import com.evdator.android.repository.api.NotificationApi;
import com.evdator.android.repository.api.SalesApi;
import com.evdator.android.repository.api.UserApi;
import com.evdator.android.util.network.ResourceCallAdapterFactory;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiModule {

    public Gson provideGson() {
        // Pretty printing adds line breaks and indentation to JSON this Gson writes, such as
        // request bodies sent through the Retrofit converter; parsing is unaffected.
        return new GsonBuilder().setPrettyPrinting().create();
    }

    public Auth0Manager provideAppStorage(Context context) {
        // The Kotlin runtime check throws at once on a null context, before any Auth0Manager is
        // built.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return new Auth0Manager(context);
    }

    public UserApi provideUserApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit.create returns a proxy that turns each annotated UserApi method into an HTTP
        // call on this Retrofit's client and base URL; the other API providers below follow the
        // same pattern.
        Object api = retrofit.create(UserApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(UserApi::class.java)");
        return (UserApi)api;
    }

    public OkHttpClient provideOkHttpClient(AuthInterceptor headerInterceptor, Interceptor loggingInterceptor) {
        Intrinsics.checkParameterIsNotNull(headerInterceptor, "headerInterceptor");
        Intrinsics.checkParameterIsNotNull(loggingInterceptor, "loggingInterceptor");
        // Reads may wait up to five minutes and connects up to one minute. With retries off, a
        // failed connection reaches the caller as an error instead of being retried silently.
        // Interceptors run in the order added, so the auth interceptor handles each request first
        // and then passes it on to the logging interceptor.
        OkHttpClient client = (new OkHttpClient.Builder()).readTimeout(5L, TimeUnit.MINUTES).connectTimeout(1L, TimeUnit.MINUTES).retryOnConnectionFailure(false).addInterceptor((Interceptor)headerInterceptor).addInterceptor(loggingInterceptor).build();
        Intrinsics.checkExpressionValueIsNotNull(client, "OkHttpClient.Builder()\n \u2026tor)\n            .build()");
        return client;
    }

    public Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
        Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        // The base URL comes from the evdator.api.url system property, falling back to the
        // built-in default, and Retrofit rejects a base URL whose path does not end in a slash.
        // Retrofit asks call adapter factories in the order added, so RxJava2 return types are
        // claimed first, and ResourceCallAdapterFactory only sees types RxJava2 does not handle.
        Retrofit retrofit = (new retrofit2.Retrofit.Builder()).baseUrl(System.getProperty("evdator.api.url", "https://evdator.com/api/")).client(okHttpClient).addCallAdapterFactory((CallAdapter.Factory)RxJava2CallAdapterFactory.create()).addCallAdapterFactory((CallAdapter.Factory)(new ResourceCallAdapterFactory())).addConverterFactory((Converter.Factory)GsonConverterFactory.create(gson)).build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026on))\n            .build()");
        return retrofit;
    }

    public AuthInterceptor provideHeaderInterceptor() {
        // Returns the one shared instance, so every client built from this module uses the same
        // auth interceptor.
        return AuthInterceptor.INSTANCE;
    }

    public MediaApi provideMediaApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Object api = retrofit.create(MediaApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(MediaApi::class.java)");
        return (MediaApi)api;
    }

    public MissionApi provideMissionApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Object api = retrofit.create(MissionApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(MissionApi::class.java)");
        return (MissionApi)api;
    }

    public Interceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, with no headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return (Interceptor)loggingInterceptor;
    }

    public NotificationApi provideNotificationApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Object api = retrofit.create(NotificationApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(NotificationApi::class.java)");
        return (NotificationApi)api;
    }

    public GalleryApi provideGalleryApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Object api = retrofit.create(GalleryApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(GalleryApi::class.java)");
        return (GalleryApi)api;
    }

    public SalesApi provideSalesApi(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Object api = retrofit.create(SalesApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(SalesApi::class.java)");
        return (SalesApi)api;
    }
}
