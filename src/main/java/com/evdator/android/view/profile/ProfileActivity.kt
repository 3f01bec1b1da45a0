/*
 * Shows a user's profile screen: a data-bound header, photo and gallery tabs, a follow button, and
 * a share-or-report popup. onCreate obtains the view model, runs injection, binds the layout,
 * builds the tabs only when a network connection exists, wires throttled follow clicks, and
 * installs an app bar listener that recolors toolbar icons as the header collapses. Each onResume
 * calls loadUser, whose UserLoadObserver stores the loaded user in the `user` field. toggleFollow,
 * openProfileInfoScreen, updateBadges and sendResult all read that field. On back navigation,
 * sendResult hands the user id and follow state back to the calling activity.
 */
package com.evdator.android.view.profile

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.ProfileBinding
import com.evdator.android.cache.UserProfileViewModel
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.User
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.TabPagerAdapter
import com.evdator.android.util.type.BadgeType
import com.evdator.android.viewmodel.profile.UserViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.ac_profile.*

class ProfileActivity : AppCompatActivity() {

    // Assigned at the start of onCreate; it must exist before injection runs on it and before
    // loadUser or toggleFollow use it.
    lateinit private var viewModel: UserViewModel
    // Assigned only in setupViewPager, which runs only when onCreate saw a network connection.
    // Callers check that the pager has an adapter before touching this property, to avoid an
    // uninitialized lateinit access.
    lateinit private var profilePhotoFragment: ProfilePhotosFragment
    lateinit private var profileGalleryFragment: GalleryProfileFragment
    // Filled by appComponent.inject(this) and set as the layout binding's model. setUser and
    // setFollowed on it refresh the header.
    @Inject
    lateinit var dataBinding: UserProfileViewModel

    // Last user delivered by a successful load. It stays null until then, and every reader handles
    // that null.
    private var user: User? = null
    // Overwritten from the intent extra on each loadUser and passed to the share popup. It holds 0
    // only before the first onResume.
    private var userId: Int? = 0
    // Holds the throttled follow-click subscription. It stays null when the intent has no usable
    // userId, and it is disposed in onDestroy.
    private var disposable: Disposable? = null
    // Kept from onCreateOptionsMenu so the app bar listener can recolor the share icon. The
    // listener can fire before the menu is inflated, hence the null checks.
    private var menu: Menu? = null

    // Delegates to onBackPressed so toolbar-up navigation also sets the result.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, so sendResult runs first.
        sendResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // first of all init view model
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(this)

        // init data binding and clear view if no internet connection
        val binding = DataBindingUtil.setContentView<ProfileBinding>(this, R.layout.ac_profile) as ProfileBinding
        // Must follow inject(this): dataBinding is a lateinit property, and reading it earlier
        // would throw.
        binding.setViewModel(dataBinding)

        // Connectivity is checked once. When offline, no adapter is set and both fragment
        // properties stay uninitialized, which is why later code checks viewPager.adapter.
        if (AppUtils.isNetworkConnected(this)) {
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            setupViewPager(viewPager)

            tabs.setupWithViewPager(viewPager)

            basicInfoHeaderLayout.visibility = View.VISIBLE
        } else {
            basicInfoHeaderLayout.visibility = View.GONE
        }

        // Runs whether or not the tabs were set up, so follow clicks work offline too.
        setupFollowClicks()

