/*
 * Adds JSON and Authorization headers to every OkHttp request once a token string has been set. A
 * single shared instance is used, and its authorization value lives in a static field. Until
 * setAuthorization is called with a non-empty string, requests pass through untouched.
 */
package com.evdator.android.interceptor;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AuthInterceptor
  implements Interceptor
{
  private static String authorization = "";
  public static final AuthInterceptor INSTANCE = new AuthInterceptor();

  private AuthInterceptor()
  {
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException
  {
    Intrinsics.checkParameterIsNotNull(chain, "chain");
    Request request = chain.request();
    // Requests are only decorated once an authorization value has been set
    if (authorization.length() > 0)
    {
      Request.Builder builder = request.newBuilder();
      // header() replaces any value already on the request, so these override headers set by the
      // caller.
      builder.header("Accept", "application/json");
      builder.header("Content-Type", "application/json");
      builder.header("Authorization", authorization);
      request = builder.build();
    }
    Response response = chain.proceed(request);
    Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(original)");
    return response;
  }

  public final void setAuthorization(String authorization)
  {
    Intrinsics.checkParameterIsNotNull(authorization, "authorization");
    // Writes the static field, so the change applies to every request made afterwards; passing an
    // empty string turns decoration off again.
    AuthInterceptor.authorization = authorization;
  }
}
