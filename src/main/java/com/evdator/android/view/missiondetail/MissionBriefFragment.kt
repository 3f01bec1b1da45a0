/*
 * Shows a mission's brief: the fragment inflates a data-bound layout, gets its view model injected
 * from the application component, and hands each mission given to bindMission on to that view
 * model. On the first bindMission call only, it also fills a two-column GridLayout with square
 * media thumbnails loaded through Picasso, and tapping a thumbnail opens ImageViewActivity for
 * that item. bindMission must come after onCreateView, because both the binding and the injected
 * view model are set there.
 */
package com.evdator.android.view.missiondetail

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.ProfileDetailBinding
import com.evdator.android.mission.viewmodel.MissionInfoViewModel
import com.evdator.android.repository.data.Cover
import com.evdator.android.repository.data.Mission
import com.evdator.android.util.AppUtils
import com.evdator.android.view.mediadetail.ImageViewActivity
import javax.inject.Inject

class MissionBriefFragment : android.support.v4.app.Fragment() {

    @Inject
    lateinit var dataBinding: MissionInfoViewModel
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit private var viewBinding: ProfileDetailBinding
    /**
     * Becomes true before the grid is filled, so a first mission whose media is null or empty
     * still sets it and no later mission builds the grid.
     */
    private var gridBuilt = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ((activity?.application) as App).appComponent.inject(this)
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(container?.context), R.layout.fr_mission_brief, container, false)
        viewBinding.setViewModel(dataBinding)
        return viewBinding.root
    }

    fun bindMission(mission: Mission) {
        this.dataBinding.setMission(mission)

        // The media grid is built only once, on the first mission received
        if (!gridBuilt) {
            gridBuilt = true
            populateMediaGrid(mission)
        }
    }

    private fun populateMediaGrid(mission: Mission) {
        // A mission with null media returns here without touching the grid.
        val mediaList = mission.media ?: return

        val view = this.viewBinding.root
        val gridLayout = view.findViewById<GridLayout>(R.id.grid_layout)

        val mediaCount = mediaList.size

        val gridRows = mediaCount / 2

        if (mediaCount == 0) {
            return
        }

        gridLayout.columnCount = 2
        // Rows are count / 2 plus one: 5 items give 3 rows, 4 items also give 3 rows, of which the
        // loop fills 2.
        gridLayout.rowCount = gridRows + 1

        val viewP = this.viewBinding.root
        val gridL = viewP.findViewById<GridLayout>(R.id.grid_layout)

        // Each cell is half the grid's current pixel width, truncated to an Int when assigned,
        // with height equal to width so cells are square.
        var imgSize = (gridL.width * 0.5)
        var currentRow = 0
        var currentColumn = 0
        for (x in 0 until mediaCount) {

            // Columns run 0, 1 and then wrap to the next row, so item index 2 lands at row 1,
            // column 0.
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

            val mediaItem = mediaList[x]

            val url = AppUtils.thumbnailUrl(mediaItem.id, dimension = 500)
            // The URL doubles as the Picasso tag, and the same colour serves as both placeholder
            // and error image.
            Picasso.with(context).load(url).tag(url).placeholder(R.color.transBg)
                    .error(R.color.transBg).into(imageView)

            imageView.setOnClickListener(CoverClickListener(mediaItem, this))

            currentColumn++
        }
    }

    /**
     * Keeps the tapped item and the fragment, and starts ImageViewActivity with the item's id
     * under "mediaId" and "watermark" set to false.
     */
    private class CoverClickListener(private val cover: Cover, private val fragment: MissionBriefFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(fragment.context, ImageViewActivity::class.java)
            intent.putExtra("mediaId", cover.id)
            intent.putExtra("watermark", false)
            fragment.startActivity(intent)
        }
    }
}
