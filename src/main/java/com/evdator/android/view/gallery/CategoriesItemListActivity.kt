/*
 * Shows the media of a single category, handed over as JSON in the "category" extra, in a
 * justified photo grid under a collapsing cover header. onCreate decodes the category, gets and
 * injects a MediaViewModel, and builds the adapter before the layout because initViews hands that
 * adapter to the GreedoLayoutManager. initViews fills the header, grid and toolbar from mCategory,
 * then loadMedia asks the view model for the category's media and pushes the first usable result
 * into the adapter. Tapping an item opens MediaDetailActivity for that media id.
 */
package com.evdator.android.view.gallery

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.fivehundredpx.greedolayout.GreedoLayoutManager
import com.google.gson.Gson
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.AllCategory
import com.evdator.android.repository.data.Media
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.AppUtils
import com.evdator.android.view.gallery.adapter.MediaGreedoAdapter
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.viewmodel.media.MediaViewModel
import com.squareup.picasso.Picasso

class CategoriesItemListActivity : AppCompatActivity() {

    /**
     * Obtained from ViewModelProviders and then injected by the app component, so its dependencies
     * are only set once onCreate has run.
     */
    private lateinit var mViewModel: MediaViewModel
    /**
     * Holds this activity so the anonymous click listener can reach it, since inside that object
     * `this` is the listener.
     */
    private lateinit var activity : AppCompatActivity

    private lateinit var listAdapter: MediaGreedoAdapter
    private lateinit var mCategory: AllCategory

    /**
     * Category ids passed to filterByCategories; loadMedia appends mCategory's id each time it
     * runs.
     */
    private val categoryIds = ArrayList<String>()

    /**
     * Sends the toolbar's up arrow through the normal back handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        mViewModel = ViewModelProviders.of(this).get(MediaViewModel::class.java)
        (application as App).getAppComponent().inject(mViewModel)

        // Decodes the "category" extra with Gson, so the sender must put an AllCategory serialized
        // as JSON.
        mCategory = Gson().fromJson(intent.getStringExtra("category"), AllCategory::class.java)

        listAdapter = MediaGreedoAdapter(object : MediaGreedoAdapter.OnMediaActionListener {
            override fun onMediaClick(item: Media) {
                val intent = Intent(activity, MediaDetailActivity::class.java)
                intent.putExtra("mediaId", item.id)
                // Started for a result with request code 201; this activity does not override
                // onActivityResult.
                activity.startActivityForResult(intent, 201)
            }

            override fun onMediaLongClick(item: Media) {

            }
        })

        // Must come before initViews, whose findViewById calls need the inflated layout.
        setContentView(R.layout.ac_category_item_list)

        initViews()
        loadMedia()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.cover_title).text = mCategory.name
        val coverMedia = mCategory.cover_media
        if (coverMedia != null) {
            // Loads a 500-size thumbnail of the cover media, showing the gray color while loading
            // and if loading fails.
            Picasso.with(this)
                    .load(AppUtils.thumbnailUrl(coverMedia.id, 500))
                    .placeholder(R.color.evdatorGray).error(R.color.evdatorGray)
                    .into(findViewById<ImageView>(R.id.image_view))
        } else {
            // Categories without cover media get the empty-image drawable.
            findViewById<ImageView>(R.id.image_view).setImageResource(R.drawable.image_empty)
        }

        // recycle view and adapter
        val layoutManager = GreedoLayoutManager(listAdapter)
        // Caps the height of each justified row at 800.
        layoutManager.setMaxRowHeight(800)

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val upArrow = getDrawable(R.drawable.back_material)
        // Tints the back arrow white with SRC_ATOP, keeping its shape but replacing its color.
        upArrow.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(upArrow)

        // show the category name as the toolbar title only while the app bar is collapsed
        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Read once from the first offset callback and cached for later calls.
            internal var scrollRange = -1
            // Tracks whether the title is currently set, so it is cleared only once after the bar
            // expands again.
            internal var isShow = false
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so
                // the sum is near 0 only near full collapse; with range 600, offset -590 gives 10
                // and shows the title, while -300 gives 300 and hides it.
                if ((scrollRange + verticalOffset) <= 30
                        && (scrollRange + verticalOffset) >= -30) {
                    this@CategoriesItemListActivity.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = this@CategoriesItemListActivity.findViewById<TextView>(R.id.cover_title).text
                    isShow = true
                } else if (isShow) {
                    this@CategoriesItemListActivity.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title = ""
                    isShow = false
                }
            }
        })
    }

    /**
     * Observes once: the observer removes itself after the first SUCCESS with a non-null list or
     * after an ERROR, so later emissions are ignored, and LOADING or a null list keeps it waiting.
     */
    fun loadMedia() {
        categoryIds.add(mCategory.id.toString())
        val data = mViewModel.filterByCategories(categoryIds)
        data.observe(this, Observer { res ->
            when (res?.status) {
                ResourceStatus.SUCCESS -> {
                    val list = res.data
                    if (list != null) {
                        data.removeObservers(this)
                        // The list is submitted and then a full redraw is forced.
                        listAdapter.submitList(list)
                        listAdapter.notifyDataSetChanged()
                    }
                }

                ResourceStatus.ERROR -> {
                    // Stops the swipe-refresh spinner so a failed load does not leave it spinning.
                    findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                    data.removeObservers(this)
                    showError(this, res.error as Throwable)
                }

                ResourceStatus.LOADING -> {
                }
            }
        })
    }
}
