/*
 * Keeps login state in the private SharedPreferences file named auth0: the Auth0 token set, the
 * logged-in user id and username, and a push notification token. All logic lives in the nested
 * Companion, reached through the static Companion field, and the outer static methods forward to
 * it one for one. Writes use apply, so they are queued on disk but visible at once to later reads
 * of the same preferences. Clearing writes sentinel values, so the getters return the same
 * defaults as before anything was saved.
 */
package com.evdator.android.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.auth0.android.result.Credentials;
import com.evdator.android.repository.data.User;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserSession {

  public static final class Companion {
    private Companion() {
    }

    public final boolean isFacebookUser(@NotNull final User user) {
      Intrinsics.checkParameterIsNotNull(user, "user");
      String username = user.getUsername();
      // Case-sensitive substring test on the username, so "Facebook" does not match; a null
      // username gives false.
      return username != null ? StringsKt.contains((CharSequence)username, (CharSequence)"facebook", false) : false;
    }

    public final void saveLoggedInUser(@NotNull final Context context, final int id, @Nullable final String username) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      // A null username is stored as a missing key, so getLoggedInUser later reads "" for it.
      sp.edit().putInt("loggedInUserId", id).putString("loggedInUsername", username).apply();
    }

    public final void saveCredentials(@NotNull final Context context, @NotNull final Credentials credentials) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(credentials, "credentials");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      // A missing expiry is stored as 0, the same value clearCredentials writes.
      long expiresIn = 0L;
      final Long it = credentials.getExpiresIn();
      if (it != null) {
        expiresIn = it;
      }

      sp.edit().putString("id_token", credentials.getIdToken()).putString("refresh_token", credentials.getRefreshToken()).putString("access_token", credentials.getAccessToken()).putString("token_type", credentials.getType()).putLong("expires_in", expiresIn).apply();
    }

    public final void savePushNotificationToken(@NotNull final Context context, @NotNull final String token) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(token, "token");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      sp.edit().putString("pushNotificationToken", token).apply();
    }

    public final void clearCredentials(@NotNull final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      // Putting null removes each token key; the push token and the logged-in user are not
      // touched.
      sp.edit().putString("id_token", null).putString("refresh_token", null).putString("access_token", null).putString("token_type", null).putLong("expires_in", 0L).apply();
    }

    @NotNull
    public final Credentials getCredentials(@NotNull final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      // Never returns null itself: after clearCredentials or before any save, every token is null
      // and the expiry is 0. The constructor takes id token, access token, type, refresh token and
      // expiry in that order, which differs from the write order in saveCredentials.
      return new Credentials(sp.getString("id_token", null), sp.getString("access_token", null), sp.getString("token_type", null), sp.getString("refresh_token", null), sp.getLong("expires_in", 0L));
    }

    @Nullable
    public final String getPushNotificationToken(@NotNull final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      // Returns "" rather than null when no token was saved.
      return sp.getString("pushNotificationToken", "");
    }

    public final int getLoggedInUserId(@NotNull final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      // -1 means no user is logged in, either because none was ever saved or because it was
      // cleared.
      return sp.getInt("loggedInUserId", -1);
    }

    @NotNull
    public final User getLoggedInUser(@NotNull final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      // Only id and username come from storage; every other field gets an empty, false or null
      // placeholder, so this is not a full profile.
      return new User(sp.getInt("loggedInUserId", -1), sp.getString("loggedInUsername", ""), "", "", "", "", "", "", "", "", "", false, null, null, false, null, null);
    }

    public final void clearLoggedInUser(@NotNull final Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      final SharedPreferences sp = context.getSharedPreferences("auth0", 0);
      sp.edit().putInt("loggedInUserId", -1).putString("loggedInUsername", "").apply();
    }

    /**
     * Used only by the static field initializer; the marker argument is ignored.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  public static final UserSession.Companion Companion = new UserSession.Companion((DefaultConstructorMarker)null);

  // Static views of the Companion members (what @JvmStatic gives), so that Kotlin callers reach them:
  // Kotlin resolves UserSession.Companion to the nested class, not to this field.
  public static boolean isFacebookUser(@NotNull User user) { return Companion.isFacebookUser(user); }
  public static void saveLoggedInUser(@NotNull Context context, int id, @Nullable String username) { Companion.saveLoggedInUser(context, id, username); }
  public static void saveCredentials(@NotNull Context context, @NotNull Credentials credentials) { Companion.saveCredentials(context, credentials); }
  public static void savePushNotificationToken(@NotNull Context context, @NotNull String token) { Companion.savePushNotificationToken(context, token); }
  public static void clearCredentials(@NotNull Context context) { Companion.clearCredentials(context); }
  public static Credentials getCredentials(@NotNull Context context) { return Companion.getCredentials(context); }
  public static String getPushNotificationToken(@NotNull Context context) { return Companion.getPushNotificationToken(context); }
  public static int getLoggedInUserId(@NotNull Context context) { return Companion.getLoggedInUserId(context); }
  public static User getLoggedInUser(@NotNull Context context) { return Companion.getLoggedInUser(context); }
  public static void clearLoggedInUser(@NotNull Context context) { Companion.clearLoggedInUser(context); }
}
