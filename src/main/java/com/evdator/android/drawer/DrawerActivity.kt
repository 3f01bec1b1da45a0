/*
 * Runs the app's main screen: a navigation drawer whose menu swaps fragments into one content
 * frame, with a profile header and a notification badge. onCreate must inject dependencies before
 * the header binding and camera or gallery managers are used. It then handles a launch from a push
 * notification and sends any stored push token to the server. The badge reads a counter in shared
 * preferences, refreshed on resume and by a local broadcast received only between onResume and
 * onPause. Photo capture and picking go through permission checks, then hand the image to an
 * upload screen, and results from detail screens are passed to the visible fragment.
 */
package com.evdator.android.drawer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.DrawerProfileBinding
import com.evdator.android.network.CameraManager
import com.evdator.android.network.PhotoGalleryManager
import com.evdator.android.network.UserSession
import com.evdator.android.util.network.ApiResponse
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.ActivityType
import com.evdator.android.util.type.ContentSource
import com.evdator.android.util.error.showError
import com.evdator.android.view.manage.ManagePhotosFragment
import com.evdator.android.view.marketplace.MarketplaceFragment2
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.view.mission.MissionTabsFragment
import com.evdator.android.view.notification.SocialTabsFragment
import com.evdator.android.view.profile.EditProfileActivity
import com.evdator.android.view.profile.ProfileActivity
import com.evdator.android.view.search.SearchFragment
import com.evdator.android.view.settings.SettingsFragment
import com.evdator.android.view.upload.UploadActivity
import com.evdator.android.viewmodel.NotificationViewModel
import com.evdator.android.viewmodel.profile.UserViewModel
import okhttp3.ResponseBody
import org.jetbrains.anko.alert
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

/**
 * Registers itself as the drawer's item listener in onCreate, so every menu tap arrives at
 * onNavigationItemSelected.
 */
class DrawerActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Codes 101 and 103 tag permission requests and are matched in onRequestPermissionsResult.
     * Codes 102 and 104 tag the camera and picker launches. The two public codes are matched in
     * onActivityResult, which passes like and follow changes back to the fragment on screen.
     */
    companion object {
        private const val CAMERA_PERMISSION_REQUEST_CODE = 101
        private const val GALLERY_PERMISSION_REQUEST_CODE = 103
        private const val CAMERA_PHOTO_REQUEST_CODE = 102
        private const val GALLERY_PHOTO_REQUEST_CODE = 104
        const val UPDATE_MEDIA_LIKE_REQUEST_CODE = 201
        const val UPDATE_USER_FOLLOW_REQUEST_CODE = 203
    }

    /**
     * Records whether the current photo flow began with the camera or the gallery. A storage
     * permission result arrives later in onRequestPermissionsResult, and this flag is the only way
     * that method knows which launcher to open.
     */
    private var cameraRequested = false
    /**
     * Set by appComponent.inject(this) in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraManager: CameraManager
    lateinit var photoGalleryManager: PhotoGalleryManager
    /**
     * Injected along with the managers and handed to the header binding. observeUserProfile later
     * pushes the loaded user into it.
     */
    lateinit var drawerHeaderDataBinding: DrawerViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var notificationViewModel: NotificationViewModel
    /**
     * Assigned in onCreate from the notification menu item's action view. updateNotificationCount
     * and clearNotificationCount both write to it, so neither may run before that assignment.
     */
    private lateinit var notificationMenuTextView: TextView

    /**
     * Refreshes the badge when a counter broadcast arrives. When the notification tabs are already
     * showing, the badge is left as is, because opening that screen cleared the counter and the
     * badge.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            if (fragment is SocialTabsFragment) return
            updateNotificationCount()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_drawer)

        // The toolbar must be the support action bar before the drawer toggle is built below,
        // because the toggle draws its icon on that toolbar.
        setSupportActionBar(findCachedView(R.id.toolbar) as Toolbar?)

        // ViewModelProviders scopes both view models to this activity, so a configuration change
        // gets the same instances back instead of new ones.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)

        (application as App).appComponent.inject(userViewModel)
        (application as App).appComponent.inject(notificationViewModel)
        (application as App).appComponent.inject(this)

        // Get drawer header data binding
        val binding = DataBindingUtil.inflate<DrawerProfileBinding>(
                layoutInflater, R.layout.nav_drawer_header, findCachedView(R.id.nav_view) as NavigationView?, false)
        (findCachedView(R.id.nav_view) as NavigationView?)!!.addHeaderView(binding.root)
        // The header was inflated with attachToRoot false and added by hand above. It is bound to
        // the injected view model, which needs the inject calls to have run first.
        binding.setViewModel(drawerHeaderDataBinding)

        val toggle = object : ActionBarDrawerToggle(
                this, findCachedView(R.id.drawer_layout) as DrawerLayout?, findCachedView(R.id.toolbar) as Toolbar?, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            // Hide keyboard when the drawer state changes
            override fun onDrawerStateChanged(newState: Int) {
                super.onDrawerStateChanged(newState)
                // currentFocus is null when no view holds focus, and then there is no keyboard to
                // hide.
                val view = this@DrawerActivity.currentFocus
                if (view != null) {
                    val imm = this@DrawerActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        (findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.addDrawerListener(toggle)
        // Brings the toolbar's drawer icon into line with the drawer's current open or closed
        // state after the listener is attached.
        toggle.syncState()
        (findCachedView(R.id.nav_view) as NavigationView?)!!.setNavigationItemSelectedListener(this)

        // The notification menu item must have a TextView as its action view. The cast fails
        // otherwise, and that view acts as the count badge.
        val notificationMenuItem = (findCachedView(R.id.nav_view) as NavigationView).menu.findItem(R.id.notification)
        notificationMenuTextView = notificationMenuItem.actionView as TextView
        notificationMenuTextView.gravity = Gravity.CENTER_VERTICAL
        notificationMenuTextView.setTypeface(null, Typeface.BOLD)
        notificationMenuTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        // Fills the badge once at startup. Later refreshes come from onResume and the broadcast
        // receiver.
        updateNotificationCount()

        // Runs only on a fresh start. After recreation the FragmentManager restores the fragment
        // that was showing, and replacing it here would throw that state away.
        if (savedInstanceState == null) {
            (findCachedView(R.id.nav_view) as NavigationView?)!!.setCheckedItem(R.id.marketplace)
            showFragment(R.id.marketplace)
        }

        // A non-empty stored push token is sent for registration. On any 2xx reply the stored
        // token is blanked, so later launches skip this block. A failure or non-2xx reply keeps
        // the token, and registration is tried again on the next creation.
        val deviceToken = UserSession.getPushNotificationToken(this@DrawerActivity)
        if (deviceToken.isNotEmpty()) {
            val registrationQueue = notificationViewModel.getRegistrationResult(deviceToken)
            registrationQueue.enqueue(object : retrofit2.Callback<ApiResponse<ResponseBody>> {
                override fun onFailure(call: Call<ApiResponse<ResponseBody>>?, t: Throwable?) {
                }

                override fun onResponse(call: Call<ApiResponse<ResponseBody>>?, response: Response<ApiResponse<ResponseBody>>?) {
                    // A null response gives a null code, which matches no branch, so nothing
                    // changes.
                    when (response?.code()) {
                        in (200..299) -> {
                            UserSession.savePushNotificationToken(applicationContext, "")
                        }
                    }
                }
            })
        }

        // Routing from a notification runs only with a logged-in user id, meaning anything other
        // than -1, and only on first creation, so a rotation does not open the target screen
        // again.
        val userId = UserSession.getLoggedInUserId(this)
        if (userId != -1 && savedInstanceState == null) {
            // Copies every intent extra into a map keyed by extra name. The push payload fields
            // are read from this map below.
            val objectMap = mutableMapOf<String, Any?>()
            val extras = intent.extras
            if (extras != null) {
                extras.keySet().forEach {
                    val objectProp = extras[it]
                    objectMap[it] = objectProp
                }
            }
            // Extras present means the launch came from a tapped notification, so the stored
            // counter drops by one and never goes below zero. For example, 3 becomes 2, and 0
            // stays 0.
            if (!objectMap.isNullOrEmpty()) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                val notificationCounter = preferences.getInt(getString(R.string.pref_notification_counter_key), 0)
                if (notificationCounter > 0) {
                    preferences.edit().putInt(getString(R.string.pref_notification_counter_key), notificationCounter - 1).apply()
                }
                // The verb picks the target screen. Liked, Commented, Nominated and Starred open
                // the media detail for object.id, and Followed opens the profile of actor.id. If
                // the verb matches none of these, a Community content source opens a web page in a
                // viewer app.
                val verbId = objectMap["verb"]
                val contentSource = objectMap["object.type"]
                if (verbId == ActivityType.Liked.value || verbId == ActivityType.Commented.value || verbId == ActivityType.Nominated.value
                        || verbId == ActivityType.Starred.value) {
                    // as? gives null when the key is missing or not a string. toInt throws for a
                    // string that is not a whole number.
                    val mediaId = (objectMap["object.id"] as? String)
                    val intent = Intent(this, MediaDetailActivity::class.java)
                    intent.putExtra("mediaId", mediaId?.toInt())
                    startActivity(intent)
                } else if (verbId == ActivityType.Followed.value) {
                    val followerId = (objectMap["actor.id"] as? String)
                    val intent = Intent(this, ProfileActivity::class.java)
                    intent.putExtra("userId", followerId?.toInt())
                    startActivity(intent)
                    (findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.closeDrawers()
                } else if (contentSource == ContentSource.Community.value) {
                    // Fills the resource format with the object id and the title, with each
                    // whitespace character replaced by a hyphen. For example, "Spring Rally"
                    // becomes "Spring-Rally".
                    val title = (objectMap["object.content"] as? String)
                    val url = String.format("https://app.example/" + getString(R.string.community_detail_page_url),
                            objectMap["object.id"], title?.replace("\\s".toRegex(), "-"))
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }
            } else {
                // A plain launch with unread notifications opens the notifications tab directly.
                // showFragment then clears the counter.
                val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                val notificationCounter = preferences.getInt(getString(R.string.pref_notification_counter_key), 0)
                if (notificationCounter > 0) {
                    (findCachedView(R.id.nav_view) as NavigationView?)!!.setCheckedItem(R.id.notification)
                    showFragment(R.id.notification)
                }
            }
        }
    }

    /**
     * A count of 0 shows an empty badge, and any other value shows its digits, for example 4 shows
     * "4".
     */
    private fun updateNotificationCount() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val notificationCounter = preferences.getInt(getString(R.string.pref_notification_counter_key), 0)
        if (notificationCounter == 0) {
            notificationMenuTextView.text = ""
        } else {
            notificationMenuTextView.text = notificationCounter.toString()
        }
    }

    /**
     * Sets the stored counter to 0, empties the badge and cancels every status bar notification
     * this app has posted.
     */
    private fun clearNotificationCount() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences.edit().putInt(getString(R.string.pref_notification_counter_key), 0).apply()
        notificationMenuTextView.text = ""
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * Waits for the current user to load, then wires the profile button and fills the drawer
     * header. onResume calls this each time. The observer removes itself after SUCCESS or ERROR,
     * so each call handles one result.
     */
    private fun observeUserProfile() {
        val currentUser = userViewModel.currentUser
        currentUser.observe(this, android.arch.lifecycle.Observer { resource ->
            val status = resource?.status ?: return@Observer
            when(status) {
                ResourceStatus.SUCCESS -> {
                    // Removing the observer first stops later emissions from running this block
                    // again or stacking more click listeners.
                    currentUser.removeObservers(this)
                    val user = resource.data
                    if (user != null) {
                        (findCachedView(R.id.btnProfile) as Button?)!!.setOnClickListener {
                            val userId = UserSession.getLoggedInUserId(this)
                            val intent = Intent(this, ProfileActivity::class.java)
                            intent.putExtra("userId", userId)
                            startActivity(intent)
                            (findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.closeDrawers()
                        }

                        // A profile missing email, first name or last name sends the user to edit
                        // it, and the header is not filled in.
                        if (user.email.isNullOrEmpty() || user.firstName.isNullOrEmpty() || user.lastName.isNullOrEmpty()) {
                            val intent = Intent(this, EditProfileActivity::class.java)
                            intent.putExtra("isIncompleteProfile", true)
                            startActivity(intent)
                        } else {
                            // Nulls become empty strings, so a missing last name shows only the
                            // first name and the space the format adds.
                            drawerHeaderDataBinding.setUser(user)
                            (findCachedView(R.id.drawerProfileName) as TextView?)!!.text = String
                                    .format(getString(R.string.string_space), user.firstName ?: "", user.lastName ?: "")
                            (findCachedView(R.id.drawerProfileEmail) as TextView?)!!.text = user.email
                        }
                    }
                }
                ResourceStatus.LOADING -> {
                }
                // Errors still wire the profile button, so the profile screen stays reachable when
                // the header fails to load.
                ResourceStatus.ERROR -> {
                    currentUser.removeObservers(this)
                    showError(this, resource.error as Throwable)
                    (findCachedView(R.id.btnProfile) as Button?)!!.setOnClickListener {
                        val userId = UserSession.getLoggedInUserId(this)
                        val intent = Intent(this, ProfileActivity::class.java)
                        intent.putExtra("userId", userId)
                        startActivity(intent)
                        (findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.closeDrawers()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed and paired with onPause. Broadcasts sent while paused are
        // missed, which is why the badge is refreshed right below.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                notificationReceiver,
                IntentFilter("com.evdator.android.notification_counter"))
        updateNotificationCount()
        // The observer removes itself after each result, so calling this on every resume sets it
        // up again for a new result.
        observeUserProfile()
        (findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.closeDrawers()
    }

    override fun onPause() {
        super.onPause()
        try {
            // Any exception from unregistering is printed and not passed on, so onPause always
            // finishes.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back closes an open drawer first. Next it closes an open floating-button menu in the
     * marketplace. Only when neither is open does the default handling run.
     */
    override fun onBackPressed() {
        if ((findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.isDrawerOpen(Gravity.START)) {
            (findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.closeDrawer(Gravity.START)
        } else {
            var exit = true
            var fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            if (fragment is MarketplaceFragment2) {
                if (fragment.isMenuOpen()) {
                    exit = false
                    fragment.closeFabMenuIfOpen()
                }
            }
            if (exit) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Returning true lets the drawer mark the tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        showFragment(item.itemId)
        return true
    }

    /**
     * Each call builds a new fragment, even when the same item is picked again. An id not listed
     * falls back to a blank Fragment, which still replaces the content. Picking notifications also
     * clears the counter and status bar notifications before the tabs show.
     */
    private fun showFragment(id: Int) {
        val fragMan = supportFragmentManager
        var fragment: Fragment = Fragment()
        when (id) {
            R.id.marketplace -> {
                fragment = MarketplaceFragment2()
                title = getString(R.string.marketplace)
            }
            R.id.mission -> {
                fragment = MissionTabsFragment()
                title = getString(R.string.missions)
            }
            R.id.settings -> {
                fragment = SettingsFragment()
                title = getString(R.string.settings)
            }
            R.id.search -> {
                fragment = SearchFragment()
                title = getString(R.string.search)
            }
            R.id.manage -> {
                fragment = ManagePhotosFragment()
                title = getString(R.string.manage_photos)
            }
            R.id.notification -> {
                clearNotificationCount()
                fragment = SocialTabsFragment()
                title = getString(R.string.notifications)
            }
        }
        // The replace is not added to the back stack, so Back never returns to an earlier drawer
        // screen. With no entries left, the default back handling finishes the activity.
        fragMan.beginTransaction().replace(R.id.content_frame, fragment).commit()
        (findCachedView(R.id.drawer_layout) as DrawerLayout?)!!.closeDrawer(Gravity.START)
    }

    /**
     * Called from outside this class to start a camera capture. With camera permission already
     * granted it goes straight to the storage check in pickPhoto. Otherwise the flow continues in
     * onRequestPermissionsResult under the camera code.
     */
    fun requestCameraPermission() {
        cameraRequested = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            pickPhoto(true)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Either read or write storage permission is enough to open the chosen launcher. With neither
     * granted, both are requested under the gallery code, and the saved flag picks the launcher
     * once the result arrives.
     */
    fun pickPhoto(cameraRequested: Boolean) {
        this.cameraRequested = cameraRequested
        val isReadExternalPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val isWriteExternalPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (isReadExternalPermissionGranted == PackageManager.PERMISSION_GRANTED || isWriteExternalPermissionGranted == PackageManager.PERMISSION_GRANTED) {
            if (cameraRequested) {
                launchCamera()
            } else {
                launchGalleryPicker()
            }
        } else if (isReadExternalPermissionGranted != PackageManager.PERMISSION_GRANTED || isWriteExternalPermissionGranted != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), GALLERY_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Only grantResults[0] is checked: CAMERA for the camera code, READ_EXTERNAL_STORAGE for the
     * gallery code. An empty array, which arrives when the request is interrupted, is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickPhoto(true)
                    } else {
                        // A rationale dialog appears only when the system says one should be
                        // shown. Its OK button only dismisses it, and the flow stops there.
                        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                                this, Manifest.permission.CAMERA)
                        if (shouldShowRationale) {
                            val title = getString(R.string.camera_rationale_title)
                            // The rationale text is a format string filled with the app name.
                            val desc = String.format(getString(R.string.camera_rationale_desc), getString(R.string.app_name))
                            this.alert(desc, title) {
                                positiveButton(getString(R.string.ok)) {

                                }
                            }.show()
                        }
                    }
                }
            }
            GALLERY_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The flag saved by requestCameraPermission or pickPhoto decides which
                        // launcher opens, since both paths share this request code.
                        if (!cameraRequested) {
                            launchGalleryPicker()
                        } else {
                            launchCamera()
                        }
                    } else {
                        val shouldShowRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(
                                this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        val shouldShowRationale2 = ActivityCompat.shouldShowRequestPermissionRationale(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        if (shouldShowRationale1 || shouldShowRationale2) {
                            val title = getString(R.string.photo_gallery_rationale_title)
                            val desc = String.format(getString(R.string.photo_gallery_rationale_desc), getString(R.string.app_name))
                            this.alert(desc, title) {
                                positiveButton(getString(R.string.ok)) {

                                }
                            }.show()
                        } else {
                            // With no rationale for either storage permission, a camera flow still
                            // opens the camera, while a gallery flow stops here.
                            if (cameraRequested) {
                                launchCamera()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The camera result returns to onActivityResult under CAMERA_PHOTO_REQUEST_CODE.
     */
    private fun launchCamera() {
        val intent = cameraManager.createCaptureIntent()
        startActivityForResult(intent, CAMERA_PHOTO_REQUEST_CODE)
    }

    private fun launchGalleryPicker() {
        val intent = photoGalleryManager.createPickImageIntent()
        // Wraps the picker intent in a system chooser titled with the select_picture string.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)),
                GALLERY_PHOTO_REQUEST_CODE)
    }

    /**
     * Only RESULT_OK results are handled. Each code either forwards the image to the upload screen
     * or passes an update to the fragment on screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        if (requestCode == CAMERA_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The media scanner is told about the new photo before it is handed to the upload
            // screen.
            cameraManager.notifyMediaScanner()
            // The thumbnail bitmap is taken from the "data" extra when present. Otherwise it is
            // null, and the upload screen still gets the uri and path from cameraManager.
            val imageBitmap = intentData?.extras?.get("data") as? Bitmap
            val intent = Intent(this, UploadActivity::class.java)
            intent.putExtra("isFromCamera", true)
            intent.putExtra("uriString", cameraManager.getPhotoUri().toString())
            intent.putExtra("path", cameraManager.getPhotoPath())
            intent.putExtra("imageData", imageBitmap)
            startActivity(intent)
        } else if (requestCode == GALLERY_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (intentData != null) {
                // The picked image's uri is passed both as a string and as its path component.
                val uri = intentData.data
                val intent = Intent(this, UploadActivity::class.java)
                intent.putExtra("isFromCamera", false)
                intent.putExtra("uriString", uri.toString())
                intent.putExtra("path", uri.path)
                startActivity(intent)
            }
        } else if (requestCode == UPDATE_MEDIA_LIKE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The like update reaches the marketplace only when it is the fragment on screen.
            // Otherwise it is dropped. Missing extras fall back to -1 and false.
            val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            if (fragment is MarketplaceFragment2 && intentData != null) {
                val mediaId = intentData.getIntExtra("mediaId", -1)
                val mediaIsLiked = intentData.getBooleanExtra("mediaIsLiked", false)
                val mediaLikeCount = intentData.getIntExtra("mediaLikeCount", -1)
                fragment.updateLike(mediaId, mediaIsLiked, mediaLikeCount)
            }
        } else if (requestCode == UPDATE_USER_FOLLOW_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            // The follow update reaches the search screen only when it is showing. The user id
            // defaults to -1 when the extra is missing.
            if (fragment is SearchFragment && intentData != null) {
                val userId = intentData.getIntExtra("userId", -1)
                val isFollowed = intentData.getBooleanExtra("isFollowed", false)
                fragment.setCellState(userId, isFollowed)
            }
        }
        // Called for every code so fragments that started activities for a result still get their
        // results.
        super.onActivityResult(requestCode, resultCode, intentData)
    }

    fun refreshMarketplace(clearMedia: Boolean) {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // Shows or hides the marketplace buttons only when the marketplace is the fragment in
        // content_frame. Otherwise the call does nothing.
        if (fragment is MarketplaceFragment2 && fragment.isAdded) {
            fragment.setFabVisible(clearMedia)
        }
    }

    /**
     * Created on the first lookup and kept for the life of the activity, mapping view ids to
     * views.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A null result is also stored, but a stored null reads back as null, so the next
     * call for that id searches again.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view: View? = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!!.put(i, view)
        }
        return view
    }
}
