/*
 * Shows the logged-in user's media that is still under review as a paged list with a pinned
 * header, pull-to-refresh, a progress bar and an empty state. onViewCreated gets the
 * activity-scoped UserViewModel, injects it, and wires up the RecyclerView, adapter, header
 * decoration and refresh listener. onResume and every swipe call loadReviews, which asks the view
 * model for the media and attaches a ReviewObserver to the returned LiveData. The observer drives
 * the spinners from the resource status, detaches on SUCCESS or ERROR, and passes the list to the
 * adapter. loadReviews relies on viewModel, so it must not run before onViewCreated has set it.
 */
package com.evdator.android.view.manage

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Media
import com.evdator.android.network.UserSession
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.ShadowItemDecoration
import com.evdator.android.view.manage.adapter.LicensedMediaAdapter
import com.evdator.android.viewmodel.profile.UserViewModel

class InReviewFragment : Fragment() {

    /**
     * Assigned only in onViewCreated and only when an activity is attached; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UserViewModel

    /**
     * Nullable so that a result arriving before onViewCreated builds the adapter is skipped
     * instead of crashing.
     */
    private var adapter: LicensedMediaAdapter? = null

    /**
     * Keeps the LiveData it observes so that it can unsubscribe itself once a final status
     * arrives; removeObservers drops every observer the fragment registered on that LiveData, not
     * just this one.
     */
    private class ReviewObserver(private val data: LiveData<*>, private val fragment: InReviewFragment) : Observer<Resource<PagedList<Media>>> {

        override fun onChanged(resource: Resource<PagedList<Media>>?) {
            val listMedia = when (resource?.status) {
                ResourceStatus.SUCCESS -> {
                    // Detaching after a final result means later emissions are ignored; a fresh
                    // load only happens when loadReviews attaches a new observer.
                    data.removeObservers(fragment)
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    resource.data
                }
                ResourceStatus.ERROR -> {
                    data.removeObservers(fragment)
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    fragment.view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                    null
                }
                // LOADING leaves the observer attached so it still receives the SUCCESS or ERROR
                // that follows.
                ResourceStatus.LOADING -> {
                    fragment.view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.VISIBLE
                    null
                }
                null -> {
                    null
                }
            }

            // Only SUCCESS yields a non-null list; a SUCCESS with null data just stops the refresh
            // spinner and leaves the progress bar unchanged.
            listMedia?.let { list ->
                fragment.view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                fragment.adapter?.submitList(list)


                // An empty result shows the shared empty-state view filled with review-specific
                // icon and text; otherwise it is hidden with INVISIBLE, which keeps its layout
                // space.
                if (list.size == 0 || list.isEmpty()) {
                    fragment.view!!.findViewById<View>(R.id.emptyStateReview).visibility = View.VISIBLE
                    fragment.view!!.findViewById<ImageView>(R.id.emptyStateImageView).setImageResource(R.drawable.icon_photo_gallery)
                    fragment.view!!.findViewById<TextView>(R.id.emptyStateTitle).text = fragment.getString(R.string.empty_in_review_photo_title)
                    fragment.view!!.findViewById<TextView>(R.id.emptyStateDesc).text = fragment.getString(R.string.empty_in_review_photo_desc)

                } else {
                    fragment.view!!.findViewById<View>(R.id.emptyStateReview).visibility = View.INVISIBLE

                }
            }

        }

    }

    private fun loadReviews() {
        context?.let { nonNullContext ->
            val userId = UserSession.getLoggedInUserId(nonNullContext)

            val injection = viewModel.getUserMedia(userId, listOf("h"), listOf("inserted_at", "desc"))
            // Using the fragment as lifecycle owner delivers results only while the fragment is
            // started.
            injection.observe(this, ReviewObserver(injection, this))

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_in_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {

            // Scoped to the activity, so other fragments of the same activity share this instance.
            viewModel = ViewModelProviders.of(it).get(UserViewModel::class.java)

            (it.application as App).appComponent.inject(viewModel)


            view.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
            adapter = LicensedMediaAdapter()
            view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

            // Inflated without a parent because it is not added to the hierarchy; it is filled
            // with text and handed to the item decoration.
            val pinnedHeader = layoutInflater.inflate(R.layout.com_in_review_photo_text_item, null)
            pinnedHeader.findViewById<TextView>(R.id.header_title_textview).text = getString(R.string.these_photos_are_pending_review)
            pinnedHeader.findViewById<TextView>(R.id.sub_title_textview).text = getString(R.string.our_curators_are_currently_looking_through_your_photos)

            val decoration = ShadowItemDecoration(pinnedHeader, false, 1f, 0f, 1)
            view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)

            view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setColorSchemeColors(
                    ContextCompat.getColor(it, R.color.colorPrimary)
            )

            // A swipe starts a new load, whose observer clears the refresh spinner on SUCCESS or
            // ERROR.
            view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { loadReviews() }

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list when the user returns to this screen.
        loadReviews()
    }

}
