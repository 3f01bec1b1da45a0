/*
 * Lists a user's curated galleries so that the ones already holding an item can be shown and the
 * selection changed. onViewCreated reads the arguments, injects UserViewModel and builds the
 * adapter, then calls loadGalleries. loadGalleries observes the view model's LiveData with a
 * one-shot GalleryLoadObserver, which fills the list or shows an error and then detaches.
 * setGalleryData may run before or after the view exists, so both it and onViewCreated push the
 * already-added ids into the adapter. Each gallery click re-evaluates whether the done menu item
 * is enabled.
 */
package com.evdator.android.view.marketplace

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Gallery
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.ListingType
import com.evdator.android.view.marketplace.adapter.GalleryAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.fr_addto_curated.view.*

class AddToGalleryFragment : Fragment() {

    private lateinit var mViewModel : UserViewModel
    private lateinit var mAddToGalleryListAdapter: GalleryAdapter
    // The same list instance is passed to the adapter in submitGalleries and compared with
    // alreadyAddedList on every gallery click.
    private lateinit var gIdList: ArrayList<Int>
    // Set only by setGalleryData; onViewCreated applies it once it has been set.
    private lateinit var alreadyAddedList: List<Int>
    // userId and mediaId come from the arguments bundle and stay 0 when no bundle is given.
    private var userId: Int = 0
    private var mediaId: Int = 0

    // Kept from onCreateOptionsMenu so the click listener can reach the done item; while null, the
    // safe calls skip the update.
    private var menu: Menu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fr_addto_curated, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments
        val bundle = arguments
        if (bundle != null) {
            userId = bundle.getInt("USER_ID")
            mediaId = bundle.getInt("MEDIA_ID")
        }
        // view model injection
        mViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (activity!!.application as App).appComponent.inject(mViewModel)
        //setup option menu
        setHasOptionsMenu(true)

        //setup gallery list
        view.recycler_view.setHasFixedSize(true);
        view.recycler_view.setLayoutManager(LinearLayoutManager(context));

        mAddToGalleryListAdapter = GalleryAdapter(object : GalleryAdapter.GalleryClickListener{
            override fun onGalleryClick(view: View) {
                val done = menu?.findItem(R.id.action_done)
                // Enabled when gIdList holds an id missing from alreadyAddedList, or when
                // alreadyAddedList is the longer list. For example, already [1,2] with gIdList
                // [1,2] disables it, while gIdList [1,2,3] or [1] enables it.
                done?.isEnabled = !alreadyAddedList.containsAll(gIdList) || (alreadyAddedList.size > gIdList.size)

            }
        })

        // Covers setGalleryData having run before the view was created.
        if(::alreadyAddedList.isInitialized){
            mAddToGalleryListAdapter.setLikedIds(alreadyAddedList)
        }

        view.recycler_view.setAdapter(mAddToGalleryListAdapter);



        // Runs before the refresh listener is attached, so the first load does not depend on a
        // swipe.
        loadGalleries()

        // From API 23 (M) Context.getColor exists; ContextCompat gives the same colour on older
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            view.swipe_layout.setColorSchemeColors(context!!.getColor(R.color.colorPrimary));
        } else {
            view.swipe_layout.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.colorPrimary));
        }
        view.swipe_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadGalleries()
            }
        });

    }

    fun setGalleryData(alreadyAddedGalleryList: List<Int>, gIdList: ArrayList<Int>){
        this.gIdList = gIdList
        alreadyAddedList = alreadyAddedGalleryList
        // The data may arrive before or after the view exists. If the adapter is not built yet,
        // onViewCreated applies the ids instead.
        if(::mAddToGalleryListAdapter.isInitialized){
            mAddToGalleryListAdapter.setLikedIds(alreadyAddedList)
        }
    }

    // Handles one load result, then removes every observer of that LiveData for this fragment.
    // Later emissions are therefore ignored until loadGalleries attaches a new observer.
    private class GalleryLoadObserver(private val data: LiveData<*>, private val fragment: AddToGalleryFragment): Observer<Resource<PagedList<Gallery>>>{
        override fun onChanged(res: Resource<PagedList<Gallery>>?) {
            // A null resource, a null status or null data on success is ignored, and the observer
            // stays attached.
            res?: return

            when (res.status?: return){
                ResourceStatus.SUCCESS -> {
                    val galleries = res.data
                    galleries?: return

                    data.removeObservers(fragment)
                    fragment.view?.swipe_layout?.setRefreshing(false);
                    // gIdList must already be set by setGalleryData before a successful load
                    // reaches this line.
                    fragment.mAddToGalleryListAdapter.submitGalleries(galleries, fragment.gIdList);
                    fragment.mAddToGalleryListAdapter.notifyDataSetChanged();
                    if(galleries.isEmpty() || galleries.size == 0){
                        // 0 is View.VISIBLE, so an empty result shows the empty-state view with
                        // the gallery image and texts.
                        fragment.view?.empty_state_gallery_list?.visibility = 0
                        fragment.view?.emptyStateImageView?.setImageResource(R.drawable.empty_add_gallery)
                        fragment.view?.emptyStateTitle?.setText(fragment.getString(R.string.empty_gallery_title))
                        fragment.view?.emptyStateDesc?.setText(fragment.getString(R.string.empty_gallery_description))
                    }else{
                        fragment.view?.empty_state_gallery_list?.visibility = View.INVISIBLE
                    }
                }
                ResourceStatus.ERROR -> {
                    data.removeObservers(fragment)
                    fragment.view?.swipe_layout?.setRefreshing(false);
                    val context = fragment.context
                    context?.let{ context ->
                        showError(context, res.error as Throwable)
                    }
                }
                // Nothing changes while loading; the observer stays attached until SUCCESS or
                // ERROR.
                ResourceStatus.LOADING -> {

                }
            }
        }

    }

    // Each call gets a fresh LiveData from the view model and binds it to the fragment's
    // lifecycle, so a swipe refresh starts a separate load.
    fun loadGalleries(){
        val data = mViewModel.getAddToGalleryList(userId, ListingType.Curated)
        data.observe(this, GalleryLoadObserver(data, this))
    }


}
