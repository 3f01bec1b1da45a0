/*
 * Shows the details of one media item, loaded by the id passed in the "mediaId" extra, and handles
 * liking, nominating, sharing, reporting and opening related screens. onCreate creates and injects
 * the view models, binds the layout, reads the id and wires the click streams; every onResume then
 * calls loadMedia. loadMedia observes MediaViewModel LiveData and, on success, stores the media,
 * puts it into the bound MediaDetailViewModel and builds the sizes, badges, keyword chips and
 * similar-photo sections, then starts observeUser to enable nomination. Each request observer
 * removes itself on its first ERROR or SUCCESS. When a like toggle has succeeded, going back
 * returns the new like state to the caller through setResultData.
 */
package com.evdator.android.view.mediadetail

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.PhotoDetailBinding
import com.evdator.android.network.UserSession
import com.evdator.android.viewmodel2.MediaDetailViewModel
import com.evdator.android.repository.data.Media
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.AwardType
import com.evdator.android.util.type.ImageSize
import com.evdator.android.view.marketplace.AddToGalleryActivity
import com.evdator.android.view.marketplace.CommentListActivity
import com.evdator.android.view.marketplace.LikedListActivity
import com.evdator.android.view.mediadetail.adapter.SimilarPhotosAdapter
import com.evdator.android.view.search.SearchResultActivity
import com.evdator.android.viewmodel.media.MediaViewModel
import com.evdator.android.viewmodel.profile.UserViewModel

import fisk.chipcloud.ChipCloud
import fisk.chipcloud.ChipCloudConfig
import fisk.chipcloud.ChipListener
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.ac_media_detail.*
import kotlinx.android.synthetic.main.ac_media_detail.view.*
import org.jetbrains.anko.alert

import java.util.concurrent.TimeUnit

/**
 * Request code checked in onActivityResult; an OK result with this code closes the screen.
 */
private const val REQUEST_ADD_GALLERY_IMAGE = 202

class MediaDetailActivity : AppCompatActivity() {

    /**
     * Source of the LiveData for details, similar photos, likes and nominations; created and
     * injected in onCreate before any use.
     */
    private lateinit var viewModel: MediaViewModel
    /**
     * Binding returned by setContentView; its root is used to reach the views that feed the RxView
     * click streams.
     */
    private lateinit var viewBinding: PhotoDetailBinding
    /**
     * Object bound to the layout; its media is replaced after each load and each successful like,
     * and is read to pick the next like state and the result extras.
     */
    private lateinit var dataBinding: MediaDetailViewModel

    private lateinit var listAdapter: SimilarPhotosAdapter

    /**
     * Set only after a successful like toggle; setResultData returns data only when this is true.
     */
    private var hasChanged = false

    /**
     * Subscription to like button clicks, kept so onDestroy can dispose it.
     */
    private var likeDisposable: Disposable? = null

    /**
     * Like count copied from each loaded media in loadMedia.
     */
    private var likeCount = 0

    /**
     * Nomination state of the loaded media; a nominate tap does nothing while it is true.
     */
    private var nominated = false

    private lateinit var userViewModel: UserViewModel

    /**
     * Owner id of the loaded media; while it is null, before the first load succeeds, the share
     * popup keeps its report row.
     */
    private var mediaUserId: Int? = null
    /**
     * Last loaded media; sharePhoto does nothing until a load has stored it.
     */
    private var media: Media? = null
    /**
     * Replaced in onCreate by the "mediaId" extra; a missing or non-Int extra leaves it null, and
     * then onResume loads nothing and the id-based click handlers do nothing.
     */
    private var mediaId: Int? = -1

    /**
     * Builds a new popup on every call with a share row and a report row; each row runs its action
     * and then dismisses the popup, and the report row is removed when the owner is the logged-in
     * user.
     */
    private fun createSharePopup(context: Context): PopupWindow {
        val mPopupWindow = PopupWindow(this@MediaDetailActivity)
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = layoutInflater.inflate(R.layout.layout_popup_share, null)
        val layoutShare = popupView.findViewById<View>(R.id.layout_share) as LinearLayout
        val layoutReport = popupView.findViewById<View>(R.id.layout_report) as LinearLayout

        layoutShare.setOnClickListener {
            sharePhoto()
            mPopupWindow.dismiss()
        }

        layoutReport.setOnClickListener {
            showReportSheet(context)
            mPopupWindow.dismiss()
        }

        // Copied to a local because a mutable property can't be smart cast to non-null.
        val userId = mediaUserId
        if (userId != null) {
            if (UserSession.getLoggedInUserId(context) == userId) {
                layoutReport.visibility = View.GONE
            }
        }

        // A focusable popup takes focus and key events such as back while shown.
        mPopupWindow.isFocusable = true
        mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.contentView = popupView

        return mPopupWindow
    }

