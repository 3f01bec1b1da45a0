/*
 * Hosts the marketplace tabs and a floating action menu for adding photos. onCreateView builds
 * four child fragments into a ViewPager, links the TabLayout, and wires the main FAB and the
 * dimmed background to throttled clicks. The camera and gallery buttons call the host
 * DrawerActivity directly. menuExpanded is the shared state read by the click handlers, the expand
 * and collapse steps, and the host-facing isMenuOpen and closeFabMenuIfOpen. updateLike forwards a
 * like change to whichever child fragment's tab is selected.
 */
package com.evdator.android.view.marketplace

import android.animation.Animator
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.R
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.util.span.TabPagerAdapter
import com.evdator.android.view.gallery.GalleryFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class MarketplaceFragment2 : Fragment() {

    private var tabAdapter: TabPagerAdapter? = null
    private lateinit var trendingFragment: MarketplaceFragment3
    private lateinit var discoverFragment: MarketplaceFragment
    private lateinit var editorsPickFragment: EditorsPickFragment
    private lateinit var galleriesFragment: GalleryFragment

    private lateinit var tabLayout: TabLayout

    private var fabMain: FloatingActionButton? = null
    private var fabCamera: FloatingActionButton? = null
    private var fabGallery: FloatingActionButton? = null
    private var fabBackground: View? = null

    private var cameraLayout: LinearLayout? = null
    private var galleryLayout: LinearLayout? = null

    /**
     * Holds only the main FAB's subscription, which onDestroy disposes.
     */
    private var fabClickDisposable: Disposable? = null

    private var menuExpanded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fr_marketplace, container, false)
        val pager = v.findViewById(R.id.view_pager) as ViewPager
        setupTabs(pager)
        tabLayout = v.findViewById<TabLayout>(R.id.tabs)
        tabLayout.setupWithViewPager(pager)
        fabBackground = v.findViewById<View>(R.id.fabBGLayout)
        // A clickable overlay takes taps itself, so touches behind the open menu do not reach the
        // views underneath.
        fabBackground?.isClickable = true
        fabBackground?.apply {
            // throttleFirst passes the first click and drops others for 500 ms; taps at 0, 200 and
            // 600 ms yield handling at 0 and 600.
            RxView.clicks(this).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any>{
                if(menuExpanded){
                    collapseFabMenu()
                }
            })
        }
        cameraLayout = v.findViewById<LinearLayout>(R.id.fabLayoutCamera)
        galleryLayout = v.findViewById<LinearLayout>(R.id.fabLayoutGallery)
        fabMain = v.findViewById<FloatingActionButton>(R.id.fab)
        fabMain?.apply {
            fabClickDisposable = RxView.clicks(this).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any>{
                if(!menuExpanded)expandFabMenu()
                else collapseFabMenu()
            })
        }
        fabCamera = v.findViewById<FloatingActionButton>(R.id.fabCamera)
        fabCamera?.setOnClickListener {
            // The cast assumes the host is a DrawerActivity; any other host makes it throw.
            val a = activity as DrawerActivity
            a.requestCameraPermission()
        }

        fabGallery = v.findViewById<FloatingActionButton>(R.id.fabGallery)
        fabGallery?.setOnClickListener {
            val a = activity as DrawerActivity
            a.pickPhoto(false)
        }
        return v
    }

    /**
     * Tabs appear in the order they are added here. updateLike compares the selected index with
     * MarketplaceSection ranks, so those ranks must follow this order.
     */
    private fun setupTabs(pager: ViewPager){
        trendingFragment = MarketplaceFragment3()
        discoverFragment = MarketplaceFragment()
        editorsPickFragment = EditorsPickFragment()
        galleriesFragment = GalleryFragment()
        // childFragmentManager nests the pages under this fragment rather than the activity.
        tabAdapter = TabPagerAdapter(childFragmentManager)
        tabAdapter?.addFragment(trendingFragment, getString(R.string.trending))
        tabAdapter?.addFragment(discoverFragment, getString(R.string.discover))
        tabAdapter?.addFragment(editorsPickFragment, getString(R.string.editors_pick))
        tabAdapter?.addFragment(galleriesFragment, getString(R.string.galleries))
        pager.adapter = tabAdapter
    }

    override fun onDestroy() {
        fabClickDisposable?.dispose()
        super.onDestroy()
    }


    fun setFabVisible(visible: Boolean){
        if(visible) fabMain?.show() else fabMain?.hide()
    }


    private fun expandFabMenu(){
        menuExpanded = true
        // The views are made visible first so their movement can be seen; collapse hides them
        // again only after animating back.
        cameraLayout?.visibility = View.VISIBLE
        galleryLayout?.visibility = View.VISIBLE
        fabBackground?.visibility = View.VISIBLE
        // rotationBy is relative, so each expand needs a matching collapse of -45 for the icon to
        // return to its start.
        fabMain?.animate()?.rotationBy(45f)
        // A negative translationY lifts each row upward by its dimension above the main button.
        cameraLayout?.animate()?.translationY(-resources.getDimension(R.dimen.fab_camera_translate))
        galleryLayout?.animate()?.translationY(-resources.getDimension(R.dimen.fab_gallery_translate))
    }

    private fun collapseFabMenu(){
        menuExpanded = false
        fabMain?.animate()?.rotationBy(-45f)
        cameraLayout?.animate()?.translationY(0f)
        // The listener stays attached to the gallery layout's animator, so it also fires when a
        // later expand animation ends. The menuExpanded check keeps that, and a reopen during the
        // collapse, from hiding the menu.
        galleryLayout?.animate()?.translationY(0f)?.setListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(p0: Animator?) {

            }
            override fun onAnimationEnd(p0: Animator?) {
                if(!menuExpanded){
                    fabBackground?.visibility = View.GONE
                    cameraLayout?.visibility = View.GONE
                    galleryLayout?.visibility = View.GONE
                }
            }
            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {

            }
        })
    }

    fun closeFabMenuIfOpen(){
        if(menuExpanded) collapseFabMenu()
    }

    fun isMenuOpen() = menuExpanded

    /**
     * Only the trending, discover and editor's-pick tabs are handled; on any other selected tab
     * the change is dropped. Each child exposes a differently named method for the same update.
     */
    fun updateLike(mediaId: Int, liked: Boolean, likeCount: Int){
        val selectedPosition = tabLayout.selectedTabPosition
        if(selectedPosition == MarketplaceSection.Trending.rank){
            trendingFragment.updateMedia(mediaId, liked, likeCount)
            return
        }
        if(selectedPosition == MarketplaceSection.Discover.rank){
            discoverFragment.updateLikeState(mediaId, liked, likeCount)
            return
        }
        if(selectedPosition == MarketplaceSection.EditorsPick.rank){
            editorsPickFragment.updateLike(mediaId, liked, likeCount)
        }
    }

}
