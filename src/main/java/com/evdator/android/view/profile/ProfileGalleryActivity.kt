/*
 * Shows a paged list of one user's galleries under one of three feed filters, picked from an
 * integer "section" extra. onCreate reads the extras, injects the view model, and wires
 * swipe-to-refresh and the adapter before it starts the first load. loadGalleries observes the
 * view model's LiveData and stops watching it at the first ERROR or SUCCESS. On success it submits
 * the list and shows empty-state texts, which differ between the signed-in user's own profile and
 * someone else's. Tapping a gallery opens GalleriesItemListActivity for result 204, and
 * onActivityResult either patches that one gallery from the returned JSON or reloads everything.
 */
package com.evdator.android.view.profile

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.Gson
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.Gallery
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.FeedFilter
import com.evdator.android.view.gallery.GalleriesItemListActivity
import com.evdator.android.view.profile.adapter.GalleryAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.com_recyclerview_list.*

class ProfileGalleryActivity() : AppCompatActivity() {

    // toGalleriesType compares the "section" extra against these values, so callers must put 0, 1
    // or 2 in that extra.
    enum class GalleryType(val value: Int) {
        DefaultGallery(0), CuratedGallery(1), FollowingGallery(2)
    }

    private lateinit var viewModel: UserViewModel
    private lateinit var listAdapter: GalleryAdapter
    // Keeps the raw extra, which defaults to 0 and so to FeedFilter.Default.
    private var section = 0
    private var userId = 0
    private lateinit var userFullName: String
    // Set once in onCreate; swipe refresh and onActivityResult both reload with this filter.
    private lateinit var profileGalleriesType: FeedFilter

