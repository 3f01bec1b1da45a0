/*
 * Shows a paged list of trending media with pull-to-refresh and passes scroll direction to the
 * host drawer activity. onViewCreated gets an activity-scoped MediaViewModel, builds the adapter
 * and listeners, then starts the first load through observeTrending. Each observeTrending call
 * subscribes an observer that removes itself once the load succeeds or fails, so every swipe
 * refresh starts a new subscription. updateMedia changes like state by editing the matching item
 * in place and rebinding the list.
 */
package com.evdator.android.view.marketplace

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.repository.data.Media
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.FeedSection
import com.evdator.android.view.marketplace.adapter.MediaAdapter
import com.evdator.android.viewmodel.media.MediaViewModel
import java.util.Timer
import java.util.TimerTask

class MarketplaceFragment3 : Fragment() {

    /**
     * Assigned only in onViewCreated, so updateMedia and onActivityResult need the view to have
     * been created first.
     */
    private lateinit var listAdapter: MediaAdapter
    /**
     * Comes from the activity's ViewModel store, so the same instance outlives this fragment's
     * view.
     */
    private lateinit var viewModel: MediaViewModel


    /*
  *   Live Data Observers
  * */

    private fun observeTrending() {
        // A fresh LiveData is requested on every call: once at view creation and again on each
        // pull-to-refresh.
        val data = viewModel.searchByState(FeedSection.Trending.value)
        data.observe(this, object: Observer<Resource<PagedList<Media>>>{
            override fun onChanged(t: Resource<PagedList<Media>>?) {
                // A null resource has a null status and matches no branch, so it is ignored.
                when(t?.status) {
                    ResourceStatus.LOADING -> {
                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.VISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        // Detaching after a terminal status makes the subscription one-shot, so
                        // later emissions of this LiveData no longer touch the UI.
                        data.removeObserver(this)
                        // Clears the swipe spinner for both the initial load and a
                        // pull-to-refresh.
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                        // When SUCCESS carries null data, the list and the progress bar are left
                        // as they were.
                        t?.data?.let {
                            listAdapter.submitList(it)
                            view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE

                            /* scrolls up */
                            val time = Timer("delay", false)
                            // Timer runs its task on a background thread, so the scroll to the top
                            // after 300 ms is posted back to the UI thread before touching the
                            // view; skipped once the screen is left.
                            time.schedule(object : TimerTask() {
                                override fun run() {
                                    // The timer's thread is non-daemon, and cancelling it here
                                    // lets that thread end after this single run.
                                    time.cancel()
                                    activity?.runOnUiThread {
                                        view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
                                    }
                                }
                            }, 300)
                        }
                    }
                    // On error the adapter keeps its previous list, and only the two loading
                    // indicators are hidden.
                    ResourceStatus.ERROR -> {
                        data.removeObserver(this)
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                    }
                }
            }
        })
    }


    /*
    *   Data interfaces
    * */

    private fun enableDrawer() {
        // The activity is copied into a local value so the type check can smart-cast it to
        // DrawerActivity.
        val activity = activity
        if (activity is DrawerActivity) {
            activity.refreshMarketplace(true)
        }
    }

    private fun disableDrawer() {
        val activity = activity
        if (activity is DrawerActivity) {
            activity.refreshMarketplace(false)
        }
    }


    /*
    *   Activity/fragment lifecycle callbacks
    * */

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fr_marketplace_list, parent, false)
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that have no data Intent are not forwarded to the adapter.
        data?.let { listAdapter.onActivityResult(requestCode, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is not attached, nothing is set up and both lateinit fields stay
        // unassigned.
        activity?.let { activity ->
            viewModel = ViewModelProviders.of(activity).get(MediaViewModel::class.java).apply {
                (activity.application as App).appComponent.inject(this)
            }

            /* sets UI */
            view.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
            listAdapter = MediaAdapter(viewModel, this@MarketplaceFragment3)
            view.findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter

            /* UI event listeners */
            view.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // For example, dy = -12 (scrolling up) calls refreshMarketplace(true), dy = 8
                    // calls it with false, and dy = 0 changes nothing.
                    if(dy<0) enableDrawer() else if(dy>0) disableDrawer()
                }
            })
            view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).apply {
                setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary))
                // Each refresh adds a new one-shot observer, and the old one has already detached
                // itself.
                setOnRefreshListener { observeTrending() }
            }

            observeTrending()
        }
    }

    fun updateMedia(mediaId: Int, liked: Boolean, likeCount: Int) {
        // toList copies only the list, not the items, so the items changed below are the ones the
        // adapter holds. A null currentList means there is nothing to update.
        val data = listAdapter.currentList?.toList() ?: return
        val elements = data.filter { it.id == mediaId }
        // The item is updated only when exactly one id matches; zero matches or duplicate ids
        // leave the list unchanged.
        if(elements.size == 1) {
            val media = elements[0]
            media.isLiked = liked
            media.likeCount = likeCount
            // The item was changed in place, so a diff would compare the object with itself and
            // see no change; a full rebind is needed instead.
            listAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
