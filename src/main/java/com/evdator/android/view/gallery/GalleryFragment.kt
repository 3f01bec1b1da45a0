/*
 * Shows a horizontal strip of galleries, a swipeable pager of at most five of them with a page
 * indicator, and a two-column grid of categories. onViewCreated gets the GalleryViewModel, injects
 * it through the App component and wires both RecyclerViews. It then starts loadGalleries and
 * observeCategories. Each loader observes a LiveData of Resource and ignores LOADING. On ERROR it
 * shows an error, and on SUCCESS with data it pushes the list into its adapter; both of these
 * cases remove the observers. A gallery result feeds both the strip and setupPhotoPager, and a
 * matching activity result reloads it.
 */
package com.evdator.android.view.gallery

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.AllCategory
import com.evdator.android.repository.data.Gallery
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.Branding
import com.evdator.android.view.gallery.adapter.CategoryAdapter
import com.evdator.android.view.gallery.adapter.GalleryAdapter
import com.evdator.android.view.gallery.adapter.GalleryPagerAdapter
import com.evdator.android.viewmodel.gallery.GalleryViewModel
import com.rd.PageIndicatorView

class GalleryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_gallery, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for request code 204 when the returned Intent carries a "gallery" extra;
        // resultCode plays no part in the decision.
        if (requestCode == 204 && data!=null && data.hasExtra("gallery")) {
            loadGalleries()
        }
    }

    /**
     * Both adapters are assigned in onViewCreated only when the fragment has an activity, and the
     * loaders use them, so loading before that throws UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: GalleryAdapter
    private lateinit var listCategoryAdapter: CategoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // ViewModelProviders.of(this) scopes the view model to this fragment, and its
            // dependencies are injected right after, before any loader calls it.
            mViewModel = ViewModelProviders.of(this).get(GalleryViewModel::class.java)
            val app = it.application as App
            app.appComponent.inject(mViewModel)

            //photo gallery list
            with(view.findViewById<RecyclerView>(R.id.galleryPhotosRecyclerView)) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                listAdapter = GalleryAdapter(activity as AppCompatActivity)
                adapter = listAdapter
            }

            //category list
            with(view.findViewById<RecyclerView>(R.id.categoryRecyclerView)) {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(this@GalleryFragment.context, 2)
                // Nested scrolling is off so the grid moves with its enclosing scroll container
                // instead of scrolling on its own.
                isNestedScrollingEnabled = false
                listCategoryAdapter = CategoryAdapter(activity as AppCompatActivity)
                adapter = listCategoryAdapter
            }

            // Both loaders need mViewModel and the adapters set above, so they run last.
            loadGalleries()
            observeCategories()

            view.findViewById<TextView>(R.id.txtSeeAll).setOnClickListener {
                startActivity(Intent(activity, DetailGalleryActivity::class.java))
            }
        }
    }

    private fun setupPhotoPager(a_galleries: List<Gallery>) {
        // Caps the pager at the first five galleries: a list of 3 yields all 3, and a list of 8
        // yields indices 0 to 4.
        val galleries = if(a_galleries.size <5) {
            a_galleries.subList(0,a_galleries.size)
        } else {
            a_galleries.subList(0,5)
        }

        // view!! requires the fragment view to exist; this method is only reached from the gallery
        // observer's SUCCESS branch.
        with(view!!.findViewById<ViewPager>(R.id.pager)) {
            adapter = GalleryPagerAdapter(this@GalleryFragment, galleries)
        }

        with (view!!.findViewById<PageIndicatorView>(R.id.page_indicator_view)) {
            // The indicator binds to the same ViewPager after its adapter is set, so its dot count
            // matches the capped list.
            setViewPager(this@GalleryFragment.view!!.findViewById(R.id.pager))
        }
    }

    private fun observeCategories() {
        val liveData = mViewModel.getAllCategories()
        liveData?.observe(this, object:Observer<Resource<List<AllCategory>>> {
            override fun onChanged(categories: Resource<List<AllCategory>>?) {
                // A null Resource or status ends the callback without touching the adapter.
                val resource = categories?.status ?: return
                when(resource) {
                    ResourceStatus.LOADING -> {}
                    ResourceStatus.ERROR -> {
                        // Removing observers after a terminal status makes each call a one-shot
                        // load, so later emissions from this LiveData are not handled.
                        liveData?.removeObservers(this@GalleryFragment)
                        activity?.let {
                            showError(it, categories.error as Throwable)
                        }
                    }

                    ResourceStatus.SUCCESS -> {
                        // SUCCESS with null data leaves the observer attached, so a later emission
                        // can still fill the grid.
                        categories.data?.let {
                            liveData?.removeObservers(this@GalleryFragment)
                            listCategoryAdapter.setCategories(it)
                            listCategoryAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * Public so onActivityResult can rerun it; each call registers a new observer on whatever
     * getGalleries returns.
     */
    fun loadGalleries() {
        val liveData = mViewModel.getGalleries(Branding.Evdator, 1, 10)
        liveData?.observe(this, object:Observer<Resource<List<Gallery>>> {
            override fun onChanged(galleries: Resource<List<Gallery>>?) {
                val resource = galleries?.status ?: return
                when(resource) {
                    ResourceStatus.LOADING -> {}
                    ResourceStatus.ERROR -> {
                        liveData?.removeObservers(this@GalleryFragment)
                        activity?.let {
                            showError(it, galleries.error as Throwable)
                        }

                    }

                    ResourceStatus.SUCCESS -> {
                        galleries.data?.let {
                            liveData?.removeObservers(this@GalleryFragment)
                            listAdapter.setGalleries(it)
                            listAdapter.notifyDataSetChanged()

                            // The strip gets the full list while the pager keeps only its first
                            // five.
                            setupPhotoPager(it)
                        }
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private lateinit var mViewModel: GalleryViewModel
}
