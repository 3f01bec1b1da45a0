/*
 * Shows the missions whose contest status is closed in a swipe-to-refresh list, with a progress
 * bar and an empty-state panel. onViewCreated gets the activity-scoped MissionViewModel, builds
 * the RecyclerView and adapter, and starts the first load; each swipe starts another. A load
 * observes the LiveData returned by the view model and switches the spinners by resource status.
 * On SUCCESS it also hands the missions to the adapter. Each observer removes itself once ERROR or
 * SUCCESS arrives, so it handles one final result.
 */
package com.evdator.android.view.mission

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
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
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.ContestStatus
import com.evdator.android.view.mission.adapter.MissionAdapter
import com.evdator.android.viewmodel.mission.MissionViewModel

/**
 * Returns the fragment's root view, or throws IllegalStateException while it is null, which is
 * before onCreateView returns or after the view is destroyed.
 */
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

class ClosedMissionFragment : Fragment() {

    // Set in onViewCreated only when an activity is attached; observeMissions reads it, so it must
    // run after that.
    private lateinit var viewModel: MissionViewModel
    private var adapter: MissionAdapter? = null

    // Starts one load of closed missions and binds its result to the views; the refresh listener
    // calls it again, adding a fresh observer each time.
    private fun observeMissions() {
        val data = viewModel.loadMissionsByType(ContestStatus.Closed.value)
        data.observe(this, Observer { it ->
            it?.status ?: return@Observer

            // A null resource or status was skipped just above, and statuses other than these
            // three are ignored.
            when (it.status) {
                ResourceStatus.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.VISIBLE
                }
                // removeObservers(this) drops every observer this fragment registered on this
                // LiveData, so later emissions no longer reach the views.
                ResourceStatus.ERROR -> {
                    // Handle error
                    data.removeObservers(this)

                    // Hide refresh
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false

                    // Hide loading
                    requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE

                }
                ResourceStatus.SUCCESS -> {
                    // Handle data
                    data.removeObservers(this)

                    // Hide refresh
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false

                    // Re-init our missions
                    it.data?.let { missions ->
                        requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                        // Submitted even when empty, so the adapter always holds the latest
                        // result.
                        adapter?.submitList(missions)

                        // An empty result shows the gallery icon, the closed-mission title and the
                        // description shared with the joined tab.
                        if (missions.size == 0 || missions.isEmpty()) {
                            requireView().findViewById<View>(R.id.empty_state).visibility =
                                    View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.emptyStateImageView)
                                    .setImageResource(R.drawable.icon_photo_gallery)
                            requireView().findViewById<TextView>(R.id.emptyStateTitle).text =
                                    getString(R.string.empty_closed_mission_title)
                            requireView().findViewById<TextView>(R.id.emptyStateDesc).text =
                                    getString(R.string.empty_joined_closed_mission_desc)
                        } else {
                            // INVISIBLE hides the panel but keeps its layout space.
                            requireView().findViewById<View>(R.id.empty_state).visibility =
                                    View.INVISIBLE
                        }
                    }
                }

                else -> return@Observer
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_mission_list, container, false)
    }

    // Order matters: observeMissions at the end needs both viewModel and adapter already set.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProviders.of(activity) scopes the view model to the host activity, so it
        // outlives this fragment's view and is shared with other fragments of that activity.
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(MissionViewModel::class.java)
            (it.application as App).appComponent.inject(viewModel)
        }

        // Init and setup view
        adapter = MissionAdapter()
        // Fixed size tells RecyclerView that adapter changes do not change its own size, so
        // updates skip a full relayout.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Inside apply, a bare adapter means the RecyclerView property, so the label is needed
            // to read the fragment's field.
            adapter = this@ClosedMissionFragment.adapter
        }

        // Setup refresh layout
        activity?.let {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeColors(
                    ContextCompat.getColor(
                            it, R.color.colorPrimary)
            )
        }
        // The swipe layout shows its own spinner on a swipe; the observer turns it off on ERROR or
        // SUCCESS.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            observeMissions()
        }

        // Bootstrap missions
        observeMissions()
    }
}
