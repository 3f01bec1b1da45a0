/*
 * Lists the Evdator-branded galleries from a GalleryViewModel in a vertical RecyclerView. onCreate
 * inflates the layout, gets and injects the view model, sets up the action bar and adapter, and
 * then calls loadGalleries. The first usable result is given to the adapter once. Both the back
 * key and the action bar's home button go through onBackPressed, so leaving always plays the
 * slide-out animation.
 */
package com.evdator.android.view.gallery

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Gallery
import com.evdator.android.util.AppUtils
import com.evdator.android.util.type.FeedFilter
import com.evdator.android.util.type.Branding
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.viewmodel.gallery.GalleryViewModel

/**
 * Lists Evdator-branded galleries. Tapping one opens its items, with the gallery passed along as
 * JSON.
 */
class DetailGalleryActivity : AppCompatActivity() {

    private lateinit var mViewModel: GalleryViewModel
    private lateinit var listAdapterGallery: com.evdator.android.view.profile.adapter.GalleryAdapter

    /**
     * Setting the transition right after super, which finishes the activity, makes the exit slide
     * in from the left and out to the right.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so the RecyclerView lookups below find their view.
        setContentView(R.layout.com_recyclerview_list)

        // The view model must be injected before loadGalleries asks it for data.
        mViewModel = ViewModelProviders.of(this).get(GalleryViewModel::class.java)
        (application as App).getAppComponent().inject(mViewModel)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.pixerfer_galleries)

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        listAdapterGallery = com.evdator.android.view.profile.adapter.GalleryAdapter(FeedFilter.Default, this, object : com.evdator.android.view.profile.adapter.GalleryAdapter.ItemClickListener {
            override fun onItemClick(gallery: Gallery) {
                var intent = Intent(this@DetailGalleryActivity, GalleriesItemListActivity::class.java)
                intent.putExtra("gallery", AppUtils.toJson(gallery))
                // Started for a result with request code 204; no result handling is done here.
                startActivityForResult(intent, 204)
            }
        })

        findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapterGallery
        loadGalleries()
    }

    /**
     * Same one-shot pattern as elsewhere: the observer detaches after a SUCCESS with a non-null
     * list or after an ERROR, while LOADING and null data keep it attached.
     */
    fun loadGalleries() {
        // Load Evdator Galleries
        var data = mViewModel.getGalleryPagedList(Branding.Evdator)
        data.observe(this, Observer { res ->
            when (res?.status) {
                ResourceStatus.SUCCESS -> {
                    val list = res.data
                    if (list != null) {
                        data.removeObservers(this)
                        // The paged list is submitted and then a full redraw is forced.
                        listAdapterGallery.submitList(list)
                        listAdapterGallery.notifyDataSetChanged()
                    }
                }

                ResourceStatus.ERROR -> {
                    data.removeObservers(this)
                    showError(this, res?.error as Throwable)
                }

                ResourceStatus.LOADING -> {
                }
            }
        })
    }

    /**
     * Handles the home arrow here so it reuses onBackPressed and its animation; other items fall
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