    /**
     * The transparent background is set before showing; the -100 pixel vertical offset moves the
     * popup up so it overlaps the share button instead of hanging fully below it.
     */
    private fun showSharePopup(context: Context, v: View) {
        val mWindow = createSharePopup(context)
        mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mWindow.showAsDropDown(v, 0, -100)
        mWindow.update()
    }

    /**
     * Adds one row per entry in the media's price range: an info button and title on top, the
     * description beneath, and the price aligned to the end. A range of three entries adds three
     * rows.
     */
    private fun populateSizes(media: Media) {
        val sizesLayout = findViewById<LinearLayout>(R.id.sizesLayout)

        // onResume reloads the media each time, so this guard builds the rows only once; later
        // loads keep the rows from the first load.
        if (sizesLayout.childCount > 0) return

        val sizes = media.price
        // A null price or null range adds no rows.
        sizes?.range?.let { range ->
            for (it in range) {
                val mainLayout = LinearLayout(this)
                mainLayout.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 15
                }

                val sizeLayout = LinearLayout(this)
                sizeLayout.orientation = LinearLayout.VERTICAL

                val iconSizeLayout = LinearLayout(this)
                // The 20 dp icon size is converted to pixels so it scales with screen density; the
                // margins in this method are raw pixels.
                val imagePixel = AppUtils.dpToPx(20f, this)
                val imageParams = LinearLayout.LayoutParams(imagePixel, imagePixel).apply {
                    topMargin = 10
                }

                val imageView = ImageButton(this)
                imageView.layoutParams = imageParams
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setImageResource(R.drawable.ic_info_black_24dp)
                imageView.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(baseContext, R.color.colorSecondary))
                imageView.setBackgroundColor(Color.TRANSPARENT)

                // The info button matches this entry's size against the ImageSize values to pick a
                // title and description for the dialog.
                imageView.setOnClickListener { _ ->
                    var title = ""
                    var desc = ""

                    // A size that matches no ImageSize leaves title and desc empty, and the dialog
                    // then shows blank text.
                    when (it.size) {
                        ImageSize.Small.value -> {
                            title = getString(R.string.small)
                            desc = getString(R.string.small_desc)
                        }
                        ImageSize.Medium.value -> {
                            title = getString(R.string.medium)
                            desc = getString(R.string.medium_desc)
                        }
                        ImageSize.Large.value -> {
                            title = getString(R.string.large)
                            desc = getString(R.string.large_desc)
                        }
                        ImageSize.XLarge.value -> {
                            title = getString(R.string.xlarge)
                            desc = getString(R.string.xlarge_desc)
                        }
                        ImageSize.XXLarge.value -> {
                            title = getString(R.string.xxlarge)
                            desc = getString(R.string.xxlarge_desc)
                        }
                    }

                    alert(desc, title) {
                        positiveButton(R.string.ok) {}
                    }.show()
                }

                val nameLayout = TextView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = 20
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    text = it.title
                    setTextColor(ContextCompat.getColor(this.context, R.color.outerSpace))
                    setTypeface(null, Typeface.BOLD)
                }

                iconSizeLayout.addView(imageView)
                iconSizeLayout.addView(nameLayout)

                sizeLayout.addView(iconSizeLayout)

                val descLayout = TextView(this)
                descLayout.text = it.description
                descLayout.setTextColor(ContextCompat.getColor(this, R.color.oldLavender))
                sizeLayout.addView(descLayout)

                val priceLayout = LinearLayout(this)
                priceLayout.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                priceLayout.gravity = Gravity.END
                val priceText = TextView(this)
                // Price text comes from the string_space format resource with "SGD" and the price
                // as its two arguments.
                priceText.text = String.format(getString(R.string.string_space), "SGD", it.price.toString())
                priceText.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                priceText.setTextColor(ContextCompat.getColor(this,
                        R.color.outerSpace))
                priceText.setTypeface(null, Typeface.BOLD)
                priceLayout.addView(priceText)

