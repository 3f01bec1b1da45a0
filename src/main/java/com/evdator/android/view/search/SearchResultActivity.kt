/*
 * Shows a paged grid of media results in a swipe-to-refresh list, in one of three modes chosen by
 * the "section" extra: keyword search, category listing, or a photographer's media by username.
 * onCreate sets up the view model, adapter and layout, reads the extras into either filters or
 * categoryIds, and starts the first load; a pull-to-refresh repeats that same load. The filter
 * menu opens FilterByActivity with the current orientation, megapixel and license filters, and its
 * result rewrites those keys in filters before searching again. Each load observes a new LiveData
 * from MediaViewModel and stops observing once that LiveData reports success or error.
 */
package com.evdator.android.view.search

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.fivehundredpx.greedolayout.GreedoLayoutManager
import com.fivehundredpx.greedolayout.GreedoSpacingItemDecoration
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Media
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.SortField
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.view.profile.adapter.MediaAdapter
import com.evdator.android.viewmodel.media.MediaViewModel
import kotlinx.android.synthetic.main.com_recyclerview_list.*

class SearchResultActivity : AppCompatActivity() {

    private lateinit var viewModel: MediaViewModel
    private lateinit var listAdapter: MediaAdapter
    // Holds a SearchType.value read from the intent; it is 0 (Photos) when the extra is missing or
    // not an Int.
    private var section = 0
    // Links openFilterScreen's startActivityForResult to onActivityResult, where the parameter of
    // the same name hides it, so that method uses this.requestCode.
    private val requestCode = 1
    // Keyed by SortField.value strings and passed whole to searchWithOptions: the keyword or
    // username from the intent, plus any choices from the filter screen.
    private var filters = mutableMapOf<String, String>()
    // Filled only in Categories mode, with one id added in onCreate.
    private val categoryIds = ArrayList<String>()

    // Compared by value against the int in section, so an unknown section matches no branch and
    // nothing loads.
    private enum class SearchType(val value: Int) {
        Photos(0),
        Categories(1),
        Photographer(2)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_filter_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Every item, handled or not, returns true below.
            android.R.id.home -> onBackPressed()
            R.id.action_filter -> openFilterScreen()
        }
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so any result that carries data re-runs the search.
        if (data != null && requestCode == this.requestCode) {
            // Each key is set or removed, so a filter cleared on the filter screen also leaves
            // filters here; the keyword and username keys stay untouched.
            applyFilterExtra(data, SortField.Orientation)
            applyFilterExtra(data, SortField.MegaPixels)
            applyFilterExtra(data, SortField.License)

            loadSearch(filters)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_recyclerview_list)

        viewModel = ViewModelProviders.of(this).get(MediaViewModel::class.java)
        val appComponent = (application as App).appComponent
        // The view model must be injected before loadSearch or loadCategories uses it below.
        appComponent.inject(viewModel)

        listAdapter = MediaAdapter(object : MediaAdapter.MediaClickListener {
            override fun onMediaClick(item: Media) {
                val intent = Intent(this@SearchResultActivity, MediaDetailActivity::class.java)
                intent.putExtra("mediaId", item.id)
                startActivity(intent)
            }

            override fun onMediaLongClick(item: Media) {

            }
        })
        val layoutManager = GreedoLayoutManager(listAdapter)
        // Caps each justified row at 800 px.
        layoutManager.setMaxRowHeight(800)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listAdapter
        recyclerView.setHasFixedSize(true)
        // Converts 4 dp to pixels for this screen's density before using it as item spacing.
        recyclerView.addItemDecoration(GreedoSpacingItemDecoration(AppUtils.dpToPx(4f, this)))

