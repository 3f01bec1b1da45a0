/*
 * Loads keywords and then categories from an activity-scoped MediaViewModel and shows them as one
 * sectioned suggestion list that filterItems can narrow by text. Control runs from onViewCreated
 * (or a swipe refresh) to observeKeywords, whose KeywordsObserver stores the keyword names on
 * success and only then starts CategoriesObserver, which appends the category names and builds the
 * adapters. The list fields hold the shared state: group 0 is keywords and group 1 is categories.
 * filterItems builds a new adapter only when both groups are present, so it needs the category
 * load to have finished.
 */
package com.evdator.android.view.search

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.ui.adapter.SectionListAdapter
import com.evdator.android.repository.data.Category
import com.evdator.android.repository.data.Keyword
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.search.adapter.SearchSuggestionAdapter
import com.evdator.android.viewmodel.media.MediaViewModel

/**
 * Throws when the fragment has no view, that is before onCreateView or after the view is gone, so
 * the observer callbacks and filterItems depend on a live view.
 */
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

class SearchPhotosFragment : Fragment() {

    private lateinit var viewModel: MediaViewModel
    private var listView: ListView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var sectionAdapter: SectionListAdapter? = null

    // Holds one list of names per loaded group: keyword names prefixed with "#" at index 0, then
    // category names at index 1. Each load appends, so every reload must clear it first or the
    // indexes shift.
    private val allItems: ArrayList<List<String>> = ArrayList<List<String>>()
    // Same two-group layout as allItems after filtering, with empty groups kept so index 0 always
    // means keywords.
    private val filteredItems: ArrayList<List<String>> = ArrayList<List<String>>()
    // Flattened view of filteredItems, keywords first and then categories, which the adapter shows
    // as rows.
    private val filteredNames: ArrayList<String> = ArrayList()
    // Full category list from the last successful load; filteredCategories is the subset whose
    // name matches the filter.
    private var categories: List<Category> = listOf()
    private val filteredCategories: ArrayList<Category> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fr_search_photos, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(activity) returns the instance kept by the activity, so other
        // fragments of the same activity get the same view model; with no activity, nothing here
        // is set up.
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(MediaViewModel::class.java)
            (it.application as App).appComponent.inject(viewModel)
            swipeRefreshLayout = requireView().findViewById(R.id.swipe_layout)
            listView = requireView().findViewById(R.id.list_view)
            swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(it, R.color.colorPrimary))
            // The lists are cleared before reloading because the observers append the keyword and
            // category groups instead of replacing them.
            swipeRefreshLayout?.setOnRefreshListener {
                allItems.clear()
                filteredItems.clear()
                filteredNames.clear()
                observeKeywords()
            }
            allItems.clear()
            filteredItems.clear()
            filteredNames.clear()
            observeKeywords()
        }
    }

    // Matching is a case-insensitive substring test within each group. For example, filter "cat"
    // with keywords ["#cats", "#dog"] and categories ["Cats"] gives [["#cats"], ["Cats"]] and
    // filteredNames ["#cats", "Cats"].
    fun filterItems(filterText: String) {
        filteredItems.clear()
        filteredNames.clear()
        filteredCategories.clear()
        for (listGroup in allItems) {
            val filteredList: ArrayList<String> = ArrayList()
            for (item in listGroup) {
                if (item.contains(filterText, true)) {
                    filteredList.add(item)
                }
            }
            // An empty group is still added, so a group with no matches does not move the
            // categories group to index 0.
            filteredItems.add(filteredList)
        }
        for (item in categories) {
            if (item.name.contains(filterText, true)) {
                filteredCategories.add(item)
            }
        }
        for (items in filteredItems)
            filteredNames.addAll(items)
        context?.let {
            // A new adapter is made only when something matched and both groups are loaded;
            // otherwise the list keeps its previous adapter.
            if (filteredNames.size > 0 && filteredItems.size == 2) {
                val adapter = SearchSuggestionAdapter(it, R.layout.com_section_title, filteredNames, filteredItems[0], filteredCategories)
                sectionAdapter = SectionListAdapter(it, R.layout.com_section_title, adapter)
                listView?.adapter = sectionAdapter
            }
            // With no matching names, the list area is replaced by the search empty state; any
            // match hides it again.
            if (filteredNames.isEmpty() && filteredNames.size == 0) {
                requireView().findViewById<View>(R.id.emptyStateSearchPhotos).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.emptyStateImageView).setImageResource(R.drawable.icon_search)
                requireView().findViewById<TextView>(R.id.emptyStateTitle).text = getString(R.string.empty_search_title)
                requireView().findViewById<TextView>(R.id.emptyStateDesc).text = getString(R.string.empty_search_desc)
            } else {
                requireView().findViewById<View>(R.id.emptyStateSearchPhotos).visibility = View.INVISIBLE
            }
        }
        // Section headers: keywords (trending) come first, categories start after them
        if (filteredItems.size == 2) {
            // A Section position is an index into the flattened names. With 3 keyword matches and
            // 2 category matches, the headers sit at 0 and 3; with no keyword matches, Categories
            // starts at 0; with no matches at all, the headers are cleared.
            if ((filteredItems[0].size + filteredItems[1].size) != 0) {
                if (filteredItems[0].size == 0)
                    sectionAdapter?.setSections(arrayOf(SectionListAdapter.Section(0, getString(R.string.categories))))
                else if (filteredItems[1].size != 0)
                    sectionAdapter?.setSections(arrayOf(SectionListAdapter.Section(0, getString(R.string.trending)), SectionListAdapter.Section(filteredItems[0].size, getString(R.string.categories))))
                else
                    sectionAdapter?.setSections(arrayOf(SectionListAdapter.Section(0, getString(R.string.trending))))
            } else
                sectionAdapter?.setSections(arrayOf())
        }
    }

    // Each call asks the view model for the keyword LiveData and attaches a new observer tied to
    // this fragment's lifecycle. The observer removes itself once the load succeeds or fails.
    private fun observeKeywords() {
        val mediaList = viewModel.getKeywords()
        mediaList.observe(this, KeywordsObserver(mediaList))
    }


    // Handles the keyword load and, on success, chains the category load, so categories are only
    // requested after keywords arrive.
    private inner class KeywordsObserver(private val liveData: LiveData<Resource<List<Keyword>>>) : Observer<Resource<List<Keyword>>> {

        override fun onChanged(resource: Resource<List<Keyword>>?) {
            if (resource == null)
                return
            when (resource.status) {
                ResourceStatus.LOADING -> requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.VISIBLE
                ResourceStatus.SUCCESS -> {
                    // Removes every observer this fragment has on this LiveData, so later
                    // emissions do not append the keyword group again.
                    liveData.removeObservers(this@SearchPhotosFragment)
                    swipeRefreshLayout?.isRefreshing = false
                    // Each keyword name gets a "#" prefix, so "cats" is shown as "#cats";
                    // filterItems matches against this prefixed text.
                    val keywords = resource.data?.map { "#${it.name}" }
                    keywords?.let {
                        allItems.add(it)
                        filteredItems.add(it)
                        requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                        val categoryList = viewModel.getCategories()
                        categoryList.observe(this@SearchPhotosFragment, CategoriesObserver(categoryList, it))
                    }
                }
                ResourceStatus.ERROR -> {
                    liveData.removeObservers(this@SearchPhotosFragment)
                    swipeRefreshLayout?.isRefreshing = false
                    requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
                }
            }
        }

        /**
         * keywordNames is the keyword group passed from the keyword load; its size marks where the
         * Categories header starts.
         */
        private inner class CategoriesObserver(private val liveData: LiveData<Resource<List<Category>>>, private val keywordNames: List<String>) : Observer<Resource<List<Category>>> {

            override fun onChanged(resource: Resource<List<Category>>?) {
                if (resource == null)
                    return

                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        // The early return skips the line at the end that hides the progress bar,
                        // so the bar stays visible while categories load.
                        requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.VISIBLE
                        return
                    }
                    ResourceStatus.SUCCESS -> {
                        liveData.removeObservers(this@SearchPhotosFragment)
                        swipeRefreshLayout?.isRefreshing = false
                        if (resource.data == null)
                            return
                        resource.data?.let {
                            categories = it
                            val names = categories.map { it.name }
                            allItems.add(names)
                            filteredItems.add(names)
                            // filteredNames is rebuilt from both groups in order, keywords then
                            // categories, so the row positions line up with the section offsets
                            // below.
                            filteredNames.clear()
                            for (items in filteredItems)
                                filteredNames.addAll(items)
                            context?.let {
                                if (filteredNames.size > 0 && filteredItems.size == 2) {
                                    val adapter = SearchSuggestionAdapter(it, R.layout.com_section_title, filteredNames, filteredItems[0], categories)
                                    sectionAdapter = SectionListAdapter(it, R.layout.com_section_title, adapter)
                                    listView?.adapter = sectionAdapter
                                }
                            }
                            // The headers are placed by keyword count. With 4 keywords, Trending
                            // sits at row 0 and Categories at row 4.
                            sectionAdapter?.setSections(arrayOf(SectionListAdapter.Section(0, getString(R.string.trending)), SectionListAdapter.Section(keywordNames.size, getString(R.string.categories))))
                            sectionAdapter?.notifyDataSetChanged()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        liveData.removeObservers(this@SearchPhotosFragment)
                        swipeRefreshLayout?.isRefreshing = false
                    }
                }
                // Reached after a successful load with data or after an error; both clear the
                // spinner here.
                requireView().findViewById<ProgressBar>(R.id.progressbar_cyclic).visibility = View.INVISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
