/*
 * Shows a mission's prizes: onCreateView injects the view model and inflates the layout binding,
 * and bindMission, which relies on that binding and so must run after onCreateView, passes the
 * mission to the view model and builds the prize views by hand. Winner prizes become inflated
 * cards stacked in a vertical list, and consolation prizes become square image buttons in a grid.
 * A prize with no winner or no media is skipped. Views are appended without clearing earlier ones,
 * so each bindMission call adds another full set.
 */
package com.evdator.android.view.missiondetail

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.ItemMissionWinnerBinding
import com.evdator.android.mission.viewmodel.MissionInfoViewModel
import com.evdator.android.repository.data.Mission
import com.evdator.android.repository.data.MissionPrize
import com.evdator.android.util.AppUtils
import com.evdator.android.util.type.PrizeType
import com.evdator.android.view.mediadetail.MediaDetailActivity
import com.evdator.android.view.profile.ProfileActivity

import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject

class MissionAwardsFragment : Fragment() {

    /**
     * The injected view model, set in onCreateView before the layout binding receives it.
     */
    @Inject
    lateinit var dataBinding: MissionInfoViewModel

    private lateinit var viewBinding: ItemMissionWinnerBinding

    /**
     * Replaced on every bindMission call, with a null prize list stored as an empty one.
     */
    private var prizes: ArrayList<MissionPrize> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity?.application as App).appComponent.inject(this)

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(container?.context), R.layout.fr_mission_awards, container, false)

        viewBinding.setMission(dataBinding)

        return viewBinding.root
    }

    fun bindMission(mission: Mission) {
        dataBinding.setMissionSilently(mission)

        this.prizes = mission.prizes ?: ArrayList()

        AppUtils.loadImage(viewBinding.root.findViewById(R.id.consolation_badge), R.drawable.icon_mission_special, "https://cdn.example/mobile-assets/icon_mission_special.png")

        // Counts cards actually added rather than prizes examined, so a skipped first prize does
        // not leave every card without the header.
        var index = 0
        for (prize in prizes.filter { it.type == PrizeType.Winner.value }) {
            val winner = prize.winner ?: continue
            val media = winner.media ?: continue
            val cellLayout = LayoutInflater.from(context).inflate(R.layout.com_card_mission_winner, null)

            // Only the first winner card shows the section header
            if (index == 0) {
                cellLayout.findViewById<LinearLayout>(R.id.layout_header).visibility = View.VISIBLE
            } else {
                cellLayout.findViewById<LinearLayout>(R.id.layout_header).visibility = View.GONE
            }

            // The string_space format joins first and last name, and a null part becomes an empty
            // string rather than the text "null".
            cellLayout.findViewById<TextView>(R.id.winner_name).text = String.format(getString(R.string.string_space), media.user.firstName
                    ?: "", media.user.lastName ?: "")

            // A profile image wins over the username, so a user with both gets the 120 px
            // thumbnail; a user with neither gets an empty string and goes to the else branch
            // below.
            val avatarUrl = when {
                media.user.profileImage != null -> AppUtils.handleThumbnailUrl(media.user.profileImage!!, 120)
                media.user.username != null -> AppUtils.facebookPhotoUrl(media.user.username!!)
                else -> ""
            }

            // Picasso tags each request by its URL, and the placeholder shows while loading; with
            // no URL the default avatar is set directly and no request is made.
            if (avatarUrl.isNotEmpty()) {
                Picasso.with(context)
                        .load(avatarUrl)
                        .tag(avatarUrl)
                        .placeholder(R.drawable.profile_empty)
                        .error(R.color.transBg)
                        .into(cellLayout.findViewById(R.id.avatar_image_view) as CircleImageView)
            } else {
                (cellLayout.findViewById(R.id.avatar_image_view) as CircleImageView).setImageResource(R.drawable.profile_empty)
            }

            AppUtils.loadImage(cellLayout.findViewById(R.id.winner_badge), R.drawable.icon_mission_winner, "https://cdn.example/mobile-assets/icon_mission_winner.png")

            // The winning media's thumbnail is requested at 500, the same size used for the
            // consolation tiles.
            val imageUrl = AppUtils.thumbnailUrl(media.id, 500)

            Picasso.with(context)
                    .load(imageUrl)
                    .tag(imageUrl)
                    .placeholder(R.color.transBg)
                    .error(R.color.transBg)
                    .into(cellLayout.findViewById(R.id.winner_image_view) as ImageButton)

            cellLayout.findViewById<CircleImageView>(R.id.avatar_image_view).setOnClickListener {
                val intent = Intent(context, ProfileActivity::class.java)
                intent.putExtra("userId", media.user.id)
                startActivity(intent)
            }

            cellLayout.findViewById<ImageButton>(R.id.winner_image_view).setOnClickListener {
                val intent = Intent(context, MediaDetailActivity::class.java)
                intent.putExtra("mediaId", media.id)
                // Started through the host activity with request code 201, so the result reaches
                // the activity's onActivityResult, not this fragment's.
                activity?.startActivityForResult(intent, 201)
            }

            (viewBinding.root.findViewById(R.id.layout_mission_winner) as LinearLayout).addView(cellLayout)

            index += 1
        }

        for (prize in prizes.filter { it.type == PrizeType.Consolation.value }) {
            val winner = prize.winner ?: continue
            val media = winner.media ?: continue

            // Square tile of about half the screen width
            val width = (AppUtils.screenWidth(activity!!) * 0.5).toInt() - 20
            // For a 1080 px wide screen the tile is 1080 × 0.5 = 540, minus 20, giving a 520 × 520
            // px square; activity!! throws if the fragment is detached.
            val params = LinearLayout.LayoutParams(width, width)
            val button = ImageButton(context)
            button.layoutParams = params
            button.scaleType = ImageView.ScaleType.CENTER_CROP
            // Color 0 is fully transparent, which clears the default button background so only the
            // image shows.
            button.setBackgroundColor(0)

            (viewBinding.root.findViewById(R.id.grid_layout) as GridLayout).addView(button)

            val url = AppUtils.thumbnailUrl(media.id, 500)

            Picasso.with(context)
                    .load(url)
                    .tag(url)
                    .placeholder(R.color.transBg)
                    .error(R.color.transBg)
                    .into(button)

            button.setOnClickListener {
                val intent = Intent(context, MediaDetailActivity::class.java)
                intent.putExtra("mediaId", media.id)
                activity?.startActivityForResult(intent, 201)
            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
