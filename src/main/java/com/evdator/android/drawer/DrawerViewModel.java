/*
 * Observable data-binding model for the drawer header. setUser stores a user and signals a change,
 * and the getters turn that user into cover and avatar image URLs, returning an empty string when
 * nothing usable is set.
 */
package com.evdator.android.drawer;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawerViewModel extends BaseObservable {
  private final Context context;

  public DrawerViewModel(final Context context) {
    super();

    Intrinsics.checkParameterIsNotNull(context, "context");

    this.context = context;
  }

  /**
   * notifyChange tells bound views that every property may have changed, so both URL getters are
   * read again after each call.
   */
  public final void setUser(final @NotNull User user) {
    Intrinsics.checkParameterIsNotNull(user, "user");
    this.user = user;
    this.notifyChange();
  }

  public final String getCoverImageUrl() {
    final User user = this.user;
    if (user != null) {
      final String coverImage = user.getCoverImage();
      if (coverImage != null) {
        return AppUtils.Companion.handleThumbnailUrl(coverImage, 500);
      }
    }

    // Empty string when no user is set or the user has no cover image.
    return "";
  }

  // Falls back to a default avatar derived from the username when no profile image is set.
  public final String getAvatarUrl() {
    final User user = this.user;
    if (user != null) {
      final String profileImage = user.getProfileImage();
      if (profileImage != null) {
        return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
      }
    }

    // Reached when the user is missing or has no profile image; with no user or no username the
    // result is an empty string.
    final User userForAvatar = this.user;
    if (userForAvatar != null) {
      final String username = userForAvatar.getUsername();
      if (username != null) {
        return AppUtils.Companion.facebookPhotoUrl(username);
      }
    }

    return "";
  }

  @Nullable private User user;
}
