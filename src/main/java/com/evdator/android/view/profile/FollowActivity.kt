/*
 * Shows a paged list of the users who follow, or are followed by, the user whose id arrives in the
 * launching intent, with the choice taken from an "isFollowing" extra. onCreate builds the
 * RecyclerView, a FollowAdapter that shares the activity's UserViewModel, and swipe-to-refresh,
 * then calls loadUsers. loadUsers asks the view model for LiveData and attaches one of two nested
 * observers. On the first ERROR or SUCCESS, each observer detaches from that LiveData, stops the
 * refresh spinner, gives the PagedList to the activity's adapter and sets the empty-state views.
 * onActivityResult passes follow-state changes returned for request code 203 back into the
 * adapter.
 */
package com.evdator.android.view.profile

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.User
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.profile.adapter.FollowAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import de.hdodenhof.circleimageview.CircleImageView

class FollowActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before loadUsers first runs; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var viewModel: UserViewModel
    /**
     * The observers reach this through activity.adapter?, so while it is null their submitList
     * calls are skipped.
     */
    private var adapter: FollowAdapter? = null

    /**
     * Runs once from onCreate and again on every swipe refresh. Each run reads the extras again,
     * fetches new LiveData from the view model and registers a new observer on it.
     */
    private fun loadUsers() {
        // The safe cast gives null when the extra is missing or not an Int. userId?.let then skips
        // the whole load, so no title is set and the list stays empty.
        val userId: Int? = intent.extras.get("userId") as? Int
        // Only an explicit true selects followings; a missing or false extra falls through to the
        // followers branch.
        val isFollowing: Boolean? = intent.extras.get("isFollowing") as? Boolean
        // Compared with userId in the observers to choose between own-profile and other-profile
        // empty-state wording.
        val signedInUserId = UserSession.getLoggedInUserId(this)
        userId?.let {
            if (isFollowing == true) { // show followings
                setTitle(getString(R.string.followings))
                // Observing with the activity as lifecycle owner means updates arrive only while
                // the activity is started, and the observer is dropped when the activity is
                // destroyed.
                val data = viewModel.loadFollowing(it)
                data.observe(
                    this,
                    FollowingObserver<User>(
                        data,
                        this,
                        isFollowing,
                        signedInUserId,
                        userId
                    )
                )
            } else { // show followers
                setTitle(getString(R.string.followers))
                // The followers path mirrors the followings path but uses loadFollowers and
                // FollowersObserver.
                val data = viewModel.loadFollowers(it)
                data.observe(
                    this,
                    FollowersObserver<User>(
                        data,
                        this,
                        isFollowing,
                        signedInUserId,
                        userId
                    )
                )
            }
        }
    }

    /**
     * The toolbar up arrow closes this screen. It is enabled by setDisplayHomeAsUpEnabled at the
     * end of onCreate.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Handles the Resource stream returned by loadFollowing. It holds the activity so it can reach
     * its views and its private adapter.
     */
    class FollowingObserver<T>(
        val data: LiveData<*>,
        val activity: FollowActivity,
        val isFollowing: Boolean?,
        val signedInUserId: Int,
        val userId: Int?
    ) : Observer<Resource<PagedList<User>>> {
        /**
         * A null resource or a null status is ignored. LOADING changes nothing, so the spinner
         * keeps its current state.
         */
        override fun onChanged(resourceResource: Resource<PagedList<User>>?) {
            resourceResource?.let {
                when (it.status ?: return) {
                    ResourceStatus.LOADING -> { // you can handle loading state too
                    }
                    ResourceStatus.ERROR -> {
                        // Removes every observer this activity registered on this LiveData, so
                        // each load gives one UI update. A refresh gets new LiveData through
                        // loadUsers.
                        data.removeObservers(activity)
                        activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(
                            false
                        )
                        showError(activity, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        data.removeObservers(activity)
                        // Inside run, this is the PagedList. A SUCCESS with null data leaves all
                        // views, including the spinner, unchanged.
                        it.data?.run {
                            activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(
                                false
                            )
                            activity.adapter?.submitList(this)
                            // On every success the plain empty image is hidden and the round one
                            // is shown, before the code decides whether the empty-state block
                            // appears.
                            activity.findViewById<ImageView>(R.id.emptyStateImageView)
                                .setVisibility(View.GONE)
                            activity.findViewById<CircleImageView>(R.id.emptyStateRoundedImageView)
                                .setVisibility(View.VISIBLE)
                            // Example: if the signed-in id is 7 and the profile id is 7, the
                            // own-profile title and description are used. If the profile id is 9,
                            // only the other-profile title is set.
                            if (userId != null && signedInUserId == userId) {
                                // user is current signed in user
                                if (this.isEmpty() || this.size == 0) {
                                    // For an empty list, the empty-state block is shown with the
                                    // profile_empty picture and the own-profile texts.
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.VISIBLE)
                                    activity.findViewById<CircleImageView>(R.id.emptyStateRoundedImageView)
                                        .setImageResource(R.drawable.profile_empty)
                                    activity.findViewById<TextView>(R.id.emptyStateTitle)
                                        .setText(
                                            activity.getString(R.string.my_profile_no_following_empty_title)
                                        )
                                    activity.findViewById<TextView>(R.id.emptyStateDesc)
                                        .setText(
                                            activity.getString(R.string.my_profile_no_following_empty_desc)
                                        )
                                } else {
                                    // INVISIBLE hides the block but keeps its layout space.
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.INVISIBLE)
                                }
                            } else {
                                // For another user's profile only the title is set, so
                                // emptyStateDesc keeps the text it already had from the layout or
                                // an earlier update.
                                if (this.isEmpty() || this.size == 0) {
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.VISIBLE)
                                    activity.findViewById<CircleImageView>(R.id.emptyStateRoundedImageView)
                                        .setImageResource(R.drawable.profile_empty)
                                    activity.findViewById<TextView>(R.id.emptyStateTitle)
                                        .setText(
                                            activity.getString(R.string.other_Profile_no_following_empty_title)
                                        )
                                } else {
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.INVISIBLE)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the Resource stream returned by loadFollowers. It follows the same steps as
     * FollowingObserver but uses the followers strings and calls notifyDataSetChanged after
     * submitting the list.
     */
    class FollowersObserver<T>(
        val data: LiveData<*>,
        val activity: FollowActivity,
        val isFollowing: Boolean?,
        val signedInUserId: Int,
        val userId: Int?
    ) : Observer<Resource<PagedList<User>>> {
        override fun onChanged(resourceResource: Resource<PagedList<User>>?) {
            resourceResource?.let {
                when (it.status ?: return) {
                    ResourceStatus.LOADING -> { // you can handle loading state too
                    }
                    ResourceStatus.ERROR -> {
                        // As in the followings observer, detaching here makes each load a single
                        // update; a refresh registers a new observer.
                        data.removeObservers(activity)
                        activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(
                            false
                        )
                        showError(activity, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        data.removeObservers(activity)
                        it.data?.run {
                            activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(
                                false
                            )
                            activity.adapter?.submitList(this)
                            // Forces every visible row to rebind after the new list is submitted.
                            activity.adapter?.notifyDataSetChanged()
                            activity.findViewById<ImageView>(R.id.emptyStateImageView)
                                .setVisibility(View.GONE)
                            activity.findViewById<CircleImageView>(R.id.emptyStateRoundedImageView)
                                .setVisibility(View.VISIBLE)
                            // Same own-profile versus other-profile split as above: matching ids
                            // use the "my_profile" followers texts.
                            if (userId != null && signedInUserId == userId) {
                                // user is current signed in user
                                if (this.isEmpty() || this.size == 0) {
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.VISIBLE)
                                    activity.findViewById<CircleImageView>(R.id.emptyStateRoundedImageView)
                                        .setImageResource(R.drawable.profile_empty)
                                    activity.findViewById<TextView>(R.id.emptyStateTitle)
                                        .setText(
                                            activity.getString(R.string.my_profile_no_followers_empty_title)
                                        )
                                    activity.findViewById<TextView>(R.id.emptyStateDesc)
                                        .setText(
                                            activity.getString(R.string.my_profile_no_followers_empty_desc)
                                        )
                                } else {
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.INVISIBLE)
                                }
                            } else {
                                // For another user's profile only the title changes here; the
                                // description is left as it was.
                                if (this.isEmpty() || this.size == 0) {
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.VISIBLE)
                                    activity.findViewById<CircleImageView>(R.id.emptyStateRoundedImageView)
                                        .setImageResource(R.drawable.profile_empty)
                                    activity.findViewById<TextView>(R.id.emptyStateTitle)
                                        .setText(
                                            activity.getString(R.string.other_Profile_no_followers_empty_title)
                                        )
                                } else {
                                    activity.findViewById<View>(R.id.emptyStateFollow)
                                        .setVisibility(View.INVISIBLE)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the outcome of a screen started for request code 203 and updates the follow state
     * of one row without reloading the list.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a RESULT_OK result with a non-null intent for code 203 is applied; anything else is
        // ignored.
        if (requestCode == 203 && resultCode == RESULT_OK && data != null) {
            // A missing "userId" extra gives -1, and a missing "isFollowed" extra gives false.
            // Both values are passed on to the adapter unchanged.
            val userId: Int = data.getIntExtra("userId", -1)
            val isFollowed: Boolean = data.getBooleanExtra("isFollowed", false)
            adapter?.updateFollowState(userId, isFollowed)
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById call, and the view model must
     * exist and be injected before the adapter or loadUsers use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_follow)
        viewModel =
            ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).getAppComponent().inject(viewModel)
        // The same RecyclerView is looked up for each setting; it gets a vertical linear layout.
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        // Created before loadUsers so the observers' submitList calls have an adapter to reach.
        adapter = FollowAdapter(viewModel, this)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        // The refresh spinner uses the app's primary color.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        // Pulling down reloads the list. The observers turn the spinner off when the load succeeds
        // or fails.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { loadUsers() }
        // First load for the id passed in the intent.
        loadUsers()
        // Shows the up arrow that onSupportNavigateUp handles by finishing the activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
