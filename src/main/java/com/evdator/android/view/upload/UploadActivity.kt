package com.evdator.android.view.upload

import android.app.AlertDialog
import android.app.ProgressDialog
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.DialogInterface
import com.evdator.android.R
import com.evdator.android.repository.data.Category
import com.evdator.android.repository.data.Media
import com.evdator.android.repository.data.Store
import com.evdator.android.util.error.ErrorMessages
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.FileRequestBody
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

/**
 * Both references are read only when a state arrives, so the holders can be filled after this
 * observer is built.
 */
class StoreUploadObserverV2(
    private val activity: UploadActivity,
    private val dialog: ProgressDialog,
    private val observedLiveData: Ref.ObjectRef<LiveData<*>>,
    private val title: String,
    private val description: String,
    private val alertDialog: Ref.ObjectRef<AlertDialog?>
): Observer<Resource<Store>> {

    override fun onChanged(resource: Resource<Store>?) {
        val status = resource?.status ?: return

        when (status) {
            ResourceStatus.LOADING -> {
                dialog.show()
            }

            ResourceStatus.ERROR -> {
                dialog.dismiss()
                // Removing every observer this activity holds on the upload stops later states
                // from firing this callback again.
                observedLiveData.element.removeObservers(activity)
                // An ERROR state must carry a non-null error; the cast throws on null.
                ErrorMessages.showError(activity, resource.error as Throwable)
            }

            ResourceStatus.SUCCESS -> {
                dialog.dismiss()
                observedLiveData.element.removeObservers(activity)

                resource.data?.let { store ->

                    val media = Media(id = -1)

                    // The media record takes the stored file's id, so the second request refers to
                    // the file uploaded first.
                    media.id = store.id
                    media.title = title
                    media.description = description
                    media.license = activity.contentType
                    media.hasModelProperty = activity.isPropertyReleaseNeeded

                    val userCategories = arrayListOf<Category>()

                    // Keeps categories whose position is in selectedIndices, in list order;
                    // indices with no category are ignored. Example: [A, B, C] with {2, 0} gives
                    // [A, C].
                    activity.categories.forEachIndexed { index, category ->
                        if (activity.selectedIndices.contains(index)) {
                            userCategories.add(category)
                        }
                    }

                    media.categories = userCategories

                    // When present, this is the store's own list, and user tags are appended to it
                    // in place.
                    val clarifaiTags = store.clarifai ?: arrayListOf()

                    // The filter runs against the tags before any are added, so a keyword repeated
                    // in keywords is appended once per repeat. Example: clarifai [sky, sea],
                    // keywords [sea, boat] gives [sky, sea, boat].
                    val userTags = activity.keywords.filter {
                        !clarifaiTags.contains(it)
                    }

                    for (tag in userTags) {
                        clarifaiTags.add(tag)
                    }

                    media.tags = clarifaiTags

                    val observedMedia = activity.mediaViewModel.uploadMedia(media)

                    observedMedia.observe(activity, object: Observer<Resource<Media>> {
                        override fun onChanged(resource: Resource<Media>?) {
                            val mediaStatus = resource?.status ?: return

                            when (mediaStatus) {
                                // Nothing is shown for LOADING because the progress dialog was
                                // already dismissed when the store step ended.
                                ResourceStatus.LOADING -> {
                                }

                                ResourceStatus.ERROR -> {
                                    observedMedia.removeObservers(activity)
                                    ErrorMessages.showError(activity, resource.error as Throwable)
                                }

                                ResourceStatus.SUCCESS -> {
                                    observedMedia.removeObservers(activity)

                                    // The holder may still be empty, so nothing is dismissed in
                                    // that case.
                                    alertDialog.element?.dismiss()

                                    // Both the button and cancelling finish the activity, so the
                                    // screen closes however the dialog is left.
                                    activity.alert(R.string.photo_uploaded) {

                                        positiveButton(R.string.ok) {
                                            activity.finish()
                                        }

                                        onCancelled {
                                            activity.finish()
                                        }
                                    }.show()
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}

/**
 * Uploads the file first, then sends the media details that refer to the stored id.
 */
class StoreUploadObserver(
    private val activity: UploadActivity,
    private val dialog: ProgressDialog,
    private val observedLiveData: Ref.ObjectRef<LiveData<*>>,
    private val title: String,
    private val description: String,
    private val alertDialog: Ref.ObjectRef<AlertDialog?>
): Observer<Resource<Store>> {

    override fun onChanged(resource: Resource<Store>?) {
        val status = resource?.status ?: return

        when (status) {
            ResourceStatus.LOADING -> {
                dialog.show()
            }

            ResourceStatus.ERROR -> {
                dialog.dismiss()
                // Removing every observer this activity holds on the upload stops later states
                // from firing this callback again.
                observedLiveData.element.removeObservers(activity)
                ErrorMessages.showError(activity, resource.error as Throwable)
            }

            ResourceStatus.SUCCESS -> {
                dialog.dismiss()
                observedLiveData.element.removeObservers(activity)

                resource.data?.let { store ->

                    val media = Media(id = -1)

                    // The media record takes the stored file's id, so the second request refers to
                    // the file uploaded first.
                    media.id = store.id
                    media.title = title
                    media.description = description
                    media.license = activity.contentType
                    media.hasModelProperty = activity.isPropertyReleaseNeeded

                    val userCategories = arrayListOf<Category>()

                    activity.categories.forEachIndexed { index, category ->
                        if (activity.selectedIndices.contains(index)) {
                            userCategories.add(category)
                        }
                    }

                    media.categories = userCategories

                    // When present, this is the store's own list, and user tags are appended to it
                    // in place.
                    val clarifaiTags = store.clarifai ?: arrayListOf()

                    // The filter runs before any tags are added, so a repeated keyword is appended
                    // once per repeat.
                    val userTags = activity.keywords.filter {
                        !clarifaiTags.contains(it)
                    }

                    for (tag in userTags) {
                        clarifaiTags.add(tag)
                    }

                    media.tags = clarifaiTags

                    val observedMedia = activity.mediaViewModel.uploadMedia(media)

                    observedMedia.observe(activity, object: Observer<Resource<Media>> {
                        override fun onChanged(resource: Resource<Media>?) {
                            val mediaStatus = resource?.status ?: return

                            when (mediaStatus) {
                                ResourceStatus.LOADING -> {
                                }

                                ResourceStatus.ERROR -> {
                                    observedMedia.removeObservers(activity)
                                    ErrorMessages.showError(activity, resource.error as Throwable)
                                }

                                ResourceStatus.SUCCESS -> {
                                    observedMedia.removeObservers(activity)

                                    alertDialog.element?.dismiss()

                                    activity.alert(R.string.photo_uploaded) {

                                        positiveButton(R.string.ok) {
                                            activity.finish()
                                        }

                                        onCancelled {
                                            activity.finish()
                                        }
                                    }.show()
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}

/**
 * Sets the bar back to 0, so a reused dialog starts empty.
 */
internal object ResetProgressAction: (ProgressDialog) -> Unit {

    private fun resetProgress(dialog: ProgressDialog) {
        dialog.progress = 0
    }

    override operator fun invoke(dialog: ProgressDialog) = resetProgress(dialog)
}

class ProgressUpdater(
    private val dialog: ProgressDialog
): FileRequestBody.ProgressListener {

    /**
     * The value is passed as is, so it must fall within the dialog's max.
     */
    override fun onProgress(progress: Int) {
        dialog.progress = progress
    }
}

internal object DismissNoOpAction: (DialogInterface) -> Unit {

    private fun ignoreClick(i: DialogInterface) {}

    override operator fun invoke(i: DialogInterface) = ignoreClick(i)
}

internal object ConfigureOkDialogAction: (AlertBuilder<DialogInterface>) -> Unit {

    private fun configureDialog(builder: AlertBuilder<DialogInterface>) {

        // The button only closes the dialog, because its handler does nothing.
        builder.positiveButton(R.string.ok, DismissNoOpAction)
    }

    override operator fun invoke(builder: AlertBuilder<DialogInterface>) =
        configureDialog(builder)
}

internal object DialogNoOpClickAction: (DialogInterface) -> Unit {

    private fun ignoreClick(i: DialogInterface) {}

    override operator fun invoke(i: DialogInterface) = ignoreClick(i)
}

internal object OkButtonDialogAction: (AlertBuilder<DialogInterface>) -> Unit {

    private fun configureDialog(builder: AlertBuilder<DialogInterface>) {

        // The button only closes the dialog, because its handler does nothing.
        builder.positiveButton(R.string.ok, DialogNoOpClickAction)
    }

    override operator fun invoke(builder: AlertBuilder<DialogInterface>) = configureDialog(builder)
}

internal object NoOpDismissAction: (DialogInterface) -> Unit {

    private fun ignoreClick(i: DialogInterface) {}

    override operator fun invoke(i: DialogInterface) = ignoreClick(i)
}

internal class ResendEmailAction(
    private val dialog: EmailVerificationDialog
): (DialogInterface) -> Unit {

    private fun resendVerificationEmail(i: DialogInterface) {

        val email = dialog.user.email

        // With no email, nothing is sent and no message is shown.
        if (email != null) {
            val observedEmailSending = dialog.activity.userViewModel.sendVerificationEmail(email)

            observedEmailSending.observe(dialog.activity, object: Observer<Resource<ResponseBody>> {

                override fun onChanged(resource: Resource<ResponseBody>?) {
                    val status = resource?.status ?: return

                    when (status) {
                        ResourceStatus.LOADING -> {}

                        ResourceStatus.ERROR -> {
                            observedEmailSending.removeObservers(dialog.activity)
                            ErrorMessages.showError(dialog.activity, resource.error as Throwable)
                        }

                        ResourceStatus.SUCCESS -> {
                            observedEmailSending.removeObservers(dialog.activity)

                            val emailSentTitle = dialog.activity.getString(R.string.email_sent)

                            val verificationEmailSentMessageTemplate =
                                dialog.activity.getString(R.string.verification_email_has_been_sent_to)

                            // The template takes the user's email as its single argument.
                            val verificationEmailSentMessage = String.format(
                                verificationEmailSentMessageTemplate, dialog.user.email
                            )

                            dialog.activity.alert(verificationEmailSentMessage, emailSentTitle) {

                                positiveButton(R.string.ok) {

                                    // Finish activity
                                    dialog.activity.finish()
                                }

                                // Cancelling also finishes the activity, the same as pressing the
                                // button.
                                onCancelled {
                                    dialog.activity.finish()
                                }
                            }.show()
                        }
                    }
                }
            })
        }
    }

    override operator fun invoke(i: DialogInterface) = resendVerificationEmail(i)
}
