/*
 * Wraps the Auth0 SDK for four sign-in routes: Facebook through the browser-based web flow, email
 * and password login, email and password sign-up, and fetching a profile for an existing access
 * token. Each call adapts a Kotlin function callback to an SDK callback type through one of the
 * small callback classes in this package, so results come back as a (result, error) pair. The
 * Auth0 account is built once in the constructor and reused, except for Facebook login, which
 * builds a fresh one from the activity.
 */
package com.evdator.android.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;
import com.evdator.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Auth0Manager {

  /**
   * Password login and sign-up both target this database connection, so an account made by signUp
   * can log in through loginWithPassword.
   */
  private final String connection = "Username-Password-Authentication";
  /**
   * offline_access asks for a refresh token alongside the ID token.
   */
  private final String scope = "openid offline_access";
  /**
   * Extra authentication parameters added to password login and sign-up; filled once in the
   * constructor.
   */
  private final HashMap<String, Object> userParams;
  private Auth0 auth0;

  public Auth0Manager(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.userParams = new HashMap<>();
    this.auth0 = auth0(context);
    // Sent as the "device" parameter with password login and sign-up
    String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    Intrinsics.checkExpressionValueIsNotNull(androidId, "Settings.Secure.getStrin…ttings.Secure.ANDROID_ID)");
    this.userParams.put("device", androidId);
  }

  /**
   * The sign-in domain is a setting: the system property evdator.auth0.domain, else the
   * com_auth0_domain resource (the tests and the start command point it at the stand-in server).
   */
  private static Auth0 auth0(Context context)
  {
    return new Auth0(context.getString(R.string.com_auth0_client_id), System.getProperty("evdator.auth0.domain", context.getString(R.string.com_auth0_domain)));
  }

  public final void loginWithFacebook(Activity activity, Function3<? super Credentials, ? super Exception, ? super Dialog, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    // A new account object is built from the activity here rather than reusing the field; it reads
    // the same client id and domain settings.
    Auth0 webAuth0 = auth0((Context)activity);
    // The scheme must match the redirect scheme registered for the app, or the browser cannot hand
    // the result back.
    WebAuthProvider.init(webAuth0).withConnection("facebook").withScheme(activity.getString(R.string.auth0_scheme)).withScope(this.scope).start(activity, (AuthCallback)new FacebookLoginCallback(callback));
  }

  public final void loginWithAccessToken(String accessToken, Function2<? super UserProfile, ? super Exception, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    // Asks the server for the user's profile with this token, so a valid token yields a profile
    // and no new credentials.
    new AuthenticationAPIClient(this.auth0).userInfo(accessToken).start(new UserInfoCallback(callback));
  }

  public final void loginWithPassword(String email, String password, Function2<? super Credentials, ? super Exception, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(email, "email");
    Intrinsics.checkParameterIsNotNull(password, "password");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    new AuthenticationAPIClient(this.auth0).login(email, password, this.connection).setScope(this.scope).addAuthenticationParameters(this.userParams).start(new PasswordLoginCallback(callback));
  }

  public final void signUp(String email, String password, Function2<? super Credentials, ? super Exception, Unit> callback)
  {
    Intrinsics.checkParameterIsNotNull(email, "email");
    Intrinsics.checkParameterIsNotNull(password, "password");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    new AuthenticationAPIClient(this.auth0).signUp(email, password, this.connection).setScope(this.scope).addAuthenticationParameters(this.userParams).start(new SignUpCallback(callback));
  }
}
