/*
 * Shows the current user's own media for one mission in a two-column grid and lets them select
 * items to remove from that mission. The launching intent must carry an Int "missionId" and a
 * Boolean "isClosed". For a closed mission, tapping an item opens MediaDetailActivity; for an open
 * mission, tapping toggles its selection instead. selectedIds is shared with the adapter and
 * controls both the title and whether the delete menu item is visible. Pull-to-refresh clears the
 * selection and reloads, and a confirmed delete sends the selected ids to updateParticipations,
 * then finishes on success.
 */
package com.evdator.android.view.missiondetail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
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
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.ItemClickListener
import com.evdator.android.util.span.RecyclerItemClickListener
import com.evdator.android.util.type.Audience
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.view.missiondetail.adapter.MediaSelectionAdapter
import com.evdator.android.viewmodel.mission.MissionViewModel
import kotlinx.android.synthetic.main.ac_image_selection.*
import org.jetbrains.anko.alert

class MissionMySubmissionsActivity: AppCompatActivity() {
    private lateinit var viewModel: MissionViewModel
    private lateinit var listAdapter: MediaSelectionAdapter
    private var menu: Menu? = null

    /**
     * This same list instance is handed to the adapter, so adding or removing ids here is seen by
     * the adapter without reassigning it; the contains check in the click handler keeps ids
     * unique.
     */
    private val selectedIds = mutableListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_image_selection)

        viewModel = ViewModelProviders.of(this).get(MissionViewModel::class.java)
        (application as App).appComponent.inject(viewModel)

        swipe_layout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // Refresh drops the whole selection, so the title returns to the plain heading and the
        // reload rebinds every cell without its overlay.
        swipe_layout.setOnRefreshListener {
            selectedIds.clear()
            title = getString(R.string.my_submissions)
            loadSubmissions()
        }


        // A missing or non-Boolean extra makes this cast throw, so callers must always supply it.
        val isClosed = intent.extras["isClosed"] as Boolean

        recycler_view.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        recycler_view.setLayoutManager(layoutManager)
        // Starts with no items, because the list arrives later through submitList; the second
        // argument is true only while the mission is open.
        listAdapter = MediaSelectionAdapter(intArrayOf(), !isClosed)
        listAdapter.selectedIds = selectedIds
        recycler_view.adapter = listAdapter
        recycler_view.addOnItemTouchListener(RecyclerItemClickListener(this, recycler_view, object: ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The clicked position indexes the adapter's current list; a null entry at that
                // position is ignored.
                val media = listAdapter.currentList!![position]
                if (media != null) {
                    if(isClosed) {
                        val intent = Intent(this@MissionMySubmissionsActivity, MediaDetailActivity::class.java)
                        intent.putExtra("mediaId", media.id)
                        startActivity(intent)
                    } else {
                        val id = media.id
                        // Toggles selection and updates the cell's overlay and checkmark in place.
                        // For example, selecting ids 5 then 9 sets the title to "2 " followed by
                        // the selected string, and deselecting both restores the heading and hides
                        // delete.
                        if(!selectedIds.contains(id)) {
                            selectedIds.add(id)
                            view.findViewById<View>(R.id.selection_overlay).visibility = View.VISIBLE
                            view.findViewById<ImageView>(R.id.selection_checkmark).setImageResource(R.drawable.ic_check_circle_black_24dp)
                            title = "${selectedIds.size} " + getString(R.string.selected)
                            menu?.findItem(R.id.action_delete)?.setVisible(true)
                        } else {
                            selectedIds.remove(id)
                            view.findViewById<View>(R.id.selection_overlay).visibility = View.GONE
                            view.findViewById<ImageView>(R.id.selection_checkmark).setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp)

                            if(selectedIds.isEmpty()){
                                menu?.findItem(R.id.action_delete)?.setVisible(false)
                                title = getString(R.string.my_submissions)
                            } else title = "${selectedIds.size} " + getString(R.string.selected)
                        }
                    }
                }
            }

            // Long presses are ignored.
            override fun onItemLongClick(view: View, position: Int) {}
        }))

        // The menu is usually still null at this point, so the safe calls inside loadSubmissions
        // do nothing; onCreateOptionsMenu hides delete on its own.
        loadSubmissions()
        title = getString(R.string.my_submissions)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit_photo_menu, menu)
        this.menu = menu
        // Delete stays hidden until at least one item is selected.
        this.menu?.findItem(R.id.action_delete)?.setVisible(false)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            android.R.id.home -> closeActivity()
            R.id.action_delete -> showDeleteConfirmation()
        }
        // Returns true for every item, including ones this method does not handle.
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun closeActivity(){
        finish()
    }

    /**
     * Syncs the title with the current selection, then observes a fresh LiveData for this
     * mission's media filtered to Audience.Self.
     */
    private fun loadSubmissions(){
        if(selectedIds.isEmpty()){
            menu?.findItem(R.id.action_delete)?.setVisible(false)
            title = getString(R.string.my_submissions)
        } else {
            title = "${selectedIds.size} " + getString(R.string.selected)
        }
        val missionId: Int = intent.extras["missionId"] as Int

        val livedata = viewModel.loadMedia(missionId, Audience.Self.value)
        livedata.observe(this@MissionMySubmissionsActivity, Observer {
            // A null emission is skipped; LOADING does nothing, while SUCCESS and ERROR remove the
            // observer so repeated refreshes do not stack observers.
            val resource = it ?: return@Observer
            when(resource.status) {
                ResourceStatus.LOADING -> {

                }
                ResourceStatus.SUCCESS -> {
                    livedata.removeObservers(this@MissionMySubmissionsActivity)
                    swipe_layout.isRefreshing = false
                    resource.data?.let { missions ->
                        listAdapter.submitList(missions)
                        listAdapter.notifyDataSetChanged()
                        // An empty result shows the empty-state panel, and its description depends
                        // on whether the mission is closed; otherwise the panel is hidden.
                        if (missions.size == 0 || missions.isEmpty()) {
                            empty_state.visibility = View.VISIBLE
                            emptyStateImageView.setImageResource(R.drawable.icon_photo_gallery)
                            emptyStateTitle.text = getString(R.string.no_photos)
                            val isClosed = intent.extras["isClosed"] as Boolean
                            emptyStateDesc.text = if(isClosed) getString(R.string.empty_my_submissions_closed_desc) else getString(R.string.empty_my_submissions_desc)
                        } else empty_state.visibility = View.INVISIBLE
                    }

                }
                ResourceStatus.ERROR -> {
                    livedata.removeObservers(this@MissionMySubmissionsActivity)
                    swipe_layout.isRefreshing = false
                    // Stops the refresh spinner before reporting the error, so the user can pull
                    // again.
                    showError(this@MissionMySubmissionsActivity, resource.error as Throwable)
                }
            }
        })
    }

    /**
     * On OK, builds the request body from selectedIds as they are at that moment. For example, ids
     * [5, 9] become {"participations": [{"media_id": 5}, {"media_id": 9}]}.
     */
    private fun showDeleteConfirmation() {
        alert(R.string.remove_from_submissions) {
            positiveButton(R.string.ok, {
                val missionId = this@MissionMySubmissionsActivity.intent.extras["missionId"] as Int
                val participations = mutableListOf<Map<String, Int>>()
                for(integer in selectedIds){
                    val m = mapOf("media_id" to integer)
                    participations.add(m)
                }
                val m = mapOf("participations" to participations)
                val livedata = viewModel.updateParticipations(missionId, m)
                livedata.observe(this@MissionMySubmissionsActivity, Observer {
                    val resource = it ?: return@Observer
                    when(resource.status) {
                        // The progress bar is shown while the update runs and hidden on either
                        // outcome.
                        ResourceStatus.LOADING -> progress_bar.visibility = View.VISIBLE
                        ResourceStatus.SUCCESS -> {
                            livedata.removeObservers(this@MissionMySubmissionsActivity)
                            progress_bar.visibility = View.GONE
                            // On success, the activity closes and a confirmation toast is shown.
                            finish()
                            Toast.makeText(this@MissionMySubmissionsActivity, getString(R.string.photos_removed_from_mission), Toast.LENGTH_SHORT).show()
                        }
                        ResourceStatus.ERROR -> {
                            livedata.removeObservers(this@MissionMySubmissionsActivity)
                            progress_bar.visibility = View.GONE
                            showError(this@MissionMySubmissionsActivity, resource.error as Throwable)
                        }
                    }
                })
            })
            // Cancel only dismisses the dialog and keeps the current selection.
            negativeButton(R.string.cancel, {})
        }.show()
    }
}
