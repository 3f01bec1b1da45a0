/*
 * Groups stateless helpers in a companion object, so each is called on the class without an
 * instance. They cover text and date formatting, count and relative-time labels built from plural
 * resources, share and image URLs, image loading, network and keyboard checks, input validation,
 * and link styling inside a TextView. Every date helper creates its own SimpleDateFormat on each
 * call, so no formatter is shared between callers. The countdown and relative-time helpers read
 * the current clock, so the same input gives different output over time.
 */
package com.evdator.android.util

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.view.inputmethod.InputMethodManager

import com.squareup.picasso.Picasso
import com.evdator.android.R
import com.evdator.android.repository.data.Media
import com.evdator.android.util.span.NoUnderlineClickableSpan

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class AppUtils {
    companion object {

        /**
         * True for empty or whitespace-only input, because Kotlin's trim removes leading and
         * trailing whitespace; for example, "  \t" gives true and " a " gives false.
         */
        fun isBlank(input: String): Boolean {
            return input.trim().isEmpty()
        }

        /**
         * Avoids repeating the maker when the model already begins with it. Maker "Acme" with
         * model "Acme X1" gives "Acme X1", and maker "acme" with model "X1" gives "Acme X1". The
         * prefix test is case-sensitive, so maker "acme" with model "Acme X1" gives "Acme Acme
         * X1".
         */
        fun deviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

        /**
         * Changes only the first character. Null or empty input gives an empty string, and input
         * that already starts with an upper-case letter comes back unchanged.
         */
        private fun capitalize(s: String?): String {
            if (s == null || s.isEmpty()) {
                return ""
            }
            val first = s[0]
            return if (Character.isUpperCase(first)) {
                s
            } else {
                (first.uppercaseChar().toString() + s.substring(1))
            }
        }

        /**
         * Scales by the display density and then truncates toward zero. At density 1.5, 10 dp
         * gives 15, and at density 0.75, 1 dp gives 0.
         */
        fun dpToPx(dp: Float, context: Context): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            ).toInt()
        }

        fun getMimeType(context: Context, uri: Uri): String {
            return context.contentResolver.getType(uri)
        }

        fun screenWidth(activity: Activity): Int {
            val displaymetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.widthPixels
        }

        fun formatDate(date: Date, toFormat: String): String {
            // Uses the device locale and the default time zone, so month and day names follow the
            // device language.
            return SimpleDateFormat(toFormat, Locale.getDefault()).format(date)
        }

        fun formatMillis(millis: Long, toFormat: String): String {
            // The millis value counts from the epoch and is rendered in the default time zone.
            return SimpleDateFormat(toFormat, Locale.getDefault()).format(Date(millis))
        }

        /**
         * Picks a scale by magnitude, testing the largest first. For 2,500,000, the million branch
         * runs, num is 2.5, the plural quantity is num truncated to 2, and 2.5 itself is the
         * format argument. The stringResId text is appended in every scaled branch and for any
         * count other than 1, including 0 and negatives. Only a count of exactly 1 uses
         * pluralResId.
         */
        fun formatCount(
            context: Context,
            count: Int,
            pluralResId: Int,
            stringResId: Int
        ): String {
            return when {
                count >= 1000000000 -> {
                    val num = (count.toFloat()) / 1000000000
                    context.resources.getQuantityString(
                        R.plurals.billion,
                        num.toInt(),
                        num
                    ) + "" + context.getString(stringResId)
                }
                count >= 1000000 -> {
                    val num = (count.toFloat()) / 1000000
                    context.resources.getQuantityString(
                        R.plurals.million,
                        num.toInt(),
                        num
                    ) + "" + context.getString(stringResId)
                }
                count >= 1000 -> {
                    val num = (count.toFloat()) / 1000
                    context.resources.getQuantityString(
                        R.plurals.thousand,
                        num.toInt(),
                        num
                    ) + "" + context.getString(stringResId)
                }
                count != 1 -> {
                    "$count" + context.getString(stringResId)
                }
                count == 1 -> {
                    "$count" + context.getString(pluralResId)
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * The input is read as a local timestamp with no zone or fractional seconds, in the
         * default time zone, and is rewritten as two-digit day, short month name and four-digit
         * year. Any parse failure is printed and yields an empty string.
         */
        fun formatIsoDate(dateString: String): String {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            return try {
                val date = inputFormat.parse(dateString)
                SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun isImageMimeType(mimeType: String): Boolean {
            // Uses contains rather than a prefix test, so the marker may appear anywhere in the
            // string.
            return mimeType.contains("image/")
        }

        /**
         * The end date is parsed as the start of that day in the default time zone. The result
         * becomes negative once that moment has passed. A malformed date throws a ParseException
         * to the caller.
         */
        fun millisUntilDate(endDate: String): Long {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val future = sdf.parse(endDate)
            return future.time - System.currentTimeMillis()
        }

        /**
         * Splits the remaining time into days plus zero-padded hours, minutes and seconds. For
         * example, 90,061,000 ms is 90061 s, giving secs "01", 1501 minutes giving mins "01", 25
         * hours giving hr "01" and days 1, so the result is the plural "1 day" text followed by
         * "01:01:01".
         */
        fun formatCountdown(
            context: Context,
            endDate: String
        ): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val future = sdf.parse(endDate)
            val millisLeft = future.time - System.currentTimeMillis()
            // Once the end day has started, the lower-cased "closed" string replaces the
            // countdown.
            if (millisLeft < 0) {
                return context.getString(R.string.closed).lowercase(Locale.getDefault())
            }
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisLeft)
            val secs = (seconds % 60).toString().padStart(2, '0')
            val minutes = seconds / 60
            val mins = (minutes % 60).toString().padStart(2, '0')
            val hours = minutes / 60
            val hr = (hours % 24).toString().padStart(2, '0')
            val days = (hours / 24).toInt()
            return "${context.resources.getQuantityString(R.plurals.days, days, days)} $hr:$mins:$secs"

        }

        /**
         * The timestamp is read as GMT and compared with the current time. Under 24 hours, the
         * first unit with a positive value wins: hours, then minutes, then seconds. For example,
         * 90 minutes gives 1 hour ("1h" in short form), and 45 seconds gives "45s". A timestamp in
         * the future makes every unit negative and falls through to "just now".
         */
        fun timeAgo(context: Context, dateStr: String, isShort: Boolean): String {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("GMT")
                val time = sdf.parse(dateStr).time
                val now = System.currentTimeMillis()
                val diff = now - time

                val hrs = (diff / (60 * 60 * 1000)).toInt()
                if (hrs < 24) {

                    if (hrs > 0) {
                        return if (!isShort) context.resources.getQuantityString(
                            R.plurals.hoursAgo,
                            hrs,
                            hrs
                        ) else "$hrs" + 'h'
                    }
                    val mins = (diff / (60 * 1000)).toInt()

                    if (mins > 0) {
                        return if (!isShort) context.resources.getQuantityString(
                            R.plurals.minutesAgo,
                            mins,
                            mins
                        ) else "$mins" + 'm'
                    }

                    val sec = (diff / 1000).toInt()

                    // Differences of 3 seconds or less, including negative ones, show "just now"
                    // rather than a seconds count.
                    return if (sec > 3) {
                        if (!isShort) context.resources.getQuantityString(
                            R.plurals.secondsAgo,
                            sec,
                            sec
                        ) else "$sec" + 's'
                    } else context.getString(
                        R.string.just_now
                    )

                } else {

                    // Rounds to the nearest whole day, so a 36-hour difference becomes 2 days.
                    val days = Math.round(diff.toDouble() / (24 * 60 * 60 * 1000)).toInt()
                    if (days == 0) {
                        return context.getString(R.string.today)
                    }
                    // Months and years use fixed 31-day and 366-day divisors. For example, 20 days
                    // gives "2w", 45 days gives 1 month, and 400 days gives 1 year. The short
                    // forms for months and minutes are both written with 'm'.
                    val wks = days / 7
                    val mths = days / 31
                    val yrs = days / 366

                    return when {
                        days < 14 -> {
                            if (!isShort) context.resources.getQuantityString(
                                R.plurals.daysAgo,
                                days,
                                days
                            ) else "$days" + 'd'
                        }
                        days < 31 -> {
                            if (!isShort) context.resources.getQuantityString(
                                R.plurals.weeksAgo,
                                wks,
                                wks
                            ) else "$wks" + 'w'
                        }
                        days < 366 -> {
                            if (!isShort) context.resources.getQuantityString(
                                R.plurals.monthsAgo,
                                mths,
                                mths
                            ) else "$mths" + 'm'
                        }
                        else -> {
                            if (!isShort) context.resources.getQuantityString(
                                R.plurals.yearsAgo,
                                yrs,
                                yrs
                            ) else "$yrs" + 'y'
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, including an unparsable timestamp, is printed and gives an empty
                // label.
                e.printStackTrace()
                return ""
            }
        }

        fun galleryUrl(id: Int): String {
            return "https://photo-share.example/#/gallery/" + id
        }

        /**
         * Builds a readable slug from the media item. Spaces in the title become hyphens, other
         * characters pass through unchanged, and a missing title or name part becomes empty. Title
         * "Red Sky" with first name "A" and no last name ends in "Red-Sky-by-A-".
         */
        fun photoUrl(media: Media): String {
            val firstName = if (media.user?.firstName == null) "" else media.user?.firstName
            val lastName = if (media.user?.lastName == null) "" else media.user?.lastName
            val name = "$firstName-$lastName"
            val title =
                if (media.title == null) "" else media.title?.replace(
                    " ",
                    "-"
                )
            return "https://photo-share.example/" +
                    "#/photo/" +
                    media.id +
                    "/" +
                    title +
                    "-by-" +
                    name
        }

        /**
         * A null id is appended as the text "null".
         */
        fun userProfileUrl(userId: Int?): String {
            return "https://photo-share.example/#/user-home-page/" + userId
        }

        /**
         * Expects a value containing "facebook" with exactly one '|' separator, and uses the part
         * after it as the id. "facebook|123" gives the picture URL for 123, while "facebook|1|2"
         * or a value without "facebook" gives an empty string.
         */
        fun facebookPhotoUrl(facebookUrl: String): String {
            return if (facebookUrl.contains("facebook")) {
                val valueSplit = facebookUrl.split("|")
                if (valueSplit.size == 2) {
                    "http://graph.facebook.com/" + valueSplit[1] + "/picture?type=large"
                } else ""
            } else ""
        }

        fun facebookPictureUrl(facebookId: String): String {
            return "http://graph.facebook.com/$facebookId/picture?type=large"
        }

        /** The image host is a setting: the system property evdator.images.url, else the given host. */
        private val imageHost: String
            get() = System.getProperty("evdator.images.url", "https://photo-share.example")

        /**
         * Each thumbnail builder reads imageHost anew on every call, so a changed property affects
         * all later URLs.
         */
        fun thumbnailUrl(id: Int, dimension: Int): String {
            return "$imageHost/thumbnail/$id/x$dimension"
        }

        fun handleThumbnailUrl(handle: String, dimension: Int): String {
            return "$imageHost/thumbnail/h/$handle/x$dimension"
        }

        fun widthThumbnailUrl(id: Int, dimension: Int): String {
            return "$imageHost/thumbnail/w/$id/x$dimension"
        }

        /**
         * Tagging the request with its URL lets callers pause or cancel it through Picasso by that
         * same value. The placeholder shows while the image loads, and a failed load leaves the
         * view transparent.
         */
        fun loadImage(imageView: ImageView, placeholderId: Int, url: String) {
            Picasso.with(imageView.context)
                .load(url)
                .tag(url)
                .placeholder(placeholderId)
                .error(android.R.color.transparent)
                .into(imageView)
        }

        /**
         * True only when an active network exists and reports itself connected. No active network
         * gives false.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = cm.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        fun hideKeyboard(activity: Activity) {
            // Sets the window to keep the soft keyboard hidden, which affects later focus changes
            // as well as the current one.
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Only a focused view can provide the window token needed to hide the keyboard.
            activity.currentFocus?.let { view ->
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        fun containsDigit(value: String): Boolean {
            val pattern = Regex(".*\\d+.*")
            return pattern.matches(value)
        }

        fun isValidEmail(email: String): Boolean {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
        }

        fun isValidPassword(password: String): Boolean {
            // The regex must match the whole password: 8 to 16 characters with at least one
            // lower-case letter, one upper-case letter and one digit. "Abcdefg1" passes,
            // "abcdefg1" fails, and any 17-character input fails.
            return ("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,16}".toRegex()).matches(password)
        }

        /**
         * The links and clickableSpans arrays are paired by index, so clickableSpans needs at
         * least as many entries as links. Each link must appear in the view's current text,
         * because only its first occurrence is located. A click span and a bold span then cover
         * that same range.
         */
        fun setClickableLinks(
            textView: TextView,
            links: Array<String>,
            clickableSpans: Array<NoUnderlineClickableSpan>
        ) {
            val spannableString = SpannableString(textView.text)
            for (i in links.indices) {
                val clickableSpan = clickableSpans[i]
                val link = links[i]
                val startIndexOfLink: Int = textView.text.toString().indexOf(link)
                val endIndexOfLink = startIndexOfLink + link.length

                spannableString.setSpan(
                    clickableSpan,
                    startIndexOfLink,
                    endIndexOfLink,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndexOfLink,
                    endIndexOfLink,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Without LinkMovementMethod, taps never reach the ClickableSpan instances.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
        }

        fun htmlToText(htmlString: String): String {
            // Compact mode is passed on N and later, and the older single-argument call is used
            // before that. Either way, the spans are dropped and only plain text is returned.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT).toString()
            } else {
                Html.fromHtml(htmlString).toString()
            }
        }

        /**
         * Builds a new pretty-printing Gson on each call, so the output is indented across
         * multiple lines.
         */
        fun <T> toJson(value: T): String {
            return com.google.gson.GsonBuilder()
                .setPrettyPrinting()
                .create()
                .toJson(value)
        }
    }
}
