/*
 * Runs a profile editing screen: an injected UserEditViewModel holds the form, and each user it
 * emits on dataSubject is validated here and then saved through UserViewModel.updateUser. The
 * avatar and cover buttons open a bottom sheet that leads through the camera and storage
 * permission checks to a camera or gallery pick, and onActivityResult passes the chosen image to
 * uploadMedia as a multipart upload with a progress dialog. The isProfilePhoto and useCamera
 * fields are set before a dialog or permission request opens and read again when its asynchronous
 * result returns. The isIncompleteProfile extra picks between completing a new profile and editing
 * the stored one.
 */
package com.evdator.android.view.profile

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.TextInputLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.places.ui.PlaceAutocomplete
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.ProfileEditBinding
import com.evdator.android.cache.UserEditViewModel
import com.evdator.android.network.CameraManager
import com.evdator.android.network.PhotoGalleryManager
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.User
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ResourceStatus.ERROR
import com.evdator.android.util.network.ResourceStatus.LOADING
import com.evdator.android.util.network.ResourceStatus.SUCCESS
import com.evdator.android.util.span.FileRequestBody
import com.evdator.android.util.storage.StorageHelper
import com.evdator.android.viewmodel.profile.UserViewModel
import io.reactivex.disposables.Disposable
import okhttp3.MultipartBody
import org.jetbrains.anko.alert
import org.jetbrains.anko.progressDialog
import org.jetbrains.anko.toast
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Request codes for startActivityForResult and requestPermissions; each must differ from the
 * others so onActivityResult and onRequestPermissionsResult can tell which flow returned.
 */
private const val CAMERA_PERMISSION_CODE = 101
private const val CAMERA_REQUEST_CODE = 102
private const val STORAGE_AND_GALLERY_PERMISSIONS_REQUEST = 103
private const val PHOTO_GALLERY_REQUEST_CODE = 104
private const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 105

class EditProfileActivity : AppCompatActivity() {


    /**
     * Filled by appComponent.inject(this) in onCreate and must be set before binding.setViewModel;
     * it emits submitted users through dataSubject and receives setUser, updateProfileImage and
     * updateCoverImage.
     */
    lateinit var dataBinding: UserEditViewModel
    /**
     * Also injected; the same instance builds the capture intent and later reports the photo's uri
     * and path, so it must keep the capture target between the two calls.
     */
    lateinit var cameraManager: CameraManager
    lateinit var photoGalleryManager: PhotoGalleryManager
    private lateinit var viewModel: UserViewModel
    /**
     * Kept so onDestroy can dispose the throttled click streams of the two camera buttons.
     */
    private var avatarClickSubscription: Disposable? = null
    private var coverClickSubscription: Disposable? = null
    /**
     * Remembers which picker to launch, because the permission answer arrives later in
     * onRequestPermissionsResult.
     */
    private var useCamera = false
    private var mediaChooserSheet: BottomSheetDialog? = null
    /**
     * Set by whichever camera button opened the chooser; uploadMedia reads it to choose the upload
     * call, the progress text, the toast and the binding update.
     */
    private var isProfilePhoto = true  //for upload profile and cover photo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is injected before the activity itself, and the activity must be injected
        // before dataBinding is read when the view model is bound.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(this)
        val binding: ProfileEditBinding = DataBindingUtil.setContentView(this, com.evdator.android.R.layout.ac_edit_profile)

