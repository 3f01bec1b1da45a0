/*
 * Lets the user choose which galleries a media item belongs to and saves the change. onCreate
 * reads the media and owner ids, fetches the media's current gallery ids and hands them, with the
 * activity's selectedGalleryIds list, to one or two tab fragments. The done action first requests
 * removal from each previously listed gallery missing from the selection; then, if any galleries
 * remain selected, it sends the whole selection in one update. A confirmation dialog then closes
 * the screen. A throttled button opens a detail screen whose OK result makes both fragments
 * reload.
 */
package com.evdator.android.view.marketplace

import android.app.Activity
import android.app.ProgressDialog
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.MediaData
import com.evdator.android.network.UserSession
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.TabPagerAdapter
import com.evdator.android.viewmodel.media.MediaViewModel
import com.evdator.android.viewmodel.profile.UserViewModel
import okhttp3.ResponseBody
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.ac_add_to_gallery.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import java.util.concurrent.TimeUnit

class AddToGalleryActivity : AppCompatActivity() {

    private var mediaId =0
    private lateinit var userViewModel : UserViewModel
    private lateinit var mediaViewModel : MediaViewModel
    private var galleriesFragment : AddToGalleryFragment2? = null
    /**
     * Counts removal requests still awaiting success. queueGalleryAdds resets it, each request
     * raises it and each SUCCESS lowers it, so zero means every removal of the current save has
     * succeeded.
     */
    private var pendingRequests = 0
    private var mediaOwnerId=0
    private val curatedFragment = AddToGalleryFragment()
    private val selectedGalleryIds = ArrayList<Int>()
    /**
     * Gallery ids the media was in when loaded, empty until loadMedia succeeds. Both the menu
     * check and queueGalleryAdds compare selectedGalleryIds against this baseline.
     */
    private var galleryIds = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_add_to_gallery)
        // Missing extras fall back to 0 for both ids.
        mediaId = intent.getIntExtra("MEDIA_ID",0)
        mediaOwnerId = intent.getIntExtra("mediaUserId", 0)
        userViewModel = ViewModelProviders.of(this)[UserViewModel::class.java]
        mediaViewModel = ViewModelProviders.of(this)[MediaViewModel::class.java]
        (application as App).appComponent.inject(userViewModel)
        (application as App).appComponent.inject(mediaViewModel)

        // LiveData delivers to a lifecycle owner only once it is started, so the result arrives
        // after setupViewPager below has created galleriesFragment and bound it to empty lists.
        loadMedia(mediaId)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.galleries_label)
        val viewPager : ViewPager = view_pager
        setupViewPager(viewPager)
        tabs.setupWithViewPager(view_pager)

        // throttleFirst passes the first click and drops others within 500 ms, so a double tap
        // starts only one detail screen.
        RxView.clicks(addGalleryLayout)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    val intent = Intent(this@AddToGalleryActivity, AddToGalleryDetailActivity::class.java)
                    // The flag is true only when the second, owner-only tab (position 1) is
                    // selected.
                    intent.putExtra("keyAddToGalleryTypeDefault", GalleryListType.Default.value==tabs.selectedTabPosition)
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1)
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_gallery_list_update_menu, menu)
        // Enable the update button only when the gallery selection has changed.
        menu.findItem(R.id.action_done)?.isEnabled = !(galleryIds.containsAll(selectedGalleryIds) && galleryIds.size <= selectedGalleryIds.size)
        return super.onCreateOptionsMenu(menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_done -> {
                saveGalleries()
            }
        }

        // Both handled branches still fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Both lists reload so a gallery created on the detail screen appears.
            // galleriesFragment is null for non-owners, hence the safe call.
            curatedFragment.loadGalleries()
            galleriesFragment?.loadGalleries()
        }
    }

    private fun setupViewPager(pager: ViewPager) {
        // Starts the first tab with no current galleries; loadMedia rebinds it once the real ids
        // arrive.
        curatedFragment.setGalleryData(listOf(), selectedGalleryIds)
        val userId = UserSession.getLoggedInUserId(this)

        val adapter = TabPagerAdapter(supportFragmentManager)
        val args = Bundle().apply {
            this.putInt("USER_ID", userId)
            this.putInt("MEDIA_ID", mediaId)
        }
        curatedFragment.arguments = args
        adapter.addFragment(curatedFragment, getString(R.string.curate_gallery_title))
        // Only the media's owner gets the second tab; otherwise galleriesFragment stays null and
        // every later use of it is null-safe.
        if (mediaOwnerId == userId) {
            tabs.addTab(tabs.newTab().setText(R.string.galleries_label))
            galleriesFragment = AddToGalleryFragment2()
            galleriesFragment?.bindGalleries(listOf(), selectedGalleryIds)
            galleriesFragment!!.arguments = args
            adapter.addFragment(galleriesFragment!!, getString(R.string.galleries_label))
        }
        pager.adapter = adapter
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // A position outside the enum leaves textToSet null, and the label keeps its
                // previous text.
                var textToSet : Int?=null
                when(tab.position){
                    GalleryListType.Default.value->{
                        textToSet = R.string.create_new_gallery
                    }
                    GalleryListType.Curated.value->{
                        textToSet = R.string.curate_gallery
                    }
                }

                if(textToSet!=null){
                    create_new_text_view.text = getString(textToSet)
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

        })
    }

    private fun loadMedia(mediaId: Int) {
        val data: LiveData<Resource<MediaData>> = mediaViewModel.getMediaData(mediaId)
        data.observe(this, object : Observer<Resource<MediaData>>{
            override fun onChanged(mediaData: Resource<MediaData>?) {
                if(mediaData == null){
                    return
                }
                when(mediaData.status){

                    ResourceStatus.LOADING->{
                    }

                    ResourceStatus.SUCCESS->{
                        // Removing the observer on the first SUCCESS or ERROR means only one
                        // terminal result is ever handled.
                        data.removeObservers(this@AddToGalleryActivity)
                        mediaData.data?.let {
                            // A null gallery list becomes an empty one, so the menu check and
                            // queueGalleryAdds see no prior galleries.
                            galleryIds = it.gallery_ids?: ArrayList()
                            curatedFragment.setGalleryData(galleryIds, selectedGalleryIds)
                            galleriesFragment?.bindGalleries(galleryIds, selectedGalleryIds)

                        }
                    }
                    ResourceStatus.ERROR->{
                        data.removeObservers(this@AddToGalleryActivity)
                        showError(this@AddToGalleryActivity, mediaData.error as Throwable)
                    }

                }
            }
        })
    }

    private fun saveGalleries(){
        val safeContext = this
        // The dialog is not cancelable while requests run; each exit path below dismisses it.
        val progressDialog = indeterminateProgressDialog(R.string.processing_request) {
            setCancelable(false)
        }
        queueGalleryAdds()
        // With nothing selected there is no update call, so the dialog closes now. The
        // confirmation then comes from the removal observers when pendingRequests reaches 0, and
        // if galleryIds had nothing to remove, no confirmation appears.
        if(selectedGalleryIds.isEmpty()){
            progressDialog.dismiss()
            return
        }
        // Example: galleryIds [3, 5, 7] and selection [5, 9] queue removals from 3 and 7, then
        // send [5, 9] here. Only this observer shows the confirmation, because the removal
        // observers do so only when the selection is empty.
        userViewModel.updateMediaGalleries(mediaId, selectedGalleryIds).observe(this, DismissingUpdateObserver(progressDialog,safeContext))
    }

    // Removes the media from every gallery that is no longer selected.
    private fun queueGalleryAdds(){
        // The count is reset on each save so that leftover counts from an earlier attempt cannot
        // hold back the confirmation.
        pendingRequests = 0
        for(galleryId in galleryIds){
            if(!selectedGalleryIds.contains(galleryId)){
                addMediaToGallery(mediaId, galleryId)
            }
        }
    }

    private fun addMediaToGallery(imageId: Int, galleryId: Int){
        pendingRequests ++
        userViewModel.deleteMediaFromGallery(imageId, galleryId).observe(this, object : Observer<Resource<ResponseBody>>{
            override fun onChanged(data: Resource<ResponseBody>?) {
                when(data?.status){
                    ResourceStatus.LOADING->{
                    }
                    // An ERROR shows the error and leaves the count unchanged, so the confirmation
                    // follows only when every removal succeeds.
                    ResourceStatus.SUCCESS->{
                        pendingRequests--
                        if(pendingRequests==0 && selectedGalleryIds.isEmpty())
                            showGalleryUpdatedDialog()
                    }
                    ResourceStatus.ERROR->{
                        showError(this@AddToGalleryActivity, data?.error as Throwable)
                    }
                }
            }
        })
    }

    /**
     * Pressing OK runs onBackPressed, leaving the screen once saving is confirmed.
     */
    private fun showGalleryUpdatedDialog(){
        alert(R.string.gallery_update) {
            positiveButton(R.string.ok) {
                onBackPressed()
            }
        }.show()
    }

    /**
     * It is a nested class, not an inner one, so it takes the activity explicitly to show errors
     * and call its private showGalleryUpdatedDialog. Both terminal statuses dismiss the progress
     * dialog, and LOADING is ignored.
     */
    private class DismissingUpdateObserver internal constructor(private val progressDialog: ProgressDialog,
                                                        private val context : AddToGalleryActivity) : Observer<Resource<ResponseBody>> {

        override fun onChanged(data: Resource<ResponseBody>?) {
            when(data?.status){
                ResourceStatus.LOADING->{
                }
                ResourceStatus.SUCCESS->{
                    progressDialog.dismiss()
                    context.showGalleryUpdatedDialog()
                }
                ResourceStatus.ERROR->{
                    progressDialog.dismiss()
                    showError(context, data?.error as Throwable)
                }
            }
        }
    }

    /**
     * The values are tab positions. Curated is the first page because curatedFragment is added
     * first, and Default is the owner-only second page.
     */
    enum class GalleryListType(val value : Int ){
        Default(1),
        Curated(0)
    }
}
