/*
 * Lets the user pick photos from their own media and submit them to a mission. onCreate reads the
 * mission's existing submission IDs from the intent, sets up a two-column grid whose adapter
 * shares the selectedIds list, and calls loadMedia, which watches the user's paged media until it
 * succeeds or fails. Taps toggle IDs in selectedIds and update the cell overlay, the title and the
 * submit menu item. IDs already submitted cannot be toggled. submitSelection checks the combined
 * count against a cap of six, sends one participation per selected ID, and finishes on success.
 */
package com.evdator.android.view.missiondetail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.Media
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.ItemClickListener
import com.evdator.android.util.span.RecyclerItemClickListener
import com.evdator.android.view.missiondetail.adapter.MediaSelectionAdapter
import com.evdator.android.viewmodel.mission.MissionViewModel
import com.evdator.android.viewmodel.profile.UserViewModel
import okhttp3.ResponseBody
import kotlinx.android.synthetic.main.ac_image_selection.*
import org.jetbrains.anko.alert

class MissionImageSelectionActivity : AppCompatActivity() {
    private lateinit var userViewModel: UserViewModel
    private lateinit var missionViewModel: MissionViewModel
    private lateinit var listAdapter: MediaSelectionAdapter

    private var menu: Menu? = null
    /**
     * Shared by reference with the adapter, so changes made here are what the adapter reads. It
     * holds IDs picked in this session and never IDs from submissionIds, because the tap handler
     * returns early for those.
     */
    private val selectedIds = ArrayList<Int>()
    /**
     * IDs already submitted to the mission, read once from the "mySubmissionIds" extra. They count
     * toward the title total and the limit but cannot be toggled.
     */
    private var submissionIds: IntArray = intArrayOf()

    private fun updateTitle() {
        // Example: 2 prior submissions and 3 new picks give the title "5 " followed by the
        // selected string. A total of 0 falls back to the select-photos prompt.
        val total = selectedIds.size + submissionIds.count()
        title = if (total == 0) {
            getString(R.string.select_photos)
        } else {
            "$total " + getString(R.string.selected)
        }
    }

    private fun closeActivity() {
        finish()
    }

