/*
 * Hosts a two-tab search screen for photos and photographers and routes text typed into the
 * toolbar SearchView to the child fragment on the selected tab. onCreate requests an options menu,
 * and onCreateOptionsMenu then installs the query listener. On each text change the listener
 * filters the visible child. On submit it opens a results screen or hands the query to the
 * photographers child. The latest trimmed query is kept in searchQuery so that switching tabs
 * re-filters the newly shown child with it. The ViewPager and tabs are wired in onViewCreated, and
 * only when a context exists and the network is connected.
 */
package com.evdator.android.view.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import com.evdator.android.R
import com.evdator.android.util.AppUtils
import com.evdator.android.util.span.TabPagerAdapter

/**
 * Returns the root view, or throws IllegalStateException if it does not exist yet or has already
 * been destroyed.
 */
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

class SearchFragment : Fragment() {

    // Each index must equal the position at which setupViewPager adds the matching fragment, since
    // the listeners compare it against the TabLayout's selected position.
    private enum class SearchTab(val index: Int) {
        Photos(0), Photographers(1),
    }

    // Both children are created once per SearchFragment and kept across view recreations, so
    // setCellState and the query listener always reach the same instances the pager shows.
    private val photosFragment: SearchPhotosFragment = SearchPhotosFragment()
    private val photographersFragment: SearchPhotographersFragment = SearchPhotographersFragment()

    // Holds the last trimmed text seen by onQueryTextChange so a tab switch can reapply it; it
    // starts empty.
    private var searchQuery: String = ""

    private fun setupViewPager(viewPager: ViewPager) {
        // The order of addFragment calls fixes the page positions: photos at 0, photographers at
        // 1.
        val adapter = TabPagerAdapter(childFragmentManager)
        adapter.addFragment(photosFragment, getString(R.string.photos))
        adapter.addFragment(photographersFragment, getString(R.string.photographers))
        viewPager.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_search, container, false)
    }

    // Forwards a follow-state change for a row to the photographers list; photos are not affected.
    fun setCellState(position: Int, state: Boolean) {
        photographersFragment.setCellState(position, state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.search_menu, menu)

        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView: SearchView? = menu?.findItem(R.id.action_search)?.actionView as? SearchView

        searchView?.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))

        searchView?.queryHint = getString(R.string.search)

        // Looks up the internal id of the SearchView's text field by name at runtime, because it
        // is not exposed as a public resource.
        val searchEditTextARId = resources.getIdentifier("android:id/search_src_text", null, null)
        val editText = searchView?.findViewById<TextView>(searchEditTextARId)
        try {
            // Swaps the search field's cursor drawable through reflection
            val mCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.isAccessible = true
            mCursorDrawableRes.set(editText, R.drawable.cursor)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String?): Boolean {
                // When offline, returning false leaves the event to the SearchView's default
                // handling and leaves searchQuery and the lists unchanged.
                if (context != null) {
                    if (!AppUtils.isNetworkConnected(context!!)) {
                        return false
                    }
                }

                // For example, "  ann " is stored and filtered as "ann"; a null query becomes an
                // empty string.
                searchQuery = query?.trim() ?: ""

                val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
                val index = tabLayout.selectedTabPosition

                if (index == SearchTab.Photos.index) {
                    photosFragment.filterItems(searchQuery)
                } else if (index == SearchTab.Photographers.index) {
                    photographersFragment.filterUsers(searchQuery)
                }

                return true
            }

            // Unlike a text change, a submit leaves searchQuery unchanged.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (context != null) {
                    if (!AppUtils.isNetworkConnected(context!!)) {
                        return false
                    }
                }

                val searchQ = query?.trim() ?: ""

                val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
                val index = tabLayout.selectedTabPosition
                if (index == SearchTab.Photos.index) {
                    // Section 0 and the trimmed term are passed to SearchResultActivity under the
                    // "section" and "searchTerm" keys.
                    val intent = Intent(context, SearchResultActivity::class.java)
                    intent.putExtra("section", 0)
                    intent.putExtra("searchTerm", searchQ)
                    context?.startActivity(intent)
                } else if (index == SearchTab.Photographers.index) {
                    photographersFragment.submitQuery(searchQ)
                }

                return true
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context or a connection the method returns before the pager and tabs are set
        // up, so the tabs have no pages in that view.
        if (context != null) {
            if (!AppUtils.isNetworkConnected(context!!)) {
                return
            }
        } else {
            return
        }

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        setupViewPager(viewPager)

        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        // This builds the tabs from the adapter's page titles and keeps the tab selection and the
        // pager in sync.
        tabLayout.setupWithViewPager(requireView().findViewById(R.id.viewPager))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reapplies the stored query to whichever child becomes visible, so both tabs show
                // results for the same text.
                if (tab?.position == SearchTab.Photos.index) {
                    photosFragment.filterItems(searchQuery)
                } else if (tab?.position == SearchTab.Photographers.index) {
                    photographersFragment.filterUsers(searchQuery)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