    // Each call asks the view model for a fresh LiveData and attaches a new observer bound to this
    // activity's lifecycle.
    private fun loadGalleries(userId: Int, profileGalleriesType: FeedFilter) {
        val liveData = viewModel.getUserGalleries(userId, profileGalleriesType)

        liveData.observe(this, Observer<Resource<PagedList<Gallery>>> {

            // A null resource ends the callback with nothing changed, and LOADING leaves the
            // refresh spinner as it is.
            when (it?.status ?: return@Observer) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    swipeLayout.isRefreshing = false

                    // Detaching here means this LiveData is handled once; any further reload goes
                    // through another call to loadGalleries.
                    liveData.removeObservers(this)

                    showError(this@ProfileGalleryActivity, it?.error as Throwable)
                }
                ResourceStatus.SUCCESS -> {
                    swipeLayout.isRefreshing = false

                    liveData.removeObservers(this)

                    // If the data is null, the spinner has already stopped and the observer is
                    // gone, so the list and empty state keep their previous contents.
                    val galleries = it?.data ?: return@Observer

                    listAdapter.submitList(galleries)
                    // Forces every visible row to rebind after the new list is submitted.
                    listAdapter.notifyDataSetChanged()

                    // INVISIBLE in the else branch hides the empty-state view while it keeps its
                    // layout space.
                    if (galleries.isNullOrEmpty() || galleries.size == 0) {
                        empty_state.visibility = View.VISIBLE

                        emptyStateImageView.setImageResource(R.drawable.icon_photo_gallery)

                        // The signed-in user's own profile gets different empty-state texts
                        if (UserSession.getLoggedInUserId(this@ProfileGalleryActivity) == userId) {

                            // toGalleriesType only yields these three filters, so the empty else
                            // branch is not reached from this activity's own calls.
                            when (profileGalleriesType) {
                                FeedFilter.Default -> {
                                    emptyStateTitle.text = getString(R.string.empty_profile_gallery_photos_title)
                                    emptyStateDesc.text = getString(R.string.empty_profile_gallery_search_desc)
                                }
                                FeedFilter.Curated -> {
                                    emptyStateTitle.text = getString(R.string.empty_profile_curated_gallery_photos_title)
                                    emptyStateDesc.text = getString(R.string.empty_profile_curated_gallery_search_desc)
                                }
                                FeedFilter.Following -> {
                                    emptyStateTitle.text = getString(R.string.empty_follow_gallery_photos_title)
                                    emptyStateDesc.text = getString(R.string.empty_follow_gallery_search_desc)
                                }
                                else -> {
                                }
                            }

                        } else {

                            when (profileGalleriesType) {
                                FeedFilter.Default -> {
                                    // For another user's profile, the title strings are format
                                    // patterns filled with userFullName from the launching intent.
                                    emptyStateTitle.text = java.lang.String.format(getString(R.string.empty_profile_gallery_photos_title_other), userFullName)
                                    emptyStateDesc.text = getString(R.string.empty_profile_gallery_search_desc_other)
                                }
                                FeedFilter.Curated -> {
                                    emptyStateTitle.text = java.lang.String.format(getString(R.string.empty_profile_curated_gallery_photos_title_other), userFullName)
                                    emptyStateDesc.text = getString(R.string.empty_profile_curated_gallery_search_desc_other)
                                }
                                FeedFilter.Following -> {
                                    emptyStateTitle.text = java.lang.String.format(getString(R.string.empty_follow_gallery_photos_title_other), userFullName)
                                    emptyStateDesc.text = getString(R.string.empty_follow_gallery_search_desc_other)
                                }
                                else -> {
                                }
                            }
                        }
                    } else {
                        empty_state.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    // viewModel must be injected and listAdapter assigned before loadGalleries runs, because the
    // observer uses both.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_recyclerview_list)

        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        // The application's component injects the view model's dependencies, despite the local
        // name.
        val userRepository = (application as App).appComponent
        userRepository.inject(viewModel)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // A missing userId or section falls back to 0, so a missing section shows the Default
        // filter.
        userId = intent.getIntExtra("userId", 0)
        userFullName = intent.getStringExtra("userFullName")
        section = intent.getIntExtra("section", 0)
        profileGalleriesType = toGalleriesType(section)

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this@ProfileGalleryActivity, R.color.colorPrimary))
        // Pull-to-refresh reloads with the same user and filter; the spinner is turned off in the
        // observer on ERROR or SUCCESS.
        swipeLayout.setOnRefreshListener {
            loadGalleries(userId, this.profileGalleriesType)
        }

        listAdapter =
                GalleryAdapter(profileGalleriesType, this, object : GalleryAdapter.ItemClickListener {
                    // The tapped gallery travels as JSON, and request code 204 must match the
                    // check in onActivityResult.
                    override fun onItemClick(item: Gallery) {
                        val intent = Intent(this@ProfileGalleryActivity, GalleriesItemListActivity::class.java)
                        intent.putExtra("gallery", AppUtils.toJson(item))
                        startActivityForResult(intent, 204)
                    }
                })

        recyclerView.adapter = listAdapter

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        val title = intent.extras!!.get("title") as String
        setTitle(title)

        // toGalleriesType(section) gives the same filter already stored in profileGalleriesType.
        loadGalleries(userId, toGalleriesType(section))
    }

    // For example, section 1 gives Curated and 2 gives Following, while 0 or any unknown value
    // such as 7 falls back to Default.
    private fun toGalleriesType(section: Int): FeedFilter {
        return when (section) {
            GalleryType.DefaultGallery.value -> FeedFilter.Default
            GalleryType.CuratedGallery.value -> FeedFilter.Curated
            GalleryType.FollowingGallery.value -> FeedFilter.Following
            else -> FeedFilter.Default
        }
    }

    // The toolbar's up arrow behaves like the back button.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // RESULT_OK with data parses the returned gallery with Gson and replaces only that item in the
    // adapter. RESULT_OK without data, or RESULT_CANCELED, reloads the whole list, and any other
    // result code is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 204) {

            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    loadGalleries(userId, profileGalleriesType)
                    return
                }
                val gallery = Gson().fromJson(intent.getStringExtra("gallery"), Gallery::class.java)
                listAdapter.updateGallery(gallery)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                loadGalleries(userId, profileGalleriesType)
            }
        }
    }
}