        // supportActionBar is null until this call, so the configuration below must come after it.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        imgInfo.setOnClickListener {
            openProfileInfoScreen()
        }

        appbar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            private var collapsed: Boolean = false
            // -1 marks that totalScrollRange is not read yet; it is cached on the first callback.
            private var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }

                // verticalOffset is 0 when fully expanded and grows negative as the header scrolls
                // up. For example, with scrollRange 600, cover 700 and toolbar 150, height is 550,
                // so the branch switches once the offset reaches -50 (600 - 50 <= 550).
                val height = coverImageView.height - toolbar.height
                if (scrollRange + verticalOffset <= height) {
                    // The collapsed flag limits recoloring to one pass per transition instead of
                    // one per offset callback.
                    if (!collapsed) {
                        val homeIcon = getDrawable(R.drawable.back_material)
                        homeIcon.setColorFilter(ContextCompat.getColor(this@ProfileActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                        supportActionBar?.setHomeAsUpIndicator(homeIcon)

                        val shareIcon = getDrawable(R.drawable.ic_white_share)
                        shareIcon.setColorFilter(ContextCompat.getColor(this@ProfileActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                        // The menu may not exist yet; once it is created it starts with the white
                        // icon from onCreateOptionsMenu.
                        if (menu != null) {
                            menu?.findItem(R.id.action_share)?.setIcon(shareIcon)
                        }

                        collapsed = true
                    }
                } else {
                    if (collapsed) {
                        val homeIcon = getDrawable(R.drawable.back_material)
                        homeIcon.setColorFilter(ContextCompat.getColor(this@ProfileActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
                        supportActionBar?.setHomeAsUpIndicator(homeIcon)

                        val shareIcon = getDrawable(R.drawable.ic_white_share)
                        shareIcon.setColorFilter(ContextCompat.getColor(this@ProfileActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
                        if (menu != null) {
                            menu?.findItem(R.id.action_share)?.setIcon(shareIcon)
                        }

                        collapsed = false
                    }
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_profile, menu)

        this.menu = menu

        // Starts white to match the expanded header that the offset listener assumes initially
        // (collapsed = false).
        val shareIcon = getDrawable(R.drawable.ic_white_share)
        shareIcon.setColorFilter(ContextCompat.getColor(this@ProfileActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
        if (this.menu != null) {
            this.menu?.findItem(R.id.action_share)?.setIcon(shareIcon)
        }

        // Returns super's value after inflating, so the menu's display depends on the superclass
        // result.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the throttled click stream so it no longer holds a reference to this activity.
        disposable?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
            }
            item.itemId == R.id.action_share -> {
                // Uses the toolbar item's view as the anchor. The userId field passed here was set
                // by the latest loadUser.
                val view = findViewById<View>(R.id.action_share)
                showSharePopup(view, userId)
            }
        }

        // Handled items still fall through to super's return value rather than returning true.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so follow state and stats refresh after returning from the edit
        // or info screens. Photos reload only when the pager was built.
        loadUser()
        if (findViewById<ViewPager>(R.id.viewPager).adapter != null) {
            profilePhotoFragment.loadPhotos()
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val args = Bundle()
        // The safe cast yields null when the extra is missing or not an Int; the fragments then
        // get empty arguments.
        val userId = intent.extras["userId"] as? Int

        // The same Bundle instance is given to both fragments.
        if (userId != null) {
            args.putInt("userId", userId)
        }

        profilePhotoFragment = ProfilePhotosFragment()
        profilePhotoFragment.arguments = args

        profileGalleryFragment = GalleryProfileFragment()
        profileGalleryFragment.arguments = args

        val adapter = TabPagerAdapter(supportFragmentManager)
        // Insertion order fixes the tab indices: photos at 0, galleries at 1. UserLoadObserver
        // relabels index 0.
        adapter.addFragment(profilePhotoFragment, getString(R.string.photos))
        adapter.addFragment(profileGalleryFragment, getString(R.string.galleries))
        viewPager.adapter = adapter
    }

    private fun showSharePopup(view: View, userId: Int?) {
        val popupWindow = createSharePopup(userId)

        // A transparent background lets the inflated layout supply the popup's visible appearance.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Drops down from the anchor, shifted 100 pixels upward so it overlaps the toolbar item.
        popupWindow.showAsDropDown(view, 0, -100)
        popupWindow.update()
    }

    private fun setupFollowClicks() {
        // Without a usable userId no subscription is made, and follow taps do nothing.
        val userId = intent.extras["userId"] as? Int
        if (userId != null) {
            // ignore repeated taps within half a second
            disposable = RxView.clicks(btnFollow).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(FollowClickHandler(userId, this))
        }
    }

    private fun loadUser() {
        // Hidden until UserLoadObserver has a user and can pick the matching style.
        btnFollowLayout.visibility = View.GONE

        val userId = intent.extras["userId"] as? Int
        this.userId = userId
        if (userId != null) {
            // Each call gets new LiveData. UserLoadObserver removes itself once a success or error
            // arrives.
            val data = viewModel.loadUserInfo(userId)
            data.observe(this, ProfileActivity.UserLoadObserver(data, this)
            )
        }
    }

    private fun shareProfile(userId: Int?) {
        val link = AppUtils.userProfileUrl(userId)
        val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, link)
        // Sends the profile link as plain text through a system chooser titled with share_link.
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_link)))
    }

    private fun createSharePopup(userId: Int?): PopupWindow {
        val activeUserId = UserSession.getLoggedInUserId(this)
        val popupWindow = PopupWindow(this)

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.layout_popup_share, null)
        val shareLayout = popupView.findViewById<LinearLayout>(R.id.layout_share)
        val reportLayout = popupView.findViewById<LinearLayout>(R.id.layout_report)

        // Report appears only for other users' profiles or when no id is known; share is shown in
        // both cases.
        if (userId == null || userId != activeUserId) {
            shareLayout.visibility = View.VISIBLE
            reportLayout.visibility = View.VISIBLE
        } else {
            shareLayout.visibility = View.VISIBLE
            reportLayout.visibility = View.GONE
        }

        // Each row dismisses the popup after starting its action.
        shareLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                shareProfile(userId)
                popupWindow.dismiss()
            }
        })

        reportLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showReportSheet()
                popupWindow.dismiss()
            }
        })

        // Focusable so the popup takes input focus while shown.
        popupWindow.isFocusable = true
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = popupView

        return popupWindow
    }

    private fun toggleFollow(userId: Int) {
        // The local copy of the cached user decides the direction. If no user has loaded yet
        // (null), the follow branch is taken.
        val user = this.user
        val data: LiveData<Resource<User>>
        if (user != null && user.isFollowed) {
            // Both views stay disabled until SUCCESS or ERROR re-enables them, which blocks
            // overlapping requests beyond the 500 ms throttle.
            btnFollowLayout.isEnabled = false
            btnFollow.isEnabled = false
            data = viewModel.unfollowUser(userId)
            data.observe(this, object : Observer<Resource<User>> {
                override fun onChanged(resource: Resource<User>?) {
                    val status = resource?.status ?: return
                    when (status) {
                        ResourceStatus.LOADING -> {
                            btnFollowProgress.visibility = View.VISIBLE
                        }
                        ResourceStatus.SUCCESS -> {
                            // Detaches once a terminal status arrives, so later emissions from
                            // this LiveData do not rerun this block.
                            data.removeObservers(this@ProfileActivity)

                            btnFollowProgress.visibility = View.INVISIBLE
                            btnFollowLayout.isEnabled = true
                            btnFollow.isEnabled = true
                            // If SUCCESS carries no data, the buttons are re-enabled but the style
                            // and cached state stay unchanged.
                            resource.data?.let { user ->
                                btnFollowLayout.background = getDrawable(R.drawable.border_blue)
                                btnFollow.setTextColor(ContextCompat.getColor(this@ProfileActivity, R.color.evdatorBlue))
                                btnFollowTick.visibility = View.GONE

                                // The follow state comes from the server response, not from
                                // inverting the old value.
                                dataBinding.setFollowed(user.isFollowed)
                                this@ProfileActivity.user?.isFollowed = user.isFollowed

                                this@ProfileActivity.user?.let {
                                    // The string_space format joins the action word with the
                                    // user's full name.
                                    val message = String.format(getString(R.string.string_space), getString(R.string.unfollowed), it.firstName + " " + it.lastName)
                                    Toast.makeText(this@ProfileActivity, message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        ResourceStatus.ERROR -> {
                            data.removeObservers(this@ProfileActivity)

                            btnFollowProgress.visibility = View.INVISIBLE
                            // The error is cast to Throwable before it reaches showError.
                            showError(this@ProfileActivity, resource.error as Throwable)
                            btnFollowLayout.isEnabled = true
                            btnFollow.isEnabled = true
                        }
                    }
                }
            })
        } else {
            btnFollowLayout.isEnabled = false
            btnFollow.isEnabled = false
            // Follow path, mirroring the unfollow path above with the opposite styling.
            data = viewModel.followUser(userId)
            data.observe(this, object : Observer<Resource<User>> {
                override fun onChanged(resource: Resource<User>?) {
                    val status = resource?.status ?: return
                    when (status) {
                        ResourceStatus.LOADING -> {
                            btnFollowProgress.visibility = View.VISIBLE
                        }
                        ResourceStatus.SUCCESS -> {
                            data.removeObservers(this@ProfileActivity)
                            btnFollowProgress.visibility = View.INVISIBLE
                            btnFollowLayout.isEnabled = true
                            btnFollow.isEnabled = true
                            resource.data?.let { user ->
                                btnFollowLayout.setBackgroundColor(ContextCompat.getColor(this@ProfileActivity, R.color.evdatorBlue))
                                btnFollow.setTextColor(Color.WHITE)
                                btnFollowTick.visibility = View.VISIBLE

                                dataBinding.setFollowed(user.isFollowed)
                                this@ProfileActivity.user?.isFollowed = user.isFollowed

                                this@ProfileActivity.user?.let {
                                    val message = String.format(getString(R.string.string_space), getString(R.string.following), it.firstName + " " + it.lastName)
                                    Toast.makeText(this@ProfileActivity, message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        ResourceStatus.ERROR -> {
                            data.removeObservers(this@ProfileActivity)
                            btnFollowProgress.visibility = View.INVISIBLE
                            // As in the unfollow path, the buttons are re-enabled after the error
                            // is shown so the user can retry.
                            showError(this@ProfileActivity, resource.error as Throwable)
                            btnFollowLayout.isEnabled = true
                            btnFollow.isEnabled = true
                        }
                    }
                }
            })
        }
    }

    private fun updateBadges() {
        // Null when no user is loaded; `?: false` below then treats both checks as not found and
        // hides the badge.
        val badges = user?.badges?.map { it.code }

        // update ambassador badges like wise
        if (badges?.contains(BadgeType.Pro.value) ?: false) {
            // Pro is checked first, so a user holding both badges shows only Pro.
            ambBadgeImageView.visibility = View.VISIBLE
            AppUtils.loadImage(ambBadgeImageView, R.drawable.amb_pro, "https://assets.example/mobile-assets/ambassador_pro.png")
        } else if (badges?.contains(BadgeType.Maestro.value) ?: false) {
            ambBadgeImageView.visibility = View.VISIBLE
            AppUtils.loadImage(ambBadgeImageView, R.drawable.amb_maestro, "https://assets.example/mobile-assets/ambassador_maestro.png")
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its layout space.
            ambBadgeImageView.visibility = View.INVISIBLE
        }
    }

    private fun openProfileInfoScreen() {
        // Does nothing until a user has loaded, so early taps on the info icon are ignored.
        user?.let {
            val intent = Intent(this, ProfileInfoActivity::class.java)
            intent.putExtra("userId", it.id)
            intent.putExtra("userName", it.firstName + " " + it.lastName)
            intent.putExtra("location", it.location)
            intent.putExtra("description", it.bio)
            startActivity(intent)
        }
    }

    private fun showReportSheet() {
        val dialog = BottomSheetDialog(this)
        val dialogView = this.layoutInflater.inflate(R.layout.bottomsheet_report, null)

        dialog.setContentView(dialogView)
        dialog.show()

        // The views are looked up after show(). All three options behave the same way here: they
        // open the success dialog and close the sheet.
        val spamLayout = dialogView.findViewById<LinearLayout>(R.id.spamLayout)
        val offensiveLayout = dialogView.findViewById<LinearLayout>(R.id.offensive_content_layout)
        val copyRightLayout = dialogView.findViewById<LinearLayout>(R.id.copy_right_layout)

        spamLayout.setOnClickListener {
            showReportSuccessDialog()
            dialog.dismiss()
        }

        offensiveLayout.setOnClickListener {
            showReportSuccessDialog()
            dialog.dismiss()
        }

        copyRightLayout.setOnClickListener {
            showReportSuccessDialog()
            dialog.dismiss()
        }
    }

    private fun showReportSuccessDialog() {
        val dialog = MaterialDialog.Builder(this)
                .customView(R.layout.dialog_report_success, false).show()

        // Not cancelable, so the OK button is the only way to close it.
        dialog.setCancelable(false)

        // Casts the found view to TextView.
        val okButton = dialog.findViewById(R.id.txt_ok) as TextView
        okButton.setOnClickListener(ReportSuccessClickListener(dialog))
    }

    // Holds the dialog it was built for and dismisses only that one.
    class ReportSuccessClickListener(private val dialog: MaterialDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    private fun sendResult() {
        // Sets a result only when a user has loaded; otherwise the caller gets the activity's
        // default result.
        val user = this.user
        if (user != null) {
            val intent = Intent()
            intent.putExtra("userId", user.id)
            intent.putExtra("isFollowed", user.isFollowed)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    // Receives throttled follow-button clicks. If the profile's id equals the logged-in id it
    // opens EditProfileActivity; otherwise it calls toggleFollow.
    class FollowClickHandler(private val userId: Int, private val activity: ProfileActivity) : Consumer<Any> {
        override fun accept(data: Any) {
            val id = UserSession.getLoggedInUserId(activity)

            if (userId == id) {
                val intent = Intent(activity, EditProfileActivity::class.java)
                intent.putExtra("userId", id)
                activity.startActivity(intent)
            } else {
                activity.toggleFollow(userId)
            }
        }
    }

    // Handles the user-load LiveData: LOADING is ignored, SUCCESS populates the screen, and ERROR
    // shows the error. Both terminal statuses detach every observer this activity holds on that
    // LiveData.
    class UserLoadObserver(private val data: LiveData<Resource<User>>, private val activity: ProfileActivity) : Observer<Resource<User>> {
        override fun onChanged(resource: Resource<User>?) {
            val status = resource?.status ?: return
            if (status == ResourceStatus.LOADING) {
            } else if (status == ResourceStatus.SUCCESS) {
                // Removed first so further emissions do not repeat the setup below.
                data.removeObservers(activity)
                resource.data?.let { user ->
                    activity.btnFollowLayout.visibility = View.VISIBLE

                    val userId = UserSession.getLoggedInUserId(activity)
                    // Three styles: a magenta border for the user's own profile, a filled blue
                    // background with a tick when followed, and a blue border otherwise.
                    if (user.id == userId) {
                        activity.btnFollowLayout.background = activity.getDrawable(R.drawable.border_magenta)
                        activity.btnFollow.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                        activity.btnFollowTick.visibility = View.GONE
                    } else if (user.isFollowed) {
                        activity.btnFollowLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.evdatorBlue))
                        activity.btnFollow.setTextColor(Color.WHITE)
                        activity.btnFollowTick.visibility = View.VISIBLE
                    } else {
                        activity.btnFollowLayout.background = activity.getDrawable(R.drawable.border_blue)
                        activity.btnFollow.setTextColor(ContextCompat.getColor(activity, R.color.evdatorBlue))
                        activity.btnFollowTick.visibility = View.GONE
                    }

                    // The bio view is hidden when bio is null or empty.
                    if (user.bio != null && !user.bio!!.isEmpty()) {
                        activity.bio.visibility = View.VISIBLE
                    } else {
                        activity.bio.visibility = View.GONE
                    }

                    // update data binder to reflect stats for user
                    activity.dataBinding.setUser(user)
                    // Tab 0 is the photos tab added first in setupViewPager; its label is read
                    // from the binding model after setUser. When offline no tabs exist, getTabAt
                    // returns null, and `tab?` skips the update.
                    val tab = activity.tabs.getTabAt(0)
                    tab?.text = activity.dataBinding.photosText

                    // Must be set before updateBadges, which reads activity.user.
                    activity.user = user
                    activity.updateBadges()
                    // The adapter check stands in for whether profileGalleryFragment was ever
                    // initialized.
                    if (activity.findViewById<ViewPager>(R.id.viewPager).adapter != null) {
                        activity.profileGalleryFragment.showUser(user)
                    }
                }
            } else if (status == ResourceStatus.ERROR) {
                data.removeObservers(activity)
                // The error is cast to Throwable and passed to showError, the same as in
                // toggleFollow.
                showError(activity, resource.error as Throwable)
            }
        }
    }
}
