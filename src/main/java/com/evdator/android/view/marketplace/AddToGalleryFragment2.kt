/*
 * Lists the user's galleries so that a media item can be added to them, and enables the done menu
 * action only when the selection differs from the galleries the item is already in. The host calls
 * bindGalleries to supply the already-added ids and the working id list, either before or after
 * the view exists. Whichever of bindGalleries and onViewCreated runs second hands the
 * already-added ids to the adapter. loadGalleries fetches the list through UserViewModel and
 * passes it to the adapter together with the same gIdList. It stops observing after the first
 * success that carries data, or after the first error.
 */
package com.evdator.android.view.marketplace

import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Gallery
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.ListingType
import com.evdator.android.view.marketplace.adapter.GalleryAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.fr_addto_personal_gallery.view.*

class AddToGalleryFragment2 : Fragment() {

    private lateinit var mViewModel: UserViewModel
    private lateinit var mAddToGalleryListAdapter: GalleryAdapter
    // Gallery ids handed in by bindGalleries, passed to the adapter with each result, and compared
    // against alreadyAddedList to decide whether done is enabled.
    private lateinit var  gIdList:ArrayList<Int>
    private lateinit var alreadyAddedList:List<Int>
    private var userId: Int = 0
    private var mediaId: Int = 0
    // Taken from onCreateOptionsMenu and null until the options menu is built, so every use goes
    // through safe calls.
    private var menu:Menu?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_addto_personal_gallery, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu =menu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mArgs = arguments
        if (mArgs != null) {
            // getInt returns 0 when a key is missing, so absent arguments leave both ids at 0.
            userId = mArgs.getInt("USER_ID")
            mediaId = mArgs.getInt("MEDIA_ID")
        }

        mViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        val appComponent = (activity!!.application as App).appComponent
        // Injection has to finish here, before loadGalleries below calls into the view model.
        appComponent.inject(mViewModel)

        setHasOptionsMenu(true)

        view.recycler_view.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(context)
        view.recycler_view.layoutManager = mLayoutManager
        mAddToGalleryListAdapter=GalleryAdapter(object:GalleryAdapter.GalleryClickListener {

            override fun onGalleryClick(view:View) {
                // Done is enabled when gIdList holds an id that is not in alreadyAddedList, or
                // when alreadyAddedList is larger. With already [1,2], gIdList [1,2] disables it,
                // while [1,2,3] or [1] enables it.
                menu?.findItem(R.id.action_done)?.isEnabled = !alreadyAddedList.containsAll(gIdList) || alreadyAddedList.size>gIdList.size
            }
        })
        // Reads alreadyAddedList once bindGalleries has set it.
        if(::alreadyAddedList.isInitialized) {
            mAddToGalleryListAdapter.setLikedIds(alreadyAddedList)
        }
        view.recycler_view.adapter = mAddToGalleryListAdapter
        loadGalleries()

        val colorSchemeId = arrayListOf<Int>()
        // Context.getColor exists only from API 23, so older devices get the same color through
        // ContextCompat.
        colorSchemeId.add(if (Build.VERSION.SDK_INT >= 23) context!!.getColor(R.color.colorPrimary) else ContextCompat.getColor(context!!, R.color.colorPrimary))

        view.swipe_layout.setColorSchemeColors(colorSchemeId.first())
        view.swipe_layout.setOnRefreshListener {
            loadGalleries()
        }
    }

    // Keeps references to both lists rather than copies, so the click check reads the caller's
    // gIdList as it changes.
    fun bindGalleries(alreadyAddedGalleryList: List<Int>, gIdList: ArrayList<Int>) {
        this.gIdList=gIdList
        alreadyAddedList=alreadyAddedGalleryList

        // The adapter may not exist yet when this runs before onViewCreated; in that case onViewCreated
        // applies the list.
        if(::mAddToGalleryListAdapter.isInitialized) {
            mAddToGalleryListAdapter.setLikedIds(alreadyAddedList)
        }
    }

    fun loadGalleries() {
        // Each call, including every swipe refresh, asks the view model again and attaches a new
        // observer tied to this fragment's lifecycle.
        val data = mViewModel.getAddToGalleryList(userId, ListingType.Default)
        data.observe(this, android.arch.lifecycle.Observer<Resource<PagedList<Gallery>>> {
            when(it?.status){

                ResourceStatus.LOADING ->{
                    view?.swipe_layout?.isRefreshing = true
                }
                ResourceStatus.SUCCESS ->{
                    // Observation ends at the first success that carries data, so later emissions
                    // of this LiveData are ignored until loadGalleries runs again.
                    it.data?.let { galleries ->
                        data.removeObservers(this)

                        view?.swipe_layout?.isRefreshing = false

                        // The adapter receives gIdList alongside the page list, and
                        // notifyDataSetChanged then rebinds every row.
                        mAddToGalleryListAdapter.submitGalleries(galleries,gIdList)
                        mAddToGalleryListAdapter.notifyDataSetChanged()

                        // A non-empty page list hides the placeholder, and an empty one shows it
                        // with the gallery-specific image, title and description.
                        if(galleries.isNotEmpty() && galleries.size != 0) {
                            view?.empty_state_gallery_list?.visibility = View.INVISIBLE
                        }else{
                            view?.empty_state_gallery_list?.visibility = View.VISIBLE
                            view?.findViewById<ImageView>(R.id.emptyStateImageView)?.setImageResource(R.drawable.empty_add_gallery)
                            view?.findViewById<TextView>(R.id.emptyStateTitle)?.text = getString(R.string.empty_gallery_title)
                            view?.findViewById<TextView>(R.id.emptyStateDesc)?.text = getString(R.string.empty_gallery_description)
                        }
                    }
                }
                ResourceStatus.ERROR ->{
                    // An error also ends observation and stops the refresh spinner; the error is
                    // shown only while the fragment still has a context.
                    data.removeObservers(this)

                    view?.swipe_layout?.isRefreshing = false
                    context?.let { it1 -> showError(it1, it?.error as Throwable) }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
