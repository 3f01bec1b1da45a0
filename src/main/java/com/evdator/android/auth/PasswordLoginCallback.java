/*
 * Turns the SDK's success or failure for email and password login into a single two-argument
 * callback. Success sends the credentials and null, and failure sends null and the exception.
 */
package com.evdator.android.auth;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.result.Credentials;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PasswordLoginCallback
  implements BaseCallback<Credentials, AuthenticationException>
{
  final Function2<? super Credentials, ? super AuthenticationException, Unit> callback;

  PasswordLoginCallback(Function2<? super Credentials, ? super AuthenticationException, Unit> callback)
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
    this.callback.invoke(credentials, null);
  }
}
