/*
 * Shows the editor's-pick media feed as a paged list with pull-to-refresh and a loading spinner.
 * onViewCreated gets the MediaViewModel shared across the activity, injects it, and sets up the
 * RecyclerView, MediaAdapter, scroll listener and refresh listener before the first
 * loadEditorsPick call. Each load observes the resource returned by searchByState. The observer is
 * dropped after the first ERROR or SUCCESS, so every refresh needs a new call. updateLike lets the
 * host patch one item's like state in place without reloading.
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

class EditorsPickFragment : Fragment() {

    /**
     * Set only in onViewCreated, and only when an activity is attached; it is scoped to the
     * activity, so it is the same instance other fragments of that activity get.
     */
    private lateinit var viewModel: MediaViewModel
    private lateinit var adapter: MediaAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fr_marketplace_list, container, false)
    }

    private fun loadEditorsPick(){
        // Each call observes the resource searchByState returns; LOADING updates keep the observer
        // attached until a terminal status arrives.
        val mediaResource = viewModel.searchByState(FeedSection.EditorsPick.value)
        mediaResource.observe(this, object : Observer<Resource<PagedList<Media>>>{
            override fun onChanged(t: Resource<PagedList<Media>>?) {
                // A null resource is ignored and changes nothing on screen.
                val status = t?.status ?: return
                when(status){
                    ResourceStatus.LOADING -> {
                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility  = View.VISIBLE
                    }
                    ResourceStatus.ERROR -> {
                        // Removes every observer this fragment holds on this resource, so no
                        // further updates from it are seen.
                        mediaResource.removeObservers(this@EditorsPickFragment)
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                        view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility  = View.INVISIBLE
                    }
                    ResourceStatus.SUCCESS -> {
                        mediaResource.removeObservers(this@EditorsPickFragment)
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                        // On SUCCESS with null data, the spinner is left as LOADING set it.
                        val data = t.data
                        if(data != null){
                            adapter.submitList(data)
                            view!!.findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                            //scroll to top
                            val timer = Timer("delay", false)
                            timer.schedule(object : TimerTask(){
                                override fun run(){
                                    timer.cancel()
                                    // The TimerTask runs on the timer's own thread, and views may
                                    // only be touched on the UI thread, so the scroll is posted
                                    // there after 300 ms; skipped once the screen is left.
                                    activity?.runOnUiThread{
                                        view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
                                    }
                                }
                            }, 300)
                        }
                    }
                }
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(MediaViewModel::class.java)
            val application = it.application as App
            application.appComponent.inject(viewModel)
            view.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager  = LinearLayoutManager(it)
            adapter = MediaAdapter(viewModel, this)
            view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            // Scrolling toward the top (dy < 0, e.g. -12) calls refreshMarketplace(true) and
            // scrolling down (dy > 0) calls refreshMarketplace(false); dy == 0 changes nothing.
            view.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    when {
                        dy < 0 -> lockDrawer()
                        dy > 0 -> unlockDrawer()
                    }
                }
            })
            view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setColorSchemeColors(ContextCompat.getColor(it, R.color.colorPrimary))
            // A pull starts a new load, which clears the refresh indicator once it ends in ERROR
            // or SUCCESS.
            view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    loadEditorsPick()
                }
            })
            loadEditorsPick()
        }
    }


    /**
     * Does nothing unless the host activity is a DrawerActivity; the same holds for unlockDrawer.
     */
    private fun lockDrawer(){
        val activity = activity ?: return
        if(activity is DrawerActivity){
            activity.refreshMarketplace(true)
        }
    }

    private fun unlockDrawer(){
        val activity = activity ?: return
        if(activity is DrawerActivity){
            activity.refreshMarketplace(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without an Intent are dropped; only the request code and data reach the adapter,
        // not the result code.
        if(data == null) return
        adapter.onActivityResult(requestCode, data)
    }


    /**
     * Searches a copy of the adapter's current list by id and edits the matching Media object
     * directly. The update is applied only when exactly one item matches, so with two items of id
     * 7 or none, nothing changes. notifyDataSetChanged redraws all rows, because the list itself
     * is not replaced and submitList would not see a change.
     */
    fun updateLike(mediaId: Int, liked: Boolean, likeCount: Int){
        val list = adapter.currentList?.toList() ?: return
        val media = list.filter { it.id ==  mediaId}
        if(media.size == 1){
            media[0].isLiked = liked
            media[0].likeCount = likeCount
            adapter.notifyDataSetChanged()
        }
    }
}
