/*
 * Shows the Discover media feed in a list that swipe-to-refresh reloads, and tells a hosting
 * DrawerActivity to lock or unlock its drawer as the user scrolls down or up. loadDiscoverMedia
 * requests the feed from a MediaViewModel shared at activity scope and submits the result to
 * MediaAdapter. It then scrolls back to the top after a short delay. Activity results and like
 * changes made elsewhere are routed back into the adapter's current list.
 */
package com.evdator.android.view.marketplace

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.FeedSection
import com.evdator.android.view.marketplace.adapter.MediaAdapter
import com.evdator.android.viewmodel.media.MediaViewModel
import kotlinx.android.synthetic.main.fr_marketplace_list.*
import java.util.Timer
import java.util.TimerTask

class MarketplaceFragment : Fragment() {

    private lateinit var listAdapter:MediaAdapter
    private lateinit var viewModel:MediaViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so fragments of the same activity share one
        // instance. With no activity, setup stops here and nothing is loaded.
        viewModel = activity?.let {
            ViewModelProviders.of(it)[MediaViewModel::class.java]
        }?: return

        (activity?.application as App).appComponent.inject(viewModel)

        recyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        listAdapter = MediaAdapter(viewModel,this)
        recyclerView.adapter = listAdapter


        // Lock or unlock the drawer depending on the scroll direction
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A negative dy unlocks the drawer and a positive dy locks it, while a dy of 0
                // leaves it as it is.
                if (dy < 0) {
                    unlockDrawer()
                } else if (dy > 0) {
                    lockDrawer()
                }
            }
        })

        // Set the swipe refresh color to colorPrimary
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        swipeLayout.setOnRefreshListener {
            loadDiscoverMedia()
        }

        loadDiscoverMedia()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_marketplace_list, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that come back without an intent are not forwarded to the adapter.
        data?.let {
            listAdapter.onActivityResult(requestCode, it)
        }
    }

    private fun lockDrawer() {
        // Does nothing when the host is not a DrawerActivity, and the same holds for unlockDrawer.
        if (activity is DrawerActivity)
            (activity as DrawerActivity).refreshMarketplace(false)
    }

    private fun unlockDrawer() {
        if (activity is DrawerActivity)
            (activity as DrawerActivity).refreshMarketplace(true)
    }

    private fun loadDiscoverMedia(){
        // Each call, including each swipe refresh, requests the feed again and observes it until
        // the first success or error.
        val data = viewModel.searchByState(FeedSection.Discover.value)
        data.observe(this, Observer {
            when(it?.status){
                ResourceStatus.LOADING ->{
                    progressbar_cyclic.visibility = View.VISIBLE
                }
                ResourceStatus.SUCCESS ->{
                    // Success ends observation and stops the swipe spinner whether or not data
                    // came with it.
                    data.removeObservers(this)

                    swipeLayout.isRefreshing = false

                    it.data?.let {
                        listAdapter.submitList(it)
                        progressbar_cyclic.visibility = View.INVISIBLE
                        // Non-daemon timer firing once after 300 ms on its own thread, so the view
                        // call is posted back with runOnUiThread; skipped once the screen is left.
                        val timer = Timer("delay", false)
                        timer.schedule(object: TimerTask() {
                            override fun run() {
                                activity?.runOnUiThread {
                                    recyclerView?.scrollToPosition(0)
                                }
                                // Cancelling from inside run ends the timer's thread once its
                                // single task is done.
                                timer.cancel()
                            }
                        }, 300)
                    }
                }
                ResourceStatus.ERROR ->{
                    data.removeObservers(this)

                    swipeLayout.isRefreshing = false
                    progressbar_cyclic.visibility = View.INVISIBLE
                }
            }
        })
    }

    fun updateLikeState(id:Int,liked:Boolean,likeCount:Int){
        // toList copies the list but not its items, so the matching item is changed in place
        // inside the adapter's list. Nothing happens when the list is null or when the id matches
        // zero or several items.
        listAdapter.currentList?.toList()?.filter { it.id == id }?.let{
            if(it.size == 1) {
                it[0].isLiked = liked
                it[0].likeCount = likeCount
                // Rebinds every row so that the new like state and count are drawn.
                listAdapter.notifyDataSetChanged()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
