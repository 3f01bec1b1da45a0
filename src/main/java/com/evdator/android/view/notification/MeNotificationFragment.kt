/*
 * Shows the notification list for the Me filter scope, with pull-to-refresh, a progress bar and an
 * empty-state panel. The view model is scoped to the host activity, injected from the App's
 * component, and asked once per load for a LiveData of paged notifications. onViewCreated wires
 * the views and starts the first load, and each swipe starts another. The observer reacts to
 * loading, error and success, and detaches itself after the first result that is not loading.
 */
package com.evdator.android.view.notification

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
import com.evdator.android.util.type.FilterScope
import com.evdator.android.view.notification.adapter.NotificationAdapter
import com.evdator.android.viewmodel.NotificationViewModel

class MeNotificationFragment : Fragment() {

    /**
     * Shared with other fragments of the same activity, since it comes from
     * ViewModelProviders.of(activity).
     */
    private lateinit var viewModel: NotificationViewModel
    /**
     * Fed by submitList on each successful load.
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
     * Setup runs in this order so that observeNotifications, called last, finds the view model and
     * adapter ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection happens here, before loadNotifications is first called.
        activity?.let { activity ->
            viewModel =
                ViewModelProviders.of(activity).get(NotificationViewModel::class.java)
            val app = activity.application as App
            val appComponent = app.appComponent

            appComponent.inject(viewModel)
        }

        // activity!! throws if the fragment is not attached when its view is created.
        listAdapter =
                NotificationAdapter(
                    activity!!
                )
        view.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                listAdapter


        // Colours the refresh spinner only when a context is available.
        context?.let {
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeColors(
                ContextCompat.getColor(
                    it,
                    R.color.colorPrimary
                )
            )
        }

        // A swipe calls observeNotifications again, which requests a new LiveData rather than
        // reusing the previous one.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            observeNotifications()
        }


        observeNotifications()

    }

    /**
     * Loads the Me scope and observes the result with the fragment as lifecycle owner. The
     * progress bar is shown while loading; on error or success the observer is removed, the swipe
     * spinner is stopped and the progress bar is hidden.
     */
    private fun observeNotifications() {

        val listLiveData =
            viewModel.loadNotifications(FilterScope.Me.value)
        listLiveData.observe(
            this,
            Observer { resource -> // Update the UI.

                val status = resource?.status ?: return@Observer
                // A null resource or status returns early and keeps the observer attached.
                when (status) {
                    ResourceStatus.LOADING -> {
                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility =
                                View.VISIBLE
                    }
                    ResourceStatus.ERROR -> {
                        // On error the adapter is left untouched, so any earlier list stays
                        // visible.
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
                        // A success without data returns here, after the observer is removed and
                        // the swipe spinner is stopped.
                        val pagedList =
                                resource.data ?: return@Observer

                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility =
                                View.INVISIBLE

                        // Submitting even an empty list clears any rows from a previous load.
                        listAdapter.submitList(pagedList)

                        // When no notifications came back, the empty-state panel is shown with an
                        // icon and title from resources; otherwise it is made invisible.
                        if (pagedList.size == 0 || pagedList.isEmpty()) {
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
