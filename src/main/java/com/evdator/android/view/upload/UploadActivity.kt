/*
 * Runs the photo upload screen. It checks the picked image, collects a title, description, up to
 * three categories, free-form keywords, a license type and a property-release flag, and sends the
 * file. onCreate reads the image from the intent extras and rejects non-image files and images
 * under 5,000,000 pixels. It then loads the current user and the category list and wires the
 * inputs. upload() validates the file and title and posts the file as a multipart part; for a
 * plain upload, StoreUploadObserver then reads the activity's public form state and sends the
 * metadata as a second request.
 */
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
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.FileRequestBody
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.network.BitmapManager
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ConnectionState
import com.evdator.android.util.storage.StorageHelper
import com.evdator.android.util.type.Delimiters
import com.evdator.android.util.type.LicenseType
import com.evdator.android.util.type.Separator
import com.evdator.android.view.mediadetail.ImageViewActivity
import com.evdator.android.viewmodel.media.MediaViewModel
import com.evdator.android.viewmodel.mission.MissionViewModel
import com.evdator.android.viewmodel.profile.UserViewModel
import fisk.chipcloud.ChipCloud
import fisk.chipcloud.ChipCloudConfig
import io.reactivex.disposables.Disposable
import okhttp3.MultipartBody
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.progressDialog
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Follows a file-upload LiveData and, once the store record comes back, sends the photo's metadata
 * as a second request. Its steps match StoreUploadObserver line for line. The two Ref.ObjectRef
 * holders carry the LiveData to detach and the cancel dialog to close. Their element is read when
 * a status arrives, not at construction.
 */
