/*
 * Holds the User being edited on a profile-edit form and maps form input into it. Getters read the
 * current user and fall back to empty strings, or a not-available text for email, when the user or
 * field is missing. Update methods trim their input and write it straight into the same User
 * object without notifying bindings. Address setters first create an empty Address if none exists.
 * publish pushes the edited User to dataSubject, so a consumer must subscribe through
 * getDataSubject before publish to receive it.
 */
package com.evdator.android.cache;

import android.content.Context;
import android.databinding.BaseObservable;

import com.evdator.android.R;
import com.evdator.android.repository.data.Address;
import com.evdator.android.repository.data.User;
import com.evdator.android.util.AppUtils;

import io.reactivex.subjects.PublishSubject;
import kotlin.text.StringsKt;

/**
 * Bindable view model for editing a {@link User}.
 */
public final class UserEditViewModel extends BaseObservable {
   private final Context context;
   private User user;
   /**
    * Emits the edited user on each publish. A PublishSubject keeps no value, so subscribers added
    * later miss earlier emissions.
    */
   private final PublishSubject<User> dataSubject;
   
   
   /**
    * Replaces the edited user and re-reads every binding through notifyChange. Passing null turns
    * the update methods into no-ops and the getters into their fallbacks.
    */
   public final void setUser(User data) {
      this.user = data;
      this.notifyChange();
   }
   
   public final void updateEmail(String email) {
      User current = this.user;
      if (current != null) {
         current.setEmail(StringsKt.trim((CharSequence)email).toString());
      }

   }

   /**
    * Checks the profile image first as a 120-size thumbnail, then a photo URL derived from the
    * username, and returns an empty string when the user or both fields are missing.
    */
   public final String getAvatarUrl() {
      User current = this.user;
      if (current != null) {
         String profileImage = current.getProfileImage();
         if (profileImage != null) {
            return AppUtils.Companion.handleThumbnailUrl(profileImage, 120);
         }
      }

      current = this.user;
      if (current != null) {
         String username = current.getUsername();
         if (username != null) {
            return AppUtils.Companion.facebookPhotoUrl(username);
         }
      }

      return "";
   }

   /**
    * Stores the trimmed first name into the user without calling notify, so bound views keep
    * showing the typed text rather than re-reading it.
    */
   public final void updateFirstName(String firstName) {
      User current = this.user;
      if (current != null) {
         current.setFirstName(StringsKt.trim((CharSequence)firstName).toString());
      }

   }

   /**
    * Uses a larger size of 500 for the cover. Unlike the avatar there is no username fallback, so
    * a missing cover gives an empty string.
    */
   public final String getCoverUrl() {
      User current = this.user;
      if (current != null) {
         String coverImage = current.getCoverImage();
         if (coverImage != null) {
            return AppUtils.Companion.handleThumbnailUrl(coverImage, 500);
         }
      }

      return "";
   }

   public final void updateLastName(String lastName) {
      User current = this.user;
      if (current != null) {
         current.setLastName(StringsKt.trim((CharSequence)lastName).toString());
      }

   }

   /**
    * Falls back to the localized not_available text instead of an empty string, so the email field
    * shows a placeholder when no email is known.
    */
   public final String getEmail() {
      String email;
      User current = this.user;
      if (current != null) {
         email = current.getEmail();
         if (email != null) {
            return email;
         }
      }

      email = this.context.getString(R.string.not_available);
      return email;
   }

   public final void updateLocation(String location) {
      User current = this.user;
      if (current != null) {
         current.setLocation(StringsKt.trim((CharSequence)location).toString());
      }

   }

   public final String getFirstName() {
      User current = this.user;
      String firstName;
      if (current != null) {
         firstName = current.getFirstName();
         if (firstName != null) {
            return firstName;
         }
      }

      return "";
   }

   /**
    * Saves the trimmed text as the bio; for example, "Hi there \n" becomes "Hi there".
    */
   public final void updateBio(String description) {
      User current = this.user;
      if (current != null) {
         current.setBio(StringsKt.trim((CharSequence)description).toString());
      }

   }

   public final String getLastName() {
      User current = this.user;
      String lastName;
      if (current != null) {
         lastName = current.getLastName();
         if (lastName != null) {
            return lastName;
         }
      }

      return "";
   }

   /**
    * Works in three steps: read the address, attach a new empty Address if there is none, then
    * read the address again from the user and set the trimmed street. The second read is what lets
    * the very first write land in the newly created Address; with no user every step is skipped.
    */
   public final void updateStreet1(String address) {
      Address target;
      User current = this.user;
      if (current != null) {
         target = current.getAddress();
      } else {
         target = null;
      }

      // create an empty address before the first field is set
      if (target == null) {
         current = this.user;
         if (current != null) {
            current.setAddress(new Address());
         }
      }

      current = this.user;
      if (current != null) {
         target = current.getAddress();
         if (target != null) {
            target.setStreet1(StringsKt.trim((CharSequence)address).toString());
         }
      }

   }

   public final String getLocation() {
      User current = this.user;
      String location;
      if (current != null) {
         location = current.getLocation();
         if (location != null) {
            return location;
         }
      }

      return "";
   }

   /**
    * Follows updateStreet1's order, so the first address edit from any field creates the Address
    * that later fields reuse.
    */
   public final void updateStreet2(String address) {
      Address target;
      User current = this.user;
      if (current != null) {
         target = current.getAddress();
      } else {
         target = null;
      }

      if (target == null) {
         current = this.user;
         if (current != null) {
            current.setAddress(new Address());
         }
      }

      current = this.user;
      if (current != null) {
         target = current.getAddress();
         if (target != null) {
            target.setStreet2(StringsKt.trim((CharSequence)address).toString());
         }
      }

   }

