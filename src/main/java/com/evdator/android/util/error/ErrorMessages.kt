/*
 * Turns a Throwable into a user-facing message built from string resources and shows it as a short
 * Toast or as an alert dialog. The text starts generic and is replaced by error type: network
 * failures, Auth0 login failures, Google Play Services problems, and WrappedException causes,
 * where an IOException message is parsed as a JSON API body. Codes that need acknowledging clear
 * showToast, so the final branch shows a dialog instead.
 */
package com.evdator.android.util.error

import android.content.Context
import android.widget.Toast
import com.auth0.android.authentication.AuthenticationException
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.evdator.android.R
import com.evdator.android.util.extension.NetworkErrorsKt
import org.jetbrains.anko.alert
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Displays an [error] in a [Context] as appropriate.
 */
fun showError(context: Context, error: Throwable) {
    // Fallback text for any error no branch below recognises, including other Auth0 codes and JSON
    // bodies without a known code.
    var description = "${context.getString(R.string.oops)} ${context.getString(R.string.error_generic_desc)}"
    // Only the body codes for media with awards, media in a line item and the mission limit clear
    // this.
    var showToast = true

    // Checked first, so an error the network helper recognises never reaches the type-specific
    // branches.
    if (NetworkErrorsKt.isNetworkError(error)) {
        description = "" +
                "${context.getString(R.string.no_internet_title)}" +
                ". ${context.getString(R.string.no_internet_desc)}"
    } else {
        when (error) {
            is AuthenticationException -> {
                // Only this code changes the text; any other authentication code keeps the generic
                // message.
                when (error.code) {
                    "invalid_user_password" -> {
                        description = context.getString(R.string.oops) + " ${context.getString(R.string.login_failed)}"
                    }
                }
            }

            is GooglePlayServicesRepairableException, is GooglePlayServicesNotAvailableException -> {
                description = context.getString(R.string.oops) + " ${context.getString(R.string.google_places_unavailable)}"
            }

            is WrappedException -> {
                // The three network exceptions are all IOException subclasses, so they must be
                // matched before the IOException case that parses the body.
                when (error.cause) {
                    is UnknownHostException ->
                        description = "${context.getString(R.string.no_internet_title)}. ${context.getString(R.string.no_internet_desc)}."

                    is SocketTimeoutException ->
                        description = "${context.getString(R.string.network_timeout)}. ${context.getString(R.string.check_your_connection)}."

                    is okhttp3.internal.http2.ConnectionShutdownException ->
                        description = "${context.getString(R.string.no_internet_title)}. ${context.getString(R.string.no_internet_desc)}."

                    is IOException -> {
                        // Some API errors cannot be identified from the error object,
                        // but are defined in the body.
                        error.cause?.message?.let {
                            try {
                                // Throws JSONException if the message is not a JSON object; the
                                // catch below then keeps the current description.
                                val json = JSONObject(it)
                                // Tests the raw message text, not the keys: if the word appears
                                // but the object has no error key, get throws JSONException and
                                // the generic text stays.
                                if (error.cause?.message?.contains("error") == true) {
                                    // The body carries an `error` field.
                                    val errorObj = json.get("error")

                                    if (errorObj is String) {
                                        // Lowercasing makes the match case-insensitive against the
                                        // lowercase codes below; an unknown code leaves the
                                        // description unchanged.
                                        when (errorObj.toLowerCase()) {
                                            "invalid_dimensions" -> {
                                                // The resource is a format string whose placeholder
                                                // is filled with 5.
                                                description = context.getString(R.string.oops) +
                                                        " ${String.format(context.getString(R.string.image_quality_error), 5)}"
                                            }
                                            "media_has_awards" -> {
                                                description = context.getString(R.string.error_delete_mission_winner)
                                                showToast = false
                                            }
                                            "media_in_line_item" -> {
                                                description = context.getString(R.string.error_delete_in_line_item)
                                                showToast = false
                                            }
                                        }
                                    } else if (errorObj is JSONArray && errorObj.length() > 0) {
                                        // Only the first array element is consulted; the length
                                        // check skips an empty array.
                                        when (errorObj.get(0).toString().toLowerCase()) {
                                            "media_in_line_item" -> {
                                                description = context.getString(R.string.error_delete_in_line_item)
                                                showToast = false
                                            }
                                        }
                                    }
                                } else if (error.cause?.message?.contains("message") == true) {
                                    // The body carries a `message` field.
                                    when (json.get("message")) {
                                        "LIMIT_EXCEEDED" -> {
                                            // A when on an Any subject compares with equals, so
                                            // only a String exactly equal to LIMIT_EXCEEDED
                                            // matches, case-sensitively; the placeholder receives
                                            // 6.
                                            description = String.format(context.getString(
                                                    R.string.mission_limit_exceeded),
                                                    6)
                                            showToast = false
                                        }
                                    }
                                }
                            } catch (error: JSONException) {
                                // Parse failures are only printed; whatever description was set so
                                // far is still shown.
                                error.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    if (showToast) {
        println("======================================")
        println("description: $description")
        println("======================================")
        println("error: $error")

        Toast.makeText(context, description, Toast.LENGTH_SHORT).show()
    } else {
        // Alert with a single "OK" button that does nothing beyond closing it.
        context.alert(description) {
            // Empty handler: the button only dismisses the dialog.
            positiveButton(R.string.ok) {}
        }.show()
    }
}