class StoreUploadObserverV2(
    private val activity: UploadActivity,
    private val dialog: ProgressDialog,
    private val observedLiveData: Ref.ObjectRef<LiveData<*>>,
    private val title: String,
    private val description: String,
    private val alertDialog: Ref.ObjectRef<AlertDialog?>
): Observer<Resource<Store>> {

    /**
     * A null resource or null status is ignored. LOADING only shows the progress dialog. ERROR and
     * SUCCESS both dismiss it and detach every observer of the held LiveData from the activity, so
     * no later emission reaches this observer.
     */
    override fun onChanged(resource: Resource<Store>?) {
        val status = resource?.status ?: return

        when (status) {
            ResourceStatus.LOADING -> {
                dialog.show()
            }

            ResourceStatus.ERROR -> {
                dialog.dismiss()
                observedLiveData.element.removeObservers(activity)
                showError(activity, resource.error as Throwable)
            }

            ResourceStatus.SUCCESS -> {
                dialog.dismiss()
                observedLiveData.element.removeObservers(activity)

                // With SUCCESS but null data nothing further happens: no metadata request is made
                // and no confirmation is shown.
                resource.data?.let { store ->

                    val media = Media(id = -1)

                    // The placeholder id -1 given to the constructor is replaced at once, so the
                    // update carries the id returned by the upload.
                    media.id = store.id
                    media.title = title
                    media.description = description
                    // The license comes from the commercial/editorial spinner and hasModelProperty
                    // from the property-release spinner, both read at the moment of success.
                    media.license = activity.contentType
                    media.hasModelProperty = activity.propertyReleaseNeeded

                    val userCategories = arrayListOf<Category>()

                    // Categories are picked by position: each index in selectedIndices selects the
                    // category at that index. The result keeps categories order, not selection
                    // order. Example: categories [A, B, C] with selectedIndices [2, 0] gives [A,
                    // C].
                    activity.categories.forEachIndexed { index, category ->
                        if (activity.selectedIndices.contains(index)) {
                            userCategories.add(category)
                        }
                    }

                    media.categories = userCategories

                    // Suggested tags from the response come first. If store.clarifai is null an
                    // empty list is used. The user keywords are then appended to this same list
                    // object.
                    val clarifaiTags = store.clarifai ?: arrayListOf()

                    // Only keywords not already among the suggested tags are added, so a word in
                    // both appears once. Example: suggested [sky, tree] and keywords [tree, car]
                    // give tags [sky, tree, car].
                    val userTags = activity.keywords.filter {
                        !clarifaiTags.contains(it)
                    }

                    for (tag in userTags) {
                        clarifaiTags.add(tag)
                    }

                    media.tags = clarifaiTags

                    // Second request: the metadata update, followed on its own LiveData with the
                    // activity as lifecycle owner.
                    val observedMedia = activity.mediaViewModel.updateMedia(media)

                    observedMedia.observe(activity, object: Observer<Resource<Media>> {
                        override fun onChanged(resource: Resource<Media>?) {
                            // LOADING is ignored because the upload progress dialog has already
                            // been dismissed. There is no indicator for this step.
                            val mediaStatus = resource?.status ?: return

                            when (mediaStatus) {
                                ResourceStatus.LOADING -> {
                                }

                                ResourceStatus.ERROR -> {
                                    observedMedia.removeObservers(activity)
                                    showError(activity, resource.error as Throwable)
                                }

                                ResourceStatus.SUCCESS -> {
                                    observedMedia.removeObservers(activity)

                                    // The cancel-upload question is closed if it is still on
                                    // screen, so it cannot sit over the confirmation.
                                    alertDialog.element?.dismiss()

                                    // Both OK and cancelling the confirmation finish the activity.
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
 * Used by upload() on the plain, non-mission path. upload() builds one when its own observer sees
 * SUCCESS and calls onChanged with that same resource. In that use only the SUCCESS branch runs,
 * and its dismiss and removeObservers calls repeat ones already made.
 */
class StoreUploadObserver(
    private val activity: UploadActivity,
    private val dialog: ProgressDialog,
    private val observedLiveData: Ref.ObjectRef<LiveData<*>>,
    private val title: String,
    private val description: String,
    private val alertDialog: Ref.ObjectRef<AlertDialog?>
): Observer<Resource<Store>> {

    /**
     * Same status handling as StoreUploadObserverV2: LOADING shows the dialog, while ERROR and
     * SUCCESS dismiss it and detach the held LiveData's observers.
     */
    override fun onChanged(resource: Resource<Store>?) {
        val status = resource?.status ?: return

        when (status) {
            ResourceStatus.LOADING -> {
                dialog.show()
            }

            ResourceStatus.ERROR -> {
                dialog.dismiss()
                observedLiveData.element.removeObservers(activity)
                showError(activity, resource.error as Throwable)
            }

            ResourceStatus.SUCCESS -> {
                dialog.dismiss()
                observedLiveData.element.removeObservers(activity)

                // Everything below needs the store record; null data ends the handling here.
                resource.data?.let { store ->

                    val media = Media(id = -1)

                    // The metadata targets the uploaded file through the id from the response;
                    // title and description are the trimmed texts captured by upload().
                    media.id = store.id
                    media.title = title
                    media.description = description
                    media.license = activity.contentType
                    media.hasModelProperty = activity.propertyReleaseNeeded

                    val userCategories = arrayListOf<Category>()

                    // Keeps categories whose index is in selectedIndices, in categories order.
                    activity.categories.forEachIndexed { index, category ->
                        if (activity.selectedIndices.contains(index)) {
                            userCategories.add(category)
                        }
                    }

                    media.categories = userCategories

                    // Suggested tags form the base list; keywords the user typed are appended
                    // after them, skipping any already present.
                    val clarifaiTags = store.clarifai ?: arrayListOf()

                    val userTags = activity.keywords.filter {
                        !clarifaiTags.contains(it)
                    }

                    for (tag in userTags) {
                        clarifaiTags.add(tag)
                    }

                    media.tags = clarifaiTags

                    // Sends the metadata; the confirmation appears only when this second request
                    // succeeds.
                    val observedMedia = activity.mediaViewModel.updateMedia(media)

                    observedMedia.observe(activity, object: Observer<Resource<Media>> {
                        override fun onChanged(resource: Resource<Media>?) {
                            // Null resources and LOADING are ignored. ERROR detaches and reports,
                            // and SUCCESS detaches and confirms.
                            val mediaStatus = resource?.status ?: return

                            when (mediaStatus) {
                                ResourceStatus.LOADING -> {
                                }

                                ResourceStatus.ERROR -> {
                                    observedMedia.removeObservers(activity)
                                    showError(activity, resource.error as Throwable)
                                }

                                ResourceStatus.SUCCESS -> {
                                    observedMedia.removeObservers(activity)

                                    // Closes the cancel-upload question if the user left it open.
                                    alertDialog.element?.dismiss()

                                    // The confirmation closes the screen whether the user taps OK
                                    // or dismisses it.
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
 * Function object that sets a ProgressDialog's progress back to 0. It can be passed wherever a
 * (ProgressDialog) -> Unit is expected.
 */
internal object ResetProgressAction: (ProgressDialog) -> Unit {

    private fun resetProgress(dialog: ProgressDialog) {
        dialog.progress = 0
    }

    override operator fun invoke(dialog: ProgressDialog) = resetProgress(dialog)
}

/**
 * Forwards each progress value reported by FileRequestBody straight to the dialog's progress bar.
 * Values are used as given, with no clamping.
 */
class ProgressUpdater(
    private val dialog: ProgressDialog
): FileRequestBody.ProgressListener {

    override fun onProgress(progress: Int) {
        dialog.progress = progress
    }
}

/**
 * Click handler that does nothing. As a button action, the dialog's standard button closes the
 * dialog with no further work.
 */
internal object DismissNoOpAction: (DialogInterface) -> Unit {

    private fun ignoreClick(i: DialogInterface) {}

    override operator fun invoke(i: DialogInterface) = ignoreClick(i)
}

/**
 * Adds an OK button with DismissNoOpAction to an Anko alert builder, giving an alert a single
 * button that just closes it.
 */
internal object ConfigureOkDialogAction: (AlertBuilder<DialogInterface>) -> Unit {

    private fun configureDialog(builder: AlertBuilder<DialogInterface>) {

        builder.positiveButton(R.string.ok, DismissNoOpAction)
    }

    override operator fun invoke(builder: AlertBuilder<DialogInterface>) =
        configureDialog(builder)
}

/**
 * Same do-nothing click handler as DismissNoOpAction; OkButtonDialogAction uses this one.
 */
internal object DialogNoOpClickAction: (DialogInterface) -> Unit {

    private fun ignoreClick(i: DialogInterface) {}

    override operator fun invoke(i: DialogInterface) = ignoreClick(i)
}

/**
 * Same as ConfigureOkDialogAction but with DialogNoOpClickAction as the handler.
 */
internal object OkButtonDialogAction: (AlertBuilder<DialogInterface>) -> Unit {

    private fun configureDialog(builder: AlertBuilder<DialogInterface>) {

        builder.positiveButton(R.string.ok, DialogNoOpClickAction)
    }

    override operator fun invoke(builder: AlertBuilder<DialogInterface>) = configureDialog(builder)
}

/**
 * A third do-nothing DialogInterface handler with the same behavior as DismissNoOpAction and
 * DialogNoOpClickAction.
 */
internal object NoOpDismissAction: (DialogInterface) -> Unit {

    private fun ignoreClick(i: DialogInterface) {}

    override operator fun invoke(i: DialogInterface) = ignoreClick(i)
}

/**
 * Button handler for an EmailVerificationDialog. It reads the dialog's user email and activity,
 * asks that activity's userViewModel to send a verification email, and reports the result. The
 * DialogInterface argument is not used.
 */
internal class ResendEmailAction(
    private val dialog: EmailVerificationDialog
): (DialogInterface) -> Unit {

    private fun resendVerificationEmail(i: DialogInterface) {

        val email = dialog.user.email

        // With no email on the user nothing happens: no request is made and no message is shown.
        if (email != null) {
            val observedEmailSending = dialog.activity.userViewModel.sendVerificationEmail(email)

            // Observed with the dialog's activity as lifecycle owner, so updates stop when that
            // activity is destroyed.
            observedEmailSending.observe(dialog.activity, object: Observer<Resource<ResponseBody>> {

                override fun onChanged(resource: Resource<ResponseBody>?) {
                    // LOADING shows nothing. ERROR and SUCCESS first detach this observer so a
                    // repeated emission is not handled twice.
                    val status = resource?.status ?: return

                    when (status) {
                        ResourceStatus.LOADING -> {}

                        ResourceStatus.ERROR -> {
                            observedEmailSending.removeObservers(dialog.activity)
                            showError(dialog.activity, resource.error as Throwable)
                        }

                        ResourceStatus.SUCCESS -> {
                            observedEmailSending.removeObservers(dialog.activity)

                            val emailSentTitle = dialog.activity.getString(R.string.email_sent)

                            val verificationEmailSentMessageTemplate =
                                dialog.activity.getString(R.string.verification_email_has_been_sent_to)

                            // The template is filled with the user's email, read again from
                            // dialog.user at this point.
                            val verificationEmailSentMessage = String.format(
                                verificationEmailSentMessageTemplate, dialog.user.email
                            )

                            // OK or cancelling the notice finishes the activity behind the dialog.
                            dialog.activity.alert(verificationEmailSentMessage, emailSentTitle) {

                                positiveButton(R.string.ok) {

                                    // Finish activity
                                    dialog.activity.finish()
                                }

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

/**
 * Holds the form state. categories, selectedIndices, keywords, contentType and
 * propertyReleaseNeeded are public and are read by StoreUploadObserver when the file upload
 * succeeds.
 */
class UploadActivity : AppCompatActivity() {

    //region variables
    @Inject
    lateinit var bitmapManager: BitmapManager

    /**
     * Supplies a stream of connectivity booleans; upload() subscribes to it, replacing any earlier
     * subscription.
     */
    @Inject
    lateinit var connectionObserver: ConnectionState

    /**
     * Read from outside the class: ResendEmailAction uses userViewModel through the dialog's
     * activity, and StoreUploadObserver uses mediaViewModel for the metadata update.
     */
    lateinit var userViewModel: UserViewModel
    lateinit var mediaViewModel: MediaViewModel


    /**
     * Used only by upload(), to send the file against a mission when the intent carries a
     * missionId.
     */
    private lateinit var missionViewModel: MissionViewModel



    /**
     * Subscription to upload-button clicks, disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Connectivity subscription made by upload(). Each call disposes the previous one first, and
     * onDestroy disposes the last.
     */
    private var connectivityDisposable: Disposable? = null
    //endregion

    /*region Property release*/
    var propertyReleaseNeeded = false
    //endregion

    //region Category picker
    var categories = arrayOf<Category>()
    /**
     * Both flag arrays are sized from categories, which is empty here, so they start with length 0
     * and are reallocated when the category list loads. selectedCategories holds the committed
     * choice, and pendingCategories is the copy the dialog edits.
     */
    private var selectedCategories = BooleanArray(categories.size)
    private var pendingCategories = BooleanArray(categories.size)
    /**
     * Indices into categories, in the order they were checked, at most 3. The dialog edits this
     * list while open. OK commits it to selectedCategories, and Dismiss rebuilds it from them.
     */
    val selectedIndices = ArrayList<Int>()
    //endregion

    var contentType: String = LicenseType.Editorial.value
    /**
     * Keywords the user entered, in entry order, with no exact duplicates.
     */
    val keywords: ArrayList<String> = arrayListOf()



    /**
     * Shows a multi-choice list of category names limited to three checks. Checks land in
     * pendingCategories and selectedIndices as they happen. OK copies selectedIndices into
     * selectedCategories and writes the names onto btnCategory, while Dismiss restores
     * selectedIndices from selectedCategories.
     */
    private fun showCategoryDialog() {
        // Before the categories request succeeds, or if it failed, the list is empty and only a
        // notice is shown.
        if (categories.isEmpty()) {
            alert(R.string.no_categories_available) {
                positiveButton(R.string.ok) {}
            }.show()
            return
        }
        val builder = AlertDialog.Builder(this)
        // The 3 here only fills the title; the check below enforces the limit separately, so both
        // must change together.
        val title = String.format(getString(R.string.choose_categories), 3)
        builder.setTitle(title)

        // Start the pending selection from the committed one
        for (i in pendingCategories.indices){
            // The working flags start from the committed ones, so checks from an earlier dismissed
            // session do not reappear.
            pendingCategories[i] = selectedCategories[i]
        }

        val names: Array<String> = categories.map { it.name }.toTypedArray()
        // The dialog shows pendingCategories as the checked state of each name.
        builder.setMultiChoiceItems(names, pendingCategories) { di, index, b ->

            // Only allows up to 3 selections
            if (b){
                // Example: with three indices already in selectedIndices, checking a fourth item
                // unchecks it again in both the array and the list view, and selectedIndices stays
                // at three.
                if (selectedIndices.size >= 3){
                    // Reset current selection
                    pendingCategories[index] = false

                    (di as AlertDialog).listView.setItemChecked(index, pendingCategories[index])
                }
                else{
                    pendingCategories[index] = b

                    // Guards against adding the same index twice if an item is reported checked
                    // again.
                    if (!selectedIndices.contains(index)){
                        selectedIndices.add(index)
                    }
                }
            }

            // Keep track of current selections
            else pendingCategories[index] = b

            // in the removal case, we don't have
            // duplicates to worry about
            if (!b){
                // remove with an Int on a list of Int removes that value, not the element at that
                // position. The unchecked category's index is dropped wherever it sits in the
                // list.
                selectedIndices.remove(index)
            }
        }
        // Not cancelable, so the dialog closes only through its two buttons, which keep
        // selectedIndices and selectedCategories in step.
        builder.setCancelable(false)
        // Buttons get null listeners here and real ones in the show listener, since getButton has
        // no button before the dialog is shown. The replacements drop the automatic close, so each
        // calls dismiss itself.
        builder.setPositiveButton(getString(R.string.ok), null)
        builder.setNegativeButton(getString(R.string.dismiss), null)
        val b = builder.create()
        b.setOnShowListener {
            b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                for (i in selectedCategories.indices){
                    selectedCategories[i] = selectedIndices.contains(i)
                }

                // Builds the label from names in selectedIndices order. Example: categories [A, B,
                // C] with C checked and then A gives "C, A". With nothing checked the button shows
                // the select-categories text.
                var str = ""
                for ((j, i) in selectedIndices.withIndex()){
                    str += categories[i].name

                    // Make sure we don't have extra comma at the end
                    if (j != selectedIndices.size - 1){
                        str += ", "
                    }
                }
                val btnCategory = findViewById<Button>(R.id.btnCategory)
                if (str.isEmpty()){
                    btnCategory.text = getString(R.string.select_categories)
                }
                else{
                    btnCategory.text = str
                }

                b.dismiss()
            }
            b.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                // Dismiss throws away this session's checks by rebuilding selectedIndices, in
                // ascending index order, from the last committed flags.
                selectedIndices.clear()
                for (i in 0 until selectedCategories.size){
                    if (selectedCategories[i]){
                        selectedIndices.add(i)
                    }
                }
                b.dismiss()
            }
        }
        b.show()
    }

    /**
     * Turns text typed into keywordInput into chips in the flexbox and entries in keywords. A
     * keyword is taken when the text ends with a delimiter or when Enter is pressed. Blank text is
     * ignored and duplicates are not added again. The field is cleared after each taken or
     * duplicate keyword.
     */
    private fun setupKeywordInput() {
        // Chips allow multiple selection and show a close icon; these colors are the only styling
        // set here.
        val chipBuilder = ChipCloudConfig()
                .selectMode(ChipCloud.SelectMode.multi)
                .checkedChipColor(Color.parseColor("#ddaa00"))
                .checkedTextColor(Color.parseColor("#ffffff"))
                .uncheckedChipColor(Color.parseColor("#efefef"))
                .uncheckedTextColor(Color.parseColor("#666666"))
                .useInsetPadding(true)
                .showClose(Color.parseColor("#a6a6a6"), 100L);
        val chipCloud = ChipCloud(this,
                findViewById<FlexboxLayout>(R.id.flexbox),
                chipBuilder);

        val keywordText = findViewById<EditText>(R.id.keywordInput)
        // The scroll runs at once and again 200 ms later, so it also reaches the bottom if the
        // layout changes size in between.
        keywordText.setOnFocusChangeListener { _, hasFocus ->

            // Scroll to the bottom when the keyword input gets focus
            if (hasFocus){
                (findViewById<ScrollView>(R.id.scrollView)).fullScroll(View.FOCUS_DOWN)
                Handler().postDelayed({
                    (findViewById<ScrollView>(R.id.scrollView)).fullScroll(View.FOCUS_DOWN)
                }, 200)
            }
        }

        val keywordInput = findViewById<EditText>(R.id.keywordInput)
        keywordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Works on the whole current text each time it changes, not on the inserted range.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // endChar becomes the last character of the text. With two or more characters the
                // tail is cut off; a one-character text already is its last character; an empty
                // text leaves endChar empty.
                var endChar = s.toString()
                val endCharScrapIndex = endChar.length - 1

                if (endCharScrapIndex > 0) {
                    endChar = endChar.substring(endCharScrapIndex)
                }

                if (endChar == Separator.Comma.value){
                    val textField = findViewById<EditText>(R.id.keywordInput)
                    val end = textField.text.length
                    // A trailing comma is removed whenever the field is not empty, a lone comma
                    // included. The delete fires this watcher again, synchronously, with the
                    // shortened text.
                    if (end > 0) {
                        textField.text.delete(end - 1, end)
                    }
                }

                // Uses endChar as computed before any comma deletion above. If it is one of the
                // delimiters, the trimmed text becomes the keyword, and an all-blank text is
                // dropped without clearing the field.
                if (Delimiters.getDelimiters().contains(endChar)){
                    val keyword = s?.trim()
                    if (keyword != null && keyword.isEmpty()){
                        return
                    }
                    // Duplicates are skipped by exact string match, but the field is still cleared
                    // below.
                    if (!keywords.contains(keyword.toString())) {
                        keywords.add(keyword.toString())
                        chipCloud.addChip(keyword);
                    }
                    // Clearing the field calls this watcher again with empty text.
                    findViewById<EditText>(R.id.keywordInput).setText("")
                }
            }
        })

        // Enter, on key down only, takes the trimmed text as a keyword in the same way. The
        // listener always returns false, so the key event is not consumed and still reaches the
        // field's default handling.
        findViewById<EditText>(R.id.keywordInput).setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN ) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {

                        val textField = findViewById<EditText>(R.id.keywordInput)
                        if (v == textField) {
                            val keyword = findViewById<EditText>(R.id.keywordInput).text.trim()
                            // Blank text is ignored and stays in the field.
                            if (keyword.isEmpty()){
                                return@setOnKeyListener false
                            }
                            if (!keywords.contains(keyword.toString())) {
                                keywords.add(keyword.toString())
                                chipCloud.addChip(keyword);
                            }
                            findViewById<EditText>(R.id.keywordInput).setText("")
                        }
                    }
                    else -> {}
                }
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Checks connectivity, finds the file to send and requires a non-blank title, then starts the
     * upload with a cancellable progress dialog. With a missionId extra the file goes to
     * missionViewModel.fetchStore and the screen closes on success. Otherwise
     * mediaViewModel.createStore sends it and StoreUploadObserver then sends the metadata.
     */
    private fun upload() {
        //region Check file
        if (!AppUtils.isNetworkConnected(this)){
            Toast.makeText(this,
                    "${getString(R.string.no_internet_title)}. ${getString(R.string.no_internet_desc)}.",
                    Toast.LENGTH_SHORT)
                    .show()

            return
        }

        // The uriString and path extras are expected; a missing extras bundle throws at the !!
        // here.
        val imageUri = Uri.parse(intent.extras!!.getString("uriString"))
        var file: File? = File(intent.extras!!.getString("path"))
        // File.length() is 0 both for an empty file and for a missing path. Either case falls back
        // to resolving the content URI through StorageHelper, and any exception there ends the
        // upload with a file-not-found toast.
        if (file!!.length().toInt() == 0) {
            try {
                file = StorageHelper.getFileFromUri(this, imageUri)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, getString(R.string.file_not_exist), Toast.LENGTH_LONG).show()
                return
            }
        }
        if (file == null) {
            // A camera shot with no URI path carries its image as a Bitmap extra. bitmapManager
            // writes it to the cache to get a file to send.
            val isFromCamera = intent.extras!!.getBoolean("isFromCamera")
            if (imageUri.path.isEmpty() && isFromCamera) {
                val bitmap = intent.getParcelableExtra<Parcelable>("imageData") as Bitmap
                file = bitmapManager.saveBitmapToCache(this, bitmap)
            }
        }

        if (file == null) {
            Toast.makeText(this, getString(R.string.file_not_exist), Toast.LENGTH_LONG).show()
            return
        }
        //endregion

        val photoTitle = findViewById<EditText>(R.id.photoTitle).text.trim().toString()
        val photoDesc = findViewById<EditText>(R.id.photoDesc).text.trim().toString()

        // A blank title shows an error on its input layout and stops here; a valid title turns
        // that error state off.
        val isTitleNotBlank = !AppUtils.isBlank(photoTitle)
        findViewById<TextInputLayout>(R.id.titleInputLayout).isErrorEnabled = !isTitleNotBlank

        if (!isTitleNotBlank){
            findViewById<TextInputLayout>(R.id.titleInputLayout).error = getString(R.string.empty_photo_title)

            return
        }

        //region Upload
        var mediaUpload: LiveData<*>? = null
        // Both holders start null and are set when the chosen request starts, so the cancel
        // handler detaches only the one in use. cancelDialog is kept so the result handlers can
        // close the question if it is still open.
        var missionUpload: LiveData<*>? = null
        var cancelDialog: AlertDialog? = null

        // Touches outside do not cancel it, but the back key does, which raises the cancel
        // question below.
        val progressDialog = this.progressDialog(R.string.uploading_your_photo) {
            setCanceledOnTouchOutside(false)
        }
        progressDialog.setOnCancelListener {
            // Yes only detaches the activity's observers and shows a toast; this handler does not
            // itself stop the request. No shows the progress dialog again.
            cancelDialog = alert(getString(R.string.ask_cancel_upload)) {
                positiveButton(R.string.yes) {
                    mediaUpload?.removeObservers(this@UploadActivity)
                    missionUpload?.removeObservers(this@UploadActivity)
                    Toast.makeText(this@UploadActivity, R.string.upload_cancelled, Toast.LENGTH_SHORT).show()
                }
                negativeButton(R.string.no) {
                    progressDialog.show()
                }
            }.build() as AlertDialog
            cancelDialog?.show()
        }

        // Progress reported while the file body is written goes straight into the dialog.
        val fileBody = FileRequestBody(file, object : FileRequestBody.ProgressListener{
            override fun onProgress(progress: Int) {
                progressDialog.progress = progress
            }
        })
        // Each upload replaces the previous connectivity subscription.
        connectivityDisposable?.dispose()
        connectivityDisposable = connectionObserver.observeConnectivity()
            .subscribe(object: io.reactivex.functions.Consumer<kotlin.Boolean> {
                override fun accept(connected: Boolean) {

                    // On a false value the progress dialog is closed and the toast is posted with
                    // runOnUiThread, whichever thread delivered the value. The upload's LiveData
                    // observers stay attached.
                    if (!connected) {
                        progressDialog.dismiss()

                        runOnUiThread {
                            Toast.makeText(this@UploadActivity, "${getString(R.string.no_internet_title)}. ${getString(R.string.no_internet_desc)}.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })

        // The file travels as a multipart form field named media, under the file's own name.
        val body = MultipartBody.Part.createFormData("media", file.name, fileBody)

        // as? Int yields null when the extra is absent or not an Int, which selects the plain
        // upload path.
        val missionId = intent.extras!!.get("missionId") as? Int
        
        // Mission path: only the file part is sent. Title, description, categories and keywords
        // are not used here, and success just closes the screen.
        if (missionId != null) {
            val missionLiveData = missionViewModel.fetchStore(body, missionId)
            missionUpload = missionLiveData
            missionLiveData.observe(this, Observer {
                when (it?.status ?: return@Observer) {
                    ResourceStatus.LOADING -> progressDialog.show()

                    ResourceStatus.ERROR -> {
                        progressDialog.dismiss()
                        cancelDialog?.dismiss()
                        missionLiveData.removeObservers(this)

                        showError(this, it.error as Throwable)
                    }

                    ResourceStatus.SUCCESS -> {
                        progressDialog.dismiss()
                        cancelDialog?.dismiss()
                        missionLiveData.removeObservers(this)

                        finish()
                    }
                }
            })

            // Keeps the mission path from also starting createStore.
            return
        }

        // Plain path: this first request sends the file only.
        val mediaLiveData = mediaViewModel.createStore(body)
        mediaUpload = mediaLiveData
        mediaLiveData.observe(this, Observer {
            when (it?.status ?: return@Observer) {
                ResourceStatus.LOADING -> progressDialog.show()

                ResourceStatus.ERROR -> {
                    progressDialog.dismiss()
                    cancelDialog?.dismiss()
                    mediaLiveData.removeObservers(this)

                    showError(this, it.error as Throwable)
                }

                ResourceStatus.SUCCESS -> {
                    progressDialog.dismiss()
                    cancelDialog?.dismiss()
                    mediaLiveData.removeObservers(this)

                    // The same SUCCESS resource goes to a new StoreUploadObserver, which sends the
                    // title, description, categories, keywords and license as a second request.
                    // Its Ref holders are filled with this LiveData and the cancel dialog as they
                    // are now.
                    StoreUploadObserver(this, progressDialog, Ref.ObjectRef<LiveData<*>>().apply { element = mediaLiveData }, photoTitle, photoDesc, Ref.ObjectRef<AlertDialog?>().apply { element = cancelDialog }).onChanged(it)
                }
            }
        })

        //endregion
    }

    /**
     * The action-bar up arrow closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Sets up the form and decides from the image whether uploading is allowed at all. The mime
     * and size checks each end setup early when they fail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_upload)

        // View models are fetched, then injected along with the activity. Injection must come
        // before bitmapManager is used for the pixel count below, since a lateinit field throws if
        // read unset.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        mediaViewModel = ViewModelProviders.of(this).get(MediaViewModel::class.java)
        missionViewModel = ViewModelProviders.of(this).get(MissionViewModel::class.java)
        // Inject needed fields
        (application as App).appComponent.inject(mediaViewModel)
        (application as App).appComponent.inject(userViewModel)
        (application as App).appComponent.inject(missionViewModel)
        (application as App).appComponent.inject(this)

        //region Listener for Title character limit
        findViewById<TextView>(R.id.titleCharCount).text = String.format(getString(R.string.character_count), 0, resources.getInteger(R.integer.title_limit))
        // Counters show the current length against the limit from resources, start at 0, and
        // refresh after each edit. Example: 12 typed characters with a limit of 50 gives the
        // format the values 12 and 50.
        findViewById<EditText>(R.id.photoTitle).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.titleCharCount).text = String.format(getString(R.string.character_count), findViewById<EditText>(R.id.photoTitle).text.length, resources.getInteger(R.integer.title_limit))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        //endregion

        //region Listener for Description character limit
        findViewById<TextView>(R.id.descCharCount).text = String.format(getString(R.string.character_count), 0, resources.getInteger(R.integer.description_limit))
        findViewById<EditText>(R.id.photoDesc).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.descCharCount).text = String.format(getString(R.string.character_count), findViewById<EditText>(R.id.photoDesc).text.length, resources.getInteger(R.integer.description_limit))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        //endregion

        //region Fetch image attributes
        var imageSize = 0
        // Set only for a camera shot without a URI path. It is also passed to the full-screen
        // viewer and chooses the wording of the size error.
        var imageBitmapData: Bitmap? = null
        val imageUri = Uri.parse(intent.extras!!.getString("uriString"))
        val isFromCamera = intent.extras!!.getBoolean("isFromCamera")

        // The pixel count is width times height for a camera bitmap; otherwise bitmapManager
        // derives it from the URI. Example: 2448 × 2048 = 5,013,504 passes the threshold below,
        // while 1920 × 1080 = 2,073,600 does not.
        if (imageUri.path.isEmpty() && isFromCamera) {
            val imageData = intent.getParcelableExtra<Parcelable>("imageData")
            imageBitmapData = imageData as Bitmap
            imageSize = imageData.width * imageData.height
        } else {
            imageSize = bitmapManager.getPixelCount(imageUri)
        }
        //endregion

        //region Display thumbnail
        val icon = findViewById<ImageButton>(R.id.thumbnail)
        // Decoding waits for the first pre-draw, when the thumbnail has its measured size. The
        // listener removes itself first so it runs once, and returning true lets that draw go
        // ahead.
        icon.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                icon.viewTreeObserver.removeOnPreDrawListener(this)

                // URI images are decoded at thumbnail size and turned upright; any exception shows
                // a placeholder icon instead.
                if (imageUri.path.isNotEmpty() || !isFromCamera) {
                    try {
                        // Decode a bitmap scaled to the thumbnail size
                        val bitmap = bitmapManager.decodeSampledBitmap(imageUri, icon.width, icon.height)

                        val rotated = bitmapManager.fixOrientation(imageUri, bitmap, this@UploadActivity)
                        icon.setImageBitmap(rotated)
                        return true
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        icon.setImageResource(R.drawable.ic_image_black_24dp)

                        return true
                    }
                } else if (imageBitmapData != null) {
                    // A camera bitmap is shown as it is.
                    icon.setImageBitmap(imageBitmapData)
                }
                return true
            }
        })
        // Opens ImageViewActivity with both the URI and the bitmap extra; the bitmap is null for
        // non-camera sources.
        icon.setOnClickListener {
            val intent = Intent(this, ImageViewActivity::class.java)
            intent.putExtra("imageUri", imageUri)
            intent.putExtra("imageData", imageBitmapData)
            startActivity(intent)
        }
        //endregion

        //region Check mime type of file only when not from camera
        if (!isFromCamera){
            // Files not from the camera must have an image mime type. Otherwise the upload button
            // is disabled and grayed, a non-cancelable notice closes the screen on OK, and setup
            // stops before any data is loaded.
            val mimeType = AppUtils.getMimeType(this, imageUri)
            if (!AppUtils.isImageMimeType(mimeType)) {
                // Do not allow upload
                val msg = getString(R.string.unsupported_file_format)
                val title = getString(R.string.oops)

                findViewById<Button>(R.id.btnUpload).let {
                    it.isEnabled = false

                    it.setBackgroundColor(ContextCompat.getColor(this, R.color.evdatorGray))
                }

                with(AlertDialog.Builder(this)){
                    setTitle(title)
                    setMessage(msg)
                    setPositiveButton(getString(R.string.ok)){
                        _, _ -> finish()
                    }
                }.create().apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }.show()

                return
            }
        }
        //endregion

        //region Check image size
        // Only images of at least 5,000,000 pixels may be uploaded
        if (imageSize >= 5000000) {

            // Loads the current user; ERROR and SUCCESS are both handed to UserObserver along with
            // this LiveData.
            val userLiveData = userViewModel.getCurrentUser()
            userLiveData.observe(this@UploadActivity, Observer {
                when (it?.status ?: return@Observer) {
                    ResourceStatus.LOADING -> {

                    }

                    ResourceStatus.ERROR, ResourceStatus.SUCCESS -> {
                        UserObserver(this@UploadActivity, userLiveData).onChanged(it)
                    }
                }
            })

            // Until this succeeds, categories is empty and the picker shows only a notice. On
            // SUCCESS with a list, both flag arrays are reallocated to the new length, all false.
            // A null list leaves everything unchanged.
            val categoriesLiveData = mediaViewModel.getCategories()
            categoriesLiveData.observe(this@UploadActivity, Observer {
                when (it?.status ?: return@Observer) {
                    ResourceStatus.LOADING -> {}
                    ResourceStatus.ERROR -> {
                        categoriesLiveData.removeObservers(this@UploadActivity)

                        showError(this@UploadActivity, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        categoriesLiveData.removeObservers(this@UploadActivity)

                        val list = it.data
                        if (list != null) {
                            categories = list.toTypedArray()
                            selectedCategories = BooleanArray(categories.size)
                            pendingCategories = BooleanArray(categories.size)
                        }
                    }
                }
            })

            //region Category Picker
            RxView.clicks(findViewById<Button>(R.id.btnCategory)).subscribe {
                // Each click on btnCategory opens the picker.
                showCategoryDialog()
            }
            //endregion

            //region Property Release
            findViewById<LinearLayout>(R.id.propertyReleaseLayout).visibility = View.GONE

            // Both spinners list No at position 0 and Yes at position 1, and their listeners test
            // for position 1.
            val propertyRelOptions = arrayOf(getString(R.string.no), getString(R.string.yes))
            findViewById<Spinner>(R.id.spinnerCommercial).adapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    propertyRelOptions)
            // Yes selects the commercial license and shows the property-release row; No selects
            // editorial and hides it. A Spinner also reports its initial position 0 once laid out,
            // which sets editorial. Hiding the row leaves propertyReleaseNeeded at its last value.
            findViewById<Spinner>(R.id.spinnerCommercial).onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == 1){
                        contentType = LicenseType.Commercial.value
                    } else {
                        contentType = LicenseType.Editorial.value
                    }

                    val visibility = if (position == 1) View.VISIBLE else View.GONE

                    findViewById<LinearLayout>(R.id.propertyReleaseLayout).visibility = visibility
                }
            }

            // Info buttons
            findViewById<ImageButton>(R.id.btnInfoEditorial).setOnClickListener {
                alert(R.string.editorialInfo, R.string.editorial) {
                    positiveButton(R.string.ok) {}
                }.show()
            }
            findViewById<ImageButton>(R.id.btnInfoCommercial).setOnClickListener {
                alert(R.string.commercialInfo, R.string.commercial) {
                    positiveButton(R.string.ok) {}
                }.show()
            }

            findViewById<TextView>(R.id.propertyReleaseDesc).text = String.format(getString(R.string.bracket_string), getString(R.string.require_model_release_desc))

            findViewById<Spinner>(R.id.spinnerPropertyRelease).adapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    propertyRelOptions)
            findViewById<Spinner>(R.id.spinnerPropertyRelease).onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                // Yes sets propertyReleaseNeeded and asks whether to send a release form; No
                // clears the flag. Each time Yes is selected the question is asked again.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                    if (position != 1){
                        propertyReleaseNeeded = false
                    }
                    else{
                        propertyReleaseNeeded = true

                        val message = String.format(getString(R.string.need_standard_release_form_question), getString(R.string.app_name))

                        alert(message) {
                            positiveButton(R.string.yes) {
                                // Request the model/property release form by e-mail
                                val progressDialog = indeterminateProgressDialog(R.string.sending_email)

                                // mediaViewModel.syncData() sends the request. The progress dialog
                                // shows on LOADING, and the result is reported in an alert or
                                // through showError.
                                val releaseObservable = mediaViewModel.syncData()
                                releaseObservable.observe(this@UploadActivity, Observer {
                                    when (it?.status ?: return@Observer) {
                                        ResourceStatus.LOADING -> {
                                            progressDialog.show()
                                        }

                                        ResourceStatus.ERROR -> {
                                            progressDialog.dismiss()
                                            releaseObservable.removeObservers(this@UploadActivity)

                                            showError(this@UploadActivity, it.error as Throwable)
                                        }

                                        ResourceStatus.SUCCESS -> {
                                            progressDialog.dismiss()
                                            releaseObservable.removeObservers(this@UploadActivity)

                                            alert(R.string.model_property_release_sent) {
                                                positiveButton(R.string.ok) {}
                                            }.show()
                                        }
                                    }
                                })
                            }
                            // No only closes the question; propertyReleaseNeeded stays true.
                            negativeButton(R.string.no) {}
                        }.show()
                    }
                }
            }
            //endregion

            // Setup keyword cloud
            setupKeywordInput()

            //region Upload Button
            disposable = RxView.clicks(findViewById<Button>(R.id.btnUpload))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // throttleFirst lets only the first click in each 500 ms window through,
                        // so a double tap starts one upload.
                        upload()
                    }
            //endregion

            setTitle(getString(R.string.upload))
            // The title and up arrow are set only when the image passes both checks.
            supportActionBar?.setDisplayHomeAsUpEnabled(true) //Back button
        } else {
            // Too-small image: the button is disabled and grayed, and a non-cancelable notice
            // closes the screen on OK.
            findViewById<Button>(R.id.btnUpload).let {
                it.isEnabled = false

                it.setBackgroundColor(ContextCompat.getColor(this, R.color.evdatorGray))
            }

            with(AlertDialog.Builder(this)){
                val title = getString(R.string.oops)
                var msg1 = ""
                // For a camera bitmap the notice adds a second paragraph built from
                // write_access_request and the app name, joined to the size message by the
                // double-newline template. Otherwise only the size message, formatted with 5, is
                // shown.
                if (imageBitmapData == null){
                    msg1 = String.format(getString(R.string.image_quality_error), 5)
                }
                else {
                    val msg2 = String.format(getString(R.string.image_quality_error), 5)
                    val msg3 = String.format(
                            getString(R.string.write_access_request),
                            getString(R.string.app_name),
                            getString(R.string.app_name)
                    )

                    msg1 = String.format(getString(R.string.string_double_newline),
                            msg2,
                            msg3)
                }
                setTitle(title)
                setMessage(msg1)
                setPositiveButton(getString(R.string.ok)){
                    _, _ -> finish()
                }
            }.create().apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }.show()

            return
        }
        //endregion
    }

    /**
     * Disposes the upload-click and connectivity subscriptions before the activity goes away.
     */
    override fun onDestroy() {
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
        connectivityDisposable?.dispose()

        super.onDestroy()
    }
}