        section = intent.extras.get("section") as? Int ?: 0
        // Empty when absent, and also used as the screen title below.
        val searchTerm = (intent.extras.get("searchTerm") as? String).orEmpty()
        when (section) {
            SearchType.Photos.value -> filters[SortField.Keywords.value] = searchTerm
            SearchType.Categories.value -> {
                // A missing or non-Int categoryId becomes NO_POSITION (-1), so categoryIds holds
                // "-1".
                val categoryId = intent.extras.get("categoryId") as? Int ?: RecyclerView.NO_POSITION
                categoryIds.add(categoryId.toString())
            }
            SearchType.Photographer.value -> {
                // The username is read and stored under the same SortField.Username key.
                val username = (intent.extras.get(SortField.Username.value) as? String).orEmpty()
                filters[SortField.Username.value] = username
            }
        }

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this@SearchResultActivity, R.color.colorPrimary))
        // Refresh uses the same mode switch as the first load, so it reloads with the current
        // filters or categoryIds.
        swipeLayout.setOnRefreshListener {
            when (section) {
                SearchType.Photos.value, SearchType.Photographer.value -> loadSearch(filters)
                SearchType.Categories.value -> loadCategories(categoryIds)
            }
        }

        // Stays empty in modes whose intent carries no searchTerm.
        title = searchTerm
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        when (section) {
            SearchType.Photos.value, SearchType.Photographer.value -> loadSearch(filters)
            SearchType.Categories.value -> loadCategories(categoryIds)
        }
    }

    // Copies one filter from the result intent into filters, or drops it when the intent lacks
    // that extra.
    private fun applyFilterExtra(data: Intent, mediaSearch: SortField) {
        if (data.hasExtra(mediaSearch.value)) {
            val extra = data.getStringExtra(mediaSearch.value)
            filters[mediaSearch.value] = extra
        } else {
            filters.remove(mediaSearch.value)
        }
    }

    private fun loadCategories(categoryIds: List<String>) {
        // Each call gets a new LiveData, and the observer is bound to this activity's lifecycle.
        val categoriesLiveData = viewModel.filterByCategories(categoryIds)
        categoriesLiveData.observe(this, Observer<Resource<PagedList<Media>>> { resource ->
            when (resource?.status ?: return@Observer) {
                // Loading changes nothing, so the refresh spinner keeps whatever state it already
                // has.
                ResourceStatus.LOADING -> {

                }

                ResourceStatus.ERROR -> {
                    swipeLayout.isRefreshing = false
                    // a finished request stops observing
                    categoriesLiveData.removeObservers(this@SearchResultActivity)
                    showError(this, resource.error as Throwable)
                }

                ResourceStatus.SUCCESS -> {
                    swipeLayout.isRefreshing = false
                    categoriesLiveData.removeObservers(this@SearchResultActivity)
                    // A null data payload leaves the list and the empty state as they were.
                    resource.data?.let {
                        listAdapter.submitList(it)
                        // An empty page list shows the category empty texts; otherwise INVISIBLE
                        // hides the empty state but keeps its layout space.
                        if (it.isEmpty() || it.size == 0) {
                            empty_state.visibility = View.VISIBLE
                            emptyStateImageView.setImageResource(R.drawable.icon_search)
                            emptyStateTitle.text = getString(R.string.category_empty_title)
                            emptyStateDesc.text = getString(R.string.category_empty_desc)
                        } else {
                            empty_state.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
    }

    // Works like loadCategories, but builds its query from the filter map and uses the search
    // empty-state texts.
    private fun loadSearch(filters: Map<String, String>) {
        val searchLiveData = viewModel.searchWithOptions(filters)
        searchLiveData.observe(this, Observer<Resource<PagedList<Media>>> { resource ->
            when (resource?.status ?: return@Observer) {
                ResourceStatus.LOADING -> {

                }

                ResourceStatus.ERROR -> {
                    swipeLayout.isRefreshing = false
                    // After the first error or success, later emissions of this LiveData are
                    // ignored; the next refresh or filter change starts a new one.
                    searchLiveData.removeObservers(this@SearchResultActivity)
                    showError(this, resource.error as Throwable)
                }

                ResourceStatus.SUCCESS -> {
                    swipeLayout.isRefreshing = false
                    searchLiveData.removeObservers(this@SearchResultActivity)
                    resource.data?.let {
                        listAdapter.submitList(it)
                        // For example, a keyword with no matches yields an empty list and shows
                        // the photo search empty state.
                        if (it.isEmpty() || it.size == 0) {
                            empty_state.visibility = View.VISIBLE
                            emptyStateImageView.setImageResource(R.drawable.icon_search)
                            emptyStateTitle.text = getString(R.string.empty_search_photos_title)
                            emptyStateDesc.text = getString(R.string.empty_search_desc)
                        } else {
                            empty_state.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
    }

    // Forwards only the orientation, megapixel and license filters; a key absent from filters adds
    // no extra, so the filter screen starts with nothing set for it.
    private fun openFilterScreen() {
        val intent = Intent(this@SearchResultActivity, FilterByActivity::class.java)
        if (filters.keys.contains(SortField.Orientation.value)) {
            intent.putExtra(SortField.Orientation.value, filters.get(SortField.Orientation.value))
        }
        if (filters.keys.contains(SortField.MegaPixels.value)) {
            intent.putExtra(SortField.MegaPixels.value, filters.get(SortField.MegaPixels.value))
        }
        if (filters.keys.contains(SortField.License.value)) {
            intent.putExtra(SortField.License.value, filters.get(SortField.License.value))
        }
        // The result comes back through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode)
    }

}
