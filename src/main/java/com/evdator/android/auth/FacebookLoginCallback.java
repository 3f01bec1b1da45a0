/*
 * Bridges the browser-based Facebook login to a three-slot callback of credentials, error and
 * dialog, filling exactly one slot per outcome and passing null for the other two.
 */
package com.evdator.android.auth;

import android.app.Dialog;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.result.Credentials;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts the web-auth result to a three-argument callback. Only onFailure(Dialog) passes a
 * dialog.
 */
public final class FacebookLoginCallback
  implements AuthCallback
{
  final Function3<? super Credentials, ? super AuthenticationException, ? super Dialog, Unit> callback;

  FacebookLoginCallback(Function3<? super Credentials, ? super AuthenticationException, ? super Dialog, Unit> callback)
  {
    this.callback = callback;
  }

  @Override
  public void onFailure(Dialog dialog)
  {
    // Neither credentials nor exception is set here, so callers must check the dialog slot to tell
    // this case apart.
    this.callback.invoke(null, null, dialog);
  }

  @Override
  public void onFailure(AuthenticationException exception)
  {
    this.callback.invoke(null, exception, null);
  }

  @Override
  public void onSuccess(Credentials credentials)
  {
    Intrinsics.checkParameterIsNotNull(credentials, "credentials");
    this.callback.invoke(credentials, null, null);
  }
}
