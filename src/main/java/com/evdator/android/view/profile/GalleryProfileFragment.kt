/*
 * Shows a user's three gallery categories (default, curated, following) as rows of count labels,
 * each paired with a cover media id, and opens a gallery list screen when a row is tapped.
 * onViewCreated must run first, since it creates and injects the view model and builds the adapter
 * that the other methods use. showUser then calls bindUser, which fetches the three categories one
 * after another: each request starts only after the previous one succeeds. The filled coverMap
 * reaches the adapter only after the third fetch succeeds. A tapped row's position is matched to
 * GalleryType through each constant's section value.
 */
package com.evdator.android.view.profile

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.User
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.ItemClickListener
import com.evdator.android.util.type.FeedFilter
import com.evdator.android.view.profile.adapter.TextSelectionAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.fr_profile_galleries.*

class GalleryProfileFragment: Fragment() {

    // Set by bindUser and read by the observers and by openGalleryList, so showUser must be called
    // before any row is tapped.
    private lateinit var userDetail: User
    private var viewModel: UserViewModel? = null

    private lateinit var listAdapter: TextSelectionAdapter
    // Keys are formatted count labels and values are cover media ids, with -1 when there is none;
    // mutableMapOf keeps insertion order, so entries go in as default, curated, then following.
    private var coverMap: MutableMap<String, Int?> = mutableMapOf()

    // The count is passed both as the plural quantity and as the format argument; when stats are
    // absent the callers pass -1, which selects that quantity's plural form.
    private fun formatCount(type: GalleryType, count: Int): String = activity!!.resources.run {
        when(type) {
            GalleryType.DefaultGallery -> getQuantityString(R.plurals.galleries, count, count)
            GalleryType.CuratedGallery -> getQuantityString(R.plurals.curated_galleries, count, count)
            GalleryType.FollowingGallery -> getQuantityString(R.plurals.following_galleries, count, count)
        }
    }

    private fun bindUser(user: User) {

        userDetail = user

        // Starts the first fetch; if viewModel is null, nothing loads and the list stays empty.
        viewModel?.loadUserGalleries(user.id, FeedFilter.Default)?.let { liveData ->

            liveData.observe(this, Observer {
                // A null resource is ignored, and LOADING and ERROR do nothing, so an error at any
                // step ends the chain without updating the list.
                val status = it?.let{ it.status }?: return@Observer
                when(status) {

                    ResourceStatus.LOADING -> {}
                    ResourceStatus.ERROR -> {}

                    ResourceStatus.SUCCESS -> {

                        // Removing the observer makes this SUCCESS branch run once, so later
                        // emissions cannot start the nested fetches again.
                        liveData.removeObservers(this)

                        // A fresh map per success drops entries left from an earlier bind.
                        coverMap = mutableMapOf()

                        // Adds a -1 placeholder so the row exists even when the result is null or
                        // empty.
                        coverMap[ formatCount(GalleryType.DefaultGallery, userDetail.stats?.defaultGalleryCount?:-1) ] = -1

                        it.data?.run {
                            if(isNotEmpty()) {
                                // Uses the same label key as the placeholder, so it replaces it
                                // with the first gallery's cover id, or -1 if that gallery has no
                                // cover.
                                coverMap[ formatCount(GalleryType.DefaultGallery, userDetail.stats?.defaultGalleryCount?:-1) ] = this[0].coverMedia?.id?:-1
                            }
                        }

                        // Requested only after the default galleries succeed, which keeps the map
                        // entries in a fixed order.
                        viewModel?.loadUserGalleries(user.id, FeedFilter.Curated)?.let { liveData ->

                            liveData.observe(this, Observer {
                                val status = it?.let{ it.status }?: return@Observer
                                when(status) {

                                    ResourceStatus.LOADING -> {}
                                    ResourceStatus.ERROR -> {}

                                    ResourceStatus.SUCCESS -> {

                                        liveData.removeObservers(this)

                                        coverMap[ formatCount(GalleryType.CuratedGallery, userDetail.stats?.curatedGalleryCount?:-1) ] = -1

                                        it.data?.run {
                                            if(isNotEmpty()) {
                                                coverMap[ formatCount(GalleryType.CuratedGallery, userDetail.stats?.curatedGalleryCount?:-1) ] = this[0].coverMedia?.id?:-1
                                            }
                                        }

                                        viewModel?.loadUserGalleries(user.id, FeedFilter.Following)?.let { liveData ->

                                            liveData.observe(this, Observer {
                                                val status = it?.let{ it.status }?: return@Observer
                                                when(status) {

                                                    ResourceStatus.LOADING -> {}
                                                    ResourceStatus.ERROR -> {}

                                                    ResourceStatus.SUCCESS -> {

                                                        liveData.removeObservers(this)

                                                        coverMap[ formatCount(GalleryType.FollowingGallery, userDetail.stats?.followingGalleryCount?:-1) ] = -1

                                                        it.data?.run {
                                                            if(isNotEmpty()) {
                                                                coverMap[ formatCount(GalleryType.FollowingGallery, userDetail.stats?.followingGalleryCount?:-1) ] = this[0].coverMedia?.id?:-1
                                                            }
                                                        }

                                                        // The whole map is handed over once, after all three
                                                        // categories, and notifyDataSetChanged redraws every
                                                        // row.
                                                        listAdapter.setItems(coverMap)
                                                        listAdapter.notifyDataSetChanged()
                                                    }
                                                }
                                            })
                                        }
                                    }
                                }
                            })
                        }

                    }
                }

            })
        }
    }

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fr_profile_galleries, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment and must be injected before bindUser calls it.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        (activity!!.application as App).appComponent.also { component ->
            component.inject(viewModel!!)
        }

