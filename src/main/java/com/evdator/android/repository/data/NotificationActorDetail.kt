/*
 * Carries the actor's account type, Facebook and username strings; the account_type key maps to
 * accountType.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class NotificationActorDetail(@SerializedName("account_type") var accountType: String? = "",
																	 var facebook: String? = "",
																	 var username: String? = "")
