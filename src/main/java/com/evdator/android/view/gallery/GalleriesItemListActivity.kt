/*
 * Shows one gallery's cover, owner and media grid, and lets the viewer follow, share, edit, delete
 * or report it. The gallery arrives as JSON in the "gallery" extra and is parsed into mGallery. It
 * is then refreshed through GalleryViewModel.getGalleryById, while the media list loads separately
 * through getMediaList into a MediaGreedoAdapter. mGallery is the shared state: the follow toggle
 * and the edit screen's result change it, and on back or up navigation it is serialized into the
 * result intent. Each request is a LiveData of Resource whose observer reacts to LOADING, ERROR
 * and SUCCESS, and often removes itself once a final status arrives.
 */
package com.evdator.android.view.gallery

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.fivehundredpx.greedolayout.GreedoLayoutManager
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.squareup.picasso.Picasso
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.Gallery
import com.evdator.android.repository.data.Media
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.gallery.adapter.MediaGreedoAdapter
import com.evdator.android.view.marketplace.AddToGalleryDetailActivity
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.viewmodel.gallery.GalleryViewModel
import com.evdator.android.viewmodel.profile.UserViewModel

import kotlinx.android.synthetic.main.ac_gallery_list.*

import okhttp3.ResponseBody

import java.util.concurrent.TimeUnit

class GalleriesItemListActivity : AppCompatActivity() {

    /**
     * Holds this activity so lambdas and anonymous listeners can pass it as Context or lifecycle
     * owner, where a bare this would mean the listener object.
     */
    private lateinit var activity: AppCompatActivity
    private lateinit var mViewModel: GalleryViewModel
    private lateinit var mUserViewModel: UserViewModel
    /**
     * The gallery on screen. It starts as the launch extra, is replaced by the server copy in
     * observeGallery, and is changed by the follow toggle and the edit result before
     * setResultWithGallery sends it back.
     */
    private lateinit var mGallery: Gallery
    /**
     * Must be assigned before bindGalleryViews, which reads it to build the GreedoLayoutManager;
     * reading the lateinit field earlier throws.
     */
    private lateinit var listAdapter: MediaGreedoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        setContentView(R.layout.ac_gallery_list)

        // Both view models are fetched from ViewModelProviders and then injected through the
        // application component before any of their methods are called below.
        mViewModel = ViewModelProviders.of(this).get(GalleryViewModel::class.java)
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(mUserViewModel)
        (application as App).appComponent.inject(mViewModel)

        // The extra must hold Gallery JSON. mGallery has to be set here, because observeGallery
        // and bindGalleryViews both read it.
        val extras = intent.getStringExtra("gallery")
        mGallery = Gson().fromJson(extras, Gallery::class.java)

        observeGallery()

        // A media tap opens MediaDetailActivity with request code 201, and onActivityResult
        // answers that code by reloading the media. Long presses do nothing.
        listAdapter = MediaGreedoAdapter(object : MediaGreedoAdapter.OnMediaActionListener {
            override fun onMediaClick(item: Media) {
                val intent = Intent(activity, MediaDetailActivity::class.java)
                intent.putExtra("mediaId", item.id)
                activity.startActivityForResult(intent, 201)
            }

            override fun onMediaLongClick(item: Media) {
            }
        })

