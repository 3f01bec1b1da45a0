/*
 * Shows a mission's submissions as a two-column grid of thumbnails, or an empty-state panel when
 * there are none. bindMission passes the mission and its mySubmissions value to the injected view
 * model, while showMediaList takes a PagedList, toggles the empty-state views, then clears and
 * rebuilds the grid on every call. Tapping a thumbnail starts MediaDetailActivity through the host
 * activity with request code 201, so the result is delivered to that activity. Both public methods
 * rely on onCreateView having run, since they use the binding and the fragment's view.
 */
package com.evdator.android.view.missiondetail

import android.arch.paging.PagedList
import android.content.Intent
import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.SubmissionsBinding
import com.evdator.android.mission.viewmodel.MissionInfoViewModel
import com.evdator.android.repository.data.Media
import com.evdator.android.repository.data.Mission
import com.evdator.android.util.AppUtils
import com.evdator.android.view.mediadetail.MediaDetailActivity
import javax.inject.Inject

/**
 * Returns the fragment's root view or throws IllegalStateException, so view lookups fail at once
 * when called before onCreateView or after the view is gone, since the view is null then.
 */
private fun android.support.v4.app.Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

class MissionSubmissionsFragment : android.support.v4.app.Fragment() {

    @Inject
    lateinit var dataBinding: MissionInfoViewModel
    lateinit private var viewBinding: SubmissionsBinding

    // Holds the most recent list passed to showMediaList.
    private var mediaList: PagedList<Media>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ((activity?.application) as App).appComponent.inject(this)
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(container?.context), R.layout.fr_mission_submissions, container, false)
        viewBinding.setViewModel(dataBinding)
        return viewBinding.root
    }

    fun bindMission(mission: Mission) {
        this.dataBinding.setMissionSilently(mission)
        this.dataBinding.setPosition(mission.mySubmissions)
    }

    fun showMediaList(list: PagedList<Media>) {
        this.mediaList = list

        // An empty list shows the panel and sets its icon, grey tint and texts, while a non-empty
        // list hides both views; the grid below is rebuilt either way, so an empty list leaves it
        // with no children.
        if(list.isEmpty()) {
            this.requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
            this.requireView().findViewById<View>(R.id.empty_state_top_favourites).visibility = View.VISIBLE

            this.requireView().findViewById<ImageView>(R.id.emptyStateImageView).setImageResource(R.drawable.icon_photo_gallery)
            // context!! throws NullPointerException if the fragment is not attached when the tint
            // is applied.
            this.requireView().findViewById<ImageView>(R.id.emptyStateImageView).imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!,
                    R.color.evdatorGray
                )
            )
            this.requireView().findViewById<TextView>(R.id.emptyStateTitle).text = getString(R.string.no_favourites)
            this.requireView().findViewById<TextView>(R.id.emptyStateDesc).text = getString(R.string.no_favourites_at_the_moment)
        } else {
            this.requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
            this.requireView().findViewById<View>(R.id.empty_state_top_favourites).visibility = View.GONE
        }

        val view = this.viewBinding.root
        val gridLayout = view.findViewById<GridLayout>(R.id.grid_layout)

        val mediaCount = list.size
        val gridRows = mediaCount / 2

        // Clearing first makes each call replace the previous thumbnails instead of appending to
        // them.
        gridLayout.removeAllViews()
        gridLayout.columnCount = 2
        // Rows are size / 2 plus one: 3 items give 2 rows, 4 items give 3 rows.
        gridLayout.rowCount = gridRows + 1

        val viewP = this.viewBinding.root
        val gridL = viewP.findViewById<GridLayout>(R.id.grid_layout)

        // Each cell is half the grid's current pixel width, truncated to an Int and used for both
        // sides.
        var imgSize = (gridL.width * 0.5)
        var currentRow = 0
        var currentColumn = 0
        for (x in 0 until mediaCount) {

            // Columns run 0, 1 and then wrap, so item index 3 lands at row 1, column 1.
            if (currentColumn == 2) {
                currentRow++
                currentColumn = 0
            }

            val rowSpec = GridLayout.spec(currentRow)
            val columnSpec = GridLayout.spec(currentColumn)

            val innerParams = GridLayout.LayoutParams()
            innerParams.width = imgSize.toInt()
            innerParams.height = innerParams.width
            innerParams.rightMargin = 5
            innerParams.topMargin = 5
            innerParams.setGravity(Gravity.CENTER)
            innerParams.columnSpec = columnSpec
            innerParams.rowSpec = rowSpec

            val imageView = ImageView(context)
            imageView.layoutParams = innerParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            gridLayout.addView(imageView)

            // PagedList.get also asks the list to load around this index, and it returns null at
            // placeholder positions, where this cast throws.
            val media = list[x] as Media

            val url = AppUtils.thumbnailUrl(media.id, dimension = 500)
            Picasso.with(context).load(url).tag(url).placeholder(R.color.transBg)
                    .error(R.color.transBg).into(imageView)

            // The listener captures this iteration's media, so each thumbnail opens its own item.
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(context, MediaDetailActivity::class.java)
                    intent.putExtra("mediaId", media.id)
                    // With no host activity the safe call does nothing, and the result for code
                    // 201 goes to the activity's onActivityResult rather than this fragment's.
                    activity?.startActivityForResult(intent, 201)
                }
            })

            currentColumn++
        }
    }
}
