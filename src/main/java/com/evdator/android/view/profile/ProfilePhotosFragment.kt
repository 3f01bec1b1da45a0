/*
 * Shows a user's media in a paged grid of justified rows and opens a detail screen when an item is
 * tapped. onViewCreated sets up the adapter and layout manager, reads the user id from the
 * arguments, wires pull-to-refresh and starts the first loadPhotos; each refresh calls loadPhotos
 * again. loadPhotos observes the view model's paged media until a SUCCESS or ERROR arrives, then
 * detaches and stops both spinners. On success it fills the list, or shows an empty state whose
 * wording differs between the logged-in user's own profile and someone else's. The user LiveData
 * behind that title is kept in a field so it can be released before it is observed again and when
 * the view is destroyed.
 */
package com.evdator.android.view.profile

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fivehundredpx.greedolayout.GreedoLayoutManager
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.Media
import com.evdator.android.repository.data.User
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.view.profile.adapter.MediaAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.fr_profile_photos.*

/**
 * Fragment that displays profile photos.
 */
class ProfilePhotosFragment : Fragment() {

    /** Whether the view has been created */
    private var viewCreated = false

    /** The photo recycler view adapter for displaying Media items */
    private lateinit var listAdapter : MediaAdapter

    // Obtained in onViewCreated from the hosting activity's ViewModelProviders and then injected,
    // so it is shared with anything else in that activity that asks for UserViewModel.
    private lateinit var viewModel: UserViewModel
    // Stays -1 until onViewCreated reads it from the arguments, and loadPhotos passes it unchanged
    // to the view model.
    private var userId = -1

    /** The user data currently observed for the empty state title */
    private var userLiveData: LiveData<User>? = null

    // Passes attachToRoot false because the fragment manager attaches the returned view itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_profile_photos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        // Without a host activity nothing here is initialized and no load starts.
        activity?.let {fragmentActivity ->

            // Initialize the view model
            viewModel = ViewModelProviders.of(fragmentActivity).get(UserViewModel::class.java)
            (fragmentActivity.application as App).appComponent.inject(viewModel)

            // Initialize the MediaAdapter
            val listener = object : MediaAdapter.MediaClickListener {
                // Starts the detail screen for the tapped item, passing its id under the "mediaId"
                // extra.
                override fun onMediaClick(item: Media) {
                    val intent = Intent(context, MediaDetailActivity::class.java).apply {
                        putExtra("mediaId", item.id)
                    }
                    context?.startActivity(intent)
                }

                override fun onMediaLongClick(item: Media) {
                    // Long clicks are ignored
                }
            }
            listAdapter = MediaAdapter(listener)

            // Initialize RecyclerView with GreedoLayoutManager
            val layoutManager = GreedoLayoutManager(listAdapter)
            // Caps how tall the layout manager may make any single row of photos.
            layoutManager.setMaxRowHeight(800)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = listAdapter
            // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
            // relayout of its parent when items change.
            recyclerView.setHasFixedSize(true)

            // Nothing is loaded without arguments; a missing user ID falls back to -1
            arguments?.let {
                userId = it.getInt("userId", -1)

                swipeLayout.setColorSchemeColors(
                    ContextCompat.getColor(fragmentActivity, R.color.colorPrimary)
                )

                swipeLayout.setOnRefreshListener(
                    ProfilePhotosRefreshListener(
                        fragmentActivity,
                        this
                    )
                )

                // Runs the first load; later loads come only from pull-to-refresh.
                loadPhotos()
            }
        }
    }

    /**
     * Loads user photos and handles photo asynchronous fetching and display
     */
    fun loadPhotos() {
        // Computed once per call and captured by the observer below; it is null when the fragment
        // has no activity, which is then treated as another user's profile.
        val currentUserId = activity?.let {
            UserSession.getLoggedInUserId(it)
        }

        // Only display photos when view is created
        if (viewCreated) {
            // The spinner stays visible through LOADING and is hidden only on SUCCESS or ERROR.
            progressBar.visibility = View.VISIBLE
            // Each call asks the view model for a new LiveData, so a refresh during an unfinished
            // load leaves the earlier observer attached until it reaches SUCCESS or ERROR.
            val data = viewModel.loadUserMedia(userId)
            data.observe(this, object : Observer<Resource<PagedList<Media>>> {
                override fun onChanged(resource: Resource<PagedList<Media>>?) {
                    // A null resource, or a LOADING status, is ignored, and the observer stays
                    // attached.
                    when (resource?.status ?: return) {
                        ResourceStatus.LOADING -> {

                        }
                        ResourceStatus.SUCCESS -> {
                            // Detaching on the first result keeps later emissions of this LiveData
                            // from running the list and empty-state logic again.
                            data.removeObservers(this@ProfilePhotosFragment)
                            // End refresh
                            swipeLayout.isRefreshing = false

                            progressBar.visibility = View.GONE

                            // If a successful resource has no data, the spinners are already
                            // stopped and the list keeps its previous contents.
                            val feed = resource.data ?: return

                            listAdapter.submitList(feed)

                            if (!feed.isEmpty()) {
                                // Hide empty state
                                emptyStateProfile.visibility = View.INVISIBLE
                            }
                            else {
                                emptyStateProfile.visibility = View.VISIBLE
                                // Display different messages depending on if this is a self profile or another
                                if (currentUserId == null || currentUserId != userId) {
                                    // Drops the observer from an earlier empty load, so repeated
                                    // refreshes don't leave several observers writing the same
                                    // title.
                                    userLiveData?.removeObservers(this@ProfilePhotosFragment)
                                    val userData = viewModel.getUser(userId)
                                    userLiveData = userData
                                    userData.observe(this@ProfilePhotosFragment, object : Observer<User> {
                                        override fun onChanged(user: User?) {
                                            // Fills the R.string.string_space format with the
                                            // user's full name and the title text; a null user or
                                            // a missing name part becomes an empty string.
                                            emptyStateTitle.text = (String.format(
                                    getString(R.string.string_space),
                                                "${user?.firstName ?: ""} ${user?.lastName ?: ""}",
                                                getString(R.string.other_profile_no_photos_empty_title)
                                            ))
                                            emptyStateDesc.text = getString(R.string.other_profile_no_photos_empty_desc)
                                            emptyStateImageView.setImageResource(R.drawable.icon_photo_gallery)
                                        }
                                    })
                                }
                                else {
                                    emptyStateTitle.text = getString(R.string.my_profile_no_photos_empty_title)
                                    emptyStateDesc.text = getString(R.string.my_profile_no_photos_empty_desc)
                                    emptyStateImageView.setImageResource(R.drawable.icon_photo_gallery)
                                }
                            }
                        }
                        ResourceStatus.ERROR -> {
                            data.removeObservers(this@ProfilePhotosFragment)
                            // End refresh
                            swipeLayout.isRefreshing = false

                            progressBar.visibility = View.GONE
                            showError(activity!!, resource.error as Throwable)
                        }
                    }
                }
            })
        }
    }

    // The user LiveData is observed with the fragment as its owner, which outlives the view.
    // Releasing it here keeps it from updating views that no longer exist.
    override fun onDestroyView() {
        super.onDestroyView()
        userLiveData?.removeObservers(this)
        userLiveData = null
    }

    // Forwards pull-to-refresh to the fragment's loadPhotos, which stops the refresh indicator
    // once that load succeeds or fails.
    class ProfilePhotosRefreshListener(private val activity: Activity,
                                       private val fragment: ProfilePhotosFragment)
        : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            fragment.loadPhotos()
        }
    }
}