        // Views are bound at once from the launch copy; when observeGallery later succeeds, it
        // reruns setupFollowButton with the server copy.
        bindGalleryViews()
        loadMedia()
    }

    /**
     * All three report rows behave the same way: each shows the success dialog and closes the
     * sheet. The sheet is shown before its rows get their listeners.
     */
    private fun showReportSheet(context: Context) {
        val dialog = BottomSheetDialog(context)

        val view = activity.layoutInflater.inflate(R.layout.bottomsheet_report, null)
        dialog.setContentView(view)
        dialog.show()

        val spamLayout = view.findViewById<View>(R.id.spamLayout) as LinearLayout
        val offensiveContentLayout = view.findViewById<View>(R.id.offensive_content_layout) as LinearLayout
        val copyRightLayout = view.findViewById<View>(R.id.copy_right_layout) as LinearLayout

        spamLayout.setOnClickListener {
            showReportSuccessDialog()
            dialog.dismiss()
        }

        offensiveContentLayout.setOnClickListener {
            showReportSuccessDialog()
            dialog.dismiss()
        }

        copyRightLayout.setOnClickListener {
            showReportSuccessDialog()
            dialog.dismiss()
        }
    }


    /**
     * Opens the gallery dropdown under the anchor, shifted 100 pixels upward, on a transparent
     * background so that only the inflated layout is drawn.
     */
    private fun showPopupMenu(anchor: View) {
        val showAsDropDown = createPopupWindow()
        showAsDropDown.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        showAsDropDown.showAsDropDown(anchor, 0, -100)
        showAsDropDown.update()
    }

    /**
     * The negative button's listener has an empty body, and the AlertDialog still dismisses itself
     * when that button is pressed.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

    /**
     * Sends the link from AppUtils.galleryUrl as plain text through the system share chooser.
     */
    private fun startShareIntent(id: Int) {
        val galleryUrl = AppUtils.galleryUrl(id)
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, galleryUrl)
        activity.startActivity(
                Intent.createChooser(share, getString(R.string.share_link)))
    }

    /**
     * Asks for confirmation before deleting. Only the positive button starts observeDeletion, and
     * because the dialog is cancelable, back closes it without any action.
     */
    private fun showDeleteDialog(galleryId: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.delete_gallery_confirm)
        builder.setCancelable(true)
        builder.setNegativeButton(R.string.no, NoOpClickListener)
        builder.setPositiveButton(R.string.delete, object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                observeDeletion(galleryId)
            }
        })
        builder.show()
    }

    /**
     * Calls getMediaInfo with the gallery id and waits for the outcome. LOADING is ignored. ERROR
     * detaches the observer and shows the error. SUCCESS sets result code 0
     * (Activity.RESULT_CANCELED) and finishes the activity.
     */
    private fun observeDeletion(i: Int) {
        val data = mViewModel.getMediaInfo(i)
        data.observe(this, Observer { resource: Resource<ResponseBody>? ->
            when (resource?.status ?: return@Observer) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    data.removeObservers(this)
                    showError(activity, resource.error as Throwable)
                }
                ResourceStatus.SUCCESS -> {
                    setResult(0)
                    finish()
                }
            }
        })
    }

    /**
     * Builds the dropdown according to ownership, where the owner is the user whose logged-in id
     * equals mGallery.user.id. The owner sees Edit and a Delete label. Anyone else has Edit hidden
     * and the same row relabelled Report with the report icon. Every row dismisses the popup after
     * its action.
     */
    private fun createPopupWindow(): PopupWindow {
        val userId = UserSession.getLoggedInUserId(activity)
        val isOwner = userId == mGallery.user.id
        val window2 = PopupWindow(this)
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = layoutInflater.inflate(R.layout.com_popup_gallery_dropdown, null)
        val linear_share = inflate.findViewById<View>(R.id.layout_share) as LinearLayout
        val linear_edit = inflate.findViewById<View>(R.id.layout_edit) as LinearLayout
        val linear_delete = inflate.findViewById<View>(R.id.layout_report_delete) as LinearLayout
        val playlistEditDeleteTextView = inflate.findViewById<View>(R.id.text_edit_delete) as TextView
        val imageEditDelete = inflate.findViewById<ImageView>(R.id.img_delete_)

        if (isOwner) {
            linear_edit.visibility = View.VISIBLE
            playlistEditDeleteTextView.setText(getString(R.string.delete))
        } else {
            linear_edit.visibility = View.GONE
            playlistEditDeleteTextView.setText(getString(R.string.report))
            imageEditDelete.setImageResource(R.drawable.report)
        }
        linear_share.setOnClickListener {
            startShareIntent(mGallery.id)
            window2.dismiss()
        }
        linear_edit.setOnClickListener {
            // Opens the edit screen with request code 204, prefilled from mGallery. isCurated must
            // be non-null because of the !!, and its negation is passed as the default type flag.
            if (isOwner) {
                val intent = Intent(activity, AddToGalleryDetailActivity::class.java)
                intent.putExtra("gallery_title", mGallery.title)
                intent.putExtra("keyAddToGalleryTypeDefault", !mGallery.isCurated!!)
                intent.putExtra("gallery_desc", mGallery.description)
                intent.putExtra("KECURATED_GALLERY_ID", mGallery.id)
                intent.putExtra("FROM_CURATED_GALLERY", true)
                activity.startActivityForResult(intent, 204)
            }
            window2.dismiss()
        }
        linear_delete.setOnClickListener {
            // This shared row deletes the gallery for the owner and opens the report sheet for
            // everyone else.
            if (isOwner) {
                showDeleteDialog(mGallery.id)
            } else {
                showReportSheet(activity)
            }
            window2.dismiss()
        }
        // The popup is focusable so it takes touch and key input, and WRAP_CONTENT sizes it to the
        // inflated layout.
        window2.isFocusable = true
        window2.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window2.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window2.contentView = inflate
        return window2
    }

    /**
     * The dialog is not cancelable, so back presses leave it open and only the txt_ok view closes
     * it, through DismissDialogClickListener.
     */
    private fun showReportSuccessDialog() {
        val dialog = MaterialDialog.Builder(activity).customView(R.layout.dialog_report_success, false).show()
        dialog.setCancelable(false)

        val txtClose = dialog.findViewById(R.id.txt_ok) as TextView

        txtClose.setOnClickListener(DismissDialogClickListener(dialog))
    }

    /**
     * Followed look: a solid blue background, white text, a visible tick and the label set to the
     * following string.
     */
    private fun applyFollowedStyle() {
        val followLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
        followLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.evdatorBlue))
        val btnFollow = findViewById<AppCompatButton>(R.id.btnFollow)
        btnFollow.setTextColor(Color.WHITE)
        val btnFollowTick = findViewById<ImageView>(R.id.btnFollowTick)
        btnFollowTick.visibility = View.VISIBLE
        val btnFollowTitle = findViewById<AppCompatButton>(R.id.btnFollow)
        btnFollowTitle.text = getString(R.string.following)
    }

    /**
     * Unfollowed look: the blue border drawable, blue text, a hidden tick and a label built from
     * "+" and the follow string through the string_space format.
     */
    private fun applyUnfollowedStyle() {
        val followLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
        followLayout.background = activity.getDrawable(R.drawable.border_blue)
        val btnFollow = findViewById<AppCompatButton>(R.id.btnFollow)
        btnFollow.setTextColor(ContextCompat.getColor(activity, R.color.evdatorBlue))
        val btnFollowTick = findViewById<ImageView>(R.id.btnFollowTick)
        btnFollowTick.visibility = View.GONE
        val btnFollowTitle = findViewById<AppCompatButton>(R.id.btnFollow)
        btnFollowTitle.text = String.format(getString(R.string.string_space), "+", getString(R.string.follow))
    }

    /**
     * Shows the follow controls only when the logged-in user is not the gallery owner. It styles
     * them from isFollowed, which must be non-null, and subscribes to taps on btnFollow.
     */
    private fun setupFollowButton() {
        val userId = UserSession.getLoggedInUserId(activity)
        val followLayout = findViewById<LinearLayout>(R.id.follow_linear_layout)
        if (userId != mGallery.user.id) {
            followLayout.visibility = View.VISIBLE
        } else {
            // Hides the follow layout if it's the user's own gallery...
            followLayout.visibility = View.GONE
        }

        if (mGallery.isFollowed!!) {
            applyFollowedStyle()
        } else {
            applyUnfollowedStyle()
        }
        // throttleFirst passes the first tap and drops further taps for 500 ms. For example, taps
        // at 0, 200 and 600 ms produce two events, at 0 and at 600.
        RxView.clicks(findViewById<AppCompatButton>(R.id.btnFollow))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Result code 0 (Activity.RESULT_CANCELED) is set on every tap;
                    // setResultWithGallery replaces it when the user leaves through back or up.
                    setResult(0)
                    // isFollowed is read at tap time, so each tap acts on the state left by the
                    // previous successful toggle.
                    if (mGallery.isFollowed!!) {
                        // Both controls stay disabled while the request runs, so a second toggle
                        // cannot start; both ERROR and SUCCESS enable them again.
                        val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
                        btnFollowLayout.isEnabled = false
                        findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = false

                        // Followed branch: getMediaSummary drives this request. On SUCCESS the
                        // unfollowed style is applied, isFollowed becomes false, and a toast joins
                        // the unfollowed string with the title.
                        val data = mViewModel.getMediaSummary(mGallery.id)
                        data.observe(activity, Observer { resource: Resource<ResponseBody>? ->
                            when (resource?.status ?: return@Observer) {
                                ResourceStatus.LOADING -> {
                                    val btnFollowProgress = findViewById<ProgressBar>(R.id.btnFollowProgress)
                                    btnFollowProgress.visibility = View.VISIBLE
                                }
                                ResourceStatus.ERROR -> {
                                    data.removeObservers(activity)
                                    val btnFollowProgress = findViewById<ProgressBar>(R.id.btnFollowProgress)
                                    btnFollowProgress.visibility = View.GONE
                                    showError(activity, resource.error as Throwable)
                                    val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
                                    btnFollowLayout.isEnabled = true
                                    findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = true
                                }
                                ResourceStatus.SUCCESS -> {
                                    data.removeObservers(activity)
                                    val btnFollowProgress = findViewById<ProgressBar>(R.id.btnFollowProgress)
                                    btnFollowProgress.visibility = View.GONE

                                    val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
                                    btnFollowLayout.isEnabled = true
                                    findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = true

                                    applyUnfollowedStyle()
                                    mGallery.isFollowed = false
                                    val toastMessage = String.format(getString(R.string.string_space),
                                            getString(R.string.unfollowed), mGallery.title)
                                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    } else {
                        val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
                        btnFollowLayout.isEnabled = false
                        findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = false

                        // Unfollowed branch: it mirrors the branch above with getMediaDetail and
                        // switches to the followed state on SUCCESS.
                        val data = mViewModel.getMediaDetail(mGallery.id)
                        data.observe(activity, Observer { resource: Resource<ResponseBody>? ->
                            when (resource?.status ?: return@Observer) {
                                ResourceStatus.LOADING -> {
                                    val btnFollowProgress = findViewById<ProgressBar>(R.id.btnFollowProgress)
                                    btnFollowProgress.visibility = View.VISIBLE
                                }
                                ResourceStatus.ERROR -> {
                                    data.removeObservers(activity)
                                    val btnFollowProgress = findViewById<ProgressBar>(R.id.btnFollowProgress)
                                    btnFollowProgress.visibility = View.GONE
                                    showError(activity, resource.error as Throwable)
                                    val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
                                    btnFollowLayout.isEnabled = true
                                    findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = true
                                }
                                ResourceStatus.SUCCESS -> {
                                    data.removeObservers(activity)
                                    val btnFollowProgress = findViewById<ProgressBar>(R.id.btnFollowProgress)
                                    btnFollowProgress.visibility = View.GONE

                                    val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
                                    btnFollowLayout.isEnabled = true
                                    findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = true

                                    // A SUCCESS with null data stops here, after the controls are
                                    // enabled again, and leaves the style and isFollowed
                                    // unchanged.
                                    resource.data ?: return@Observer
                                    applyFollowedStyle()
                                    mGallery.isFollowed = true
                                    val toastMessage = String.format(getString(R.string.string_space),
                                            getString(R.string.following), mGallery.title)
                                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    }
                }
    }

    /**
     * Up navigation goes through onBackPressed, so the result intent is set before the activity
     * closes.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Returns result code 0 only when the follow controls are visible and the gallery is not
     * followed; otherwise it returns RESULT_OK. For example, a non-owner leaving unfollowed gives
     * 0, while the owner (controls gone) or a followed gallery gives OK. Both results carry the
     * gallery as JSON under "gallery".
     */
    private fun setResultWithGallery() {
        val intent = Intent()
        intent.putExtra("gallery", AppUtils.toJson(mGallery))
        val followLayout = findViewById<LinearLayout>(R.id.follow_linear_layout)
        if (followLayout.visibility == View.VISIBLE && !mGallery.isFollowed!!) {
            setResult(0, intent)
        } else {
            setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * Fills the header, media grid and toolbar from mGallery. It is called from onCreate and again
     * after the edit screen returns, and each call repeats every step below.
     */
    private fun bindGalleryViews() {
        val coverTitle = findViewById<TextView>(R.id.cover_title)
        // Capitalizes the first character, so "summer trip" becomes "Summer trip". The title must
        // be non-empty, because index 0 is read.
        coverTitle.text = mGallery.title[0].toUpperCase() + mGallery.title.substring(1)

        val userNameText = findViewById<TextView>(R.id.user_name_text)
        // A null first or last name becomes an empty string, so the format call never receives
        // null.
        userNameText.text = String.format(getString(R.string.string_space),
                mGallery.user.firstName ?: "", mGallery.user.lastName ?: "")


        val photoNumberCountText = findViewById<TextView>(R.id.photo_number_count_text)
        // mediaCount both picks the plural form and fills the format argument, for example 1
        // selects the singular form and 12 the plural.
        photoNumberCountText.text = resources.getQuantityString(R.plurals.photos,
                mGallery.mediaCount, mGallery.mediaCount)


        val coverMedia = mGallery.coverMedia
        if (coverMedia != null) {
            // Loads the cover as a size-500 thumbnail from AppUtils.thumbnailUrl, with gray shown
            // while loading or on failure. A gallery without cover media shows image_empty
            // instead.
            val thumbnail = AppUtils.thumbnailUrl(coverMedia.id, 500)
            Picasso.with(this)
                    .load(thumbnail)
                    .placeholder(R.color.evdatorGray)
                    .error(R.color.evdatorGray)
                    .into(findViewById<ImageView>(R.id.image_view))
        } else {
            findViewById<ImageView>(R.id.image_view).setImageResource(R.drawable.image_empty)
        }

        // The Greedo layout manager is built around the adapter, with the maximum row height set
        // to 800.
        val greedoLayoutManager = GreedoLayoutManager(listAdapter as MediaGreedoAdapter)
        greedoLayoutManager.setMaxRowHeight(800)
        setupFollowButton()

        recycler_view.layoutManager = greedoLayoutManager
        val layoutManager = recycler_view.layoutManager
        // The !! is needed because recycler_view.layoutManager is nullable, even though it was
        // assigned on the line above.
        layoutManager!!.setAutoMeasureEnabled(true)
        recycler_view.adapter = listAdapter

        // The toolbar becomes the action bar with an up arrow and no title; the collapsing
        // toolbar's title is handled by the offset listener below.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val actionBar2 = supportActionBar
        if (actionBar2 != null) {
            actionBar2.setDisplayShowTitleEnabled(false)
        }

        val drawable = getDrawable(R.drawable.back_material)
        // SRC_ATOP keeps the arrow's alpha and replaces its color with white.
        drawable.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP)


        val actionBar3 = supportActionBar
        if (actionBar3 != null) {
            actionBar3.setHomeAsUpIndicator(drawable)
        }

        // The offset runs from 0 when expanded to minus totalScrollRange when fully collapsed. The
        // range is cached on the first callback. The title appears only when the sum is 0, for
        // example range 420 with offset -420. The collapsed flag clears the title once on the next
        // offset, instead of on every scroll step.
        appbar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var collapsed = false
            private var totalScrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.totalScrollRange
                }
                if (totalScrollRange + offset == 0) {
                    collapsingToolbarLayout.title = mGallery.title
                    collapsed = true
                } else if (collapsed) {
                    collapsingToolbarLayout.title = ""
                    collapsed = false
                }
            }
        })
    }

    /**
     * Refreshes mGallery by id. LOADING disables the follow layout and returns early. ERROR shows
     * the error and then enables the layout again. SUCCESS detaches the observer, swaps in the new
     * gallery, reruns setupFollowButton and enables the layout. A SUCCESS with null data returns
     * before the enable step.
     */
    private fun observeGallery() {
        val data = mViewModel.getGalleryById(mGallery.id)
        data.observe(activity, Observer { resource: Resource<Gallery>? ->
            val newGallery = resource?.data
            when (resource?.status ?: return@Observer) {
                ResourceStatus.LOADING -> {
                    val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
                    btnFollowLayout.isEnabled = false
                    return@Observer
                }
                ResourceStatus.ERROR -> {
                    showError(activity, resource.error as Throwable)
                }
                ResourceStatus.SUCCESS -> {
                    data.removeObservers(activity)
                    newGallery ?: return@Observer
                    mGallery = newGallery
                    setupFollowButton()
                }
            }
            val btnFollowLayout = findViewById<RelativeLayout>(R.id.btnFollowLayout)
            btnFollowLayout.isEnabled = true
        })
    }

    /**
     * Loads the paged media for the gallery. ERROR detaches the observer and shows the error.
     * SUCCESS hands the list to the adapter and switches between the grid and the empty state.
     */
    fun loadMedia() {
        val data = mViewModel.getMediaList(mGallery.id)
        data.observe(this, Observer { resource: Resource<PagedList<Media>>? ->
            val mediaList = resource?.data
            when (resource?.status ?: return@Observer) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    data.removeObservers(this)
                    showError(this, resource.error as Throwable)
                }
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS without a list keeps the observer attached, so it waits for a
                    // later emission.
                    mediaList ?: return@Observer
                    data.removeObservers(this)
                    listAdapter.submitList(mediaList)

                    listAdapter.notifyDataSetChanged()

                    // Hide and show empty states
                    if (listAdapter.itemCount == 0) {
                        // With zero items the grid is hidden and the empty-state block shows its
                        // title and subtitle without its image.
                        recycler_view.visibility = View.GONE
                        emptyState.visibility = View.VISIBLE
                        emptyStateImageView.visibility = View.GONE
                        emptyStateTitle.text = getString(R.string.empty_gallery_item_title)
                        emptyStateDesc.text = getString(R.string.empty_gallery_item_sub)
                    } else {
                        emptyState.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * The result code is not checked. Request 201 (media detail) reloads the media. Request 204
     * (edit screen) copies the returned title and description into mGallery and rebinds the views.
     * A 204 result without data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 201) {
            // Reload media after returning from the media detail screen
            loadMedia()
        } else if (requestCode == 204 && data != null ) {
            mGallery.title = data.getStringExtra("gallery_title")
            mGallery.description = data.getStringExtra("gallery_desc")
            bindGalleryViews()
        }
    }


    /**
     * The result must be set before super.onBackPressed finishes the activity; the hardware back
     * button, onSupportNavigateUp and the home menu item all route through here.
     */
    override fun onBackPressed() {
        setResultWithGallery()
        super.onBackPressed()
    }

    /**
     * The menu can be null, so the white tint on the share icon of action_menu is applied only
     * when a menu exists.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.galleries_item_drop_down_menu, menu)
        if (menu != null) {
            val drawable = getDrawable(R.drawable.ic_white_share)
            drawable.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
            menu.findItem(R.id.action_menu).icon = drawable
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home goes through onBackPressed and returns true. action_menu opens the popup anchored at
     * that item's view and then falls through to super, whose return value is used.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_menu -> {
                showPopupMenu(findViewById<View>(R.id.action_menu))
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
