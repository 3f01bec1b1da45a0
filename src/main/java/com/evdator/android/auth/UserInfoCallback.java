/*
 * Delivers the outcome of the profile lookup made by loginWithAccessToken as one two-argument
 * callback. Success sends the profile and null, and failure sends null and the exception.
 */
package com.evdator.android.auth;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.result.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserInfoCallback
  implements BaseCallback<UserProfile, AuthenticationException>
{
  final Function2<? super UserProfile, ? super AuthenticationException, Unit> callback;

  UserInfoCallback(Function2<? super UserProfile, ? super AuthenticationException, Unit> callback)
  {
    this.callback = callback;
  }

  @Override
  public void onFailure(AuthenticationException exception)
  {
    this.callback.invoke(null, exception);
  }

  @Override
  public void onSuccess(UserProfile profile)
  {
    this.callback.invoke(profile, null);
  }
}
