package com.evdator.android.repository.data

import com.google.a.a.c_2

/**
 * gids is required and non-null; an empty list is still accepted.
 */
data class UpdateMediaToGallery(

        @c_2(a = "gids")
        var gids: List<Gid>
) {

}
