/*
 * Lists other users' submissions to one mission in a paged, justified photo grid. onCreate wires
 * the adapter, the Greedo layout manager, spacing and pull-to-refresh. onResume and each refresh
 * gesture call loadSubmissions, which reads the mission id from the launching intent and observes
 * a fresh LiveData from the view model. The observer detaches itself after the first success or
 * error, so each load updates the list, the spinner and the empty state once. The activity must be
 * started with an Int "missionId" extra.
 */
package com.evdator.android.view.missiondetail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.fivehundredpx.greedolayout.GreedoLayoutManager
import com.fivehundredpx.greedolayout.GreedoSpacingItemDecoration
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Media
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.Audience
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.view.profile.adapter.MediaAdapter
import com.evdator.android.viewmodel.mission.MissionViewModel

import kotlinx.android.synthetic.main.com_recyclerview_list.*

class MissionOtherSubmissionsActivity : AppCompatActivity() {

    private lateinit var viewModel : MissionViewModel
    private lateinit var listAdapter: MediaAdapter

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_recyclerview_list)

        // Obtained through ViewModelProviders so it survives configuration changes; the app
        // component injects its dependencies right after.
        viewModel = ViewModelProviders.of(this).get(MissionViewModel::class.java)
        (application as App).appComponent.inject(viewModel)

        // Click and long click both open the media detail screen for the tapped item.
        listAdapter = MediaAdapter(object : MediaAdapter.MediaClickListener {
            override fun onMediaClick(item: Media) {
                val i = Intent(this@MissionOtherSubmissionsActivity, MediaDetailActivity::class.java)
                i.putExtra("mediaId", item.id)
                this@MissionOtherSubmissionsActivity.startActivity(i)
            }

            override fun onMediaLongClick(item: Media) {
                val i = Intent(this@MissionOtherSubmissionsActivity, MediaDetailActivity::class.java)
                i.putExtra("mediaId", item.id)
                this@MissionOtherSubmissionsActivity.startActivity(i)
            }

        })
        // The layout manager takes the adapter to size each row; rows are capped at 800 px high.
        val layoutManager = GreedoLayoutManager(listAdapter)
        layoutManager.setMaxRowHeight(800)

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeLayout.setOnRefreshListener {
            loadSubmissions()
        }

        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(listAdapter)
        recyclerView.setHasFixedSize(true)

        // The 4 dp gap between photos is converted to pixels for the decoration.
        val spaceSize = AppUtils.dpToPx(4.0f, this)
        recyclerView.addItemDecoration(GreedoSpacingItemDecoration(spaceSize))

        title = getString(R.string.others_submissions)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the list after returning from the detail screen.
        loadSubmissions()
    }

    private fun loadSubmissions() {
        val bundle = intent.extras

        // The cast throws if the extra is absent or not an Int.
        val missionId = bundle.get("missionId") as Int

        // Each call creates a new LiveData and attaches a new observer to it.
        val mediaLiveData = viewModel.loadMedia(missionId, Audience.Others.value)
        mediaLiveData.observe(this@MissionOtherSubmissionsActivity, object : Observer<Resource<PagedList<Media>>> {
            override fun onChanged(resource: Resource<PagedList<Media>>?) {
                // A null resource or status returns early; LOADING changes nothing, so the spinner
                // keeps its current state.
                when (resource?.status ?: return) {
                    ResourceStatus.LOADING -> {
                    }
                    ResourceStatus.SUCCESS -> {
                        // Removing this owner's observers right away means later emissions of this
                        // LiveData are ignored.
                        mediaLiveData.removeObservers(this@MissionOtherSubmissionsActivity)

                        swipeLayout.isRefreshing = false

                        val media = resource.data

                        media?.let {
                            this@MissionOtherSubmissionsActivity.listAdapter.submitList(media)

                            // An empty list shows the empty state with its image, title and
                            // description; otherwise the panel goes INVISIBLE, keeping its layout
                            // space.
                            if (media.size == 0 || media.isEmpty()) {
                                empty_state.visibility = View.VISIBLE
                                emptyStateImageView.setImageResource(R.drawable.icon_photo_gallery)
                                emptyStateTitle.text = this@MissionOtherSubmissionsActivity.getString(R.string.empty_other_submissions_title)
                                emptyStateDesc.text = this@MissionOtherSubmissionsActivity.getString(R.string.empty_other_submissions_desc)

                            } else {
                                empty_state.visibility = View.INVISIBLE
                            }
                        }
                    }
                    ResourceStatus.ERROR -> {
                        mediaLiveData.removeObservers(this@MissionOtherSubmissionsActivity)

                        swipeLayout.isRefreshing = false

                        // The error is cast to Throwable before being handed to the shared error
                        // display.
                        showError(this@MissionOtherSubmissionsActivity, resource.error as Throwable)
                    }
                }
            }

        })
    }
}
