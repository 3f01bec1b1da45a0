/*
 * Turns the SDK's success or failure for email and password sign-up into a single two-argument
 * callback. Success sends the credentials and null, and failure sends null and the exception.
 */
package com.evdator.android.auth;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.result.Credentials;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpCallback
  implements BaseCallback<Credentials, AuthenticationException>
{
  final Function2<? super Credentials, ? super AuthenticationException, Unit> callback;

  SignUpCallback(Function2<? super Credentials, ? super AuthenticationException, Unit> callback)
  {
    this.callback = callback;
  }

  @Override
  public void onFailure(AuthenticationException exception)
  {
    this.callback.invoke(null, exception);
  }

  @Override
  public void onSuccess(Credentials credentials)
  {
    // Throws on null credentials instead of passing null on as a success.
    Intrinsics.checkParameterIsNotNull(credentials, "credentials");
    this.callback.invoke(credentials, null);
  }
}