    private fun loadMedia() {
        val userId = UserSession.getLoggedInUserId(this)
        val mediaLiveData = userViewModel.loadUserMedia(userId)

        // Each observer stops listening after the first SUCCESS or ERROR. LOADING only shows the
        // progress bar.
        mediaLiveData.observe(this, Observer<Resource<PagedList<Media>>> {
            // A null resource is ignored rather than treated as a status.
            when (it?.status ?: return@Observer) {
                ResourceStatus.SUCCESS -> {
                    // Remove yourself from listening
                    mediaLiveData.removeObservers(this)
                    swipe_layout.isRefreshing = false
                    progress_bar.visibility = View.GONE
                    // If a success carries null data, the list and empty state stay unchanged,
                    // although the spinner and progress bar are already cleared.
                    val mediaList = it.data ?: return@Observer
                    listAdapter.submitList(mediaList)
                    listAdapter.notifyDataSetChanged()

                    if (mediaList.isEmpty()) {
                        empty_state.visibility = View.VISIBLE
                        emptyStateTitle.text = getString(R.string.no_photos)
                        emptyStateDesc.text = getString(R.string.select_photos_empty_desc)
                        emptyStateImageView.setImageResource(R.drawable.icon_photo_gallery)
                    } else {
                        empty_state.visibility = View.INVISIBLE
                    }
                }
                ResourceStatus.ERROR -> {
                    // Remove yourself from listening
                    mediaLiveData.removeObservers(this)
                    swipe_layout.isRefreshing = false
                    progress_bar.visibility = View.GONE
                    showError(this, it.error as Throwable)
                }
                ResourceStatus.LOADING -> {
                    progress_bar.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun submitSelection() {
        // There is nothing to send when no new photo is picked. The submit item is also hidden in
        // that state.
        if (selectedIds.isEmpty()) {
            return
        }

        val count = submissionIds.count() + selectedIds.count()
        val maxLimit = 6
        // The limit counts prior submissions plus new picks. With 4 prior and 3 selected, 7 > 6,
        // so an alert names the limit and nothing is sent. With 4 and 2, the total is 6, which
        // passes.
        if (count > maxLimit) {
            val msg = String.format(getString(R.string.mission_limit_exceeded), maxLimit)
            alert(msg) {
                positiveButton(R.string.ok) { }
            }.show()
            return
        }

        // Requires an Int "missionId" extra. A missing extras bundle or a value of the wrong type
        // throws here.
        val missionId = intent.extras!!.get("missionId") as Int
        // Builds the body {"participations": [{"media_id": id}, ...]}, with one entry per selected
        // ID in the order the IDs were picked.
        val participations = selectedIds.map {
            mapOf(Pair("media_id", it))
        }

        val params = mapOf(Pair("participations", participations))
        val responseLiveData = missionViewModel.sendParticipations(missionId, params)
        responseLiveData.observe(this, Observer<Resource<ResponseBody>> {
            when (it?.status ?: return@Observer) {
                ResourceStatus.SUCCESS -> {
                    // Remove yourself from listening
                    responseLiveData.removeObservers(this)
                    progress_bar.visibility = View.GONE

                    // The toast is created after finish(). finish only schedules the close, so the
                    // activity context is still usable on the next line.
                    this.finish()
                    Toast.makeText(
                        this,
                        getString(R.string.photos_submitted_to_mission),
                        Toast.LENGTH_SHORT).show()
                }
                ResourceStatus.ERROR -> {
                    // Remove yourself from listening
                    responseLiveData.removeObservers(this)
                    progress_bar.visibility = View.GONE
                    showError(this, it.error as Throwable)
                }
                ResourceStatus.LOADING -> {
                    progress_bar.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_image_selection)

        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        missionViewModel = ViewModelProviders.of(this).get(MissionViewModel::class.java)
        (application as App).appComponent.inject(userViewModel)
        (application as App).appComponent.inject(missionViewModel)

        // Required extra. This throws if the extra is absent or is not an IntArray.
        submissionIds = intent.extras!!.get("mySubmissionIds") as IntArray

        // Pull to refresh
        swipe_layout.setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary)
        )
        // Refresh drops the current picks and reloads from scratch, so the title falls back to
        // counting only prior submissions.
        swipe_layout.setOnRefreshListener {
            selectedIds.clear()
            updateTitle()
            loadMedia()
        }
        recycler_view.setHasFixedSize(true)
        recycler_view.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        // The adapter gets both ID sets so it can draw prior submissions and current picks when it
        // binds cells.
        listAdapter = MediaSelectionAdapter(submissionIds, true)
        listAdapter.selectedIds = selectedIds
        recycler_view.adapter = listAdapter
        recycler_view.addOnItemTouchListener(RecyclerItemClickListener(this, recycler_view, object : ItemClickListener {
            override fun onItemClick(view: View, index: Int) {
                // Ignores taps on cells whose paged item is not loaded yet and is still null.
                val media = listAdapter.currentList!![index] ?: return
                val mediaId = media.id

                if (submissionIds.contains(mediaId)) {
                    return
                }

                // Toggles the pick by changing the tapped view's overlay and checkmark directly.
                // The submit item appears on the first pick and hides when the last pick is
                // removed.
                if (!selectedIds.contains(mediaId)) {
                    selectedIds.add(mediaId)
                    view.findViewById<View>(R.id.selection_overlay).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.selection_checkmark).setImageResource(R.drawable.ic_check_circle_black_24dp)
                    // menu stays null until onCreateOptionsMenu runs, so before then the safe
                    // calls skip this update.
                    menu?.findItem(R.id.action_submit)?.isVisible = true
                } else {
                    selectedIds.remove(mediaId)
                    view.findViewById<View>(R.id.selection_overlay).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.selection_checkmark).setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp)
                    if (selectedIds.isEmpty()) {
                        menu?.findItem(R.id.action_submit)?.isVisible = false
                    }
                }
                updateTitle()
            }
            override fun onItemLongClick(view: View, position: Int) {
                // Long clicks are ignored
            }
        }))

        loadMedia()
        // Set up the default title
        updateTitle()

        val actionBar = this.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.image_selection_menu, menu)
        this.menu = menu
        // Starts hidden because selectedIds is empty at first.
        this.menu?.findItem(R.id.action_submit)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                closeActivity()
            }
            R.id.action_submit -> {
                submitSelection()
            }
        }
        // Returns true for every item, including items not matched above.
        return true
    }
}