        binding.setViewModel(dataBinding)
        //keyboard behaviour
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Swaps the header at full collapse: with a scroll range of 300 the offset reaches -300,
        // 300 + -300 == 0, so the title is shown and the avatar hidden. The collapsed flag makes
        // the restore run only once, on the first offset after collapse, instead of on every
        // scroll frame.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var collapsed = false
            private var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The range is read on the first callback rather than in onCreate, with -1 marking
                // that it has not been read yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                if (scrollRange + verticalOffset == 0) {
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = getString(R.string.edit_profile)
                    findViewById<FrameLayout>(R.id.avatarLayout).visibility = View.GONE
                    collapsed = true

                } else if (collapsed) {
                    findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = ""
                    findViewById<FrameLayout>(R.id.avatarLayout).visibility = View.VISIBLE
                    collapsed = false
                }
            }
        })
        // Opens the full-screen Places autocomplete, whose answer arrives under
        // PLACE_AUTOCOMPLETE_REQUEST_CODE; any exception from building the intent is shown instead
        // of being thrown.
        findViewById<EditText>(R.id.location).setOnClickListener {
            try {
                val intent = PlaceAutocomplete.IntentBuilder(
                        PlaceAutocomplete.MODE_FULLSCREEN)
                        .build(this@EditProfileActivity)
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
            } catch (e: Exception) {
                showError(this, e)
            }
        }


        // Each hint is the field label followed by the mandatory or optional string in
        // parentheses.
        findViewById<TextInputLayout>(R.id.email_input_layout).hint = "${getString(R.string.email)} (${getString(R.string.mandatory)})"
        findViewById<TextInputLayout>(R.id.firstName_input_layout).hint = "${getString(R.string.first_name)} (${getString(R.string.mandatory)})"
        findViewById<TextInputLayout>(R.id.lastName_input_layout).hint = "${getString(R.string.last_name)} (${getString(R.string.mandatory)})"
        findViewById<TextInputLayout>(R.id.location_input_layout).hint = "${getString(R.string.location)} (${getString(R.string.optional)})"

        // Each emission is one save attempt: invalid input stops in validateInputs with field
        // errors and a toast, and each valid one starts its own updateUser LiveData and observer.
        dataBinding.dataSubject.subscribe { user ->

            if (validateInputs(user)) {
                val liveData = viewModel.updateUser(user)

                // A null resource is skipped, LOADING does nothing, and the observer removes
                // itself on ERROR or SUCCESS, so each request is answered once.
                liveData.observe(this, Observer {
                    when (it?.status ?: return@Observer) {
                        LOADING -> {
                        }
                        ERROR -> {
                            liveData.removeObservers(this)
                            showError(this, it.error as Throwable)
                        }
                        SUCCESS -> {
                            liveData.removeObservers(this)
                            // The activity finishes only when OK is tapped, and the returned user
                            // is saved to the session and the ViewModel while the dialog is still
                            // open.
                            alert(R.string.profile_updated) {
                                positiveButton(R.string.ok) { finish() }
                            }.show()
                            it.data?.let { user ->
                                UserSession.saveLoggedInUser(this, user.id, user.username)
                                viewModel.saveUser(user)
                            }
                        }
                    }
                })
            }
        }
        // throttleFirst passes only the first click in each 500 ms window, so a double tap opens
        // one sheet.
        avatarClickSubscription = RxView.clicks(findViewById<Button>(R.id.btnAvatarCamera))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    isProfilePhoto = true
                    showMediaChooser()
                }
        coverClickSubscription = RxView.clicks(findViewById<Button>(R.id.btnCoverCamera))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    isProfilePhoto = false
                    showMediaChooser()
                }

        // The activity must be started with an extras bundle, because the !! throws without one.
        // In the incomplete mode the email is editable, there is no up button, and the form starts
        // from a new User built from the stored user id instead of a loaded one.
        if (this.intent.extras!!.getBoolean("isIncompleteProfile", false)) {
            title = getString(com.evdator.android.R.string.complete_your_profile)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            findViewById<EditText>(R.id.email).run {
                isEnabled = true
                isFocusable = true
            }
            dataBinding.setUser(User(UserSession.getLoggedInUserId(this)))
        } else {
            // In edit mode the email is locked and the form is filled from the stored user by
            // observeUserData.
            title = getString(com.evdator.android.R.string.edit_profile)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            findViewById<EditText>(R.id.email).run {
                isEnabled = false
                isFocusable = false
            }
            observeUserData()
        }


    }


    /**
     * Disposing stops the click streams from calling showMediaChooser on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        avatarClickSubscription?.dispose()
        coverClickSubscription?.dispose()
    }


    /**
     * Trims null fields to empty strings, sets an error on each TextInputLayout, and returns true
     * only when all seven checks pass. For example, a first name of "ann2" is not blank and not an
     * email but contains a digit, so the first name layout shows the numbers message, a toast
     * appears and false is returned.
     */
    private fun validateInputs(user: User): Boolean {
        val email = user.email?.trim() ?: ""
        val firstName = user.firstName?.trim() ?: ""
        val lastName = user.lastName?.trim() ?: ""
        val isValidEmail = AppUtils.isValidEmail(email)
        val isValidFirstName = !AppUtils.isBlank(firstName)
        val isValidLastName = !AppUtils.isBlank(lastName)

        // check for empty fields
        findViewById<TextInputLayout>(R.id.email_input_layout).isErrorEnabled = !isValidEmail
        if (!isValidEmail)
            findViewById<TextInputLayout>(R.id.email_input_layout).error = getString(R.string.invalid_email)
        findViewById<TextInputLayout>(R.id.firstName_input_layout).isErrorEnabled = !isValidFirstName
        if (!isValidFirstName)
            findViewById<TextInputLayout>(R.id.firstName_input_layout).error = getString(R.string.required_field)

        //check contains email
        val firstNameHasEmail = AppUtils.isValidEmail(firstName)
        findViewById<TextInputLayout>(R.id.firstName_input_layout).isErrorEnabled = !firstNameHasEmail
        if (firstNameHasEmail)
            // string_space is used as the format that puts the field label before the reason.
            findViewById<TextInputLayout>(R.id.firstName_input_layout).error = String.format(getString(R.string.string_space), getString(R.string.first_name), getString(R.string.error_cannot_contain_email))
        //check numbers
        val firstNameHasNumber = AppUtils.containsDigit(firstName)
        if (!firstNameHasEmail) {
            findViewById<TextInputLayout>(R.id.firstName_input_layout).isErrorEnabled = !firstNameHasNumber
            if (firstNameHasNumber)
                findViewById<TextInputLayout>(R.id.firstName_input_layout).error = String.format(getString(R.string.string_space), getString(R.string.first_name), getString(R.string.error_cannot_contain_numbers))
        }

        findViewById<TextInputLayout>(R.id.lastName_input_layout).isErrorEnabled = !isValidLastName
        if (!isValidLastName)
            findViewById<TextInputLayout>(R.id.lastName_input_layout).error = getString(R.string.required_field)

        //check contains email
        val lastNameHasEmail = AppUtils.isValidEmail(lastName)
        findViewById<TextInputLayout>(R.id.lastName_input_layout).isErrorEnabled = !lastNameHasEmail
        if (lastNameHasEmail)
            findViewById<TextInputLayout>(R.id.lastName_input_layout).error = String.format(getString(R.string.string_space), getString(R.string.last_name), getString(R.string.error_cannot_contain_email))
        //check numbers
        val lastNameHasNumber = AppUtils.containsDigit(lastName)
        if (!lastNameHasEmail) {
            findViewById<TextInputLayout>(R.id.lastName_input_layout).isErrorEnabled = !lastNameHasNumber
            if (lastNameHasNumber)
                findViewById<TextInputLayout>(R.id.lastName_input_layout).error = String.format(getString(R.string.string_space), getString(R.string.last_name), getString(R.string.error_cannot_contain_numbers))
        }

        // Requires a valid email, two non-blank names, and names that are neither an email nor
        // contain a digit.
        if (!(isValidEmail && isValidFirstName && !firstNameHasEmail && !firstNameHasNumber
                        && isValidLastName && !lastNameHasEmail && !lastNameHasNumber)) {
            toast(getString(R.string.one_or_more_fields_invalid))
            return false
        }

        return true
    }

    /**
     * path is a URI string and storagePath a file path. If the file at storagePath has length 0,
     * which File.length also returns for a missing file, the file is resolved from the URI through
     * StorageHelper. If that gives null, the method returns quietly and the sheet stays open.
     */
    private fun uploadMedia(path: String, storagePath: String) {
        val uri = Uri.parse(path)

        val file = File(storagePath).let {
            if (it.length().toInt() == 0) {
                StorageHelper.getFileFromUri(this, uri)
            } else {
                it
            }
        } ?: return
        mediaChooserSheet?.dismiss()
        // The non-cancelable dialog is created at 0 and shown only when the LiveData reports
        // LOADING.
        val progress = progressDialog(if (isProfilePhoto) R.string.updating_profile_photo else R.string.updating_cover_photo) {
            setProgress(0)
            setCancelable(false)
        }
        // FileRequestBody reports a percentage while it writes the file, and each value moves the
        // dialog's bar.
        val progressListener = object : FileRequestBody.ProgressListener {
            override fun onProgress(percentage: Int) {
                progress.setProgress(percentage)
            }
        }

        val fileBody = FileRequestBody(file, progressListener)
        // The image goes in a multipart part named "media" under the file's own name.
        val rightBody = MultipartBody.Part.createFormData("media", file.name, fileBody)
        // The profile photo goes through createStore and the cover through updateStore; the two
        // branches otherwise differ only in their toast and in which binding image they update.
        if (isProfilePhoto) {
            val liveData = viewModel.createStore(rightBody)

            liveData.observe(this, Observer {
                when (it?.status ?: return@Observer) {
                    LOADING -> {
                        progress.show()
                    }
                    ERROR -> {
                        progress.dismiss()
                        liveData.removeObservers(this)
                        showError(this, it.error as Throwable)
                    }
                    SUCCESS -> {
                        progress.dismiss()
                        liveData.removeObservers(this)
                        it.data?.let { store ->
                            toast(getString(R.string.profile_photo_updated))
                            // The new image handle reaches the binding 600 ms after success, from
                            // a Timer that is not a daemon.
                            Timer("delay", false).schedule(object : TimerTask() {
                                override fun run() {
                                    dataBinding.updateProfileImage(store.handle)
                                }
                            }, 600)
                        }
                    }
                }
            })
        } else {
            val liveData = viewModel.updateStore(rightBody)

            liveData.observe(this, Observer {
                when (it?.status ?: return@Observer) {
                    LOADING -> {
                        progress.show()
                    }
                    ERROR -> {
                        progress.dismiss()
                        liveData.removeObservers(this)
                        showError(this, it.error as Throwable)
                    }
                    SUCCESS -> {
                        progress.dismiss()
                        liveData.removeObservers(this)
                        it.data?.let { store ->
                            toast(getString(R.string.cover_photo_updated))
                            Timer("delay", false).schedule(object : TimerTask() {
                                override fun run() {
                                    dataBinding.updateCoverImage(store.handle)
                                }
                            }, 600)
                        }
                    }
                }
            })
        }
    }

    /**
     * Goes ahead if either READ or WRITE storage permission is granted and otherwise asks for
     * both; the stored useCamera lets onRequestPermissionsResult resume the right picker.
     */
    private fun checkStorageAndPick(useCamera: Boolean) {
        this.useCamera = useCamera
        val storagePermissionImages = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val storagePermissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val arePermissionsTaken = storagePermissionImages == PackageManager.PERMISSION_GRANTED || storagePermissionWrite == PackageManager.PERMISSION_GRANTED
        val arePermissionDenied = storagePermissionImages != PackageManager.PERMISSION_GRANTED || storagePermissionWrite != PackageManager.PERMISSION_GRANTED
        if (arePermissionsTaken) {
            if (this.useCamera)
                launchCamera()
            else
                launchGalleryPicker()
        } else if (arePermissionDenied) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_AND_GALLERY_PERMISSIONS_REQUEST)
        }
    }

    /**
     * Loads the current user once. On success each camera button is tinted with the primary color
     * when its image is empty and white otherwise, and then the form is filled.
     */
    private fun observeUserData() {
        val liveData = viewModel.getCurrentUser()

        liveData.observe(this, Observer {
            when (it?.status ?: return@Observer) {
                LOADING -> {
                }
                ERROR -> {
                    liveData.removeObservers(this)
                    showError(this, it.error as Throwable)
                }
                SUCCESS -> {
                    liveData.removeObservers(this)
                    it.data?.let { user ->
                        val resId = if (user.profileImage.isNullOrEmpty()) R.color.colorPrimary else android.R.color.white
                        findViewById<Button>(R.id.btnAvatarCamera).backgroundTintList = ContextCompat.getColorStateList(this, resId)
                        val colorId = if (user.coverImage.isNullOrEmpty()) R.color.colorPrimary else android.R.color.white
                        findViewById<Button>(R.id.btnCoverCamera).backgroundTintList = ContextCompat.getColorStateList(this, colorId)
                        dataBinding.setUser(user)
                    }
                }
            }
        })
    }

    /**
     * Each call inflates a new sheet and replaces mediaChooserSheet, which is the sheet
     * uploadMedia dismisses.
     */
    private fun showMediaChooser() {
        val bView = View.inflate(this, R.layout.fr_media_chooser, null)
        mediaChooserSheet = BottomSheetDialog(this)
        mediaChooserSheet?.setContentView(bView)
        mediaChooserSheet?.show()
        bView.findViewById<LinearLayout>(R.id.cameraLayout).setOnClickListener {
            checkCameraPermission()
        }
        bView.findViewById<LinearLayout>(R.id.galleryLayout).setOnClickListener {
            checkStorageAndPick(false)
        }

    }

    /**
     * The camera path needs two permissions in order: camera first, then storage through
     * checkStorageAndPick(true), which onRequestPermissionsResult also calls once camera access is
     * granted.
     */
    private fun checkCameraPermission() {
        useCamera = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkStorageAndPick(true)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
        }
    }

    private fun launchCamera() {
        startActivityForResult(cameraManager.createCaptureIntent(), CAMERA_REQUEST_CODE)
    }

    private fun launchGalleryPicker() {
        val intent = Intent.createChooser(photoGalleryManager.createPickImageIntent(), getString(R.string.select_picture))
        startActivityForResult(intent, PHOTO_GALLERY_REQUEST_CODE)
    }

    /**
     * Up navigation finishes this activity, returning to whatever started it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * A camera result carries no data, so the photo's uri and path come from cameraManager. A
     * gallery result passes its uri's path as storagePath, and uploadMedia falls back to the URI
     * when that path gives an empty file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val imagePathPlaceholder = cameraManager.getPhotoUri().toString()
            uploadMedia(imagePathPlaceholder, cameraManager.getPhotoPath())

        } else if (requestCode == PHOTO_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            val imagePathPlaceholder = uri.toString()
            uploadMedia(imagePathPlaceholder, uri.path)
        }

        // Checked apart from the chain above. A picked place's name fills the location field,
        // RESULT_ERROR toasts the status message or else the code's name, and a cancelled pick is
        // ignored.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val place = PlaceAutocomplete.getPlace(this, data)
                findViewById<EditText>(R.id.location).setText(place.name, TextView.BufferType.EDITABLE)
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                val status = PlaceAutocomplete.getStatus(this, data)
                toast(status.statusMessage ?: CommonStatusCodes.getStatusCodeString(status.statusCode))
            }
        }
    }

    /**
     * An empty grantResults means the request was interrupted and nothing happens. Only the first
     * result is checked, which for the storage request is READ_EXTERNAL_STORAGE. A denial shows
     * the rationale dialog only while the platform still allows asking again, and after "don't ask
     * again" nothing is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == CAMERA_PERMISSION_CODE) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStorageAndPick(true)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    alert(String.format(getString(R.string.camera_rationale_desc), getString(R.string.app_name)), getString(R.string.camera_rationale_title)) {
                        positiveButton(getString(R.string.ok)) {}
                    }.show()
                }
            }
        } else if (requestCode == STORAGE_AND_GALLERY_PERMISSIONS_REQUEST) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (useCamera)
                        launchCamera()
                    else
                        launchGalleryPicker()
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    alert(String.format(getString(R.string.photo_gallery_rationale_desc), getString(R.string.app_name)), getString(R.string.photo_gallery_rationale_title)) {
                        positiveButton(getString(R.string.ok)) {}
                    }.show()
                }
            }
        }
    }
}
