/*
 * Wraps a list of Gid values under the JSON key gids.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

data class UpdateMediaToGallery(

        @SerializedName("gids")
        var gids: List<Gid>
) {

}
