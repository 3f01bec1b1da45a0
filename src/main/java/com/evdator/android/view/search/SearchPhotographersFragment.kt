/*
 * Shows a list of users loaded through UserViewModel and lets the parent search screen filter it,
 * submit a query, or change a row's follow state. onViewCreated gets an activity-scoped view
 * model, injects it, sets up the RecyclerView, adapter and pull-to-refresh, then calls
 * observeUsers. observeUsers watches the view model's LiveData until a success or an error
 * arrives, then detaches. On success it stores the full list in users and resets filteredUsers to
 * it. filterUsers narrows users by name and toggles the empty-state panel, and submitQuery uses
 * the filtered count to choose between opening search results or a single profile.
 */
package com.evdator.android.view.search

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
import android.widget.ImageView
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.User
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.profile.ProfileActivity
import com.evdator.android.view.search.adapter.UserFollowAdapter
import com.evdator.android.viewmodel.profile.UserViewModel

private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

class SearchPhotographersFragment : Fragment() {

    private lateinit var viewModel: UserViewModel

    // Stays null until onViewCreated runs with an activity, so setCellState and filterUsers skip
    // adapter updates before then.
    private var adapter: UserFollowAdapter? = null
    // Holds the full loaded list; filterUsers always filters from this, never from a previous
    // filtered result.
    private var users: PagedList<User>? = null
    private var filteredUsers: List<User>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_search_photographers, container, false)
    }

    fun setCellState(position: Int, state: Boolean) {
        adapter?.updateFollowState(position, state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // The view model comes from the activity's provider, so it is shared with other
            // fragments of the same activity and survives this fragment's view.
            viewModel = ViewModelProviders.of(it).get(UserViewModel::class.java)

            val app = it.application as App
            val appComponent = app.appComponent
            appComponent.inject(viewModel)

            requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).setLayoutManager(LinearLayoutManager(context))
            adapter = UserFollowAdapter(viewModel, it)

            requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).setAdapter(adapter)

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setColorSchemeColors(ContextCompat.getColor(it, R.color.colorPrimary))

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A pull-to-refresh calls getUsers again and observes the new result.
                    observeUsers()
                }
            })

            observeUsers()
        }
    }

    private fun observeUsers() {
        val result = viewModel.getUsers()
        // Each call adds a fresh observer, so removing the observers on a terminal status keeps
        // repeated refreshes from stacking callbacks.
        result.observe(this, object : Observer<Resource<PagedList<User>>> {
            override fun onChanged(value: Resource<PagedList<User>>?) {
                // A null value is ignored, and LOADING changes nothing, so the refresh spinner
                // keeps whatever state it had.
                when(value?.status ?: return) {
                    ResourceStatus.LOADING -> { }
                    ResourceStatus.ERROR -> {
                        result.removeObservers(this@SearchPhotographersFragment)

                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false

                        context?.let {
                            showError(it, value.error as Throwable)
                        }
                    }
                    ResourceStatus.SUCCESS -> {
                        result.removeObservers(this@SearchPhotographersFragment)

                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false

                        users = value.data
                        filteredUsers = value.data

                        // The adapter receives a list copy of the paged data, or an empty list
                        // when the data is null.
                        adapter?.setUsers(value.data?.toList() ?: emptyList())
                        adapter?.notifyDataSetChanged()

                    }
                }
            }
        })
    }

    fun filterUsers(query: String) {
        // Matching uses first and last name joined without a space and ignores case. For example,
        // "Ann" + "Lee" gives "AnnLee", which matches "nle" but not "ann lee". An empty query
        // keeps every user, and a null users list gives null, which the adapter sees as empty.
        filteredUsers = users?.filter {
            "${it.firstName}${it.lastName}".contains(query, true)
        }

        adapter?.setUsers(filteredUsers ?: emptyList())

        if (filteredUsers.isNullOrEmpty()) {
            // Shown whenever the filter leaves nothing, including before users have loaded.
            requireView().findViewById<View>(R.id.emptyStateSearchPhotographers).visibility = View.VISIBLE

            requireView().findViewById<ImageView>(R.id.emptyStateImageView).setImageResource(R.drawable.icon_search)
            requireView().findViewById<TextView>(R.id.emptyStateTitle).text = getString(R.string.empty_search_title)
            requireView().findViewById<TextView>(R.id.emptyStateDesc).text = getString(R.string.empty_search_desc)
        } else {
            requireView().findViewById<View>(R.id.emptyStateSearchPhotographers).visibility = View.INVISIBLE
        }

        adapter?.notifyDataSetChanged()
    }

    // With no matches it opens search results, with exactly one it opens that user's profile, and
    // with two or more it does nothing. Before the first load, filteredUsers is null, so search
    // results open.
    fun submitQuery(query: String) {
        filteredUsers?.let {
            when(it.size) {
                0 -> startSearchResults(query)
                1 -> {
                    val user = it[0]

                    val intent = Intent(context, ProfileActivity::class.java)
                    intent.putExtra("userId", user.id)
                    context?.startActivity(intent)
                }
                else -> {}
            }
        }

        if (filteredUsers == null) {
            startSearchResults(query)
        }
    }

    // Builds the same SearchResultActivity intent as the parent's photos-tab submit, with section
    // 0 and the query as "searchTerm".
    private fun startSearchResults(query: String) {
        val intent = Intent(context, SearchResultActivity::class.java)
        intent.putExtra("section", 0)
        intent.putExtra("searchTerm", query)
        context?.startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