        // Long clicks are ignored; only plain clicks open a gallery list.
        listAdapter = TextSelectionAdapter( object : ItemClickListener {
             override fun onItemLongClick(view: View, position: Int) {}
             override fun onItemClick(view: View, position: Int) {
                 // Both values stay null for a position that matches no section.
                 val galleryType: GalleryType?
                 val galleryTitle: String?

                 when(position) {
                     GalleryType.DefaultGallery.section -> {
                         galleryType = GalleryType.DefaultGallery
                         galleryTitle = getString(R.string.galleries_label)
                     }
                     GalleryType.CuratedGallery.section -> {
                         galleryType = GalleryType.CuratedGallery
                         galleryTitle = getString(R.string.curated_galleries)
                     }
                     GalleryType.FollowingGallery.section -> {
                         galleryType = GalleryType.FollowingGallery
                         galleryTitle = getString(R.string.following_galleries)
                     }
                     else -> {
                         galleryType = null
                         galleryTitle = null
                     }
                 }

                 // The elvis returns leave the click handler early when the position matched no
                 // category, so nothing opens.
                 openGalleryList(galleryType?: return, galleryTitle?: return)
             }
        } )

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = listAdapter
    }

    // Public entry point for the hosting screen; it loads this user's galleries into the list.
    fun showUser(user: User) {
        bindUser(user)
    }

    fun openGalleryList(position: GalleryType, title: String) {

        val intent = Intent(context, ProfileGalleryActivity::class.java)

        intent.putExtra("userId", userDetail.id)
        // Joins first and last name with a single space for the target screen's header.
        intent.putExtra("userFullName", "" + userDetail.firstName + " " + userDetail.lastName)

        // Sends the category as its section number, 0 to 2, so the receiving activity knows which
        // gallery list to show.
        intent.putExtra("section", position.section)
        intent.putExtra("title", title)

        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Each section value must equal the adapter position of that category's row, because
    // onItemClick matches positions against these values.
    enum class GalleryType(val section: Int) {
        DefaultGallery(0),
        CuratedGallery(1),
        FollowingGallery(2)
    }
}
