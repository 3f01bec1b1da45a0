/*
 * Shows the notification list for the Following filter scope, with pull-to-refresh, a progress bar
 * and an empty-state panel. onCreateView inflates the list layout, and onViewCreated then gets the
 * activity-scoped view model, injects it, wires the RecyclerView and swipe layout, and starts the
 * first load. observeNotifications asks the view model for a LiveData of paged results and updates
 * the views as its status moves from loading to success or error, then stops observing.
 */
package com.evdator.android.view.notification

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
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
import com.evdator.android.util.type.FilterScope
import com.evdator.android.view.notification.adapter.NotificationAdapter
import com.evdator.android.viewmodel.NotificationViewModel

class FollowingNotificationFragment : Fragment() {

    /**
     * Obtained through ViewModelProviders.of(activity), so every fragment in the same activity
     * that asks for this class gets this same instance; it must be set before observeNotifications
     * runs.
     */
    private lateinit var viewModel: NotificationViewModel
    /**
     * Receives each successful paged list through submitList.
     */
    private lateinit var listAdapter: NotificationAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fr_notification_list, container, false
        )
    }

    /**
     * The view model and adapter are set up before the first observeNotifications call at the end,
     * because that call uses both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The App's dependency graph is injected into the view model on every view creation,
        // before any load is requested.
        activity?.let { activity ->
            viewModel =
                ViewModelProviders.of(activity).get(NotificationViewModel::class.java)
            val app = activity.application as App
            val appComponent = app.appComponent

            appComponent.inject(viewModel)
        }

        // The adapter takes the host activity cast to AppCompatActivity, so this fragment must be
        // hosted by one.
        listAdapter =
                NotificationAdapter(
                    activity as AppCompatActivity
                )
        // A fixed size lets RecyclerView skip measuring itself again when only item contents
        // change.
        view.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                listAdapter


        // The refresh spinner takes the primary colour; the call is skipped when the fragment has
        // no context.
        context?.let {
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeColors(
                ContextCompat.getColor(
                    it,
                    R.color.colorPrimary
                )
            )
        }

        // Each pull starts a new load with a new observer; the spinner is stopped only by the
        // ERROR or SUCCESS branch.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            observeNotifications()
        }


        observeNotifications()

    }

    /**
     * Each call gets a fresh LiveData for the Following scope and observes it with the fragment as
     * lifecycle owner, so updates arrive only while the fragment is at least started. The observer
     * is removed on the first ERROR or SUCCESS, which makes each call a single load; LOADING keeps
     * it attached.
     */
    private fun observeNotifications() {

        val listLiveData =
            viewModel.loadNotifications(FilterScope.Following.value)
        listLiveData.observe(
            this,
            Observer { resource -> // Update the UI.

                val status = resource?.status ?: return@Observer
                // A null resource or status is ignored without removing the observer, so a later
                // emission is still handled.
                when (status) {
                    ResourceStatus.LOADING -> {
                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility =
                                View.VISIBLE
                    }
                    ResourceStatus.ERROR -> {
                        // Once removed, no later emission from this LiveData reaches the UI; on
                        // error the list keeps whatever it showed before.
                        listLiveData.removeObservers(this)

                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing =
                                false

                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility =
                                View.INVISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        listLiveData.removeObservers(this)

                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing =
                                false
                        // When success carries no data, the callback returns here with the swipe
                        // indicator already stopped and the observer already gone.
                        val pagedList =
                                resource.data ?: return@Observer

                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility =
                                View.INVISIBLE

                        // The list is submitted before the empty check, so an empty result also
                        // replaces rows shown earlier.
                        listAdapter.submitList(pagedList)

                        // An empty list shows the empty-state panel with a notifications-off icon
                        // and title; INVISIBLE in the other branch hides the panel but keeps its
                        // layout space.
                        if (pagedList.size == 0 || pagedList.isEmpty()) {
                            view!!.findViewById<View>(R.id.empty_state).visibility =
                                    View.VISIBLE
                            view!!.findViewById<View>(R.id.empty_state).visibility =
                                    View.VISIBLE
                            view!!.findViewById<ImageView>(R.id.emptyStateImageView).setImageResource(
                                R.drawable.ic_notifications_off_black_48dp
                            )
                            view!!.findViewById<TextView>(R.id.emptyStateTitle).text =
                                    getString(R.string.empty_state_notification_title)
                            view!!.findViewById<TextView>(R.id.emptyStateDesc).text =
                                ""
                        } else {
                            view!!.findViewById<View>(R.id.empty_state).visibility =
                                    View.INVISIBLE

                        }


                    }
                }
            }
        )
    }

}
