/*
 * Turns one CommentDetails record into display strings for data binding: the author's full name,
 * an avatar URL, a relative time and the trimmed comment text. Each getter reads commentDetails
 * when called, so nothing is cached.
 */
package com.evdator.android.binding.feed

import android.content.Context
import android.databinding.BaseObservable
import com.evdator.android.repository.data.CommentDetails
import com.evdator.android.util.AppUtils

class CommentViewModel(
        private var commentDetails: CommentDetails,
        private val context: Context) : BaseObservable() {

    /**
     * Missing name parts become empty strings, so a user with only firstName "Ann" gives "Ann "
     * and a null user gives a single space.
     */
    fun getFullName(): String {
        return "${commentDetails.user?.firstName ?: ""} ${commentDetails.user?.lastName ?: ""}"
    }

    fun getAvatarUrl(): String {
        // A profile image takes precedence over the Facebook id, and an empty string results when
        // the user has neither.
        return when {
            commentDetails.user?.profileImage != null -> AppUtils.handleThumbnailUrl(commentDetails.user?.profileImage
                    ?: "", 120)
            commentDetails.user?.facebook != null -> AppUtils.facebookPictureUrl(commentDetails.user?.facebook
                    ?: "")
            else -> ""
        }
    }

    fun getTimeAgo(): String {
        return AppUtils.timeAgo(context, commentDetails.updatedAt, false)
    }

    fun getTrimmedCommentText(): String {
        return commentDetails.commentText.trim()
    }
}
