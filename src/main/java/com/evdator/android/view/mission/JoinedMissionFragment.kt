/*
 * Shows the missions whose contest status is joined in a swipe-to-refresh list, with a progress
 * bar and an empty-state panel. onViewCreated gets the activity-scoped MissionViewModel and sets
 * up the RecyclerView, adapter and refresh listener. The load itself starts in onResume, so the
 * list reloads every time the fragment resumes and again on each swipe. Each load detaches this
 * fragment from the previous LiveData, keeps the new one in missionsLiveData and observes it.
 * Views then follow the resource status, and missions go to the adapter.
 */
package com.evdator.android.view.mission

import android.arch.lifecycle.LiveData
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
 * Returns the root view, or throws IllegalStateException while the fragment has none, before
 * onCreateView returns or after the view is destroyed.
 */
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

class JoinedMissionFragment : Fragment() {

    // Assigned in onViewCreated when an activity is attached; onResume and the refresh listener
    // read it only afterwards.
    private lateinit var viewModel: MissionViewModel
    private var adapter: MissionAdapter? = null
    // The LiveData of the latest load, kept only so the next load can detach from it; its element
    // type is never needed, hence the star projection.
    private var missionsLiveData: LiveData<*>? = null

    private fun observeMissions() {
        // The observer stays attached after ERROR or SUCCESS. Later emissions from this LiveData
        // keep updating the views until the next load replaces it or the fragment's lifecycle ends.
        missionsLiveData?.removeObservers(this)
        // The old observer is removed before the new LiveData is fetched, so the previous load
        // stops updating the views.
        val liveData = viewModel.loadMissionsByType(ContestStatus.Joined.value)
        missionsLiveData = liveData
        liveData.observe(this, Observer { it ->
            it?.status ?: return@Observer

            // A null resource or status was skipped above; any other status is ignored.
            when (it.status) {
                ResourceStatus.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.VISIBLE
                }
                // The list and empty-state panel are left untouched, so the previous result stays
                // on screen after a failed reload.
                ResourceStatus.ERROR -> {
                    // Handle error

                    // Hide refresh
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false

                    // Hide loading
                    requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                }
                ResourceStatus.SUCCESS -> {
                    // Handle data

                    // Hide refresh
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false

                    // Re-init our missions
                    it.data?.let { missions ->
                        requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                        // Submitted even when empty, so the adapter always holds the newest
                        // result.
                        adapter?.submitList(missions)

                        // An empty result shows the gallery icon with the joined-mission title and
                        // the description shared with the closed tab.
                        if (missions.size == 0 || missions.isEmpty()) {
                            requireView().findViewById<View>(R.id.empty_state).visibility =
                                    View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.emptyStateImageView)
                                    .setImageResource(R.drawable.icon_photo_gallery)
                            requireView().findViewById<TextView>(R.id.emptyStateTitle).text =
                                    getString(R.string.empty_joined_mission_title)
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

    // Prepares view model, list and refresh listener; the first load is left to onResume, which
    // runs after this.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the host activity, so the same view model instance survives view recreation
        // and is shared with other fragments of that activity.
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(MissionViewModel::class.java)
            (it.application as App).appComponent.inject(viewModel)
        }

        // Init and setup view
        adapter = MissionAdapter()
        // Fixed size tells RecyclerView that adapter changes do not change its own size.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Inside apply a bare adapter is the RecyclerView property; the label reaches the
            // fragment's field.
            adapter = this@JoinedMissionFragment.adapter
        }

        // Setup refresh layout
        activity?.let {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeColors(
                    ContextCompat.getColor(
                            it, R.color.colorPrimary)
            )
        }
        // The swipe shows the layout's own spinner, which the observer clears on ERROR or SUCCESS.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            observeMissions()
        }
    }

    // The fragment is resumed here, so the new observer is active at once and receives the
    // LiveData's current value if it has one.
    override fun onResume() {
        super.onResume()
        observeMissions()
    }
}
