/*
 * Holds a photo's camera and exposure details read from JSON; every field is a nullable string, so
 * absent keys stay null.
 */
package com.evdator.android.repository.data

import com.google.gson.annotations.SerializedName

/**
 * Unannotated fields map to JSON keys of the same name.
 */
data class Camera(
        @SerializedName("date_taken")
        var dateTaken: String?,

        @SerializedName("exposure_time")
        var exposureTime: String?,

        @SerializedName("f_number")
        var fNumber: String?,

        @SerializedName("focal_length")
        var focalLength: String?,

        var iso: String?,

        @SerializedName("lens_model")
        var lensModel: String?,

        var make: String?,

        var model: String?
)