   public final String getBio() {
      User current = this.user;
      String bio;
      if (current != null) {
         bio = current.getBio();
         if (bio != null) {
            return bio;
         }
      }

      return "";
   }

   public final void updateCity(String city) {
      Address target;
      User current = this.user;
      if (current != null) {
         target = current.getAddress();
      } else {
         target = null;
      }

      if (target == null) {
         current = this.user;
         if (current != null) {
            current.setAddress(new Address());
         }
      }

      current = this.user;
      if (current != null) {
         target = current.getAddress();
         if (target != null) {
            target.setCity(StringsKt.trim((CharSequence)city).toString());
         }
      }

   }

   /**
    * A null address and a null street both leave value null, which fails the instanceof test and
    * becomes "". A user without an Address therefore shows an empty field.
    */
   public final String getStreet1() {
      Address address;
      User current = this.user;
      if (current != null) {
         address = current.getAddress();
      } else {
         address = null;
      }

      String value;
      if (address != null) {
         value = address.getStreet1();
      } else {
         value = null;
      }

      if (!(value instanceof String)) {
         value = "";
      }

      return value;
   }

   /**
    * Creates the Address on demand before writing the trimmed state, the same way as the other
    * address setters.
    */
   public final void updateState(String state) {
      Address target;
      User current = this.user;
      if (current != null) {
         target = current.getAddress();
      } else {
         target = null;
      }

      if (target == null) {
         current = this.user;
         if (current != null) {
            current.setAddress(new Address());
         }
      }

      current = this.user;
      if (current != null) {
         target = current.getAddress();
         if (target != null) {
            target.setState(StringsKt.trim((CharSequence)state).toString());
         }
      }

   }

   public final String getStreet2() {
      Address address;
      User current = this.user;
      if (current != null) {
         address = current.getAddress();
      } else {
         address = null;
      }

      String value;
      if (address != null) {
         value = address.getStreet2();
      } else {
         value = null;
      }

      if (!(value instanceof String)) {
         value = "";
      }

      return value;
   }

   public final void updatePostalCode(String postalCode) {
      Address target;
      User current = this.user;
      if (current != null) {
         target = current.getAddress();
      } else {
         target = null;
      }

      if (target == null) {
         current = this.user;
         if (current != null) {
            current.setAddress(new Address());
         }
      }

      current = this.user;
      if (current != null) {
         target = current.getAddress();
         if (target != null) {
            target.setPostalCode(StringsKt.trim((CharSequence)postalCode).toString());
         }
      }

   }

   public final String getCity() {
      Address address;
      User current = this.user;
      if (current != null) {
         address = current.getAddress();
      } else {
         address = null;
      }

      String value;
      if (address != null) {
         value = address.getCity();
      } else {
         value = null;
      }

      if (!(value instanceof String)) {
         value = "";
      }

      return value;
   }

   public final void updateCountry(String country) {
      Address target;
      User current = this.user;
      if (current != null) {
         target = current.getAddress();
      } else {
         target = null;
      }

      if (target == null) {
         current = this.user;
         if (current != null) {
            current.setAddress(new Address());
         }
      }

      current = this.user;
      if (current != null) {
         target = current.getAddress();
         if (target != null) {
            target.setCountry(StringsKt.trim((CharSequence)country).toString());
         }
      }

   }

   public final String getState() {
      Address address;
      User current = this.user;
      if (current != null) {
         address = current.getAddress();
      } else {
         address = null;
      }

      String value;
      if (address != null) {
         value = address.getState();
      } else {
         value = null;
      }

      if (!(value instanceof String)) {
         value = "";
      }

      return value;
   }

   /**
    * Stores the handle untrimmed and signals only the bindable field with id 5 instead of calling
    * notifyChange. It notifies even when no user is set.
    */
   public final void updateProfileImage(String handle) {
      User current = this.user;
      if (current != null) {
         current.setProfileImage(handle);
      }

      this.notifyPropertyChanged(5);
   }

   public final String getPostalCode() {
      Address address;
      User current = this.user;
      if (current != null) {
         address = current.getAddress();
      } else {
         address = null;
      }

      String value;
      if (address != null) {
         value = address.getPostalCode();
      } else {
         value = null;
      }

      if (!(value instanceof String)) {
         value = "";
      }

      return value;
   }

   /**
    * Stores the cover handle as given and notifies only the bindable field with id 43, leaving the
    * other bound values untouched.
    */
   public final void updateCoverImage(String handle) {
      User current = this.user;
      if (current != null) {
         current.setCoverImage(handle);
      }

      this.notifyPropertyChanged(43);
   }

   public final String getCountry() {
      Address address;
      User current = this.user;
      if (current != null) {
         address = current.getAddress();
      } else {
         address = null;
      }

      String value;
      if (address != null) {
         value = address.getCountry();
      } else {
         value = null;
      }

      if (!(value instanceof String)) {
         value = "";
      }

      return value;
   }

   public final PublishSubject<User> getDataSubject() {
      return this.dataSubject;
   }

   /**
    * Emits nothing when no user is set. The emitted object is the same User the update methods
    * keep modifying.
    */
   public final void publish() {
      User current = this.user;
      if (current != null) {
         this.dataSubject.onNext(current);
      }

   }

   /**
    * The subject is created here, so getDataSubject can be subscribed to right away. The user
    * stays null until setUser is called.
    */
   public UserEditViewModel(Context context) {
      super();
      this.context = context;
      PublishSubject<User> subject = PublishSubject.create();
      this.dataSubject = subject;
   }
}
