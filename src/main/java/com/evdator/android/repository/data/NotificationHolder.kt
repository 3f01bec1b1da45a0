/*
 * Wraps a nullable activities list holding the parsed Notification entries.
 */
package com.evdator.android.repository.data

import java.util.ArrayList

data class NotificationHolder(var activities: ArrayList<Notification>? = null)