                mainLayout.addView(sizeLayout)
                mainLayout.addView(priceLayout)

                // The same container checked at the top; each built row is appended in range
                // order.
                findViewById<LinearLayout>(R.id.sizesLayout).addView(mainLayout)
            }
        }
    }

    /**
     * Wires the add-to-gallery button only when the owner id is known; the launched screen gets
     * the logged-in user id and, when mediaId is set, the media id and owner id.
     */
    private fun setupAddToGallery(mediaUserId: Int?) {
        mediaUserId?.let { userId ->
            RxView.clicks(viewBinding.root.addToGalleryBtn)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(Consumer<Any> {
                        val currentUserId = UserSession.getLoggedInUserId(this@MediaDetailActivity)
                        val intent = Intent(this@MediaDetailActivity, AddToGalleryActivity::class.java)
                        intent.putExtra("USER_ID", currentUserId)
                        mediaId?.let {
                            intent.putExtra("MEDIA_ID", it)
                            intent.putExtra("mediaUserId", userId)
                        }
                        startActivity(intent)
                    })
        }
    }

    /**
     * Shows a bottom sheet with three report reasons; every one of them shows the report success
     * dialog and then dismisses the sheet.
     */
    private fun showReportSheet(context: Context) {
        val bottomSheetDialog = BottomSheetDialog(context)
        val reportBottomSheet = layoutInflater.inflate(R.layout.bottomsheet_report, null)
        bottomSheetDialog.setContentView(reportBottomSheet)
        bottomSheetDialog.show()

        val spamLayout = reportBottomSheet.findViewById<View>(R.id.spamLayout) as LinearLayout
        val offensiveLayout = reportBottomSheet.findViewById<View>(R.id.offensive_content_layout) as LinearLayout
        val copyrightLayout = reportBottomSheet.findViewById<View>(R.id.copy_right_layout) as LinearLayout

        spamLayout.setOnClickListener {
            showReportSuccess()
            bottomSheetDialog.dismiss()
        }

        offensiveLayout.setOnClickListener {
            showReportSuccess()
            bottomSheetDialog.dismiss()
        }

        copyrightLayout.setOnClickListener {
            showReportSuccess()
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * The badges card shows only when the list is non-null and non-empty; a null or empty list
     * hides it.
     */
    private fun showBadges(media: Media) {
        media.badges?.let {
            findViewById<CardView>(R.id.badgesCardView).apply {
                visibility = if (media.badges.size != 0) View.VISIBLE else View.GONE
            }
        }
                ?: run {
                    findViewById<CardView>(R.id.badgesCardView).visibility = View.GONE
                }

        // onResume reloads the media each time, so the badges of the last load are cleared first.
        findViewById<LinearLayout>(R.id.badgesCardViewContent).removeAllViews()
        // Starts false for the first badge and becomes true after it, so with three badges the top
        // margins are 0, 40 and 40 pixels.
        var isFirstLaunch = false
        media.badges?.let { badges ->
            for (it in badges) {
                // Each badge image gets a fixed 300 by 230 pixel box centred horizontally.
                val imgParam = LinearLayout.LayoutParams(300, 230)
                imgParam.gravity = Gravity.CENTER_HORIZONTAL

                // this would apply an indent padding for every item except first
                if (isFirstLaunch) {
                    imgParam.topMargin = 40
                }
                val imgView = ImageView(this)
                imgView.layoutParams = imgParam

                // The badge code picks a local drawable and a remote image for AppUtils.loadImage;
                // a code matching none of the three leaves the image view empty, though it is
                // still added.
                if (it.code == AwardType.Mission.value) {
                    AppUtils.loadImage(imgView,
                            R.drawable.icon_mission_winner,
                            "https://assets.example/mobile-assets/icon_mission_winner.png")
                } else if (it.code == AwardType.MissionConsolation.value) {
                    AppUtils.loadImage(imgView,
                            R.drawable.icon_mission_special,
                            "https://assets.example/mobile-assets/icon_mission_special.png")
                } else if (it.code == AwardType.EditorsPick.value) {
                    AppUtils.loadImage(imgView,
                            R.drawable.icon_editors_pick,
                            "https://assets.example/mobile-assets/icon_editors_pick.png")
                }
                // add the image to the parent layout
                findViewById<LinearLayout>(R.id.badgesCardViewContent)
                        .addView(imgView)

                // Editors' pick badges get no caption; every other badge gets its title in bold,
                // or empty text when the title is null.
                if (it.code != AwardType.EditorsPick.value) {
                    val textParam = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    textParam.topMargin = 10
                    textParam.gravity = Gravity.CENTER_HORIZONTAL
                    val txtView = TextView(this)
                    txtView.layoutParams = textParam
                    val text = it.title
                            ?: ""
                    txtView.text = text
                    txtView.setTypeface(null, Typeface.BOLD)
                    // add the text to the parent layout
                    findViewById<LinearLayout>(R.id.badgesCardViewContent)
                            .addView(txtView)
                }

                isFirstLaunch = true
            }
        }
    }

    /**
     * Builds single-select keyword chips from the media tags; tapping one opens a search for its
     * label. The card starts hidden and shows only when the tag list is non-empty.
     */
    private fun setupKeywords(media: Media) {
        val chipCloud = ChipCloudConfig()
                .selectMode(ChipCloud.SelectMode.single)
                .checkedChipColor(Color.parseColor("#ddaa00"))
                .checkedTextColor(Color.parseColor("#ffffff"))
                .uncheckedChipColor(Color.parseColor("#e0e0e0"))
                .uncheckedTextColor(Color.parseColor("#000000"))

        // The chips of the last load are cleared first, as onResume reloads the media each time.
        findViewById<FlexboxLayout>(R.id.flexbox_keywords).removeAllViews()
        val chipCloudLayout = ChipCloud(this,
                findViewById<FlexboxLayout>(R.id.flexbox_keywords), chipCloud)

        findViewById<CardView>(R.id.keywordsCardView).apply {
            visibility = View.GONE
        }
        media.tags?.let {
            findViewById<CardView>(R.id.keywordsCardView).apply {
                visibility = if (!it.isEmpty()) View.VISIBLE else View.GONE
            }
            chipCloudLayout.addChips(it)
        }
        chipCloudLayout.setListener(object : ChipListener {
            override fun chipCheckedChange(index: Int, checked: Boolean, userClick: Boolean) {
                if (checked) {
                    val title = chipCloudLayout.getLabel(index)

                    // The chip is deselected at once so it doesn't stay checked and tapping it
                    // again reports checked again.
                    chipCloudLayout.deselectIndex(index)

                    val resultIntent = Intent(this@MediaDetailActivity, SearchResultActivity::class.java).apply {
                        // The search screen gets section 0 and the tapped chip's label as its
                        // search term.
                        putExtra("section", 0)
                        putExtra("searchTerm", title)
                    }

                    startActivity(resultIntent)
                }
            }
        })
    }

    /**
     * Creates a fresh horizontal adapter on each load and keeps the card hidden until the list
     * arrives; stopScroll halts any fling before the adapter is swapped.
     */
    private fun setupSimilarPhotos(media: Media) {
        findViewById<RecyclerView>(R.id.similarPhotosRecyclerView).apply {
            stopScroll()

            layoutManager = LinearLayoutManager(this@MediaDetailActivity, LinearLayoutManager.HORIZONTAL, false)

            listAdapter = SimilarPhotosAdapter()
            adapter = listAdapter

            this@MediaDetailActivity.similarPhotosCardView.visibility = View.GONE
        }

        val data = viewModel.getSimilarList(media.id)
        // LOADING is ignored; the first ERROR or SUCCESS removes the observer so later emissions
        // don't run this again.
        data.observe(this, Observer {
            it?.status?.let { status ->
                when (status) {
                    ResourceStatus.LOADING -> Unit
                    ResourceStatus.ERROR -> {
                        data.removeObservers(this@MediaDetailActivity)
                        showError(this, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        data.removeObservers(this@MediaDetailActivity)
                        it.data?.let {
                            listAdapter.submitList(it)

                            // An empty result keeps the card hidden; any items show it.
                            similarPhotosCardView.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs on every resume. It hides the keyword and similar-photo cards until their data arrives,
     * then on success stores the media, shows the edit button to the owner only, sets up the
     * collapsing title and nomination state, builds the sections and assigns the media to the
     * binding last. It also subscribes the like button and starts observeUser.
     */
    private fun loadMedia(mediaId: Int) {
        keywordsCardView.visibility = View.GONE
        similarPhotosCardView.visibility = View.GONE

        val data = viewModel.fetchMediaDetails(mediaId)
        data.observe(this, Observer {
            it?.status?.let { status ->
                when (status) {
                    ResourceStatus.LOADING -> Unit
                    ResourceStatus.ERROR -> {
                        data.removeObservers(this@MediaDetailActivity)
                        showError(this, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        data.removeObservers(this@MediaDetailActivity)
                        it.data?.let { media ->

                            this@MediaDetailActivity.media = media

                            // The owner id is passed directly here, so this call doesn't depend on
                            // mediaUserId being set first.
                            setupAddToGallery(media.user?.id)

                            mediaUserId = media.user?.id
                            val userId = UserSession.getLoggedInUserId(this)

                            val user = media.user
                            val mediaFab = findViewById<FloatingActionButton>(R.id.btnEditFAB)
                            // The edit button is shown only when the media has a user and that
                            // user is the logged-in one.
                            if (user != null && user.id == userId) {
                                mediaFab.visibility = View.VISIBLE
                            } else {
                                mediaFab.visibility = View.GONE
                            }
                            // The scroll range is read on the first callback. A fully collapsed
                            // bar, where the offset equals minus the range, shows the media title;
                            // with a range of 300, an offset of -300 sums to 0 and sets the title,
                            // and a later offset of -120 clears it.
                            appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                                private var isShow = false
                                private var scrollRange = -1
                                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                                    if (scrollRange == -1) {
                                        scrollRange = appBarLayout.totalScrollRange
                                    }
                                    if (scrollRange + verticalOffset == 0) {
                                        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = media.title
                                        isShow = true
                                    } else if (isShow) {
                                        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = ""
                                        isShow = false
                                    }
                                }
                            })

                            likeCount = media.likeCount
                            nominated = media.isNominated
                            // Already nominated media gets a disabled grey button, the same look
                            // nominatePhoto gives after a successful nomination.
                            if (nominated) {
                                findViewById<Button>(R.id.txt_nominate_photos).text = resources.getString(R.string.nominated)
                                findViewById<Button>(R.id.txt_nominate_photos).setTextColor(ContextCompat.getColor(this, R.color.darkGray))
                                findViewById<Button>(R.id.txt_nominate_photos).isEnabled = false
                                findViewById<Button>(R.id.txt_nominate_photos).background = ContextCompat.getDrawable(this, R.drawable.background_white_corner_gray_rectangle)

                            }

                            populateSizes(media)
                            showBadges(media)
                            setupKeywords(media)
                            setupSimilarPhotos(media)

                            // Assigned last so the bound layout shows the new media once all
                            // sections have been built.
                            dataBinding.media = media
                        }
                    }
                }
            }
        })

        // Each accepted tap asks for the opposite of the bound media's isLiked, with null read as
        // not liked, so the first tap on such media requests a like. The button stays disabled
        // until the request ends either way; on success the returned media replaces the bound one
        // and hasChanged is set.
        likeDisposable = RxView.clicks(likeBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> {
                    val isLiked = !(dataBinding.media?.isLiked ?: false)
                    // The request and its observer are set up on the main thread, where LiveData
                    // observe has to be called.
                    runOnUiThread {
                        likeBtn.isEnabled = false

                        val data1 = viewModel.setMediaLiked(mediaId, isLiked)
                        data1.observe(this@MediaDetailActivity, Observer {
                            it?.status?.let { status ->
                                when (status) {
                                    ResourceStatus.LOADING -> Unit
                                    ResourceStatus.ERROR -> {
                                        data1.removeObservers(this@MediaDetailActivity)
                                        showError(this, it.error as Throwable)
                                        likeBtn.isEnabled = true
                                    }
                                    ResourceStatus.SUCCESS -> {
                                        data1.removeObservers(this@MediaDetailActivity)
                                        likeBtn.isEnabled = true
                                        it.data?.let { media ->
                                            hasChanged = true
                                            dataBinding.media = media
                                        }
                                    }
                                }
                            }
                        })
                    }
                })

        // Started after the media request so the nominate button is wired once the current user
        // loads.
        observeUser()
    }

    /**
     * Opens the comment list for this media with a comment count of 0.
     */
    private fun openCommentList(mediaId: Int) {
        val intent = Intent(this@MediaDetailActivity, CommentListActivity::class.java)
        intent.putExtra("MEDIA_ID", mediaId)
        intent.putExtra("commentCount", 0)
        startActivity(intent)
    }

    /**
     * Does nothing without a media id; an error shows a toast, and success disables and greys the
     * nominate button.
     */
    private fun nominatePhoto() {
        mediaId?.let { id ->
            val data = viewModel.nominateMedia(id)
            data.observe(this@MediaDetailActivity, Observer {
                it?.status?.let { status ->
                    when (status) {
                        ResourceStatus.LOADING -> Unit
                        ResourceStatus.ERROR -> {
                            data.removeObservers(this@MediaDetailActivity)
                            Toast.makeText(this@MediaDetailActivity, resources.getString(R.string.nominated_error), Toast.LENGTH_SHORT).show()
                        }
                        ResourceStatus.SUCCESS -> {
                            data.removeObservers(this@MediaDetailActivity)
                            findViewById<Button>(R.id.txt_nominate_photos).text = resources.getString(R.string.nominated)
                            findViewById<Button>(R.id.txt_nominate_photos).isEnabled = false
                            findViewById<Button>(R.id.txt_nominate_photos).setTextColor(ContextCompat.getColor(this, R.color.darkGray))
                            findViewById<Button>(R.id.txt_nominate_photos).background = ContextCompat.getDrawable(this, R.drawable.background_white_corner_gray_rectangle)

                        }
                    }
                }
            })
        }
    }

    /**
     * Goes through onBackPressed so the result extras get set before the screen closes.
     */
    private fun goBack() {
        onBackPressed()
    }

    /**
     * Opens the full image viewer for the current id; without an id nothing opens.
     */
    private fun openImageViewer() {
        mediaId?.let {
            val intent = Intent(this@MediaDetailActivity, ImageViewActivity::class.java)
            intent.putExtra("mediaId", it)
            startActivity(intent)
        }
    }

    /**
     * Finishes directly, without going through setResultData.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Only an OK result for the gallery request code closes this screen; other results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ADD_GALLERY_IMAGE && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * The result must be set before super finishes the activity, or the caller would not receive
     * it.
     */
    override fun onBackPressed() {
        setResultData()
        super.onBackPressed()
    }

    /**
     * The view models are created and injected before the layout is bound, and the edit button
     * starts hidden until a load shows it is the owner's media. The id is read here and the media
     * itself loads in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(MediaViewModel::class.java)
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(userViewModel)
        (application as App).appComponent.inject(this)

        viewBinding = DataBindingUtil.setContentView(this, R.layout.ac_media_detail)
        dataBinding = MediaDetailViewModel(this)
        viewBinding.setViewModel(dataBinding)

        val btnEdit = findViewById<View>(R.id.btnEditFAB) as FloatingActionButton
        btnEdit.visibility = View.GONE

        findViewById<ImageButton>(R.id.btnEditorialInfo).setOnClickListener {
            alert(R.string.editorialInfo, R.string.editorial) {
                positiveButton(R.string.ok) {}
            }.show()
        }

        findViewById<ImageButton>(R.id.btnCommercialInfo).setOnClickListener {
            alert(R.string.commercialInfo, R.string.commercial) {
                positiveButton(R.string.ok) {}
            }.show()
        }

        val intent = intent
        // A safe cast, so an extra of another type gives null instead of throwing.
        mediaId = intent.extras.get("mediaId") as? Int

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
        }

        // Share taps are throttled like the others and open the popup only when a media id is set.
        RxView.clicks(viewBinding.root.img_share)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> {
                    mediaId?.let {
                        showSharePopup(this@MediaDetailActivity, viewBinding.root.img_share)
                    }
                })

        // Both the comment button and the comment count open the same comment list.
        RxView.clicks(viewBinding.root.commentBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> {
                    mediaId?.let { openCommentList(it) }
                })
        RxView.clicks(viewBinding.root.numComments)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> {
                    mediaId?.let { openCommentList(it) }
                })

        // Opens the list of users who liked this media, only when a media id is set.
        RxView.clicks(viewBinding.root.numLikes)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> {
                    val intent = Intent(this, LikedListActivity::class.java)
                    mediaId?.let {
                        intent.putExtra("MEDIA_ID", it)
                        startActivity(intent)
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.media_detail_menu, menu)
        return true
    }

    /**
     * Disposes the like subscription when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        likeDisposable?.dispose()
    }

    /**
     * Back goes through goBack so the result is set; expand opens the image viewer. Every item is
     * reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> goBack()
            R.id.action_expand -> openImageViewer()
        }
        return true
    }

    /**
     * Reloading on each resume refreshes the media after returning from comments, the gallery or
     * other screens.
     */
    override fun onResume() {
        super.onResume()

        mediaId?.let { loadMedia(it) }
    }

    /**
     * Loads the current user once and, on success, wires the nominate button using that snapshot.
     * A daily balance above 0 on media not yet nominated asks for confirmation, showing the
     * balance, and Yes calls nominatePhoto. A balance of 0 or null shows the same message with 0
     * and only OK. With a balance of 2, the dialog shows 2; the balance isn't reduced locally
     * after nominating.
     */
    private fun observeUser() {
        val data = userViewModel.currentUser
        data.observe(this, Observer {
            it?.status?.let { status ->
                when (status) {
                    ResourceStatus.LOADING -> Unit
                    ResourceStatus.ERROR -> {
                        data.removeObservers(this@MediaDetailActivity)
                        showError(this, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        data.removeObservers(this@MediaDetailActivity)
                        it.data?.let { user ->
                            RxView.clicks(viewBinding.root.txt_nominate_photos)
                                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                                    .subscribe(Consumer<Any> {
                                        val dialog: AlertDialog

                                        if ((user.stats?.dailyNominationBalance ?: 0) > 0) {
                                            // Exits only this click handler, so nothing is shown
                                            // for already nominated media.
                                            if (nominated) return@Consumer

                                            dialog = alert(String.format(getString(R.string.nomination_left_dialog), user.stats?.dailyNominationBalance
                                                    ?: return@Consumer), getString(R.string.nomination_this_photo)) {
                                                positiveButton(R.string.yes) {
                                                    nominatePhoto()
                                                }
                                                negativeButton(R.string.no) { }
                                            }.build() as AlertDialog
                                        } else {
                                            dialog = alert(String.format(getString(R.string.nomination_left_dialog), user.stats?.dailyNominationBalance
                                                    ?: 0), getString(R.string.nomination_this_photo)) {
                                                positiveButton(R.string.ok) {}
                                            }.build() as AlertDialog
                                        }

                                        // Back and outside taps can't close the dialog; one of its
                                        // buttons has to be pressed.
                                        dialog.setCancelable(false)
                                        dialog.setCanceledOnTouchOutside(false)
                                        dialog.show()
                                    })
                        }
                    }
                }
            }
        })
    }

    /**
     * Shares the photo URL from AppUtils.photoUrl as plain text through the system chooser; before
     * a load has stored the media it does nothing.
     */
    private fun sharePhoto() {
        media?.let {
            val imageUrl = AppUtils.photoUrl(it)
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, imageUrl)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_link)))
        }
    }

    /**
     * Shows a custom success dialog that back can't cancel; only its OK text closes it.
     */
    private fun showReportSuccess() {
        val successDialog = MaterialDialog.Builder(this)
                .customView(R.layout.dialog_report_success, false)
                .show()

        successDialog.setCancelable(false)

        val okBtn = successDialog.findViewById(R.id.txt_ok) as TextView
        okBtn.setOnClickListener {
            successDialog.dismiss()
        }
    }

    /**
     * Returns the media id, liked flag and like count only after a successful like toggle, with
     * false and 0 used when the bound media is null; otherwise no result is set.
     */
    private fun setResultData() {
        if (hasChanged) {
            val intent = Intent()

            intent.putExtra("mediaId", mediaId)

            intent.putExtra("mediaIsLiked", dataBinding?.media?.isLiked
                    ?: false)
            intent.putExtra("mediaLikeCount", dataBinding?.media?.likeCount
                    ?: 0)

            setResult(Activity.RESULT_OK, intent)
        }
    }
}
